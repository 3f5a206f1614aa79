package webapi;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The option lists of action "parametres" (parametres.txt) and the towns of action get_communes
 * (communes.txt), read from the stand-in's data directory. Labels exist in English and French;
 * the request's device_app_lang picks one.
 */
class Parameters {

	/** The ideal-partner attributes GYMIdealParser reads as g{1,2}_id{h,f}_<attribute>. */
	static final List<String> IDEAL = Arrays.asList("orientation", "qui_cherche", "origines", "langues",
			"yeux", "cheveux", "cheveux_nx", "style", "etudes", "astro", "enfants", "opinion_tabac",
			"religion", "tabac");

	/** Lists written with their own layout, before the others. */
	private static final List<String> HEAD = Arrays.asList("pays", "regions", "humeurs", "csps");

	static class Item {
		String id;
		String en;
		String fr;
		/** pays: has regions (1/0); regions: the country id. */
		String extra1 = "";
		/** pays: has communes (1/0). */
		String extra2 = "";

		String name(boolean french) {
			return french ? fr : en;
		}
	}

	String version = "1";
	/** Lists by their name in the file, in file order. */
	final Map<String, List<Item>> lists = new LinkedHashMap<String, List<Item>>();
	/** Towns by "id_pays|cp": {code_insee, name}. */
	final Map<String, List<String[]>> towns = new HashMap<String, List<String[]>>();
	/** Town names by code_insee. */
	final Map<String, String> townNames = new HashMap<String, String>();

	Parameters(File dir) throws IOException {
		for (String line : lines(new File(dir, "parametres.txt"))) {
			String[] c = line.split("\\|", -1);
			if (c[0].equals("version")) {
				version = c[1];
				continue;
			}
			Item item = new Item();
			item.id = c[1];
			if (c[0].equals("regions")) {
				item.extra1 = c[2];
				item.en = c[3];
				item.fr = c[4];
			} else {
				item.en = c[2];
				item.fr = c[3];
				if (c[0].equals("pays")) {
					item.extra1 = c[4];
					item.extra2 = c[5];
				}
			}
			List<Item> list = lists.get(c[0]);
			if (list == null) {
				list = new ArrayList<Item>();
				lists.put(c[0], list);
			}
			list.add(item);
		}
		for (String line : lines(new File(dir, "communes.txt"))) {
			String[] c = line.split("\\|", -1);
			String key = c[0] + "|" + c[1];
			List<String[]> list = towns.get(key);
			if (list == null) {
				list = new ArrayList<String[]>();
				towns.put(key, list);
			}
			list.add(new String[] { c[2], c[3] });
			townNames.put(c[2], c[3]);
		}
	}

	private static List<String> lines(File file) throws IOException {
		List<String> kept = new ArrayList<String>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				kept.add(line.trim());
			}
		}
		return kept;
	}

	/**
	 * The items of an attribute for one gender set (g1 men, g2 women): the list named
	 * "g1_<attribute>" or "g2_<attribute>" when the file has one, else the shared list. An
	 * ideal-partner attribute idh_x / idf_x uses the men's / women's variant of x.
	 */
	List<Item> list(String set, String attribute) {
		if (attribute.startsWith("idh_") || attribute.startsWith("idf_")) {
			return list(attribute.startsWith("idh_") ? "g1" : "g2", attribute.substring(4));
		}
		List<Item> own = lists.get(set + "_" + attribute);
		return own != null ? own : lists.get(attribute);
	}

	/** Label of one id, or "" when the list or the id is unknown. civil 2 picks the women's set. */
	String label(String attribute, String id, String civil, boolean french) {
		List<Item> items = list("2".equals(civil) ? "g2" : "g1", attribute);
		if (items != null && id != null) {
			for (Item item : items) {
				if (item.id.equals(id.trim())) {
					return item.name(french);
				}
			}
		}
		return "";
	}

	boolean isList(String attribute) {
		return list("g1", attribute) != null;
	}

	String country(String id, boolean french) {
		return label("pays", id, "1", french);
	}

	/** The towns of a postcode in a country, {code_insee, name}. */
	List<String[]> towns(String idPays, String cp) {
		List<String[]> list = towns.get(idPays.trim() + "|" + cp.trim());
		return list == null ? new ArrayList<String[]>() : list;
	}

	/** Writes the whole parameter document: every list, in both gender sets and the ideal sets. */
	void write(Reply r, boolean french) {
		r.ok();
		r.add("version", version);
		for (Item c : lists.get("pays")) {
			r.open("pays").add("id", c.id).add("nom", c.name(french)).add("region", c.extra1)
					.add("communes", c.extra2).close("pays");
		}
		for (Item c : lists.get("regions")) {
			r.open("regions").add("id", c.id).add("id_pays", c.extra1).add("nom", c.name(french))
					.close("regions");
		}
		for (String name : Arrays.asList("humeurs", "csps")) {
			items(r, name, lists.get(name), french);
		}
		List<String> written = new ArrayList<String>(HEAD);
		for (String name : lists.keySet()) {
			String attribute = name.matches("g[12]_.*") ? name.substring(3) : name;
			if (!written.contains(attribute)) {
				written.add(attribute);
				items(r, "g1_" + attribute, list("g1", attribute), french);
				items(r, "g2_" + attribute, list("g2", attribute), french);
			}
		}
		for (String set : Arrays.asList("g1", "g2")) {
			for (String partner : Arrays.asList("idh_", "idf_")) {
				for (String attribute : IDEAL) {
					items(r, set + "_" + partner + attribute, list(set, partner + attribute), french);
				}
			}
		}
	}

	/** One element per item, named after the list, holding id then nom. */
	private static void items(Reply r, String element, List<Item> items, boolean french) {
		if (items != null) {
			for (Item item : items) {
				r.open(element).add("id", item.id).add("nom", item.name(french)).close(element);
			}
		}
	}
}
