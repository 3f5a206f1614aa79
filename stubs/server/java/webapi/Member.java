package webapi;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One member held by the stand-in: account data, profile answers (ids as the client sends them),
 * photos, counters and the lists other areas keep about the member. The subscription end date
 * starts at "none" and has no public setter: only a recorded purchase (or a promotion a test set
 * up and the member validated) changes it.
 */
public class Member {

	public static final String NO_DATE = "0000-00-00 00:00:00";

	final String id;
	String pseudo;
	String password;
	String email;
	/** 1 man, 2 woman. */
	String civil;
	/** yyyy-MM-dd. */
	String naissance;
	String idPays = "";
	String idRegion = "";
	String cp = "";
	String codeInsee = "";
	String ville = "";
	String csp = "";
	String optin = "0";
	/** 1 visible, 0 hidden. */
	String onlineSoft = "1";
	String humeur = "";
	String deviceToken = "";
	String lat = "";
	String lon = "";
	boolean suspended;
	/** Time of the last request made with one of the member's sessions, in ms; 0 = never. */
	long lastActivity;
	/** Registration time, yyyy-MM-dd HH:mm:ss (search: new members). */
	String inscription = Store.now();
	/** Saved searches by id (search area). */
	final Map<String, SearchActions.Saved> searches = new LinkedHashMap<String, SearchActions.Saved>();

	private String finAbo = NO_DATE;
	String isRecurrent = "0";
	/** How the last purchase was paid (14: in-app billing), "" without one. */
	String paymentMethod = "";

	/** Profile answers by field name (prof_...): ids for list fields, text for the others. */
	final Map<String, List<String>> profile = new LinkedHashMap<String, List<String>>();
	/** ideal_h or ideal_f: which ideal-partner set the profile shows. */
	String idealType = "";
	/** Photos by slot: photo_soft, album_soft_1..5, album_prive_1..6. */
	final Map<String, Photo> photos = new LinkedHashMap<String, Photo>();
	/** New-item counters by the names the client reads (nb_new_vu, nb_new_bal, ...). */
	final Map<String, Integer> counts = new HashMap<String, Integer>();
	/** Push preferences by name (push_new_bal, ..., stay_online). */
	final Map<String, String> push = new LinkedHashMap<String, String>();
	/** Visits received, newest last: {visitor id, date}. */
	final List<String[]> visits = new ArrayList<String[]>();
	final List<Notification> notifications = new ArrayList<Notification>();

	Member(String id, String pseudo, String password, String civil, String naissance, String email) {
		this.id = id;
		this.pseudo = pseudo;
		this.password = password;
		this.civil = civil;
		this.naissance = naissance;
		this.email = email;
		for (String name : Arrays.asList("push_new_bal", "push_new_chat", "push_new_flash",
				"push_new_in_fav", "push_new_vu", "push_fav_online", "push_ap_access",
				"push_ap_request", "push_mutual_like", "stay_online")) {
			push.put(name, "1");
		}
		// staying online is for subscribers; a new member has it off
		push.put("stay_online", "0");
	}

	/** A photo slot: relative paths of the picture and its three thumbnails, and its state. */
	static class Photo {
		String path;
		String petite;
		String vignette;
		String grande;
		/** 1 shown: the stand-in shows a photo at once (the site's 0 is "under validation"). */
		String valid = "1";
	}

	/** One notification (types: 1 mail, 2 chat, 4 wink, 8 connection, 16 visit, ...). */
	static class Notification {
		String id;
		String fromId;
		String type;
		String externalId;
		String date;
		/** Set once the member's notification list was read. */
		boolean seen;
	}

	public String getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public String getCivil() {
		return civil;
	}

	/** The push registration id the member's device sent last (connexion or donnees2); "" for none. */
	public String getDeviceToken() {
		return deviceToken;
	}

	/** Subscription end, yyyy-MM-dd HH:mm:ss, or 0000-00-00 00:00:00 for none or once it has passed. */
	public String getFinAbo() {
		return premium() ? finAbo : NO_DATE;
	}

	/** A push preference (push_new_bal, ..., stay_online): "1" or "0". */
	public String getPush(String name) {
		return push.get(name);
	}

	/** False once the member made the profile invisible (online_soft 0). */
	public boolean isVisible() {
		return "1".equals(onlineSoft);
	}

	public String getProfileValue(String field) {
		List<String> values = profile.get(field);
		return values == null ? null : String.join(",", values);
	}

	public Member setSuspended(boolean suspended) {
		this.suspended = suspended;
		return this;
	}

	/**
	 * Country id, region id, postcode, and the town: a code_insee of communes.txt, or "" and a
	 * free town name.
	 */
	public Member setPlace(String idPays, String idRegion, String cp, String codeInsee, String ville) {
		this.idPays = idPays;
		this.idRegion = idRegion;
		this.cp = cp;
		this.codeInsee = codeInsee;
		this.ville = ville;
		return this;
	}

	public Member setPosition(double lat, double lon) {
		this.lat = Double.toString(lat);
		this.lon = Double.toString(lon);
		return this;
	}

	/** "lat,lon" as last stored, or "" when the member never gave a position. */
	public String getPosition() {
		return lat.length() == 0 ? "" : lat + "," + lon;
	}

	public String getHumeur() {
		return humeur;
	}

	public Member setHumeur(String humeur) {
		this.humeur = humeur;
		return this;
	}

	public Member setVisible(boolean visible) {
		this.onlineSoft = visible ? "1" : "0";
		return this;
	}

	/** Sets a profile answer as the client would send it: ids of a list, or one text. */
	public Member setProfile(String field, String... values) {
		List<String> list = new ArrayList<String>();
		for (String v : values) {
			if (v != null && v.length() > 0) {
				list.add(v);
			}
		}
		profile.put(field, list);
		return this;
	}

	/**
	 * Adds days to the subscription, from its end while it runs, else from now; returns the new
	 * end. For the subscription and promotion actions only.
	 */
	String extendSubscription(int days) {
		LocalDateTime from = LocalDateTime.now(ZoneId.of("Europe/Paris")).withNano(0);
		if (premium()) {
			from = Store.parse(finAbo);
		}
		finAbo = Store.format(from.plusDays(days));
		return finAbo;
	}

	/** A subscriber while the end date is ahead. */
	boolean premium() {
		return finAbo.compareTo(Store.now()) > 0;
	}

	int count(String name) {
		Integer n = counts.get(name);
		return n == null ? 0 : n;
	}

	void bump(String name) {
		counts.put(name, count(name) + 1);
	}

	/** Age in years from naissance, or "" when it cannot be read. */
	String age() {
		LocalDate born = birthDate(naissance);
		return born == null ? "" : String.valueOf(Period.between(born, LocalDate.now(ZoneId.of("Europe/Paris"))).getYears());
	}

	/** Reads yyyy-M-d (the client may leave month and day unpadded); null when not a date. */
	static LocalDate birthDate(String text) {
		try {
			String[] p = text.trim().split("-");
			return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
		} catch (Exception e) {
			return null;
		}
	}
}
