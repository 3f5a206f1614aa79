/*
 * Opens the account screen as a logged-in member and follows its help, terms-of-use and info-popup
 * paths, checking which screens open and the text or URL their web views receive.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Help and tips, terms of use, and an info popup's page. */
public class HelpTest extends AppTest {

	private Activity openAccount() {
		server.addMember("anna1", "secret1", "2", "1990-01-01", "anna@example.com");
		login("anna1", "secret1");
		click(R.id.myprofile_id);
		return waitFor(MyAccount.class);
	}

	@Test
	public void helpAndSubscriberTips() {
		openAccount();
		click(R.id.help);
		Activity help = waitFor(HelpAndTips.class);
		assertEquals("What subscribers get", text(R.id.premium_button));
		click(R.id.premium_button);
		Activity tips = waitFor(HelpAndTipsV2.class);
		click(R.id.free_button);
		// The free button closes only the tips screen and leaves help open beneath it.
		assertTrue(tips.isFinishing());
		assertTrue(!help.isFinishing());
	}

	@Test
	public void termsOfUseShowTheText() {
		openAccount();
		click(R.id.termsofuse);
		waitFor(TermsOfUse.class);
		screens.run(1000);
		// The terms go into the web view as data, so the last loadDataWithBaseURL call holds the
		// text.
		String page = shadowOf((WebView) view(R.id.helpHtml)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.startsWith("Terms of use\n"));
		assertTrue(page.contains("at least 18 years old"));
	}

	@Test
	public void infoPopupOpensItsPage() {
		// Registered on the server before login, so the popup shows as soon as the account screen
		// opens.
		server.addInfoPopup(10, "Your account", "Your settings are here.", "http://www.app-one.example/info/account.html");
		openAccount();
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your settings are here.", shadowOf(popup).getMessage().toString());
		// The negative button is the one that opens the popup's page.
		popup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		screens.run(300);
		waitFor(InfoPopupWebView.class);
		assertEquals("Your account", text(R.id.header));
		assertEquals("http://www.app-one.example/info/account.html", shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());
		click(R.id.webview_close);
		// Closing the web view finishes its screen.
		assertTrue(screens.front.isFinishing());
	}
}
