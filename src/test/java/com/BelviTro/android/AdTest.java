package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import org.junit.Test;

/** The site's own ads, on the contact and chat screens. */
public class AdTest extends MessageSteps {

	@Test
	public void pageAdOpensInTheAdScreen() {
		server.addMember("anna1", "secret1", "2", "1990-01-01", "anna@example.com");
		login("anna1", "secret1");
		click(R.id.myprofile_id);
		Activity account = waitFor(MyAccount.class);
		// nothing held for the screen: no ad
		click(R.id.contact);
		waitFor(Contact.class);
		screens.run(1500);
		assertEquals(View.GONE, view(R.id.adType1Layout).getVisibility());
		// The contact screen is closed and the account menu put back in front, so the next click
		// reaches the menu's contact row.
		screens.front.finish();
		screens.front = account;

		server.setAd("contact", "31", "1", "http://www.app-one.example/ads/31.png", "http://www.app-one.example/ads/31.html", "", "");
		click(R.id.contact);
		waitFor(Contact.class);
		// The ad comes from a separate request after the screen opens, so the test polls for the
		// layout instead of checking at once.
		SubscriptionSteps.waitUntil(this, () -> view(R.id.adType1Layout).getVisibility() == View.VISIBLE);
		click(R.id.adImage);
		waitFor(AdWebActivity.class);
		assertEquals("http://www.app-one.example/ads/31.html", shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());
	}

	/** A question ad in the chat's answers (liste_dial_msg): opening it counts one view (ad_count_see_answer). */
	@Test
	public void openingAQuestionAdCountsAView() {
		server.setAd("liste_dial_msg", "41", "2", "http://www.app-one.example/ads/41.png", "", "Thirsty?", "<p>Drink water.</p>");
		login("alice", "secret1");
		settle();
		openChat("bobby");
		SubscriptionSteps.waitUntil(this, () -> view(R.id.adType2Layout).getVisibility() == View.VISIBLE);
		assertEquals("Thirsty?", text(R.id.textClosed));
		// No view is counted while the question is only shown closed; the count rises to 1 only
		// after the click.
		assertEquals(0, server.adViews("41"));
		click(R.id.question);
		SubscriptionSteps.waitUntil(this, () -> server.adViews("41") == 1);
		assertEquals(View.VISIBLE, view(R.id.webViewWrapper).getVisibility());
	}
}
