/*
 * Tests My subscription in the Robolectric host: what a member without a subscription sees, and
 * how a purchase made through SubscriptionSteps reaches the server, the premium flag and the
 * screen. openSubscription goes from the home screen to My account and then My subscription.
 * Checks poll with waitUntil's 20 s limit and compare the server's end date with what the app
 * shows.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import java.time.LocalDate;
import java.util.Collections;
import RegistrationHandler.RegistrationValues;
import com.syrelor.android.vending.billing.BillingService;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import webapi.Member;

/** My subscription: status, offers, buying through in-app billing. */
public class SubscriptionTest extends AppTest {

	/**
	 * Expects the home screen in front, as it is after login().
	 */
	private Activity openSubscription() {
		click(R.id.myprofile_id);
		waitFor(MyAccount.class);
		click(R.id.MySubscription);
		return waitFor(MySubscriptionNew.class);
	}

	private void waitForVisible(int id) {
		SubscriptionSteps.waitUntil(this, () -> view(id).getVisibility() == View.VISIBLE);
	}

	@Test
	public void nonSubscriberSeesTheOffers() {
		server.addMember("anna1", "secret1", "2", "1990-01-01", "anna@example.com");
		login("anna1", "secret1");
		openSubscription();
		waitForVisible(R.id.nonpremium);
		assertEquals("Choose your subscription", text(R.id.headertext));
		assertTrue(text(R.id.onemonthtext).contains("1 month"));
		assertTrue(text(R.id.onemonthtext).contains("19.90 EUR"));
		// 44.90 EUR over 3 months is 14.97 a month, rounded to cents.
		assertTrue(text(R.id.threemonthtext).contains("14.97 EUR"));
		assertTrue(text(R.id.threemonthtext).contains("3 months"));
		assertEquals("44.90 EUR for 3 months", text(R.id.threemonthtext2));
		// 14.97 a month instead of 19.90
		assertEquals("-24%", text(R.id.threemonthdiscount));
		assertEquals(View.GONE, view(R.id.premiumuser).getVisibility());
	}

	/** The Market gives the purchase back each time the screen opens; the server counts it once. */
	@Test
	public void aPurchaseCountsOnce() {
		server.addMember("anna1", "secret1", "2", "1990-01-01", "anna@example.com");
		login("anna1", "secret1");
		SubscriptionSteps.subscribe(this);
		String end = server.member("anna1").getFinAbo();
		// Counts abonnement requests before reopening: reopening must send one more, the purchase
		// given back, yet the end date must not move.
		int sent = Collections.frequency(server.served(), "abonnement");
		openSubscription();
		waitForVisible(R.id.premiumuser);
		SubscriptionSteps.waitUntil(this, () -> Collections.frequency(server.served(), "abonnement") > sent);
		screens.run(500);
		assertEquals(end, server.member("anna1").getFinAbo());
		// The first 10 characters of the end are YYYY-MM-DD; a bound of 28 to 32 days ahead fits a
		// month of any length.
		LocalDate until = LocalDate.parse(end.substring(0, 10));
		assertTrue(until.isBefore(LocalDate.now().plusDays(32)) && until.isAfter(LocalDate.now().plusDays(28)));
	}

	@Test
	public void unpaidPurchaseChangesNothing() {
		server.addMember("anna1", "secret1", "2", "1990-01-01", "anna@example.com");
		login("anna1", "secret1");
		Activity subscription = openSubscription();
		waitForVisible(R.id.nonpremium);
		// confirmed grows by one for each acknowledged answer, so its size is taken before the
		// click.
		int confirmed = BillingService.confirmed.size();
		click(R.id.oneMonth);
		// Three seconds without the screen closing show that the purchase was not recorded.
		screens.run(3000);
		assertFalse(subscription.isFinishing());
		assertEquals(Member.NO_DATE, server.member("anna1").getFinAbo());
		assertFalse(RegistrationValues.premiumuser);
		// The Market's "not paid" answer is acknowledged all the same.
		assertEquals(confirmed + 1, BillingService.confirmed.size());
	}

	@Test
	public void paidPurchaseMakesASubscriber() {
		server.addMember("anna1", "secret1", "2", "1990-01-01", "anna@example.com");
		login("anna1", "secret1");
		SubscriptionSteps.subscribe(this);
		String end = server.member("anna1").getFinAbo();
		assertFalse(end.equals(Member.NO_DATE));

		// Logged out and in again, the member is a subscriber from fin_abo.
		click(R.id.logout);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(LoginActivity.class);
		assertFalse(RegistrationValues.premiumuser);
		login("anna1", "secret1");
		assertTrue(RegistrationValues.premiumuser);

		// My subscription shows the end date; the renewal runs, so there is nothing to extend.
		openSubscription();
		waitForVisible(R.id.premiumuser);
		assertEquals("My subscription", text(R.id.headertext));
		// An end stored as YYYY-MM-DD hh:mm is shown as DD/MM/YYYY hh:mm.
		assertEquals("Subscribed until " + end.substring(8, 10) + "/" + end.substring(5, 7) + "/" + end.substring(0, 4)
				+ " " + end.substring(11, 16), text(R.id.sub_validity));
		assertEquals(View.INVISIBLE, view(R.id.extendsub).getVisibility());
		assertEquals(View.GONE, view(R.id.nonpremium).getVisibility());
	}
}
