package com.BelviTro.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The screens no job of the code reaches still open when started. */
public class OtherScreensTest extends AppTest {

	private Activity start(Class<? extends Activity> screen, Intent intent) {
		screens.start(intent.setClass(RuntimeEnvironment.getApplication(), screen));
		screens.run(300);
		assertTrue(screen.isInstance(screens.front));
		assertFalse(screens.front.isFinishing());
		return screens.front;
	}

	/** The screens on BaseActivity close themselves unless the app has started and loaded its lists. */
	private void startApp() {
		server.addMember("anna1", "secret1", "2", "1990-01-01", "anna@example.com");
		login("anna1", "secret1");
	}

	@Test
	public void unreachedScreensOpen() {
		startApp();
		start(Badoo.class, new Intent());
		start(FacebookActivity.class, new Intent());
		start(PhotoAlbum.class, new Intent());
		start(Payment.class, new Intent());
		start(SavedSearchListActvity.class, new Intent());
		start(AlbumInformation.class, new Intent());
		click(R.id.closeInfo);
		assertTrue(screens.front.isFinishing());
		// as around-me opens it: its own filter values in the extras, the caller in the flags
		start(FilterActivity.class, new Intent().setFlags(1).putExtra("SelectedDistance", "20")
				.putExtra("SelectedOnline", "1").putExtra("SelectedPhoto", "0"));
		assertTrue(((android.widget.ToggleButton) view(R.id.F_twentymilechk)).isChecked());
		assertTrue("20 km".equals(text(R.id.F_twentymilestext)) || "20 miles".equals(text(R.id.F_twentymilestext)));
	}

	/** It sets its layout in French and in the other languages. */
	@Test
	@Config(qualifiers = "fr")
	public void searchSelectionOpensInFrenchAndEnglish() {
		startApp();
		start(SearchSelectionActivity.class, new Intent());
		java.util.Locale.setDefault(java.util.Locale.ENGLISH);
		start(SearchSelectionActivity.class, new Intent());
		view(R.id.search_criterion_selection_go_back);
	}
}
