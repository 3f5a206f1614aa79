/*
 * Drives sign-up in the Robolectric host from the login screen through each registration screen.
 * After each step it checks which values the test server has stored for the new member.
 * ProfileSteps supplies the helpers, among them signUpStepOne and signUpStepTwo, which later tests
 * use to get past the first two steps. A Member fetched once is read again after later steps, as
 * the server updates that same object.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.Spinner;
import com.BelviTro.Utility.AutoLoginSupport;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import webapi.Member;

/** Sign-up from the login screen, step by step, to its end. */
public class SignUpTest extends ProfileSteps {

	@Test
	public void stepOneChecksTheFieldsThePseudoAndFindsTheTown() {
		// annette already exists, so the pseudo check further on refuses that name.
		server.addMember("annette", "secret1", "2", "1985-01-01", "other@example.com");
		launch();
		click(R.id.register);
		waitFor(RegistrationActivity.class);
		// "anne" is too short for a pseudo, which the first Next reports. fillStepOne also leaves
		// Paris, day 17 and year 1990 chosen, as checked below.
		fillStepOne("anne", "secret1", "anne@example.com");
		assertEquals("Paris", ((Spinner) view(R.id.mycityTextSpinner)).getSelectedItem());
		assertEquals("17", text(R.id.dobDateSpin).trim());
		assertEquals("1990", text(R.id.dobYearSpin).trim());

		click(R.id.nextButton);
		assertEquals(string(R.string.REGISTRATION_USERNAMELENGTH), alert());
		type(R.id.myLoginText, "annette");
		click(R.id.nextButton);
		// The pseudo check waits on the server, so the app runs 1500 ms for its reply.
		screens.run(1500);
		assertEquals(string(R.string.REGISTRATION_PEUSDO_CHECK), alert());
		// A refused step creates no account.
		assertNull(server.member("anne"));

		type(R.id.myLoginText, "annie01");
		type(R.id.emailText, "anne@mail.example.com");
		click(R.id.nextButton);
		waitFor(Reg2AboutMe.class);
		// Even a passed step one creates no account; the account is made at step two.
		assertNull(server.member("annie01"));
	}

	@Test
	public void stepTwoCreatesTheAccountThatThenLogsIn() {
		signUpStepOne("annie01", "secret1", "annie@example.com");
		signUpStepTwo();
		Member m = server.member("annie01");
		assertNotNull(m);
		assertEquals("2", m.getCivil());
		assertEquals("annie@example.com", m.getEmail());
		assertEquals("1", m.getProfileValue("prof_orientation"));
		assertEquals("1", m.getProfileValue("prof_type_relation_lbl"));
		assertEquals("2", m.getProfileValue("prof_qui_est"));
		assertEquals("Hello there", m.getProfileValue("prof_titre_profil"));

		// Clearing the login saved by sign-up makes login() go through the login form with the new
		// pseudo and password.
		new AutoLoginSupport(RuntimeEnvironment.getApplication()).deleteLoginInfo();
		login("annie01", "secret1");
	}

	@Test
	public void myLookMoreAboutMeAndMyIdealThenMyAlbumAndHome() {
		signUpStepOne("annie01", "secret1", "annie@example.com");
		signUpStepTwo();
		// Stored values follow the chosen positions: index 2 of the eyes spinner is stored as "2",
		// the first speaking cell as "1", and index 3 on the ideal screen as "3".
		select(R.id.youreyesSpin, 2);
		tapCell(R.id.yourtypeGrid, 0);
		click(R.id.nextButton);
		waitFor(RegMoreAboutME.class);
		Member m = server.member("annie01");
		assertEquals("2", m.getProfileValue("prof_yeux"));

		type(R.id.yourlifeedit1, "Cats");
		type(R.id.currentJobedit, "Baker");
		tapCell(R.id.speakGrid, 0);
		click(R.id.nextButton);
		waitFor(Reg4MyIdeal.class);
		assertEquals("Cats", m.getProfileValue("prof_aime"));
		assertEquals("Baker", m.getProfileValue("prof_travail_actuel"));
		assertEquals("1", m.getProfileValue("prof_langues"));

		select(R.id.youreyesSpin, 3);
		click(R.id.nextButton);
		waitFor(MyAlbum.class);
		assertEquals("3", m.getProfileValue("prof_idh_yeux"));
		click(R.id.goHome);
		waitFor(HomeScreen.class);
	}

	/** Next sent again after a failed try sends each "more about me" text once. */
	@Test
	public void moreAboutMeSentAgainAfterAFailedTry() throws Exception {
		signUpStepOne("annie01", "secret1", "annie@example.com");
		signUpStepTwo();
		click(R.id.nextButton);
		waitFor(RegMoreAboutME.class);
		type(R.id.yourlifeedit1, "Cats");
		// the first try fails on the network: a toast says so, and Back closes the waiting dialog
		server.close();
		click(R.id.nextButton);
		screens.run(1500);
		assertNotNull(ShadowToast.getLatestToast());
		// Cancelling the waiting dialog stands for Back; the server then listens again for the
		// second try.
		ShadowDialog.getLatestDialog().cancel();
		server.listen();
		click(R.id.nextButton);
		waitFor(Reg4MyIdeal.class);
		// A text sent twice would not equal "Cats" here.
		assertEquals("Cats", server.member("annie01").getProfileValue("prof_aime"));
	}

	/** The other brand's hot-profile step, which this build never routes to: started as Reg3MyLook would. */
	@Test
	public void hotProfileSavesAndGoesOnToMoreAboutMe() {
		Member m = server.addMember("marco01", "secret1", "1", "1988-03-02", "marco@example.com");
		login("marco01", "secret1");
		// Reg4HotProfile is started straight from the current screen with a plain Intent.
		screens.start(new Intent(screens.front, Reg4HotProfile.class));
		waitFor(Reg4HotProfile.class);
		type(R.id.TitleEdit, "Hot title");
		select(R.id.safesexSpin, 1);
		// the practices grid (ids 1 to 18, more than it shows at once) scrolled to its end, and the
		// first practice in sight checked: that practice is the one saved
		GridView practices = (GridView) view(R.id.sexMessgGrid);
		practices.setSelection(practices.getCount() - 1);
		screens.run(300);
		int checked = practices.getFirstVisiblePosition();
		// A first visible position above 0 shows that the grid did scroll.
		assertTrue(checked > 0);
		tapCell(R.id.sexMessgGrid, 0);
		click(R.id.nextButton);
		waitFor(RegMoreAboutME.class);
		assertEquals("Hot title", m.getProfileValue("prof_titre_profil_adulte"));
		// Ids start at 1, so the saved id is the position plus one: first visible position 6 is
		// saved as "7".
		assertEquals(String.valueOf(checked + 1), m.getProfileValue("prof_pratiques"));
	}
}
