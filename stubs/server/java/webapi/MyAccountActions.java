package webapi;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * My account, beside AccountActions: deleting the account (desinscription).
 */
class MyAccountActions {

	static void register(WebApiServer s) {
		s.on("desinscription", true, MyAccountActions::unregister);
	}

	/** Deletes the member with its sessions, pictures and its place in the others' lists. */
	static void unregister(Call c) {
		Member m = c.me;
		c.store.sessions.values().removeIf(id -> id.equals(m.id));
		for (String slot : new ArrayList<String>(m.photos.keySet())) {
			PhotoActions.remove(c.store, m, slot);
		}
		for (Map<String, Set<String>> byOwner : c.store.relations.values()) {
			byOwner.remove(m.id);
			for (Set<String> ids : byOwner.values()) {
				ids.remove(m.id);
			}
		}
		c.store.members.remove(m.id);
		c.out.ok().add("data", c.text("Your account has been deleted", "Votre compte a été supprimé"));
	}
}
