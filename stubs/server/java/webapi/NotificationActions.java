package webapi;

/**
 * Notifications (notifs_list): what happened to the member, newest first, as the other areas
 * recorded it with Store.notify (mails, chats, winks, favourites, visits, album access, likes).
 * Listing them makes them seen.
 */
class NotificationActions {

	static void register(WebApiServer s) {
		s.on("notifs_list", true, NotificationActions::list);
	}

	static void list(Call c) {
		Xml.Info in = c.info();
		int max = in.value("nb_to_return").matches("[0-9]+") ? Integer.parseInt(in.value("nb_to_return")) : 50;
		c.out.ok();
		AdActions.adMessage(c, "notifs_list");
		int n = 0;
		for (int i = c.me.notifications.size() - 1; i >= 0 && n < max; i--, n++) {
			Member.Notification note = c.me.notifications.get(i);
			Member from = c.store.member(note.fromId);
			c.out.open("notifs").add("id", note.id).add("to_id_membre", c.me.id).add("from_id_membre", note.fromId)
					.add("from_pseudo", from == null ? "" : from.pseudo).add("external_id", note.externalId)
					.add("type", note.type).add("date", note.date).add("status", note.seen ? "1" : "0")
					.close("notifs");
			note.seen = true;
		}
	}
}
