/*
 * Stands in for the app's web API, which cannot be reached here:
 *  - the API endpoint GVConstants.mobiletURL(), http://mobile.app-one.example/android/index.php
 *    (every action=..., answered in XML as the client's parsers read it);
 *  - the picture host GVConstants.baseURL(), http://www.app-one.example (the photos members
 *    upload with photo_add, at the paths the replies give);
 *  - the server-status page GVConstants.SERVER_STATUS_URL and the one SyreLorSplash calls,
 *    http://www.status-host.example/app/androidcheckserverstatus.php and
 *    http://www.server-status.example/app/androidcheckserverstatus.php (JSON);
 *  - the outside hosts of the invite screens (InviteHosts): Twitter's OAuth pages, which
 *    twitter4j reaches through its settings (src/test/resources/twitter4j.properties), and the
 *    Facebook and Twitter picture hosts.
 * The contract is the client's: requests as prilaRex/WebApisConstant builds them, replies as the
 * parsers (parsers/, prilaRex/, the screens' inline handlers) read them. Everything is held in
 * memory; every reply is computed from what the server holds and from the request.
 *
 * stubs/hosts maps the host names to 127.0.0.1 (surefire passes -Djdk.net.hosts.file), and the
 * URLs have no port, so by default the server listens on 127.0.0.1:80. Settings (system
 * properties, or the constructor's arguments), with their defaults:
 *   webapi.host      address to listen on                        127.0.0.1
 *   webapi.port      port                                        80
 *   webapi.password  API password the hash is checked against    API_PASSWORD_PLACEHOLDER
 *                    (WebApisConstant.API_password)
 *   webapi.data      directory of parametres.txt, communes.txt   stubs/server
 *   webapi.baseurl   base of the absolute picture URLs           http://www.app-one.example
 *
 * In a test: WebApiServer.start() before the app makes requests, WebApiServer.stop() at the end;
 * WebApiServer.get() gives the running server for the test's own calls (addMember, ...).
 *
 * Each area of the API is a class of this package that registers its actions with on(...) in its
 * static register(WebApiServer); AREAS lists them.
 */
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import javax.imageio.ImageIO;

public class WebApiServer {

	public static final String DEFAULT_API_PASSWORD = "API_PASSWORD_PLACEHOLDER";
	/** Path of the API endpoint in mobiletURL(). */
	static final String API_PATH = "/android/index.php";
	static final String STATUS_PAGE = "/androidcheckserverstatus.php";

	/** The areas of the API; each registers its actions. */
	private static final List<Consumer<WebApiServer>> AREAS = List.of(
			SiteActions::register,
			AccountActions::register,
			ProfileActions::register,
			PhotoActions::register,
			SubscriptionActions::register,
			PreferenceActions::register,
			AdActions::register,
			InviteHosts::register,
			ContactActions::register,
			AlbumActions::register,
			MyAccountActions::register,
			MailActions::register,
			ChatActions::register,
			WinkActions::register,
			NotificationActions::register,
			SearchActions::register);

	private static WebApiServer running;

	final Store store = new Store();
	final Parameters lists;
	final String apiPassword;
	final String baseUrl;
	private final InetSocketAddress address;
	private final Map<String, Action> actions = new HashMap<String, Action>();
	/** Actions answered without a valid session. */
	private final Set<String> open = new HashSet<String>();
	/** Pages of the other hosts the stand-in answers, outside the API endpoint, by path pattern. */
	private final Map<String, Page> pages = new HashMap<String, Page>();
	private HttpServer http;
	private ExecutorService pool;
	/** The actions asked for with a good hash, in order; "status" for the server-status page. */
	private final List<String> served = new ArrayList<String>();

	/** A server configured from the system properties (see the top of this file). */
	public WebApiServer() throws IOException {
		this(System.getProperty("webapi.host", "127.0.0.1"),
				Integer.getInteger("webapi.port", 80),
				System.getProperty("webapi.password", DEFAULT_API_PASSWORD),
				new File(System.getProperty("webapi.data", "stubs/server")),
				System.getProperty("webapi.baseurl", "http://www.app-one.example"));
	}

	public WebApiServer(String host, int port, String apiPassword, File dataDir, String baseUrl) throws IOException {
		this.address = new InetSocketAddress(host, port);
		this.apiPassword = apiPassword;
		this.baseUrl = baseUrl;
		this.lists = new Parameters(dataDir);
		for (Consumer<WebApiServer> area : AREAS) {
			area.accept(this);
		}
	}

	/** Registers an action; session says whether it needs a valid MSESSID. */
	void on(String action, boolean session, Action work) {
		actions.put(action, work);
		if (!session) {
			open.add(action);
		}
	}

	/** Registers a page of another host the stand-in answers; pathPattern is a regular expression. */
	void page(String pathPattern, Page work) {
		pages.put(pathPattern, work);
	}

	/** The page whose pattern the path matches, or null. */
	private Page pageFor(String path) {
		for (Map.Entry<String, Page> p : pages.entrySet()) {
			if (path.matches(p.getKey())) {
				return p.getValue();
			}
		}
		return null;
	}

	/** Starts the server of the system properties, once; returns the running one. */
	public static synchronized WebApiServer start() throws IOException {
		if (running == null) {
			running = new WebApiServer().listen();
		}
		return running;
	}

	/** Stops the server start() started, and forgets everything it held. */
	public static synchronized void stop() {
		if (running != null) {
			running.close();
			running = null;
		}
	}

	/** The server start() started, or null. */
	public static synchronized WebApiServer get() {
		return running;
	}

	public synchronized WebApiServer listen() throws IOException {
		http = HttpServer.create(address, 50);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "webapi");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
		return this;
	}

	public synchronized void close() {
		if (http != null) {
			http.stop(0);
			pool.shutdownNow();
			http = null;
		}
	}

	// ----- the test's own calls -----

	/**
	 * Adds a member as if it had registered: pseudo, password, civil (1 man, 2 woman), birth date
	 * yyyy-MM-dd, e-mail. It is visible and has no subscription; the returned member has setters
	 * for the place, position, mood and profile answers.
	 */
	public Member addMember(String pseudo, String password, String civil, String naissance, String email) {
		synchronized (store) {
			return store.add(pseudo, password, civil, naissance, email);
		}
	}

	/**
	 * Puts a picture (JPEG or PNG bytes) in a photo slot of the member (photo_soft,
	 * album_soft_1..5, album_prive_1..6), as its own upload would.
	 */
	public void addPhoto(String pseudo, String slot, byte[] picture) throws IOException {
		synchronized (store) {
			PhotoActions.put(store, store.byPseudo(pseudo), slot, ImageIO.read(new ByteArrayInputStream(picture)));
		}
	}

	/** The member with that pseudo (any case), or null. */
	public Member member(String pseudo) {
		synchronized (store) {
			return store.byPseudo(pseudo);
		}
	}

	/** The mails the site sent (password reminders, ...): {to, subject, text}. */
	public List<String[]> outbox() {
		synchronized (store) {
			return new ArrayList<String[]>(store.outbox);
		}
	}

	/** The messages members wrote to the site's staff: {member id, text, date}. */
	public List<String[]> staffMail() {
		synchronized (store) {
			return new ArrayList<String[]>(store.staffMail);
		}
	}

	/** Whether the member owner keeps the member other in a list (favoris, selection, flash, ap_requests, ...). */
	public boolean inList(String list, Member owner, Member other) {
		synchronized (store) {
			return store.inList(list, owner.id, other.id);
		}
	}

	/** Gives a member a plain picture in a slot (photo_soft, album_soft_1..5, album_prive_1..6), as an upload would. */
	public void addPhoto(Member m, String slot) throws IOException {
		synchronized (store) {
			PhotoActions.put(store, m, slot, new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB));
		}
	}

	/** The titles of a member's saved searches, in order. */
	public List<String> savedSearches(Member m) {
		synchronized (store) {
			List<String> titles = new ArrayList<String>();
			for (SearchActions.Saved s : m.searches.values()) {
				titles.add(s.title);
			}
			return titles;
		}
	}

	/** Sets the server-status answer: "0", or "10001" and a message shown by the splash. */
	public void setServerStatus(String status, String message) {
		synchronized (store) {
			store.status = status;
			store.statusMessage = message;
		}
	}

	/** The actions the app asked for so far, in order ("status" for the server-status page). */
	public List<String> served() {
		synchronized (store) {
			return new ArrayList<String>(served);
		}
	}

	/** viewer looks at viewed's profile, recorded as profil_visu_complet records a visit. */
	public void visit(String viewer, String viewed) {
		synchronized (store) {
			store.visit(store.byPseudo(viewer), store.byPseudo(viewed));
		}
	}

	/** Offers a free-subscription promotion of that many days under that code; null code = none. */
	public void setPromotion(String code, int days) {
		synchronized (store) {
			store.promoCode = code;
			store.promoDays = days;
		}
	}

	/**
	 * Holds an ad for a screen (ad_screen: splash, contact, ...): type 1 an image (img, a URL;
	 * on the picture host it serves a plain banner) opening link, 2 a question (textClosed, then textOpened and link), 3 an ad network unit;
	 * a null type removes it.
	 */
	public void setAd(String screen, String id, String type, String img, String link, String textClosed, String textOpened) {
		synchronized (store) {
			AdActions.Ad ad = new AdActions.Ad();
			ad.id = id;
			ad.type = type;
			ad.img = img;
			ad.link = link;
			ad.textClosed = textClosed;
			ad.textOpened = textOpened;
			if (type == null) {
				store.ads.remove(screen);
			} else {
				store.ads.put(screen, ad);
			}
			if (img != null && img.startsWith(baseUrl + "/")) {
				store.files.put(img.substring(baseUrl.length()), AdActions.banner());
			}
		}
	}

	/** How many views ad_count_see_answer counted for the ad of that id. */
	public int adViews(String id) {
		synchronized (store) {
			for (AdActions.Ad ad : store.ads.values()) {
				if (ad.id.equals(id)) {
					return ad.views;
				}
			}
			return 0;
		}
	}

	/** An info popup for a section (0-11) of the app, sent once to each member with the badges. */
	public void addInfoPopup(int section, String title, String content, String moreUrl) {
		synchronized (store) {
			AdActions.InfoPopup p = new AdActions.InfoPopup();
			p.section = String.valueOf(section);
			p.title = title;
			p.content = content;
			p.moreUrl = moreUrl;
			store.infoPopups.add(p);
		}
	}

	// ----- HTTP -----

	private void handle(HttpExchange ex) throws IOException {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getRawPath();
			if (path.endsWith(STATUS_PAGE)) {
				String json;
				synchronized (store) {
					served.add("status");
					json = "{\"Status\":\"" + json(store.status) + "\",\"ErrorMessage\":\"" + json(store.statusMessage) + "\"}";
				}
				send(ex, 200, "application/json; charset=ISO-8859-1", json.getBytes(StandardCharsets.ISO_8859_1));
			} else if (path.equals(API_PATH)) {
				Call c = new Call(this, ex.getRequestURI().getRawQuery(), body,
						ex.getRequestHeaders().getFirst("Content-Type"));
				synchronized (store) {
					dispatch(c);
				}
				send(ex, 200, "text/xml; charset=UTF-8", c.out.bytes());
			} else if (pageFor(path) != null) {
				Page.Answer answer;
				synchronized (store) {
					answer = pageFor(path).answer(ex, body);
				}
				send(ex, answer.status, answer.type, answer.bytes);
			} else {
				byte[] file;
				synchronized (store) {
					file = store.files.get(path);
				}
				if (file == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
				} else {
					send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.US_ASCII));
		} finally {
			ex.close();
		}
	}

	/** Checks the hash and the session, then runs the action. */
	private void dispatch(Call c) {
		String action = c.param("action");
		if (!md5(c.param("code") + apiPassword).equalsIgnoreCase(String.valueOf(c.param("hash")))) {
			c.out.ko("bad hash", "1");
			return;
		}
		served.add(action);
		Action work = action == null ? null : actions.get(action);
		if (work == null) {
			c.out.ko(c.text("Unknown action", "Action inconnue"), "1");
			return;
		}
		c.me = store.session(c.param("MSESSID"));
		if (c.me == null && !open.contains(action)) {
			c.out.expired();
			return;
		}
		if (c.me != null) {
			c.me.lastActivity = System.currentTimeMillis();
		}
		try {
			work.run(c);
		} catch (Exception e) {
			e.printStackTrace();
			c.out.ko(c.text("Server error", "Erreur du serveur"), "1");
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String json(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/** Lower-case hex MD5 of the ISO-8859-1 bytes, as WebApisConstant.getMD5 computes it. */
	static String md5(String value) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.ISO_8859_1));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
