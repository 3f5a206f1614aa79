/*
 * Drives the profile card that opens when a pseudo is searched and a result row is tapped, using
 * the search helpers of SearchSteps and members added to the server before login. Each test
 * asserts on what the card shows, on the dialogs its buttons raise, and on the server's lists once
 * those dialogs are answered. Helpers act on screens.front, so after a button opens another screen
 * the tests finish that screen and point screens.front back at the card before the next click.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;
import webapi.Member;

/** The profile card (BadooFlipActivity) opened from search results. */
public class CardTest extends SearchSteps {

	/** Details of the member (relationship icons too), next and previous member, mail, chat and full-profile buttons. */
	@Test
	public void cardShowsMembersAndOpensTheirScreens() {
		server.addMember("annie", "secret1", "2", "1990-01-01", "a@example.com");
		server.addMember("bobby1", "secret1", "1", "1980-05-05", "b1@example.com").setProfile("prof_type_relation_lbl", "1", "3");
		server.addMember("bobby2", "secret1", "1", "1985-05-05", "b2@example.com");
		openSearch("annie", "secret1");
		assertEquals(Arrays.asList("bobby1", "bobby2"), searchPseudo("bobby"));
		// isGPSEnabled is a static field, so its value is saved here and put back once the icon is
		// checked, leaving later tests unchanged.
		boolean gps = HomeScreen.isGPSEnabled;
		HomeScreen.isGPSEnabled = false;
		tapRow(android.R.id.list, "bobby1");
		// The card is kept so screens.front can be pointed back at it after the mail and chat
		// screens open.
		BadooFlipActivity card = (BadooFlipActivity) waitFor(BadooFlipActivity.class);
		assertTrue(text(R.id.header).startsWith("bobby1, "));
		// the relationship icons (here love) show whether the GPS is on or off
		assertEquals(android.view.View.VISIBLE, view(R.id.headerTop).findViewById(R.id.ImageButton01).getVisibility());
		HomeScreen.isGPSEnabled = gps;
		// Next and previous follow the order of the search results, bobby1 then bobby2.
		click(R.id.next_profile);
		assertTrue(text(R.id.header).startsWith("bobby2, "));
		click(R.id.previous_profile);
		assertTrue(text(R.id.header).startsWith("bobby1, "));

		click(R.id.mail);
		assertEquals("bobby1", waitFor(ComposeMail.class).getIntent().getStringExtra("username"));
		// Without finishing the mail screen and restoring the card as front, the next click would
		// look for the chat button on the mail screen.
		screens.front.finish();
		screens.front = card;
		click(R.id.chat);
		// bobby1 never logs in, so chat is refused; answering yes leads to the mail screen for the
		// same member.
		assertEquals("bobby1 is offline. Send a mail instead?", answerDialog(true));
		assertEquals("bobby1", waitFor(ComposeMail.class).getIntent().getStringExtra("username"));
		screens.front.finish();
		screens.front = card;
		click(R.id.filterbutton);
		// The full-profile screen receives the member's id, not the pseudo, in its "from" extra.
		assertEquals(server.member("bobby1").getId(), waitFor(MyProfile.class).getIntent().getStringExtra("from"));
	}

	/** Wink, favourite and like, each seen on the stand-in and on the card (the next tap offers to remove). */
	@Test
	public void winkFavouriteAndLike() {
		Member annie = server.addMember("annie", "secret1", "2", "1990-01-01", "a@example.com");
		Member bobby = server.addMember("bobby1", "secret1", "1", "1980-05-05", "b1@example.com");
		openSearch("annie", "secret1");
		searchPseudo("bobby");
		tapRow(android.R.id.list, "bobby1");
		waitFor(BadooFlipActivity.class);

		click(R.id.wink);
		// Each action asks first and then confirms, so two dialogs are answered before the
		// server's list is checked.
		assertEquals("Send a wink to bobby1?", answerDialog(true));
		assertEquals("Your wink is sent.", answerDialog(true));
		assertTrue(server.inList("flash", annie, bobby));

		click(R.id.favourite);
		assertEquals("Add bobby1 to your favourites?", answerDialog(true));
		assertEquals("bobby1 is now in your favourites.", answerDialog(true));
		assertTrue(server.inList("favoris", annie, bobby));
		// A second tap on a member already in the list asks to remove it, and that single yes
		// removes it with no confirmation after.
		click(R.id.favourite);
		assertEquals("bobby1 is in your favourites. Remove?", answerDialog(true));
		assertFalse(server.inList("favoris", annie, bobby));

		click(R.id.selection);
		assertEquals("Like bobby1?", answerDialog(true));
		assertEquals("You like bobby1.", answerDialog(true));
		assertTrue(server.inList("selection", annie, bobby));
		click(R.id.selection);
		assertEquals("You like bobby1. Remove the like?", answerDialog(true));
		assertFalse(server.inList("selection", annie, bobby));
	}

	/** The private album shows as "ask for access"; asking records the request on the stand-in. */
	@Test
	public void askForPrivateAlbumAccess() throws Exception {
		Member annie = server.addMember("annie", "secret1", "2", "1990-01-01", "a@example.com");
		Member bobby = server.addMember("bobby1", "secret1", "1", "1980-05-05", "b1@example.com");
		server.addPhoto(bobby, "photo_soft");
		server.addPhoto(bobby, "album_prive_1");
		openSearch("annie", "secret1");
		searchPseudo("bobby");
		tapRow(android.R.id.list, "bobby1");
		BadooFlipActivity card = (BadooFlipActivity) waitFor(BadooFlipActivity.class);
		// Lets the card load its photos before urlsForSwipe is read.
		screens.run(2000);
		// From its second entry on, the swipe list holds only the no-access placeholder for the
		// private photo.
		assertEquals(Arrays.asList("DEFAULT_PRIVATE_NO_ACCESS_THUMBNAIL"), card.urlsForSwipe.subList(1, card.urlsForSwipe.size()));
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) view(R.id.gallery);
		// Pages to the placeholder so its Ask for access button is on screen.
		pager.setCurrentItem(1);
		screens.run(500);
		clickText("Ask for access");
		assertEquals("Ask bobby1 for access to the private album?", answerDialog(true));
		screens.run(1000);
		// The request is stored with bobby as owner and annie as asker, the reverse order of the
		// wink and favourite lists.
		assertTrue(server.inList("ap_requests", bobby, annie));
	}

	/** The member's public album is for subscribers: a "subscribe" page and the alert, then the photos once bought. */
	@Test
	public void publicAlbumPhotosForSubscribers() throws Exception {
		server.addMember("annie", "secret1", "2", "1990-01-01", "a@example.com");
		Member bobby = server.addMember("bobby1", "secret1", "1", "1980-05-05", "b1@example.com");
		server.addPhoto(bobby, "album_soft_1");
		// Logs in directly rather than through openSearch so the home screen is kept; subscribing
		// starts from it.
		HomeScreen home = login("annie", "secret1");
		click(R.id.mysearch_id);
		SearchMainActivity main = (SearchMainActivity) waitFor(SearchMainActivity.class);
		searchPseudo("bobby");
		tapRow(android.R.id.list, "bobby1");
		BadooFlipActivity card = (BadooFlipActivity) waitFor(BadooFlipActivity.class);
		screens.run(1500);
		assertTrue(card.urlsForSwipe.contains("DEFAULT_SOFT_PAY_THUMBNAIL"));
		((android.support.v4.view.ViewPager) view(R.id.gallery)).setCurrentItem(card.urlsForSwipe.indexOf("DEFAULT_SOFT_PAY_THUMBNAIL"));
		screens.run(500);
		clickText("Subscribe");
		// Answering no leaves the card in place; the expected text comes from the app's own
		// resources.
		assertEquals(card.getString(R.string.PREMIUM_ACCOUNT_ALERT), answerDialog(false));

		// Subscribe runs from the home screen, then the search screen is made front again to
		// repeat the search as a subscriber.
		screens.front = home;
		SubscriptionSteps.subscribe(this);
		screens.front = main;
		searchPseudo("bobby");
		tapRow(android.R.id.list, "bobby1");
		card = (BadooFlipActivity) waitFor(BadooFlipActivity.class);
		screens.run(1500);
		// Once subscribed the pay placeholder is gone and the last swipe entry is a real .jpg
		// photo; the list is printed if this fails.
		assertFalse(card.urlsForSwipe.contains("DEFAULT_SOFT_PAY_THUMBNAIL"));
		assertTrue(card.urlsForSwipe.toString(), card.urlsForSwipe.get(card.urlsForSwipe.size() - 1).endsWith(".jpg"));
	}
}
