package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Mail, chat, notifications and the message to the staff between two members, none of them a subscriber. */
public class MessagesTest extends MessageSteps {

	/** Write a mail (ComposeMail): msg_bal_new; the other member finds it in the inbox with the sender's card. */
	@Test
	public void mailReachesTheOtherMembersInbox() {
		login("alice", "secret1");
		settle();
		writeMail("bobby", "Hello", "How are you?");
		assertEquals("Your mail to bobby is sent.", alertText());
		answer(DialogInterface.BUTTON_POSITIVE);
		switchTo("bobby", "secret2");
		ListView list = openMailbox();
		// a member who has not subscribed has the subscription header at the top of the list
		assertEquals(2, list.getAdapter().getCount());
		View mail = row(list, 1);
		assertEquals("alice", ((TextView) mail.findViewById(R.id.nameField)).getText().toString());
		assertEquals("Hello", ((TextView) mail.findViewById(R.id.TextView02)).getText().toString());
		assertEquals(View.VISIBLE, mail.findViewById(R.id.unread).getVisibility());
	}

	/** My mail (MyMail): a long press and a confirmation delete the mail (msg_bal_recu_del); it stays gone. */
	@Test
	public void deleteMailWithLongPress() {
		login("alice", "secret1");
		settle();
		writeMail("bobby", "Hello", "How are you?");
		answer(DialogInterface.BUTTON_POSITIVE);
		switchTo("bobby", "secret2");
		ListView list = openMailbox();
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 1);
		assertEquals("Delete this mail?", alertText());
		answer(DialogInterface.BUTTON_POSITIVE);
		screens.run(1000);
		assertEquals(1, list.getAdapter().getCount());
		back();
		list = openMailbox();
		assertEquals(View.VISIBLE, view(R.id.errorholder).getVisibility());
		assertEquals("You have no mail.", text(R.id.nocontact));
	}

	/**
	 * My chats (MyChat) and Chat: a message sent to a member online shows in that member's
	 * conversations (liste_dial); opening it brings the message by polling (liste_dial_msg), and
	 * the answer (msg_dial) comes after it, drawn as the member's own.
	 */
	@Test
	public void chatBetweenTwoMembers() {
		aliceWithBobbyOnline();
		openChat("bobby");
		type(R.id.chatedit, "Hi bobby");
		click(R.id.send);
		screens.run(4000);
		assertEquals("", text(R.id.chatedit));
		putPhoneAway();
		login("bobby", "secret2");
		settle();
		click(R.id.mychat_id);
		at(MyChat.class);
		screens.run(2000);
		ListView chats = (ListView) view(R.id.ListView01);
		assertEquals(1, chats.getAdapter().getCount());
		assertTrue(((TextView) row(chats, 0).findViewById(R.id.TextView01)).getText().toString().startsWith("alice"));
		row(chats, 0).performClick();
		at(Chat.class);
		screens.run(4000);
		type(R.id.chatedit, "Hello alice");
		click(R.id.send);
		screens.run(5000);
		ListView messages = (ListView) view(R.id.ListView01);
		// the list header, then the messages oldest first
		assertEquals(3, messages.getAdapter().getCount());
		View first = row(messages, 1), second = row(messages, 2);
		assertEquals(View.VISIBLE, first.findViewById(R.id.mainlayout2).getVisibility());
		assertEquals("Hi bobby", ((TextView) first.findViewById(R.id.chatmesg11)).getText().toString());
		assertEquals(View.VISIBLE, second.findViewById(R.id.mainlayout1).getVisibility());
		assertEquals("Hello alice", ((TextView) second.findViewById(R.id.chatmesg1)).getText().toString());
	}

	/** Chat: a member offline cannot be written to; the text stays and no conversation starts. */
	@Test
	public void chatWithMemberOfflineIsRefused() {
		login("alice", "secret1");
		settle();
		openChat("bobby");
		type(R.id.chatedit, "Hi bobby");
		click(R.id.send);
		assertEquals("bobby is offline. Send a mail instead?", alertText());
		answer(DialogInterface.BUTTON_POSITIVE);
		screens.run(4000);
		assertEquals("Hi bobby", text(R.id.chatedit));
		assertEquals(1, ((ListView) view(R.id.ListView01)).getAdapter().getCount());
	}

	/**
	 * Notifications (NotificationScreen): built from what happened (a mail, a chat message, a
	 * wink sent from the chat), newest first, the sender's name kept for subscribers; tapping the
	 * mail opens My mail and the notification is kept as read; a wink's sender is for subscribers.
	 */
	@Test
	public void notificationsTellWhatHappened() {
		aliceWithBobbyOnline();
		writeMail("bobby", "Hello", "How are you?");
		answer(DialogInterface.BUTTON_POSITIVE);
		openChat("bobby");
		type(R.id.chatedit, "Hi bobby");
		click(R.id.send);
		screens.run(3000);
		click(R.id.wink);
		answer(DialogInterface.BUTTON_POSITIVE);
		screens.run(1500);
		answer(DialogInterface.BUTTON_POSITIVE);
		putPhoneAway();
		login("bobby", "secret2");
		settle();
		click(R.id.notification);
		at(NotificationScreen.class);
		screens.run(1500);
		ListView notes = (ListView) view(R.id.notification_list);
		assertEquals(3, notes.getAdapter().getCount());
		assertEquals("Someone winked at you", noteText(notes, 0));
		assertEquals("Someone wrote to you in a chat", noteText(notes, 1));
		assertEquals("Someone sent you a mail", noteText(notes, 2));
		notes.performItemClick(row(notes, 0), 0, 0);
		assertEquals(screens.front.getString(R.string.PREMIUM_ACCOUNT_ALERT), alertText());
		answer(DialogInterface.BUTTON_NEGATIVE);
		notes.performItemClick(row(notes, 2), 2, 0);
		NotificationScreen list = (NotificationScreen) screens.front;
		at(MyMail.class);
		// the ids of the notifications tapped, as the screen keeps them
		assertEquals(":" + note(notes, 0).getId() + ":" + note(notes, 2).getId(), list.getLastReadId());
	}

	/** Contact: a message to the site's staff (contact) from My account. */
	@Test
	public void writeToTheStaff() {
		login("alice", "secret1");
		settle();
		click(R.id.myprofile_id);
		at(MyAccount.class);
		click(R.id.contact);
		at(Contact.class);
		type(R.id.emailbody, "My photos do not show.");
		click(R.id.Send);
		screens.run(1500);
		assertEquals("Thank you, your message was sent to our team.", alertText());
		assertEquals(1, server.staffMail().size());
		assertEquals("My photos do not show.", server.staffMail().get(0)[1]);
		assertEquals(server.member("alice").getId(), server.staffMail().get(0)[0]);
	}

	/** Notifications: with nothing that happened the list is empty; the screen says so and closes. */
	@Test
	public void noNotificationsClosesTheScreen() {
		login("alice", "secret1");
		settle();
		click(R.id.notification);
		at(NotificationScreen.class);
		screens.run(1500);
		assertEquals("You have no notification.", alertText());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(screens.front instanceof HomeScreen);
	}

	/** My mail: the inbox comes 25 mails a page, newest first; "more" brings the older ones. */
	@Test
	public void inboxComesByPagesOf25() throws InterruptedException {
		login("alice", "secret1");
		settle();
		for (int i = 1; i <= 26; i++) {
			writeMail("bobby", "Mail " + i, "Text " + i);
			answer(DialogInterface.BUTTON_POSITIVE);
		}
		switchTo("bobby", "secret2");
		ListView list = openMailbox();
		// the subscription header, 25 mails and the "more" footer
		assertEquals(27, list.getAdapter().getCount());
		assertEquals("Mail 26", ((TextView) row(list, 1).findViewById(R.id.TextView02)).getText().toString());
		((MyMail) screens.front).footer.performClick();
		// the older page has come, but the list takes it only on the main thread, not while drawing
		Thread.sleep(1500);
		assertEquals(27, list.getAdapter().getCount());
		screens.run(2000);
		assertEquals(27, list.getAdapter().getCount());
		assertEquals("Mail 1", ((TextView) row(list, 26).findViewById(R.id.TextView02)).getText().toString());
	}

	/**
	 * Write a mail: a member who blacklisted the writer does not get it (msg_bal_new answers "black
	 * list to"); in the chat, liking the member blacklisted says so by name.
	 */
	@Test
	public void mailToMemberWhoBlacklistedMeIsRefused() {
		login("bobby", "secret2");
		settle();
		openChat("alice");
		click(R.id.blacklist);
		answer(DialogInterface.BUTTON_POSITIVE);
		screens.run(1500);
		answer(DialogInterface.BUTTON_POSITIVE);
		click(R.id.like);
		assertEquals("You have blacklisted alice.", alertText());
		answer(DialogInterface.BUTTON_NEGATIVE);
		back();
		switchTo("alice", "secret1");
		writeMail("bobby", "Hello", "How are you?");
		assertEquals("bobby does not accept your messages.", alertText());
		answer(DialogInterface.BUTTON_POSITIVE);
		switchTo("bobby", "secret2");
		openMailbox();
		assertEquals("You have no mail.", text(R.id.nocontact));
	}

	/** My chats: the favourites tab lists the favourites online (favoris_list, then their cards). */
	@Test
	public void favouritesOnlineInMyChats() {
		aliceWithBobbyOnline();
		openChat("bobby");
		click(R.id.add_favorite);
		answer(DialogInterface.BUTTON_POSITIVE);
		screens.run(1500);
		answer(DialogInterface.BUTTON_POSITIVE);
		back();
		openMyChats();
		click(R.id.selectiontab);
		screens.run(2000);
		ListView list = (ListView) view(R.id.ListView01);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("bobby", ((TextView) row(list, 0).findViewById(R.id.TextView01)).getText().toString());
	}

	/** My chats: the around-me tab lists the members online (search around me), not those offline. */
	@Test
	public void membersOnlineAroundMeInMyChats() {
		server.addMember("carol", "secret3", "2", "1991-07-07", "carol@example.com");
		aliceWithBobbyOnline();
		openMyChats();
		click(R.id.blacklisttab);
		screens.run(2000);
		ListView list = (ListView) view(R.id.ListView01);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("bobby", ((TextView) row(list, 0).findViewById(R.id.TextView01)).getText().toString());
	}
}
