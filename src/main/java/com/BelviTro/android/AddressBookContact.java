/*
 * Lists the device's contacts that have an email address in a searchable list, with an A to Z
 * index for jumping through it. On SDK levels below 5 the contacts are loaded through
 * LowerSDKContacts, then sorted and shown at once. On newer levels the contactDomnloader task
 * reads ContactsContract on a worker thread and fills the static ContactHolder.contact list. When
 * the task finishes, onPostExecute sorts that list and builds the adapter. The search box and the
 * index both work on that shared list and on listofadAdpter, and setAdapterData is the step that
 * dismisses the progress dialog.
 */
package com.BelviTro.android;

import Adapter.AddressAdapter;
import Adapter.TextHolderAdapter;

import ContactHandler.ContactHolder;
import ContactHandler.LowerSDKContacts;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AddressBookContact extends BaseActivity {

	ListView listofAddress = null;
	AddressAdapter listofadAdpter;
	contactDomnloader contactsAsynkTask = null;
	EditText searchText;
	ProgressDialog diialog = null;
	AddressAdapter forFiler;

	/**
	 * The adapter may not exist yet while the background load is still running, so onTextChanged
	 * builds it first. TextWatcher calls onTextChanged before afterTextChanged, so the adapter
	 * exists by the time afterTextChanged filters.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
			listofadAdpter.getFilter().filter(s);
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (listofadAdpter == null) {
				setAdapterData();
			}

			listofadAdpter.getFilter().filter(s);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HomeScreen.activityHolder.addElement(this);
		setContentView(R.layout.addressbooklayout);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The dialog is not cancelable, so it stays up until setAdapterData dismisses it after the
		// contacts are loaded.
		diialog = new ProgressDialog(this);
		diialog.show();
		diialog.setCancelable(false);
		try {

			// Build.VERSION.SDK is a string, so it is parsed here. ContactsContract only exists
			// from API level 5, so older devices use the legacy Contacts.People provider.
			if (Integer.parseInt(Build.VERSION.SDK) < 5) {
				LowerSDKContacts.getContactNumber(this, Contacts.People.CONTENT_URI);
			} else {
				// The Uri is stored on the task, but doInBackground queries
				// ContactsContract.Contacts.CONTENT_URI whatever is passed.
				contactsAsynkTask = new contactDomnloader(
						Uri.parse("content://contacts/people"));
				contactsAsynkTask.execute(Uri.parse("content://contacts/people"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The task reference stays null on the legacy path, so the list is sorted here. On the
		// async path the sort happens in onPostExecute.
		if (contactsAsynkTask == null) {
			sortContacts();
		}

		searchText = (EditText) findViewById(R.id.searchbar);
		searchText.addTextChangedListener(filterTextWatcher);

		listofAddress = (ListView) findViewById(R.id.contactList);
		if (contactsAsynkTask == null) {
			setAdapterData();
		}

		// Alphabet index: A-Z plus "#"
		ListView listView = (ListView) findViewById(R.id.textholder);
		// Holds 27 labels: indices 0 to 25 get the characters 65 to 90, 'A' to 'Z', and index 26
		// gets "#".
		String[] val = new String[27];
		for (int i = 0; i < 26; i++) {
			val[i] = "" + ((char) (i + 65));
		}
		val[26] = "#";

		TextHolderAdapter adapter = new TextHolderAdapter(this,
				R.layout.textholder, val);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View item,
					int position, long id) {
				TextView test = (TextView) item.findViewById(R.id.val);
				CharSequence s = test.getText();
				Toast.makeText(AddressBookContact.this, s,500).show();
				// Scans the sorted list for the first name whose first character equals the tapped
				// label, and scrolls there. The match is case-sensitive, so a name starting with
				// "a" is not found by tapping "A".
				int count = ContactHolder.contact.size();
				for (int i = 0; i < count; i++) {
					ContactHolder holder = ContactHolder.contact.get(i);
					if (holder.getName().charAt(0) == s.charAt(0)) {
						listofAddress.setSelection(i);
						break;
					}
				}

			}
		});
	}

	public void onBackPressed() {
		super.onBackPressed();
		// cancel(true) interrupts the worker, and the read loop also stops on isCancelled().
		if (contactsAsynkTask != null) {
			contactsAsynkTask.cancel(true);
		}
	}

	/**
	 * Reads the contacts on a worker thread and keeps only those that have an email address,
	 * adding them to ContactHolder.contact.
	 */
	public class contactDomnloader extends
			AsyncTask<Uri, ArrayList<ContactHolder>, Boolean> {
		Uri dbUri;
		Cursor cursor = null;
		Cursor emails = null;
		Boolean executeThis = false;
		int count = 0;
		int total_no = 0;
		int don_hav_mail_add = 0;

		public contactDomnloader(Uri uri) {
			// The constructor clears the shared static list, so each new load starts from empty.
			ContactHolder.contact.clear();
			this.dbUri = uri;
		}

		ArrayList<ContactHolder> people = new ArrayList<ContactHolder>();

		@Override
		protected Boolean doInBackground(Uri... uurl) {
			try {
				cursor = getContentResolver().query(
						ContactsContract.Contacts.CONTENT_URI, null, null,
						null,
						ContactsContract.Contacts.DISPLAY_NAME);
				total_no = cursor.getCount();
				// don_hav_mail_add starts at the full row count and loses one for each contact
				// with no email. Example: 120 contacts, 30 without email, ends at 90, while
				// total_no is capped at 50 and executeThis becomes true.
				don_hav_mail_add = total_no;
				if (total_no >= 50) {
					total_no = 50;
					executeThis = true;

				}							
				while (cursor.moveToNext() && !isCancelled()) {

					String contactId = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts._ID));
					String name = cursor
							.getString(
									cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String photoId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));				
					String emailAddress = null;
					// Runs a second query for each contact, with the contact id joined straight
					// into the selection string.
					emails = getContentResolver()
							.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Email.CONTACT_ID
											+ " = " + contactId, null, null);

					if (emails != null) {
						// If a contact has several email rows, each one overwrites the last, so
						// the final row is kept.
						while (emails.moveToNext()) {
							emailAddress = emails
									.getString(emails
											.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

						}
					}
					emails.close();
					if (emailAddress == null) {
						don_hav_mail_add--;
					}
				
					ContactHolder contact = new ContactHolder();


					contact.setEmail(emailAddress); 			
					contact.setName(name);
					contact.setPhoto(photoId);
					contact.setContactID(Integer.parseInt(contactId));

			       // Contacts with no email are counted but are not added to the shared list.
			       if(contact.getEmail()!=null)
				ContactHolder.contact.add(contact);
					count++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The main cursor is closed in finally, so it is also closed after an exception in
				// the loop.
				cursor.close();

			}
			// The result is always null, and onPostExecute does not read it.
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (cursor != null)
				cursor.close();
			if (emails != null)
				emails.close();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The list is sorted before the adapter is built, so the list view and the index scan
			// both see names in sorted order.
			sortContacts();
			setAdapterData();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onProgressUpdate(ArrayList<ContactHolder>... values) {
			super.onProgressUpdate(values);
			if (listofadAdpter != null) {
				synchronized (this) {

					for (ContactHolder obj : values[0]) {

						listofadAdpter.add(obj);
					}
					listofadAdpter.notifyDataSetChanged();
				}

			} else {
				synchronized (this) {

					ContactHolder.contact.addAll(values[0]);

				}
				setAdapterData();
			}
		}
	}

	/**
	 * Orders the shared list by name, ignoring case, so "alice" and "Bob" sort as a, b.
	 */
	private void sortContacts() {
		Collections.sort(ContactHolder.contact,
				new Comparator<ContactHolder>() {
					public int compare(ContactHolder object1,
							ContactHolder object2) {
						return object1.getName().compareToIgnoreCase(
								object2.getName());
					}
				});
	}

	/**
	 * Builds a new adapter over the whole shared list on each call, then dismisses the progress
	 * dialog if it is still showing.
	 */
	private void setAdapterData() {
		listofadAdpter = new AddressAdapter(this, R.layout.addresslayout,
				ContactHolder.contact);
		listofAddress.setAdapter(listofadAdpter);
		listofAddress.setTextFilterEnabled(true);
		if (diialog != null) {
			if (diialog.isShowing()) {
				try {
					diialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
