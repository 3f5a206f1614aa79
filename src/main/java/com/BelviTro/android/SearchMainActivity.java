/*
 * Hosts two tabs in one frame: an embedded search-menu activity and a list of the user's saved
 * searches fetched from the server. The tab buttons swap the frame's content, and choosing the
 * saved-searches tab shows a progress dialog while a background thread parses the server's XML
 * with a SaveSearchParser that is handed this activity as its listener. Listener results tagged
 * searches_saved or search_saved_delete are posted to two main-thread handlers. Those handlers
 * dismiss the dialog and either rebuild the list or download it again after a delete. List taps
 * index the static SaveSearchParser.searches vector directly by row position.
 */
package com.BelviTro.android;

import Adapter.SaveSearchAdapter;

import DataHolder.SaveSearchHolder;
import DataHolder.ValuesHolder;

import RegistrationHandler.RegistrationValues;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;
import com.google.android.apps.analytics.easytracking.EasyTracker;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.SaveSearchParser;

import prilaRex.WebApisConstant;

/**
 * Container for the search menu and the saved searches tabs.
 */
public class SearchMainActivity extends ActivityGroup implements
		View.OnClickListener, Handler.Callback,ParserResponseListener {

	/**
	 * Frame whose children are replaced on every tab switch: either the embedded search menu's
	 * decor view or the saved-searches list.
	 */
	private FrameLayout searchContentLayout;

	/**
	 * Category labels filled by setMysearchesLayout and read by position in
	 * onOtherSearchItemClick, so they stay null until the saved-searches list has been built once.
	 */
	private  String[] categories = null;
	
	public static String strZero ="0";
	/**
	 * Replaced on each download or delete; the two handlers dismiss whichever dialog is current at
	 * the time they run.
	 */
	public ProgressDialog dialog;

	/**
	 * Static and recreated in each onCreate; passed to SaveSearchAdapter so that its messages
	 * arrive in handleMessage below.
	 */
	private static Handler mHandler = null;

	public void onBackPressed() {
		finish();
	};

	private View.OnClickListener onSaveitemClick = new View.OnClickListener() {

		public void onClick(View v) {
			// Non-premium accounts only get the premium alert.
			if (RegistrationValues.searchPremium == false) {
				GVUtilities.premiumAccountAlert(SearchMainActivity.this);
			} else {
				if (RegistrationValues.searchPremium == true) {
					SaveSearchHolder sav = (SaveSearchHolder) v.getTag();
				}
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers this activity so that onResume can finish every tracked activity at once.
		HomeScreen.activityHolder.addElement(this);

		GVUtilities.showInfoPop(1006, this);
		EasyTracker.getTracker().setContext(this);
		if (!HomeScreen.isGPSEnabled) {
			GVUtilities.buildAlertMessageNoGps(SearchMainActivity.this);
		}

		setContentView(R.layout.search_main_layout);

		searchContentLayout = (FrameLayout) findViewById(R.id.search_main_layout_content);

		findViewById(R.id.search_main_search_menu).setOnClickListener(this);
		findViewById(R.id.search_main_my_searches).setOnClickListener(this);
		findViewById(R.id.search_main_go_to_main_menu)
				.setOnClickListener(this);
		// The search-menu tab is the initial selection.
		initDefaultLayout();

		// Created after the layout, but the adapter that uses it is only built later, in
		// setMysearchesLayout.
		mHandler = new Handler(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getTracker().trackActivityStart(this);
		EasyTracker.getTracker().trackPageView("/Search");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getTracker().trackActivityStop(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The single Home item gets id Menu.NONE + 0, which is 0, the same value matched in
		// onOptionsItemSelected.
		menu.add(0, Menu.NONE + 0, Menu.NONE + 0, R.string.home).setIcon(
				R.drawable.ic_menu_homegrid);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.NONE + 0: {
			Intent Shopping = new Intent(this, HomeScreen.class);
			// CLEAR_TOP brings an existing HomeScreen forward and closes the activities stacked
			// above it.
			Shopping.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(Shopping);
			return true;
		}
		}
		return super.onOptionsItemSelected(item);
	}

	private void initDefaultLayout() {
		setSelectedFirstTab(true);
		// Starts SearchMenuActivity through the local activity manager under the id search_menu
		// and embeds its window's decor view in the frame.
		searchContentLayout.addView(getLocalActivityManager().startActivity(
				"search_menu",
				new Intent(this, SearchMenuActivity.class)).getDecorView());
	}

	public void onClick(View v) {
		if (v.getId() == R.id.search_main_my_searches) {
			// Clears the frame first; the list is added only after the download finishes and
			// saveSearchHandler runs.
			searchContentLayout.removeAllViews();
			setSelectedFirstTab(false);
			((TextView) findViewById(R.id.header))
					.setText(getResources().getString(R.string.mysearch));
			downloadSavedSearches();
		} else if (v.getId() == R.id.search_main_search_menu) {

			((TextView) findViewById(R.id.header))
			.setText(getResources().getString(R.string.search));
			searchContentLayout.removeAllViews();
			initDefaultLayout();
			// initDefaultLayout has already selected this tab, so this call repeats the same
			// state.
			setSelectedFirstTab(true);
		} else if (v.getId() == R.id.search_main_go_to_main_menu) {
			finish();
		}
	}

	protected void onResume() {
		super.onResume();

		ValuesHolder valueHolder = new ValuesHolder();
		Vector countryListCheck = valueHolder.getCountryList();

		// When the country list is empty or shouldClose is empty, every tracked activity is
		// finished, each inside its own try so that one failure does not stop the rest.
		if (countryListCheck.size() <= 0
				|| BaseActivity.shouldClose.length <= 0) {
			for (int i = 0; HomeScreen.activityHolder.size() > i; i++) {
				try {
					HomeScreen.activityHolder.elementAt(i).finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			finish();
		}
		
		
		// The tab's selected state records which tab is open, so the list is reloaded on every
		// resume while saved searches are showing.
		if (findViewById(R.id.search_main_my_searches).isSelected()) {
			downloadSavedSearches();
		}
	}

	private void setMysearchesLayout()  {
		
		
		// YouMe mode has four fixed categories and other modes have three; their order must match
		// the branches in onOtherSearchItemClick.
		if (GVConstants.isYouMe()) {

			categories = new String[4];

			categories[0] = getResources().getString(R.string.MY_IDEAL);
			categories[1] = getResources().getString(R.string.MOST_POPULAR);
			categories[2] = getResources().getString(R.string.MOST_RECENT);
			categories[3] = getResources().getString(R.string.THIR_BIRTHDAY);
		} else {

			categories = new String[3];

			categories[0] = getResources().getString(R.string.MOST_POPULAR);
			categories[1] = getResources().getString(R.string.MOST_RECENT);
			categories[2] = getResources().getString(R.string.THIR_BIRTHDAY);
		}

		
		View iteminMainMenu = getLayoutInflater().inflate(R.layout.savedsearchlist ,null);
		
		final ListView lstSavedSearch = (ListView) iteminMainMenu.findViewById(R.id.search_saveItem);

		lstSavedSearch.setLongClickable(true);
		
		lstSavedSearch.setAdapter(new SaveSearchAdapter(this, mHandler));
		// The frame is cleared again so that only one list sits in it after repeated reloads.
		searchContentLayout.removeAllViews();
		searchContentLayout.addView(iteminMainMenu);
		// With no saved searches, the empty-state view is stacked over the list inside the
		// FrameLayout.
		if (SaveSearchParser.searches==null||SaveSearchParser.searches.size()==0)
		{
			searchContentLayout.addView(getLayoutInflater().inflate(R.layout.nosavedsearchbackground ,null));
		}

		lstSavedSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {

				// Rows below the category count are the fixed categories. For example, in YouMe
				// mode pos 2 goes to onOtherSearchItemClick, while pos 4 goes to
				// onSavedSearchItemClick(4).
				if ((GVConstants.isYouMe() && pos >= 0 && pos <= 3)
						|| (pos >= 0 && pos <= 2)) {
					onOtherSearchItemClick(pos);
				} else // for normal save search
				{
					onSavedSearchItemClick(pos);
				}
			}
		});

		lstSavedSearch.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			public boolean onItemLongClick(AdapterView<?> a, View v, final int pos,
					long id) {
				
				// Stays false for the fixed categories, so the long press is not marked as
				// handled; it is set to true once a delete prompt is shown.
				boolean val = false;
				
				if ((GVConstants.isYouMe() && pos >= 0 && pos <= 3)
						|| (pos >= 0&& pos <= 2)) {
					// default menu items must not be deleted
				} else {
					
					DialogInterface.OnClickListener onClickOK=new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog1, int which) {
							dialog1.dismiss();
							
							// The progress dialog stays up until deleteSearchHandler dismisses it
							// after the delete result arrives.
							dialog = new ProgressDialog(SearchMainActivity.this);
							dialog.show();
							
							// The holder is looked up when OK is pressed, using the final pos
							// captured at the time of the long press.
							SaveSearchHolder holder = (SaveSearchHolder) SaveSearchParser.searches
									.elementAt(pos);
							
							SearchDeleteHandler sda = new SearchDeleteHandler(holder.searchId, SearchMainActivity.this);
				 	    	Thread t = new Thread(sda);
				 	    	t.start();
							
						}
					};
					
					
					DialogInterface.OnClickListener onClickCancel = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					};

					GVUtilities.alertDialogDoubleButton(
							SearchMainActivity.this,
							R.string.DELETE_MESSGE, R.string.OK,
							R.string.CANCEL, onClickOK, onClickCancel);
					
					val = true;
				}

				return val;
			}
		});
	}
	
	private void onSavedSearchItemClick(int pos) {
		Intent ourIntent = new Intent(SearchMainActivity.this,
				SearchByMultiCriteriaActivity.class);

		// SaveSearchParser.searches is indexed with the list position unchanged.
		SaveSearchHolder holder = (SaveSearchHolder) SaveSearchParser.searches
				.elementAt(pos);

		ourIntent.putExtra("KEY_SAVE_SEARCH_SELECTED", pos);

		// The static id and title are set before the new activity starts.
		SearchByMultiCriteriaActivity.currentSearchId = holder.searchId;
		SearchByMultiCriteriaActivity.currentSearchTitle = holder.searchTitle;

		startActivity(ourIntent);

	}
	
	private void onOtherSearchItemClick(int position) {
		
		// The query is built as an XML fragment. For example, outside YouMe mode, position 1
		// yields this prefix followed by <nb_days><![CDATA[7]]></nb_days>, with categories[1] as
		// the header. A position outside the branches leaves only the prefix and a null header.
		String url = "&data=<infos><action><![CDATA[search]]></action><info>";
		String headerText = null;
		
		if (GVConstants.isYouMe()) {
			if (position == 0) {
				url += "<type_s><![CDATA[19]]></type_s>";
				headerText = categories[0];
			} else if (position == 1) {
				url += "<type_s><![CDATA[5]]></type_s>";
				headerText = categories[1];
			} else if (position == 2) {
				url += "<nb_days><![CDATA[7]]></nb_days>";
				headerText = categories[2];
			} else if (position == 3) {
				url += "<naissance><![CDATA["
						+ WebApisConstant.currentDateWithOutTime()
						+ "]]></naissance>";
				headerText = categories[3];
			}
		} else {
			if (position == 0) {
				url += "<type_s><![CDATA[5]]></type_s>";
				headerText = categories[0];
			} else if (position == 1) {
				url += "<nb_days><![CDATA[7]]></nb_days>";
				headerText = categories[1];
			} else if (position == 2) {
				url += "<naissance><![CDATA["
						+ WebApisConstant.currentDateWithOutTime()
						+ "]]></naissance>";
				headerText = categories[2];
			} 
		}

		
		// The fragment and the header travel as the extras url and headerText.
		Intent ourIntent = new Intent(SearchMainActivity.this, SearchResultListActivity.class);
		ourIntent.putExtra("url", url);
		ourIntent.putExtra("headerText", headerText);
		startActivity(ourIntent);
	}
	
	
	/**
	 * true selects the search-menu button and deselects my-searches; false does the reverse.
	 */
	private void setSelectedFirstTab(boolean val) {
		findViewById(R.id.search_main_my_searches).setSelected(!val);
		findViewById(R.id.search_main_search_menu).setSelected(val);
	}

	public boolean handleMessage(Message msg) {
		
		

		// arg1 carries the row position and is used as an index into SaveSearchParser.searches,
		// just as in onSavedSearchItemClick.
		int iPostion = msg.arg1;

		Intent ourIntent = new Intent(SearchMainActivity.this,
				SearchByMultiCriteriaActivity.class);

		SaveSearchHolder holder = (SaveSearchHolder) SaveSearchParser.searches
				.elementAt(iPostion);

		ourIntent.putExtra(
				"KEY_SAVE_SEARCH_SELECTED", iPostion);

		SearchByMultiCriteriaActivity.currentSearchId = holder.searchId;
		SearchByMultiCriteriaActivity.currentSearchTitle = holder.searchTitle;

		startActivity(ourIntent);

		return true;
	}

	void downloadSavedSearches() {

		// The dialog is shown on the calling thread before the network work starts on a separate
		// thread.
		dialog = new ProgressDialog(SearchMainActivity.this);
		dialog.show();

		Thread background = new Thread() {
			public void run() {
				try {

					// The URL is built from this activity and then passed through escapedLoginURL
					// before it is opened.
					String urlString = WebApisConstant
							.SavedSearchDownloaderUrl(SearchMainActivity.this);

					urlString = WebApisConstant.escapedLoginURL(urlString);

					URL url = new URL(urlString);
					URLConnection connection = url.openConnection();
					connection.connect();

					// Parse the saved searches from the URL's data
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					// The parser gets this activity, which implements ParserResponseListener, so
					// results can come back through onSuccess or onFailure.
					SaveSearchParser savedSearchInstance = new SaveSearchParser(
							SearchMainActivity.this);
					xr.setContentHandler(savedSearchInstance);
					InputStream in = url.openStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						// The stream is closed even when parsing throws.
						in.close();
					}

				} catch (Exception e) {

					// On an exception the list is rebuilt from whatever searches holds, which
					// also dismisses the progress dialog.
					e.printStackTrace();
					saveSearchHandler.sendEmptyMessage(1);

				}
			}
		};
		// start thread
		background.start();
	}

	@Override
	public void onFailure(String Context, int code, Object data) {

		
		
		// The tag is compared ignoring case; any other tag is ignored.
		if (Context.equalsIgnoreCase("searches_saved")) {
			saveSearchHandler.sendEmptyMessage(1);
		} else if (Context.equalsIgnoreCase("search_saved_delete")) {
			deleteSearchHandler.sendEmptyMessage(1);
		}
		
	}

	@Override
	public void onSuccess(String Context, int code, Object data) {
		
			if (Context.equalsIgnoreCase("searches_saved")) {
				saveSearchHandler.sendEmptyMessage(1);
			} else if (Context.equalsIgnoreCase("search_saved_delete")) {
				deleteSearchHandler.sendEmptyMessage(1);
			}
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs where views may be
	 * changed. A message dismisses the dialog, and a failed dismiss is caught so that the list is
	 * still rebuilt.
	 */
	Handler saveSearchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			if (dialog != null) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			SearchMainActivity.this.setMysearchesLayout();
		}
		
	};
	
	Handler deleteSearchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			// A fresh download of the list only happens when a dialog exists at the time the
			// message is handled.
			if (dialog != null) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				downloadSavedSearches();
			}
			
		}
		
	};
	
	public void deleteSavedSearch(String id) {
		
		// Same path as confirming a long-press delete, but the id is given directly rather than
		// looked up by position.
		dialog = new ProgressDialog(SearchMainActivity.this);
		dialog.show();
		
		// The delete runs on its own thread; the result comes back through onSuccess or
		// onFailure as search_saved_delete.
		SearchDeleteHandler sda = new SearchDeleteHandler(id, this);
	 	Thread t = new Thread(sda);
	 	t.start();
	}
}
