/*
 * Shows a paged grid of nearby profiles, read from a remote XML feed. Load starts a searchcall
 * thread, and the clickcalled flag makes sure only one request runs at a time. searchcall builds
 * the URL from the filter fields and the searchfrm offset, then parses the feed with
 * AroundMeParser, which reports back through onSuccess or onFailure. Those methods post message 1
 * (results) or 2 (ad) to handle, which runs on the main thread. There the handler rebuilds the
 * grid over SearchResultHolder.search, clears clickcalled and runs the ad steps. Reaching the
 * bottom of the grid loads the next 20, and new filter criteria restart the search from offset 0.
 */
package com.BelviTro.android;

import Adapter.AroundMeAdapter;

import DataHolder.AdHolder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.AdUtilities;
import com.BelviTro.Utility.GVUtilities;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.apps.analytics.easytracking.EasyTracker;

import content.SearchResultHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import parsers.AroundMeParser;

import prilaRex.WebApisConstant;

public class AroundMe extends BaseActivity implements ParserResponseListener {

	public AdHolder adHolder;
	public GoogleAnalyticsTracker tracker;
	/**
	 * Offset of the first result to request. It grows by 20 for each page and goes back to 0 on a
	 * fresh search.
	 */
	int searchfrm = 0;
	/**
	 * Index of the first visible item, restored after each adapter rebuild so the grid keeps its
	 * scroll position.
	 */
	int itempos = 0;
	int count = 0;
	/**
	 * Set while a request is in flight. Load does nothing while it is set, and handle clears it
	 * once results or a failure arrive.
	 */
	boolean clickcalled = false;
	int AROUND_ME_REQUEST_CODE = 1;
	int AROUND_ME_FLAG = 1;
	String SelectedPhoto = "1";
	String SelectedOnline = "0";
	String SelectedDistance = "1000000000";
	String SelectedAgeFrom = "18";
	String SelectedAgeTo = "99";
	private Thread photoDownloadingThread = null;
	private AroundMeAdapter adapter = null;
	/**
	 * The distance sent in the request. After a filter change it holds the output of
	 * convertToMeters.
	 */
	private String distanceInMeters = "1000000000";
    AroundMeParser feedHandler = null;
	ProgressDialog dialog;
	LocationManager mLocationManager;
	/**
	 * The totalItemCount that last started a page load. It stops the same bottom position from
	 * loading twice and is reset in onResume.
	 */
	int currentTotalItemCount=0;

	
	
	/**
	 * Created on the main thread, so posting to it moves the parser's results onto the UI thread.
	 * what 1 updates the grid; any other value runs only the ad steps.
	 */
	private Handler handle = new Handler() {
		
		public void handleMessage(Message msg) {
			try{
				if (msg.what == 1) {
				// An empty result shows the emptyText layout instead of the grid.
				if (SearchResultHolder.search.size() == 0) {
					RelativeLayout buttonHolder = (RelativeLayout) AroundMe.this
							.findViewById(R.id.emptyText);
					buttonHolder.setVisibility(View.VISIBLE);
					RelativeLayout holderlayout = (RelativeLayout) findViewById(R.id.buttonHolder);
					holderlayout.setVisibility(View.GONE);
					clickcalled = false;
				} else {
					GridView view = (GridView) findViewById(R.id.aroundmegrid);
					// Builds a new adapter over the whole shared result list each time, then
					// restores the last scroll position.
					adapter = new AroundMeAdapter(AroundMe.this,
							R.layout.aroundmelayout, SearchResultHolder.search);
					view.setAdapter(adapter);
					view.setSelection(itempos);
					RelativeLayout buttonHolder = (RelativeLayout) AroundMe.this
							.findViewById(R.id.emptyText);
					buttonHolder.setVisibility(View.GONE);
					clickcalled = false;

					count = count + 20;
					
					RelativeLayout holderlayout = (RelativeLayout) findViewById(R.id.buttonHolder);
					holderlayout.setVisibility(View.GONE);

				}
				ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
				progress.setVisibility(View.GONE);
				// Ads of type "2" are not handled here. The refresh timer starts only when the
				// delay is neither "0" nor empty.
				if (adHolder != null) {
					if (!adHolder.getAd_type().equals("2")) {
						AdUtilities.handleAd(AroundMe.this, adHolder, null);
					}
				}
				
				if (adHolder != null && !adHolder.getAd_delay_before_refresh().equals("0")&& !adHolder.getAd_delay_before_refresh().equals("")) {
					AdUtilities.refreshTimer(AroundMe.this, adHolder, "search");
				}
				
				
			}else {// Ad code
				if (adHolder != null) {
					if (!adHolder.getAd_type().equals("2")) {
						AdUtilities.handleAd(AroundMe.this, adHolder, null);
					}
				}
				
				if (adHolder != null && !adHolder.getAd_delay_before_refresh().equals("0")&& !adHolder.getAd_delay_before_refresh().equals("")) {
					AdUtilities.refreshTimer(AroundMe.this, adHolder, "search");
				}
			}
			}catch (Exception e) {
				 
				
			}
		}
	};

	public Handler listupdater = new Handler() {
		public void handleMessage(Message msg) {
		}
	};

	public Handler getHandle() {
		return handle;
	}

	/**
	 * requestWindowFeature must come before setContentView, which is why onCreate calls this
	 * first.
	 */
	public void setNoTitle() {
		// Sorry no Title for you
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void onBackPressed() {
		this.finish();
		
	}	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HomeScreen.activityHolder.addElement(this);
		this.setNoTitle();

		if (!HomeScreen.isGPSEnabled) {
			GVUtilities.buildAlertMessageNoGps(this);
		}
		setContentView(R.layout.aroundme);		
		GVUtilities.showInfoPop(1002, this);
		RelativeLayout holderlayout = (RelativeLayout) findViewById(R.id.buttonHolder);
		holderlayout.setVisibility(View.GONE);
		// Calling of grid view
		GridView view = (GridView) findViewById(R.id.aroundmegrid);
		// grid view listener
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent, View v,
					int position, final long id) {
			}
		});
		final Button filterIcon = (Button) findViewById(R.id.AroundMeFilter);
		filterIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cleared so the onResume that follows the filter screen does not reload.
				// onActivityResult starts its own load when the filter returns RESULT_OK.
				sholdLoadProfiles = false;
				Intent nextActivity = new Intent(AroundMe.this,
						FilterDistanceActivity.class);
				nextActivity.putExtra("SelectedDistance", SelectedDistance);
				nextActivity.putExtra("SelectedOnline", SelectedOnline);
				nextActivity.putExtra("SelectedPhoto", SelectedPhoto);
				nextActivity.putExtra("SelectedAgeFrom", SelectedAgeFrom);
				nextActivity.putExtra("SelectedAgeTo", SelectedAgeTo);
				nextActivity.setFlags(AROUND_ME_FLAG);
				startActivityForResult(nextActivity, AROUND_ME_REQUEST_CODE);
			}
		});

		// scroll Listener
		view.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: firstVisibleItem 10, visibleItemCount 10 and totalItemCount 20 give
				// loadMore true. If 20 differs from currentTotalItemCount and no request is
				// running, searchfrm rises by 20 and the next page loads. An empty grid (0 + 0 >=
				// 0) is skipped because currentTotalItemCount is also 0.
				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
				if (loadMore&&currentTotalItemCount!=totalItemCount&&!clickcalled) {
					currentTotalItemCount=totalItemCount;
					// Reached the bottom: load the next page
					Button textview= (Button) findViewById(R.id.textView1);
					textview.setText(R.string.LOADING);
					ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
					progress.setVisibility(View.VISIBLE);
					searchfrm = searchfrm + 20;

					Load();
				}
				itempos = firstVisibleItem;
			}
		});

	}

	boolean sholdLoadProfiles=true;
	@Override
	protected void onResume() {
		super.onResume();		
		// Reset so that the bottom check fires again after the activity resumes.
		currentTotalItemCount=0;
		RelativeLayout holderlayout = (RelativeLayout) findViewById(R.id.buttonHolder);
		holderlayout.setVisibility(View.GONE);
		// On a normal resume, the list is cleared and loaded again from offset 0. The flag is then
		// set back to true, so only a screen that clears it again keeps the list.
		if(sholdLoadProfiles)
		{
		SearchResultHolder.search.clear();
		searchfrm = 0;
		Load();
		}
		sholdLoadProfiles=true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getTracker().trackPageView("/Around Me");
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (photoDownloadingThread != null) {
			photoDownloadingThread.stop();
			photoDownloadingThread = null;
		}
	}

	
	private void Load() {
		// Ignores the call while a request is running, so fast scrolling cannot start overlapping
		// fetches.
		if (!clickcalled) {
			clickcalled = true;
			Thread th = new Thread(new searchcall());
			th.start();

		}
	}

	protected void onPause() {
		super.onPause();
		// Cancels the shared ad refresh timer so it does not fire while this screen is paused.
		if (AdUtilities.timer != null){
		   AdUtilities.timer.cancel();   
		}
	}

	/**
	 * Fetches one page on a worker thread. The parser receives this activity, which implements
	 * ParserResponseListener. Network and parse exceptions post message 1.
	 */
	class searchcall implements Runnable {
		public void run() {
			// The URL carries the offset and the filter fields, and it goes through
			// escapedLoginURL before use.
			String headStr = WebApisConstant.getAroundmeUrlWithFilter(
					AroundMe.this, searchfrm, distanceInMeters, SelectedPhoto,
					SelectedOnline, SelectedAgeFrom, SelectedAgeTo);
			String url = WebApisConstant.escapedLoginURL(headStr);

			InputStream in = null;
			try {
				URL feedUrl = new URL(url);

				URLConnection connection;
				connection = feedUrl.openConnection();

				connection.connect();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// Do not resolve external entities in the remote feed
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException unsupported) {}
				
				// The parser gets this activity as its listener. The reference is kept so
				// onDestroy can deactivate it.
				feedHandler = new AroundMeParser(AroundMe.this, 0);
				xr.setContentHandler(feedHandler);
				in = connection.getInputStream();
				xr.parse(new InputSource(in));
				
			}
			catch (SocketException ee) { handle.sendEmptyMessage(1); }
			catch (Exception ee) { handle.sendEmptyMessage(1); }
			finally {
				// The stream is closed in finally, whether the parse succeeded or not.
				if (in != null) {
					try { in.close(); } catch (IOException e) {}
				}
			}
		}
	}

	/**
	 * Opens the profile view at pos. It clears sholdLoadProfiles so that returning here keeps the
	 * current list and scroll position.
	 */
	public void callHandlerNew(int pos) {
		sholdLoadProfiles=false;
		Intent intent = new Intent(this, BadooFlipActivity.class);
		intent.putExtra("POSITION", pos);
		startActivity(intent);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == AROUND_ME_REQUEST_CODE)
				&& (resultCode == Activity.RESULT_OK)) {
			SelectedPhoto = data.getStringExtra("SelectedPhoto");
			SelectedOnline = data.getStringExtra("SelectedOnline");
			SelectedDistance = data.getStringExtra("SelectedDistance");
			SelectedAgeFrom = data.getStringExtra("SelectedAgeFrom");
			SelectedAgeTo = data.getStringExtra("SelectedAgeTo");
			// Empties the shared list and notifies the adapter, so old results disappear before
			// the new search arrives.
			SearchResultHolder.search.removeAllElements();
			if (adapter != null)
				adapter.notifyDataSetChanged();
			Button textview= (Button) findViewById(R.id.textView1);
			textview.setText(R.string.LOADING);
			ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
			progress.setVisibility(View.VISIBLE);
			// Without GPS, the chosen distance is replaced by the default.
			if (!HomeScreen.isGPSEnabled) {
				SelectedDistance = "1000000000";
			}
			searchfrm = 0;
			distanceInMeters = convertToMeters(SelectedDistance);
			count = 0;
			Load();
		}
	}
	public View gridItemAtIndex(int index){
		GridView gridView = (GridView) findViewById(R.id.aroundmegrid);
		return gridView.getChildAt(index);
	}
	
	/**
	 * Multiplies by 1609.344 when MyPreferences.isMiles is set, otherwise by 1000, and appends a
	 * space. Example in km: "5" gives "5000.0 ". A value that is not a number throws
	 * NumberFormatException.
	 */
	private String convertToMeters(String value) {
		String finalValue = "";
		if (MyPreferences.isMiles) {
			finalValue = (Double.parseDouble(value) * 1609.344) + " ";
		} else {
			finalValue = (Double.parseDouble(value) * 1000) + " ";
		}
		return finalValue;
	}

	/**
	 * Both parser names store the object as adHolder; the new AdHolder is replaced at once by the
	 * cast object. "AroundMeParser" posts 1 and "ad_request" posts 2. Any other name is ignored.
	 */
	public void onSuccess(String parserName, int itemPosition, Object object) {
		if (parserName.equalsIgnoreCase("AroundMeParser")|| parserName.equalsIgnoreCase("ad_request")) {
			adHolder = new AdHolder();
			adHolder = (AdHolder) object;
			if (parserName.equalsIgnoreCase("AroundMeParser")) {
				handle.sendEmptyMessage(1);
			} else {
				handle.sendEmptyMessage(2);
			}
		}
		
	}

	/**
	 * A failure posts 1, so the grid state and clickcalled are reset just as they are after
	 * results.
	 */
	public void onFailure(String parserName, int itemPosition, Object object) {
		handle.sendEmptyMessage(1);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deactivates the parser, detaches the grid adapter and releases GVUtilities memory when
		// the activity is destroyed.
		if (feedHandler != null) {
			feedHandler.deactivate();
		}
		GridView view = (GridView) findViewById(R.id.aroundmegrid);
		view.setAdapter(null);
		 mLocationManager = null;
		 GVUtilities.releaseMemory();
		
	}

}
