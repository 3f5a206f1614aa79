package webapi;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Chat: my conversations (liste_dial), polling one conversation (liste_dial_msg) and sending a
 * message or private photos (msg_dial). Each message of a conversation gets a later date than
 * the one before, since the client asks for what came after the newest date it has.
 */
class ChatActions {

	/** One conversation between a (who started it) and b. */
	static class Dial {
		String cid;
		Member a;
		Member b;
		String dateLast;
		/** Members with messages they have not read yet. */
		final Set<String> unreadFor = new LinkedHashSet<String>();
		/** {author id, text, date, picture path, thumbnail path}; the paths are "" for a text. */
		final List<String[]> messages = new ArrayList<String[]>();

		Member other(Member m) {
			return m == a ? b : a;
		}
	}

	static void register(WebApiServer s) {
		s.on("liste_dial", true, ChatActions::conversations);
		s.on("liste_dial_msg", true, ChatActions::poll);
		s.on("msg_dial", true, ChatActions::send);
	}

	/** My conversations that hold a message, latest first. */
	static void conversations(Call c) {
		c.out.ok();
		List<Dial> list = new ArrayList<Dial>();
		for (Dial d : c.store.dials) {
			if ((d.a == c.me || d.b == c.me) && !d.messages.isEmpty()) {
				int at = 0;
				while (at < list.size() && list.get(at).dateLast.compareTo(d.dateLast) >= 0) {
					at++;
				}
				list.add(at, d);
			}
		}
		for (Dial d : list) {
			c.out.open("dial").add("cid", d.cid).add("messfrom_id_membre", d.a.id).add("messto_id_membre", d.b.id)
					.add("messfrom", d.a.pseudo).add("messto", d.b.pseudo).add("from_genre", d.a.civil)
					.add("to_genre", d.b.civil).add("closed_by_id", "0").add("date_last", d.dateLast)
					.add("lu", d.unreadFor.contains(c.me.id) ? "0" : "1").add("max_date_open", d.dateLast)
					.add("age", d.other(c.me).age()).close("dial");
		}
	}

	/**
	 * The messages of the conversation (by cid, or with with_id_membre) after last_date, or all of
	 * them on the first call; the conversation is then read for me.
	 */
	static void poll(Call c) {
		Xml.Info in = c.info();
		Dial d = dial(c, in.value("cid"), c.store.member(in.value("with_id_membre")));
		Member other = d != null ? d.other(c.me) : c.store.member(in.value("with_id_membre"));
		c.out.ok().add("onlines", other != null && c.store.online(other) ? "1" : "0")
				.add("closed_by_id", "0");
		AdActions.adMessage(c, "liste_dial_msg");
		if (d == null) {
			return;
		}
		String after = "1".equals(in.value("first_call")) ? "" : in.value("last_date");
		for (String[] m : d.messages) {
			if (m[2].compareTo(after) > 0) {
				if (m[3].length() == 0) {
					c.out.open("msg_dial").add("message", m[1]).add("messto_id_membre", m[0]).add("date", m[2])
							.close("msg_dial");
				} else {
					c.out.open("direct_photos").add("direct_photo", m[3]).add("direct_photo_vignette", m[4])
							.add("direct_photo_date", m[2]).add("direct_photo_from_id_membre", m[0]).close("direct_photos");
				}
			}
		}
		if (d.unreadFor.remove(c.me.id)) {
			c.me.counts.put("nb_new_chat", Math.max(0, c.me.count("nb_new_chat") - 1));
		}
	}

	/**
	 * A text, or one private photo (prive_N) per <info>; starts the conversation when there is
	 * none. Refused when either member blacklisted the other. The first
	 * element of the answer is the conversation's <id>.
	 */
	static void send(Call c) {
		if (c.infos().isEmpty()) {
			c.out.ko(c.text("Nothing to send", "Rien à envoyer"), null);
			return;
		}
		Member to = c.store.member(c.info().value("messto_id_membre"));
		if (to == null || to == c.me) {
			c.out.ko(c.text("This member does not exist", "Ce membre n'existe pas"), null);
			return;
		}
		if (ContactActions.blocked(c.store, c.me, to)) {
			c.out.ko(c.text("You cannot chat with this member", "Vous ne pouvez pas dialoguer avec ce membre"), null);
			return;
		}
		Dial d = dial(c, "", to);
		if (d == null) {
			d = new Dial();
			d.cid = String.valueOf(c.store.dials.size() + 1);
			d.a = c.me;
			d.b = to;
			c.store.dials.add(d);
		}
		for (Xml.Info in : c.infos()) {
			String date = Store.now();
			if (!d.messages.isEmpty() && date.compareTo(d.messages.get(d.messages.size() - 1)[2]) <= 0) {
				date = Store.format(Store.parse(d.messages.get(d.messages.size() - 1)[2]).plusSeconds(1));
			}
			Member.Photo p = c.me.photos.get(in.value("direct_photo_id").replace("prive_", "album_prive_"));
			if (in.has("direct_photo_id") && p != null) {
				d.messages.add(new String[] { c.me.id, "", date, p.path, p.vignette });
			} else if (in.value("message").length() > 0) {
				d.messages.add(new String[] { c.me.id, in.value("message"), date, "", "" });
			} else {
				continue;
			}
			d.dateLast = date;
		}
		if (d.dateLast != null && d.unreadFor.add(to.id)) {
			to.bump("nb_new_chat");
			c.store.notify(to, c.me, 2, d.cid);
		}
		c.out.add("id", d.cid).ok();
	}

	/** The conversation with that cid, or else the one between me and other; null when none. */
	private static Dial dial(Call c, String cid, Member other) {
		for (Dial d : c.store.dials) {
			boolean mine = d.a == c.me || d.b == c.me;
			if (mine && (cid.length() > 0 ? d.cid.equals(cid) : d.other(c.me) == other)) {
				return d;
			}
		}
		return null;
	}
}
