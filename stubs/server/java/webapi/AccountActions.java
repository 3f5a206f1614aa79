package webapi;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The account: login and logout, registration, pseudo check, password reminder, own account data
 * (membre2) and its updates (donnees2), position (geoloc), badge counters (maj_nbs_new) and the
 * free-subscription promotion (promo_check, promo_valid).
 */
class AccountActions {

	/** The counters sent at login and by maj_nbs_new, in the client's order. */
	static final List<String> COUNTERS = Arrays.asList("nb_new_vu", "nb_new_bal", "nb_new_fav",
			"nb_new_flash", "nb_new_chat", "nb_notifs_not_seen", "nb_online_fav", "nb_online_sel",
			"nb_ap_accesses", "nb_ap_requests");

	static void register(WebApiServer s) {
		s.on("connexion", false, AccountActions::connexion);
		s.on("deconnexion", true, AccountActions::deconnexion);
		s.on("inscription", false, AccountActions::inscription);
		s.on("pseudo", false, AccountActions::pseudo);
		s.on("lost_psswd", false, AccountActions::lostPassword);
		s.on("membre2", true, AccountActions::membre2);
		s.on("donnees2", true, AccountActions::donnees2);
		s.on("geoloc", true, AccountActions::geoloc);
		s.on("maj_nbs_new", true, AccountActions::badges);
		s.on("promo_check", true, AccountActions::promoCheck);
		s.on("promo_valid", true, AccountActions::promoValid);
	}

	/**
	 * Login: psswd2 = md5(UPPERCASE(password + date)), date being the request's own date. Opens a
	 * session; MSESSID must precede id_membre (LoginParser stores the pair at id_membre).
	 */
	static void connexion(Call c) {
		Xml.Info in = c.info();
		Member m = c.store.byPseudo(in.value("pseudo"));
		String date = in.get("date") != null ? in.get("date") : String.valueOf(c.param("code"));
		if (m == null || !WebApiServer.md5((m.password + date).toUpperCase(Locale.ROOT)).equalsIgnoreCase(in.value("psswd2"))) {
			c.out.ko(c.text("Wrong pseudo or password", "Identifiants incorrects"), null);
			return;
		}
		if (m.suspended) {
			c.out.ko(c.text("This account is suspended", "Ce compte est suspendu"), "7");
			return;
		}
		String sid = c.store.newSession(m);
		m.lastActivity = System.currentTimeMillis();
		if (in.value("device_token").length() > 0) {
			m.deviceToken = in.value("device_token");
		}
		c.out.ok().add("MSESSID", sid).add("id_membre", m.id).add("fin_abo", m.getFinAbo())
				.add("is_recurrent", m.isRecurrent);
		counters(c, m);
	}

	/** Ends this session; the member is offline once no session of it is left. */
	static void deconnexion(Call c) {
		c.store.sessions.remove(c.param("MSESSID").trim());
		c.out.ok().add("data", c.text("Logged out", "Déconnecté"));
	}

	/** Creates the account of registration page 2. The client logs in right after. */
	static void inscription(Call c) {
		Xml.Info in = c.info();
		String pseudo = in.value("pseudo");
		String error = pseudoError(c, pseudo);
		if (error == null) {
			error = accountError(c, null, in);
		}
		if (error == null && !in.value("psswd").matches("[A-Za-z0-9]{6,15}")) {
			error = c.text("The password must have 6 to 15 letters or digits",
					"Le mot de passe doit avoir de 6 à 15 lettres ou chiffres");
		}
		if (error == null && !in.value("civil").matches("[12]")) {
			error = c.text("Please choose your gender", "Veuillez indiquer votre sexe");
		}
		if (error != null) {
			c.out.ko(error, null);
			return;
		}
		Member m = c.store.add(pseudo, in.value("psswd"), in.value("civil"),
				Member.birthDate(in.value("naissance")).toString(), in.value("email"));
		setAccount(c, m, in);
		c.out.ok().add("data", c.text("Your account has been created", "Votre compte a été créé"))
				.add("id_membre", m.id);
	}

	/** OK when the pseudo is well formed and free. */
	static void pseudo(Call c) {
		String error = pseudoError(c, c.info().value("pseudo"));
		if (error != null) {
			c.out.ko(error, null);
		} else {
			c.out.ok().add("data", c.text("This pseudo is available", "Ce pseudo est disponible"));
		}
	}

	/** Sends the password to the member's e-mail address (into the outbox) and returns the address. */
	static void lostPassword(Call c) {
		Xml.Info in = c.info();
		Member m = in.value("pseudo").length() > 0 ? c.store.byPseudo(in.value("pseudo")) : c.store.byEmail(in.value("email"));
		if (m == null) {
			c.out.ko(c.text("No member has this pseudo or e-mail address",
					"Aucun membre n'a ce pseudo ou cette adresse e-mail"), null);
			return;
		}
		c.store.outbox.add(new String[] { m.email, c.text("Your password", "Votre mot de passe"),
				c.text("Pseudo: ", "Pseudo : ") + m.pseudo + "\n" + c.text("Password: ", "Mot de passe : ") + m.password });
		c.out.ok().add("data", m.email).add("email", m.email);
	}

	/** The member's own account data. */
	static void membre2(Call c) {
		Member m = c.me;
		c.out.ok().add("id_membre", m.id).add("pseudo", m.pseudo).add("naissance", m.naissance)
				.add("cp", m.cp).add("dept", dept(m)).add("civil", m.civil).add("csp", m.csp)
				.add("email", m.email).add("online_soft", m.onlineSoft).add("id_pays", m.idPays)
				.add("id_region", m.idRegion).add("optin", m.optin).add("age", m.age());
	}

	/**
	 * Sets each known field the request carries; an empty one clears it (that is how photos are
	 * deleted). The checks run before anything changes.
	 */
	static void donnees2(Call c) {
		Member m = c.me;
		Xml.Info in = c.info();
		String error = accountError(c, m, in);
		if (error == null && in.value("psswd").length() > 0 && !in.value("psswd").matches("[A-Za-z0-9]{6,15}")) {
			error = c.text("The password must have 6 to 15 letters or digits",
					"Le mot de passe doit avoir de 6 à 15 lettres ou chiffres");
		}
		if (error == null && in.has("online_soft") && !in.value("online_soft").matches("[01]")) {
			error = c.text("Unknown visibility", "Visibilité inconnue");
		}
		if (error != null) {
			c.out.ko(error, null);
			return;
		}
		setAccount(c, m, in);
		if (in.value("psswd").length() > 0) {
			m.password = in.value("psswd");
		}
		if (in.has("device_token")) {
			m.deviceToken = in.value("device_token");
		}
		if (in.has("online_soft")) {
			m.onlineSoft = in.value("online_soft");
		}
		if (in.has("humeur")) {
			m.humeur = in.value("humeur");
		}
		for (String field : in.fields()) {
			if (field.equals("photo_soft") || field.matches("album_(soft|prive)_\\d")) {
				if (in.value(field).length() == 0) {
					PhotoActions.remove(c.store, m, field);
				}
			}
		}
		c.out.ok().add("data", c.text("Your changes are saved", "Vos modifications sont enregistrées"));
	}

	/** Stores the member's position, used for distances. */
	static void geoloc(Call c) {
		Xml.Info in = c.info();
		try {
			double lat = Double.parseDouble(in.value("user_lat"));
			double lon = Double.parseDouble(in.value("user_lon"));
			c.me.setPosition(lat, lon);
			c.out.ok();
		} catch (NumberFormatException e) {
			c.out.ko(c.text("Unknown position", "Position inconnue"), null);
		}
	}

	/** The badge counters (the request itself counts as activity). */
	static void badges(Call c) {
		c.out.ok();
		counters(c, c.me);
		AdActions.infoPopups(c, c.me);
	}

	/** Whether the promotion a test set up is open to this member. */
	static void promoCheck(Call c) {
		Member m = c.me;
		boolean available = c.store.promoCode != null && !m.premium() && !c.store.promoUsed.contains(m.id);
		c.out.ok().add("promo_available", available ? "1" : "0");
		if (available) {
			c.out.add("promo_code", c.store.promoCode);
		}
	}

	/** Grants the promotion's free days, once per member, when the code is the one on offer. */
	static void promoValid(Call c) {
		Member m = c.me;
		String code = c.info().value("promo_code");
		if (c.store.promoCode == null || !code.equals(c.store.promoCode) || c.store.promoUsed.contains(m.id)) {
			c.out.ko(c.text("This promotion is not available", "Cette promotion n'est pas disponible"), null);
			return;
		}
		String end = m.extendSubscription(c.store.promoDays);
		c.store.promoUsed.add(m.id);
		c.out.ok().add("fin_abo", end).add("expiry_date", end);
	}

	// ----- shared -----

	static void counters(Call c, Member m) {
		for (String name : COUNTERS) {
			int n;
			if (name.equals("nb_notifs_not_seen")) {
				n = 0;
				for (Member.Notification note : m.notifications) {
					n += note.seen ? 0 : 1;
				}
			} else if (name.equals("nb_online_fav") || name.equals("nb_online_sel")) {
				n = 0;
				for (String id : c.store.list(name.equals("nb_online_fav") ? "favoris" : "selection", m.id)) {
					Member other = c.store.member(id);
					n += other != null && c.store.online(other) ? 1 : 0;
				}
			} else {
				n = m.count(name);
			}
			c.out.add(name, n);
		}
	}

	/** Why a pseudo cannot be registered, or null. */
	static String pseudoError(Call c, String pseudo) {
		if (!pseudo.matches("[A-Za-z0-9]{5,15}")) {
			return c.text("The pseudo must have 5 to 15 letters or digits",
					"Le pseudo doit avoir de 5 à 15 lettres ou chiffres");
		}
		if (c.store.byPseudo(pseudo) != null) {
			return c.text("This pseudo is already taken", "Ce pseudo est déjà pris");
		}
		return null;
	}

	/**
	 * Why the account fields of a request (inscription: all, donnees2: those present) cannot be
	 * stored for member m (null when registering), or null.
	 */
	static String accountError(Call c, Member m, Xml.Info in) {
		boolean all = m == null;
		if ((all || in.has("email")) && !in.value("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return c.text("Please enter a valid e-mail address", "Veuillez saisir une adresse e-mail valide");
		}
		Member owner = c.store.byEmail(in.value("email"));
		if ((all || in.has("email")) && owner != null && owner != m) {
			return c.text("This e-mail address is already used", "Cette adresse e-mail est déjà utilisée");
		}
		if (all || in.has("naissance")) {
			LocalDate born = Member.birthDate(in.value("naissance"));
			if (born == null) {
				return c.text("Please enter your date of birth", "Veuillez indiquer votre date de naissance");
			}
			if (born.plusYears(18).isAfter(LocalDate.now(ZoneId.of("Europe/Paris")))) {
				return c.text("You must be 18 or over", "Vous devez avoir 18 ans ou plus");
			}
		}
		if ((all || in.has("id_pays")) && c.lists.country(in.value("id_pays"), false).length() == 0) {
			return c.text("Please choose your country", "Veuillez choisir votre pays");
		}
		return null;
	}

	/** Copies the account fields present in the request (already checked). */
	static void setAccount(Call c, Member m, Xml.Info in) {
		if (in.has("email")) {
			m.email = in.value("email");
		}
		if (in.has("naissance")) {
			m.naissance = Member.birthDate(in.value("naissance")).toString();
		}
		if (in.has("id_pays")) {
			m.idPays = in.value("id_pays");
		}
		if (in.has("id_region")) {
			m.idRegion = in.value("id_region");
		}
		if (in.has("cp")) {
			m.cp = in.value("cp");
		}
		if (in.has("csp")) {
			m.csp = in.value("csp");
		}
		if (in.has("optin")) {
			m.optin = in.value("optin");
		}
		if (in.has("code_insee")) {
			m.codeInsee = in.value("code_insee");
			m.ville = "";
		} else if (in.has("ville")) {
			m.ville = in.value("ville");
			m.codeInsee = "";
		}
	}

	/** The town of a member: the name of its code_insee, else the name it typed. */
	static String town(Call c, Member m) {
		String name = c.lists.townNames.get(m.codeInsee);
		return m.codeInsee.length() > 0 && name != null ? name : m.ville;
	}

	static String dept(Member m) {
		return m.cp.length() >= 2 ? m.cp.substring(0, 2) : "";
	}
}
