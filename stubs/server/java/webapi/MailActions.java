package webapi;

import java.util.ArrayList;
import java.util.List;

/**
 * The mailbox: received, replied and sent lists (msg_bal_recu_list, msg_bal_sent_list), sending
 * and replying (msg_bal_new), the history with one member (msg_bal_hist), opening a mail
 * (msg_bal_recu marks it read, msg_bal_sent), deleting (msg_bal_recu_del, msg_bal_sent_del), and
 * the message to the site's staff (contact).
 */
class MailActions {

	/** Mails in one page of a list; the client offers "more" when a page is full. */
	static final int PAGE = 25;

	/** One mail; a received mail counts as replied once its recipient answered it. */
	static class Mail {
		String id;
		Member from;
		Member to;
		String object;
		String message;
		String date;
		boolean read;
		String parentId = "";
		boolean replied;
		boolean deletedByFrom;
		boolean deletedByTo;
		/** Attached pictures: {path, thumbnail path, date}. */
		final List<String[]> photos = new ArrayList<String[]>();
	}

	static void register(WebApiServer s) {
		s.on("msg_bal_recu_list", true, MailActions::received);
		s.on("msg_bal_sent_list", true, MailActions::sent);
		s.on("msg_bal_new", true, MailActions::send);
		s.on("msg_bal_hist", true, MailActions::history);
		s.on("msg_bal_recu", true, MailActions::open);
		s.on("msg_bal_sent", true, MailActions::open);
		s.on("msg_bal_recu_del", true, MailActions::delete);
		s.on("msg_bal_sent_del", true, MailActions::delete);
		s.on("contact", true, MailActions::contact);
	}

	/** Mails to me not deleted by me, not yet replied (repondus 0) or replied (1), newest first. */
	static void received(Call c) {
		Xml.Info in = c.info();
		boolean replied = "1".equals(in.value("repondus"));
		c.out.ok();
		int n = 0;
		for (Mail m : newestFirst(c, in.value("first_id"))) {
			if (m.to == c.me && !m.deletedByTo && m.replied == replied && n < PAGE) {
				c.out.open("bal_rec_list").add("mess_id", m.id).add("messfrom", m.from.pseudo)
						.add("messfrom_id_membre", m.from.id).add("messto_id_membre", m.to.id)
						.add("object", m.object).add("date", m.date).add("lu", m.read ? "1" : "0")
						.addLines("message", m.message).add("subscriber", ProfileActions.flag(m.from.premium()));
				photos(c, m);
				c.out.close("bal_rec_list");
				n++;
			}
		}
	}

	/** Mails from me not deleted by me, newest first. */
	static void sent(Call c) {
		c.out.ok();
		int n = 0;
		for (Mail m : newestFirst(c, c.info().value("first_id"))) {
			if (m.from == c.me && !m.deletedByFrom && n < PAGE) {
				c.out.open("bal_sent_list").add("mess_id", m.id).add("messto_id_membre", m.to.id)
						.add("messto", m.to.pseudo).add("object", m.object).add("date", m.date)
						.add("lu", m.read ? "1" : "0").add("message", m.message);
				photos(c, m);
				c.out.close("bal_sent_list");
				n++;
			}
		}
	}

	/**
	 * A new mail, or a reply (mess_p_id): refused when either member blacklisted the other;
	 * prive_N photo ids attach the sender's private album pictures.
	 */
	static void send(Call c) {
		Xml.Info in = c.info();
		Member to = c.store.member(in.value("messto_id_membre"));
		if (to == null) {
			c.out.ko(c.text("This member does not exist", "Ce membre n'existe pas"), null);
			return;
		}
		if (c.store.inList("liste_noire", c.me.id, to.id)) {
			c.out.ko("black list from", null);
			return;
		}
		if (c.store.inList("liste_noire", to.id, c.me.id)) {
			c.out.ko("black list to", null);
			return;
		}
		Mail m = new Mail();
		m.id = String.valueOf(c.store.mails.size() + 1);
		m.from = c.me;
		m.to = to;
		m.object = in.value("object");
		m.message = in.value("message");
		m.date = Store.now();
		for (Xml.Node photos : in.nodes("direct_photos")) {
			for (Xml.Node id : photos.kids("direct_photo_id")) {
				Member.Photo p = c.me.photos.get(id.text().replace("prive_", "album_prive_"));
				if (p != null) {
					m.photos.add(new String[] { p.path, p.vignette, m.date });
				}
			}
		}
		for (Mail parent : c.store.mails) {
			if (parent.id.equals(in.value("mess_p_id")) && parent.to == c.me) {
				m.parentId = parent.id;
				parent.replied = true;
			}
		}
		c.store.mails.add(m);
		to.bump("nb_new_bal");
		c.store.notify(to, c.me, 1, m.id);
		c.out.ok().add("data", c.text("Your mail is sent", "Votre message est envoyé"));
	}

	/** The other mails between me and with_id_membre, newest first. */
	static void history(Call c) {
		Xml.Info in = c.info();
		String with = in.value("with_id_membre");
		c.out.ok();
		for (Mail m : newestFirst(c, "")) {
			boolean mine = m.from == c.me && m.to.id.equals(with) && !m.deletedByFrom;
			boolean theirs = m.to == c.me && m.from.id.equals(with) && !m.deletedByTo;
			if ((mine || theirs) && !m.id.equals(in.value("mess_id"))) {
				c.out.open("msgs").add("object", m.object).add("date", m.date).addLines("message", m.message)
						.add("send", mine ? "1" : "0").close("msgs");
			}
		}
	}

	/** Opening a received mail marks it read; opening a sent one changes nothing. */
	static void open(Call c) {
		Mail m = mail(c, c.info().value("mess_id"));
		if (m != null && m.to == c.me && !m.read && c.param("action").equals("msg_bal_recu")) {
			m.read = true;
			c.me.counts.put("nb_new_bal", Math.max(0, c.me.count("nb_new_bal") - 1));
		}
		c.out.ok();
		AdActions.adMessage(c, c.param("action"));
	}

	/** Hides the mail from the session member's box (the id fields of the request are not used). */
	static void delete(Call c) {
		Mail m = mail(c, c.info().value("mess_id"));
		if (m != null && m.to == c.me && c.param("action").equals("msg_bal_recu_del")) {
			m.deletedByTo = true;
			if (!m.read) {
				m.read = true;
				c.me.counts.put("nb_new_bal", Math.max(0, c.me.count("nb_new_bal") - 1));
			}
		} else if (m != null && m.from == c.me && c.param("action").equals("msg_bal_sent_del")) {
			m.deletedByFrom = true;
		}
		c.out.ok();
	}

	/** A message to the site's staff. */
	static void contact(Call c) {
		String text = c.info().value("texte");
		if (text.length() == 0) {
			c.out.ko(c.text("Your message is empty", "Votre message est vide"), null);
			return;
		}
		c.store.staffMail.add(new String[] { c.me.id, text, Store.now() });
		c.out.ok().add("data", c.text("Your message is sent", "Votre message est envoyé"));
	}

	// ----- shared -----

	/** Mails newest first, only those older than firstId when it is set. */
	private static List<Mail> newestFirst(Call c, String firstId) {
		List<Mail> list = new ArrayList<Mail>();
		for (int i = c.store.mails.size() - 1; i >= 0; i--) {
			Mail m = c.store.mails.get(i);
			if (firstId.length() == 0 || Integer.parseInt(m.id) < Integer.parseInt(firstId)) {
				list.add(m);
			}
		}
		return list;
	}

	private static Mail mail(Call c, String id) {
		for (Mail m : c.store.mails) {
			if (m.id.equals(id)) {
				return m;
			}
		}
		return null;
	}

	private static void photos(Call c, Mail m) {
		for (String[] p : m.photos) {
			c.out.open("direct_photos").add("direct_photo", p[0]).add("direct_photo_vignette", p[1])
					.add("direct_photo_date", p[2]).close("direct_photos");
		}
	}
}
