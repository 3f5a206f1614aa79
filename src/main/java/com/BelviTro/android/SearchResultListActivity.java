/*
 * Runs a member search against the server and shows the results as a paged list whose rows open a
 * profile card. ProfileDownloader builds the request URL and fetchAvailableMembers parses it on a
 * background thread with AroundMeParser. The parser reports back through onSuccess or onFailure,
 * which post codes 100, 400 and 500 to the UI-thread handler; that handler updates the footer and
 * adapter, or shows an ad. Results live in the shared SearchResultHolder.search vector, which
 * onCreate clears. Paging works through the from/step fields and a footer row that the scroll
 * listener uses to request the next page. Filters chosen in FilterDistanceActivity come back
 * through onActivityResult and are applied either locally or by refetching.
 */
package com.BelviTro.android;

import Adapter.SearchListAdapter;

import DataHolder.AdHolder;
import DataHolder.FavouritesUsers;
import DataHolder.UserProfileHolder;
import DataHolder.ValuesHolder;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.AdUtilities;
import com.BelviTro.Utility.DynamicComparator;
import com.BelviTro.Utility.GVUtilities;

import content.ConstentMessages;
import content.SearchResultHolder;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.AroundMeParser;

import prilaRex.WebApisConstant;

public class SearchResultListActivity extends ListActivity implements ParserResponseListener,ExiparyListener {

	/**
	 * The notification popup currently shown; a new notification or onPause dismisses it first.
	 */
	private PopupWindow pWnd = null;
	/**
	 * Registered in onResume and unregistered in onPause, so notifications only reach this screen
	 * while it is in the foreground.
	 */
	SearchNotificationReceiver notifReceiver = new SearchNotificationReceiver();
	ListView listView;
	private String baseUrl = GVConstants.mobiletURL()+"/iphone/index.php?";
	/**
	 * Set from the parser callback in onSuccess and read by the handler's 500 case to show or
	 * refresh an ad.
	 */
	public AdHolder adHolder;
	/**
	 * selection is the last first-visible row from the scroll listener; top is the pixel offset of
	 * the first child, saved with index before loading a further page.
	 */
	int selection, top;
	View footer;
	/**
	 * Offset of the next page requested; it is reset to 0 on refiltering and set to the number of
	 * results held after each response.
	 */
	int from = 0;
	/**
	 * Page size sent as search_nb; the 25 thresholds used elsewhere match this value.
	 */
	int step = 25;
	int SEARCH_REQUEST_CODE = 2;
	int SEARCH_FLAG = 2;
	int index;
	String SelectedPhoto = "0";
	String SelectedOnline = "0";
	/**
	 * "1000000000" stands for no distance limit; the filter screen returns it when no distance is
	 * chosen.
	 */
	String SelectedDistance = "1000000000";
	/**
	 * Distance sent to the server, derived from SelectedDistance by convertToMeters when GPS is
	 * on.
	 */
	String distanceInMeters = "1000000000";
	SearchListAdapter listAdapting;
	ProgressDialog dialog;
	View emptyView = null;
	int currentSelectoin;
	View addFooter = null;
	View loadingFooter = null;
	/**
	 * True while the paging footer is attached; the scroll listener only loads more when it is.
	 */
	boolean isFooter = false;
	boolean isEmptyView = false;
	/**
	 * Non-null while a download runs; fetchAvailableMembers ignores new requests until onSuccess
	 * or onFailure clears it.
	 */
	Thread searchThread = null;
	AroundMeParser feedHandler = null;
	int currentTotalItemCount = 0;
	private String mUrl = null;
	private String mHeader = null;
	private String mSavedSearchTitle = null;
	private String mSavedSearchId = null;
	private String mSelectedAgeFrom = "18";
	public boolean isFromUserName = false;
	private String mSelectedAgeTo = "99";
	Handler mHandler = new Handler();
	/**
	 * Read by expiryhandler so the session-expired dialog only appears while this screen is
	 * showing.
	 */
	public static boolean isSearchOnForeGround = false;
	public static int textButtonPosition = 26;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so seizeOnCrash can finish every tracked activity together.
		HomeScreen.activityHolder.addElement(this);
		
		// Results from an earlier search would otherwise appear in this list and shift the paging
		// offsets.
		SearchResultHolder.search.clear();
		setContentView(R.layout.search_result_list_layout);
		Intent bundleData = getIntent();
		if (bundleData != null) {
			mUrl = bundleData.getStringExtra("url");
			mHeader = bundleData.getStringExtra("headerText").replace("\n", " ");
			mSavedSearchTitle = bundleData.getStringExtra("SEARCH_TITLE");
			mSavedSearchId = bundleData.getStringExtra("SEARCH_ID");
			mSelectedAgeFrom = bundleData.getStringExtra("KEY_AGE_FROM");
			mSelectedAgeTo = bundleData.getStringExtra("KEY_AGE_TO");
			SelectedOnline = bundleData.getStringExtra("KEY_ONLINE");
			if (SelectedOnline == null || SelectedOnline.length() <= 0)
				SelectedOnline = "0";

			if (mSelectedAgeFrom == null || mSelectedAgeFrom.length() <= 0)
				mSelectedAgeFrom = "18";

			// A three-character upper age such as "100" is clamped to "99", as are empty or
			// missing values.
			if (mSelectedAgeTo == null || mSelectedAgeTo.length() <= 0
					|| mSelectedAgeTo.length() == 3)
				mSelectedAgeTo = "99";

			

			listView = getListView();
			footer = getLayoutInflater().inflate(R.layout.listviewfooter,
					null);

			listView.setClickable(true);

			emptyView = findViewById(R.id.emptyText);
			listView.setEmptyView(emptyView);
			isEmptyView = true;
			// Starts the first page download, with from = 0, before the header and listeners are
			// set up.
			ProfileDownloader();
			TextView header = (TextView) findViewById(R.id.search_result_list_title);
			header.setText(mHeader);
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					boolean isEnd = ((firstVisibleItem + visibleItemCount) >= totalItemCount);
					Log.e("Error", firstVisibleItem + " : " + visibleItemCount
							+ " : " + totalItemCount);
					Log.e("Footer", "isFooter : " + (isEnd && isFooter));
					// The end has been reached only when the last visible row index meets the
					// total count, footer row included.
					if (isEnd && isFooter) {

						Log.e("Item Count", "isItemCount : "
								+ (currentTotalItemCount != totalItemCount));
						// load the next page only once per new item count
						if (currentTotalItemCount != totalItemCount) {
							// Remembering the count stops the repeated onScroll calls at the
							// bottom from firing more than one download per page; onResume resets
							// it to 0.
							currentTotalItemCount = totalItemCount;
							((RelativeLayout) footer.findViewById(R.id.layout1))
									.setVisibility(View.INVISIBLE);
							((RelativeLayout) footer.findViewById(R.id.layout2))
									.setVisibility(View.VISIBLE);

							// index and top are restored by setSelectionFromTop once the larger
							// result set is bound.
							index = listView.getFirstVisiblePosition();

							View v = listView.getChildAt(0);

							top = (v == null) ? 0 : v.getTop();
							ProfileDownloader();

						}

					}

					selection = firstVisibleItem;

				}
			});

			findViewById(R.id.searchfilter).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Removing the footer stops the scroll listener from paging while
							// filters are being changed.
							if (isFooter) {
								listView.removeFooterView(footer);
								isFooter = false;

							}
							Intent intent = new Intent(
									SearchResultListActivity.this,
									FilterDistanceActivity.class);
							intent.putExtra("SelectedDistance",
									SelectedDistance);
							intent.putExtra("SelectedOnline", SelectedOnline);
							intent.putExtra("SelectedPhoto", SelectedPhoto);
							intent.putExtra("SelectedAgeFrom", mSelectedAgeFrom);
							intent.putExtra("SelectedAgeTo", mSelectedAgeTo);
							intent.setFlags(SEARCH_FLAG);
							startActivityForResult(intent, SEARCH_REQUEST_CODE);
						}
					});

		}

	}

	/**
	 * Implements notification handling
	 * 
	 */
	public class SearchNotificationReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			// Vibrates for 2000 ms and plays a sound according to MyPreferences, then shows the
			// popup; a popup failure is only logged.
			if (intent.getAction().equals(BaseActivity.ACTION_NOTIFY)) {
				if (MyPreferences.hasVibrate) {
					Vibrator vbr = (Vibrator) ctx
							.getSystemService(Service.VIBRATOR_SERVICE);
					vbr.vibrate(2000);
				}

				if (MyPreferences.hasSound) {
					BaseActivity.playSound(ctx);
				}
				try {
					showNotificationPopup(ctx, intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The message extra is split on ";": part 0 selects the icon through NotificationScreen and
	 * part 1 is the displayed text. Tapping the popup dismisses it and may start
	 * NotificationScreen, and a delayed runnable dismisses it after
	 * GVConstants.POP_UP_LENGTH_TIME.
	 */
	private void showNotificationPopup(Context ctx, Intent intent)
			throws Exception {

		if (pWnd != null && pWnd.isShowing()) {
			try {
				pWnd.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Drops the old window so the click handler and delayed runnable act only on the new one.
		pWnd = null;

		LayoutInflater layoutInflater = getLayoutInflater();
		View contentView = layoutInflater.inflate(R.layout.popup_layout, null,
				false);
		pWnd = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (pWnd != null)
					try {
						pWnd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}

				boolean isforNotification = !((Object) ctx.getClass() instanceof NotificationScreen);

				if (isforNotification) {
					startActivity(new Intent(SearchResultListActivity.this,
							NotificationScreen.class));
				}

			}
		});

		TextView msgView = (TextView) contentView
				.findViewById(R.id.message_text);

		String[] data = intent.getStringExtra("message").split(";");
		ImageView icon = (ImageView) contentView.findViewById(R.id.icon);
		icon.setImageResource(NotificationScreen
				.getTypeMappedNotificationIcon(data[0]));

		msgView.setText(data[1]);

		pWnd.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

		// dismiss popup
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (pWnd != null && pWnd.isShowing()) {
					try {
						pWnd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}, GVConstants.POP_UP_LENGTH_TIME);
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (pWnd != null && pWnd.isShowing()) {
			try {
				pWnd.dismiss();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Must stay paired with registerReceiver in onResume; the ad refresh timer is also stopped
		// here.
		isSearchOnForeGround = false;
		// Stops Notification receiver
		unregisterReceiver(notifReceiver);
		 if(AdUtilities.timer!=null){
			AdUtilities.timer.cancel();
		 }
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Lets the scroll listener trigger paging again after returning to this screen.
		currentTotalItemCount = 0;
		isSearchOnForeGround = true;
		// Registers the notification receiver
		registerReceiver(notifReceiver, new IntentFilter(
				BaseActivity.ACTION_NOTIFY));
		seizeOnCrash();
	}

	/**
	 * Finishes every activity in HomeScreen.activityHolder, and this one, when the country list
	 * from ValuesHolder is empty or BaseActivity.shouldClose has no entries. It is called from
	 * onResume and onActivityResult.
	 */
	void seizeOnCrash() {
		ValuesHolder v = new ValuesHolder();
		Vector fg = v.getCountryList();
		if (!(fg.size() > 0 && BaseActivity.shouldClose.length > 0)) {

			for (int i = 0; HomeScreen.activityHolder.size() > i; i++) {

				try {
					HomeScreen.activityHolder.elementAt(i).finish();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			finish();
		}
	}

	public void goHome(View v) {
		Intent home = new Intent(this, HomeScreen.class);
		home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(home);
	}

	/**
	 * Builds the full request and starts it. mUrl decides the endpoint: a string starting with the
	 * search CDATA prefix uses "search" with filter tags merged in by addSearchCritera; anything
	 * else uses "search_pseudo" and marks the search as by user name, which then filters results
	 * locally. The appended block carries paging (from, step), the member id, the time and any
	 * saved search id and title.
	 */
	private void ProfileDownloader() {

		String mSubURL = "";
		((RelativeLayout) emptyView.findViewById(R.id.emptyText))
				.setVisibility(View.GONE);
		isEmptyView = false;
		if (SearchResultHolder.search.size() == 0)
			findViewById(R.id.loading).setVisibility(View.VISIBLE);

		if (!mUrl
				.startsWith("&data=<infos><action><![CDATA[search]]")) {
			// baseUrl is reassigned from WebApisConstant on every call, so earlier pages' query
			// strings do not build up.
			baseUrl = WebApisConstant.getSearchURLWithCredentialsForContext(this,
					"search_pseudo");
			isFromUserName = true;

		} else {

			baseUrl = WebApisConstant.getSearchURLWithCredentialsForContext(this,
					"search");
			
			// mUrl keeps the rewritten criteria; addSearchCritera removes existing tags before
			// appending, so repeated pages do not duplicate them.
			mUrl = addSearchCritera(mUrl);
		}

		baseUrl += mUrl;

		// Saved search id and title are only sent when both extras were present.
		if (mSavedSearchTitle != null && mSavedSearchId != null) {
			mSubURL += "<search_id><![CDATA[" + mSavedSearchId + "]]></search_id>";
			mSubURL += "<search_title><![CDATA[" + mSavedSearchTitle+ "]]></search_title>";
		}
		mSubURL += "<id_membre><![CDATA[" + ConstentMessages.My_Id
				+ "]]></id_membre>";
		mSubURL += "<info_id><![CDATA[1]]></info_id>";
		mSubURL += "<search_from><![CDATA[" + from + "]]></search_from>";
		mSubURL += "<search_nb><![CDATA[" + step + "]]></search_nb>";
		mSubURL += "<date><![CDATA[" + currentDate() + "]]></date>";
		mSubURL += "</info></infos>";
		mSubURL = WebApisConstant.forXML(mSubURL);

		// If escaping throws, mSubURL is not appended and the request goes out with baseUrl as it
		// stood before the escape call.
		try {
			baseUrl = WebApisConstant.escapedLoginURL(baseUrl);
			baseUrl += mSubURL;
		} catch (Exception e) {
		}
		fetchAvailableMembers(baseUrl);

	}

	private void fetchAvailableMembers(String url) {
		setProgressVisible(true);
		// A request made while a download is in flight is dropped rather than queued.
		if (searchThread == null) {
			searchcall name = new searchcall();
			name.searchUrl = url;
			searchThread = new Thread(name);
			searchThread.start();

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	private void setProgressVisible(boolean val) {
	}

	/**
	 * Binds SearchResultHolder.search to a new adapter. User-name searches go through
	 * applyFilterToResults; other results are sorted on "distance" and copied into a new vector.
	 * With 25 or fewer results (the first page), the loading view is hidden and the last selection
	 * restored; otherwise the position saved by the scroll listener is restored and both footer
	 * layouts hidden.
	 */
	private void setAdapterForList() {
		try {
			if(isFromUserName){
				applyFilterToResults();
				return;
			}
			
			try {
				if(!isFromUserName)
				DynamicComparator.sort(SearchResultHolder.search, "distance", true);
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			
				Vector<UserProfileHolder> userProfileHolder = new Vector<UserProfileHolder>();
				userProfileHolder.addAll(SearchResultHolder.search);
				 listAdapting = new SearchListAdapter(this,
						R.layout.userlayout, userProfileHolder);
				setListAdapter(listAdapting);
				listView.setFooterDividersEnabled(true);
				
				if (SearchResultHolder.search.size() <= 25) {
					findViewById(R.id.loading).setVisibility(View.GONE);
					listView.setSelection(selection);
				} else {
					this.listView.setSelectionFromTop(index, top);
					((RelativeLayout) footer.findViewById(R.id.layout1))
							.setVisibility(View.INVISIBLE);
					((RelativeLayout) footer.findViewById(R.id.layout2))
							.setVisibility(View.INVISIBLE);
	
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// A position at or past the adapter count is the footer row, which has no profile behind
		// it.
		if (position >= listAdapting.getCount())
			return;
		Intent screen = new Intent(SearchResultListActivity.this,BadooFlipActivity.class);
		
		// The list may show a filtered copy: the card indexes the whole result vector.
		screen.putExtra("POSITION",SearchResultHolder.search.indexOf(listAdapting.getItem(position)));
		startActivity(screen);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 seizeOnCrash();
		// On a filter result, the distance is converted to metres only when GPS is on and a limit
		// was chosen. User-name results are refiltered in memory; other searches clear the results
		// and adapter and refetch from offset 0 with the new criteria.
		if (requestCode == SEARCH_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				SelectedPhoto = data.getStringExtra("SelectedPhoto");
				SelectedOnline = data.getStringExtra("SelectedOnline");
				SelectedDistance = data.getStringExtra("SelectedDistance");
				mSelectedAgeFrom = data.getStringExtra("SelectedAgeFrom");
				mSelectedAgeTo = data.getStringExtra("SelectedAgeTo");

				if (HomeScreen.isGPSEnabled
						&& !SelectedDistance.equals("1000000000")) {
					distanceInMeters = convertToMeters(SelectedDistance);

				} else
					distanceInMeters = "1000000000";
				listView.invalidate();
				if (isFromUserName) {
					applyFilterToResults();
				} else {

					SearchResultHolder.search.clear();
					if(listAdapting != null)
						listAdapting.clear();
					from = 0;
					ProfileDownloader();

				}
			}

		}

	}

	/**
	 * Filters the held results in memory. Each result is cast to FavouritesUsers and kept when it
	 * passes all three checks: distance at most SelectedDistance (in the user's unit), online, and
	 * has photo, each check skipped when its filter is off. Online and photo are off unless the
	 * value parses to 1.
	 */
	private void applyFilterToResults() {

		boolean isOnline = Integer.parseInt(SelectedOnline) == 1 ? true
				: false;
		boolean hasPhoto = Integer.parseInt(SelectedPhoto) == 1 ? true
				: false;
		boolean isDistance = SelectedDistance
				.equalsIgnoreCase("1000000000") ? false : true;

		Vector<FavouritesUsers> array = new Vector<FavouritesUsers>();
		
		for (UserProfileHolder profileHolder : SearchResultHolder.search) {

			FavouritesUsers favouritesUsers = (FavouritesUsers) (profileHolder);

			// a user is kept only if distance, online and photo filters all match
			if (((isDistance && favouritesUsers.getDistance() <= Double
					.parseDouble(SelectedDistance)) || !isDistance)
					&& ((favouritesUsers.getOnline() && isOnline) || !isOnline)
					&& ((favouritesUsers.hasPhoto() && hasPhoto) || !hasPhoto)) {

				
				array.add(favouritesUsers);
				
				
			}

		}

		if(!isFromUserName)
			DynamicComparator.sort(array, "distance", true);
		
		// Example with from = 0: 30 results held and 25 or more matches attach the footer for
		// another page; 20 held with some matches remove it; no matches shows the empty view.
		if (SearchResultHolder.search.size() < from + 25
				&& array.size() != 0 && isFooter) {
			listView.removeFooterView(footer);
			isFooter = false;
		} else if (SearchResultHolder.search.size() >= from + 25
				&& array.size() > 24
				&& (!isFooter)) {
			listView.addFooterView(footer);
			isFooter = true;

		} else if (array.size() == 0) {
			((RelativeLayout) emptyView.findViewById(R.id.emptyText))
					.setVisibility(View.VISIBLE);
			isEmptyView = true;

		}

		Vector<UserProfileHolder> userProfileHolder = new Vector<UserProfileHolder>();
		userProfileHolder.addAll(array);
		listAdapting = new SearchListAdapter(this,
				R.layout.userlayout, userProfileHolder);
		setListAdapter(listAdapting);
		listView.setFooterDividersEnabled(true);
		listView.invalidate();

		if (array.size() <= 25) {
			findViewById(R.id.loading).setVisibility(View.GONE);
			listView.setSelection(selection);
		} else {
			this.listView.setSelectionFromTop(index, top);
			((RelativeLayout) footer.findViewById(R.id.layout1))
					.setVisibility(View.INVISIBLE);
			((RelativeLayout) footer.findViewById(R.id.layout2))
					.setVisibility(View.INVISIBLE);

		}

		// The next page starts after everything held, not after the filtered count.
		from = SearchResultHolder.search.size();
	}

	/**
	 * Rewrites the search XML with the current filters. Each existing tag pair is cut from the
	 * first opening tag to the end of the last closing tag, whose length is added to lastIndexOf:
	 * 11 for "</user_lat>", "</user_lon>" and "</distance>", 9 for "</online>" and "</age_de>", 8
	 * for "</photo>" and "</age_a>". Fresh tags are then appended.
	 */
	private String addSearchCritera(String Search_Url) {
		String distance = distanceInMeters;

		// A distance limit set without GPS raises the settings dialog, and no location or distance
		// tags are changed.
		if (!HomeScreen.isGPSEnabled && distance != "1000000000") {
			buildAlertMessageNoGps();

		} else if (distance != "1000000000") {
			if (Search_Url.indexOf("<user_lat>") != -1) {
				String strReplace = Search_Url.substring(Search_Url
						.indexOf("<user_lat>"), Search_Url
						.lastIndexOf("</user_lat>") + 11);
				Search_Url = Search_Url.replace(strReplace, "");
			}

			if (Search_Url.indexOf("<user_lon>") != -1) {
				String strReplace = Search_Url.substring(Search_Url
						.indexOf("<user_lon>"), Search_Url
						.lastIndexOf("</user_lon>") + 11);
				Search_Url = Search_Url.replace(strReplace, "");
			}

			if (Search_Url.indexOf("<distance>") != -1) {
				String strReplace = Search_Url.substring(Search_Url
						.indexOf("<distance>"), Search_Url
						.lastIndexOf("</distance>") + 11);
				Search_Url = Search_Url.replace(strReplace, "");
			}

			// The user's position from HomeScreen is sent together with the distance so the server
			// can measure from it.
			Search_Url += "<user_lat><![CDATA[" + HomeScreen.latitude
					+ "]]></user_lat>" + "<user_lon><![CDATA["
					+ HomeScreen.longitude + "]]></user_lon>"
					+ "<distance><![CDATA[" + distance + "]]></distance>";

		} else {
			if (Search_Url.indexOf("<distance>") != -1) {
				String strReplace = Search_Url.substring(Search_Url
						.indexOf("<distance>"), Search_Url
						.lastIndexOf("</distance>") + 11);
				Search_Url = Search_Url.replace(strReplace, "");
			}

			Search_Url += "<distance><![CDATA[" + distance + "]]></distance>";
		}

		if (Search_Url.indexOf("<online>") != -1) {
			String strReplace = Search_Url.substring(Search_Url
					.indexOf("<online>"), Search_Url.lastIndexOf("</online>") + 9);
			Search_Url = Search_Url.replace(strReplace, "");
		}

		if (Search_Url.indexOf("<photo>") != -1) {
			String strReplace = Search_Url.substring(Search_Url
					.indexOf("<photo>"), Search_Url.lastIndexOf("</photo>") + 8);
			Search_Url = Search_Url.replace(strReplace, "");
		}

		if (Search_Url.indexOf("<age_de>") != -1) {
			String strReplace = Search_Url.substring(Search_Url
					.indexOf("<age_de>"), Search_Url.lastIndexOf("</age_de>") + 9);
			Search_Url = Search_Url.replace(strReplace, "");
		}

		if (Search_Url.indexOf("<age_a>") != -1) {
			String strReplace = Search_Url.substring(Search_Url
					.indexOf("<age_a>"), Search_Url.lastIndexOf("</age_a>") + 8);
			Search_Url = Search_Url.replace(strReplace, "");
		}

		// Online and photo tags are sent only when set; the age range is always sent.
		if (SelectedOnline.equals("1"))
			Search_Url += "<online><![CDATA[1]]></online>";

		if (SelectedPhoto.equals("1"))
			Search_Url += "<photo><![CDATA[1]]></photo>";

		Search_Url += "<age_de><![CDATA[" + mSelectedAgeFrom
				+ "]]></age_de><age_a><![CDATA[" + mSelectedAgeTo
				+ "]]></age_a>";

		return Search_Url;
	}

	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.strGPS_notavailable).setCancelable(false)
				.setPositiveButton(R.string.OK,
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								final Intent intent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								// Finishes this screen before opening the system location
								// settings.
								finish();
								startActivity(intent);
							}
						})
				.setNegativeButton(R.string.CANCEL,
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.cancel();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	public Handler getHandle() {
		return handle;
	}

	/**
	 * Runs on the UI thread and receives the codes posted from the parser callbacks: 100 means
	 * results are ready, 400 a connection problem and 500 an ad.
	 */
	private Handler handle = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			setProgressVisible(false);
			switch (msg.what) {
			case 100:
			{
				
				if(isFromUserName)
					applyFilterToResults();
				else{
									
				// Footer logic as in applyFilterToResults: a response that leaves fewer than from
				// + 25 results means the server had no full page left, so the footer goes; a full
				// page adds it.
				if (SearchResultHolder.search.size() < from + 25
						&& SearchResultHolder.search.size() != 0 && isFooter) {
					listView.removeFooterView(footer);
					isFooter = false;
				} else if (SearchResultHolder.search.size() >= from + 25
						&& SearchResultHolder.search.size() != 0 && (!isFooter)) {
					listView.addFooterView(footer);
					isFooter = true;
				}

				if (SearchResultHolder.search.size() == 0 && !isEmptyView) {
					((RelativeLayout) emptyView.findViewById(R.id.emptyText))
							.setVisibility(View.VISIBLE);
					isEmptyView = true;

				}
				// from is advanced before binding, so the next scroll request asks for the
				// following page.
				from = SearchResultHolder.search.size();
				setAdapterForList();
				}
			}
				break;

			case 400:
				Toast.makeText(SearchResultListActivity.this,
						"Connection problem", Toast.LENGTH_LONG).show();
				break;
			case 500:
				// Ad type "2" is not shown here; a refresh timer is only started when the delay is
				// neither "0" nor empty.
				if (adHolder != null
						&& !adHolder.getAd_type().equals("2")) {
					AdUtilities.handleAd(SearchResultListActivity.this, adHolder,
							null);
				}

				if (adHolder != null
						&& !adHolder.getAd_delay_before_refresh()
								.equals("0")
						&& !adHolder.getAd_delay_before_refresh()
								.equals("")) {

					AdUtilities.refreshTimer(SearchResultListActivity.this,
							adHolder, "search");

				}
				break;

			default:
				break;
			}
		}
		
	};
	/**
	 * Returns the value with a trailing space, for example 5 miles gives "8046.72 " and 5 km gives
	 * "5000.0 ".
	 */
	private String convertToMeters(String distanceInMiles) {
		String dist = null;
		if (MyPreferences.isMiles)
			dist = (Double.parseDouble(distanceInMiles) * 1609.344) + " ";//converting miles to meters
		else
			dist = (Double.parseDouble(distanceInMiles) * 1000) + " "; //converting kms to meters

		return dist;
	}
	
	/**
	 * Formats the local time as yyyy-MM-dd HH:mm:ss with zero-padded fields; for example, a
	 * zero-based month of 2 becomes "03". getYear counts from 1900, so its last two digits plus
	 * 2000 give the four-digit year.
	 */
	public static String currentDate() {

		Date date = new Date();

		String Year = date.getYear() + "";

		Year = Year.substring(Year.length() - 2);

		String month = (date.getMonth() + 1 < 10) ? "0" + (date.getMonth() + 1)
				: (date.getMonth() + 1) + "";

		String Date1 = (date.getDate() < 10) ? "0" + date.getDate() : date
				.getDate()
				+ "";

		String Hrs = (date.getHours() < 10) ? "0" + date.getHours() : date
				.getHours()
				+ "";

		String Min = (date.getMinutes() < 10) ? "0" + date.getMinutes() : date
				.getMinutes()
				+ "";

		String Sec = (date.getSeconds() < 10) ? "0" + date.getSeconds() : date
				.getSeconds()
				+ "";

		String localDate = (Integer.parseInt(Year) + 2000) + "-" + month + "-"
				+ Date1 + " " + Hrs + ":" + Min + ":" + Sec;

		return localDate;
	}

	@Override
	public void onSuccess(String Context, int code, Object data) {
		
	 // Every callback except the ad request counts as a finished search, and clearing searchThread
	 // lets the next page start.
	 if(!Context.equalsIgnoreCase("ad_request")){
			handle.sendEmptyMessage(100);
			searchThread = null;
		}
		 
		// An "AroundMeParser" callback both finishes the search and supplies the ad data.
		if(Context.equalsIgnoreCase("AroundMeParser")||Context.equalsIgnoreCase("ad_request"))
		{
		 adHolder=new AdHolder();
		 adHolder=(AdHolder) data;
		 handle.sendEmptyMessage(500);
		 } 
	 
	}

	@Override
	public void onFailure(String Context, int code, Object data) {
			// An empty failure still posts 100 so the list and footer are refreshed from whatever
			// results are held.
			if (data == null || ((String) data).length() == 0)
				handle.sendEmptyMessage(100);
			runOnUiThread(new Runnable() {
				public void run() {
				}
			});

			searchThread = null;
		}

	/**
	 * Runs on searchThread: it opens the URL and SAX-parses the stream with an AroundMeParser that
	 * reports to this activity's onSuccess or onFailure. Any exception shows a toast and is
	 * reported as an empty failure, and the stream is closed in every case.
	 */
	class searchcall implements Runnable {
		public String searchUrl = "";

		public void run() {
			InputStream in = null;
			try {
				URL url = new URL(searchUrl);
				URLConnection connection;
				connection = url.openConnection();
				connection.connect();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp;
				sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// external entities are not resolved from the server response
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				feedHandler = new AroundMeParser(SearchResultListActivity.this,0);
				xr.setContentHandler(feedHandler);
				in = connection.getInputStream();
				InputSource is = new InputSource(in);
				xr.parse(is);
			} catch (Exception e) {
				GVUtilities.displayTostWithMessage(SearchResultListActivity.this, e.toString());
				onFailure("searchcall", 0, null);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception ignored) {
					}
				}
			}
		}

	}

	@Override
	public void sessionExpired() {
		// Hands the work to a Handler created with the activity, so the dialog is built on the UI
		// thread.
		expiryhandler.sendEmptyMessage(0);
		
	}
	
	public Handler expiryhandler = new Handler() {
		@Override
		public void handleMessage(Message ms) {
			
			super.handleMessage(ms);
			// The session-expired dialog is only shown while the app runs and this screen is in
			// front; its button leads to HandleExpire.
			if(HomeScreen.isAppRunning && SearchResultListActivity.isSearchOnForeGround )
				{
				
				try{
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									HandleExpire();
								}};
						GVUtilities.alertDialogSingleButton(SearchResultListActivity.this, getString(R.string.SESSION_EXPIRE_MESSAGE),listener);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			
				}
			

		}

	};
	public void HandleExpire()
	{
		// Clear-top together with new-task sends the user back to the login screen above the
		// existing stack.
		Intent intent = new Intent(this,LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
 		}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deactivates the last parser, if one exists, and detaches the adapter from the list.
		if (feedHandler != null)
			feedHandler.deactivate();
		setListAdapter(null);
	}
	 
}
