/*
 * Tests inviting friends from the invite screen by address book, Twitter and Facebook. The address
 * book is an in-memory content provider registered under the contacts authority, so the screen's
 * own queries run against rows a test adds. The Twitter tests open the authorization page the
 * screen loads, read its PIN, type it back, then send direct messages recorded in the static
 * TweetER.sent. The Facebook tests check friend pictures saved under GVConstants.getStoragePath(),
 * mail invitations, and that logging out, from the invite screens, from home or on session expiry,
 * ends the static InviteFriends.face session. Most tests start from openInviteFriends, which
 * registers and logs in "anna".
 */
package com.BelviTro.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.facebook.android.Facebook;
import com.twitterapime.rest.TweetER;
import com.twitterapime.search.Tweet;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Inviting friends (address book, Twitter, Facebook). */
public class InviteFriendsTest extends AppTest {

	/** The device's contacts, as the phone's contacts provider holds them: contacts and their e-mail rows. */
	public static class DeviceContacts extends ContentProvider {
		/**
		 * Holds the two tables that query reads and add fills; it exists only after onCreate has
		 * run.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path gives an in-memory database, so each provider instance starts empty.
			db = SQLiteDatabase.create(null);
			db.execSQL("create table contacts (_id integer primary key, display_name text, photo_id text)");
			// Each e-mail row points at its contact through contact_id, the contact's _id; data1
			// holds the address.
			db.execSQL("create table emails (_id integer primary key, contact_id integer, data1 text)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The URI path picks the table; selection, arguments and sort are passed through, so
			// the screen's own filtering and ordering run in SQL, and any other path yields null.
			String path = uri.getPath();
			if (path.equals("/contacts"))
				return db.query("contacts", projection, selection, args, null, null, sort);
			if (path.equals("/data/emails"))
				return db.query("emails", projection, selection, args, null, null, sort);
			return null;
		}

		/**
		 * Uses the row id that insert returns as contact_id for every address; with no address
		 * only the contact row exists, as for "Nomail Person", which the screen leaves out.
		 */
		void add(String name, String... emails) {
			ContentValues c = new ContentValues();
			c.put("display_name", name);
			long id = db.insert("contacts", null, c);
			for (String e : emails) {
				ContentValues v = new ContentValues();
				v.put("contact_id", id);
				v.put("data1", e);
				db.insert("emails", null, v);
			}
		}

		/**
		 * The screen only reads contacts, so the writing methods do nothing and report nothing
		 * changed.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Registers anna, logs in and opens the invite screen from the home tile.
	 */
	private InviteFriends openInviteFriends() {
		server.addMember("anna", "secret1", "2", "1990-04-02", "anna@example.org");
		login("anna", "secret1");
		click(R.id.invitesfrnd);
		return (InviteFriends) waitFor(InviteFriends.class);
	}

	@Test
	public void addressBookListsContactsWithMailAndInvitesOne() {
		DeviceContacts contacts = Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
		contacts.add("Bruno Martin", "bruno@example.org");
		contacts.add("Alice Durand", "alice@example.org");
		contacts.add("Nomail Person");
		openInviteFriends();
		click(R.id.addbook);
		waitFor(AddressBookContact.class);
		ListView list = (ListView) view(R.id.contactList);
		// Three contacts but only two with an address are listed, and Alice Durand comes first
		// although she was added second, so the list is sorted by name.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Alice Durand", name(list, 0));

		// the A-Z index jumps to the first name with that letter
		ListView index = (ListView) view(R.id.textholder);
		// Clicks index row 1; the list then selects position 1, where Bruno Martin follows Alice
		// Durand.
		index.performItemClick(index.getAdapter().getView(1, null, index), 1, 1);
		screens.run(300);
		assertEquals(1, list.getSelectedItemPosition());

		// the search box keeps the names that start with what is typed
		type(R.id.searchbar, "bru");
		screens.run(500);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Bruno Martin", name(list, 0));

		// the row's invite button opens the mail chooser with the invitation to that contact
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.invite).performClick();
		// The chooser wraps the send intent in EXTRA_INTENT; the recipient array must hold only
		// that contact's address.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "bruno@example.org" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Youme Invite", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("http://www.app-one.example/android"));
	}

	/**
	 * Builds a fresh row through the adapter, with no view to reuse, and reads its name field.
	 */
	private static String name(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.addressName)).getText().toString();
	}

	/** Opens Twitter from the invite screen and reads the PIN on the authorization page the screen shows. */
	private String twitterPin() throws Exception {
		click(R.id.twitter);
		waitFor(InviteTwitterFriends.class);
		// Waits up to 50 steps of 200 ms for the web container; the WebView is its first child.
		for (int i = 0; i < 50 && screens.front.findViewById(R.id.web_parent) == null; i++)
			screens.run(200);
		WebView page = (WebView) ((ViewGroup) view(R.id.web_parent)).getChildAt(0);
		String html;
		// Fetches the page at the WebView's last loaded URL, the page the screen shows, and reads
		// it as UTF-8.
		try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
			html = new String(in.readAllBytes(), "UTF-8");
		}
		Matcher pin = Pattern.compile("<code id=\"oauth_pin\">([0-9]+)</code>").matcher(html);
		// Passing the HTML as the message shows the page when no PIN element is found.
		assertTrue(html, pin.find());
		return pin.group(1);
	}

	private void enterPin(String pin) {
		type(R.id.pin_text, pin);
		click(R.id.accept);
		// 1500 ms lets the PIN exchange and the follower list request run.
		screens.run(1500);
	}

	private ListView listWhenFilled(int count) {
		ListView list = null;
		// Up to 50 steps of 200 ms for the list to exist and hold exactly count rows; the final
		// assert reports the count seen.
		for (int i = 0; i < 50; i++) {
			list = (ListView) screens.front.findViewById(R.id.contactList);
			if (list != null && list.getAdapter() != null && list.getAdapter().getCount() == count)
				break;
			screens.run(200);
		}
		assertEquals(count, list.getAdapter().getCount());
		return list;
	}

	@Test
	public void twitterFollowersGetADirectMessageAndDisconnect() throws Exception {
		// TweetER.sent is static, so it is emptied first to count only this test's messages.
		TweetER.sent.clear();
		openInviteFriends();
		enterPin(twitterPin());
		ListView list = listWhenFilled(3);
		FriendInfo first = (FriendInfo) list.getAdapter().getItem(0);
		assertEquals("Alice Example", first.friendName);
		screens.run(1000);
		// The picture loads after the list fills, hence the extra second before checking it.
		assertTrue("picture from the picture host", first.profilePic != null);

		View row = list.getAdapter().getView(1, null, list);
		assertTrue(row.findViewById(R.id.invite).performClick());
		screens.run(1000);
		assertEquals(1, TweetER.sent.size());
		Tweet dm = TweetER.sent.get(0);
		assertEquals("bruno_example", dm.getRecipient());
		assertEquals("Come and meet me on YouMe: http://www.app-one.example/android", dm.getContent());
		assertEquals("Your invitation was sent to bruno_example.", message(ShadowAlertDialog.getLatestAlertDialog()));

		// Confirming the logout must end the Twitter screen and remove the stored user secret from
		// its preferences.
		click(R.id.logoutfb);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screens.run(300);
		assertTrue(screens.front.isFinishing() || !(screens.front instanceof InviteTwitterFriends));
		assertEquals(null, RuntimeEnvironment.getApplication().getSharedPreferences(InviteTwitterFriends.PREFS, 0)
				.getString(InviteTwitterFriends.USER_SECRET, null));
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void twitterWrongPinIsRefusedAndAFailedSendReportsNoSuccess() throws Exception {
		TweetER.sent.clear();
		openInviteFriends();
		// Reads the real PIN first, keeps it, and enters a wrong one; the refusal must leave no
		// contact list.
		String pin = twitterPin();
		enterPin("0000000");
		assertEquals("The PIN you entered is incorrect.", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals(null, screens.front.findViewById(R.id.contactList));

		enterPin(pin);
		ListView list = listWhenFilled(3);
		// Clears the latest dialog so the check below only sees dialogs shown by the failed send.
		ShadowAlertDialog.reset();
		TweetER.refuseSends("Forbidden");
		try {
			assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.invite).performClick());
			screens.run(1000);
		} finally {
			// Restores normal sends even if the click throws, so later tests can send.
			TweetER.refuseSends(null);
		}
		assertEquals(0, TweetER.sent.size());
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog being a closed progress dialog means no success alert followed the
		// refused send.
		assertTrue("no dialog after the progress dialog", last instanceof android.app.ProgressDialog);
		assertTrue(!last.isShowing());
	}

	/**
	 * Each friend's picture is stored as this id plus ".jpg" under the storage path.
	 */
	private static final String[] FACEBOOK_IDS = { "100000000000001", "100000000000002", "100000000000003" };

	/** The device's SD card, where the friends' pictures are kept (GVConstants.getStoragePath), without them. */
	private static void sdCardWithoutFacebookPictures() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Mounts the SD card, creates the picture folder and removes earlier pictures, so the test
		// proves they are downloaded again.
		new File(GVConstants.getStoragePath()).mkdirs();
		for (String id : FACEBOOK_IDS)
			new File(GVConstants.getStoragePath() + id + ".jpg").delete();
	}

	@Test
	public void facebookFriendsListedWithPicturesInvitedByMailThenLogOut() {
		sdCardWithoutFacebookPictures();
		openInviteFriends();
		click(R.id.facebook);
		waitFor(ShowFriend.class);
		ListView list = (ListView) view(R.id.contactList);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Chloe Example", name(list, 2));
		screens.run(2000);
		for (int i = 0; i < 3; i++) {
			assertTrue(new File(GVConstants.getStoragePath() + FACEBOOK_IDS[i] + ".jpg").exists());
			// Reads the rows the list has drawn, not fresh adapter rows, so the picture must be on
			// screen.
			ImageView thumb = (ImageView) list.getChildAt(i).findViewById(R.id.thumb);
			assertTrue("picture shown", thumb.getBackground() != null || thumb.getDrawable() != null);
		}

		String[] addresses = { "bruno.example@facebook.com", "chloe.example@facebook.com" };
		// Rows 1 and 2 are invited by mail; row i's address is addresses[i - 1].
		for (int i = 1; i < 3; i++) {
			list.getAdapter().getView(i, null, list).findViewById(R.id.invite).performClick();
			Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, mail.getAction());
			assertArrayEquals(new String[] { addresses[i - 1] }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
			assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Android: http://www.app-one.example/android"));
		}

		click(R.id.logoutfb);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screens.run(500);
		// Facebook logout clears the static session and finishes the screen; the pictures are
		// deleted again for later tests.
		assertEquals(null, InviteFriends.face);
		assertTrue(screens.front.isFinishing());
		sdCardWithoutFacebookPictures();
	}

	/**
	 * Reaches the friend list from home and requires a valid Facebook session there.
	 */
	private void signInToFacebookFromHome() {
		click(R.id.invitesfrnd);
		waitFor(InviteFriends.class);
		click(R.id.facebook);
		waitFor(ShowFriend.class);
		assertTrue(InviteFriends.face.isSessionValid());
	}

	@Test
	public void facebookSessionEndsOnLogoutFromHomeAndOnSessionExpiry() {
		server.addMember("anna", "secret1", "2", "1990-04-02", "anna@example.org");
		login("anna", "secret1");
		signInToFacebookFromHome();
		// Keeps the session object, since logout sets InviteFriends.face to null and the check
		// needs the old session.
		Facebook facebook = InviteFriends.face;
		// The menu item with id Menu.NONE leads back to home from the friend list.
		shadowOf(screens.front).clickMenuItem(Menu.NONE);
		waitFor(HomeScreen.class);
		click(R.id.logout);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(LoginActivity.class);
		assertTrue(!facebook.isSessionValid());
		assertEquals(null, InviteFriends.face);

		// Logs in again through the form, since logout left the login screen in front.
		type(R.id.LoginName, "anna");
		type(R.id.passWord, "secret1");
		click(R.id.LoginButton);
		waitFor(HomeScreen.class);
		signInToFacebookFromHome();
		facebook = InviteFriends.face;
		((BaseActivity) screens.front).sessionExpired();
		screens.run(300);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(LoginActivity.class);
		assertTrue(!facebook.isSessionValid());
	}
}
