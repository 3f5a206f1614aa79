/*
 * Checks My profile against the member record the server holds. Each test seeds a member, logs in,
 * compares the shown text with the stored values, and edits through an editor screen. After an
 * edit it checks both the stored code and the profile's text once the test is back on the profile.
 * Values are stored as codes (eyes "2" shows as "Green"), so after a spinner pick the asserts read
 * the selected label rather than assuming one. Other members' profiles are opened by an intent
 * that carries their id, and subscribing decides whether their look section is filled.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Spinner;
import org.junit.Test;
import webapi.Member;

/** My profile, its editors, my registration and another member's profile. */
public class MyProfileTest extends ProfileSteps {

	Member annette() {
		// Seeds annette with mood 2 and profile keys that the asserts read back as Hello,
		// Straight, Green, Cats and Baker. It returns the Member so tests can add keys and read
		// the saved values.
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
		// Picks item 3 and reads its label instead of fixing a name; the stored code must then be
		// "3".
		select(R.id.youreyesSpin, 3);
		String eyes = String.valueOf(((Spinner) view(R.id.youreyesSpin)).getSelectedItem());
		click(R.id.nextButton);
		waitFinished();
		assertEquals("3", m.getProfileValue("prof_yeux"));
		// Returns to the same profile screen, which must already show the new label without being
		// reopened.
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
		// The like row is checked by containment, not equality.
		assertTrue(text(R.id.Prof_MA_like_value), text(R.id.Prof_MA_like_value).contains("Dogs"));
	}

	@Test
	public void aboutMeAndMyIdealOpenWithTheSavedValuesAndSave() {
		Member m = annette().setProfile("prof_type_relation_lbl", "1").setProfile("prof_je_cherche", "1")
				.setProfile("prof_qui_est", "2");
		login("annette", "secret1");
		MyProfile profile = openMyProfile();

		click(R.id.aboutmeModify);
		waitFor(Reg2AboutMe.class);
		assertEquals("Hello", text(R.id.profileText));
		// Orientation 1 was seeded, so the straight toggle is checked, and saving only the title
		// must leave the stored orientation at 1.
		assertTrue(((android.widget.ToggleButton) view(R.id.heteroImgBtm)).isChecked());
		type(R.id.profileText, "Hello again");
		click(R.id.nextButton);
		waitFinished();
		assertEquals("Hello again", m.getProfileValue("prof_titre_profil"));
		assertEquals("1", m.getProfileValue("prof_orientation"));
		backTo(profile);
		assertEquals("Hello again", text(R.id.Prof_B_title_value));

		click(R.id.MyIdealTextModify);
		waitFor(Reg4MyIdeal.class);
		waitLoaded();
		select(R.id.youreyesSpin, 4);
		String eyes = String.valueOf(((Spinner) view(R.id.youreyesSpin)).getSelectedItem());
		click(R.id.nextButton);
		waitFinished();
		// The ideal's eye pick is stored under prof_idf_yeux, apart from the member's own
		// prof_yeux.
		assertEquals("4", m.getProfileValue("prof_idf_yeux"));
		backTo(profile);
		assertEquals(eyes, text(R.id.i_eyes_value));
	}

	@Test
	public void myProfileShowsEverySectionAndMyMoodChanges() {
		// Adds an ideal orientation and a hair colour with no hair style, so every section has a
		// value.
		annette().setProfile("prof_idf_orientation", "1").setProfile("prof_cheveux", "3");
		login("annette", "secret1");
		MyProfile profile = openMyProfile();
		assertEquals("Hello", text(R.id.Prof_B_title_value));
		assertEquals("Straight", text(R.id.Prof_B_Orientation_value));
		assertEquals("Green", text(R.id.Prof_P_Eyes_value));
		// a hair colour with no hair style shows alone
		assertEquals("Brown", text(R.id.Prof_P_Hair_value));
		assertTrue(text(R.id.Prof_MA_like_value).contains("Cats"));
		assertEquals("Baker", text(R.id.Prof_MA_CurrentJob_value));
		assertEquals("Straight", text(R.id.i_orientation_value));
		assertEquals("Paris", text(R.id.city));
		assertEquals("Mood: Romantic", text(R.id.moods));
		// each filled field shows in its row, and an empty one hides only its own row
		assertTrue(view(R.id.Prof_B_title_value).isShown() && view(R.id.Prof_MA_CurrentJob_value).isShown());
		// Whois was never seeded, so only its row is hidden.
		assertTrue(!view(R.id.Prof_B_Whois_value).isShown());

		click(R.id.moodModify);
		waitFor(MoodModify.class);
		ListView moods = (ListView) view(R.id.moodModifyList);
		// Picks the third mood; the picker must finish itself.
		moods.performItemClick(moods.getChildAt(2), 2, 2);
		screens.run(1000);
		assertTrue(screens.front.isFinishing());
		backTo(profile);
		assertEquals("Mood: Chatty", text(R.id.moods));
		// Closing the profile and opening it again from My account shows that the new mood
		// survives a fresh load.
		profile.finish();
		backTo(account());
		click(R.id.MyProfile);
		waitFor(MyProfile.class);
		waitLoaded();
		assertEquals("Mood: Chatty", text(R.id.moods));
	}

	@Test
	public void myDataIsKeptWhenMyProfileCannotReload() {
		annette();
		login("annette", "secret1");
		click(R.id.myprofile_id);
		waitFor(MyAccount.class);
		// the network drops before my profile reloads: the screen stops waiting, and what the app
		// knew of me stays
		server.close();
		click(R.id.MyProfile);
		waitFor(MyProfile.class);
		screens.run(1500);
		// The loading dialog must close despite the failure, and content.MyProfile keeps the
		// values it already held.
		assertFalse(((MyProfile) screens.front).dialog.isShowing());
		assertEquals("Hello", content.MyProfile.titleBasic);
		assertEquals("Baker", content.MyProfile.currentJob);
	}

	@Test
	public void anotherMembersProfileAndSendingItByMail() {
		annette();
		Member bob = server.addMember("bobby1", "secret2", "1", "1985-02-02", "bob@example.com")
				.setPlace("1", "11", "75011", "75056", "").setProfile("prof_titre_profil", "Bob here").setProfile("prof_yeux", "3");
		login("annette", "secret1");
		// as the profile card's button opens it
		screens.start(new Intent(screens.front, MyProfile.class).putExtra("from", bob.getId()).putExtra("HAS_ACCESS", false));
		waitFor(MyProfile.class);
		waitLoaded();
		// The header names the member whose id was passed, not the member logged in.
		assertEquals("Profile of bobby1", text(R.id.header));
		assertEquals("Bob here", text(R.id.Prof_B_title_value));
		assertTrue(view(R.id.Prof_B_title_value).isShown() && !view(R.id.Prof_B_Whois_value).isShown());
		// the look section is kept for subscribers: not filled, and not with my own answers either
		assertEquals("", text(R.id.Prof_P_Eyes_value));

		// Sending wraps an ACTION_SEND in a chooser, and the body names both the sender and the
		// member shown.
		view(R.id.sendProfile).performClick();
		Intent chooser = shadowOf(screens.front).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Have a look at his profile", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = String.valueOf(mail.getCharSequenceExtra(Intent.EXTRA_TEXT));
		assertTrue(body, body.contains("annette thinks you will like the profile of bobby1"));
	}

	@Test
	public void aSubscriberSeesAnotherMembersLook() {
		annette();
		Member bob = server.addMember("bobby1", "secret2", "1", "1985-02-02", "bob@example.com")
				.setPlace("1", "11", "75011", "75056", "").setProfile("prof_cheveux", "3");
		login("annette", "secret1");
		// Subscribing first is what fills in the other member's look section.
		SubscriptionSteps.subscribe(this);
		screens.start(new Intent(screens.front, MyProfile.class).putExtra("from", bob.getId()).putExtra("HAS_ACCESS", false));
		waitFor(MyProfile.class);
		waitLoaded();
		// a hair colour with no hair style shows alone
		assertEquals("Brown", text(R.id.Prof_P_Hair_value));
	}

	/** My account, under my profile. */
	MyAccount account() {
		// Scans HomeScreen.activityHolder for a My account screen that is not finishing, so backTo
		// gets the live one; it fails if there is none.
		for (android.app.Activity a : HomeScreen.activityHolder) {
			if (a instanceof MyAccount && !a.isFinishing()) {
				return (MyAccount) a;
			}
		}
		throw new AssertionError("no account screen");
	}
}
