package webapi;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Search: the result lists of the search screens (search with info_id 1, search_pseudo), filtered,
 * sorted and paged from the members held, and the member's saved searches (searches_saved, search_saved_delete). A search sent with
 * search_id 0 and a search_title is saved under that title; one sent with the id of a saved
 * search replaces that search's criteria.
 */
class SearchActions {

	/** Criteria sent as profile ids: the search element and the profile field it is matched with. */
	private static final Map<String, String> FIELDS = new LinkedHashMap<String, String>();
	static {
		for (String name : Arrays.asList("proche", "apparence", "aspect_sexe", "bonnet", "cheveux",
				"cheveux_nx", "circoncis", "langues", "orientation", "origines", "pratiques_sportives",
				"rapport_protege", "role", "tailleSexe", "temps_libre", "yeux", "enfants", "je_cherche")) {
			FIELDS.put(name, "prof_" + name);
		}
		FIELDS.put("type_relation", "prof_type_relation_lbl");
	}

	/** Fields of a search request that are not criteria (not kept in a saved search). */
	private static final List<String> NOT_CRITERIA = Arrays.asList("id_membre", "info_id", "search_from",
			"search_nb", "date", "search_id", "search_title");

	/** One saved search: its title and the criteria elements as sent, in order. */
	static class Saved {
		String id;
		String title;
		final List<String[]> criteria = new ArrayList<String[]>();
	}

	static void register(WebApiServer s) {
		s.on("search", true, SearchActions::search);
		s.on("search_pseudo", true, SearchActions::search);
		s.on("searches_saved", true, SearchActions::saved);
		s.on("search_saved_delete", true, SearchActions::delete);
	}

	/**
	 * The page search_from / search_nb of the members matching the request, nearest first (members
	 * without a known position last), then in order of registration. search_pseudo matches the
	 * pseudo by substring, any case. Nobody sees himself, hidden or suspended members, nor
	 * members on either side of a blacklist.
	 */
	static void search(Call c) {
		Xml.Info in = c.info();
		if ("search".equals(in.value("info_id"))) {
			// the around-me lists (AroundMe, MyChat: getAroundmeUrlWithFilter) have their own rules
			AroundMeActions.search(c);
			return;
		}
		boolean byPseudo = "search_pseudo".equals(c.param("action"));
		String savedId = null;
		if (!byPseudo && in.has("search_id") && in.value("search_title").length() > 0) {
			savedId = save(c, in);
		}
		double[] from = AroundMeActions.position(in.value("user_lat"), in.value("user_lon"));
		if (from == null) {
			from = AroundMeActions.position(c.me.lat, c.me.lon);
		}
		final double[] here = from;
		List<Member> found = new ArrayList<Member>();
		for (Member m : c.store.members.values()) {
			if (m != c.me && !m.suspended && "1".equals(m.onlineSoft)
					&& !ContactActions.blocked(c.store, c.me, m)
					&& (byPseudo ? m.pseudo.toLowerCase().contains(in.value("pseudo").toLowerCase()) : matches(c, in, m, here))) {
				found.add(m);
			}
		}
		if (!byPseudo && "5".equals(in.value("type_s"))) {
			found.sort(Comparator.comparingInt((Member m) -> -m.visits.size()));
		} else {
			found.sort(Comparator.comparingDouble((Member m) -> {
				double d = distance(here, m);
				return d < 0 ? Double.MAX_VALUE : d;
			}));
		}
		int start = number(in.value("search_from"), 0);
		int count = number(in.value("search_nb"), 25);
		c.out.ok();
		AdActions.adMessage(c, "search");
		if (savedId != null) {
			c.out.add("search_id", savedId);
		}
		for (int i = Math.max(0, start); i < found.size() && i < start + count; i++) {
			// one search_result, as the around-me lists give it
			AroundMeActions.result(c, found.get(i), distance(here, found.get(i)));
		}
	}

	/** Whether a member meets every criterion the request sets; unknown criteria are ignored. */
	static boolean matches(Call c, Xml.Info in, Member m, double[] here) {
		for (Map.Entry<String, String> f : FIELDS.entrySet()) {
			List<String> wanted = in.all(f.getKey());
			if (!wanted.isEmpty() && !anyOf(wanted, ProfileActions.answer(m, f.getValue()))) {
				return false;
			}
		}
		if (!in.all("humeur").isEmpty() && !in.all("humeur").contains(m.humeur)) {
			return false;
		}
		if (!in.all("civil_couple").isEmpty() && !in.all("civil_couple").contains(m.civil)) {
			return false;
		}
		if (in.value("a_enfants").length() > 0) {
			List<String> kids = ProfileActions.answer(m, "prof_enfants_nb");
			boolean has = !kids.isEmpty() && !kids.contains("1");
			if (has != in.value("a_enfants").equals("1")) {
				return false;
			}
		}
		int size = number(first(ProfileActions.answer(m, "prof_taille")), -1);
		int minSize = number(in.value("taille_de"), 139);
		int maxSize = number(in.value("taille_a"), 201);
		if ((minSize > 139 || maxSize < 201) && (size < 0 || size < minSize || size > maxSize)) {
			return false;
		}
		int age = number(m.age(), -1);
		int minAge = number(in.value("age_de"), 18);
		int maxAge = number(in.value("age_a"), 99);
		if (age < 0 || age < minAge || (maxAge < 99 && age > maxAge)) {
			return false;
		}
		if (in.value("online").equals("1") && !c.store.online(m)) {
			return false;
		}
		if (in.value("photo").equals("1") && !m.photos.containsKey("photo_soft")) {
			return false;
		}
		if (!place(c, in, m)) {
			return false;
		}
		double limit = AroundMeActions.number(in.value("distance"), AroundMeActions.DISTANCE_ALL);
		if (limit < AroundMeActions.DISTANCE_ALL && here != null) {
			double d = distance(here, m);
			if (d < 0 || d > limit) {
				return false;
			}
		}
		if (in.value("nb_days").length() > 0
				&& Store.parse(m.inscription).isBefore(Store.parse(Store.now()).minusDays(number(in.value("nb_days"), 0)))) {
			return false;
		}
		if (in.value("naissance").length() > 0) {
			LocalDate day = Member.birthDate(in.value("naissance"));
			LocalDate born = Member.birthDate(m.naissance);
			if (day == null || born == null || day.getMonthValue() != born.getMonthValue()
					|| day.getDayOfMonth() != born.getDayOfMonth()) {
				return false;
			}
		}
		if (in.value("type_s").equals("19") && !ideal(c.me, m)) {
			return false;
		}
		return true;
	}

	/** Country, region, town and postcode, each when sent. */
	private static boolean place(Call c, Xml.Info in, Member m) {
		return (in.value("id_pays").length() == 0 || in.value("id_pays").equals(m.idPays))
				&& (in.value("id_region").length() == 0 || in.value("id_region").equals(m.idRegion))
				&& (in.value("ville").length() == 0 || in.value("ville").equalsIgnoreCase(AccountActions.town(c, m)))
				&& (in.value("cp").length() == 0 || in.value("cp").equalsIgnoreCase(m.cp));
	}

	/**
	 * The searcher's ideal partner (profil_modif_mobile_ideal_h or _f): the gender of that page,
	 * and every answer set there (prof_idh_x / prof_idf_x) among the member's answers to x.
	 */
	private static boolean ideal(Member me, Member m) {
		if (me.idealType.length() == 0) {
			return false;
		}
		String prefix = me.idealType.equals("ideal_h") ? "prof_idh_" : "prof_idf_";
		if (!m.civil.equals(me.idealType.equals("ideal_h") ? "1" : "2")) {
			return false;
		}
		for (Map.Entry<String, List<String>> answer : me.profile.entrySet()) {
			if (answer.getKey().startsWith(prefix) && !answer.getValue().isEmpty()
					&& !anyOf(answer.getValue(), ProfileActions.answer(m, "prof_" + answer.getKey().substring(prefix.length())))) {
				return false;
			}
		}
		return true;
	}

	/** Saves the request's criteria under search_title: a new search for id 0, else that one. */
	private static String save(Call c, Xml.Info in) {
		Saved s = c.me.searches.get(in.value("search_id"));
		if (s == null) {
			s = new Saved();
			s.id = String.valueOf(c.store.nextSearchId++);
			c.me.searches.put(s.id, s);
		}
		s.title = in.value("search_title");
		s.criteria.clear();
		for (Xml.Node n : in.node.kids()) {
			if (!NOT_CRITERIA.contains(n.name) && n.text().length() > 0) {
				s.criteria.add(new String[] { n.name, n.text() });
			}
		}
		return s.id;
	}

	/** The member's saved searches, each a <searches> with id, title, default_search 0 and its criteria. */
	static void saved(Call c) {
		c.out.ok();
		for (Saved s : c.me.searches.values()) {
			c.out.open("searches").add("id", s.id).add("title", s.title).add("default_search", "0");
			for (String[] criterion : s.criteria) {
				c.out.add(criterion[0], criterion[1]);
			}
			c.out.close("searches");
		}
	}

	static void delete(Call c) {
		if (c.me.searches.remove(c.info().value("search_id")) == null) {
			c.out.ko(c.text("This search does not exist", "Cette recherche n'existe pas"), null);
			return;
		}
		c.out.ok().add("data", c.text("Your search is deleted", "Votre recherche est supprimée"));
	}

	// ----- shared -----

	private static boolean anyOf(List<String> wanted, List<String> has) {
		for (String w : wanted) {
			if (has.contains(w)) {
				return true;
			}
		}
		return false;
	}

	private static String first(List<String> values) {
		return values.isEmpty() ? "" : values.get(0);
	}

	private static int number(String text, int otherwise) {
		return (int) AroundMeActions.number(text, otherwise);
	}

	/** Metres from here to the member, or -1 when either position is unknown. */
	static double distance(double[] here, Member m) {
		double[] there = AroundMeActions.position(m.lat, m.lon);
		return here == null || there == null ? -1 : AroundMeActions.metres(here, there);
	}
}
