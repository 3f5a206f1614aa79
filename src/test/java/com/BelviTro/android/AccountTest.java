package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ToggleButton;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account menu, the preferences and the gate on "stay online". */
public class AccountTest extends AppTest {

	private Activity openAccount() {
		click(R.id.myprofile_id);
		return waitFor(MyAccount.class);
	}

	/** Opens the row's screen, checks it is in front, and comes back to the menu. */
	private void opens(Activity account, int row, Class<? extends Activity> screen) {
		screens.front = account;
		click(row);
		Activity opened = waitFor(screen);
		opened.finish();
		screens.front = account;
	}

	/** A tap on a toggle or button, whether or not the screen listens to it. */
	private void tap(int id) {
		view(id).performClick();
		screens.run(300);
	}

	private boolean checked(int id) {
		return ((ToggleButton) view(id)).isChecked();
	}

	/** Back key, as MyPreferences handles it (saves, then closes). */
	private void back() {
		screens.front.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screens.run(1500);
	}

	@Test
	public void accountMenuOpensEachScreen() {
		server.addMember("anna1", "secret1", "2", "1990-01-01", "anna@example.com");
		server.addMember("bruno1", "secret2", "1", "1988-05-05", "bruno@example.com");
		server.visit("bruno1", "anna1");
		server.visit("bruno1", "anna1");
		login("anna1", "secret1");
		Activity account = openAccount();
		assertEquals("anna1", text(R.id.header));
		assertEquals("2", text(R.id.badge));
		assertEquals(View.VISIBLE, view(R.id.badge).getVisibility());
		opens(account, R.id.MyPreference, MyPreferences.class);
		opens(account, R.id.MySubscription, MySubscriptionNew.class);
		opens(account, R.id.MyRegistration, MyRegistration.class);
		opens(account, R.id.termsofuse, TermsOfUse.class);
		opens(account, R.id.contact, Contact.class);
		opens(account, R.id.MyProfile, MyProfile.class);
		opens(account, R.id.help, HelpAndTips.class);
	}

	@Test
	public void preferencesAreLoadedAndSavedOnLeaving() {
		server.addMember("anna1", "secret1", "2", "1990-01-01", "anna@example.com");
		login("anna1", "secret1");
		openAccount();
		click(R.id.MyPreference);
		waitFor(MyPreferences.class);
		assertTrue(checked(R.id.mailchk));
		assertFalse(checked(R.id.Makemyprofileinvisiblechk));
		tap(R.id.mailchk);
		tap(R.id.Makemyprofileinvisiblechk);
		click(R.id.soundchk);
		click(R.id.vibratechk);
		click(R.id.unitmileschk);
		back();
		assertEquals("0", server.member("anna1").getPush("push_new_bal"));
		assertEquals("1", server.member("anna1").getPush("push_new_chat"));
		assertFalse(server.member("anna1").isVisible());
		SharedPreferences phone = RuntimeEnvironment.getApplication().getSharedPreferences("mySharedPreferences", Context.MODE_PRIVATE);
		// the splash had read the defaults (sound and vibrate on, miles in English): now the opposite for sound and vibrate
		assertFalse(phone.getBoolean("hasSound", true));
		assertFalse(phone.getBoolean("hasVibrate", true));
		assertTrue(phone.getBoolean("isMiles", false));

		// The app started again (the login is kept) reads them back, and the server's settings too.
		launch();
		waitFor(HomeScreen.class);
		assertFalse(MyPreferences.hasSound);
		openAccount();
		click(R.id.MyPreference);
		waitFor(MyPreferences.class);
		assertFalse(checked(R.id.mailchk));
		assertTrue(checked(R.id.pushchk));
		assertTrue(checked(R.id.Makemyprofileinvisiblechk));
		assertFalse(checked(R.id.soundchk));
	}

	@Test
	public void preferencesThatFailToLoadAreKeptOnLeaving() throws Exception {
		server.addMember("anna1", "secret1", "2", "1990-01-01", "anna@example.com");
		login("anna1", "secret1");
		openAccount();
		// no network: the screen stops waiting and says so
		server.close();
		int toasts = ShadowToast.shownToastCount();
		click(R.id.MyPreference);
		waitFor(MyPreferences.class);
		screens.run(2000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.shownToastCount() > toasts);
		// leaving it once the network is back leaves the member's stored preferences as they were
		server.listen();
		back();
		assertEquals("1", server.member("anna1").getPush("push_new_chat"));
		assertEquals("1", server.member("anna1").getPush("push_new_bal"));
	}

	@Test
	public void stayOnlineIsForSubscribers() {
		server.addMember("anna1", "secret1", "2", "1990-01-01", "anna@example.com");
		login("anna1", "secret1");
		Activity account = openAccount();
		click(R.id.MyPreference);
		waitFor(MyPreferences.class);
		click(R.id.StayOnlinechk);
		assertFalse(checked(R.id.StayOnlinechk));
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.PREMIUM_ACCOUNT_ALERT), shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screens.run(300);
		waitFor(MySubscriptionNew.class).finish();
		screens.front = account;

		SubscriptionSteps.subscribe(this);
		click(R.id.MyPreference);
		waitFor(MyPreferences.class);
		assertFalse(checked(R.id.StayOnlinechk));
		click(R.id.StayOnlinechk);
		assertTrue(checked(R.id.StayOnlinechk));
		back();
		assertEquals("1", server.member("anna1").getPush("stay_online"));
	}
}
