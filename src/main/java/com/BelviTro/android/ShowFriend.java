/*
 * Shows the shared friend list in HomeScreen.name as a searchable list beside an A-to-# index
 * column, and lets the user mail an invite to a friend or log out of Facebook. Each entry is one
 * string whose parts are separated by "__": part 0 is the name shown, part 1 names the cached
 * picture and the download key, and part 2 becomes the local part of an "@facebook.com" address.
 * onCreate sorts the list, binds HelpAdapter and sends search-bar text to its filter. On logout,
 * SampleRequestListener waits for the reply, clears the shared InviteFriends session fields and
 * closes the screen.
 */
package com.BelviTro.android;

import Adapter.TextHolderAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.BelviTro.Utility.GVUtilities;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.google.android.apps.analytics.easytracking.EasyTracker;

import content.FBImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowFriend extends BaseActivity {
	ProgressDialog mDialog;
	TextView listTitle;
	/**
	 * Set in onCreate before the search-bar watcher is added, so afterTextChanged always finds an
	 * adapter.
	 */
	private HelpAdapter mAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requriesHomeButton = true;
		setContentView(R.layout.addressbooklayout);
		HomeScreen.activityHolder.addElement(this);
		mDialog = new ProgressDialog(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		try {

			// Sorts the shared list in place, ignoring case, so "alice__1" comes before "Bob__2";
			// because the name is the first part of each entry, this orders rows by name. If
			// sorting throws, the trace is printed and the list keeps its old order.
			Collections.sort(HomeScreen.name, String.CASE_INSENSITIVE_ORDER);
		} catch (Exception e) {
			e.printStackTrace();
		}

		((Button) findViewById(R.id.logoutfb)).setVisibility(View.VISIBLE);

		((Button) findViewById(R.id.back))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		ListView list1 = (ListView) findViewById(R.id.textholder);
		String[] alphabetArray = new String[27];
		String alphabet = "A";
		int counter;
		// Builds letters from the code of 'A' plus counter, so counter 0 gives "A" and counter 25
		// gives "Z"; index 26 is then filled with "#", giving 27 index entries.
		for (counter = 0; counter < 26; counter++) {
			alphabetArray[counter] = new StringBuilder().append(
					(char) ((int) alphabet.charAt(0) + counter)).toString();
		}
		alphabetArray[26] = "#";
		TextHolderAdapter thAdapter = new TextHolderAdapter(this,
				R.layout.textholder, alphabetArray);
		list1.setAdapter(thAdapter);
		((TextView) findViewById(R.id.topimg)).setText("Facebook");

		((Button) findViewById(R.id.logoutfb))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Logs out only when a valid session exists; otherwise the confirm
								// dialog just closes and nothing else happens.
								if (InviteFriends.face != null
										&& InviteFriends.face.isSessionValid()) {

									InviteFriends.mAsyncRunner.logout(getBaseContext(),
											new SampleRequestListener());
									// The progress dialog stays up until
									// SampleRequestListener.onComplete dismisses it.
									if (mDialog != null && !mDialog.isShowing())
										mDialog.show();
									
								}
							}
						};
						GVUtilities.alertDialogDoubleButton(ShowFriend.this, 
								R.string.FACEBOOK_LOGOUT_ALERT, R.string.OK, R.string.LATER_SUB, listener);
					}
				});
		// With an empty shared list, templist stays an empty LinkedList and the contact list shows
		// no rows.
		List<String> templist = new LinkedList<String>();
		if (HomeScreen.name.size() > 0) {
			if (HomeScreen.name.size() == 1) {
				templist = HomeScreen.name.subList(0, 1);
			} else {
				// subList returns a view backed by HomeScreen.name, so later changes to that list
				// show through here.
				templist = HomeScreen.name.subList(0, HomeScreen.name.size());
			}

		}
		// ArrayAdapter's built-in filter matches against the whole entry string, including the
		// parts after "__", not only the displayed name.
		mAdapter = new HelpAdapter(ShowFriend.this, 0, templist);
		((ListView) findViewById(R.id.contactList)).setAdapter(mAdapter);
		((ListView) findViewById(R.id.contactList)).setTextFilterEnabled(true);
		((EditText) findViewById(R.id.searchbar))
				.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						 // Every edit re-filters the adapter, and an empty text shows all entries
						 // again.
						 mAdapter.getFilter().filter(s);
					}
				});
	}
	public class HelpAdapter extends ArrayAdapter<String> implements Filterable {

		public HelpAdapter(Context context, int textViewResourceId, List<String> hOriginalValues) {
			super(context, textViewResourceId, hOriginalValues);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater lInflate = getLayoutInflater();
			// A new row is inflated on every call, so convertView is never reused.
			convertView = lInflate.inflate(R.layout.addresslayout, null);
			try {
				((TextView) convertView.findViewById(R.id.addressName)).setText(getItem(position).split("__")[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			((TextView) convertView.findViewById(R.id.addressemail))
					.setVisibility(View.INVISIBLE);
			Bitmap bitmap = null;

			// Part 1 picks the cached picture: for "Ann__123", the file is the storage path plus
			// "123.jpg".
			String value = getItem(position).split("__")[1];
			String filename = GVConstants.getStoragePath() + value + ".jpg";

			File f = new File(filename);
			// A cached file is decoded directly; if decoding throws, bitmap stays null and the
			// image view is cleared. Without a file, FBImageDownloader fetches the picture for the
			// same key into the view.
			if (f.exists()) {
				try {
					FileInputStream fileInputStream = new FileInputStream(
							filename);
					bitmap = BitmapFactory.decodeStream(fileInputStream, null,
							null);
					fileInputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				((ImageView) convertView.findViewById(R.id.thumb))
						.setImageBitmap(bitmap);
			} else {
				(new FBImageDownloader(value))
						.execute(((ImageView) convertView.findViewById(R.id.thumb)));

			}

			((TextView) convertView.findViewById(R.id.ListTitle))
					.setVisibility(View.GONE);
			((Button) convertView
					.findViewById(R.id.invite))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String value = "";
							String stremail ="";
							EasyTracker.getTracker().trackEvent(GVConstants.GANEvent, "Invite friends", "Facebook", GVConstants.GANValue);
							// If an entry lacks a part, the error is logged and no invite is
							// sent.
							try {

								value = getItem(position).split("__")[1];
								
								String name = getItem(position).split("__")[0];
								stremail = getItem(position).split("__")[2];
							} catch (Exception e) {
								System.err.println("Error found while reading Value and Name : @@@@@@@@@@");
								e.printStackTrace();
								return;
							}

							Bundle params = new Bundle();

							// Each bracketed placeholder in the invitation text is replaced with
							// its matching link string before the text is sent.
							String invitationMessage = getText(R.string.invitation_message).toString();
							
							invitationMessage = invitationMessage.replace("[LINK_APP]",
									getResources().getString(R.string.FACEBOOK_LINK_APP));
							invitationMessage = invitationMessage.replace("[LINK_GPLAY]",
									getResources().getString(R.string.FACEBOOK_LINK_GPLAY));
							invitationMessage = invitationMessage.replace("[LINK_IPHONE]",
									getResources().getString(R.string.FACEBOOK_LINK_IPHONE));
							invitationMessage = invitationMessage.replace("[LINK_IPAD]",
									getResources().getString(R.string.FACEBOOK_LINK_IPAD));
							
							params.putString("message", invitationMessage);

							referToAFriend(stremail, invitationMessage);
							
						}
					});

			return convertView;
		}

	}
	 
	

	public class SampleRequestListener extends BaseRequestListener {
		@Override
		public void onComplete(final String response) {
			try {
				// The reply is parsed only so it can be logged; parse or Facebook errors are
				// printed and the closing steps below still run.
				JSONObject jsono = Util.parseJson(response);
				Log.d("FB ", "FB :" + jsono.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (FacebookError e) {
				e.printStackTrace();
			}
			// Dismissing the dialog and finishing the activity must happen on the UI thread, so
			// they are posted there.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mDialog != null && mDialog.isShowing())
						mDialog.dismiss();
					
					// Clearing these static fields makes the session check in the logout handler
					// fail on later clicks.
					InviteFriends.face=null;
					InviteFriends.mAsyncRunner=null;
					finish();
				}
			});
		}
	}

	/**
	 * The type is set twice and the later "message/rfc822" is the one kept, so the chooser offers
	 * mail apps. The body is turned from HTML into styled text, and FLAG_ACTIVITY_NEW_TASK starts
	 * the chosen app in its own task.
	 */
	public void referToAFriend(String email, String body) {
	    Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    String[] recipients = new String[]{email + "@facebook.com",};
	    String subject = getResources().getString(R.string.BADOO_OBJECT);
	    sendIntent.setType("*/*");
	    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
	    sendIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
	    sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
	    sendIntent.setType("message/rfc822");
	    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(Intent.createChooser(sendIntent, "Send mail..."));
	}
}
