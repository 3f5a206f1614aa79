package webapi;

/**
 * The member's push-notification settings: push_data reads them, push_maj stores those the
 * request carries. "Stay online" is for subscribers: it is stored on only while the member's
 * subscription runs.
 */
class PreferenceActions {

	static void register(WebApiServer s) {
		s.on("push_data", true, PreferenceActions::read);
		s.on("push_maj", true, PreferenceActions::write);
	}

	static void read(Call c) {
		c.out.ok();
		for (String name : c.me.push.keySet()) {
			c.out.add(name, name.equals("stay_online") && !c.me.premium() ? "0" : c.me.push.get(name));
		}
	}

	static void write(Call c) {
		Xml.Info in = c.info();
		for (String name : c.me.push.keySet()) {
			if (in.has(name) && !in.value(name).matches("[01]")) {
				c.out.ko(c.text("Unknown setting", "Réglage inconnu"), null);
				return;
			}
		}
		for (String name : c.me.push.keySet()) {
			if (in.has(name)) {
				c.me.push.put(name, name.equals("stay_online") && !c.me.premium() ? "0" : in.value(name));
			}
		}
		c.out.ok().add("data", c.text("Your preferences are saved", "Vos préférences sont enregistrées"));
	}
}
