/*
 * Shows three contact lists on one screen: favourites, blacklist and "in their favourites", picked
 * by the static current as "fav", "bla" or anything else. Loading runs in two background stages: a
 * FavouritesDownloader thread fetches the list for code 0, 2 or 3 and reports "MyContactParser" to
 * onSuccess, then a UserBasicProfileDownloader fetches the profiles and reports "FavUsersParser",
 * which appends them to the matching static vector. The setlist handler then either shows the
 * empty-state texts or calls applyfiltertodata, which fills filteredResults and rebinds the
 * ListView. The filter screen's results arrive through onActivityResult, and deletion goes from
 * buildAlertMessage to callDelete on a worker thread to the deleteUsers handler.
 */
package com.BelviTro.android;

import Adapter.FavouriteAdapter;
import Adapter.TextHolderAdapter;

import DataHolder.CommonResponse;
import DataHolder.FavouritesUsers;
import DataHolder.UserProfileHolder;

import RegistrationHandler.RegistrationValues;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;
import com.google.android.apps.analytics.easytracking.EasyTracker;

import content.ConstentMessages;
import content.SearchResultHolder;

import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.CommonParser;
import parsers.LoginParser;

import prilaRex.FavouritesDownloader;
import prilaRex.UserBasicProfileDownloader;
import prilaRex.WebApisConstant;

public class Favourites extends BaseActivity implements
		ParserResponseListener, DialogInterface.OnCancelListener {

	public static Vector<String> name = new Vector<String>();
	Bitmap myBitmap;
	RelativeLayout emptyIndicator;
	TextView noUsers;
	TextView yNotText;
	Button goodIdeaButton;
	AlertDialog alertDialog;
	String from = "";
	/**
	 * Index into filteredResults of the row picked for deletion, set by buildAlertMessage and read
	 * by deleteUsers; it is also sent as POSITION when a row is opened.
	 */
	public static int pos = 0;
	CommonResponse deleteRes;
	ProgressDialog dialog;
	/**
	 * Static, so the chosen tab outlives this instance; every branch tests "fav" and "bla" and
	 * treats any other value as the "in their favourites" list.
	 */
	public static String current = "fav";

	/**
	 * Static lists filled by onSuccess for codes 0, 2 and 3. They are cleared in onCreate and
	 * onDestroy, and a size of zero is what makes a tab or reloadContancts start a download.
	 */
	public static Vector<UserProfileHolder> favourites = new Vector<UserProfileHolder>();
	public static Vector<UserProfileHolder> blacklist = new Vector<UserProfileHolder>();
	public static Vector<UserProfileHolder> inthrFav = new Vector<UserProfileHolder>();

	/**
	 * setlist moves the new ids into the old set before filtering favourites;
	 * updateStatusOfcurrentList sets favHasToBeDownloaded when any new id is missing from the old
	 * set.
	 */
	public static Vector<String> favOldOnlineIds = new Vector<String>();
	public static Vector<String> favNewOnlineIds = new Vector<String>();

	/**
	 * What the ListView actually shows; row indexes used by pos, the letter jump and deleteUsers
	 * all refer to this vector, not to the backing lists.
	 */
	public static Vector<UserProfileHolder> filteredResults = new Vector<UserProfileHolder>();

	/**
	 * The request code is matched in onActivityResult; the flag value is passed to the filter
	 * screen as intent flags.
	 */
	int FAVOURITE_REQUEST_CODE = 2;
	int FAVOURITE_FLAG = 2;

	/**
	 * Working copies of the active list's criteria, used while filtering and when launching the
	 * filter screen. Photo and online are "1" for on; distance is in the user's unit, and its
	 * default of 1e9 keeps everyone in range. The age range is shared by all three lists.
	 */
	String SelectedPhoto = "0";
	String SelectedOnline = "0";
	String SelectedDistance = "1000000000";
	String SelectedAgeFrom = "18";
	String SelectedAgeTo = "99";

	/**
	 * Parsed forms of the Selected* strings; distance holds meters after convertToMeters.
	 */
	boolean photo = false;
	boolean online = false;
	double distance = 1e+9;

	boolean isItFromMail;
	ListView listView;

	/**
	 * Saved criteria for the favourites list, copied into the Selected* fields whenever that list
	 * is filtered or edited; the bla_ and Inthr_ groups below do the same for the other lists.
	 */
	String fav_SelectedPhoto = "0";
	String fav_SelectedOnline = "0";
	String fav_SelectedDistance = "1000000000";
	boolean fav_photo = false;
	boolean fav_online = false;
	double fav_distance = 1e+9;

	String bla_SelectedPhoto = "0";
	String bla_SelectedOnline = "0";
	String bla_SelectedDistance = "1000000000";
	boolean bla_photo = false;
	boolean bla_online = false;
	double bla_distance = 1e+9;

	String Inthr_SelectedPhoto = "0";
	String Inthr_SelectedOnline = "0";
	String Inthr_SelectedDistance = "1000000000";
	boolean Inthr_photo = false;
	boolean Inthr_online = false;
	double Inthr_distance = 1e+9;

	private String distanceInMeters = "1000000000";
	public boolean fromFilteredResult = false;
	boolean blaHasToBeDownloaded = true;
	boolean inThrfavHasToBeDownloaded = true;
	/**
	 * Current profile-download stage. onSuccess ignores "FavUsersParser" data when this is null or
	 * its break flag is set, which is how onDestroy and onFailure discard late results.
	 */
	UserBasicProfileDownloader download = null;
	/**
	 * Threads for the list stage and the profile stage; onResume checks that neither is alive
	 * before reloading.
	 */
	Thread contactsDownload = null;
	Thread profileDownloader = null;
	boolean favHasToBeDownloaded = false;

	/**
	 * Progress dialog for deletes, created in onCreate, so callDelete works only after onCreate.
	 */
	ProgressDialog prog_dialog = null;

	/**
	 * Starts a download only when the active list is favourites or blacklist and is empty; the
	 * "in" list is not reloaded here. Any earlier list thread is stopped first with Thread.stop.
	 */
	private void reloadContancts() {
		if (current.equalsIgnoreCase("fav") && favourites.size() == 0) {
			filteredResults.removeAllElements();
			dialog = new ProgressDialog(this);
			dialog.setOnCancelListener(this);

			dialog.show();
			FavouritesDownloader downloader = new FavouritesDownloader(this, 0,
					0);

			if (contactsDownload != null) {
				contactsDownload.stop();
			}
			contactsDownload = new Thread(downloader);
			contactsDownload.start();
		}

		if (current.equalsIgnoreCase("bla") && blacklist.size() == 0) {
			dialog = new ProgressDialog(this);
			dialog.setOnCancelListener(this);

			dialog.show();
			FavouritesDownloader downloader = new FavouritesDownloader(this, 2,
					2);
			if (contactsDownload != null) {
				contactsDownload.stop();
			}
			contactsDownload = new Thread(downloader);
			contactsDownload.start();
		}
	}

	/**
	 * When false, the next applyfiltertodata leaves the list at the top instead of restoring the
	 * scroll position. Tab switches and filter changes clear it, and every apply sets it again, so
	 * later refreshes keep the position.
	 */
	boolean requiresSelection = false;

	/**
	 * Every element of userDetails must be a FavouritesUsers, because of the cast below. Each user
	 * is added to filteredResults and then removed by the first test it fails, in this order:
	 * photo, distance, online, age.
	 */
	private void applyfiltertodata(Vector userDetails) {

		// distance, filter by distance, photo, online, age
		// get filter criteria

		if (current.equalsIgnoreCase("fav")) {
			photo = false;
			online = false;
			SelectedDistance = fav_SelectedDistance;
			// convertToMeters returns a number with a trailing space, which Double.parseDouble
			// trims. For example, "10" in kilometers becomes 10000.0.
			distance = Double.parseDouble(convertToMeters(SelectedDistance));
			SelectedPhoto = fav_SelectedPhoto;
			SelectedOnline = fav_SelectedOnline;
			if (SelectedPhoto.equals("1")) {
				photo = true;
			}

			if (SelectedOnline.equals("1")) {
				online = true;
			}

		} else if (current.equalsIgnoreCase("bla")) {
			photo = false;
			online = false;

			SelectedDistance = bla_SelectedDistance;
			distance = Double.parseDouble(convertToMeters(SelectedDistance));

			SelectedPhoto = bla_SelectedPhoto;
			SelectedOnline = bla_SelectedOnline;

			if (SelectedPhoto.equals("1")) {
				photo = true;
			}

			if (SelectedOnline.equals("1")) {
				online = true;
			}

		} else {
			photo = false;
			online = false;
			SelectedDistance = Inthr_SelectedDistance;
			distance = Double.parseDouble(convertToMeters(SelectedDistance));
			SelectedPhoto = Inthr_SelectedPhoto;
			SelectedOnline = Inthr_SelectedOnline;

			if (SelectedPhoto.equals("1")) {
				photo = true;
			}

			if (SelectedOnline.equals("1")) {
				online = true;
			}
		}

		// Guards against a null vector; otherwise the same vector is emptied and refilled in
		// place.
		if (filteredResults == null) {
			filteredResults = new Vector<UserProfileHolder>();
		} else {
			filteredResults.removeAllElements();
		}

		// Both age strings are parsed outside the try, so each must be an integer string.
		int ageFrom = Integer.parseInt(SelectedAgeFrom);
		int ageTo = Integer.parseInt(SelectedAgeTo);

		for (int index = 0; index < userDetails.size(); index++) {
			FavouritesUsers users = (FavouritesUsers) userDetails
					.elementAt(index);

			filteredResults.addElement(users);

			// filter by photo
			if (photo && !users.hasProfilePic()) {
				filteredResults.removeElement(users);
				continue;
			}

			// filter by distance
			if (distance <= users.getDistance()) {
				filteredResults.removeElement(users);
				continue;
			}

			// filter by online
			if (online && distance >= users.getDistance()) {
				if (!users.getOnline()) {
					filteredResults.removeElement(users);
					continue;
				}
			}

			// filter by age
			try {

				// An age that does not parse is caught below, and that user stays in the results.
				int age = Integer.parseInt(users.getAge());

				// Reversed bounds are swapped once and then stay in order: From 40 and To 25
				// become 25..40. Equal bounds, such as 30 and 30, keep only age 30.
				if (ageFrom >= ageTo) {
					int temp = ageTo;
					ageTo = ageFrom;
					ageFrom = temp;
				}

				if (age < ageFrom || age > ageTo) {
					filteredResults.removeElement(users);
					continue;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		FavouriteAdapter adapter;
		// The adapter gets true for the favourites and blacklist lists and false for the "in"
		// list.
		if (current.equals("fav") || current.equals("bla"))
			adapter = new FavouriteAdapter(Favourites.this,
					R.layout.userlayout, filteredResults, true, "");
		else
			adapter = new FavouriteAdapter(Favourites.this,
					R.layout.userlayout, filteredResults, false, "");

		// Read before the adapter is replaced, because setting a new adapter resets the scroll
		// position.
		int currentPosition = listView.getFirstVisiblePosition();

		listView.setAdapter(adapter);
		listView.invalidate();

		if (currentPosition >= 0)
			if (requiresSelection) {
				listView.setSelection(currentPosition);
			}

		requiresSelection = true;

	}

	/**
	 * The launching intent must carry the "from_popularity" extra, since its value is
	 * dereferenced. The "in their favourites" entry ("POPULARITY") never reloads here; the badge
	 * refresh runs in every case.
	 */
	protected void onResume() {

		if (!getIntent().getStringExtra("from_popularity").equals("POPULARITY")) {
			// onActivityResult runs before onResume. After returning from the filter screen,
			// fromFilteredResult skips the reload so the filtered view survives. A download still
			// fetching the profiles of its list counts as running too.
			if ((contactsDownload == null || !contactsDownload.isAlive())
					&& (profileDownloader == null || !profileDownloader.isAlive())
					&& !fromFilteredResult) {
				reloadContancts();
			}
			fromFilteredResult = false;

		}
		GVUtilities.refreshBadge(this);
		super.onResume();
	}

	protected void onRestart() {

		super.onRestart();
	}

	/**
	 * Stores the returned criteria in the active list's slots and forces its distance back to
	 * "1000000000" when GPS is off, so the distance test keeps everyone. The age range applies to
	 * all lists. The list is then re-filtered at once, and fromFilteredResult makes onResume skip
	 * the reload and makes row clicks pass filteredResults.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FAVOURITE_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				if (current.equalsIgnoreCase("fav")) {
					fav_SelectedDistance = data
							.getStringExtra("SelectedDistance");
					fav_SelectedPhoto = data.getStringExtra("SelectedPhoto");
					fav_SelectedOnline = data.getStringExtra("SelectedOnline");
					if (!HomeScreen.isGPSEnabled) {
						fav_SelectedDistance = "1000000000";
					}
				} else if (current.equalsIgnoreCase("bla")) {
					bla_SelectedDistance = data
							.getStringExtra("SelectedDistance");

					bla_SelectedPhoto = data.getStringExtra("SelectedPhoto");
					bla_SelectedOnline = data.getStringExtra("SelectedOnline");
					if (!HomeScreen.isGPSEnabled) {
						bla_SelectedDistance = "1000000000";
					}
				} else {
					Inthr_SelectedDistance = data
							.getStringExtra("SelectedDistance");
					Inthr_SelectedPhoto = data.getStringExtra("SelectedPhoto");
					Inthr_SelectedOnline = data
							.getStringExtra("SelectedOnline");
					if (!HomeScreen.isGPSEnabled) {
						Inthr_SelectedDistance = "1000000000";
					}
				}

				SelectedAgeFrom = data.getStringExtra("SelectedAgeFrom");
				SelectedAgeTo = data.getStringExtra("SelectedAgeTo");

				onFilterApply();
				fromFilteredResult = true;
			}
		}
	}

	/**
	 * Despite the parameter name, the input is in the user's unit: it is multiplied by 1609.344
	 * when MyPreferences.isMiles is set and by 1000 otherwise. For example, 5 miles gives "8046.72
	 * ". A non-numeric input throws NumberFormatException.
	 */
	private String convertToMeters(String distanceInMiles) {
		String distanceUnitValue = "";
		double convertedMeters = 0.0;
		if (MyPreferences.isMiles) {
			convertedMeters = Double.parseDouble(distanceInMiles) * 1609.344;
			distanceUnitValue = convertedMeters + " ";
		} else {
			convertedMeters = Double.parseDouble(distanceInMiles) * 1000;
			distanceUnitValue = convertedMeters + " ";
		}

		return distanceUnitValue;
	}

	/**
	 * Clears requiresSelection so the re-filtered list starts at the top.
	 */
	private void onFilterApply() {
		requiresSelection = false;
		if (current.equalsIgnoreCase("fav")) {
			applyfiltertodata(favourites);
		} else if (current.equalsIgnoreCase("bla")) {
			applyfiltertodata(blacklist);
		}

		// forming for in their favourites
		else {
			applyfiltertodata(inthrFav);
		}

	}

	/* Call this function to delete the selected contact. */
	public void buildAlertMessage(int position) {

		// Stored before the dialog opens, because the confirm click and later deleteUsers read the
		// index from this field.
		pos = position;
		final FavouritesUsers favourite_user = (FavouritesUsers) filteredResults
				.elementAt(position);

		// Only the favourites and blacklist lists offer deletion; for the "in" list nothing is
		// shown.
		if (current.equalsIgnoreCase("fav")) {

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();

					final String memberid = favourite_user
							.getId();
					// "favoris_del" and "liste_noire_del" select which server list the member is
					// removed from.
					callDelete("favoris_del", memberid);
				}
			};
			String msg = getResources().getString(
					R.string.FAVORITES_DELETE_ALERT);
			// The localized message holds a "[PSEUDO]" marker that is replaced by the user's name.
			msg = msg.replace("[PSEUDO]", favourite_user.getUsername());
			GVUtilities.alertDialogDoubleButton(this, msg, R.string.OK,
					R.string.CANCEL, listener);

		} else if (current.equalsIgnoreCase("bla")) {

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					final String memberid = favourite_user
							.getId();
					callDelete("liste_noire_del", memberid);
				}
			};

			String msg = getResources().getString(
					R.string.BLACKLIST_DELETE_ALERT);
			msg = msg.replace("[PSEUDO]", favourite_user.getUsername());
			GVUtilities.alertDialogDoubleButton(this, msg, R.string.OK,
					R.string.CANCEL, listener);

		}
	}

	/**
	 * Shows prog_dialog on the calling thread and does the network request and parsing on a new
	 * thread. The URL is built from the action, the member id and ConstentMessages.My_Id, then
	 * escaped.
	 */
	public void callDelete(final String action, final String memberid) {
		prog_dialog.show();
		Thread t = new Thread() {
			public void run() {
				try {

					String deleteUrl = (WebApisConstant
							.getContactDeletionURL(Favourites.this, action,
									memberid, ConstentMessages.My_Id));
					deleteUrl = WebApisConstant
							.escapedLoginURL(deleteUrl);

					URL url = new URL(deleteUrl);

					URLConnection connection;

					connection = url.openConnection();

					connection.connect();

					// Parse the data
					SAXParserFactory spf = SAXParserFactory.newInstance();

					SAXParser sp = spf.newSAXParser();

					XMLReader xr = sp.getXMLReader();

					// do not resolve external entities
					try {
						xr.setFeature(
								"http://xml.org/sax/features/external-general-entities",
								false);
						xr.setFeature(
								"http://xml.org/sax/features/external-parameter-entities",
								false);
					} catch (Exception e) {
						// parser does not support these features
					}

					// A fresh response object is set before parsing, so deleteUsers reads the
					// outcome of this request.
					deleteRes = new CommonResponse();

					CommonParser feedHandler = new CommonParser(
							Favourites.this, deleteUsers, deleteRes);

					xr.setContentHandler(feedHandler);
					xr.parse(new InputSource(url.openStream()));

				} catch (Exception e) {
					// Reported as a failed delete, which closes the dialog.
					deleteRes = new CommonResponse();
					deleteUsers.sendEmptyMessage(0);
				}

			}
		};
		t.start();

	}

	/**
	 * Created on the UI thread, so its messages run there and can touch views. It removes the row
	 * at pos from filteredResults and the same object from the backing list. This requires pos to
	 * still point at the confirmed row when the reply arrives.
	 */
	public Handler deleteUsers = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			try {
				prog_dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (deleteRes.success) {
				FavouritesUsers fav_user = (FavouritesUsers) filteredResults
						.elementAt(pos);
				// Removal by index comes after the element is fetched, so the same object can then
				// be removed from favourites or blacklist by equality.
				filteredResults.remove(pos);
				if (current.equalsIgnoreCase("fav")) {

					favourites.remove(fav_user);
				} else if (current.equalsIgnoreCase("bla")) {
					blacklist.remove(fav_user);

				}

				GVUtilities.refreshBadge(Favourites.this);

				FavouriteAdapter adapter = new FavouriteAdapter(
						Favourites.this, R.layout.userlayout, filteredResults,
						true, "");
				listView.setAdapter(adapter);
				listView.invalidate();
			} else {
				GVUtilities.alertDialogSingleButton(Favourites.this,
						"Sorry...!\nUnable to delete");
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// HomeScreen.activityHolder keeps a reference to every opened instance of this screen.
		HomeScreen.activityHolder.addElement(this);

		// Must run before setContentView, because Android accepts window features only before
		// content is set.
		setNoTitle();

		setContentView(R.layout.favourites);
		GVUtilities.showInfoPop(1005, this);
		prog_dialog = new ProgressDialog(this);

		// The lists are static, so they are emptied here so that this instance downloads fresh
		// data.
		favourites.removeAllElements();
		blacklist.removeAllElements();
		inthrFav.removeAllElements();

		listView = (ListView) findViewById(R.id.ListView01);
		emptyIndicator = (RelativeLayout) findViewById(R.id.nowinks);
		noUsers = (TextView) findViewById(R.id.TextView01);
		yNotText = (TextView) findViewById(R.id.TextView02);

		goodIdeaButton = (Button) findViewById(R.id.goodIdea);

		FavouritesDownloader downloader;
		// start download for favourites
		try {
			// A missing or failing extra leaves isItFromMail false, and the normal tab selection
			// follows.
			isItFromMail = getIntent().getBooleanExtra("from", false);

		} catch (Exception e) {

		}

		// Opening with "from" set jumps straight to the blacklist tab. Since blacklist was just
		// emptied, a download starts.
		if (isItFromMail) {
			((Button) findViewById(R.id.favtab))
					.setBackgroundResource(R.drawable.segment_left);
			((Button) findViewById(R.id.inthrtab))
					.setBackgroundResource(R.drawable.segment_mid);
			((Button) findViewById(R.id.blacklisttab))
					.setBackgroundResource(R.drawable.segment_right_selected);
			((TextView) findViewById(R.id.header))
					.setText(R.string.MYACC_BLACK);

			current = "bla";
			if (blacklist.size() == 0) {
				dialog = new ProgressDialog(this);

				dialog.setOnCancelListener(this);

				dialog.show();
				downloader = new FavouritesDownloader(this, 2, 2);
				if (contactsDownload != null) {
					contactsDownload.stop();
				}
				contactsDownload = new Thread(downloader);
				contactsDownload.start();

			} else {

				setlist.sendMessage(setlist.obtainMessage());
			}
		} else {

			// Chooses the first tab from "from_popularity": "POPULARITY" opens the "in" list (code
			// 3), "BLACKLIST" the blacklist (code 2), and any other value the favourites (code 0).
			if (getIntent().getStringExtra("from_popularity")
					.equals("POPULARITY")) {
				((Button) findViewById(R.id.favtab))
						.setBackgroundResource(R.drawable.segment_left);
				((Button) findViewById(R.id.inthrtab))
						.setBackgroundResource(R.drawable.segment_mid_selected);
				((Button) findViewById(R.id.blacklisttab))
						.setBackgroundResource(R.drawable.segment_right);
				((TextView) findViewById(R.id.header))
						.setText(R.string.MYACC_INTHE);
				current = "in";
				requiresSelection = false;
				downloader = new FavouritesDownloader(this, 3, 3);
			} else if (getIntent().getStringExtra("from_popularity")
					.equals("BLACKLIST")) {
				((Button) findViewById(R.id.favtab))
						.setBackgroundResource(R.drawable.segment_left);
				((Button) findViewById(R.id.inthrtab))
						.setBackgroundResource(R.drawable.segment_mid);
				((Button) findViewById(R.id.blacklisttab))
						.setBackgroundResource(R.drawable.segment_right_selected);
				((TextView) findViewById(R.id.header))
						.setText(R.string.MYACC_BLACK);
				current = "bla";
				requiresSelection = false;
				downloader = new FavouritesDownloader(this, 2, 2);
			} else {
				current = "fav";

				downloader = new FavouritesDownloader(this, 0, 0);

			}
			dialog = null;

			// Cancelling this dialog calls onCancel, which finishes the activity.
			dialog = new ProgressDialog(this);

			dialog.setOnCancelListener(this);

			dialog.show();
			if (contactsDownload != null) {
				contactsDownload.stop();
			}
			contactsDownload = new Thread(downloader);
			contactsDownload.start();

		}

		// listener for tabs
		// favourites button
		((Button) findViewById(R.id.favtab))
				.setOnClickListener(new View.OnClickListener() {

					// Each tab sets current and clears requiresSelection, then downloads if its
					// list is empty or re-renders from the cached list through setlist.
					@Override
					public void onClick(View v) {

						((Button) findViewById(R.id.favtab))
								.setBackgroundResource(R.drawable.segment_left_selected);
						((Button) findViewById(R.id.inthrtab))
								.setBackgroundResource(R.drawable.segment_mid);
						((Button) findViewById(R.id.blacklisttab))
								.setBackgroundResource(R.drawable.segment_right);
						current = "fav";
						requiresSelection = false;
						((TextView) findViewById(R.id.header))
								.setText(R.string.MYACC_FAV);
						if (favourites.size() == 0) {
							dialog = new ProgressDialog(Favourites.this);
							dialog.setOnCancelListener(Favourites.this);

							dialog.show();

							FavouritesDownloader downloader = new FavouritesDownloader(
									Favourites.this, 0, 0);
							contactsDownload = new Thread(downloader);
							contactsDownload.start();
						} else
							setlist.sendMessage(setlist.obtainMessage());
					}
				});

		// blacklist button
		((Button) findViewById(R.id.blacklisttab))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						((Button) findViewById(R.id.favtab))
								.setBackgroundResource(R.drawable.segment_left);
						((Button) findViewById(R.id.inthrtab))
								.setBackgroundResource(R.drawable.segment_mid);
						((Button) findViewById(R.id.blacklisttab))
								.setBackgroundResource(R.drawable.segment_right_selected);
						current = "bla";
						((TextView) findViewById(R.id.header))
								.setText(R.string.MYACC_BLACK);
						requiresSelection = false;
						if (blacklist.size() == 0) {

							dialog = new ProgressDialog(Favourites.this);
							dialog.setOnCancelListener(Favourites.this);
							dialog.show();
							FavouritesDownloader downloader = new FavouritesDownloader(
									Favourites.this, 2, 2);

							contactsDownload = new Thread(downloader);
							contactsDownload.start();

						} else
							setlist.sendMessage(setlist.obtainMessage());
					}
				});

		// in their favourites button
		((Button) findViewById(R.id.inthrtab))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Non-premium users get an analytics event and the premium alert instead;
						// current stays unchanged.
						if (!RegistrationValues.premiumuser) {
							EasyTracker.getTracker().trackEvent(
									GVConstants.GANEvent,
									GVConstants.GAN_Action_Subscription_alert,
									"My Contacts/In Their Favorites",
									GVConstants.GANValue);
							GVConstants.GAN_variable = "My Contacts/In Their Favorites";
							GVUtilities.premiumAccountAlert(Favourites.this);
						} else {
							((Button) findViewById(R.id.favtab))
									.setBackgroundResource(R.drawable.segment_left);
							((Button) findViewById(R.id.inthrtab))
									.setBackgroundResource(R.drawable.segment_mid_selected);
							((Button) findViewById(R.id.blacklisttab))
									.setBackgroundResource(R.drawable.segment_right);
							((TextView) findViewById(R.id.header))
									.setText(R.string.MYACC_INTHE);
							current = "in";
							requiresSelection = false;
							if (inthrFav.size() == 0) {

								dialog = new ProgressDialog(Favourites.this);
								dialog.setOnCancelListener(Favourites.this);
								dialog.show();
								FavouritesDownloader downloader = new FavouritesDownloader(
										Favourites.this, 3, 3);

								contactsDownload = new Thread(downloader);
								contactsDownload.start();

							} else
								setlist.sendMessage(setlist.obtainMessage());

						}

					}

				});
		// A positive LoginParser.OnlineFavo count is shown on the badge; zero, a negative number
		// or unparseable text hides it.
		int num = 0;
		try {

			num = Integer.parseInt(LoginParser.OnlineFavo);

			if (num > 0) {
				((Button) findViewById(R.id.favbadge))
						.setText(LoginParser.OnlineFavo);

			} else
				((Button) findViewById(R.id.favbadge))
						.setVisibility(View.INVISIBLE);

		} catch (Exception e) {
			((Button) findViewById(R.id.favbadge))
					.setVisibility(View.INVISIBLE);
		}

		((Button) findViewById(R.id.contactfilter))
				.setOnClickListener(new View.OnClickListener() {
					// Sends the active list's saved criteria and the shared age range to the
					// filter screen; its answer returns to onActivityResult under
					// FAVOURITE_REQUEST_CODE.
					@Override
					public void onClick(View v) {
						if (current.equalsIgnoreCase("fav")) {
							SelectedDistance = fav_SelectedDistance;
							SelectedPhoto = fav_SelectedPhoto;
							SelectedOnline = fav_SelectedOnline;

						} else if (current.equalsIgnoreCase("bla")) {
							SelectedDistance = bla_SelectedDistance;
							SelectedPhoto = bla_SelectedPhoto;
							SelectedOnline = bla_SelectedOnline;

						} else {
							SelectedDistance = Inthr_SelectedDistance;
							SelectedPhoto = Inthr_SelectedPhoto;
							SelectedOnline = Inthr_SelectedOnline;

						}

						Intent filter = new Intent(Favourites.this,
								FilterDistanceActivity.class);
						filter.putExtra("SelectedDistance", SelectedDistance);
						filter.putExtra("SelectedOnline", SelectedOnline);
						filter.putExtra("SelectedPhoto", SelectedPhoto);

						filter.putExtra("SelectedAgeFrom", SelectedAgeFrom);
						filter.putExtra("SelectedAgeTo", SelectedAgeTo);

						filter.setFlags(FAVOURITE_FLAG);
						startActivityForResult(filter, FAVOURITE_REQUEST_CODE);
					}
				});

		ListView ListView_Letters = (ListView) findViewById(R.id.textholder);

		// 27 index entries: i + 65 gives 'A' at i=0 through 'Z' at i=25, and the last slot is "#".
		String[] val = new String[27];
		for (int i = 0; i < 26; i++) {
			val[i] = new StringBuilder().append((char) (i + 65)).toString();
		}
		val[26] = "#";

		TextHolderAdapter adapter = new TextHolderAdapter(this,
				R.layout.textholder, val);
		ListView_Letters.setAdapter(adapter);

		ListView_Letters.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Scrolls to the first row in filteredResults whose name starts with the tapped label,
			// compared in lowercase. "#" only matches names that start with '#'. An empty name
			// throws, is caught and is skipped.
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				TextView val = (TextView) arg1.findViewById(R.id.val);

				CharSequence chr = val.getText();

				final String ch = chr.toString().toLowerCase();

				Toast.makeText(Favourites.this, chr, Toast.LENGTH_SHORT).show();

				// jump to the first contact whose name starts with the letter
				int count = filteredResults.size();
				for (int i = 0; i < count; i++) {
					FavouritesUsers contact = (FavouritesUsers) filteredResults
							.elementAt(i);

					try {

						if (contact.getUsername().toLowerCase().charAt(0) > 0) {
							if (contact.getUsername().toLowerCase().charAt(0) == ch
									.charAt(0)) {

								listView.setSelection(i);

								break;
							}

						}

					} catch (Exception e) {

					}
				}
			}
		});

		// Fills SearchResultHolder.search with the whole active list, or with filteredResults
		// after a filter was applied, then opens BadooFlipActivity. POSITION is read from pos.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				SearchResultHolder.search.clear();

				if (!fromFilteredResult) {
					if (current.equalsIgnoreCase("fav")) {
						SearchResultHolder.search.addAll(favourites);
					} else if (current.equalsIgnoreCase("bla")) {
						SearchResultHolder.search.addAll(blacklist);
					} else {
						SearchResultHolder.search.addAll(inthrFav);
					}
				} else {
					SearchResultHolder.search.addAll(filteredResults);
				}

				Intent intent = new Intent(Favourites.this,
						BadooFlipActivity.class);
				intent.putExtra("POSITION", pos);
				startActivity(intent);

			}

		});

		// listener on good idea button

		((Button) findViewById(R.id.goodIdea))
				.setOnClickListener(new View.OnClickListener() {
					// On the favourites tab this leads to AroundMe; on the other tabs it opens
					// MyChat with the "YES_GOOD_IDEA" marker.
					@Override
					public void onClick(View v) {

						if (current.equalsIgnoreCase("fav")) {
							startActivity(new Intent(Favourites.this,
									AroundMe.class));
						} else {
							Intent intent = new Intent(Favourites.this,
									MyChat.class);
							intent.putExtra("call", "YES_GOOD_IDEA");
							startActivity(intent);
						}

					}
				});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Logs a page view for this screen each time it starts.
		EasyTracker.getTracker().trackPageView("/My Contacts");

	}

	public void setNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Posted by onSuccess on "BadgeParser". An empty OnlineFavo counts as zero and hides the badge
	 * with GONE; other text must be an integer, because this parse is not guarded.
	 */
	public Handler hRefresh = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			seizeOnCrash();

			Integer favno = 0;

			if (!LoginParser.OnlineFavo.equals("")) {
				favno = Integer.parseInt(LoginParser.OnlineFavo);
			}

			if (favno > 0) {
				((Button) findViewById(R.id.favbadge)).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.favbadge)).setText(favno
						.toString());
			} else {
				((Button) findViewById(R.id.favbadge)).setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Used by setlist when the active list is empty; it dismisses the loading dialog and redraws
	 * the list.
	 */
	public Handler listupdater = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (dialog != null && dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			listView.invalidate();
		};
	};

	/**
	 * Re-renders the active list on the UI thread. It hides the empty indicator first, then either
	 * shows the empty-state texts for that list or filters the list. The blacklist's empty state
	 * hides the good-idea button and the second text. The loading dialog is dismissed at the end
	 * in either case.
	 */
	public Handler setlist = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			emptyIndicator.setVisibility(View.GONE);
			if (current.equalsIgnoreCase("fav")) {
				if (favourites.size() == 0) {
					emptyIndicator.setVisibility(View.VISIBLE);
					noUsers.setVisibility(View.VISIBLE);
					yNotText.setVisibility(View.VISIBLE);
					goodIdeaButton.setVisibility(View.VISIBLE);
					noUsers.setText(R.string.EMPTY_FAVORITE_TEXT);
					yNotText.setText(R.string.Y_NOT_FAV);
					filteredResults.removeAllElements();
					listupdater.sendMessage(listupdater.obtainMessage());
				} else {
					// Favourites first move the new online ids into the old set and clear the new
					// ones, which is the baseline updateStatusOfcurrentList compares against.
					favOldOnlineIds.addAll(favNewOnlineIds);
					favNewOnlineIds.removeAllElements();
					applyfiltertodata(favourites);

				}
			} else if (current.equalsIgnoreCase("bla")) {
				if (blacklist.size() == 0) {
					emptyIndicator.setVisibility(View.VISIBLE);
					noUsers.setVisibility(View.VISIBLE);

					goodIdeaButton.setVisibility(View.INVISIBLE);
					noUsers.setText(R.string.EMPTY_BLACKLIST_TEXT);

					yNotText.setVisibility(View.INVISIBLE);
					filteredResults.removeAllElements();
					listupdater.sendMessage(listupdater.obtainMessage());
				} else {

					applyfiltertodata(blacklist);
				}
			}
			// forming for in their favourites list
			else {
				if (inthrFav.size() == 0) {
					emptyIndicator.setVisibility(View.VISIBLE);
					noUsers.setVisibility(View.VISIBLE);
					yNotText.setVisibility(View.VISIBLE);
					goodIdeaButton.setVisibility(View.VISIBLE);
					noUsers.setText(R.string.EMPTY_IN_THEIR_FAVORITE_TEXT);
					yNotText.setText(R.string.Y_NOT_CHAT);
					filteredResults.removeAllElements();
					listupdater.sendMessage(listupdater.obtainMessage());
				} else {

					applyfiltertodata(inthrFav);
				}

			}

			if (dialog != null && dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	};

	/**
	 * Results arrive here from the download stages, and view updates are handed to the handlers by
	 * message. "MyContactParser" ends stage one: an empty result goes straight to setlist for the
	 * empty state, and otherwise a profile download starts with the same code. "FavUsersParser"
	 * appends the profiles to the list for that code.
	 */
	public void onSuccess(String Context, int code, Object data) {

		if (Context.equals("MyContactParser")) {
			// Clearing the reference marks stage one as finished for the checks in onResume.
			contactsDownload = null;
			if (((Vector) data).size() == 0) {
				setlist.sendEmptyMessage(0);
			} else {
				download = null;
				download = new UserBasicProfileDownloader(this,
						(Vector) data, code);
				profileDownloader = new Thread(download);
				profileDownloader.start();
			}
		} else if (Context.equalsIgnoreCase("FavUsersParser")) {

			// update the lists only if the download was not stopped,
			// otherwise discard the downloaded data
			if (download != null && !download.isShouldBreak()) {
				// The data is appended rather than replacing the list, so each list must be empty
				// before its download starts, which the size checks ensure. A list is re-rendered
				// only if it is still the active tab.
				if (code == 0) {
					favourites.addAll((Vector<UserProfileHolder>) data);
					if (current.equalsIgnoreCase("fav")) {
						setlist.sendEmptyMessage(0);
					}
				} else if (code == 2) {
					blacklist.addAll((Vector<UserProfileHolder>) data);
					if (current.equalsIgnoreCase("bla")) {
						setlist.sendEmptyMessage(0);
					}
				} else if (code == 3) {
					inthrFav.addAll((Vector<UserProfileHolder>) data);
					if (current.equalsIgnoreCase("in")) {
						setlist.sendEmptyMessage(0);
					}
				}
			}
		} else if (Context.equals("BadgeParser")) {
			hRefresh.sendEmptyMessage(0);
		}
	}

	/**
	 * The break flag makes any profile result that arrives later be dropped. The static lists are
	 * cleared because other instances would see them.
	 */
	protected void onDestroy() {
		super.onDestroy();

		contactsDownload = null;
		if (download != null) {
			download.setShouldBreak(true);
		}
		download = null;
		filteredResults.removeAllElements();
		favourites.removeAllElements();
		blacklist.removeAllElements();
		inthrFav.removeAllElements();

	}

	/**
	 * Dropping both references lets onResume start a new load; clearing download discards any
	 * later profile result.
	 */
	public void onFailure(String Context, int code, Object data) {
		contactsDownload = null;
		download = null;
	}

	/**
	 * Builds a map of favourites keyed by getUserId and copies the online flag from each entry in
	 * data whose getId matches. If any new online id is missing from the old set, favourites is
	 * cleared and its profiles are downloaded again for code; otherwise setlist re-renders.
	 */
	public void updateStatusOfcurrentList(Object data, boolean isFav, int code) {

		HashMap<String, FavouritesUsers> hMap = new HashMap<String, FavouritesUsers>();

		Vector<FavouritesUsers> favUsers = (Vector<FavouritesUsers>) data;

		if (isFav) {
			for (Iterator<UserProfileHolder> iterator = favourites.iterator(); iterator
					.hasNext();) {
				FavouritesUsers temp = (FavouritesUsers) iterator.next();
				hMap.put(temp.getUserId(), temp);
			}

			for (Iterator iterator = favUsers.iterator(); iterator.hasNext();) {
				FavouritesUsers fu = (FavouritesUsers) iterator.next();
				FavouritesUsers user = hMap.get(fu.getId());
				if (user != null) {
					user.setOnline(fu.getOnline());
				}
			}

			for (Iterator iterator = favNewOnlineIds.iterator(); iterator
					.hasNext();) {
				String ids = (String) iterator.next();
				if (!(favOldOnlineIds.contains(ids))) {
					favHasToBeDownloaded = true;
					break;
				}
			}

			// The old set is emptied after the comparison.
			favOldOnlineIds.removeAllElements();
		} else {

			for (Iterator iterator = favUsers.iterator(); iterator.hasNext();) {
				FavouritesUsers fu = (FavouritesUsers) iterator.next();
				FavouritesUsers user = hMap.get(fu.getId());
				if (user != null) {
					user.setOnline(fu.getOnline());
				}
			}
		}

		if (favHasToBeDownloaded) {

			if (favHasToBeDownloaded) {
				favourites.removeAllElements();
			}

			download = null;
			download = new UserBasicProfileDownloader(this,
					(Vector) data, code);
			profileDownloader = new Thread(download);
			profileDownloader.start();
		} else {
			setlist.sendMessage(setlist.obtainMessage());
		}

	}

	/**
	 * Every loading dialog registers this listener, so cancelling one, for example with Back,
	 * closes the whole screen.
	 */
	public void onCancel(DialogInterface dialog) {
		finish();
	}
}
