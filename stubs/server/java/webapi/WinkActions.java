package webapi;

/**
 * Winks ("flash"): sending one (flash_add), the winks received (flash_recus) and sent
 * (flash_list), and clearing the count of new ones (flash_mark_read).
 */
class WinkActions {

	static void register(WebApiServer s) {
		s.on("flash_add", true, WinkActions::add);
		s.on("flash_recus", true, WinkActions::received);
		s.on("flash_list", true, WinkActions::sent);
		s.on("flash_mark_read", true, WinkActions::markRead);
	}

	/** A wink from me to id_membre_fils: counted new for the other member and notified. */
	static void add(Call c) {
		Member to = c.store.member(c.info().value("id_membre_fils"));
		if (to == null || to == c.me) {
			c.out.ko(c.text("This member does not exist", "Ce membre n'existe pas"), null);
			return;
		}
		c.store.winks.add(new String[] { c.me.id, to.id, Store.now() });
		c.store.list("flash", c.me.id).add(to.id);
		to.bump("nb_new_flash");
		c.store.notify(to, c.me, 4, c.me.id);
		c.out.ok().add("data", c.text("Your wink is sent", "Votre flash est envoyé"));
	}

	/** Winks to me, newest first, each with the sender only. */
	static void received(Call c) {
		c.out.ok();
		for (int i = c.store.winks.size() - 1; i >= 0; i--) {
			String[] w = c.store.winks.get(i);
			Member from = c.store.member(w[0]);
			if (w[1].equals(c.me.id) && from != null) {
				c.out.open("flash").add("id_membre_pere", from.id).add("nom_membre_pere", from.pseudo)
						.add("date", w[2]).add("age", from.age()).close("flash");
			}
		}
	}

	/** Winks from me, newest first, each with the recipient only. */
	static void sent(Call c) {
		c.out.ok();
		for (int i = c.store.winks.size() - 1; i >= 0; i--) {
			String[] w = c.store.winks.get(i);
			Member to = c.store.member(w[1]);
			if (w[0].equals(c.me.id) && to != null) {
				c.out.open("flash").add("id_membre_fils", to.id).add("nom_membre_fils", to.pseudo)
						.add("date", w[2]).add("age", to.age()).close("flash");
			}
		}
	}

	static void markRead(Call c) {
		c.me.counts.put("nb_new_flash", 0);
		c.out.ok();
	}
}
