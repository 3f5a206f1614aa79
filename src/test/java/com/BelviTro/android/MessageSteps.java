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

/** The steps of the mail, chat, wink and notification tests, between two members registered on the stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class MessageSteps extends AppTest {

	/** Two members, on phones with an SD card, where the app keeps the photos it shows. */
	@Before
	public void twoMembers() {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		new File(GVConstants.getStoragePath()).mkdirs();
		server.addMember("alice", "secret1", "2", "1990-05-01", "alice@example.com");
		server.addMember("bobby", "secret2", "1", "1988-03-02", "bobby@example.com");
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

	/** Bobby logs in and leaves his phone on (so he stays online); then alice logs in on hers. */
	protected void aliceWithBobbyOnline() {
		login("bobby", "secret2");
		putPhoneAway();
		login("alice", "secret1");
		settle();
	}

	/** From the home screen, opens My chats and waits for its list. */
	protected void openMyChats() {
		click(R.id.mychat_id);
		at(MyChat.class);
		screens.run(1500);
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

	/**
	 * The front screen (ComposeMail or Chat) has opened my private album: picks the first photo,
	 * Done, and hands the pick back to that screen as the system does.
	 */
	protected void pickFirstPrivatePhoto(Activity caller) {
		at(PrivateAlbum.class);
		// the album stores each photo it shows, where the caller reads the picked ones back
		SubscriptionSteps.waitUntil(this, () -> ((android.widget.ImageView) view(R.id.private_album1)).getDrawable() != null);
		click(R.id.private_album1);
		click(R.id.private_album_done);
		org.robolectric.shadows.ShadowActivity done = shadowOf(screens.front);
		settle();
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, done.getResultCode(),
				done.getResultIntent());
		screens.run(300);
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

	/** From the home screen, logs out, and that member logs in on the same phone. */
	protected void switchTo(String pseudo, String password) {
		logout();
		login(pseudo, password);
		settle();
	}

	/** The subscriber alert is in front: declines it, goes back home and buys a subscription there. */
	protected void subscribeAfterTheAlert() {
		assertEquals(screens.front.getString(R.string.PREMIUM_ACCOUNT_ALERT), alertText());
		answer(DialogInterface.BUTTON_NEGATIVE);
		back();
		SubscriptionSteps.subscribe(this);
		settle();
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
