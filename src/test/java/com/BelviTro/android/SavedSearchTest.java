/*
 * Drives the multi-criteria search from the search tile against the fake server: a search is run
 * and saved under a title, listed after the fixed categories in My searches, reopened with its
 * criteria restored, run again, then deleted with a long press. A second test runs the birthday
 * category with members born on today's day and on the day before. mySearches reads every row
 * through the adapter, so rows scrolled out of sight are still counted.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import webapi.Member;

/** The multi-criteria search, saved under a title, and the "My searches" tab. */
public class SavedSearchTest extends SearchSteps {

	private Member member(String pseudo, String civil, String born) {
		// Every member gets the same place, so place never separates them and the other criteria
		// decide who appears.
		return server.addMember(pseudo, "secret1", civil, born, pseudo + "@example.com").setPlace("1", "11", "75001", "", "Paris");
	}

	/** The rows the "My searches" list shows. */
	private List<String> mySearches() {
		click(R.id.search_main_my_searches);
		screens.run(1000);
		ListView list = (ListView) find(R.id.search_saveItem);
		List<String> rows = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			rows.add(((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_textview)).getText().toString());
		}
		return rows;
	}

	/** A multi-criteria search: run and save, reopen with its criteria, delete it. */
	@Test
	public void saveReopenAndDeleteASearch() {
		Member annie = member("annie", "2", "1990-01-01");
		member("bobby", "1", "1990-01-01");
		member("carla", "2", "1990-01-01");
		SearchMainActivity main = openSearch("annie", "secret1");
		clickText("Multi-criteria search");
		waitFor(SearchByMultiCriteriaActivity.class);
		find(R.id.search_looking_for_a_woman).performClick();
		find(R.id.search_savequery_toggle_button).performClick();
		((EditText) find(R.id.search_savequery_edittext)).setText("Women of Paris");
		click(R.id.search_criterion_selection_launch_search);
		// Only carla is listed: bobby is left out by the woman criterion, and annie, though a
		// woman, is not in her own results.
		assertEquals(Arrays.asList("carla"), results());
		assertEquals(Arrays.asList("Women of Paris"), server.savedSearches(annie));

		screens.front = main;
		assertEquals(Arrays.asList("My ideal", "Most popular", "New members", "Birthday today", "Women of Paris"), mySearches());
		tapRow(R.id.search_saveItem, "Women of Paris");
		waitFor(SearchByMultiCriteriaActivity.class);
		assertTrue(((ToggleButton) find(R.id.search_looking_for_a_woman)).isChecked());
		assertEquals(View.GONE, find(R.id.search_savequery_layout).getVisibility());
		click(R.id.search_criterion_selection_launch_search);
		assertEquals(Arrays.asList("carla"), results());
		// Running the reopened search keeps a single saved entry; its save panel is hidden, so it
		// is not stored again.
		assertEquals(Arrays.asList("Women of Paris"), server.savedSearches(annie));

		screens.front = main;
		mySearches();
		ListView list = (ListView) find(R.id.search_saveItem);
		// Position 4 is the fifth row, the saved search after the four fixed categories.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 4, 0);
		assertEquals("Delete this search?", answerDialog(true));
		screens.run(1000);
		assertEquals(Arrays.asList(), server.savedSearches(annie));
		// the reloaded list replaces the old one
		android.view.ViewGroup content = (android.view.ViewGroup) find(R.id.search_main_layout_content);
		assertEquals(1, content.getChildCount());
		assertEquals(4, ((ListView) content.getChildAt(0)).getCount());
	}

	/** A fixed category (birthdays) runs its search. */
	@Test
	public void birthdayCategory() {
		LocalDate today = LocalDate.now(); // the device's day, which the app sends
		member("annie", "2", "1990-01-01");
		member("bobby", "1", today.withYear(1991).toString());
		// carla's birthday was yesterday, so only bobby, born on today's day and month, matches.
		member("carla", "2", today.minusDays(1).withYear(1992).toString());
		SearchMainActivity main = openSearch("annie", "secret1");
		mySearches();
		tapRow(R.id.search_saveItem, "Birthday today");
		assertEquals(Arrays.asList("bobby"), results());
	}
}
