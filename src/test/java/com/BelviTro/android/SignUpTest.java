package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.Spinner;
import com.BelviTro.Utility.AutoLoginSupport;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import webapi.Member;

/** Sign-up from the login screen, step by step, to its end. */
public class SignUpTest extends ProfileSteps {

	@Test
	public void stepOneChecksTheFieldsThePseudoAndFindsTheTown() {
		server.addMember("annette", "secret1", "2", "1985-01-01", "other@example.com");
		launch();
		click(R.id.register);
		waitFor(RegistrationActivity.class);
		fillStepOne("anne", "secret1", "anne@example.com");
		assertEquals("Paris", ((Spinner) view(R.id.mycityTextSpinner)).getSelectedItem());
		assertEquals("17", text(R.id.dobDateSpin).trim());
		assertEquals("1990", text(R.id.dobYearSpin).trim());

		click(R.id.nextButton);
		assertEquals(string(R.string.REGISTRATION_USERNAMELENGTH), alert());
		type(R.id.myLoginText, "annette");
		click(R.id.nextButton);
		screens.run(1500);
		assertEquals(string(R.string.REGISTRATION_PEUSDO_CHECK), alert());
		assertNull(server.member("anne"));

		type(R.id.myLoginText, "annie01");
		type(R.id.emailText, "anne@mail.example.com");
		click(R.id.nextButton);
		waitFor(Reg2AboutMe.class);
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

		new AutoLoginSupport(RuntimeEnvironment.getApplication()).deleteLoginInfo();
		login("annie01", "secret1");
	}

	@Test
	public void myLookMoreAboutMeAndMyIdealThenMyAlbumAndHome() {
		signUpStepOne("annie01", "secret1", "annie@example.com");
		signUpStepTwo();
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

	/** The other brand's hot-profile step, which this build never routes to: started as Reg3MyLook would. */
	@Test
	public void hotProfileSavesAndGoesOnToMoreAboutMe() {
		Member m = server.addMember("marco01", "secret1", "1", "1988-03-02", "marco@example.com");
		login("marco01", "secret1");
		screens.start(new Intent(screens.front, Reg4HotProfile.class));
		waitFor(Reg4HotProfile.class);
		type(R.id.TitleEdit, "Hot title");
		select(R.id.safesexSpin, 1);
		click(R.id.nextButton);
		waitFor(RegMoreAboutME.class);
		assertEquals("Hot title", m.getProfileValue("prof_titre_profil_adulte"));
	}
}
