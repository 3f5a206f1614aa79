package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/** Around me: members near the device, 20 a page, nearest first, with thumbnails; the card; the distance filter. */
public class AroundMeTest extends ContactSteps {

	/**
	 * KM is a latitude step of about one kilometre, since one degree of latitude is about 111 km.
	 * Members are moved only in latitude, so the distance is a multiple of KM.
	 */
	static final double LAT = 48.8566, LON = 2.3522, KM = 0.0089;

	/** The device knows where it is. */
	private void locate() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		ShadowLocationManager shadow = shadowOf(lm);
		shadow.setLocationEnabled(true);
		shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(LAT);
		here.setLongitude(LON);
		here.setTime(System.currentTimeMillis());
		shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/** Name of the member the grid shows at that position. */
	private String name(int position) {
		return ((DataHolder.FavouritesUsers) ((GridView) view(R.id.aroundmegrid)).getAdapter().getItem(position)).getUsername();
	}

	/** Width of the picture the cell's thumbnail shows once loaded, 0 while it shows none. */
	private int thumbWidth(int position) {
		Drawable d = ((ImageView) row(R.id.aroundmegrid, position).findViewById(R.id.aroundmeThumb)).getDrawable();
		if (d instanceof TransitionDrawable) {
			d = ((TransitionDrawable) d).getDrawable(1);
		}
		// Layer 1 of a TransitionDrawable is the picture being faded in. Only a bitmap 80 wide
		// counts as the loaded thumbnail; a placeholder or an empty cell gives 0.
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 80 ? 80 : 0;
	}

	@Test
	public void membersNearestFirstTwentyAPageWithThumbnailsThenTheCardAndTheDistanceFilter() throws Exception {
		member("annabel", "2");
		// m21 is 1 km away, m01 21 km, ..., so the nearest are the last registered
		for (int i = 1; i <= 21; i++) {
			String pseudo = String.format("m%02d", i);
			// The offset is (22 - i) steps: i = 21 puts m21 one step away and i = 1 puts m01 21
			// steps away, so the grid should list them in reverse order of creation.
			member(pseudo, "1").setPosition(LAT + (22 - i) * KM, LON);
			photo(pseudo);
		}
		member("nophoto", "1").setPosition(LAT, LON);
		locate();
		login("annabel", "secret1");
		click(R.id.aroundme_id);
		Activity aroundMe = waitFor(AroundMe.class);
		// nophoto sits at distance zero, yet m21 is expected in the first cell, so the test
		// expects members without a photo to be left out of the grid.
		waitUntil("the first page", () -> content.SearchResultHolder.search.size() == 20);
		assertEquals("m21", ((TextView) row(R.id.aroundmegrid, 0).findViewById(R.id.aroundmetxt)).getText().toString());
		assertEquals("m02", name(19));
		// scrolled to its end, the grid loads the next page
		((GridView) view(R.id.aroundmegrid)).setSelection(19);
		row(R.id.aroundmegrid, 19);
		waitUntil("the second page", () -> rows(R.id.aroundmegrid) == 21);
		assertEquals("m01", name(20));
		((GridView) view(R.id.aroundmegrid)).setSelection(0);
		// paused and resumed, the screen reloads from the first page
		new android.app.Instrumentation().callActivityOnPause(aroundMe);
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnResume(aroundMe);
		waitUntil("the first page again", () -> rows(R.id.aroundmegrid) == 20 && name(0).equals("m21"));
		waitUntil("the thumbnail", () -> thumbWidth(0) == 80);

		row(R.id.aroundmegrid, 1).findViewById(R.id.aroundmeThumb).performClick();
		waitFor(BadooFlipActivity.class);
		// The card gets a POSITION extra that indexes SearchResultHolder.search; row 1 is m20, the
		// second nearest.
		assertEquals("m20", ((DataHolder.FavouritesUsers) content.SearchResultHolder.search
				.elementAt(screens.front.getIntent().getIntExtra("POSITION", -1))).getUsername());

		screens.front = aroundMe;
		click(R.id.AroundMeFilter);
		waitFor(FilterDistanceActivity.class);
		click(R.id.filter_distance_5);
		// The filter's own load is skipped while a page load is still marked as running, so the
		// test waits for clickcalled to clear before applying.
		waitUntil("the page loads to end", () -> !((AroundMe) aroundMe).clickcalled);
		click(R.id.Apply);
		backTo(aroundMe);
		// distances are in miles by default: 5 miles are 8 km
		waitUntil("the members within 5 miles", () -> rows(R.id.aroundmegrid) == 8);
		assertEquals("m21", name(0));
		// At 8 steps, m14 is about 7.1 km away and falls inside 8 km; m13, at 9 steps, is about 8
		// km and falls outside, which leaves m21 to m14, eight rows.
		assertEquals("m14", name(7));
	}

	@Test
	public void ageRangeIsForSubscribers() throws Exception {
		member("annabel", "2");
		for (String[] m : new String[][] { { "young", "21" }, { "middle", "30" }, { "older", "45" } }) {
			// Each birth date is the stated number of years ago less one more day, so the member
			// has just passed that age: 21, 30 and 45.
			server.addMember(m[0], "secret1", "1", java.time.LocalDate.now().minusYears(Integer.parseInt(m[1])).minusDays(1)
					.toString(), m[0] + "@example.org").setPosition(LAT + KM, LON);
			photo(m[0]);
		}
		locate();
		HomeScreen home = login("annabel", "secret1");
		click(R.id.aroundme_id);
		Activity aroundMe = waitFor(AroundMe.class);
		waitUntil("the members", () -> rows(R.id.aroundmegrid) == 3);
		click(R.id.AroundMeFilter);
		waitFor(FilterDistanceActivity.class);
		assertEquals(android.view.View.VISIBLE, view(R.id.filter_lock_age_range).getVisibility());
		// A touch on the locked age spinner, before any subscription, is expected to show the
		// premium alert rather than open the spinner.
		view(R.id.filter_age1).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(screens.front.getString(R.string.PREMIUM_ACCOUNT_ALERT), dialogMessage());
		answerDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
		screens.front.onBackPressed();

		screens.front = aroundMe;
		aroundMe.onBackPressed();
		screens.front = home;
		SubscriptionSteps.subscribe(this);
		click(R.id.aroundme_id);
		aroundMe = waitFor(AroundMe.class);
		waitUntil("the members", () -> rows(R.id.aroundmegrid) == 3);
		click(R.id.AroundMeFilter);
		waitFor(FilterDistanceActivity.class);
		assertEquals(android.view.View.GONE, view(R.id.filter_lock_age_range).getVisibility());
		((android.widget.Spinner) view(R.id.filter_age1)).setSelection(25 - 18);
		((android.widget.Spinner) view(R.id.filter_age2)).setSelection(35 - 18);
		// a page load still running (the grid's end was reached) makes the screen skip the filter's own load
		final AroundMe grid = (AroundMe) aroundMe;
		waitUntil("the page loads to end", () -> !grid.clickcalled);
		click(R.id.Apply);
		backTo(aroundMe);
		// Only the member aged 30 falls within 25 to 35; the members aged 21 and 45 are dropped.
		waitUntil("the members aged 25 to 35", () -> rows(R.id.aroundmegrid) == 1);
		assertEquals("middle", name(0));
	}

	@Test
	public void blockedAndHiddenMembersAreNeitherOfferedNorAround() throws Exception {
		webapi.Member me = member("annabel", "2");
		for (String pseudo : new String[] { "bruno", "carla", "dario", "eva" }) {
			member(pseudo, "1").setPosition(LAT + KM, LON);
			photo(pseudo);
		}
		// One member is on the viewer's block list, one has blocked the viewer, and one is hidden.
		// So eva is the only member expected both in the speed dater and in the grid.
		keep("annabel", "liste_noire", server.member("bruno"));
		keep("carla", "liste_noire", me);
		server.member("dario").setVisible(false);
		locate();
		HomeScreen home = login("annabel", "secret1");
		click(R.id.invite_id);
		Activity dater = waitFor(SpeedDater.class);
		waitUntil("eva offered", () -> text(R.id.header).equals("eva, 30"));
		assertEquals(1, SpeedDater.mSpeedDatersProfiles.size());

		dater.onBackPressed();
		screens.front = home;
		click(R.id.aroundme_id);
		waitFor(AroundMe.class);
		waitUntil("the members around", () -> content.SearchResultHolder.search.size() > 0);
		assertEquals(1, rows(R.id.aroundmegrid));
		assertEquals("eva", name(0));
	}
}
