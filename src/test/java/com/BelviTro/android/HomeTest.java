/*
 * Checks the home screen of a logged-in member: the requests sent at login, the badge counts on
 * its tiles, where each tile leads, mood and location updates, logout and the free-promotion
 * offer. Each test registers members on `server`, logs in through `login`, then drives the screen
 * by clicks and by running the app in timed steps. The helpers `badge`, `opened` and `alert` read
 * tile counts, capture the intent a click starts, and wait for an alert. Before and after each
 * test the app is sent to the background and the application's refresh timer is stopped, so one
 * test's timers do not push or poll into the next.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.BelviTro.Utility.AutoLoginSupport;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import parsers.LoginParser;
import webapi.Member;

/** The home screen and what it does. */
public class HomeTest extends AppTest {

	/**
	 * Sends the app to the background before each test as well, so the first login starts from the
	 * same state whatever ran before.
	 */
	@Before
	public void noScreenInFront() {
		StartPathTest.inBackground();
	}

	/**
	 * The host never pauses the screens a test leaves open: without this, the next test would take
	 * the app as being in front (pushes) and the application's badge timer would poll its server.
	 */
	@After
	public void leaveTheAppInTheBackground() {
		StartPathTest.inBackground();
		((MyApplication) RuntimeEnvironment.getApplication()).stopRefreshTask();
	}

	/**
	 * Two visits from bobby to anna must show as "2" on the profile tile, and the login, member
	 * and full-profile requests must all have been served.
	 */
	@Test
	public void loginShowsHomeWithTheMembersCounters() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		server.addMember("bobby1", "secret1", "1", "1988-01-10", "bob@example.org");
		server.visit("bobby1", "anna01");
		server.visit("bobby1", "anna01");
		login("anna01", "secret1");
		assertTrue(server.served().containsAll(List.of("connexion", "membre2", "profil_visu_complet")));
		assertEquals("2", badge(R.id.myprofile_id));
	}

	/**
	 * Each click's intent is captured without starting the screen, so every tile is clicked from
	 * the same home screen; the contacts and speed-dater tiles also pass "HOMESCREEN" in
	 * "from_popularity", and the pictures tile passes the member's id in "from".
	 */
	@Test
	public void tilesOpenTheirSections() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		login("anna01", "secret1");
		assertEquals(AroundMe.class.getName(), opened(R.id.aroundme_id).getComponent().getClassName());
		assertEquals(MyChat.class.getName(), opened(R.id.mychat_id).getComponent().getClassName());
		assertEquals(MyMail.class.getName(), opened(R.id.mymailbox_id).getComponent().getClassName());
		Intent contacts = opened(R.id.mycontacts_id);
		assertEquals(Favourites.class.getName(), contacts.getComponent().getClassName());
		assertEquals("HOMESCREEN", contacts.getStringExtra("from_popularity"));
		assertEquals(SearchMainActivity.class.getName(), opened(R.id.mysearch_id).getComponent().getClassName());
		assertEquals(MyAccount.class.getName(), opened(R.id.myprofile_id).getComponent().getClassName());
		Intent pictures = opened(R.id.myaccount_id);
		assertEquals(MyAlbum.class.getName(), pictures.getComponent().getClassName());
		assertEquals(server.member("anna01").getId(), pictures.getStringExtra("from"));
		Intent dater = opened(R.id.invite_id);
		assertEquals(SpeedDater.class.getName(), dater.getComponent().getClassName());
		assertEquals("HOMESCREEN", dater.getStringExtra("from_popularity"));
		assertEquals(NotificationScreen.class.getName(), opened(R.id.notification).getComponent().getClassName());
		assertEquals(InviteFriends.class.getName(), opened(R.id.invitesfrnd).getComponent().getClassName());
		assertEquals(MyPopularityBoard.class.getName(), opened(R.id.subscribeIcon).getComponent().getClassName());
	}

	/**
	 * For a member without a subscription the winks tile shows the premium alert and starts no
	 * screen; after the alert is declined and a subscription bought, the same tile opens MyWinks.
	 */
	@Test
	public void winksTileIsForSubscribers() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		login("anna01", "secret1");
		assertTrue(view(R.id.mywinks_id).performClick());
		assertEquals(screens.front.getString(R.string.PREMIUM_ACCOUNT_ALERT), String.valueOf(shadowOf(alert()).getMessage()));
		assertTrue(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
		alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		SubscriptionSteps.subscribe(this);
		assertEquals(MyWinks.class.getName(), opened(R.id.mywinks_id).getComponent().getClassName());
	}

	/**
	 * At login nobody has visited, so the badge is hidden and reads ""; the visit happens
	 * afterwards and only shows once home is paused and resumed.
	 */
	@Test
	public void badgesAreRefreshedWhenHomeComesBack() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		server.addMember("bobby1", "secret1", "1", "1988-01-10", "bob@example.org");
		HomeScreen home = login("anna01", "secret1");
		assertEquals("", badge(R.id.myprofile_id));
		server.visit("bobby1", "anna01");
		// onPause and onResume are called by reflection because the host does not pause or resume
		// screens on its own.
		ReflectionHelpers.callInstanceMethod(home, "onPause");
		ReflectionHelpers.callInstanceMethod(home, "onResume");
		// The deadline is 10 seconds of wall time; the loop runs the app in 100 ms steps until the
		// badge reads "1" or the time runs out.
		long end = System.currentTimeMillis() + 10000;
		while (!badge(R.id.myprofile_id).equals("1") && System.currentTimeMillis() < end) {
			screens.run(100);
		}
		assertEquals("1", badge(R.id.myprofile_id));
	}

	@Test
	public void sectionScreensRefreshTheCountersThroughTheApplication() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		server.addMember("bobby1", "secret1", "1", "1988-01-10", "bob@example.org");
		login("anna01", "secret1");
		// Counts the counter-refresh requests already served, so the check below only looks at
		// those added once MyAccount is open.
		int before = Collections.frequency(server.served(), "maj_nbs_new");
		server.visit("bobby1", "anna01");
		click(R.id.myprofile_id);
		waitFor(MyAccount.class);
		screens.run(1500);
		// at least: timers left by earlier tests may poll too
		assertTrue(Collections.frequency(server.served(), "maj_nbs_new") >= before + 2);
		// The refreshed visit count lands in the static LoginParser.No_of_Visit, where other
		// screens read it.
		assertEquals("1", LoginParser.No_of_Visit);
	}

	@Test
	public void moodChosenOnHomeIsSavedAndShown() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		login("anna01", "secret1");
		click(R.id.dropdown);
		ListView moods = (ListView) view(R.id.moodlist);
		// The mood list's position 2 is saved as "3" and shown as "Chatty": the stored value is
		// the position plus one, as position 5 and "6" also show in the next test.
		moods.performItemClick(moods, 2, 2);
		screens.run(1000);
		assertEquals("Chatty", text(R.id.moodvalue));
		assertEquals("3", server.member("anna01").getHumeur());
	}

	/**
	 * Takes the longer path home, MyAccount, MyProfile, MoodModify; MoodModify must finish once
	 * the server holds the new mood.
	 */
	@Test
	public void moodChosenFromMyProfileIsSaved() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		login("anna01", "secret1");
		click(R.id.myprofile_id);
		waitFor(MyAccount.class);
		click(R.id.MyProfile);
		Activity profile = waitFor(MyProfile.class);
		click(R.id.moodModify);
		waitFor(MoodModify.class);
		ListView moods = (ListView) view(R.id.moodModifyList);
		moods.performItemClick(moods, 5, 5);
		long end = System.currentTimeMillis() + 10000;
		while (!server.member("anna01").getHumeur().equals("6") && System.currentTimeMillis() < end) {
			screens.run(100);
		}
		assertEquals("6", server.member("anna01").getHumeur());
		assertTrue(screens.front.isFinishing());
		// The profile below is resumed by hand so that it reloads the mood text from the saved
		// value.
		ReflectionHelpers.callInstanceMethod(profile, "onResume");
		assertEquals("Mood: Relaxed", ((TextView) profile.findViewById(R.id.moods)).getText().toString());
	}

	@Test
	public void locationIsShared() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		login("anna01", "secret1");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.85);
		fix.setLongitude(2.35);
		fix.setTime(System.currentTimeMillis());
		// Feeds a GPS fix to the shadow location manager; the app must send it, and the server
		// stores it as "latitude,longitude", here "48.85,2.35".
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		long end = System.currentTimeMillis() + 10000;
		while (server.member("anna01").getPosition().length() == 0 && System.currentTimeMillis() < end) {
			screens.run(100);
		}
		assertEquals("48.85,2.35", server.member("anna01").getPosition());
	}

	@Test
	public void logoutClearsTheSavedLoginAndShowsLogin() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		login("anna01", "secret1");
		// Login must have stored the saved login, so the check after logout shows that confirming
		// the logout removes it.
		assertTrue(new AutoLoginSupport(RuntimeEnvironment.getApplication()).getlogin());
		click(R.id.logout);
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(LoginActivity.class);
		assertTrue(server.served().contains("deconnexion"));
		assertFalse(new AutoLoginSupport(RuntimeEnvironment.getApplication()).getlogin());
	}

	@Test
	public void promotionOfferedIsGrantedOnAcceptance() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		// Registers a promotion code with the number 7, so the promotion check at login offers a
		// free subscription.
		server.setPromotion("WELCOME7", 7);
		login("anna01", "secret1");
		AlertDialog offer = alert();
		assertEquals(screens.front.getString(R.string.FREE_SUBSCRIPTION_MSG), String.valueOf(shadowOf(offer).getMessage()));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the positive button, so the InviteFriends
		// intent is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(InviteFriends.class.getName(), next.getComponent().getClassName());
		long end = System.currentTimeMillis() + 10000;
		// The subscription end date is set on the server asynchronously; the loop waits up to 10
		// seconds for it to leave NO_DATE.
		while (server.member("anna01").getFinAbo().equals(Member.NO_DATE) && System.currentTimeMillis() < end) {
			screens.run(100);
		}
		assertNotEquals(Member.NO_DATE, server.member("anna01").getFinAbo());
	}

	@Test
	public void noPromotionNoOffer() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		login("anna01", "secret1");
		// Runs 1500 ms so the promotion check has time to finish and any offer has time to show.
		screens.run(1500);
		assertTrue(server.served().contains("promo_check"));
		// Progress dialogs shown during network calls are allowed; any other alert would mean an
		// offer was shown.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	/** The shown badge of a tile, "" when hidden. */
	String badge(int tile) {
		TextView b = view(tile).findViewById(R.id.badge);
		// A hidden badge reads "", whatever text it still holds, so tests compare with "" when
		// there is no count.
		return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
	}

	/** Clicks a view and returns the intent of the screen it starts, without starting it. */
	Intent opened(int id) {
		// performClick returns false when the view has no click listener, which the assert turns
		// into a failure.
		assertTrue(view(id).performClick());
		// getNextStartedActivity removes the intent it returns from those recorded, so each call
		// sees only the next screen started.
		Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("nothing started", next != null);
		return next;
	}

	/** Runs the app until an alert (not a progress dialog) shows. */
	AlertDialog alert() {
		// Waits up to 10 seconds of wall time in 100 ms steps; progress dialogs are skipped and
		// the alert must be showing, so an alert already dismissed does not count, and an
		// AssertionError ends the wait.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && !(d instanceof ProgressDialog) && d.isShowing()) {
				return d;
			}
			screens.run(100);
		}
		throw new AssertionError("no alert");
	}
}
