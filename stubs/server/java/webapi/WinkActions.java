package webapi;

/**
 * Winks ("flash"): sending one (flash_add), the winks received (flash_recus) and sent
 * (flash_list), and marking the received ones read (flash_mark_read).
 */
class WinkActions {

	/** One wink. */
	static class Wink {
		Member from;
		Member to;
		String date;
		boolean read;
	}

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
		Wink w = new Wink();
		w.from = c.me;
		w.to = to;
		w.date = Store.now();
		c.store.winks.add(w);
		c.store.list("flash", c.me.id).add(to.id);
		to.bump("nb_new_flash");
		c.store.notify(to, c.me, 4, c.me.id);
		c.out.ok().add("data", c.text("Wink sent", "Clin d'oeil envoyé"));
	}

	/** Winks to me, newest first, each with the sender only. */
	static void received(Call c) {
		c.out.ok();
		for (int i = c.store.winks.size() - 1; i >= 0; i--) {
			Wink w = c.store.winks.get(i);
			if (w.to == c.me) {
				c.out.open("flash").add("id_membre_pere", w.from.id).add("nom_membre_pere", w.from.pseudo)
						.add("date", w.date).add("age", w.from.age()).close("flash");
			}
		}
	}

	/** Winks from me, newest first, each with the recipient only. */
	static void sent(Call c) {
		c.out.ok();
		for (int i = c.store.winks.size() - 1; i >= 0; i--) {
			Wink w = c.store.winks.get(i);
			if (w.from == c.me) {
				c.out.open("flash").add("id_membre_fils", w.to.id).add("nom_membre_fils", w.to.pseudo)
						.add("date", w.date).add("age", w.to.age()).close("flash");
			}
		}
	}

	static void markRead(Call c) {
		for (Wink w : c.store.winks) {
			if (w.to == c.me) {
				w.read = true;
			}
		}
		c.me.counts.put("nb_new_flash", 0);
		c.out.ok();
	}
}
