/*
 * Lets the user pick one contact through the legacy Contacts provider, then appends its name and
 * its data column as the email to the static ContactHolder.contact list when that value is
 * non-empty.
 */
package ContactHandler;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;

public class LowerSDKContacts {

	public LowerSDKContacts(Context c) {

	}

	public static Intent getIntent() {

		return new Intent(Intent.ACTION_PICK, Contacts.People.CONTENT_URI);
	}

	/* To get the picked contact's name and email from content provider into contact holder class */
	public static void getContactNumber(Context context,Uri contactData) {

		// Only the first row of the picked URI is read, and the list is not cleared, so repeated
		// picks accumulate.
		Cursor cur = context.getContentResolver().query(contactData, null, null, null, null);
		cur.moveToFirst();

		ContactHolder contactHolder = new ContactHolder();
		contactHolder.setName(cur.getString(cur.getColumnIndex("name")));
		contactHolder.setEmail(cur.getString(cur.getColumnIndex("data")));
		cur.close();

		if(contactHolder.getEmail()!=null && !contactHolder.getEmail().equals(""))
			ContactHolder.contact.add(contactHolder);

	}

}
