/*
 * Tests the contacts, visitors and popularity screens of annabel. Other members act first through
 * the API helpers of ContactSteps (keeping someone in a list, viewing a profile, opening a
 * session), so the app only reads what is already on the server. Lists fill in the background, so
 * each check waits with waitUntil for a row count or a visible view rather than reading at once.
 * Some tabs and links show the subscriber alert until SubscriptionSteps.subscribe has run from the
 * home screen.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import org.junit.Test;
import webapi.Member;

/** My contacts (favourites, blacklist, in their favourites), who visited me, and my popularity. */
public class ContactsTest extends ContactSteps {

	/**
	 * The favourites tab is the one the contacts screen opens on.
	 */
	private void openContacts() {
		click(R.id.mycontacts_id);
		waitFor(Favourites.class);
	}

	@Test
	public void myFavouritesShowTheirBasicsCanBeRemovedAndOpened() throws Exception {
		member("annabel", "2");
		Member bruno = member("bruno", "1"), carla = member("carla", "2");
		keep("annabel", "favoris", bruno);
		keep("annabel", "favoris", carla);
		login("annabel", "secret1");
		openContacts();
		waitUntil("the favourites", () -> rows(R.id.ListView01) == 2);
		assertEquals("bruno", text(row(R.id.ListView01, 0), R.id.TextView01));
		// member() sets the birth date 30 years and one day ago, so the age shown is 30 on any day
		// the test runs.
		assertEquals("30 years, ", text(row(R.id.ListView01, 0), R.id.TextView02));

		// with the network down the delete fails: the progress closes, a message says so, the row stays
		row(R.id.ListView01, 0).performLongClick();
		// Closing the server after the long click but before the yes makes the delete request fail
		// while its confirm dialog is already open.
		server.close();
		answerDialog(OK);
		// The failure message is read only once the screen's progress dialog has closed.
		waitUntil("the progress closed", () -> !((Favourites) screens.front).prog_dialog.isShowing());
		assertEquals("Sorry...!\nUnable to delete", dialogMessage());
		answerDialog(OK);
		assertEquals(2, rows(R.id.ListView01));
		assertEquals("bruno", text(row(R.id.ListView01, 0), R.id.TextView01));
		// The server listens again so the next delete can succeed.
		server.listen();

		row(R.id.ListView01, 0).performLongClick();
		assertEquals("Remove bruno from your favorites?", dialogMessage());
		answerDialog(OK);
		waitUntil("the row removed", () -> rows(R.id.ListView01) == 1);
		assertEquals("carla", text(row(R.id.ListView01, 0), R.id.TextView01));
		// The server's own list, read through a fresh session, shows the delete was stored and not
		// only hidden on screen.
		String left = list("annabel", "favoris_list");
		assertFalse(left.contains(bruno.getId()));
		assertTrue(left.contains(carla.getId()));

		row(R.id.ListView01, 0).performClick();
		waitFor(BadooFlipActivity.class);
		// The card reads the tapped member from SearchResultHolder.search at its POSITION extra,
		// so the element there must be carla.
		assertEquals("carla", ((DataHolder.FavouritesUsers) content.SearchResultHolder.search
				.elementAt(screens.front.getIntent().getIntExtra("POSITION", -1))).getUsername());
	}

	@Test
	public void blacklistTabListsAndRemovesBlockedMembers() throws Exception {
		member("annabel", "2");
		Member dario = member("dario", "1");
		keep("annabel", "liste_noire", dario);
		login("annabel", "secret1");
		openContacts();
		// With no favourites the empty message shows instead of rows.
		waitUntil("the empty favourites", () -> view(R.id.nowinks).getVisibility() == View.VISIBLE);
		assertEquals("You have no favorites yet.", text(R.id.TextView01));

		click(R.id.blacklisttab);
		waitUntil("the blacklist", () -> rows(R.id.ListView01) == 1);
		assertEquals("Blacklist", text(R.id.header));
		assertEquals("dario", text(row(R.id.ListView01, 0), R.id.TextView01));
		row(R.id.ListView01, 0).performLongClick();
		assertEquals("Remove dario from your blacklist?", dialogMessage());
		answerDialog(OK);
		waitUntil("the row removed", () -> rows(R.id.ListView01) == 0);
		assertFalse(list("annabel", "liste_noire_list").contains(dario.getId()));
	}

	@Test
	public void filterKeepsTheOnlineFavourites() throws Exception {
		member("annabel", "2");
		Member bruno = member("bruno", "1"), carla = member("carla", "2");
		keep("annabel", "favoris", bruno);
		keep("annabel", "favoris", carla);
		// The session left open keeps carla online; bruno has no session, so the online filter
		// leaves only her.
		session("carla");
		login("annabel", "secret1");
		openContacts();
		waitUntil("the favourites", () -> rows(R.id.ListView01) == 2);

		// Kept because backTo hands the filter's result to this screen.
		android.app.Activity contacts = screens.front;
		click(R.id.contactfilter);
		waitFor(FilterDistanceActivity.class);
		click(R.id.F_onlinechk);
		click(R.id.Apply);
		// The filter finishes with its result; backTo delivers it and resumes the contacts screen,
		// which reloads its list.
		backTo(contacts);
		waitUntil("the filtered list", () -> rows(R.id.ListView01) == 1);
		assertEquals("carla", text(row(R.id.ListView01, 0), R.id.TextView01));
	}

	@Test
	public void inTheirFavouritesIsForSubscribers() throws Exception {
		Member me = member("annabel", "2");
		member("bruno", "1");
		// bruno keeps annabel, so bruno is the one row of her "In their favorites" tab.
		keep("bruno", "favoris", me);
		HomeScreen home = login("annabel", "secret1");
		openContacts();
		click(R.id.inthrtab);
		// Without a subscription the tab shows the alert and the header stays on My favorites.
		assertEquals(screens.front.getString(R.string.PREMIUM_ACCOUNT_ALERT), dialogMessage());
		assertEquals("My favorites", text(R.id.header));
		answerDialog(android.content.DialogInterface.BUTTON_NEGATIVE);

		// Back closes the contacts screen; the home screen is made front because subscribe starts
		// from there.
		screens.front.onBackPressed();
		screens.front = home;
		SubscriptionSteps.subscribe(this);
		openContacts();
		click(R.id.inthrtab);
		waitUntil("who keeps me", () -> rows(R.id.ListView01) == 1);
		assertEquals("In their favorites", text(R.id.header));
		assertEquals("bruno", text(row(R.id.ListView01, 0), R.id.TextView01));
	}

	@Test
	public void visitorsAreForSubscribersNewestFirst() throws Exception {
		Member me = member("annabel", "2");
		member("bruno", "1");
		member("carla", "2");
		// carla views after bruno, so newest first puts carla in row 0 and bruno in row 1.
		view("bruno", me);
		view("carla", me);
		login("annabel", "secret1");
		// Subscribing first lets the visits link open the list; the popularity test shows the
		// alert it gives otherwise.
		SubscriptionSteps.subscribe(this);
		click(R.id.subscribeIcon);
		waitFor(MyPopularityBoard.class);
		click(R.id.popularity_visits_check_out);
		waitFor(MemberCheckOut.class);
		waitUntil("the visitors", () -> rows(R.id.ListView01) == 2);
		assertEquals("carla", text(row(R.id.ListView01, 0), R.id.TextView01));
		assertEquals("bruno", text(row(R.id.ListView01, 1), R.id.TextView01));
		// the app takes server dates as UTC+2 all year: in winter a visit just made shows an hour old
		// (60 minutes, or 1 hour once the minute turns), and on the day before during the device's first hour
		assertTrue(text(row(R.id.ListView01, 1), R.id.TextView02).matches("Visited (\\d+ minutes ago|1 hour ago|on \\S+ at \\S+)"));
		row(R.id.ListView01, 1).performClick();
		waitFor(BadooFlipActivity.class);
		// Element 0 of SearchResultHolder.search is bruno even though his row was the second one.
		assertEquals("bruno", ((DataHolder.FavouritesUsers) content.SearchResultHolder.search.elementAt(0)).getUsername());
	}

	@Test
	public void popularityBoardCountsWhatOthersDid() throws Exception {
		Member me = member("annabel", "2");
		member("bruno", "1");
		member("carla", "2");
		// Two favourites, one like from bruno and one visit from carla give the counts 2, 1 and 1
		// below; nobody winks, so winks is 0, and the words follow the counts: "winks" for 0,
		// "like" and "visitor" for 1.
		keep("bruno", "favoris", me);
		keep("carla", "favoris", me);
		keep("bruno", "selection", me);
		view("carla", me);
		login("annabel", "secret1");
		click(R.id.subscribeIcon);
		waitFor(MyPopularityBoard.class);
		waitUntil("the board", () -> view(R.id.popularity_level).getVisibility() == View.VISIBLE);
		assertEquals("0", text(R.id.popularity_winks));
		assertEquals("winks", text(R.id.popularity_winks_msg));
		assertEquals("2", text(R.id.popularity_favorites));
		assertEquals("1", text(R.id.popularity_likes));
		assertEquals("like", text(R.id.popularity_likes_msg));
		assertEquals("1 visitor", text(R.id.popularity_visits) + " " + text(R.id.popularity_visits_msg));
		assertEquals("Low", text(R.id.popularity_level_range));
		// annabel has uploaded no photo, so none of the 6 is shared.
		assertEquals("0 of 6 photos shared", text(R.id.popularity_my_pictures_msg));
		assertEquals("Your profile is 0% complete", text(R.id.popularity_my_profile));

		click(R.id.popularity_visits_check_out);
		// Not subscribed here, so the visits link only shows the alert and the board stays in
		// front.
		assertEquals(screens.front.getString(R.string.PREMIUM_ACCOUNT_ALERT), dialogMessage());
		assertTrue(screens.front instanceof MyPopularityBoard);
		android.app.Activity board = screens.front;
		click(R.id.popularity_my_pictures_check_out);
		waitFor(MyAlbum.class);
		// Each link opens another screen; the board is made front again so the next click finds
		// its button.
		screens.front = board;
		click(R.id.popularity_my_profile_check_out);
		waitFor(MyProfile.class);
		screens.front = board;
		click(R.id.popularity_invite_friends_check_out);
		waitFor(InviteFriends.class);
		screens.front = board;
		click(R.id.popularity_around_me_check_out);
		waitFor(AroundMe.class);
	}
}
