/*
 * Exercises My registration, reached from My account. One test edits the details and changes the
 * password; a wrong old password must be refused, and afterwards only the new password logs in.
 * The other test opens the manage-my-account panel, has the password emailed, and deletes the
 * account. Results are checked on the server's member record and outbox.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.BelviTro.Utility.AutoLoginSupport;
import android.widget.Spinner;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My registration, from My account. */
public class MyRegistrationTest extends ProfileSteps {

	void annette() {
		server.addMember("annette", "secret1", "2", "1990-05-17", "annette@example.com").setPlace("1", "11", "75011", "75056", "");
	}

	MyRegistration openMyRegistration() {
		click(R.id.myprofile_id);
		waitFor(MyAccount.class);
		click(R.id.MyRegistration);
		return (MyRegistration) waitFor(MyRegistration.class);
	}

	@Test
	public void changeMyDetailsAndPasswordThenTheNewPasswordLogsIn() {
		annette();
		login("annette", "secret1");
		MyRegistration registration = openMyRegistration();
		click(R.id.modifyMyRegistration);
		waitFor(RegistrationActivity.class);
		assertEquals("annette@example.com", text(R.id.emailText));
		assertEquals("France", ((Spinner) view(R.id.myresidenceSpin)).getSelectedItem());
		typePostcode("75011");
		select(R.id.myoccupationSpin, 2);
		type(R.id.emailText, "annette@example.org");
		// A wrong old password must stop the save with the wrong-password alert; the same form
		// then goes through with the right one.
		type(R.id.myOldPassword, "wrong1");
		type(R.id.passwordText, "newpass2");
		click(R.id.nextButton);
		assertEquals(string(R.string.REGISTRATION_WRONGPASSWORD), alert());
		type(R.id.myOldPassword, "secret1");
		click(R.id.nextButton);
		waitFinished();
		assertEquals("annette@example.org", server.member("annette").getEmail());

		// Deleting the saved login brings back the login screen, where the old password must leave
		// the app on LoginActivity.
		new AutoLoginSupport(RuntimeEnvironment.getApplication()).deleteLoginInfo();
		launch();
		type(R.id.LoginName, "annette");
		type(R.id.passWord, "secret1");
		click(R.id.LoginButton);
		screens.run(2000);
		assertTrue(screens.front instanceof LoginActivity);
		login("annette", "newpass2");
	}

	@Test
	public void emailMyPasswordThenDeleteMyAccount() {
		annette();
		login("annette", "secret1");
		openMyRegistration();
		click(R.id.managemyaccount);
		// Opening, cancelling and opening again checks that the panel can be reopened.
		click(R.id.cancel);
		click(R.id.managemyaccount);
		assertTrue(visible(R.id.manageMyaccount));
		tap(R.id.unregisterchk);
		tap(R.id.profileVisiblebtn);
		click(R.id.confirm);
		assertTrue(visible(R.id.confirmdeletion));

		click(R.id.forgetSend);
		assertEquals("Your password has been sent to annette@example.com.", awaitAlert());
		alert();
		List<String[]> mails = server.outbox();
		// Outbox entries are read with the recipient first and the body third, and the newest
		// entry must carry the current password.
		assertEquals("annette@example.com", mails.get(mails.size() - 1)[0]);
		assertTrue(mails.get(mails.size() - 1)[2].contains("secret1"));

		type(R.id.passWord, "secret1");
		click(R.id.confirm);
		waitFor(LoginActivity.class);
		// Once the member is removed, the same credentials no longer get past login.
		assertNull(server.member("annette"));
		type(R.id.LoginName, "annette");
		type(R.id.passWord, "secret1");
		click(R.id.LoginButton);
		screens.run(2000);
		assertTrue(screens.front instanceof LoginActivity);
	}
}
