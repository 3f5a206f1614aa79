/*
 * Tests the SpeedDater screen through ContactSteps helpers that make members, give them photos,
 * put entries in members' server lists and read those lists back. Each rating button leads to the
 * next offered profile, checked by its header. The tabs then list what the server holds, and a
 * long press removes an entry after a confirm dialog.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import webapi.Member;

/** Speed dater: rating the offered profiles, the likes / maybes / mutual likes tabs, opening a profile. */
public class SpeedDaterTest extends ContactSteps {

	@Test
	public void rateProfilesThenSeeAndTrimTheTabs() throws Exception {
		// The four candidates get photos and one shared position.
		Member me = member("annabel", "2");
		Member bruno = member("bruno", "1"), carla = member("carla", "2"), dario = member("dario", "1"),
				eva = member("eva", "2");
		for (String pseudo : new String[] { "bruno", "carla", "dario", "eva" }) {
			photo(pseudo);
			server.member(pseudo).setPosition(48.85, 2.35);
		}
		// bruno already keeps annabel in his selection, so her like of him becomes a mutual like.
		keep("bruno", "selection", me);
		login("annabel", "secret1");
		click(R.id.invite_id);
		waitFor(SpeedDater.class);
		waitUntil("bruno offered", () -> text(R.id.header).equals("bruno, 30"));
		click(R.id.Like);
		waitUntil("carla offered", () -> text(R.id.header).equals("carla, 30"));
		click(R.id.Maybe);
		waitUntil("dario offered", () -> text(R.id.header).equals("dario, 30"));
		click(R.id.Dont_like);
		waitUntil("eva offered", () -> text(R.id.header).equals("eva, 30"));
		// speed_dater_list still holds eva, offered but not yet rated, and none of the three
		// already rated.
		String offered = list("annabel", "speed_dater_list");
		assertTrue(offered.contains(eva.getId()));
		assertFalse(offered.contains(dario.getId()) || offered.contains(bruno.getId()) || offered.contains(carla.getId()));

		click(R.id.like_tab);
		waitUntil("the likes", () -> rows(R.id.ListView) == 1);
		assertEquals("My likes", text(R.id.headerTextForList));
		assertEquals("bruno", text(row(R.id.ListView, 0), R.id.TextView01));
		click(R.id.mutuallike_tab);
		waitUntil("the mutual likes", () -> rows(R.id.ListView) == 1 && text(R.id.headerTextForList).equals("Mutual likes"));
		assertEquals("bruno", text(row(R.id.ListView, 0), R.id.TextView01));
		click(R.id.maybe_tab);
		waitUntil("the maybes", () -> rows(R.id.ListView) == 1 && text(R.id.headerTextForList).equals("My maybes"));
		assertEquals("carla", text(row(R.id.ListView, 0), R.id.TextView01));
		// A long press asks to remove the row; OK removes carla from the server's maybe_list too.
		row(R.id.ListView, 0).performLongClick();
		assertEquals("Remove carla from your maybes?", dialogMessage());
		answerDialog(OK);
		waitUntil("the maybe removed", () -> rows(R.id.ListView) == 0);
		assertFalse(list("annabel", "maybe_list").contains(carla.getId()));

		// Back on the dater, the filter button opens the card screen with eva first in the shared
		// search results.
		click(R.id.daterButton);
		click(R.id.filterbutton);
		waitFor(BadooFlipActivity.class);
		assertEquals("eva", ((DataHolder.FavouritesUsers) content.SearchResultHolder.search.elementAt(0)).getUsername());
	}

	@Test
	public void noProfileToOfferClosesTheDialog() throws Exception {
		member("annabel", "2");
		login("annabel", "secret1");
		click(R.id.invite_id);
		waitFor(SpeedDater.class);
		// With no one to offer, 3 seconds of running let the waiting dialog close.
		screens.run(3000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void popularityLikesCheckOutOpensTheLikesTab() throws Exception {
		Member me = member("annabel", "2");
		Member bruno = member("bruno", "1");
		// annabel's own selection holds bruno, which fills her likes tab.
		keep("annabel", "selection", bruno);
		login("annabel", "secret1");
		// A subscription is bought first through the app's screens; then the subscribe icon opens
		// the popularity board.
		SubscriptionSteps.subscribe(this);
		click(R.id.subscribeIcon);
		waitFor(MyPopularityBoard.class);
		click(R.id.popularity_likes_check_out);
		waitFor(SpeedDater.class);
		waitUntil("the likes", () -> rows(R.id.ListView) == 1);
		assertEquals("bruno", text(row(R.id.ListView, 0), R.id.TextView01));
		row(R.id.ListView, 0).performLongClick();
		assertEquals("Remove bruno from your likes?", dialogMessage());
		answerDialog(OK);
		waitUntil("the like removed", () -> rows(R.id.ListView) == 0);
		assertFalse(list("annabel", "selection_list").contains(bruno.getId()));
		// The end date, as text, sorts after "2000", so a date was recorded.
		assertTrue(me.getFinAbo().compareTo("2000") > 0);
	}
}
