/*
 * Searches from the criterion screens of the search menu and checks which pseudos come back. The
 * member helper gives everyone the same place as annie, so in the criterion searches only the
 * criterion picked tells members apart. pick and spinnerShowing drive the screens by their visible
 * text, and after each search the test points screens.front back at the search menu for the next
 * one.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import webapi.Member;

/** The criterion screens and the location as a criterion. */
public class CriteriaTest extends SearchSteps {

	private Member member(String pseudo, String civil) {
		// One shared place keeps location from telling these members apart in the criterion
		// searches.
		return server.addMember(pseudo, "secret1", civil, "1990-01-01", pseudo + "@example.com").setPlace("1", "11", "75001", "", "Paris");
	}

	/** Opens a criterion screen from the search menu, picks values in one of its lists, and launches. */
	private void pick(String button, Class<? extends android.app.Activity> screen, String row, String... values) {
		clickText(button);
		waitFor(screen);
		// The row opens one list of the screen; each value then ticks an entry in it, OK confirms
		// and launch runs the search.
		clickText(row);
		for (String v : values) {
			clickText(v);
		}
		click(R.id.search_criterion_selection_OK);
		click(R.id.search_criterion_selection_launch_search);
	}

	/** Selects the item with that text in the spinner of the front screen that offers it. */
	private void spinnerShowing(String item) {
		// Walks the view tree breadth first from the decor view; the first spinner that holds the
		// text is used, and its selection is set directly without opening it.
		java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<android.view.View>();
		views.add(screens.front.getWindow().getDecorView());
		while (!views.isEmpty()) {
			android.view.View v = views.poll();
			if (v instanceof android.widget.Spinner) {
				android.widget.Spinner s = (android.widget.Spinner) v;
				for (int i = 0; i < s.getCount(); i++) {
					if (item.equals(String.valueOf(s.getItemAtPosition(i)))) {
						s.setSelection(i);
						// Lets the selection's listener run before the caller goes on.
						screens.run(300);
						return;
					}
				}
			} else if (v instanceof android.view.ViewGroup) {
				for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
					views.add(((android.view.ViewGroup) v).getChildAt(i));
				}
			}
		}
		// Reached only when no spinner anywhere in the tree offers the item.
		org.junit.Assert.fail("no spinner offers " + item);
	}

	/** Look, mood, tribe, hook-up, centre of interest and other criteria. */
	@Test
	public void criterionScreensSearchTheirCriteria() {
		member("annie", "2");
		member("greeneyes", "1").setProfile("prof_yeux", "2");
		member("happyone", "1").setHumeur("1");
		member("geekyone", "1").setProfile("prof_proche", "2");
		member("hookupone", "1").setProfile("prof_type_relation_lbl", "5", "3");
		member("cookone", "1").setProfile("prof_temps_libre", "5");
		member("romanticlover", "1").setHumeur("2").setProfile("prof_type_relation_lbl", "1");
		// Only bdayone is born on today's day and month, so "Birthday today" must match just this
		// member.
		server.addMember("bdayone", "secret1", "1", java.time.LocalDate.now().withYear(1992).toString(), // the device's day, which the app sends
				"bd@example.com").setPlace("1", "11", "75001", "", "Paris");
		SearchMainActivity main = openSearch("annie", "secret1");
		pick("Look", SearchByLookActivity.class, "Eyes", "Green");
		assertEquals(Arrays.asList("greeneyes"), results());
		screens.front = main;
		pick("Mood", SearchByMoodActivity.class, "Mood", "Happy");
		assertEquals(Arrays.asList("happyone"), results());
		screens.front = main;
		// On the tribe screen the list to open is also labelled Mood.
		pick("Tribe", SearchByTribeActivity.class, "Mood", "Romantic");
		assertEquals(Arrays.asList("romanticlover"), results());
		screens.front = main;
		pick("Interests", SearchByCenterOfInterestActivity.class, "Spare time", "Cooking");
		assertEquals(Arrays.asList("cookone"), results());
		screens.front = main;
		clickText("Hook-up");
		waitFor(SearchByHookUpActivity.class);
		// Hook-up launches with the screen's default selection and no pick.
		click(R.id.search_criterion_selection_launch_search);
		assertEquals(Arrays.asList("hookupone"), results());
		screens.front = main;
		clickText("Other");
		waitFor(SearchByOtherCriteriaActivity.class);
		spinnerShowing("Birthday today");
		click(R.id.search_criterion_selection_launch_search);
		assertEquals(Arrays.asList("bdayone"), results());
		screens.front = main;
		clickText("Location");
		waitFor(LocationActivityNew.class);
		// The location screen starts on annie's region.
		assertEquals("Île-de-France", ((android.widget.Spinner) view(R.id.search_by_location_select_region)).getSelectedItem());
		screens.front = main;
		clickText("Tribe");
		waitFor(SearchByTribeActivity.class);
		// The tribe screen offers the same region selector, preset the same way.
		assertEquals("Île-de-France", ((android.widget.Spinner) view(R.id.search_by_location_select_region)).getSelectedItem());
	}

	/** Around me (the device's position), then a country, region and city. */
	@Test
	public void locationAroundMeOrAPlace() {
		member("annie", "2");
		member("faraway", "1").setPosition(45.7640, 4.8357);
		member("nearby", "1").setPosition(48.8600, 2.3500);
		server.addMember("gentman", "secret1", "1", "1990-01-01", "g@example.com").setPlace("2", "102", "9000", "", "Gent");
		server.addMember("antwerpman", "secret1", "1", "1990-01-01", "an@example.com").setPlace("2", "102", "2000", "", "Antwerp");
		// Sets the device position used by Around me.
		SearchMainActivity main = openSearchAt("annie", "secret1", 48.8566, 2.3522);
		clickText("Location");
		waitFor(LocationActivityNew.class);
		click(R.id.search_criterion_selection_OK);
		List<String> names = results();
		// Around me sorts by distance: nearby is about 0.003 degrees from the device, faraway
		// about 3 degrees; only the first two names are checked, so others may follow.
		assertEquals(Arrays.asList("nearby", "faraway"), names.subList(0, 2));

		screens.front = main;
		clickText("Location");
		waitFor(LocationActivityNew.class);
		// Other locations takes a country, then a region, then a typed city.
		view(R.id.radio_other_locations).performClick();
		spinnerShowing("Belgium");
		spinnerShowing("Flanders");
		type(R.id.search_by_location_edit_city, "Gent");
		click(R.id.search_criterion_selection_OK);
		// antwerpman shares gentman's country and region but not the city, so only gentman
		// matches.
		assertEquals(Arrays.asList("gentman"), results());
	}
}
