/*
 * Runs a one-to-one chat screen with the user whose id is in fromId. onResume schedules a
 * ChatDownload task on a Timer every 3000 ms, and onPause, onStop and finish cancel it. Downloaded
 * messages and ads come back through onSuccess, which appends new messages to mConversationVector
 * on the UI thread and posts to handler to refresh the list and show the ad. Sending runs the send
 * runnable on a worker thread, which requests a URL, parses the XML reply and posts 400 so handler
 * triggers an immediate download. The like, favourite, access, wink and blacklist buttons work on
 * currentUser, which onClick waits for, and each confirms with a dialog before a worker-thread
 * request.
 */
package com.BelviTro.android;

import Adapter.convesationAdapter;

import DataHolder.AdChatHolder;
import DataHolder.AdHolder;
import DataHolder.FavouritesUsers;
import DataHolder.UserProfileHolder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.AdUtilities;
import com.BelviTro.Utility.DynamicComparator;
import com.BelviTro.Utility.GVUtilities;

import content.ChatDownload;
import content.ConstentMessages;
import content.ConversationHolder;
import content.OtherUserInfo;
import content.SearchResultHolder;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import parsers.CommonParser;
import parsers.PAaskAccessUrlParser;
import parsers.SimpleParser;

import prilaRex.HandleUserProfile;
import prilaRex.UserBasicProfileDownloader;
import prilaRex.WebApisConstant;

@SuppressLint("NewApi")
public class Chat extends BaseActivity implements ParserResponseListener,
		View.OnClickListener {

	/**
	 * Set by the send reply parser only while still empty, so later sends keep the first id;
	 * finish resets it so the next chat captures a new one.
	 */
	public static String cid = "";// specific chat id
	ListView listView;
	EditText editText;
	convesationAdapter adapter;
	/**
	 * Index of the first visible row, as last reported by the list's scroll listener.
	 */
	int firstscroll;
	boolean continueDownloading = true;
	/**
	 * Backing data shared with adapter; onSuccess appends to it on the UI thread, and handler then
	 * calls notifyDataSetChanged.
	 */
	Vector<ConversationHolder> mConversationVector = new Vector<ConversationHolder>();

	public AdHolder adHolder;
	ChatDownload chatDownload;
	public static String myId = "";// means my id same as LoginId
	public static String fromId = "";// means his id same as conversationId
	public static String myName = "";// same as loginName
	public static String fromName = "";// same as conversationName
	ProgressDialog dialog;
	/**
	 * Recreated in each onResume, because a cancelled Timer cannot schedule tasks again.
	 */
	private Timer mRefreshTimer;
	/**
	 * Filled by the FavUsersParser callback; onClick ignores every action button until it is set.
	 */
	FavouritesUsers currentUser;
	ImageView mLike, mFavorite, mAccess, mWink, mBlacklist;
	public static String directPhotoUrlForWebAPI = null;
	/**
	 * Progress dialog for the profile download and the action requests; separate from dialog,
	 * which only the profile button uses.
	 */
	ProgressDialog dilog;
	/**
	 * Type of the last ad handled; "2" changes how the back key and incoming ads are treated.
	 */
	String adType = "";
	/**
	 * Runs on the main thread, so worker threads and parser callbacks post here to touch views.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// 400 arrives from send after the reply is fully parsed: the bar is shown again, the
			// edit box cleared, and chatDownload run once at once instead of waiting for the next
			// timer tick.
			if (msg.what == 400) {
				LinearLayout communication_bar = (LinearLayout) findViewById(R.id.communication_bar);
				communication_bar.setVisibility(View.VISIBLE);
				EditText chatedit = (EditText) findViewById(R.id.chatedit);
				chatedit.setText("");
				Thread t = new Thread(chatDownload);
				t.start();
			} else if (msg.what != 402 && msg.what != 5) {
				if (continueDownloading) {
					try {

						adapter.setData(mConversationVector);
						adapter.notifyDataSetChanged();
						if (adHolder == null) {
							// The header view takes position 0, so with 5 messages the rows sit at
							// positions 1 to 5 and setSelection(5) lands on the newest one; this
							// jump happens only when no ad is held.
							listView.setSelection(mConversationVector.size());
						}
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			}

			try {
				// Every message reaching this handler re-runs ad handling when an ad is held,
				// including 402 and 5.
				if (adHolder != null) {
					AdUtilities
							.handleAd((Activity) Chat.this, adHolder, handler);
					adType = adHolder.getAd_type();
					AdUtilities.count_see_called = false;// reset after getting
															// new ad.
				}
				// The ad refresh timer starts only when its delay is neither "0" nor empty.
				if (adHolder != null
						&& !adHolder.getAd_delay_before_refresh().equals("0")
						&& !adHolder.getAd_delay_before_refresh().equals("")) {
					AdUtilities.refreshTimer((Activity) Chat.this, adHolder,
							"liste_dial_msg");
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	};

	/**
	 * Refreshes rows and redraws the list without changing data, scroll position or ads.
	 */
	public Handler updateConversationList = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			adapter.notifyDataSetChanged();
			listView.invalidate();
		};
	};
	/**
	 * Dismisses the profile dialog, then builds a FavouritesUsers from the OtherUserInfo fields
	 * and opens BadooFlipActivity with it.
	 */
	public Handler loadProfileHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (dialog != null) {
				if (dialog.isShowing()) {
					try {
						dialog.dismiss();
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			}
			FavouritesUsers fav = new FavouritesUsers();

			// ///////////////////////FAVOURITE USER
			// DATA/////////////
			OtherUserInfo.initiateFavouriteUserInstance(fav);
			// Clearing first leaves exactly one entry, the user just built, for the next screen.
			SearchResultHolder.search.clear();
			SearchResultHolder.search.add(fav);

			Intent newScreen = new Intent(Chat.this, BadooFlipActivity.class);
			startActivity(newScreen);
		};

		// Distance in metres between the other user's stored coordinates and HomeScreen's;
		// Location.distanceBetween writes it to results[0]. A value under 10 is reported as 0, so
		// 7.5 m gives 0 while 12 m gives 12. Non-numeric coordinate strings make parseDouble
		// throw.
		public double getDistance() {

			// Define an array to receive the result
			float[] results = new float[5];

			// Calculate distance and store the result in results
			Location.distanceBetween(
					Double.parseDouble(OtherUserInfo.lattitude),
					Double.parseDouble(OtherUserInfo.longitude),
					HomeScreen.latitude, HomeScreen.longitude, results);

			if (results[0] < 10)
				results[0] = 0;

			// results[0] is now set to the distance in metres

			return results[0];
		}
	};

	/**
	 * Photo ids returned by the album screen with result code 2, sent as a direct photo.
	 */
	ArrayList<String> urlsForApi = new ArrayList<String>();
	/**
	 * Set when returning with any result other than 2; the next onResume then marks the fresh
	 * ChatDownload as not the first call.
	 */
	boolean fromLearnMore = false;

	/**
	 * Stops polling and clears the static chat identities, so a later Chat does not inherit this
	 * conversation's ids or cid.
	 */
	@Override
	public void finish() {

		super.finish();
		if (chatDownload != null)
			chatDownload.cancel();

		if (mRefreshTimer != null)
			mRefreshTimer.cancel();
		if (mRefreshTimer != null)
			mRefreshTimer.purge();

		cid = "";
		myId = "";
		fromId = "";
		myName = "";
		fromName = "";

	}

	/**
	 * Stops polling and closes any full-screen ad view before the activity is hidden.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		chatDownload.cancel();
		mRefreshTimer.cancel();
		mRefreshTimer.purge();
		if (AdUtilities.webView != null) {
			if (AdUtilities.inCustomView()) {
				AdUtilities.hideCustomView();
			}
		}
	}

	/**
	 * Window features must be requested before setContentView, which is why onCreate calls this
	 * first.
	 */
	public void setNoTitle() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

	}

	@SuppressWarnings({ "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requriesHomeButton = true;

		setNoTitle();
		setContentView(R.layout.chatmain);
		// Keeps the keyboard closed until the user taps the edit box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// ///// CATCH ALL XML VALUES FROM INFLATED LAYOUT
		mLike = (ImageView) findViewById(R.id.like);
		mFavorite = (ImageView) findViewById(R.id.add_favorite);
		mAccess = (ImageView) findViewById(R.id.give_access);
		mWink = (ImageView) findViewById(R.id.wink);
		mBlacklist = (ImageView) findViewById(R.id.blacklist);

		// //// SET LISTENER
		mLike.setOnClickListener(this);
		mFavorite.setOnClickListener(this);
		mAccess.setOnClickListener(this);
		mWink.setOnClickListener(this);
		mBlacklist.setOnClickListener(this);

		dilog = new ProgressDialog(this);
		// Opened with the fromBadoo extra set to "yes", the profile button is hidden.
		if (getIntent().getStringExtra("fromBadoo").equals("yes")) {
			((Button) findViewById(R.id.profilebutton))
					.setVisibility(Button.INVISIBLE);
		}
		mConversationVector.removeAllElements();

		// Registers this screen in HomeScreen's shared list of open activities.
		HomeScreen.activityHolder.addElement(Chat.this);

		// Same view as listView below; the listener only records the first visible row.
		ListView actualListView = (ListView) findViewById(R.id.ListView01);

		actualListView
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

						firstscroll = firstVisibleItem;
					}
				});
		// The adapter reads mConversationVector directly, so appending to it and notifying is
		// enough to show new rows.
		adapter = new convesationAdapter(this, R.layout.chatongoing,
				mConversationVector);
		// For Thumbnail of Logged in User.
		adapter.setUrls(GVConstants.baseURL()
				+ content.MyProfile.largeThumnailsPath,
				getIntent().getStringExtra("thumbUrl"));

		listView = (ListView) findViewById(R.id.ListView01);
		LayoutInflater inflater = getLayoutInflater();
		View header = inflater.inflate(R.layout.list_header,
				(ViewGroup) findViewById(R.id.header_layout_root));
		// Header is added before setAdapter, as older ListView versions require; it shifts every
		// message position by one.
		listView.addHeaderView(header);
		listView.setAdapter(adapter);
		listView.setSelection(firstscroll);
		listView.setDividerHeight(0);
		// The chatedit view must be declared as LockEditText in the layout for this cast to
		// succeed.
		editText = (LockEditText) findViewById(R.id.chatedit);

		Button profile = (Button) findViewById(R.id.profilebutton);
		profile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// When OtherUserInfo already holds this user, the cached profile is shown at once;
				// otherwise it is cleared and downloaded on a worker thread while dialog is shown.
				if (!OtherUserInfo.userID.equalsIgnoreCase(Chat.fromId)) {
					dialog = new ProgressDialog(Chat.this);
					dialog.show();
					OtherUserInfo.clear();
					HandleUserProfile callUserInfoDownloader = new HandleUserProfile(
							Chat.this, fromId);
					Thread filedownloadthread = new Thread(
							callUserInfoDownloader);
					filedownloadthread.start();
				} else {
					loadProfileHandler.sendEmptyMessage(0);
				}
			}
		});
		String conversationHeaderText = getString(R.string.Conversation_Header)
				+ " " + fromName;
		TextView conversationHeader = (TextView) findViewById(R.id.header);
		conversationHeader.setText(conversationHeaderText);
		Button send = (Button) findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {

				try {
					EditText messag = (EditText) findViewById(R.id.chatedit);
					// Empty input is ignored; an offline partner gets an alert with [PSEUDO]
					// replaced by the partner's name.
					if (messag.getText().length() > 0) {
						String textToBeSent;
						InputMethodManager mgr = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
						mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);

						if (!ChatDownload.isOnline) {
							String message = getResources().getString(
									R.string.BADOO_CHAT_ALERT_off);
							message = message
									.replace("[PSEUDO]", Chat.fromName);
							GVUtilities.alertDialogSingleButton(Chat.this,
									message);
						} else {
							// A closed_by_id of 0 means the chat is open; any other id shows
							// CHAT_CLOSED. A non-numeric value throws and lands in the empty
							// catch, so nothing is sent.
							if (Integer
									.parseInt(ChatDownload.closed_by_id) == 0) {
								textToBeSent = ((EditText) findViewById(R.id.chatedit))
										.getText().toString();
								// Plain text send; network work runs on its own thread, off the UI
								// thread.
								send name = new send(null, false,
										textToBeSent);
								Thread filedownloadthread = new Thread(name);
								filedownloadthread.start();
							} else {
								GVUtilities.alertDialogSingleButton(
										Chat.this, R.string.CHAT_CLOSED);
							}
						}
					}
				} catch (Exception e) {

				}

			}
		});
		((EditText) findViewById(R.id.chatedit))
				.setOnKeyListener(new View.OnKeyListener() {
					// On release of Enter the keyboard is hidden, the bar shown and the current
					// text sent on a worker thread; returning false lets the edit box handle the
					// key too.
					public boolean onKey(View v, int keyCode, KeyEvent event) {

						if ((event.getAction() == KeyEvent.ACTION_UP)
								&& (keyCode == KeyEvent.KEYCODE_ENTER)) {

							InputMethodManager mgr = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
							mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
							LinearLayout communication_bar = (LinearLayout) findViewById(R.id.communication_bar);
							communication_bar.setVisibility(View.VISIBLE);
							String textToBeSent;
							textToBeSent = ((EditText) findViewById(R.id.chatedit))
									.getText().toString();

							send nm = new send(null, false,
									textToBeSent);
							Thread t = new Thread(nm);
							t.start();
						}
						return false;
					}
				});
		((EditText) findViewById(R.id.chatedit))
				.setOnClickListener(new View.OnClickListener() {

					// Tapping the edit box opens the keyboard and hides the action bar to make
					// room.
					public void onClick(View v) {
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
						((LinearLayout) findViewById(R.id.communication_bar))
								.setVisibility(View.GONE);
						Log.d("DIG", "chatedit.setOnClickListener");
					}
				});
		((EditText) findViewById(R.id.chatedit))
				.setOnTouchListener(new View.OnTouchListener() {

					// Forces the keyboard open, then hides the bar after a one-second sleep on a
					// separate thread; the change is posted with runOnUiThread because views may
					// only be changed on the UI thread. Returning false keeps normal touch
					// handling such as focus and cursor placement.
					public boolean onTouch(View v, MotionEvent event) {
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

						Thread delay = new Thread() {
							@Override
							public void run() {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {

								}

								runOnUiThread(new Runnable() {

									public void run() {

										LinearLayout communication_bar = (LinearLayout) findViewById(R.id.communication_bar);
										communication_bar
												.setVisibility(View.GONE);
									}
								});
							} // run
						}; // delay
						delay.start();
						Log.d("DIG", "chatedit.setOnTouchListener");
						return false;
					}
				});
		((ImageButton) findViewById(R.id.cameraButton))
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						// The album screen returns picked photo ids; onActivityResult sends them
						// when resultCode is 2.
						Intent objIntent = new Intent(Chat.this,
								PrivateAlbum.class);
						objIntent.putExtra("from", "ChatDirectPicture");
						startActivityForResult(objIntent, 15);

					}
				});

		downloadUserInfo();
	}

	/**
	 * Wraps fromId in a one-element vector for UserBasicProfileDownloader and shows dilog. The
	 * FavUsersParser branch of onSuccess takes element 0 of a vector and, on status 1, stores it
	 * in currentUser and dismisses dilog.
	 */
	private void downloadUserInfo() {
		FavouritesUsers user = new FavouritesUsers();

		user.setId(fromId);
		Vector<UserProfileHolder> newVector = new Vector<UserProfileHolder>();
		newVector.addElement(user);

		dilog.show();

		UserBasicProfileDownloader up = new UserBasicProfileDownloader(
				Chat.this, newVector, 1);
		Thread t = new Thread(up);
		t.start();
	}

	/**
	 * Hides the ad panels, pauses the ad web view and its timer, and stops chat polling while the
	 * screen is not in front.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		LinearLayout adType2Layout = (LinearLayout) findViewById(R.id.adType2Layout);
		RelativeLayout learnMore = (RelativeLayout) findViewById(R.id.learnMore);
		adType2Layout.setVisibility(View.GONE);
		learnMore.setVisibility(View.GONE);
		if (AdUtilities.webView != null) {

			AdUtilities.webView.onPause();
		}
		if (AdUtilities.timer != null) {
			AdUtilities.timer.cancel();

		}

		chatDownload.cancel();
		mRefreshTimer.cancel();
		mRefreshTimer.purge();

	}

	/**
	 * A cancelled TimerTask cannot be scheduled again, so a new ChatDownload is made; copying the
	 * old last date over lets it go on from the newest message already shown. With delay 0 the
	 * first poll runs at once, then every 3000 ms.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		downloadUserInfo();
		String lastDate = null;
		if (chatDownload != null) {
			lastDate = chatDownload.getmLastDate();
		}

		mRefreshTimer = new Timer();
		chatDownload = new ChatDownload(this, fromId);
		chatDownload.setmLastDate(lastDate);
		mRefreshTimer.scheduleAtFixedRate(chatDownload, 0, 3000);
		if (AdUtilities.webView != null) {

			AdUtilities.webView.onResume();

		}
		if (adHolder != null)
			AdUtilities.handleAd((Activity) this, adHolder, handler);
		if (fromLearnMore) {
			chatDownload.setFirstCall(false);
		}
	}

	/**
	 * For type-2 ads, Back first leaves a full-screen ad view, then steps back in the ad web view;
	 * if neither applies, portrait is forced and the key goes to the default handler. Any
	 * exception in the web view check also falls through to the default handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean iAmHandling = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && adType.equals("2")) {
			if (AdUtilities.inCustomView()) {
				AdUtilities.hideCustomView();
				iAmHandling = true;
			} else {

				try {
					if (AdUtilities.mCustomView == null
							&& AdUtilities.webView.canGoBack()) {

						AdUtilities.webView.goBack();
						iAmHandling = true;
					}
				} catch (Exception e) {

				}
				if (!iAmHandling)
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			}
		}
		if (!iAmHandling)
			iAmHandling = super.onKeyDown(keyCode, event);
		return iAmHandling;
	}

	// //========================CALLBACK FROM DOWNLOADER===========

	@SuppressWarnings("unchecked")
	public void onSuccess(String parserType, int status, Object downloadedData) {
		Vector<ConversationHolder> conversation = new Vector<ConversationHolder>();
		if (parserType.equalsIgnoreCase("ConversationParser")) {
			conversation = new Vector<ConversationHolder>();

			AdChatHolder adChatHolder = (AdChatHolder) downloadedData;
			conversation = adChatHolder.newConversation;
			// With ad type 2, an incoming ad replaces the current one only when present; otherwise
			// adHolder always takes the incoming value, even null.
			if (adType.equals("2")) {
				if (adChatHolder.ad != null) {
					adHolder = adChatHolder.ad;
				}
			} else {
				adHolder = new AdHolder();
				adHolder = adChatHolder.ad;
			}
			chatDownload.setFirstCall(false);
			if (status == 1) {
				String newLastDate = null;
				// Finds the newest dateToSort by string order: between "0915" and "1002",
				// compareTo picks "1002". An empty batch leaves it null.
				for (ConversationHolder con : conversation) {
					if (newLastDate == null) {
						newLastDate = con.getDateToSort();
					} else {
						if (newLastDate.compareTo(con.getDateToSort()) < 0) {
							newLastDate = con.getDateToSort();
						}

					}
				}
				String oldLastDate = chatDownload.getmLastDate();
				final List dataList = new ArrayList();
				dataList.addAll(conversation);
				DynamicComparator.sort(dataList, "dateToSort", true);
				// New messages are appended only when the newest date differs from the stored one,
				// so a poll returning the same latest message is not added twice.
				if (oldLastDate == null || !oldLastDate.equals(newLastDate)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Appended on the UI thread because the adapter reads this vector
							// there.
							mConversationVector.addAll(dataList);
						}
					});
					chatDownload.setmLastDate(newLastDate);
				}
				handler.sendMessage(handler.obtainMessage());

			} else if (status == 2) {

				// Status 2 posts 402: the list is not refreshed, but ad handling still runs.
				Message m = new Message();
				m.what = 402;
				handler.sendMessage(m);
			}

		} else if (parserType
				.equalsIgnoreCase("FavUsersParser")) {

			if (status == 1) {

				currentUser = (FavouritesUsers) ((Vector) downloadedData)
						.elementAt(0);
				dilog.dismiss();

			} else {
				// For any other status, the user's third thumbnail address is stored as the
				// thumbUrl extra on this activity's intent.
				FavouritesUsers user = (FavouritesUsers) ((Vector) downloadedData)
						.elementAt(0);

				getIntent().putExtra(
						"thumbUrl",
						GVConstants.baseURL() + user.getThumbnails_3());
			}

		} else if (parserType.equalsIgnoreCase("MyProfileParser")) {
			loadProfileHandler.sendEmptyMessage(0);

		} else if (parserType.equals("favoris_del")) {
			// The *_del replies clear the matching flag on currentUser; successHandler with 0 then
			// only dismisses dilog.
			currentUser.setIn_favoris(false);
			successHandler.sendEmptyMessage(0);

		} else if (parserType.equals("selection_del")) {
			currentUser.setIn_selection(false);
			successHandler.sendEmptyMessage(0);

		} else if (parserType.equals("liste_noire_del")) {
			currentUser.setIn_liste_noire(false);
			successHandler.sendEmptyMessage(0);

		} else if (parserType.equals("ap_accept_request")) {
			// Access grant confirmed; successHandler with 1 shows the access-given alert.
			successHandler.sendEmptyMessage(1);

		} else if (parserType.equals("ad_count_see_answer")) {
			// 5 runs ad handling without refreshing the list.
			handler.sendEmptyMessage(5);
			AdUtilities.count_see_called = true;
		} else if (parserType.equals("ad_request")) {
			// A newly requested ad replaces the current one; message 6 refreshes the list and
			// shows it.
			adHolder = new AdHolder();
			adHolder = (AdHolder) downloadedData;

			handler.sendEmptyMessage(6);
		}

	}

	/**
	 * Created on the main thread, so the dialogs it touches are changed on the UI thread even when
	 * the parser calls onSuccess from a worker thread.
	 */
	public Handler successHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				dilog.dismiss();
				String msgText = getResources().getString(
						R.string.BADOO_LOCK_ACCESS_GIVEN);
				msgText = msgText.replace("[PSEUDO]", fromName);

				GVUtilities.alertDialogSingleButton(Chat.this, msgText);
			} else {
				dilog.dismiss();

			}
		};
	};

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// Clears the ad count-see flag so the next screen's ad can report a view again.
		AdUtilities.count_see_called = false;
	}

	/**
	 * Failure callbacks are ignored here.
	 */
	public void onFailure(String parserType, int status, Object downloadedData) {

	}

	/**
	 * Only resultCode is checked: 2 means photo ids came back from the album; any other result is
	 * treated as a return from the ad's learn-more page.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 2) {
			urlsForApi = data.getStringArrayListExtra("directPhotoID");
			if (!ChatDownload.isOnline) {
				String message = getResources().getString(
						R.string.BADOO_CHAT_ALERT_off);
				message = message.replace("[PSEUDO]", fromName);
				GVUtilities.alertDialogSingleButton(this, message);
			} else {
				String textToBeSent;
				textToBeSent = ((EditText) findViewById(R.id.chatedit))
						.getText().toString();
				// For a direct photo, send builds its URL with empty text and the photo ids, so
				// the typed text is not sent; it is then cleared.
				send name = new send(urlsForApi,
						true, textToBeSent);
				Thread filedownloadthread = new Thread(name);
				filedownloadthread.start();
				((EditText) findViewById(R.id.chatedit)).setText("");
			}

		} else {
			// Hides the learn-more and web view panels, shows the ad again, and flags the next
			// onResume.
			RelativeLayout learnMore = (RelativeLayout) findViewById(R.id.learnMore);

			RelativeLayout webViewWrapper = (RelativeLayout) findViewById(R.id.webViewWrapper);
			learnMore.setVisibility(View.GONE);
			webViewWrapper.setVisibility(View.GONE);

			if (adHolder != null)
				AdUtilities.handleAd((Activity) this, adHolder, handler);
			fromLearnMore = true;
		}
	}

	/**
	 * Sends one message or photo set, then parses the XML reply. Any failure is only printed, so
	 * 400 is not posted and the edit box keeps its text.
	 */
	class send implements Runnable {
		ArrayList<String> urlsForApi = null;
		boolean isDirectPhoto = false;
		String chatText = null;

		public send(ArrayList<String> urlsApi, boolean directPhoto,
				String text) {
			urlsForApi = urlsApi;
			isDirectPhoto = directPhoto;
			chatText = text;
		}

		public void run() {
			String loginURL = "";

			if (isDirectPhoto) {
				loginURL = WebApisConstant.getsendChatUrl("", Chat.this,
						isDirectPhoto, urlsForApi);

			} else {
				loginURL = WebApisConstant.getsendChatUrl(chatText,
						Chat.this, isDirectPhoto, null);
			}
			try {
				URL url = new URL(loginURL);
				// creating connection

				URLConnection connection = url.openConnection();

				// The request is opened here; its reply body is read below from the same
				// connection.
				connection.connect();

				SAXParserFactory spf = SAXParserFactory.newInstance();

				SAXParser sp = spf.newSAXParser();

				XMLReader xr = sp.getXMLReader();
				// Keeps the first received chat id
				org.xml.sax.helpers.DefaultHandler chat = new DefaultHandler() {
					// Set by an id start tag and consumed by the next character chunk, so only
					// text directly inside an id element is read.
					boolean chat = false;

					@Override
					public void startElement(String uri, String localName,
							String qName, Attributes attributes)
							throws SAXException {

						super.startElement(uri, localName, qName, attributes);

						if (localName.equals("id")) {
							chat = true;

						}
					}

					@Override
					public void characters(char[] ch, int start, int length)
							throws SAXException {

						super.characters(ch, start, length);
						if (chat) {
							// Only the first id ever received is kept until finish resets cid.
							if (cid.equals("")) {
								cid = new String(ch, start, length);
							}

							chat = false;
						}
					}

					@Override
					public void endDocument() throws SAXException {

						super.endDocument();

						// Posted only after the whole reply is parsed, so handler clears the box
						// and downloads after the server answered.
						handler.sendEmptyMessage(400);
					}
				};
				xr.setContentHandler(chat);
				InputStream in = connection.getInputStream();
				try {
					xr.parse(new InputSource(in));
				} finally {
					// Closed in finally so the stream is released even when parsing throws.
					in.close();
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Edit box that shows the action bar again when Back closes the keyboard, because that key
	 * reaches this view before the IME consumes it. Its context must be the hosting Activity for
	 * the cast to work.
	 */
	public static class LockEditText extends EditText {

		public LockEditText(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public LockEditText(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LockEditText(Context context) {
			super(context);
		}

		@Override
		public boolean onKeyPreIme(int keyCode, KeyEvent event) {

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				LinearLayout communication_bar = (LinearLayout) ((Activity) this
						.getContext())
						.findViewById(R.id.communication_bar);
				communication_bar.setVisibility(View.VISIBLE);
			}
			return super.onKeyPreIme(keyCode, event);
		}

	}

	/**
	 * Maps each button to its list: like to selection, favourite to favoris, blacklist to
	 * liste_noire, each with its own message ids.
	 */
	@Override
	public void onClick(View v) {
		if (currentUser == null)
			return;
		if (v.getId() == R.id.like) {
			action(R.string.ALERT_MSG2, currentUser.isIn_selection(),
					R.string.BADOO_ALREADY_SEL, "selection_del",
					R.string.BADOO_ADD_SELECTION, "selection_add",
					R.string.BADOO_ADDED_SELECTION);
		} else if (v.getId() == R.id.add_favorite) {
			action(R.string.ALERT_MSG2, currentUser.isIn_favoris(),
					R.string.BADOO_ALREADY_FAV, "favoris_del",
					R.string.BADOO_ADD_FAV, "favoris_add",
					R.string.BADOO_ADDED_FAV_ALERT);
		} else if (v.getId() == R.id.give_access) {
			giveAccess();
		} else if (v.getId() == R.id.wink) {
			sendWink();
		} else if (v.getId() == R.id.blacklist) {
			action(R.string.BADOO_ALREADY_BLA, currentUser.isIn_liste_noire(),
					R.string.BADOO_ALREADY_BLA, "liste_noire_del",
					R.string.BADOO_ADD_BLACK, "liste_noire_add",
					R.string.BADOO_ADDED_BLCK_ALERT);
		}
	}

	/**
	 * A blacklisted user gets a dialog offering the blacklist page; otherwise a confirmed wink is
	 * sent on a worker thread, with a success alert or, on any exception, just the progress dialog
	 * dismissed.
	 */
	private void sendWink() {
		if (currentUser.isIn_liste_noire()) {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
					Intent intent = new Intent(Chat.this, Favourites.class);
					intent.putExtra("from_popularity", "BLACKLIST");
					startActivity(intent);
				}
			};
			String shownText = getResources().getString(R.string.ALERT_MSG2);
			shownText = shownText.replace("[HIS_NAME]", fromName);
			GVUtilities.alertDialogDoubleButton(Chat.this, shownText,
					R.string.OK, R.string.CANCEL, listener);
		} else {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
					dilog.show();

					new Thread() {
						public void run() {
							super.run();
							String url = WebApisConstant.sendWink(Chat.this,
									fromId, fromName,
									ConstentMessages.My_Id,
									ConstentMessages.LoginName);

							try {

								url = WebApisConstant.escapedLoginURL(url);
								URL urlObject = new URL(url);

								// // creating connection
								URLConnection urlConn = urlObject
										.openConnection();
								urlConn.connect();

								SAXParserFactory spf = SAXParserFactory
										.newInstance();
								SAXParser sp = spf.newSAXParser();
								XMLReader xr = sp.getXMLReader();

								// //Simple parser instance.
								SimpleParser locationHandler = new SimpleParser(
										Chat.this);
								xr.setContentHandler(locationHandler);
								xr.parse(new InputSource(urlObject.openStream()));
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										dilog.dismiss();
										GVUtilities
												.alertDialogSingleButton(
														Chat.this,
														R.string.BADOO_SEND_WINK_SUCCESS);

									}
								});
							} catch (Exception e) {
								dismissProgress();
							}

						};
					}.start();

				}
			};
			String shownText = getResources().getString(
					R.string.BADOO_SEND_WINK_ALERT);
			shownText = shownText.replace("[PSEUDO]", fromName);

			GVUtilities.alertDialogDoubleButton(Chat.this, shownText,
					R.string.OK, R.string.CANCEL, listener);

		}

	}

	/**
	 * Three outcomes: a blacklisted user gets the blacklist-page offer; an entry already in the
	 * list is offered for removal via deleteUser; otherwise adding is offered via addTo. Example:
	 * favourite tapped while isIn_favoris is true shows BADOO_ALREADY_FAV, and OK calls
	 * deleteUser("favoris_del", fromId).
	 */
	private void action(final int alreadyInBlacklist, boolean isIn,
			final int alreadyIn, final String deleteAction, final int add,
			final String addAction, final int addedTo) {

		if (currentUser.isIn_liste_noire()) {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
					Intent intent = new Intent(Chat.this, Favourites.class);
					intent.putExtra("from_popularity", "BLACKLIST");
					startActivity(intent);
				}
			};
			String shownText = getResources().getString(alreadyInBlacklist);
			// Both placeholders are replaced because the message id differs by caller.
			shownText = shownText.replace("[PSEUDO]", fromName).replace("[HIS_NAME]", fromName);
			GVUtilities.alertDialogDoubleButton(Chat.this, shownText,
					R.string.OK, R.string.CANCEL, listener);
		} else {
			if (isIn) {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

						deleteUser(deleteAction, fromId);

					}
				};
				String shownText = getResources().getString(alreadyIn);
				shownText = shownText.replace("[PSEUDO]", fromName);
				GVUtilities.alertDialogDoubleButton(Chat.this, shownText,
						R.string.OK, R.string.CANCEL, listener);
			} else {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						addTo(addAction, addedTo);

					}
				};
				String shownText = getResources().getString(add);
				shownText = shownText.replace("[PSEUDO]", fromName);
				GVUtilities.alertDialogDoubleButton(Chat.this, shownText,
						R.string.OK, R.string.CANCEL, listener);
			}
		}

	}

	/**
	 * Builds the favourite-add URL, then swaps "favoris_add" for the wanted action, so
	 * "selection_add" targets the selection list. The flag on currentUser is set only after the
	 * reply parses without error.
	 */
	private void addTo( final String pAddAction, final int pAddedTo) {
		dilog.show();

		new Thread() {
			public void run() {
				super.run();
				String url = WebApisConstant.AddFavourite(Chat.this, fromId,
						fromName, ConstentMessages.My_Id,
						ConstentMessages.LoginName);

				try {

					url = WebApisConstant.escapedLoginURL(url);
					url = url.replaceAll("favoris_add", pAddAction);
					URL urlObject = new URL(url);

					// // creating connection
					URLConnection urlConn = urlObject.openConnection();
					urlConn.connect();

					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();

					// //Simple parser instance.
					SimpleParser locationHandler = new SimpleParser(Chat.this);
					xr.setContentHandler(locationHandler);
					xr.parse(new InputSource(urlObject.openStream()));
					if (pAddAction.equals("selection_add")) {
						currentUser.setIn_selection(true);
					} else if (pAddAction.equals("favoris_add")) {
						currentUser.setIn_favoris(true);
					} else if (pAddAction.equals("liste_noire_add")) {
						currentUser.setIn_liste_noire(true);
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dilog.dismiss();
							GVUtilities.alertDialogSingleButton(
									Chat.this,
									getResources().getString(pAddedTo)
											.replace("[PSEUDO]", fromName));
						}
					});
				} catch (Exception e) {
					dismissProgress();
				}

			};
		}.start();

	}

	/**
	 * CommonParser gets the action and member id; the matching *_del branch in onSuccess clears
	 * the flag and dismisses dilog. On error, dilog is only dismissed.
	 */
	void deleteUser(final String action, final String idMembre) {
		dilog.show();

		new Thread() {
			public void run() {

				String loginURL = "";

				try {
					loginURL = WebApisConstant.getContactDeletionURL(Chat.this, action,
							idMembre, ConstentMessages.My_Id);
					loginURL = WebApisConstant.escapedLoginURL(loginURL);
					URL url = new URL(loginURL);

					// creating connection
					URLConnection connection = url.openConnection();
					connection.connect();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					CommonParser parserInstance = new CommonParser(Chat.this,
							action, idMembre);
					xr.setContentHandler(parserInstance);
					xr.parse(new InputSource(url.openStream()));

				} catch (Exception e) {

					e.printStackTrace();
					dismissProgress();
				}

			};
		}.start();
	}

	/**
	 * Same blacklist check as the other actions; otherwise a confirmation dialog leads to
	 * access(fromId).
	 */
	private void giveAccess() {
		if (currentUser.isIn_liste_noire()) {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
					Intent intent = new Intent(Chat.this, Favourites.class);
					intent.putExtra("from_popularity", "BLACKLIST");
					startActivity(intent);
				}
			};
			String shownText = getResources().getString(R.string.ALERT_MSG2);
			shownText = shownText.replace("[HIS_NAME]", fromName);
			GVUtilities.alertDialogDoubleButton(Chat.this, shownText,
					R.string.OK, R.string.CANCEL, listener);
		} else {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
					access(fromId);

				}
			};
			String shownText = getResources().getString(
					R.string.BADOO_LOCK_ALERT);
			shownText = shownText.replace("[PSEUDO]", fromName);
			GVUtilities.alertDialogDoubleButton(Chat.this, shownText,
					R.string.OK, R.string.CANCEL, listener);
		}

	}

	/**
	 * Dismisses the progress dialog from a worker thread after a failed request.
	 */
	private void dismissProgress() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dilog.dismiss();
			}
		});
	}

	/**
	 * Sends ap_accept_request for the user on a worker thread with PAaskAccessUrlParser; the
	 * ap_accept_request branch of onSuccess posts 1 to successHandler, which shows the
	 * access-given alert.
	 */
	private void access(final String pUserId) {
		dilog.show();

		new Thread() {
			public void run() {

				String loginURL = "";

				try {
					loginURL = WebApisConstant.AccessUrl(Chat.this, "ap_accept_request",
							pUserId);
					loginURL = WebApisConstant.escapedLoginURL(loginURL);
					URL url = new URL(loginURL);

					// creating connection
					URLConnection connection = url.openConnection();
					connection.connect();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					PAaskAccessUrlParser acceptAccessInstance = new PAaskAccessUrlParser(
							Chat.this, "ap_accept_request");
					xr.setContentHandler(acceptAccessInstance);
					xr.parse(new InputSource(url.openStream()));

				} catch (Exception e) {

					e.printStackTrace();
					dismissProgress();
				}

			};
		}.start();

	}

}
