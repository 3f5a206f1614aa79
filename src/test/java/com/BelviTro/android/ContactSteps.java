package com.BelviTro.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.robolectric.shadows.ShadowDialog;
import webapi.Member;
import webapi.WebApiServer;

/**
 * Steps of the contacts tests: what other members do (through the stand-in's API, as their own
 * app would: log in, add to a list, view a profile, upload a photo), and the rows and dialogs of
 * the screens under test.
 */
public abstract class ContactSteps extends AppTest {

	/** The user leaves the app: the screen in front is paused, as the system does. */
	@org.junit.After
	public void leaveApp() {
		if (screens.front != null && !screens.front.isFinishing()) {
			new android.app.Instrumentation().callActivityOnPause(screens.front);
		}
	}

	/** Registers a member (password "secret1", 30 years old) and returns it. */
	protected Member member(String pseudo, String civil) {
		return server.addMember(pseudo, "secret1", civil, java.time.LocalDate.now().minusYears(30).minusDays(1).toString(),
				pseudo + "@example.org");
	}

	/** Logs a member in through the API and returns its session id. */
	protected String session(String pseudo) throws Exception {
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
		String reply = call(null, "connexion", "<pseudo>" + pseudo + "</pseudo><psswd2>"
				+ md5(("secret1" + date).toUpperCase(Locale.ROOT)) + "</psswd2><date>" + date + "</date>", null);
		Matcher m = Pattern.compile("<MSESSID><!\\[CDATA\\[(.*?)]]>").matcher(reply);
		assertTrue(reply, m.find());
		return m.group(1);
	}

	/** One action of a member's session with the fields of its <info>; returns the reply. */
	protected String call(String sid, String action, String info, byte[] photo) throws Exception {
		String code = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
		String url = GVConstants.mobiletURL() + "?action=" + action + "&code=" + enc(code) + "&hash="
				+ md5(code + System.getProperty("webapi.password", WebApiServer.DEFAULT_API_PASSWORD))
				+ (sid == null ? "" : "&MSESSID=" + sid) + "&data="
				+ enc("<infos><action>" + action + "</action><info>" + info + "</info></infos>");
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		if (photo != null) {
			http.setDoOutput(true);
			http.setRequestMethod("POST");
			http.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
			try (OutputStream out = http.getOutputStream()) {
				out.write("--*****\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"p.jpg\"\r\n\r\n"
						.getBytes(StandardCharsets.ISO_8859_1));
				out.write(photo);
				out.write("\r\n--*****--\r\n".getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		try (InputStream in = http.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** owner puts other in a list through its own session (favoris, liste_noire, selection), then logs out. */
	protected void keep(String owner, String list, Member other) throws Exception {
		String sid = session(owner);
		String reply = call(sid, list + "_add", "<info_id>1</info_id><id_membre_fils>" + other.getId()
				+ "</id_membre_fils>", null);
		assertTrue(reply, reply.contains("OK"));
		call(sid, "deconnexion", "", null);
	}

	/** viewer looks at viewed's full profile, as its app does, then logs out. */
	protected void view(String viewer, Member viewed) throws Exception {
		String sid = session(viewer);
		call(sid, "profil_visu_complet", "<id_membre>" + viewed.getId() + "</id_membre>", null);
		call(sid, "deconnexion", "", null);
	}

	/** The member uploads a profile photo, then logs out. */
	protected void photo(String pseudo) throws Exception {
		BufferedImage picture = new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(picture, "jpg", jpeg);
		String sid = session(pseudo);
		String reply = call(sid, "photo_add", "<profil>1</profil>", jpeg.toByteArray());
		assertTrue(reply, reply.contains("OK"));
		call(sid, "deconnexion", "", null);
	}

	/** A list as the member's app reads it (favoris_list, selection_list, ...). */
	protected String list(String owner, String action) throws Exception {
		return call(session(owner), action, "<info_id>1</info_id>", null);
	}

	/** The row the list or grid shows at that position, after a layout pass of the screen (480 x 800). */
	protected View row(int listId, int position) {
		View root = screens.front.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		AdapterView<?> list = (AdapterView<?>) view(listId);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertTrue("no row " + position, row != null);
		return row;
	}

	/**
	 * The screen in front has finished with a result (a filter's Apply): hands the result to the
	 * screen that asked for it, which comes to the front again and resumes.
	 */
	protected void backTo(android.app.Activity caller) {
		assertTrue(screens.front.isFinishing());
		org.robolectric.shadows.ShadowActivity done = shadowOf(screens.front);
		org.robolectric.shadows.ShadowActivity.IntentForResult asked;
		do {
			asked = shadowOf(caller).getNextStartedActivityForResult();
		} while (!asked.intent.getComponent().getClassName().equals(screens.front.getClass().getName()));
		shadowOf(caller).receiveResult(asked.intent, done.getResultCode(), done.getResultIntent());
		// then it resumes, as the system does after handing a result
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnResume(caller);
		screens.front = caller;
		screens.run(300);
	}

	/** Number of rows the list or grid holds. */
	protected int rows(int listId) {
		AdapterView<?> list = (AdapterView<?>) view(listId);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** Text of a view in a row. */
	protected static String text(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	/** Presses the button of the alert dialog in front (BUTTON_POSITIVE, ...). */
	protected void answerDialog(int which) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue("no dialog", dialog != null && dialog.isShowing());
		dialog.getButton(which).performClick();
		screens.run(1500);
	}

	/** Message of the alert dialog in front. */
	protected String dialogMessage() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	static final int OK = DialogInterface.BUTTON_POSITIVE;

	interface Condition {
		boolean holds();
	}

	/** Runs the app until the condition holds (about 20 s at most). */
	protected void waitUntil(String what, Condition c) {
		long end = System.currentTimeMillis() + 20000;
		while (!c.holds()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			screens.run(100);
		}
		screens.run(300);
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static String md5(String s) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.ISO_8859_1))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
