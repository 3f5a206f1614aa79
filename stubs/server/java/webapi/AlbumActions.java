package webapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * My albums and the private-album access: the album listing (photos), and the access a member
 * asks for (ap_ask_access), checks (ap_has_access) and an owner gives, declines or takes back
 * (ap_accept_request, ap_reject_request, ap_remove_access), with the owner's two lists
 * (ap_requests_list, ap_accesses_list). The_id_membre names the other member. Grants are kept in
 * the store's list "ap_access" (owner id to viewer ids), which the full profile reads too.
 */
class AlbumActions {

	static void register(WebApiServer s) {
		s.on("photos", true, AlbumActions::photos);
		s.on("ap_has_access", true, AlbumActions::hasAccess);
		s.on("ap_ask_access", true, AlbumActions::ask);
		s.on("ap_accept_request", true, AlbumActions::accept);
		s.on("ap_reject_request", true, AlbumActions::reject);
		s.on("ap_remove_access", true, AlbumActions::remove);
		s.on("ap_requests_list", true, c -> list(c, c.store.apRequests));
		s.on("ap_accesses_list", true, c -> list(c, c.store.apGranted));
	}

	/**
	 * My photos: the profile photo and the soft and private slots as absolute URLs, each with its
	 * state (0 under validation, 1 shown, 2 empty).
	 */
	static void photos(Call c) {
		Member m = c.me;
		c.out.ok();
		slot(c, m, "photo_soft");
		for (int i = 1; i <= 5; i++) {
			slot(c, m, "album_soft_" + i);
		}
		for (int i = 1; i <= 6; i++) {
			slot(c, m, "album_prive_" + i);
		}
	}

	private static void slot(Call c, Member m, String slot) {
		Member.Photo p = m.photos.get(slot);
		c.out.add(slot, p == null ? "" : c.server.baseUrl + p.path).add(slot + "_valid", p == null ? "2" : p.valid);
	}

	/** Whether I may see the owner's private album: mine, or granted to me. */
	static void hasAccess(Call c) {
		Member owner = other(c);
		if (owner == null) {
			return;
		}
		c.out.ok().add("has_access", ProfileActions.flag(owner == c.me || c.store.inList("ap_access", owner.id, c.me.id)));
	}

	/** A request to the owner; the owner is told (counter and notification type 64). */
	static void ask(Call c) {
		Member owner = other(c);
		if (owner == null) {
			return;
		}
		if (owner == c.me) {
			c.out.ko(c.text("This is your own album", "C'est votre propre album"), null);
			return;
		}
		if (!c.store.inList("ap_access", owner.id, c.me.id) && !of(c.store.apRequests, owner).containsKey(c.me.id)) {
			of(c.store.apRequests, owner).put(c.me.id, Store.now());
			c.store.list("ap_requests", owner.id).add(c.me.id);
			owner.bump("nb_ap_requests");
			c.store.notify(owner, c.me, 64, c.me.id);
		}
		c.out.ok().add("data", c.text("Your request has been sent", "Votre demande a été envoyée"));
	}

	/** I give the member access to my private album, whether or not it asked; it is told (type 128). */
	static void accept(Call c) {
		Member viewer = other(c);
		if (viewer == null) {
			return;
		}
		of(c.store.apRequests, c.me).remove(viewer.id);
		c.store.list("ap_requests", c.me.id).remove(viewer.id);
		c.me.counts.put("nb_ap_requests", of(c.store.apRequests, c.me).size());
		if (c.store.list("ap_access", c.me.id).add(viewer.id)) {
			of(c.store.apGranted, c.me).put(viewer.id, Store.now());
			viewer.bump("nb_ap_accesses");
			c.store.notify(viewer, c.me, 128, c.me.id);
		}
		c.out.ok().add("data", c.text("Access given", "Accès donné"));
	}

	static void reject(Call c) {
		Member asker = other(c);
		if (asker == null) {
			return;
		}
		of(c.store.apRequests, c.me).remove(asker.id);
		c.store.list("ap_requests", c.me.id).remove(asker.id);
		c.me.counts.put("nb_ap_requests", of(c.store.apRequests, c.me).size());
		c.out.ok().add("data", c.text("Request declined", "Demande refusée"));
	}

	static void remove(Call c) {
		Member viewer = other(c);
		if (viewer == null) {
			return;
		}
		c.store.list("ap_access", c.me.id).remove(viewer.id);
		of(c.store.apGranted, c.me).remove(viewer.id);
		c.out.ok().add("data", c.text("Access removed", "Accès retiré"));
	}

	/** The members of one of my lists, oldest first, each with its date in the list. */
	static void list(Call c, Map<String, Map<String, String>> lists) {
		c.out.ok();
		for (Map.Entry<String, String> e : new ArrayList<Map.Entry<String, String>>(of(lists, c.me).entrySet())) {
			Member m = c.store.member(e.getKey());
			if (m == null) {
				continue;
			}
			Member.Photo p = m.photos.get("photo_soft");
			c.out.open("members_list").add("id_membre", m.id).add("pseudo", m.pseudo)
					.add("vignette_path", p == null ? "" : p.vignette).add("vignette_path_petite", p == null ? "" : p.petite)
					.add("vignette_path_grande", p == null ? "" : p.grande).add("age", m.age()).add("genre", m.civil)
					.add("date_in_list", e.getValue()).close("members_list");
		}
	}

	/** The member the_id_membre names; answers KO and returns null when there is none. */
	private static Member other(Call c) {
		Member m = c.store.member(c.info().value("the_id_membre"));
		if (m == null) {
			c.out.ko(c.text("This member does not exist", "Ce membre n'existe pas"), null);
		}
		return m;
	}

	private static Map<String, String> of(Map<String, Map<String, String>> lists, Member owner) {
		Map<String, String> l = lists.get(owner.id);
		if (l == null) {
			l = new LinkedHashMap<String, String>();
			lists.put(owner.id, l);
		}
		return l;
	}
}
