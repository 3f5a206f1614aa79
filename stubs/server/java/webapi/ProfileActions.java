package webapi;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Profiles: the full profile (profil_visu_complet, which also records a visit), the short cards
 * (profil_visu_mobile_basic), and the profile editing pages (profil_modif_mobile_*), which store
 * the ids and texts they receive. The full profile gives list answers as labels of the parameter
 * lists, in the request's language.
 */
class ProfileActions {

	/** Text fields where the client turns "<br>" back into line breaks. */
	private static final List<String> MULTILINE = List.of("prof_titre_profil", "prof_annonce_profil",
			"prof_titre_profil_adulte", "prof_annonce_profil_adulte");

	static void register(WebApiServer s) {
		s.on("profil_visu_complet", true, ProfileActions::complete);
		s.on("profil_visu_mobile_basic", true, ProfileActions::cards);
		for (String page : List.of("basic", "physique", "hot", "info_plus", "ideal_h", "ideal_f")) {
			s.on("profil_modif_mobile_" + page, true, ProfileActions::modify);
		}
	}

	/**
	 * The full profile of id_membre (the own one when empty). Looking at someone else's profile
	 * counts as a visit, unless the viewer is hidden.
	 */
	static void complete(Call c) {
		String id = c.info().value("id_membre");
		Member m = id.length() == 0 ? c.me : c.store.member(id);
		if (m == null) {
			c.out.ko(c.text("This member does not exist", "Ce membre n'existe pas"), null);
			return;
		}
		boolean self = m == c.me;
		if (!self && "1".equals(c.me.onlineSoft)) {
			c.store.visit(c.me, m);
		}
		boolean access = self || c.store.inList("ap_access", m.id, c.me.id);
		c.out.ok();
		identity(c, m);
		if (self) {
			c.out.add("optin", m.optin);
		}
		c.out.add("dept", AccountActions.dept(m)).add("in_flash", flag(c.store.inList("flash", c.me.id, m.id)))
				.add("has_access", flag(access));
		// the private album's URLs always: the card shows its pages as "ask for access" while
		// has_access is 0 (the client gates on has_access)
		PhotoActions.fields(c, m, true);
		c.out.add("ideal_type", m.idealType);
		for (Map.Entry<String, List<String>> answer : m.profile.entrySet()) {
			c.out.add(answer.getKey(), shown(c, m, answer.getKey(), answer.getValue()));
		}
	}

	/** One <info> card per requested member; an unknown member gets a card with retour KO. */
	static void cards(Call c) {
		c.out.ok();
		for (Xml.Info in : c.infos()) {
			Member m = c.store.member(in.value("id_membre"));
			c.out.open("info");
			if (m == null) {
				c.out.add("retour", "KO").add("id_membre", in.value("id_membre"));
			} else {
				c.out.add("retour", "OK");
				identity(c, m);
				PhotoActions.card(c, m);
			}
			c.out.close("info");
		}
	}

	/** Stores every prof_ field of the page: the ids of a list field (each once), or the text. */
	static void modify(Call c) {
		Member m = c.me;
		Xml.Info in = c.info();
		for (String field : in.fields()) {
			if (field.startsWith("prof_")) {
				m.profile.put(field, new ArrayList<String>(new LinkedHashSet<String>(in.all(field))));
			}
		}
		String action = c.param("action");
		if (action.startsWith("profil_modif_mobile_ideal_")) {
			m.idealType = action.substring("profil_modif_mobile_".length());
		}
		c.out.ok().add("data", c.text("Your profile is saved", "Votre profil est enregistré"));
	}

	// ----- shared -----

	/** Identity, place, relation and status fields common to the full profile and the cards. */
	static void identity(Call c, Member m) {
		List<String> orientation = answer(m, "prof_orientation");
		String orsid = orientation.isEmpty() ? "" : orientation.get(0);
		c.out.add("id_membre", m.id).add("pseudo", m.pseudo).add("genre", m.civil).add("age", m.age())
				.add("orientation", c.lists.label("orientation", orsid, m.civil, c.french())).add("orsid", orsid)
				.add("ville", AccountActions.town(c, m)).add("cp", m.cp).add("pays", c.lists.country(m.idPays, c.french()))
				.add("types_relation", String.join(",", answer(m, "prof_type_relation_lbl")))
				.add("humeur", m.humeur).add("onlines", flag(c.store.online(m)))
				.add("user_lat", m.lat).add("user_lon", m.lon)
				.add("in_favoris", flag(c.store.inList("favoris", c.me.id, m.id)))
				.add("in_selection", flag(c.store.inList("selection", c.me.id, m.id)))
				.add("in_liste_noire", flag(c.store.inList("liste_noire", c.me.id, m.id)));
	}

	/**
	 * How the full profile shows an answer: labels of the field's list joined by ", " (the
	 * relation types by spaces), or the text, with "<br>" for line breaks where the client reads it.
	 */
	static String shown(Call c, Member m, String field, List<String> values) {
		String attribute = field.substring("prof_".length());
		if (attribute.equals("pays_rencontres")) {
			attribute = "pays";
		}
		if (!c.lists.isList(attribute)) {
			String text = String.join(", ", values);
			return MULTILINE.contains(field) ? text.replace("\r\n", "<br>").replace("\n", "<br>") : text;
		}
		List<String> labels = new ArrayList<String>();
		for (String id : values) {
			String label = c.lists.label(attribute, id, m.civil, c.french());
			if (label.length() > 0) {
				labels.add(label);
			}
		}
		return String.join(attribute.equals("type_relation_lbl") ? " " : ", ", labels);
	}

	static List<String> answer(Member m, String field) {
		List<String> values = m.profile.get(field);
		return values == null ? new ArrayList<String>() : values;
	}

	static String flag(boolean b) {
		return b ? "1" : "0";
	}
}
