package webapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The lists members keep about each other (Store.relations): favourites (favoris), blacklist
 * (liste_noire), likes (selection), maybe, nolike; the speed dater that fills the last three; the
 * visits a member received (m_ont_visite, recorded by profil_visu_complet); and the popularity
 * board computed from all of these.
 */
class ContactActions {

	/** The profile parts the popularity board counts as "filled in", with the public photo and the mood. */
	private static final List<String> PARTS = Arrays.asList("prof_titre_profil", "prof_annonce_profil",
			"prof_orientation", "prof_type_relation_lbl", "prof_situation", "prof_taille", "prof_poids",
			"prof_yeux", "prof_cheveux", "prof_style", "prof_etudes", "prof_origines", "prof_langues");
	/** Public photo slots: photo_soft and album_soft_1..5. */
	static final int PHOTOS_MAX = 6;
	/** Candidates per speed_dater_list. */
	static final int DATER_LIST = 10;

	static void register(WebApiServer s) {
		s.on("favoris_list", true, c -> list(c, "favoris", "favori"));
		s.on("liste_noire_list", true, c -> list(c, "liste_noire", "liste_noire"));
		s.on("selection_list", true, c -> list(c, "selection", "selection"));
		s.on("maybe_list", true, c -> list(c, "maybe", "maybe"));
		s.on("dans_leurs_favoris", true, ContactActions::inTheirFavourites);
		s.on("mutual_like_list", true, ContactActions::mutualLikes);
		for (String name : List.of("favoris", "liste_noire", "selection", "maybe")) {
			s.on(name + "_del", true, c -> remove(c, name));
		}
		s.on("favoris_add", true, ContactActions::favourite);
		s.on("liste_noire_add", true, ContactActions::blacklist);
		s.on("selection_add", true, ContactActions::like);
		s.on("maybe_add", true, c -> answer(c, "maybe"));
		s.on("nolike_add", true, c -> answer(c, "nolike"));
		s.on("speed_dater_list", true, ContactActions::daterList);
		s.on("m_ont_visite", true, ContactActions::visitors);
		s.on("popularity_data", true, ContactActions::popularity);
	}

	/** The ids I keep in a list, oldest first, each as <item> with both ids and onlines. */
	static void list(Call c, String name, String item) {
		c.out.ok();
		for (String id : new ArrayList<String>(c.store.list(name, c.me.id))) {
			Member m = c.store.member(id);
			if (m != null) {
				entry(c, item, c.me, m, m);
			}
		}
	}

	/** The members who keep me in their favourites; reading them clears nb_new_fav. */
	static void inTheirFavourites(Call c) {
		c.out.ok();
		for (Member m : keeping(c.store, "favoris", c.me)) {
			entry(c, "dans", m, c.me, m);
		}
		c.me.counts.put("nb_new_fav", 0);
	}

	/** The members I like who like me too. */
	static void mutualLikes(Call c) {
		c.out.ok();
		for (String id : new ArrayList<String>(c.store.list("selection", c.me.id))) {
			Member m = c.store.member(id);
			if (m != null && c.store.inList("selection", m.id, c.me.id)) {
				entry(c, "mutual_like", c.me, m, m);
			}
		}
	}

	private static void entry(Call c, String item, Member pere, Member fils, Member shown) {
		c.out.open(item).add("id_membre_pere", pere.id).add("id_membre_fils", fils.id)
				.add("onlines", ProfileActions.flag(c.store.online(shown))).close(item);
	}

	/** Takes id_membre_fils out of my list. */
	static void remove(Call c, String name) {
		c.store.list(name, c.me.id).remove(c.info().value("id_membre_fils"));
		c.out.ok();
	}

	/** A new favourite is counted (nb_new_fav) and notified (type 8) to the member. */
	static void favourite(Call c) {
		Member m = target(c);
		if (m == null) {
			return;
		}
		if (c.store.list("favoris", c.me.id).add(m.id)) {
			m.bump("nb_new_fav");
			c.store.notify(m, c.me, 8, c.me.id);
		}
		c.out.ok();
	}

	/** Into my blacklist, and out of my favourites and likes. */
	static void blacklist(Call c) {
		Member m = target(c);
		if (m == null) {
			return;
		}
		c.store.list("liste_noire", c.me.id).add(m.id);
		c.store.list("favoris", c.me.id).remove(m.id);
		c.store.list("selection", c.me.id).remove(m.id);
		c.out.ok();
	}

	/**
	 * A like: into my likes, out of my maybes and no's; when it makes a mutual like, both members
	 * get a notification (type 255).
	 */
	static void like(Call c) {
		Member m = target(c);
		if (m == null) {
			return;
		}
		c.store.list("selection", c.me.id).add(m.id);
		c.store.list("maybe", c.me.id).remove(m.id);
		c.store.list("nolike", c.me.id).remove(m.id);
		if (c.store.inList("selection", m.id, c.me.id)) {
			c.store.notify(m, c.me, 255, c.me.id);
			c.store.notify(c.me, m, 255, m.id);
		}
		c.out.ok();
	}

	/** A maybe or a no from the speed dater: recorded once, in that list only. */
	static void answer(Call c, String name) {
		Member m = target(c);
		if (m == null) {
			return;
		}
		for (String other : List.of("selection", "maybe", "nolike")) {
			c.store.list(other, c.me.id).remove(m.id);
		}
		c.store.list(name, c.me.id).add(m.id);
		c.out.ok();
	}

	private static Member target(Call c) {
		Member m = c.store.member(c.info().value("id_membre_fils"));
		if (m == null || m == c.me) {
			c.out.ko(c.text("This member does not exist", "Ce membre n'existe pas"), "1");
			return null;
		}
		return m;
	}

	/**
	 * Up to DATER_LIST visible members I have not answered yet, with no blacklist between us, in
	 * order of registration.
	 */
	static void daterList(Call c) {
		c.out.ok();
		int n = 0;
		for (Member m : c.store.members.values()) {
			if (n == DATER_LIST) {
				break;
			}
			if (m == c.me || !"1".equals(m.onlineSoft) || m.suspended || blocked(c.store, c.me, m)
					|| c.store.inList("selection", c.me.id, m.id) || c.store.inList("maybe", c.me.id, m.id)
					|| c.store.inList("nolike", c.me.id, m.id)) {
				continue;
			}
			Member.Photo p = m.photos.get("photo_soft");
			c.out.open("list").add("id_membre", m.id).add("pseudo", m.pseudo).add("age", m.age())
					.add("humeur", m.humeur).add("onlines", ProfileActions.flag(c.store.online(m)))
					.add("photo_path", p == null ? "" : p.path).close("list");
			n++;
		}
	}

	/** My visits, newest first; reading them clears nb_new_vu. */
	static void visitors(Call c) {
		c.out.ok();
		AdActions.adMessage(c, "m_ont_visite");
		List<String[]> visits = c.me.visits;
		for (int i = visits.size() - 1; i >= 0; i--) {
			Member m = c.store.member(visits.get(i)[0]);
			if (m != null) {
				c.out.open("visite").add("id_membre_pere", m.id).add("nom_membre_pere", m.pseudo)
						.add("date", visits.get(i)[1]).close("visite");
			}
		}
		c.me.counts.put("nb_new_vu", 0);
	}

	/**
	 * The board: winks, favourites and likes received (members keeping me in those lists), visits,
	 * a ranking 1..5 from their sum, the share of the profile filled in, and the public photos.
	 */
	static void popularity(Call c) {
		Member me = c.me;
		int flashed = keeping(c.store, "flash", me).size();
		int faved = keeping(c.store, "favoris", me).size();
		int liked = keeping(c.store, "selection", me).size();
		int seen = me.visits.size();
		int sum = flashed + faved + liked + seen;
		int ranking = sum == 0 ? 1 : sum < 5 ? 2 : sum < 15 ? 3 : sum < 40 ? 4 : 5;
		int photos = 0;
		for (String slot : me.photos.keySet()) {
			photos += slot.equals("photo_soft") || slot.startsWith("album_soft_") ? 1 : 0;
		}
		int filled = (photos > 0 ? 1 : 0) + (me.humeur.length() > 0 ? 1 : 0);
		for (String part : PARTS) {
			filled += ProfileActions.answer(me, part).isEmpty() ? 0 : 1;
		}
		c.out.ok().add("nb_flashed", flashed).add("nb_faved", faved).add("nb_seen", seen).add("nb_liked", liked)
				.add("ranking", ranking).add("percent_profile_filled_in", filled * 100 / (PARTS.size() + 2))
				.add("nb_photos_max", PHOTOS_MAX).add("nb_photos", photos);
	}

	// ----- shared -----

	/** The members who keep m in their list of that name, in order of registration. */
	static List<Member> keeping(Store store, String name, Member m) {
		List<Member> found = new ArrayList<Member>();
		Map<String, Set<String>> byOwner = store.relations.get(name);
		if (byOwner != null) {
			for (Member owner : store.members.values()) {
				Set<String> ids = byOwner.get(owner.id);
				if (ids != null && ids.contains(m.id)) {
					found.add(owner);
				}
			}
		}
		return found;
	}

	/** True when either member blacklisted the other. */
	static boolean blocked(Store store, Member a, Member b) {
		return store.inList("liste_noire", a.id, b.id) || store.inList("liste_noire", b.id, a.id);
	}
}
