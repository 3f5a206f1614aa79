package com.BelviTro.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Steps of the search tests: the search tile, the rows and lists of the search screens, the device
 * position. SearchMainActivity is an ActivityGroup: Robolectric's ActivityThread has no system
 * context for the sandbox check of LocalActivityManager.startActivity, so that check answers "not
 * a sandbox activity" here, as it does on a device for the app's own activities.
 */
@Config(shadows = SearchSteps.NoSandbox.class)
public abstract class SearchSteps extends AppTest {

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	@org.junit.Before
	public void noScreenInFront() {
		inBackground();
	}

	/**
	 * The host never pauses the screens a test leaves open: without this, the next test would take
	 * the app as being in front (pushes) and the application's badge timer would poll its server.
	 */
	@org.junit.After
	public void leaveTheAppInTheBackground() {
		inBackground();
		((MyApplication) RuntimeEnvironment.getApplication()).stopRefreshTask();
	}

	private static void inBackground() {
		StartPathTest.inBackground();
		SearchResultListActivity.isSearchOnForeGround = false;
	}

	/** Logs in and opens the search tile of the home screen. */
	protected SearchMainActivity openSearch(String pseudo, String password) {
		login(pseudo, password);
		click(R.id.mysearch_id);
		return (SearchMainActivity) waitFor(SearchMainActivity.class);
	}

	/** Logs in with the device's GPS on at that place, and opens the search tile. */
	protected SearchMainActivity openSearchAt(String pseudo, String password, double lat, double lon) {
		deviceAt(lat, lon);
		login(pseudo, password);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis() + 1000);
		shadowOf(lm).simulateLocation(l);
		screens.run(500);
		click(R.id.mysearch_id);
		return (SearchMainActivity) waitFor(SearchMainActivity.class);
	}

	/** Hands the result the front screen finished with back to the screen that asked for it. */
	protected void backTo(android.app.Activity caller) {
		android.app.Activity done = screens.front;
		assertTrue(done.isFinishing());
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		screens.front = caller;
		screens.run(300);
	}

	/** Turns the device's GPS on at that place (before login: the home screen reads it). */
	protected void deviceAt(double lat, double lon) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** The first view below root that is a TextView showing that text. */
	protected static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the first view of the front screen showing that text that is clickable or has a clickable parent. */
	protected void clickText(String text) {
		View v = clickable(screens.front.getWindow().getDecorView(), text);
		assertTrue("nothing to click shows " + text, v != null);
		assertTrue(v.performClick());
		screens.run(300);
	}

	private static View clickable(View root, String text) {
		if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
				if (v.isClickable()) {
					return v;
				}
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = clickable(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The view with that id on the front screen, also inside a screen embedded by an ActivityGroup
	 * (whose window's own root findViewById does not enter).
	 */
	protected View find(int id) {
		View v = find(screens.front.getWindow().getDecorView(), id);
		assertTrue("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), v != null);
		return v;
	}

	private static View find(View root, int id) {
		if (root.getId() == id) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the row of a list or gallery of the front screen that shows that text. */
	protected void tapRow(int listId, String text) {
		AdapterView<?> list = (AdapterView<?>) find(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (withText(row, text) != null) {
				int position = list.getPositionForView(row);
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				screens.run(300);
				return;
			}
		}
		// a row scrolled out of sight
		for (int i = 0; list instanceof ListView && i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (withText(row, text) != null) {
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				screens.run(300);
				return;
			}
		}
		assertTrue("no row shows " + text, false);
	}

	/** Runs a username search for that part of a pseudo from the open search screen. */
	protected List<String> searchPseudo(String part) {
		clickText("Username");
		waitFor(SearchByUsernameActivity.class);
		((android.widget.EditText) ((ViewGroup) view(R.id.search_criterion_selection_menu)).getChildAt(0)).setText(part);
		click(R.id.search_criterion_selection_launch_search);
		return results();
	}

	/** The message of the dialog on screen; then presses its positive button (ok) or negative one. */
	protected String answerDialog(boolean ok) {
		android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue("no dialog", d != null && d.isShowing());
		String message = shadowOf(d).getMessage().toString();
		d.getButton(ok ? android.content.DialogInterface.BUTTON_POSITIVE : android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		screens.run(800);
		return message;
	}

	/** Waits for the results screen and gives the pseudos its list shows, in order. */
	protected List<String> results() {
		waitFor(SearchResultListActivity.class);
		long end = System.currentTimeMillis() + 10000;
		while (view(R.id.loading).getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
			screens.run(100);
		}
		ListView list = ((SearchResultListActivity) screens.front).getListView();
		List<String> names = new ArrayList<String>();
		if (list.getAdapter() != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (list.getAdapter().getItemViewType(i) != AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
					View row = list.getAdapter().getView(i, null, list);
					names.add(((TextView) row.findViewById(R.id.TextView01)).getText().toString());
				}
			}
		}
		return names;
	}
}
