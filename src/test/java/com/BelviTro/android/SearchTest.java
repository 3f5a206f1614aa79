/*
 * Runs the member search screens in the Robolectric host. Each test seeds members on the test
 * server and logs in through SearchSteps helpers that open the search menu. It then drives
 * buttons, rows and fields, and reads the pseudos shown in the result list, in display order, so
 * each expected list also fixes the sort order. screens.front is the activity the helpers act on,
 * so a test that finishes a screen itself must set front back by hand.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class SearchTest extends SearchSteps {

	/** The carousel's "18-24" runs its search; criterion buttons open their screens. */
	@Test
	@SuppressWarnings("unchecked")
	public void searchMenu() throws Exception {
		// Ages tell the 18-24 row apart: young is born on 1 January of the year twenty years back,
		// so 19 or 20 on any day, while older (1980) falls outside. annie does the search and is
		// absent from its results.
		server.addMember("annie", "secret1", "2", "1990-01-01", "anna@example.com");
		server.addMember("young", "secret1", "1", (java.time.LocalDate.now().getYear() - 20) + "-01-01", "y@example.com");
		server.addMember("older", "secret1", "1", "1980-01-01", "o@example.com");
		SearchMainActivity search = openSearch("annie", "secret1");
		// Each pair is a button label and the activity that button must open.
		Object[][] buttons = { { "Location", LocationActivityNew.class }, { "Look", SearchByLookActivity.class },
				{ "Mood", SearchByMoodActivity.class }, { "Tribe", SearchByTribeActivity.class },
				{ "Hook-up", SearchByHookUpActivity.class }, { "Interests", SearchByCenterOfInterestActivity.class },
				{ "Username", SearchByUsernameActivity.class }, { "Other", SearchByOtherCriteriaActivity.class },
				{ "Multi-criteria search", SearchByMultiCriteriaActivity.class } };
		for (Object[] b : buttons) {
			clickText((String) b[0]);
			assertEquals(b[1], waitFor((Class<? extends android.app.Activity>) b[1]).getClass());
			// The next label is looked up on screens.front, so the opened screen is finished and
			// the search menu is put back in front before the next click.
			screens.front.finish();
			screens.front = search;
		}
		tapRow(R.id.search_layout_search_gallery, "18-24");
		assertEquals(Arrays.asList("young"), results());
	}

	/** The search_pseudo field finds members by a part of their pseudo; a tap opens that member's card. */
	@Test
	public void searchByUsername() {
		server.addMember("annie", "secret1", "2", "1990-01-01", "a@example.com");
		server.addMember("joanna", "secret1", "2", "1991-01-01", "j@example.com");
		server.addMember("bobby", "secret1", "1", "1992-01-01", "b@example.com");
		server.addMember("annabel", "secret1", "2", "1993-01-01", "ab@example.com");
		openSearch("annie", "secret1");
		clickText("Username");
		waitFor(SearchByUsernameActivity.class);
		((android.widget.EditText) ((android.view.ViewGroup) view(R.id.search_criterion_selection_menu)).getChildAt(0)).setText("ANN");
		// The match ignores case: "ANN" finds joanna and annabel, while annie, who searches, is
		// left out though her pseudo holds those letters.
		click(R.id.search_criterion_selection_launch_search);
		assertEquals(Arrays.asList("joanna", "annabel"), results());
		tapRow(android.R.id.list, "annabel");
		waitFor(BadooFlipActivity.class);
		assertTrue(text(R.id.header).startsWith("annabel, "));
	}

	/**
	 * Results come 25 a page, nearest first, the next page on scrolling to the end; the
	 * distance filter runs the search again; no result shows the empty state.
	 */
	@Test
	public void resultsPagedSortedAndFiltered() {
		server.addMember("annie", "secret1", "2", "1990-01-01", "a@example.com");
		// near27 down to near01 are added farthest first, each 0.01 degree of latitude (about 1.11
		// km) north of the searcher. The nearest-first order checked below therefore differs from
		// the order of adding, and their shared birth date falls in the 25-40 row.
		for (int i = 27; i >= 1; i--) {
			server.addMember(String.format("near%02d", i), "secret1", "1", "1990-06-01", i + "@example.com")
					.setPosition(48.8566 + 0.01 * i, 2.3522);
		}
		openSearchAt("annie", "secret1", 48.8566, 2.3522);
		tapRow(R.id.search_layout_search_gallery, "25-40");
		List<String> names = results();
		// The first page holds 25 rows, near01 to near25, nearest first.
		assertEquals(25, names.size());
		assertEquals("near01", names.get(0));
		assertEquals("near25", names.get(24));
		// getCount() also counts the footer row after the 25 results, so getCount() - 1 is that
		// footer.
		ListView list = ((SearchResultListActivity) screens.front).getListView();
		list.performItemClick(null, list.getCount() - 1, 0); // a tap on the footer opens nothing
		screens.run(300);
		assertTrue(screens.front instanceof SearchResultListActivity);
		// Selecting the last row scrolls to the end, which asks for the next page; the 1500 ms let
		// the reply arrive and add the 2 members left.
		list.setSelection(list.getCount() - 1);
		screens.run(1500);
		names = results();
		assertEquals(27, names.size());
		assertEquals("near27", names.get(26));

		SearchResultListActivity resultsScreen = (SearchResultListActivity) screens.front;
		click(R.id.searchfilter);
		waitFor(FilterDistanceActivity.class);
		// 5 miles is 8047 m: near07 lies about 7.8 km away (7 × 1.11) and stays, while near08 at
		// about 8.9 km is dropped.
		click(R.id.filter_distance_5);
		click(R.id.Apply);
		backTo(resultsScreen);
		// 5 miles (English default unit): 8047 m
		assertEquals(Arrays.asList("near01", "near02", "near03", "near04", "near05", "near06", "near07"), results());

		click(R.id.searchfilter);
		waitFor(FilterDistanceActivity.class);
		// None of the near members has a photo, so the photo-only filter leaves no result and the
		// empty-state text shows.
		click(R.id.F_onlyphotochk);
		click(R.id.Apply);
		backTo(resultsScreen);
		assertEquals(Arrays.asList(), results());
		assertEquals(android.view.View.VISIBLE, view(R.id.emptyText).getVisibility());
	}

	/** A username search filtered on the screen: a tap opens the member of the tapped row. */
	@Test
	public void filteredUsernameResultOpensTheTappedMember() throws Exception {
		server.addMember("annie", "secret1", "2", "1990-01-01", "a@example.com");
		server.addMember("bobby1", "secret1", "1", "1980-05-05", "b1@example.com");
		// Only bobby2 gets a photo, so the photo filter keeps that member alone.
		server.addPhoto(server.addMember("bobby2", "secret1", "1", "1985-05-05", "b2@example.com"), "photo_soft");
		openSearch("annie", "secret1");
		assertEquals(Arrays.asList("bobby1", "bobby2"), searchPseudo("bobby"));
		SearchResultListActivity resultsScreen = (SearchResultListActivity) screens.front;
		click(R.id.searchfilter);
		waitFor(FilterDistanceActivity.class);
		click(R.id.F_onlyphotochk);
		click(R.id.Apply);
		backTo(resultsScreen);
		assertEquals(Arrays.asList("bobby2"), results());
		// bobby2 was second before filtering and is first after it; the header check shows the
		// card opened belongs to the member of the tapped row.
		tapRow(android.R.id.list, "bobby2");
		waitFor(BadooFlipActivity.class);
		assertTrue(text(R.id.header).startsWith("bobby2, "));
	}

	/** The height range: the range chosen on HeightLocationActivity narrows a look search. */
	@Test
	public void heightRangeFromTheLookSearch() {
		// All three share the same place, so only the prof_taille values, 150 and 195, tell the
		// two candidates apart.
		server.addMember("annie", "secret1", "2", "1990-01-01", "a@example.com").setPlace("1", "11", "75001", "", "Paris");
		server.addMember("shorty", "secret1", "1", "1990-01-01", "s@example.com").setPlace("1", "11", "75001", "", "Paris")
				.setProfile("prof_taille", "150");
		server.addMember("tallguy", "secret1", "1", "1990-01-01", "t@example.com").setPlace("1", "11", "75001", "", "Paris")
				.setProfile("prof_taille", "195");
		openSearch("annie", "secret1");
		clickText("Look");
		SearchByLookActivity look = (SearchByLookActivity) waitFor(SearchByLookActivity.class);
		clickText("Height");
		waitFor(HeightLocationActivity.class);
		com.zenlazo.RangeSelector range = (com.zenlazo.RangeSelector) view(R.id.rangeselector);
		// the range the user drags to (the knobs' touch handling is the widget's own)
		range.setRangeStart(170);
		// OK returns the chosen range to the look screen, which backTo makes the front again
		// before its search is launched.
		click(R.id.search_criterion_selection_OK);
		backTo(look);
		click(R.id.search_criterion_selection_launch_search);
		// Of 150 and 195, only tallguy's 195 lies in the range starting at 170.
		assertEquals(Arrays.asList("tallguy"), results());
	}
}
