package webapi;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * My account, beside AccountActions: the push preferences (push_maj: the client sends every flag,
 * right after registration and when a member leaves its preferences; each one the member has is
 * stored), and deleting the account (desinscription).
 */
class MyAccountActions {

	static void register(WebApiServer s) {
		s.on("push_maj", true, MyAccountActions::update);
		s.on("desinscription", true, MyAccountActions::unregister);
	}

	static void update(Call c) {
		Xml.Info in = c.info();
		for (String name : c.me.push.keySet()) {
			if (in.has(name)) {
				c.me.push.put(name, in.value(name).equals("1") ? "1" : "0");
			}
		}
		c.out.ok().add("data", c.text("Your preferences are saved", "Vos préférences sont enregistrées"));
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
