/*
 * Checks push messaging through the app's registration service and receiver: a logged-in member's
 * device registers and its token reaches the fake server, and a pushed message becomes a popup
 * while the app is in front, a status-bar notification while its screen is paused, and a
 * notification opening the splash when no screen has run. runServices stands in for the system by
 * running each queued service start on GCMIntentService; push sends the broadcast and then drains
 * those starts, so each step that needs a service to run goes through runServices.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.google.android.gcm.GCMRegistrar;
import com.sollaza.youme.GCMIntentService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push registration and push messages. */
public class PushNotificationTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs the services the app started (the system would), then the app's main thread. */
	private void runServices() {
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			// Every queued start must target GCMIntentService, or the test fails here.
			assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
			Robolectric.buildIntentService(GCMIntentService.class, started).create().startCommand(0, 1);
		}
		screens.run(1000);
	}

	/** The push service delivers a message for this device, as GCM does: a broadcast to the app's receiver. */
	private void push(String message) {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// The package category addresses the broadcast to this app's receiver, as a delivery from
		// the push service would be.
		push.addCategory(app.getPackageName());
		push.putExtra("message", message);
		app.sendBroadcast(push);
		screens.run(300);
		runServices();
	}

	private HomeScreen loggedIn() {
		server.addMember("anna", "secret1", "2", "1990-04-02", "anna@example.org");
		return login("anna", "secret1");
	}

	@Test
	public void homeRegistersAndTheServerKeepsTheDeviceToken() {
		loggedIn();
		runServices();
		String id = GCMRegistrar.getRegistrationId(app);
		// A non-empty registration id shows the service finished registering; the server must then
		// hold that same id for anna.
		assertTrue(id.length() > 0);
		assertEquals(id, server.member("anna").getDeviceToken());
	}

	private static String popupText() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("a popup shows", popup != null && popup.isShowing());
		return ((TextView) popup.getContentView().findViewById(R.id.message_text)).getText().toString();
	}

	@Test
	public void pushInFrontShowsThePopupOnHomeAndOnOtherScreens() {
		HomeScreen home = loggedIn();
		runServices();
		push("1;New mail from Bruno");
		// The popup shows the text after the semicolon of the pushed message.
		assertEquals("New mail from Bruno", popupText());

		click(R.id.invitesfrnd);
		waitFor(InviteFriends.class);
		// the system pauses the screen the new one covers (the host's Screens does not)
		new android.app.Instrumentation().callActivityOnPause(home);
		push("4;Bruno sent you a wink");
		assertEquals("Bruno sent you a wink", popupText());
	}

	private Notification statusBarNotification() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1);
		assertTrue("a notification in the status bar", n != null);
		return n;
	}

	@Test
	public void pushInBackgroundNotifiesAndTheTapOpensHome() throws Exception {
		loggedIn();
		runServices();
		new android.app.Instrumentation().callActivityOnPause(screens.front);
		push("2;Bruno: hello");
		assertEquals("Bruno: hello", shadowOf(statusBarNotification()).getContentText().toString());
		// Sending the content intent queues an activity start; screens.run then picks it up and
		// starts it, which makes it the front screen.
		statusBarNotification().contentIntent.send();
		screens.run(300);
		assertTrue(screens.front instanceof HomeScreen);
	}

	@Test
	public void pushWhenTheAppIsNotRunningOpensTheSplash() throws Exception {
		// a new process: no screen of the app has run
		HomeScreen.isAppRunning = false;
		HomeScreen.onForeGround = false;
		BaseActivity.isAppForeGround = false;
		SearchResultListActivity.isSearchOnForeGround = false;
		push("1;New mail from Bruno");
		Intent tap = shadowOf(statusBarNotification().contentIntent).getSavedIntent();
		assertEquals(SyreLorSplash.class.getName(), tap.getComponent().getClassName());
	}
}
