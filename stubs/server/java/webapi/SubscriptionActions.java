package webapi;

import java.util.HashMap;
import java.util.Map;

/**
 * Subscriptions bought in the app (Market in-app billing, payment_method 14): the offers
 * (abonnement_get_offres), the end date (abonnement_fin), a payment the app is about to make
 * (abonnement_pending_add), the purchase itself (abonnement) and the end of renewal
 * (abonnement_stop). The Market cannot be asked here, so a purchase counts when the app reports it
 * with abonnement for a payment token this member announced with abonnement_pending_add; each
 * token counts once. Nothing else changes a member's end date here.
 */
class SubscriptionActions {

	/** The offers, in the client's order: id, google_id (Market product), days, amount in cents, name (en, fr). */
	static final String[][] OFFERS = {
			{ "1", "subscription_1_month", "30", "1990", "1 month", "1 mois" },
			{ "2", "subscription_3_months", "90", "4490", "3 months", "3 mois" } };

	/** How long abonnement waits for the pending add the client sends at the same moment. */
	static final long PENDING_WAIT_MS = 3000;

	/** A payment announced by abonnement_pending_add, by payment_token. */
	static class Payment {
		String memberId;
		String offerId;
		/** Set once abonnement recorded it. */
		String purchaseToken;
	}

	static void register(WebApiServer s) {
		final Map<String, Payment> payments = new HashMap<String, Payment>();
		s.on("abonnement_get_offres", true, SubscriptionActions::offers);
		s.on("abonnement_fin", true, SubscriptionActions::end);
		s.on("abonnement_pending_add", true, c -> pendingAdd(c, payments));
		s.on("abonnement", true, c -> purchase(c, payments));
		s.on("abonnement_stop", true, SubscriptionActions::stop);
	}

	/** The offers and whether this member may subscribe (never echoes the request's direct_cc). */
	static void offers(Call c) {
		c.out.ok();
		maySubscribe(c);
		for (String[] o : OFFERS) {
			int months = Integer.parseInt(o[2]) / 30;
			String amount = euros(Integer.parseInt(o[3]));
			String month = euros(Math.round(Integer.parseInt(o[3]) / (float) months));
			c.out.open("offre").add("id", o[0]).add("google_id", o[1]).add("name", c.text(o[4], o[5]))
					.add("currency_code", "EUR").add("amount", o[3]).add("amount_disp", amount)
					.add("amount_rec", o[3]).add("amount_rec_disp", amount)
					.add("delay_initial", o[2]).add("delay_rec", o[2]).add("description", c.text(o[4], o[5]))
					.add("amount_month_disp", month).close("offre");
		}
	}

	/**
	 * The member's subscription end date (0000-00-00 00:00:00 for none) and renewal, and whether
	 * the member may subscribe: the screen asks for this and the offers at once and keeps
	 * may_subscribe from whichever answer it reads last.
	 */
	static void end(Call c) {
		c.out.ok().add("fin_abo", c.me.getFinAbo()).add("is_recurrent", c.me.isRecurrent)
				.add("payment_method", c.me.paymentMethod);
		maySubscribe(c);
	}

	static void maySubscribe(Call c) {
		if (c.me.suspended) {
			c.out.add("may_subscribe", "0").add("reason", "suspended");
		} else {
			c.out.add("may_subscribe", "1");
		}
	}

	/** Records the payment the member is about to make for an offer. */
	static void pendingAdd(Call c, Map<String, Payment> payments) {
		Xml.Info in = c.info();
		String token = in.value("payment_token");
		if (offer(in.value("id_offre")) == null || token.length() == 0 || payments.containsKey(token)) {
			c.out.ko(c.text("Unknown payment", "Paiement inconnu"), null);
			return;
		}
		Payment p = new Payment();
		p.memberId = c.me.id;
		p.offerId = in.value("id_offre");
		payments.put(token, p);
		c.store.notifyAll();
		c.out.ok().add("status", "pending");
	}

	/**
	 * The Market took the payment: adds the offer's days to the end date (from now, or from the
	 * end of a running subscription) for the pending payment of this token, once.
	 */
	static void purchase(Call c, Map<String, Payment> payments) throws InterruptedException {
		Xml.Info in = c.info();
		String token = in.value("payment_token");
		long end = System.currentTimeMillis() + PENDING_WAIT_MS;
		while (!payments.containsKey(token) && System.currentTimeMillis() < end) {
			c.store.wait(100);
		}
		Payment p = payments.get(token);
		if (p != null && p.purchaseToken != null) {
			c.out.ko("already treated", null);
			return;
		}
		String[] offer = offer(in.value("id_offre"));
		if (p == null || !p.memberId.equals(c.me.id) || offer == null || !offer[0].equals(p.offerId)
				|| !offer[1].equals(in.value("subscription_id")) || in.value("payment_id").length() == 0) {
			c.out.ko(c.text("Unknown payment", "Paiement inconnu"), null);
			return;
		}
		String date = c.me.extendSubscription(Integer.parseInt(offer[2]));
		p.purchaseToken = in.value("payment_id");
		c.me.isRecurrent = "1";
		c.me.paymentMethod = in.value("payment_method");
		c.out.ok().add("status", "1").add("fin_pass_iphone", date)
				.add("data", c.text("Your subscription is recorded", "Votre abonnement est enregistré"));
	}

	/** Stops the renewal; the subscription runs to its end date. */
	static void stop(Call c) {
		c.me.isRecurrent = "0";
		c.out.ok().add("data", c.text("The renewal of your subscription is stopped",
				"Le renouvellement de votre abonnement est arrêté"));
	}

	/** An amount in cents as shown: 1990 gives "19.90 EUR". */
	static String euros(int cents) {
		return String.format(java.util.Locale.ROOT, "%d.%02d EUR", cents / 100, cents % 100);
	}

	static String[] offer(String id) {
		for (String[] o : OFFERS) {
			if (o[0].equals(id)) {
				return o;
			}
		}
		return null;
	}
}
