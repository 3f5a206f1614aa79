/*
 * Tests the start path in the Robolectric host: launch with its status and saved-login checks, the
 * login form's refusals, and the forgotten-password mail. Each test seeds the server and drives
 * the screens through AppTest helpers. It then checks the names of the requests the server served,
 * its outbox, and the message of the alert that shows, which dialogMessage waits for.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import com.BelviTro.Utility.AutoLoginSupport;
import java.io.File;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start path: splash, login screen, forgotten password. */
public class StartPathTest extends AppTest {

	/**
	 * A program start is a fresh process: screens earlier tests left open (the host never pauses
	 * them) must not count as being in front, or their timers' replies would show dialogs here.
	 */
	@Before
	public void noScreenInFront() {
		inBackground();
	}

	/**
	 * Clears the two static flags the app reads to tell whether a screen is in front.
	 */
	static void inBackground() {
		BaseActivity.isAppForeGround = false;
		HomeScreen.onForeGround = false;
	}

	@Test
	public void startChecksStatusAsksAdSavesListsThenShowsLogin() {
		// The status answer carries code 10001 and a message, which the launch then shows in an
		// alert.
		server.setServerStatus("10001", "Maintenance tonight");
		launch();
		assertEquals(LoginActivity.class, screens.front.getClass());
		// served() lists the names of the requests the server answered.
		assertTrue(server.served().containsAll(List.of("status", "ad_request", "parametres")));
		assertEquals("Maintenance tonight", dialogMessage());
		// The launch also writes this file, non-empty, into the app's files directory.
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Syrelor_en.xml").length() > 0);
	}

	@Test
	public void savedLoginGoesStraightHome() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		login("anna01", "secret1");
		// Relaunching after home is finished uses the login saved by login(), so connexion is sent
		// twice: once by the form and once by the saved login.
		screens.front.finish();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		screens.start(launch);
		waitFor(HomeScreen.class);
		assertEquals(2, Collections.frequency(server.served(), "connexion"));
	}

	@Test
	public void savedLoginRefusedLeadsToLoginScreen() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		// The saved password secret0 differs from the member's secret1, so the server refuses it.
		new AutoLoginSupport(RuntimeEnvironment.getApplication()).storeLogin("anna01", "old", "1001", "secret0");
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		screens.start(launch);
		assertEquals(screens.front.getString(R.string.LOGIN_FAILED_VALUE), dialogMessage());
		// OK on the failure alert leads on to the login screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(LoginActivity.class);
	}

	@Test
	public void wrongPasswordShowsLoginFailed() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		launch();
		type(R.id.LoginName, "anna01");
		type(R.id.passWord, "secret2");
		click(R.id.LoginButton);
		assertEquals(screens.front.getString(R.string.LOGIN_FAILED_VALUE), dialogMessage());
		assertEquals(LoginActivity.class, screens.front.getClass());
		assertTrue(server.served().contains("connexion"));
	}

	@Test
	public void suspendedMemberIsToldSo() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org").setSuspended(true);
		launch();
		type(R.id.LoginName, "anna01");
		type(R.id.passWord, "secret1");
		click(R.id.LoginButton);
		assertEquals(screens.front.getString(R.string.LOGIN_FAIL_DUE_TO_SUSPENSION), dialogMessage());
	}

	@Test
	public void emptyPasswordSendsNothing() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		launch();
		type(R.id.LoginName, "anna01");
		click(R.id.LoginButton);
		screens.run(1000);
		// With an empty password no connexion request is sent and the login screen stays.
		assertFalse(server.served().contains("connexion"));
		assertEquals(LoginActivity.class, screens.front.getClass());
	}

	@Test
	public void forgottenPasswordIsMailed() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		launch();
		click(R.id.forgetPassword);
		waitFor(ForgetPasswordActivity.class);
		type(R.id.UserName, "anna01");
		click(R.id.forgetSend);
		assertEquals("Your password has been sent to anna@example.org.", dialogMessage());
		// Outbox entries are arrays: index 0 is the recipient and index 2 the body, which holds
		// the password.
		assertEquals("anna@example.org", server.outbox().get(0)[0]);
		assertTrue(server.outbox().get(0)[2].contains("secret1"));
	}

	@Test
	public void forgottenPasswordOfUnknownAddressFails() {
		launch();
		click(R.id.forgetPassword);
		waitFor(ForgetPasswordActivity.class);
		// An address no member has, typed into this screen's passWord field, gets the sending
		// failure and no mail.
		type(R.id.passWord, "nobody@example.org");
		click(R.id.forgetSend);
		assertEquals(screens.front.getString(R.string.PASSWD_SENDING_FAIL), dialogMessage());
		assertTrue(server.outbox().isEmpty());
	}

	/** Runs the app until an alert (not a progress dialog) shows; its message. */
	String dialogMessage() {
		// Waits at most 10 s of wall time and returns null if no alert shows.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// ProgressDialog extends AlertDialog, so it must be skipped explicitly; a dismissed
			// alert is skipped too.
			if (d != null && !(d instanceof ProgressDialog) && d.isShowing()) {
				return String.valueOf(shadowOf(d).getMessage());
			}
			screens.run(100);
		}
		return null;
	}
}
