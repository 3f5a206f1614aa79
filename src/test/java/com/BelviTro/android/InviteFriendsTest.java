package com.BelviTro.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Issue 11: inviting friends (address book, Twitter, Facebook). */
public class InviteFriendsTest extends AppTest {

	/** The device's contacts, as the phone's contacts provider holds them: contacts and their e-mail rows. */
	public static class DeviceContacts extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table contacts (_id integer primary key, display_name text, photo_id text)");
			db.execSQL("create table emails (_id integer primary key, contact_id integer, data1 text)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			String path = uri.getPath();
			if (path.equals("/contacts"))
				return db.query("contacts", projection, selection, args, null, null, sort);
			if (path.equals("/data/emails"))
				return db.query("emails", projection, selection, args, null, null, sort);
			return null;
		}

		void add(String name, String... emails) {
			ContentValues c = new ContentValues();
			c.put("display_name", name);
			long id = db.insert("contacts", null, c);
			for (String e : emails) {
				ContentValues v = new ContentValues();
				v.put("contact_id", id);
				v.put("data1", e);
				db.insert("emails", null, v);
			}
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private InviteFriends openInviteFriends() {
		server.addMember("anna", "secret1", "2", "1990-04-02", "anna@example.org");
		login("anna", "secret1");
		click(R.id.invitesfrnd);
		return (InviteFriends) waitFor(InviteFriends.class);
	}

	@Test
	public void addressBookListsContactsWithMailAndInvitesOne() {
		DeviceContacts contacts = Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
		contacts.add("Bruno Martin", "bruno@example.org");
		contacts.add("Alice Durand", "alice@example.org");
		contacts.add("Nomail Person");
		openInviteFriends();
		click(R.id.addbook);
		waitFor(AddressBookContact.class);
		ListView list = (ListView) view(R.id.contactList);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Alice Durand", name(list, 0));

		// the A-Z index jumps to the first name with that letter
		ListView index = (ListView) view(R.id.textholder);
		index.performItemClick(index.getAdapter().getView(1, null, index), 1, 1);
		screens.run(300);
		assertEquals(1, list.getSelectedItemPosition());

		// the search box keeps the names that start with what is typed
		type(R.id.searchbar, "bru");
		screens.run(500);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Bruno Martin", name(list, 0));

		// the row's invite button opens the mail chooser with the invitation to that contact
		android.view.View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.invite).performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "bruno@example.org" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Youme Invite", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("http://www.app-one.example/android"));
	}

	private static String name(ListView list, int position) {
		android.view.View row = list.getAdapter().getView(position, null, list);
		return ((android.widget.TextView) row.findViewById(R.id.addressName)).getText().toString();
	}
}
