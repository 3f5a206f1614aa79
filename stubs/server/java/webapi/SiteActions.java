package webapi;

/**
 * Actions about the site rather than a member, answered without a session: the option lists
 * (parametres) and the towns of a postcode (get_communes); the ads are AdActions'.
 */
class SiteActions {

	static void register(WebApiServer s) {
		s.on("parametres", false, SiteActions::parametres);
		s.on("get_communes", false, SiteActions::communes);
	}

	/**
	 * The whole parameter document, whatever version the client has: ParameterParser,
	 * FemaleParameterParse and GYMIdealParser read it from the file the splash saves.
	 */
	static void parametres(Call c) {
		c.lists.write(c.out, c.french());
	}

	/** The towns of a postcode, each a <commune> with code_insee then nom, paired by the client. */
	static void communes(Call c) {
		Xml.Info in = c.info();
		c.out.ok();
		for (String[] town : c.lists.towns(in.value("id_pays"), in.value("cp"))) {
			c.out.open("commune").add("code_insee", town[0]).add("nom", town[1]).close("commune");
		}
	}
}
