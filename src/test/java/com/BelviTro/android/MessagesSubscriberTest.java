package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The mail and wink jobs kept for subscribers: the alert for a member who has not paid, then the job once bought. */
public class MessagesSubscriberTest extends MessageSteps {

	/**
	 * Read a mail (MailViewerActivity): its text, marked read (msg_bal_recu) so the inbox no longer
	 * shows it unread, and the history with that member (msg_bal_hist).
	 */
	@Test
	public void readMailAfterSubscribing() {
		login("alice", "secret1");
		settle();
		writeMail("bobby", "First", "Are you there?");
		answer(DialogInterface.BUTTON_POSITIVE);
		writeMail("bobby", "Hello", "How are you?");
		answer(DialogInterface.BUTTON_POSITIVE);
		switchTo("bobby", "secret2");
		ListView list = openMailbox();
		row(list, 1).performClick();
		screens.run(300);
		subscribeAfterTheAlert();
		list = openMailbox();
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.unread).getVisibility());
		row(list, 0).performClick();
		at(MailViewerActivity.class);
		assertEquals("How are you?", text(R.id.mesg));
		click(R.id.historyButton);
		screens.run(1500);
		LinearLayout history = (LinearLayout) view(R.id.historyList);
		assertEquals(1, history.getChildCount());
		assertEquals("Are you there?", ((TextView) history.getChildAt(0).findViewById(R.id.recieved_body)).getText().toString());
		back();
		back();
		list = openMailbox();
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.unread).getVisibility());
	}

	/**
	 * Reply to a mail (Contact in reply mode, msg_bal_new): the mail moves to the replied box, the
	 * reply shows in the sent box, and the other member finds it in the inbox.
	 */
	@Test
	public void replyToMail() {
		login("alice", "secret1");
		settle();
		writeMail("bobby", "Hello", "How are you?");
		answer(DialogInterface.BUTTON_POSITIVE);
		switchTo("bobby", "secret2");
		SubscriptionSteps.subscribe(this);
		settle();
		ListView list = openMailbox();
		row(list, 0).performClick();
		at(MailViewerActivity.class);
		button("Reply").performClick();
		at(Contact.class);
		type(R.id.mesgmail, "Fine, thanks!");
		click(R.id.mailsend);
		screens.run(1500);
		assertEquals("Your mail to alice is sent.", alertText());
		answer(DialogInterface.BUTTON_POSITIVE);
		back();
		back();
		list = openMailbox();
		assertEquals(View.VISIBLE, view(R.id.errorholder).getVisibility());
		click(R.id.selectiontab);
		screens.run(1500);
		assertEquals("alice", ((TextView) row(list, 0).findViewById(R.id.nameField)).getText().toString());
		click(R.id.blacklisttab);
		screens.run(1500);
		assertEquals("Fine, thanks!", ((TextView) row(list, 0).findViewById(R.id.TextView03)).getText().toString());
		switchTo("alice", "secret1");
		list = openMailbox();
		assertEquals("bobby", ((TextView) row(list, 1).findViewById(R.id.nameField)).getText().toString());
	}

	/**
	 * Winks (MyWinks): a wink sent from a chat (flash_add) shows in the sender's sent winks
	 * (flash_list) and in the other member's new and received winks (flash_recus).
	 */
	@Test
	public void winkShowsOnBothSides() {
		aliceWithBobbyOnline();
		click(R.id.mywinks_id);
		assertEquals(screens.front.getString(R.string.PREMIUM_ACCOUNT_ALERT), alertText());
		answer(DialogInterface.BUTTON_NEGATIVE);
		SubscriptionSteps.subscribe(this);
		settle();
		openChat("bobby");
		click(R.id.wink);
		assertEquals("Send a wink to bobby?", alertText());
		answer(DialogInterface.BUTTON_POSITIVE);
		screens.run(1500);
		assertEquals("Your wink is sent.", alertText());
		answer(DialogInterface.BUTTON_POSITIVE);
		back();
		click(R.id.mywinks_id);
		at(MyWinks.class);
		screens.run(1500);
		click(R.id.blacklisttab);
		screens.run(1500);
		ListView winks = (ListView) view(R.id.ListView01);
		assertEquals(1, winks.getAdapter().getCount());
		assertEquals("bobby, 38", winkName(winks, 0));
		putPhoneAway();
		login("bobby", "secret2");
		settle();
		SubscriptionSteps.subscribe(this);
		settle();
		click(R.id.mywinks_id);
		at(MyWinks.class);
		screens.run(1500);
		winks = (ListView) view(R.id.ListView01);
		assertEquals(1, winks.getAdapter().getCount());
		assertEquals("alice, 36", winkName(winks, 0));
		click(R.id.selectiontab);
		screens.run(1500);
		assertEquals("alice, 36", winkName(winks, 0));
		// the new winks were marked read (flash_mark_read): none is new at the next login
		switchTo("bobby", "secret2");
		click(R.id.mywinks_id);
		at(MyWinks.class);
		screens.run(1500);
		assertEquals(View.VISIBLE, view(R.id.nowinks).getVisibility());
		assertEquals("You have no new wink.", text(R.id.TextView01));
	}

	/** My winks with the network down: the received winks cannot load, their progress closes and a message says why. */
	@Test
	public void winksThatCannotLoadCloseTheProgress() {
		login("alice", "secret1");
		settle();
		SubscriptionSteps.subscribe(this);
		settle();
		click(R.id.mywinks_id);
		MyWinks winks = (MyWinks) at(MyWinks.class);
		screens.run(1500);
		server.close();
		int toasts = ShadowToast.shownToastCount();
		click(R.id.selectiontab);
		screens.run(1500);
		assertFalse("progress still showing", winks.dialog.isShowing());
		assertTrue("no message shown", ShadowToast.shownToastCount() > toasts);
	}

	private String winkName(ListView winks, int position) {
		return ((TextView) row(winks, position).findViewById(R.id.TextView01)).getText().toString();
	}

	/**
	 * Write a mail with a private photo attached (PrivateAlbum, msg_bal_new with its direct photo):
	 * the reader sees its thumbnail and opens it in the photo viewer.
	 */
	@Test
	public void mailWithAPrivatePhoto() throws Exception {
		server.addPhoto(server.member("alice"), "album_prive_1");
		login("alice", "secret1");
		settle();
		screens.front.startActivity(new Intent(screens.front, ComposeMail.class).putExtra("username", "bobby")
				.putExtra("userid", server.member("bobby").getId()));
		Activity compose = at(ComposeMail.class);
		click(R.id.mailDirectPic);
		pickFirstPrivatePhoto(compose);
		assertEquals(View.VISIBLE, view(R.id.prive_1).getVisibility());
		type(R.id.EditText01, "A photo");
		type(R.id.mesgmail, "Here I am.");
		click(R.id.mailsend);
		screens.run(1500);
		answer(DialogInterface.BUTTON_POSITIVE);
		switchTo("bobby", "secret2");
		SubscriptionSteps.subscribe(this);
		settle();
		row(openMailbox(), 0).performClick();
		at(MailViewerActivity.class);
		assertEquals(View.VISIBLE, view(R.id.prive_1).getVisibility());
		SubscriptionSteps.waitUntil(this, () -> view(R.id.prive_1).getBackground() != null);
		click(R.id.prive_1);
		at(PhotoViewer.class);
		String url = screens.front.getIntent().getStringArrayExtra("urls")[0];
		assertTrue(url, url.startsWith(GVConstants.baseURL()) && url.endsWith(".jpg"));
	}

	/**
	 * Chat: a private photo sent from the album (msg_dial with its direct photo) arrives on the
	 * other side by polling; opening the other member's photo is for subscribers.
	 */
	@Test
	public void privatePhotoInChat() throws Exception {
		server.addPhoto(server.member("alice"), "album_prive_1");
		aliceWithBobbyOnline();
		openChat("bobby");
		Activity chat = screens.front;
		click(R.id.cameraButton);
		pickFirstPrivatePhoto(chat);
		screens.run(1500);
		putPhoneAway();
		login("bobby", "secret2");
		settle();
		openChat("alice");
		ListView messages = (ListView) view(R.id.ListView01);
		SubscriptionSteps.waitUntil(this, () -> messages.getAdapter().getCount() == 2
				&& row(messages, 1).findViewById(R.id.chatmesg11).getBackground() != null);
		row(messages, 1).findViewById(R.id.chatmesg11).performClick();
		screens.run(300);
		subscribeAfterTheAlert();
		openChat("alice");
		ListView again = (ListView) view(R.id.ListView01);
		SubscriptionSteps.waitUntil(this, () -> again.getAdapter().getCount() == 2);
		row(again, 1).findViewById(R.id.chatmesg11).performClick();
		at(PhotoViewer.class);
		assertTrue(screens.front.getIntent().getStringArrayExtra("urls")[0].endsWith(".jpg"));
	}

	/** The button of the front screen showing that word. */
	private Button button(String word) {
		return find((ViewGroup) screens.front.getWindow().getDecorView(), word);
	}

	private static Button find(ViewGroup group, String word) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && word.equals(((Button) child).getText().toString())) {
				return (Button) child;
			}
			if (child instanceof ViewGroup && find((ViewGroup) child, word) != null) {
				return find((ViewGroup) child, word);
			}
		}
		return null;
	}
}
