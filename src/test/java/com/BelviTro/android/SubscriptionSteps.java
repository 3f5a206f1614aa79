package com.BelviTro.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import RegistrationHandler.RegistrationValues;
import com.syrelor.android.vending.billing.BillingService;

/**
 * Buying a subscription through the app's own screens, for the tests of jobs kept for subscribers:
 * from the home screen (or the account menu) My account, My subscription, the 1-month offer, with
 * the billing stand-in answering "paid" for this one purchase only. The app sends
 * abonnement_pending_add and abonnement, the server records the end date, and the app learns it
 * the way it does (abonnement_fin on My subscription, fin_abo at the next login).
 */
public class SubscriptionSteps {

	/**
	 * Buys the 1-month offer for the logged-in member and comes back to the screen it started
	 * from (home screen or account menu); RegistrationValues.premiumuser is then true.
	 */
	public static void subscribe(AppTest t) {
		Activity start = t.screens.front;
		if (start instanceof HomeScreen) {
			t.click(R.id.myprofile_id);
		}
		Activity account = t.waitFor(MyAccount.class);
		BillingService.setPurchaseAnswer(true);
		try {
			t.click(R.id.MySubscription);
			Activity subscription = t.waitFor(MySubscriptionNew.class);
			waitUntil(t, () -> MySubscriptionNew.holderOne != null && t.view(R.id.nonpremium).getVisibility() == View.VISIBLE);
			t.click(R.id.oneMonth);
			// The screen closes itself once the server has recorded the purchase.
			waitUntil(t, () -> subscription.isFinishing());
		} finally {
			BillingService.setPurchaseAnswer(false);
		}
		t.screens.front = account;
		// My subscription reads the end date (abonnement_fin) and the app takes the member as a subscriber.
		t.click(R.id.MySubscription);
		t.waitFor(MySubscriptionNew.class);
		waitUntil(t, () -> RegistrationValues.premiumuser && t.view(R.id.premiumuser).getVisibility() == View.VISIBLE);
		t.screens.front.onBackPressed();
		t.screens.front = account;
		if (start instanceof HomeScreen) {
			account.onBackPressed();
			t.screens.front = start;
		}
		t.screens.run(300);
	}

	interface Condition {
		boolean holds();
	}

	/** Runs the app until the condition holds (about 20 s at most). */
	static void waitUntil(AppTest t, Condition c) {
		long end = System.currentTimeMillis() + 20000;
		while (!c.holds()) {
			assertTrue("still waiting on " + t.screens.front.getClass().getSimpleName(), System.currentTimeMillis() < end);
			t.screens.run(100);
		}
	}
}
