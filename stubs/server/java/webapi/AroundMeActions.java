package webapi;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Action search as AroundMe and MyChat send it (WebApisConstant.getAroundmeUrlWithFilter): with
 * the device position (user_lat, user_lon, distance in metres) it gives the members within that
 * distance, nearest first; without it (GPS off: id_pays, id_region) the members of that country
 * and region. Both honour online, photo and age_de/age_a, leave out me, hidden and suspended
 * members and any blacklist between us, and page with search_from/search_nb.
 */
class AroundMeActions {

	/** Distance meaning "no limit" (GVConstants.DISTANCE_ALL). */
	static final double DISTANCE_ALL = 1000000000;
	static final double EARTH_M = 6371000;

	static void search(Call c) {
		Xml.Info in = c.info();
		double[] from = position(in.value("user_lat"), in.value("user_lon"));
		double limit = number(in.value("distance"), DISTANCE_ALL);
		List<Member> found = new ArrayList<Member>();
		List<Double> distances = new ArrayList<Double>();
		for (Member m : c.store.members.values()) {
			if (m == c.me || !"1".equals(m.onlineSoft) || m.suspended || ContactActions.blocked(c.store, c.me, m)
					|| !matches(c, in, m)) {
				continue;
			}
			double d = -1;
			if (from != null) {
				double[] at = position(m.lat, m.lon);
				d = at == null ? -1 : metres(from, at);
				if (limit < DISTANCE_ALL && (d < 0 || d > limit)) {
					continue;
				}
			} else if ((in.value("id_pays").length() > 0 && !in.value("id_pays").equals(m.idPays))
					|| (in.value("id_region").length() > 0 && !in.value("id_region").equals(m.idRegion))) {
				continue;
			}
			found.add(m);
			distances.add(d);
		}
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < found.size(); i++) {
			order.add(i);
		}
		// nearest first; members without a position after the others
		order.sort(Comparator.comparingDouble(i -> distances.get(i) < 0 ? Double.MAX_VALUE : distances.get(i)));
		int first = (int) number(in.value("search_from"), 0);
		int count = (int) number(in.value("search_nb"), 20);
		c.out.ok();
		for (int i = Math.max(first, 0); i < order.size() && i < first + count; i++) {
			result(c, found.get(order.get(i)), distances.get(order.get(i)));
		}
	}

	/** The online, photo and age filters of the request. */
	static boolean matches(Call c, Xml.Info in, Member m) {
		if (in.value("online").equals("1") && !c.store.online(m)) {
			return false;
		}
		if (in.value("photo").equals("1") && !m.photos.containsKey("photo_soft")) {
			return false;
		}
		if (in.has("age_de") || in.has("age_a")) {
			double age = number(m.age(), -1);
			return age >= number(in.value("age_de"), 18) && age <= number(in.value("age_a"), 99);
		}
		return true;
	}

	/** One search_result; distance in whole metres, empty when unknown. */
	static void result(Call c, Member m, double distance) {
		c.out.open("search_result");
		ProfileActions.identity(c, m);
		c.out.add("type_relation", String.join(",", ProfileActions.answer(m, "prof_type_relation_lbl")))
				.add("distance", distance < 0 ? "" : String.valueOf(Math.round(distance)));
		PhotoActions.card(c, m);
		c.out.add("albumA", ProfileActions.flag(m.photos.containsKey("photo_soft") || m.photos.keySet().stream()
				.anyMatch(slot -> slot.startsWith("album_soft_"))));
		c.out.close("search_result");
	}

	/** {lat, lon} in degrees, or null when unknown (empty, not a number, or 0.0 / 0.0). */
	static double[] position(String lat, String lon) {
		double a = number(lat, 0), b = number(lon, 0);
		return a == 0 && b == 0 ? null : new double[] { a, b };
	}

	/** Great-circle distance in metres. */
	static double metres(double[] p, double[] q) {
		double dLat = Math.toRadians(q[0] - p[0]), dLon = Math.toRadians(q[1] - p[1]);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(p[0])) * Math.cos(Math.toRadians(q[0])) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * EARTH_M * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** The number in text (the client may send "1.0E12 "), or the default. */
	static double number(String text, double otherwise) {
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}
}
