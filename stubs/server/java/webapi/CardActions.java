package webapi;

/**
 * What a member does from another member's card besides the lists (favourites and likes are
 * ContactActions'): a wink (flash_add) and asking for access to the private album (ap_ask_access).
 */
class CardActions {

	static void register(WebApiServer s) {
		s.on("flash_add", true, CardActions::wink);
		s.on("ap_ask_access", true, CardActions::askAccess);
	}

	/** A wink to id_membre_fils: kept with its date, counted and notified (type 4) to the member. */
	static void wink(Call c) {
		Member to = target(c, "id_membre_fils");
		if (to == null) {
			return;
		}
		c.store.winks.add(new String[] { c.me.id, to.id, Store.now(), "0" });
		c.store.list("flash", c.me.id).add(to.id);
		to.bump("nb_new_flash");
		c.store.notify(to, c.me, 4, c.me.id);
		c.out.ok().add("data", c.text("Your wink is sent", "Votre flash est envoyé"));
	}

	/** A request for the_id_membre's private album: kept, counted and notified (type 64) to the owner. */
	static void askAccess(Call c) {
		Member owner = target(c, "the_id_membre");
		if (owner == null) {
			return;
		}
		if (c.store.inList("ap_access", owner.id, c.me.id)) {
			c.out.ko(c.text("You already have access to this album", "Vous avez déjà accès à cet album"), null);
			return;
		}
		if (c.store.list("ap_requests", owner.id).add(c.me.id)) {
			owner.bump("nb_ap_requests");
			c.store.notify(owner, c.me, 64, c.me.id);
		}
		c.out.ok().add("data", c.text("Your request is sent", "Votre demande est envoyée"));
	}

	/** The other member the request names, or null after answering KO when there is none. */
	private static Member target(Call c, String field) {
		Member m = c.store.member(c.info().value(field));
		if (m == null || m == c.me) {
			c.out.ko(c.text("This member does not exist", "Ce membre n'existe pas"), null);
			return null;
		}
		return m;
	}
}
