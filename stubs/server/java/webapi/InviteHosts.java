package webapi;

import com.sun.net.httpserver.HttpExchange;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * The outside hosts the invite screens reach, answered on this machine (stubs/hosts maps their
 * names here):
 *  - Twitter's OAuth 1.0a PIN flow as twitter4j calls it (twitter4j.properties points its OAuth
 *    URLs at http://api.twitter.example): request_token gives a request token, the authorize page
 *    shows the PIN for it, and access_token trades the request token and that PIN for an access
 *    token, once; a wrong PIN or an unknown token is refused with 401, as Twitter does.
 *  - the picture hosts: a Facebook member's picture, http://graph.facebook.com/<id>/picture, and
 *    the Twitter profile pictures of twitter-followers.json (pictures.twitter.example); each is a
 *    small PNG whose colour is computed from its path.
 */
class InviteHosts {

	private static final Pattern OAUTH_PARAM = Pattern.compile("(oauth_[a-z_]+)=\"([^\"]*)\"");

	/** Request tokens not yet traded: token -> {secret, PIN}. */
	private final Map<String, String[]> requestTokens = new HashMap<String, String[]>();
	private final Store store;

	private InviteHosts(Store store) {
		this.store = store;
	}

	static void register(WebApiServer s) {
		InviteHosts hosts = new InviteHosts(s.store);
		s.page("/oauth/request_token", hosts::requestToken);
		s.page("/oauth/authorize", hosts::authorize);
		s.page("/oauth/access_token", hosts::accessToken);
		s.page("/[0-9]+/picture", InviteHosts::picture);
		s.page("/sticky/default_profile_images/[a-z0-9_]+\\.png", InviteHosts::picture);
	}

	/** A new request token for the consumer that signed the request. */
	Page.Answer requestToken(HttpExchange ex, byte[] body) {
		Map<String, String> oauth = oauth(ex);
		if (oauth.get("oauth_consumer_key") == null || oauth.get("oauth_signature") == null) {
			return text(401, "Failed to validate oauth signature and token");
		}
		String token = store.token(24), secret = store.token(32);
		String pin = String.valueOf(1000000 + Math.abs(token.hashCode() % 9000000));
		requestTokens.put(token, new String[] { secret, pin });
		return text(200, "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
	}

	/** The page the user signs in on: it shows the PIN of the request token to type in the app. */
	Page.Answer authorize(HttpExchange ex, byte[] body) {
		String token = query(ex, "oauth_token");
		String[] pending = token == null ? null : requestTokens.get(token);
		if (pending == null) {
			return html(404, "<html><body><p>This page is no longer valid.</p></body></html>");
		}
		return html(200, "<html><body><p>You've granted access to the app. Enter this PIN to complete the authorization process:</p>"
				+ "<code id=\"oauth_pin\">" + pending[1] + "</code></body></html>");
	}

	/**
	 * The access token for a request token (in the Authorization header) and its PIN (oauth_verifier,
	 * which twitter4j posts in the body); the request token is then used up.
	 */
	Page.Answer accessToken(HttpExchange ex, byte[] body) {
		Map<String, String> oauth = oauth(ex);
		for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
			if (pair.startsWith("oauth_verifier=")) {
				oauth.put("oauth_verifier", java.net.URLDecoder.decode(pair.substring(15), StandardCharsets.UTF_8));
			}
		}
		String token = oauth.get("oauth_token");
		String[] pending = token == null ? null : requestTokens.get(token);
		if (pending == null) {
			return text(401, "Invalid request token");
		}
		if (!pending[1].equals(oauth.get("oauth_verifier"))) {
			return text(401, "Error processing your OAuth request: Invalid oauth_verifier parameter");
		}
		requestTokens.remove(token);
		return text(200, "oauth_token=" + store.token(40) + "&oauth_token_secret=" + store.token(40));
	}

	/** A 48 x 48 PNG in a colour computed from the path. */
	static Page.Answer picture(HttpExchange ex, byte[] body) throws Exception {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(ex.getRequestURI().getPath().hashCode() & 0xffffff).getRGB();
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return new Page.Answer(200, "image/png", png.toByteArray());
	}

	/** The oauth_ parameters of the Authorization header (twitter4j sends them there), decoded. */
	private static Map<String, String> oauth(HttpExchange ex) {
		Map<String, String> params = new HashMap<String, String>();
		String header = ex.getRequestHeaders().getFirst("Authorization");
		if (header != null) {
			Matcher m = OAUTH_PARAM.matcher(header);
			while (m.find()) {
				params.put(m.group(1), java.net.URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static String query(HttpExchange ex, String name) {
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return null;
	}

	private static Page.Answer text(int status, String text) {
		return new Page.Answer(status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static Page.Answer html(int status, String html) {
		return new Page.Answer(status, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}
}
