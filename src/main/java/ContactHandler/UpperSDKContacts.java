/*
 * Builds the static ContactHolder.contact list from every device contact through ContactsContract,
 * keeping only contacts that have an email address. getIntent returns a pick intent, but
 * getContactNumber ignores its Uri argument and rescans all contacts, clearing the list first.
 */
package ContactHandler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class UpperSDKContacts {

	private static final String NAME = null;
	static String lookupKey;
	static long personId;
	static String phoneNumber;
	static String displayName;
	static String number;
	static String num;
	static ContentResolver cr;
	static String contactId;
	static String hasPhone;

	public UpperSDKContacts(Context c) {
 
	}
	
	public static Intent getIntent(){
		
		return new Intent(Intent.ACTION_PICK,Uri.parse("content://contacts/people"));
	}

	/* To get all contacts having an email from content provider into contact holder class */
	public static void getContactNumber(Context context,Uri contactData) {

		Cursor cur = null, emailCur;
		ContentResolver cr;

		ContactHolder.contact.clear();
		
		cr = context.getContentResolver();

		try {

			cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			
			while (cur.moveToNext()) {

				String contactId = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
				String displayName = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String _photo = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
				

				// One extra query runs per contact, filtered on its id, so the scan cost grows
				// with the number of contacts.
				emailCur = cr.query(
						ContactsContract.CommonDataKinds.Email.CONTENT_URI, 
						null,
						ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = "+ contactId, 
						null, null);

				// Keeps the last email address of the contact
				String email = null;
				if (emailCur != null) {
					while (emailCur.moveToNext()) { 
						email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
					}
				}

				emailCur.close();

				ContactHolder contactHolder = new ContactHolder();
				contactHolder.setEmail(email);
				contactHolder.setName(displayName);
				contactHolder.setPhoto(_photo);
				// A contact id that fails to parse ends the whole scan through the outer catch,
				// leaving the contacts gathered so far in the list.
				contactHolder.setContactID(Integer.parseInt(contactId));
				// Contacts without an email are skipped, so the list holds only contacts reachable
				// by email.
				if(contactHolder.getEmail()!=null)
					ContactHolder.contact.add(contactHolder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cur.close();
		}
	}

}
