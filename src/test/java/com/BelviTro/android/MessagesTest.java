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

/** Mail, chat, winks and notifications between two members registered on the stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest extends AppTest {

	@Before
	public void twoMembers() {
		server.addMember("alice", "secret1", "2", "1990-05-01", "alice@example.com");
		server.addMember("bobby", "secret2", "1", "1988-03-02", "bobby@example.com");
	}

	/** Write a mail (ComposeMail): msg_bal_new; the other member finds it in the inbox with the sender's card. */
	@Test
	public void mailReachesTheOtherMembersInbox() {
		login("alice", "secret1");
		settle();
		writeMail("bobby", "Hello", "How are you?");
		assertEquals("Your mail to bobby is sent.", alertText());
		answer(DialogInterface.BUTTON_POSITIVE);
		logout();
		login("bobby", "secret2");
		settle();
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
		logout();
		login("bobby", "secret2");
		settle();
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
		login("bobby", "secret2");
		putPhoneAway();
		login("alice", "secret1");
		settle();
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
		login("bobby", "secret2");
		putPhoneAway();
		login("alice", "secret1");
		settle();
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

	// ----- steps -----

	/** The row a list shows at that position (after its header rows), as the adapter draws it. */
	protected View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Leaves the member logged in on a phone of its own: the app forgets its login (as a new phone
	 * would have none), so the next login() starts from the login screen.
	 */
	protected void putPhoneAway() {
		new com.BelviTro.Utility.AutoLoginSupport(screens.front).deleteLoginInfo();
		stack.clear();
	}

	/** From the home screen, opens the chat with that member as the profile card's chat button does (BadooFlipActivity.onClickedChat). */
	protected void openChat(String with) {
		Chat.fromId = server.member(with).getId();
		Chat.fromName = with;
		Chat.myId = content.ConstentMessages.My_Id;
		Chat.myName = content.ConstentMessages.LoginName;
		Intent chat = new Intent(screens.front, Chat.class);
		chat.putExtra("thumbUrl", "");
		chat.putExtra("fromBadoo", "yes");
		screens.front.startActivity(chat);
		at(Chat.class);
		screens.run(1000);
	}

	/**
	 * From the home screen, writes a mail to that member: the ComposeMail screen opened as the
	 * profile card's mail button opens it (BadooFlipActivity.onClickedMail), then subject, text, send.
	 */
	protected void writeMail(String to, String subject, String body) {
		Intent compose = new Intent(screens.front, ComposeMail.class);
		compose.putExtra("username", to);
		compose.putExtra("userid", server.member(to).getId());
		screens.front.startActivity(compose);
		at(ComposeMail.class);
		screens.run(1000);
		type(R.id.EditText01, subject);
		type(R.id.mesgmail, body);
		click(R.id.mailsend);
		screens.run(1500);
	}

	/** From the home screen, logs out and confirms. */
	protected void logout() {
		for (int i = 0; i < 5 && !(screens.front instanceof HomeScreen); i++) {
			back();
		}
		click(R.id.logout);
		answer(DialogInterface.BUTTON_POSITIVE);
		at(LoginActivity.class);
	}

	/** The screens seen in front, oldest first, so that the one below comes back when the front one finishes. */
	private final List<Activity> stack = new ArrayList<Activity>();

	/** Brings back the screen below while the front one has finished (the host only follows started screens). */
	protected Activity settle() {
		if (stack.isEmpty() || stack.get(stack.size() - 1) != screens.front) {
			stack.remove(screens.front);
			stack.add(screens.front);
		}
		while (screens.front.isFinishing() && stack.size() > 1) {
			stack.remove(stack.size() - 1);
			screens.front = stack.get(stack.size() - 1);
			screens.run(300);
		}
		return screens.front;
	}

	/** Runs until that screen is in front, and keeps it on the stack. */
	@SafeVarargs
	protected final Activity at(Class<? extends Activity>... classes) {
		waitFor(classes);
		return settle();
	}

	/** The back key on the front screen. */
	protected void back() {
		settle();
		screens.front.onBackPressed();
		screens.run(300);
		settle();
	}

	/** From the home screen, opens My mail and waits for its list. */
	protected ListView openMailbox() {
		click(R.id.mymailbox_id);
		at(MyMail.class);
		screens.run(1500);
		return (ListView) view(R.id.ListView01);
	}

	protected DataHolder.NotificationDataHolder note(ListView notes, int position) {
		return (DataHolder.NotificationDataHolder) notes.getAdapter().getItem(position);
	}

	protected String noteText(ListView notes, int position) {
		return ((TextView) row(notes, position).findViewById(R.id.notification_text)).getText().toString();
	}

	/** The message of the alert in front. */
	protected String alertText() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("no alert", alert != null && alert.isShowing());
		return String.valueOf(shadowOf(alert).getMessage());
	}

	/** Presses a button of the alert in front: DialogInterface.BUTTON_POSITIVE, ... */
	protected void answer(int which) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("no alert", alert != null && alert.isShowing());
		alert.getButton(which).performClick();
		screens.run(300);
		settle();
	}
}
