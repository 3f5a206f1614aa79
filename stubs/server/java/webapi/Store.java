package webapi;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in holds, in memory: members, sessions, the uploaded picture files, the
 * lists members keep about each other, and the mails the site would have sent. The server calls
 * actions one at a time while holding this object's lock.
 */
class Store {

	/** A member counts as online this long after the last request of one of its sessions. */
	static final long ONLINE_MS = 15 * 60 * 1000L;

	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private final SecureRandom random = new SecureRandom();
	private int nextMemberId = 1001;
	private int nextNumber = 1;
	/** Next id of a saved search (search area). */
	int nextSearchId = 1;

	/** Members by id, in order of creation. */
	final Map<String, Member> members = new LinkedHashMap<String, Member>();
	/** MSESSID to member id. */
	final Map<String, String> sessions = new HashMap<String, String>();
	/** Picture files by URL path. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Lists members keep, by list name (favoris, selection, liste_noire, ...): owner id to ids. */
	final Map<String, Map<String, Set<String>>> relations = new HashMap<String, Map<String, Set<String>>>();
	/** Winks sent, oldest first: {from id, to id, date}. */
	final List<String[]> winks = new ArrayList<String[]>();
	/** Mails the site sent: {to, subject, text}. */
	final List<String[]> outbox = new ArrayList<String[]>();
	/** Mailbox messages and chat conversations, oldest first. */
	final List<MailActions.Mail> mails = new ArrayList<MailActions.Mail>();
	final List<ChatActions.Dial> dials = new ArrayList<ChatActions.Dial>();
	/** Messages members wrote to the site's staff (contact): {member id, text, date}. */
	final List<String[]> staffMail = new ArrayList<String[]>();

	/** The server-status answer: "0", or "10001" with a message for maintenance. */
	String status = "0";
	String statusMessage = "";

	/** The promotion on offer, set only by a test's own call; null = none. */
	String promoCode;
	int promoDays;
	/** Members who validated the promotion. */
	final Set<String> promoUsed = new LinkedHashSet<String>();

	/** The ads held, by screen, and the info popups (AdActions). */
	final Map<String, AdActions.Ad> ads = new HashMap<String, AdActions.Ad>();
	final List<AdActions.InfoPopup> infoPopups = new ArrayList<AdActions.InfoPopup>();

	/** Private albums (AlbumActions): pending requests by owner id, asker id to the date asked. */
	final Map<String, Map<String, String>> apRequests = new LinkedHashMap<String, Map<String, String>>();
	/** Private albums: grants by owner id, viewer id to the date given. */
	final Map<String, Map<String, String>> apGranted = new LinkedHashMap<String, Map<String, String>>();

	Member add(String pseudo, String password, String civil, String naissance, String email) {
		Member m = new Member(String.valueOf(nextMemberId++), pseudo, password, civil, naissance, email);
		members.put(m.id, m);
		return m;
	}

	Member member(String id) {
		return id == null ? null : members.get(id.trim());
	}

	Member byPseudo(String pseudo) {
		for (Member m : members.values()) {
			if (pseudo != null && m.pseudo.equalsIgnoreCase(pseudo.trim())) {
				return m;
			}
		}
		return null;
	}

	Member byEmail(String email) {
		for (Member m : members.values()) {
			if (email != null && m.email.equalsIgnoreCase(email.trim())) {
				return m;
			}
		}
		return null;
	}

	String newSession(Member m) {
		String sid = token(32);
		sessions.put(sid, m.id);
		return sid;
	}

	Member session(String sid) {
		return sid == null ? null : member(sessions.get(sid.trim()));
	}

	boolean online(Member m) {
		return sessions.containsValue(m.id) && "1".equals(m.onlineSoft)
				&& System.currentTimeMillis() - m.lastActivity < ONLINE_MS;
	}

	/** The ids owner keeps in a list; created empty on first use. */
	Set<String> list(String name, String ownerId) {
		Map<String, Set<String>> byOwner = relations.get(name);
		if (byOwner == null) {
			byOwner = new HashMap<String, Set<String>>();
			relations.put(name, byOwner);
		}
		Set<String> ids = byOwner.get(ownerId);
		if (ids == null) {
			ids = new LinkedHashSet<String>();
			byOwner.put(ownerId, ids);
		}
		return ids;
	}

	boolean inList(String name, String ownerId, String id) {
		Map<String, Set<String>> byOwner = relations.get(name);
		return byOwner != null && byOwner.containsKey(ownerId) && byOwner.get(ownerId).contains(id);
	}

	void notify(Member to, Member from, int type, String externalId) {
		Member.Notification n = new Member.Notification();
		n.id = String.valueOf(nextNumber++);
		n.fromId = from == null ? "" : from.id;
		n.type = String.valueOf(type);
		n.externalId = externalId == null ? "" : externalId;
		n.date = now();
		to.notifications.add(n);
	}

	String token(int length) {
		StringBuilder b = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			b.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
		}
		return b.toString();
	}

	/** A visit to viewed's profile: kept in its visits, counted new (nb_new_vu) and notified (type 16). */
	void visit(Member viewer, Member viewed) {
		viewed.visits.add(new String[] { viewer.id, now() });
		viewed.bump("nb_new_vu");
		notify(viewed, viewer, 16, viewer.id);
	}

	/** Server time in the site's zone, yyyy-MM-dd HH:mm:ss. */
	static String now() {
		return LocalDateTime.now(ZoneId.of("Europe/Paris")).format(DATE);
	}

	static String format(LocalDateTime time) {
		return time.format(DATE);
	}

	static LocalDateTime parse(String date) {
		return LocalDateTime.parse(date, DATE);
	}
}
