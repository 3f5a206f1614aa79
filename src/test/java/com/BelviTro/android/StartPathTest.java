package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import java.io.File;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start path: splash, login screen, forgotten password (issue 5, jobs 1 to 3). */
public class StartPathTest extends AppTest {

	@Test
	public void startChecksStatusAsksAdSavesListsThenShowsLogin() {
		server.setServerStatus("10001", "Maintenance tonight");
		launch();
		assertEquals(LoginActivity.class, screens.front.getClass());
		assertTrue(server.served().containsAll(java.util.List.of("status", "ad_request", "parametres")));
		assertEquals("Maintenance tonight", dialogMessage());
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Syrelor_en.xml").length() > 0);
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
	public void emptyPasswordSendsNothing() {
		server.addMember("anna01", "secret1", "2", "1990-04-02", "anna@example.org");
		launch();
		type(R.id.LoginName, "anna01");
		click(R.id.LoginButton);
		screens.run(1000);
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
		assertEquals("anna@example.org", server.outbox().get(0)[0]);
		assertTrue(server.outbox().get(0)[2].contains("secret1"));
	}

	@Test
	public void forgottenPasswordOfUnknownAddressFails() {
		launch();
		click(R.id.forgetPassword);
		waitFor(ForgetPasswordActivity.class);
		type(R.id.passWord, "nobody@example.org");
		click(R.id.forgetSend);
		assertEquals(screens.front.getString(R.string.PASSWD_SENDING_FAIL), dialogMessage());
		assertTrue(server.outbox().isEmpty());
	}

	/** Runs the app until an alert (not a progress dialog) shows; its message. */
	String dialogMessage() {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && !(d instanceof ProgressDialog) && d.isShowing()) {
				return String.valueOf(shadowOf(d).getMessage());
			}
			screens.run(100);
		}
		return null;
	}
}
