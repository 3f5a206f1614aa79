package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import org.junit.Test;
import webapi.Member;

/** My profile, its editors, my registration and another member's profile (issue 7, jobs 9 to 11). */
public class MyProfileTest extends ProfileSteps {

	Member annette() {
		return server.addMember("annette", "secret1", "2", "1990-05-17", "annette@example.com")
				.setPlace("1", "11", "75011", "75056", "").setHumeur("2")
				.setProfile("prof_titre_profil", "Hello").setProfile("prof_orientation", "1")
				.setProfile("prof_yeux", "2").setProfile("prof_aime", "Cats").setProfile("prof_travail_actuel", "Baker");
	}

	@Test
	public void myLookAndMoreAboutMeOpenWithTheSavedValuesAndSave() {
		Member m = annette();
		login("annette", "secret1");
		MyProfile profile = openMyProfile();
		assertEquals("Green", text(R.id.Prof_P_Eyes_value));

		click(R.id.MyLookModify);
		waitFor(Reg3MyLook.class);
		assertEquals("Green", ((Spinner) view(R.id.youreyesSpin)).getSelectedItem());
		select(R.id.youreyesSpin, 3);
		String eyes = String.valueOf(((Spinner) view(R.id.youreyesSpin)).getSelectedItem());
		click(R.id.nextButton);
		waitFinished();
		assertEquals("3", m.getProfileValue("prof_yeux"));
		backTo(profile);
		assertEquals(eyes, text(R.id.Prof_P_Eyes_value));

		click(R.id.moreabtmeModify);
		waitFor(RegMoreAboutME.class);
		assertEquals("Cats", text(R.id.yourlifeedit1));
		assertEquals("Baker", text(R.id.currentJobedit));
		type(R.id.yourlifeedit1, "Dogs");
		click(R.id.nextButton);
		waitFinished();
		assertEquals("Dogs", m.getProfileValue("prof_aime"));
		backTo(profile);
		assertTrue(text(R.id.Prof_MA_like_value), text(R.id.Prof_MA_like_value).contains("Dogs"));
	}
}
