/*
 * Runs the main menu screen of the app: a grid of option tiles with count badges read from the
 * static counters in LoginParser, a mood picker, and rows for notifications, inviting friends,
 * popularity and logout. In onCreate it registers the device for push messages, sets up the GPS
 * tracker, starts the promo check and builds the UI. The resultOrder labels must be chosen before
 * DesignHomeScreen runs. onResume and onPause pair up to register the notification receiver and to
 * start and stop the one-minute refresh timer. Network calls run on their own threads and report
 * back through onSuccess, which hands the results to Handlers that were created on the main
 * thread, so their UI work runs there. Static fields such as latitude, longitude, activityHolder
 * and onForeGround are shared with other classes and outlive this instance.
 */
package com.BelviTro.android;

import Adapter.MoodAdapter;

import DataHolder.Moods;
import DataHolder.ValuesHolder;

import RegistrationHandler.RegistrationValues;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.Utility.GPSTracker;
import com.BelviTro.Utility.GVUtilities;
import com.facebook.android.AsyncFacebookRunner;
import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.google.android.apps.analytics.easytracking.TrackedActivity;
import com.google.android.gcm.GCMRegistrar;

import content.ConstentMessages;
import content.MyProfile;
import content.RefreshTasker;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import parsers.LoginParser;
import parsers.PromoCheckParser;
import parsers.PromoOfferParser;
import parsers.SimpleParser;

import prilaRex.LogoutHandler;
import prilaRex.WebApisConstant;

/**
 * Implements ParserResponseListener so the parsers started here can report back through onSuccess
 * and onFailure, ExiparyListener so sessionExpired can be raised, and GPSTrackerListener for
 * provider and location callbacks.
 */
public class HomeScreen extends TrackedActivity implements
		ParserResponseListener, ExiparyListener, GPSTracker.GPSTrackerListener {

	/**
	 * True from onResume until onPause; promoCheckHandler and expiryhandler return without showing
	 * a dialog while it is false.
	 */
	public static boolean onForeGround = false;

	// ** GPS Variables **
	public static GPSTracker mGPSTracker = null;
	/**
	 * Shared static coordinates, filled by onProviderEnabled and onLocationChanged from
	 * mGPSTracker and read when checkForPromo and offerFreeSubscription build their URLs; they
	 * stay 0 until the first location arrives.
	 */
	public static double latitude = 0;
	public static double longitude = 0;

	public static boolean isGPSEnabled = false;

	/**
	 * Set true in onCreate and false in onDestroy; expiryhandler needs both this and onForeGround
	 * before it shows the session dialog.
	 */
	public static boolean isAppRunning = false;

	public static AsyncFacebookRunner mAsyncRunner;
	/**
	 * Incremented by GeoLocParser each time the server answers OK; being static, it counts across
	 * every HomeScreen instance.
	 */
	public static int GeoLocSent = 0;

	Thread thread;
	protected static final int INITIALIZE_SUCCESS = 0;
	protected static final int INITIALIZE_FAILURE = 1;
	private int mScreenDensity;
	private boolean hasGeoLocSent = false;

	public static int[] homescreenShouldClose = { 1, 2, 3, 4, 5 };
	public static Vector<String> name = new Vector<String>();
	/**
	 * Activities that logout, session expiry and seizeOnCrash finish together; onCreate adds this
	 * screen and onDestroy removes it.
	 */
	public static Vector<Activity> activityHolder = new Vector<Activity>();
	public static String buildfor = "";
	/**
	 * Tile labels by position: 0 Around Me, 1 chats, 2 mailbox, 3 favorites, 4 finder, 5 winks, 6
	 * profile, 7 pictures, 8 Speed Dater. The Design_ methods read fixed indexes up to 8, so both
	 * language arrays must keep this order and hold nine entries.
	 */
	public static String[] iconName = { "Around Me", "My Chats", "My Mailbox",
			"My Favorites", "Finder", "My Winks", "My Profile", "My pictures",
			"Speed Dater" };
	public static String[] iconName_fr = { "Autour de moi", "Mes Chats",
			"Ma BAL", "Mes Favoris", "Recherche", "Mes Flashs", "Mon Profil",
			"Mes Photos", "Speed Dater" };
	/**
	 * Null until onCreate picks a language; every Design_ method indexes it, so it must be set
	 * before DesignHomeScreen.
	 */
	public static String[] resultOrder = null;
	/**
	 * Set by showFreeSubscriptionAlert; checkForPromo and promoCheckHandler both test it so the
	 * offer is shown only once per instance.
	 */
	boolean hasSeenFreeSubscriptionOffer = false;
	/**
	 * Set true by the promo thread as soon as it starts and reset to false if that thread throws,
	 * so a later location event can try the check again.
	 */
	boolean isPromoCheck = false;
	/**
	 * Request code that onActivityResult compares against.
	 */
	private static final int request = 1;

	/**
	 * Static texts that onActivityResult copies into the title, info and extra views.
	 */
	public static String resultTitle, resultInfo, resultExtra;
	LinearLayout mHomeGridLayout;

	TextView title, info, extra, labelSimplePayment, appVersion;
	Button exitApp;
	ScrollView scroller;
	LinearLayout layoutSimplePayment;
	/**
	 * True while the mood list is open; the logout, popularity and notification clicks do nothing
	 * while it is set.
	 */
	public boolean moodOn = false;

	/**
	 * The current notification popup. It is dismissed before a new one replaces it, when tapped,
	 * after POP_UP_LENGTH_TIME and in onPause.
	 */
	private PopupWindow pWnd = null;

	private ProgressDialog logoutDialog = null;

	/**
	 * RefreshTasker runs on mRefreshTimer every 60000 ms, that is once a minute, starting with no
	 * delay.
	 */
	private RefreshTasker refreshTasker;
	private Timer mRefreshTimer;

	/**
	 * Registered in onResume and unregistered in onPause, so popups appear only while this screen
	 * is in front.
	 */
	HomeNotificationReceiver notifReceiver = new HomeNotificationReceiver();

	/**
	 * Created with the activity on the main thread; it posts the delayed popup dismissal.
	 */
	Handler mHandler = new Handler();

	/**
	 * Handler to refresh the badges of the home screen options.
	 */
	public Handler hRefresh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// May finish this activity and every held one when ValuesHolder has lost its data;
			// finish does not return, so the badge updates below still run.
			seizeOnCrash();

			RelativeLayout myChatLayout = (RelativeLayout) mHomeGridLayout
					.findViewById(R.id.mychat_id);
			// A badge is shown only when its count string is neither "0" nor empty: "3" shows 3,
			// while "0" or "" hides it. VISIBLE is set here because the Design_ methods only hide
			// badges and never show them again.
			if (!LoginParser.number_of_chat.equals("0")
					&& !LoginParser.number_of_chat.equals("")) {
				((TextView) myChatLayout.findViewById(R.id.badge))
						.setVisibility(View.VISIBLE);
				((TextView) myChatLayout.findViewById(R.id.badge))
						.setText(LoginParser.number_of_chat);
			} else {
				((TextView) myChatLayout.findViewById(R.id.badge))
						.setVisibility(View.GONE);
			}

			RelativeLayout winkLayout = (RelativeLayout) mHomeGridLayout
					.findViewById(R.id.mywinks_id);
			if (!LoginParser.number_of_winks.equals("0")
					&& !LoginParser.number_of_winks.equals("")) {
				((TextView) winkLayout.findViewById(R.id.badge))
						.setVisibility(View.VISIBLE);
				((TextView) winkLayout.findViewById(R.id.badge))
						.setText(LoginParser.number_of_winks);
			} else {
				((TextView) winkLayout.findViewById(R.id.badge))
						.setVisibility(View.GONE);
			}

			RelativeLayout mymailLayout = (RelativeLayout) mHomeGridLayout
					.findViewById(R.id.mymailbox_id);
			if (!LoginParser.number_of_mails.equals("0")
					&& !LoginParser.number_of_mails.equals("")) {
				((TextView) mymailLayout.findViewById(R.id.badge))
						.setVisibility(View.VISIBLE);
				((TextView) mymailLayout.findViewById(R.id.badge))
						.setText(LoginParser.number_of_mails);
			} else {
				((TextView) mymailLayout.findViewById(R.id.badge))
						.setVisibility(View.GONE);
			}

			// An empty string counts as 0; any other text goes through parseInt, which throws
			// NumberFormatException on a non-numeric value.
			Integer favno = 0;
			if (!LoginParser.OnlineFavo.equals("")) {
				favno = Integer.parseInt(LoginParser.OnlineFavo);
			}

			RelativeLayout myContactLayout = (RelativeLayout) mHomeGridLayout
					.findViewById(R.id.mycontacts_id);
			if (favno > 0) {
				((TextView) myContactLayout.findViewById(R.id.badge))
						.setVisibility(View.VISIBLE);
				((TextView) myContactLayout.findViewById(R.id.badge))
						.setText(favno.toString());
			} else {
				((TextView) myContactLayout.findViewById(R.id.badge))
						.setVisibility(View.GONE);
			}

			// The notification button shows its count as its text and is emptied rather than
			// hidden when the count is zero.
			if (!ConstentMessages.Notification.equals("0")
					&& !ConstentMessages.Notification.equals("")) {
				((Button) findViewById(R.id.notiIcon))
						.setText(ConstentMessages.Notification);
			} else {
				((Button) findViewById(R.id.notiIcon)).setText("");
			}

			RelativeLayout myProfileLayout = (RelativeLayout) mHomeGridLayout
					.findViewById(R.id.myprofile_id);
			if (!LoginParser.No_of_Visit.equals("0")
					&& !LoginParser.No_of_Visit.equals("")) {
				((TextView) myProfileLayout.findViewById(R.id.badge))
						.setVisibility(View.VISIBLE);
				((TextView) myProfileLayout.findViewById(R.id.badge))
						.setText(LoginParser.No_of_Visit);
			} else {
				((TextView) myProfileLayout.findViewById(R.id.badge))
						.setVisibility(View.GONE);
			}

			// The pictures tile (myaccount_id) shows access plus request: for example access "2"
			// and request "3" give a badge of 5, and two empty strings give 0, which hides it.
			Integer accessCount = 0;
			if (!LoginParser.access.equals("")) {
				accessCount = Integer.parseInt(LoginParser.access);
			}
			Integer requestCount = 0;
			if (!LoginParser.request.equals("")) {
				requestCount = Integer.parseInt(LoginParser.request);
			}
			Integer total = accessCount + requestCount;

			RelativeLayout myPicturesLayout = (RelativeLayout) mHomeGridLayout
					.findViewById(R.id.myaccount_id);
			if (total > 0) {
				((TextView) myPicturesLayout.findViewById(R.id.badge))
						.setVisibility(View.VISIBLE);
				((TextView) myPicturesLayout.findViewById(R.id.badge))
						.setText(total.toString());
			} else {
				((TextView) myPicturesLayout.findViewById(R.id.badge))
						.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Inner class, so it can reach the popup state of its HomeScreen; it reacts only to
	 * BaseActivity.ACTION_NOTIFY and ignores any other action.
	 */
	public class HomeNotificationReceiver extends BroadcastReceiver {

		public void onReceive(Context ctx, Intent intent) {

			if (intent.getAction().equals(BaseActivity.ACTION_NOTIFY)) {

				if (MyPreferences.hasVibrate) {
					Vibrator vivrator = (Vibrator) ctx
							.getSystemService(Context.VIBRATOR_SERVICE);
					// Vibrates for 2000 ms, that is two seconds, when the vibrate preference is
					// on.
					vivrator.vibrate(2000);
				}

				if (MyPreferences.hasSound) {
					BaseActivity.playSound(ctx);
				}

				try {
					// Any exception from building the popup, such as a malformed message extra, is
					// printed and swallowed so the receiver does not crash.
					showNotificationPopup(ctx, intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Expects the "message" extra in the form "type;text": data[0] picks the icon through
	 * NotificationScreen.getTypeMappedNotificationIcon and data[1] becomes the text, so "x;Hello"
	 * shows the icon for x with Hello. A missing extra or a message without ";" throws, and the
	 * caller catches it.
	 */
	private void showNotificationPopup(final Context ctx, Intent intent)
			throws Exception {

		// Removes any popup already on screen so that only one shows at a time.
		if (pWnd != null && pWnd.isShowing()) {
			try {
				pWnd.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		pWnd = null;

		View contentView = getLayoutInflater().inflate(
				R.layout.popup_layout, null, false);
		// Created non-focusable, so the screen behind it keeps key input.
		pWnd = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);

		// Restarts the refresh schedule: the old timer is cancelled and a new RefreshTasker runs
		// at once and then every minute, so it also runs right after each push.
		if (mRefreshTimer != null) {
			mRefreshTimer.cancel();
		}
		mRefreshTimer = new Timer();
		refreshTasker = new RefreshTasker(this);
		mRefreshTimer.scheduleAtFixedRate(refreshTasker, 0, 60000);

		// Tapping the popup dismisses it and opens NotificationScreen.
		contentView.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				if (pWnd != null) {
					try {

						pWnd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (!((Object) ctx.getClass() instanceof NotificationScreen)) {
					startActivity(new Intent(HomeScreen.this,
							NotificationScreen.class));
				}

			}
		});

		TextView msgView = (TextView) contentView
				.findViewById(R.id.message_text);

		String messg = intent.getStringExtra("message");
		String[] data = messg.split(";");
		ImageView icon = (ImageView) contentView.findViewById(R.id.icon);
		icon.setImageResource(NotificationScreen
				.getTypeMappedNotificationIcon(data[0]));

		msgView.setText(data[1]);

		// Anchored at the bottom of the decor view of this activity's window.
		pWnd.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

		// Auto-dismiss after GVConstants.POP_UP_LENGTH_TIME ms. isShowing is checked because a tap
		// or onPause may already have closed the popup.
		mHandler.postDelayed(new Runnable() {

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

	/**
	 * requestWindowFeature only works before setContentView, which is why onCreate calls this
	 * first.
	 */
	public void setNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Turns off external entity resolution on the given reader where the
	 * parser supports it.
	 */
	private static void disableExternalEntities(XMLReader xr) {
		// setFeature throws SAXNotRecognizedException or SAXNotSupportedException, both subclasses
		// of SAXException, when the reader lacks a feature; if the first call fails the second is
		// skipped, the trace is printed and parsing goes ahead.
		try {
			xr.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			xr.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Runs before anything else is set up, so a session that lost its data finishes at once;
		// the rest of onCreate still runs because finish does not return.
		seizeOnCrash();
		// GCMRegistrar throws if the device lacks push support or the manifest is not set up for
		// it.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);

		final String id1 = GCMRegistrar.getRegistrationId(this);

		// If a registration id already exists, the token is sent on a background thread to keep
		// network work off the main thread; otherwise registration is requested and the id comes
		// back later.
		if (id1 != null && !id1.equals("")) {
			Thread sThread = new Thread() {
				public void run() {
					GVUtilities.sendDeviceToken(HomeScreen.this, id1);
				}
			};
			sThread.start();
		} else {
			GCMRegistrar.register(this, GVConstants.getC2DM_sender());
		}

		// Must come before setContentView below.
		this.setNoTitle();

		isAppRunning = true;

		activityHolder.addElement(this);

		// Finishes every activity left from registration and ignores failures; the vector is
		// cleared a few lines later.
		for (int i = 0; RegistrationActivity.activityHolder.size() > i; i++) {

			try {
				RegistrationActivity.activityHolder.elementAt(i).finish();

			} catch (Exception ex) {
			}

		}
		// Only the language code counts: "fr" selects the French labels and anything else the
		// English ones.
		String locale = Locale.getDefault().getLanguage();
		if (locale.equals("fr")) {
			resultOrder = iconName_fr;

		} else {
			resultOrder = iconName;
		}

		loadStoredLatitudeLongitude();

		RegistrationActivity.activityHolder.removeAllElements();

		// The two layouts differ: in the isYouMe() layout each tile is a RelativeLayout with its
		// own background, and in the other the image sits on an inner ImageButton with id icon.
		// setIcon and the Design_ methods branch on the same check.
		if (GVConstants.isYouMe())
			setContentView(R.layout.homescreenmain);
		else
			setContentView(R.layout.homescreenmain_syrelor);

		GVUtilities.showInfoPop(1001, this);

		// This screen is passed as the listener, so provider and location changes come back to
		// onProviderEnabled, onProviderDisabled and onLocationChanged.
		mGPSTracker = new GPSTracker(this, this);
		isGPSEnabled = mGPSTracker.canGetLocation();

		// Saves the current static coordinates, which are still 0, 0 if no location has arrived
		// yet.
		updateStoredLatitudeLongitude();
		if (!isPromoCheck) {
			checkForPromo();
		}

		// =============================================================================
		// MOOD

		ValuesHolder gvv = new ValuesHolder();
		// Shows the label for the mood id in MyProfile.mood; onResume sets it again in case the
		// mood changed on another screen.
		TextView moodval = (TextView) findViewById(R.id.moodvalue);

		moodval.setText(gvv.getMoodsByID(MyProfile.mood));

		ImageButton dropdown = (ImageButton) findViewById(R.id.dropdown);
		// Opens the mood picker: it shows the full-screen invisibleLayout that catches outside
		// taps and the moodHolder list, and swaps the dropdown button for moodhider. A suspended
		// user only gets the alert.
		dropdown.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("unchecked")
			public void onClick(View v) {
				if (LoginParser.isSuspended) {
					showSuspendedUserAlert();
				} else {
					((RelativeLayout) findViewById(R.id.invisibleLayout))
							.setVisibility(View.VISIBLE);
					moodOn = true;
					((RelativeLayout) findViewById(R.id.moodHolder))
							.setVisibility(View.VISIBLE);

					// In the isYouMe() layout the dropdown becomes INVISIBLE, which keeps its
					// space; in the other it becomes GONE.
					if (GVConstants.isYouMe()) {
						((ImageButton) findViewById(R.id.dropdown))
								.setVisibility(View.INVISIBLE);
					} else {
						((ImageButton) findViewById(R.id.dropdown))
								.setVisibility(View.GONE);
					}

					((ImageButton) findViewById(R.id.moodhider))
							.setVisibility(View.VISIBLE);

					MoodAdapter moodadapter = null;
					ValuesHolder gv = new ValuesHolder();

					// The adapter gets the full mood list and the current mood id; only the row
					// layout depends on the isYouMe() check.
					if (GVConstants.isYouMe())
						moodadapter = new MoodAdapter(HomeScreen.this,
								R.layout.moodlayout, gv
										.getMoodList(ValuesHolder.getMoods()),
								MyProfile.mood);
					else
						moodadapter = new MoodAdapter(HomeScreen.this,
								R.layout.moodlayout_youme, gv
										.getMoodList(ValuesHolder.getMoods()),
								MyProfile.mood);

					ListView moodList = (ListView) findViewById(R.id.moodlist);
					moodList.setAdapter(moodadapter);

					moodList.setOnItemClickListener(new OnItemClickListener() {

						// location indexes straight into ValuesHolder.getMoods(), so the adapter
						// rows must keep that vector's order; the chosen mood's id is stored
						// before the picker closes.
						public void onItemClick(AdapterView<?> parent,
								View view, int location, long id) {
							moodOn = false;
							ValuesHolder gv = new ValuesHolder();
							MyProfile.mood = ((Moods) ValuesHolder.getMoods()
									.elementAt(location)).getId();

							TextView moodval = (TextView) findViewById(R.id.moodvalue);

							moodval.setText(gv
									.getMoodsByID(MyProfile.mood));
							((RelativeLayout) findViewById(R.id.moodHolder))
									.setVisibility(View.INVISIBLE);
							((RelativeLayout) findViewById(R.id.moodHolder))
									.setVisibility(View.GONE);

							((ImageButton) findViewById(R.id.dropdown))
									.setVisibility(View.VISIBLE);
							((ImageButton) findViewById(R.id.moodhider))
									.setVisibility(View.GONE);

							// Sends the new mood on a background thread: the URL from
							// getMoodupdateURL is escaped, fetched and parsed with SimpleParser.
							// Any error is ignored and the stream is closed in finally.
							Thread mThread = new Thread() {
								public void run() {
									String loginUrl = WebApisConstant
											.getMoodupdateURL(HomeScreen.this,
													MyProfile.mood);

									InputStream in = null;
									try {
			            	
												loginUrl = WebApisConstant
														.escapedLoginURL(loginUrl);
	
										URL url = new URL(loginUrl);
										URLConnection att = url
												.openConnection();
										att.connect();
										in = att.getInputStream();
										SAXParserFactory spf = SAXParserFactory
												.newInstance();
										SAXParser sp = spf.newSAXParser();
										XMLReader xr = sp.getXMLReader();
										disableExternalEntities(xr);

										SimpleParser feedHandler = new SimpleParser(
												HomeScreen.this);
										// The parser gets code 2; onSuccess acts on SimpleParser
										// only when the response code is 1.
										feedHandler.code = 2;
										xr
												.setContentHandler(feedHandler);
										xr
												.parse(new InputSource(in));

									} catch (Exception e) {

									} finally {
										GVUtilities.closeQuietly(in);
									}
			            	
			            	
								}
							};

							mThread.start();

						}
					});

				}

			}
		});

		ImageButton moodhide = (ImageButton) findViewById(R.id.moodhider);
		// Closes the mood list and restores the dropdown button; the final state of moodHolder is
		// GONE.
		moodhide.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				((RelativeLayout) findViewById(R.id.moodHolder))
						.setVisibility(View.INVISIBLE);
				((RelativeLayout) findViewById(R.id.moodHolder))
						.setVisibility(View.GONE);

				((ImageButton) findViewById(R.id.dropdown))
						.setVisibility(View.VISIBLE);
				((ImageButton) findViewById(R.id.moodhider))
						.setVisibility(View.GONE);

				moodOn = false;
			}
		});

		RelativeLayout invi = (RelativeLayout) findViewById(R.id.invisibleLayout);
		// Tapping outside the list closes the picker and hides this overlay as well.
		invi.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				((RelativeLayout) findViewById(R.id.invisibleLayout))
						.setVisibility(View.INVISIBLE);
				((RelativeLayout) findViewById(R.id.moodHolder))
						.setVisibility(View.INVISIBLE);
				((RelativeLayout) findViewById(R.id.moodHolder))
						.setVisibility(View.GONE);

				((ImageButton) findViewById(R.id.dropdown))
						.setVisibility(View.VISIBLE);
				((ImageButton) findViewById(R.id.moodhider))
						.setVisibility(View.GONE);

				moodOn = false;

			}
		});

		// =============================================================================

		DesignHomeScreen();
		// The whole logout row is clickable, and so are its icon and text below, and each of them
		// does nothing while the mood picker is open.
		RelativeLayout logout = (RelativeLayout) findViewById(R.id.logout);

		// =============================================================================
		// NOTIFICATIONS BUTTONS

		RelativeLayout notifications = (RelativeLayout) findViewById(R.id.notification);
		// The same listener is attached to the row, its icon and its text, so a tap anywhere on
		// the row acts the same.
		notifications.setOnClickListener(notificationOnClickListener);
		Button nicon = (Button) findViewById(R.id.notiIcon);
		nicon.setOnClickListener(notificationOnClickListener);

		TextView nText = (TextView) findViewById(R.id.buttonText);
		nText.setOnClickListener(notificationOnClickListener);

		// =============================================================================

		// =============================================================================
		// INVITES FRIENDS

		RelativeLayout invite = (RelativeLayout) findViewById(R.id.invitesfrnd);
		// The invite row, icon and text share one listener too.
		invite.setOnClickListener(inviteFriendsOnClickListener);
		Button invicon = (Button) findViewById(R.id.invitesfrndIcon);
		invicon.setOnClickListener(inviteFriendsOnClickListener);

		TextView inviText = (TextView) findViewById(R.id.invitesfrndText);
		inviText.setOnClickListener(inviteFriendsOnClickListener);

		// =============================================================================
		logout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				if(!moodOn)
				{
					
				
					LogOut();
				}

			}
		});

		// Opens the popularity board, but not while the mood picker is open.
		Button liceon = (Button) findViewById(R.id.subscribeIcon);
		liceon.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(!moodOn)
					MyPopularity();
			}
		});

		TextView liceText = (TextView) findViewById(R.id.subscribeText);
		liceText.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(!moodOn)
					MyPopularity();
			}
		});

		Button logouticon = (Button) findViewById(R.id.logoutIcon);
		logouticon.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(!moodOn)
					LogOut();
			}
		});

		TextView logoutText = (TextView) findViewById(R.id.logoutText);
		logoutText.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(!moodOn)
					LogOut();
			}
		});
		
		

	}
	
	@Override
	protected void onDestroy() {
		// Clears the running flag, drops this screen from activityHolder, stops GPS updates and
		// nulls the static tracker, which onLocationChanged then meets as a NullPointerException.
		super.onDestroy();

		isAppRunning=false;
		activityHolder.removeElement(this);
		if (mGPSTracker != null) {
			mGPSTracker.stopUsingGPS();
			mGPSTracker = null;
		}

	}

	/**
	 * Must run after setContentView and after resultOrder is set. It caches mHomeGridLayout, which
	 * setIcon and hRefresh search, and reads the system screen density once for every tile.
	 */
	private void DesignHomeScreen() {

		mHomeGridLayout = (LinearLayout) findViewById(R.id.HomeGrid);

		mScreenDensity = Resources.getSystem().getDisplayMetrics().densityDpi;

		// Set You&Me Logo
		if (GVConstants.isYouMe()) {
			ImageView iv = (ImageView) findViewById(R.id.youme_logo);
			// 120 is DisplayMetrics.DENSITY_LOW: low density gets the ldpi logo, medium gets mdpi
			// and every other density gets hdpi.
			if (mScreenDensity == 120) {
				iv.setBackgroundResource(R.drawable.ldpi_youme_logo);
			} else if (mScreenDensity == DisplayMetrics.DENSITY_MEDIUM) {
				iv.setBackgroundResource(R.drawable.mdpi_youme_logo);
			} else {
				iv.setBackgroundResource(R.drawable.hdpi_youme_logo);
			}
		}

		/**
		 * Initialise the Option and set them to UI
		 * 
		 */
		Design_My_Profile();
		// Each tile takes its label, icon, badge and click listener from its own method; the order
		// of these calls does not affect the result.
		Design_My_MailBox();
		Design_My_Chat();
		Design_My_Search();
		Design_My_Contacts();
		Design_My_AroundMe(); 
		Design_Speed_Dater();
		Design_My_Winks();
		Design_My_Pictures();

	}

	/**
	 * Method to set background resource according to screen density.
	 * 
	 * @param optionId
	 *            : R.id of the option layout to which image is need to set
	 * @param iconResId_ldpi
	 *            R.drawable id for ldpi screens
	 * @param iconResId_mdpi
	 *            R.drawable id for mdpi screens
	 * @param iconResId_hdpi
	 *            R.drawable id for other screens
	 */
	private void setIcon(int optionId, int iconResId_ldpi, int iconResId_mdpi,
			int iconResId_hdpi) {
		
		
		
		// Chooses one of three drawables by density: 120 (low) gives the ldpi one, 160 (medium)
		// the mdpi one, and any other value, for example 240 or 320, the hdpi one. In the
		// isYouMe() layout the tile background is set, otherwise the background of its inner icon
		// ImageButton.
		if (GVConstants.isYouMe()) {
			RelativeLayout iv = (RelativeLayout) mHomeGridLayout
					.findViewById(optionId);
			if (mScreenDensity == 120) {
				iv.setBackgroundResource(iconResId_ldpi);
			} else if (mScreenDensity == DisplayMetrics.DENSITY_MEDIUM) {
				iv.setBackgroundResource(iconResId_mdpi);
			} else {
				iv.setBackgroundResource(iconResId_hdpi);
			}
		} else {
			
			View bgLayout = mHomeGridLayout
			.findViewById(optionId);
			
			ImageButton iv = (ImageButton)bgLayout
					.findViewById(R.id.icon);
			
			if (mScreenDensity == 120) {
				iv.setBackgroundResource(iconResId_ldpi);
			} else if (mScreenDensity == DisplayMetrics.DENSITY_MEDIUM) {
				iv.setBackgroundResource(iconResId_mdpi);
			} else {
				iv.setBackgroundResource(iconResId_hdpi);
			}
		}
	}

	/**
	 * Designing of the My Pictures option. Have to set the All UI And
	 * OnClickListner. Call from DesignHomeScreen().
	 * 
	 */
	private void Design_My_Pictures() {
		// Label index 7; the badge starts hidden and only hRefresh shows the access plus request
		// total.
		RelativeLayout inviteLayout = (RelativeLayout) mHomeGridLayout
				.findViewById(R.id.myaccount_id);
		if (GVConstants.isYouMe()) {
			setIcon(R.id.myaccount_id,
					R.drawable.s_ldpi_mypictures, R.drawable.s_mdpi_mypictures,
					R.drawable.s_hdpi_mypictures);
		}

		else {
			setIcon(R.id.myaccount_id,
					R.drawable.ldpi_mypictures, R.drawable.mdpi_mypictures,
					R.drawable.hdpi_mypictures);
			// Making the inner ImageButton non-clickable lets taps on the icon reach the tile's
			// listener.
			inviteLayout.findViewById(R.id.icon).setClickable(false);
		}
			

		((TextView) inviteLayout.findViewById(R.id.TextView01))
				.setText(resultOrder[7]);
		((TextView) inviteLayout.findViewById(R.id.badge))
				.setVisibility(View.GONE);

		inviteLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (LoginParser.isSuspended) {
					showSuspendedUserAlert();
				} else {

					// MyAlbum is opened with "from" set to the user's own id.
					Intent manageAlbum = new Intent(HomeScreen.this,
							MyAlbum.class);
					manageAlbum.putExtra("from", ConstentMessages.My_Id);
					startActivity(manageAlbum);
				}

			}
		});
	}

	/**
	 * Designing of the My Winks option. Have to set the All UI And
	 * OnClickListner. Call from DesignHomeScreen().
	 * 
	 */
	private void Design_My_Winks() {
		// Also called again from refreshSubscriptionForExpiryDate; each call sets the icon again
		// and replaces the tile's click listener. In the isYouMe() layout both premium branches
		// use the same icon, while the other layout switches between disabled and enabled
		// drawables.
		RelativeLayout winkLayout = (RelativeLayout) mHomeGridLayout
				.findViewById(R.id.mywinks_id);
		if (GVConstants.isYouMe()) {
			if (!RegistrationValues.premiumuser) {
				setIcon(R.id.mywinks_id,
						R.drawable.s_ldpi_mywinks, R.drawable.s_mdpi_mywinks,
						R.drawable.s_hdpi_mywinks);
			} else {
				setIcon(R.id.mywinks_id,
						R.drawable.s_ldpi_mywinks, R.drawable.s_mdpi_mywinks,
						R.drawable.s_hdpi_mywinks);
			}
		} else {
			if (!RegistrationValues.premiumuser) {
				setIcon(R.id.mywinks_id,
						R.drawable.ldpi_mywinks_disabled,
						R.drawable.mdpi_mywinks_disabled,
						R.drawable.hdpi_mywinks_disabled);
			} else {
				setIcon(R.id.mywinks_id,
						R.drawable.ldpi_mywinks_enabled,
						R.drawable.mdpi_mywinks_enabled,
						R.drawable.hdpi_mywinks_enabled);

			}
			
			winkLayout.findViewById(R.id.icon).setClickable(false);
		}
		
		
			

		((TextView) winkLayout.findViewById(R.id.TextView01))
				.setText(resultOrder[5]);

		// Unlike hRefresh, this sets the text without making the badge visible again.
		if (!LoginParser.number_of_winks.equals("0")
				&& !LoginParser.number_of_winks.equals(""))
			((TextView) winkLayout.findViewById(R.id.badge))
					.setText(LoginParser.number_of_winks);
		else
			((TextView) winkLayout.findViewById(R.id.badge))
					.setVisibility(View.GONE);

		winkLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (LoginParser.isSuspended) {
					showSuspendedUserAlert();
				} else {
					// Non-premium users get an analytics event tagged "My Winks" and the premium
					// account alert; GAN_variable records which option led to the alert.
					if (!RegistrationValues.premiumuser) {
						EasyTracker.getTracker().trackEvent(
								GVConstants.GANEvent,
								GVConstants.GAN_Action_Subscription_alert,
								"My Winks",
								GVConstants.GANValue);
						GVConstants.GAN_variable = "My Winks";
						GVUtilities.premiumAccountAlert(HomeScreen.this);
					} else {
						MyWinks.calledfrm = "new";
						startActivity(new Intent(HomeScreen.this,
								MyWinks.class));
					}
				}

			}
		});

	}

	/**
	 * Designing of the Speed Dater option. Have to set the All UI And
	 * OnClickListner. Call from DesignHomeScreen().
	 * 
	 */
	private void Design_Speed_Dater() {
		// Speed Dater uses the invite_id tile and label index 8. The Intent is built once and the
		// same instance is started on every tap.
		RelativeLayout myAccountLayout = (RelativeLayout) mHomeGridLayout
				.findViewById(R.id.invite_id);
		if (GVConstants.isYouMe())
			setIcon(R.id.invite_id,
					R.drawable.s_ldpi_like, R.drawable.s_mdpi_like,
					R.drawable.s_hdpi_like);
		else {
			setIcon(R.id.invite_id,
					R.drawable.ldpi_like, R.drawable.mdpi_like,
					R.drawable.hdpi_like);
			myAccountLayout.findViewById(R.id.icon).setClickable(false);
		}
			

		((TextView) myAccountLayout.findViewById(R.id.TextView01))
				.setText(resultOrder[8]);
		((TextView) myAccountLayout.findViewById(R.id.badge))
				.setVisibility(View.GONE);

		Intent in = new Intent(this, SpeedDater.class);
		in.putExtra("from_popularity", "HOMESCREEN");

		myAccountLayout.setOnClickListener(createOnClickListener(in));
	}

	/**
	 * Designing of the Around Me option. Have to set the All UI And
	 * OnClickListner. Call from DesignHomeScreen().
	 * 
	 */
	private void Design_My_AroundMe() {

		// Label index 0; the click goes through onClickListenerMethod, which shows the suspended
		// alert first.
		RelativeLayout aroundMeLayout = (RelativeLayout) mHomeGridLayout
				.findViewById(R.id.aroundme_id);
		if (GVConstants.isYouMe()) {
			setIcon(R.id.aroundme_id,
					R.drawable.s_ldpi_aroundme, R.drawable.s_mdpi_aroundme,
					R.drawable.s_hdpi_aroundme);
		} else {
			setIcon(R.id.aroundme_id,
					R.drawable.ldpi_aroundme, R.drawable.mdpi_aroundme,
					R.drawable.hdpi_aroundme);
			aroundMeLayout.findViewById(R.id.icon).setClickable(false);
		}
			
		

		((TextView) aroundMeLayout.findViewById(R.id.TextView01))
				.setText(resultOrder[0]);
		((TextView) aroundMeLayout.findViewById(R.id.badge))
				.setVisibility(View.GONE);

		onClickListenerMethod(aroundMeLayout, AroundMe.class);

	}

	/**
	 * Designing of the MyContacts option. Have to set the All UI And
	 * OnClickListner.
	 * 
	 */
	private void Design_My_Contacts() {
		// Label index 3; the badge shows only the OnlineFavo count, so "4" shows 4 and "0" or ""
		// hides it.
		RelativeLayout myContactsLayout = (RelativeLayout) mHomeGridLayout
				.findViewById(R.id.mycontacts_id);
		if (GVConstants.isYouMe()) {
			setIcon(
					R.id.mycontacts_id,
					R.drawable.s_ldpi_mycontacts,
					R.drawable.s_mdpi_mycontacts,
					R.drawable.s_hdpi_mycontacts);
		} else {
			setIcon(R.id.mycontacts_id,
					R.drawable.ldpi_mycontacts,
					R.drawable.mdpi_mycontacts, R.drawable.hdpi_mycontacts);
			myContactsLayout.findViewById(R.id.icon).setClickable(false);
		}
		
		

		((TextView) myContactsLayout.findViewById(R.id.TextView01))
				.setText(resultOrder[3]);

		Integer OnlineFavo = 0;
		Integer OnlineSelection = 0;
		if (!LoginParser.OnlineFavo.equals("")) {
			OnlineFavo = Integer.parseInt(LoginParser.OnlineFavo);
		}
		if (!LoginParser.OnlineSelection.equals("")) {
			OnlineSelection = Integer.parseInt(LoginParser.OnlineSelection);
		}

		Integer total = OnlineFavo;

		RelativeLayout myContactLayout = (RelativeLayout) mHomeGridLayout
				.findViewById(R.id.mycontacts_id);

		if (total > 0) {
			((TextView) myContactLayout.findViewById(R.id.badge))
					.setVisibility(View.VISIBLE);
			((TextView) myContactLayout.findViewById(R.id.badge))
					.setText(total.toString());
		} else {
			((TextView) myContactLayout.findViewById(R.id.badge))
					.setVisibility(View.GONE);
		}

		// Favourites is handled as a special case inside onClickListenerMethod.
		onClickListenerMethod(myContactsLayout, Favourites.class);

	}

	/**
	 * Designing of the Search option. Have to set the All UI And
	 * OnClickListner. Call from DesignHomeScreen().
	 * 
	 */
	private void Design_My_Search() {
		// Label index 4; the badge is always hidden.
		RelativeLayout searchLayout = (RelativeLayout) mHomeGridLayout
				.findViewById(R.id.mysearch_id);
		if (GVConstants.isYouMe())
			setIcon(R.id.mysearch_id,
					R.drawable.s_ldpi_search, R.drawable.s_mdpi_search,
					R.drawable.s_hdpi_search);
		else {
			setIcon(R.id.mysearch_id,
					R.drawable.ldpi_search, R.drawable.mdpi_search,
					R.drawable.hdpi_search);
			searchLayout.findViewById(R.id.icon).setClickable(false);
		}
			
		((TextView) searchLayout.findViewById(R.id.TextView01))
				.setText(resultOrder[4]);
		((TextView) searchLayout.findViewById(R.id.badge))
				.setVisibility(View.GONE);

		onClickListenerMethod(searchLayout, SearchMainActivity.class);

	}

	/**
	 * Designing of the My Chat option. Have to set the All UI And
	 * OnClickListner. Call from DesignHomeScreen().
	 * 
	 */
	private void Design_My_Chat() {

		// Label index 1; the badge uses the same rule as the chat badge in hRefresh.
		RelativeLayout myChatLayout = (RelativeLayout) mHomeGridLayout
				.findViewById(R.id.mychat_id);
		if (GVConstants.isYouMe())
			setIcon(R.id.mychat_id,
					R.drawable.s_ldpi_mychat, R.drawable.s_mdpi_mychat,
					R.drawable.s_hdpi_mychat);
		else {
			setIcon(R.id.mychat_id,
					R.drawable.ldpi_mychat, R.drawable.mdpi_mychat,
					R.drawable.hdpi_mychat);
			myChatLayout.findViewById(R.id.icon).setClickable(false);
		}
			

		((TextView) myChatLayout.findViewById(R.id.TextView01))
				.setText(resultOrder[1]);

		if (!LoginParser.number_of_chat.equals("0")
				&& !LoginParser.number_of_chat.equals(""))
			((TextView) myChatLayout.findViewById(R.id.badge))
					.setText(LoginParser.number_of_chat);
		else
			((TextView) myChatLayout.findViewById(R.id.badge))
					.setVisibility(View.GONE);

		onClickListenerMethod(myChatLayout, MyChat.class);

	}

	/**
	 * Designing of the My Mailbox option. Have to set the All UI And
	 * OnClickListner. Call from DesignHomeScreen().
	 * 
	 */
	private void Design_My_MailBox() {
		// Label index 2; the badge follows the number_of_mails count.
		RelativeLayout mymailLayout = (RelativeLayout) mHomeGridLayout
				.findViewById(R.id.mymailbox_id);

		if (GVConstants.isYouMe())
			setIcon(R.id.mymailbox_id,
					R.drawable.s_ldpi_mymail, R.drawable.s_mdpi_mymail,
					R.drawable.s_hdpi_mymail);
		else {
			setIcon(R.id.mymailbox_id,
					R.drawable.ldpi_mymail, R.drawable.mdpi_mymail,
					R.drawable.hdpi_mymail);
			mymailLayout.findViewById(R.id.icon).setClickable(false);
		}
			
		

		((TextView) mymailLayout.findViewById(R.id.TextView01))
				.setText(resultOrder[2]);

		if (!LoginParser.number_of_mails.equals("0")
				&& !LoginParser.number_of_mails.equals(""))
			((TextView) mymailLayout.findViewById(R.id.badge))
					.setText(LoginParser.number_of_mails);
		else
			((TextView) mymailLayout.findViewById(R.id.badge))
					.setVisibility(View.GONE);

		onClickListenerMethod(mymailLayout, MyMail.class);

	}

	/**
	 * Designing of the My Profile option. Have to set the All UI And
	 * OnClickListner. Call from DesignHomeScreen().
	 * 
	 */
	private void Design_My_Profile() {

		// Label index 6; the badge shows the visit count and a tap opens MyAccount.
		RelativeLayout profileLayout = (RelativeLayout) mHomeGridLayout
				.findViewById(R.id.myprofile_id);
		if (GVConstants.isYouMe()) {
			setIcon(R.id.myprofile_id,
					R.drawable.s_ldpi_myprofile, R.drawable.s_mdpi_myprofile,
					R.drawable.s_hdpi_myprofile);
		} else {
			profileLayout.findViewById(R.id.icon).setClickable(false);
			setIcon(R.id.myprofile_id,
					R.drawable.ldpi_myprofile, R.drawable.mdpi_myprofile,
					R.drawable.hdpi_myprofile);
		}
		
		((TextView) profileLayout.findViewById(R.id.TextView01))
				.setText(resultOrder[6]);

		if (!LoginParser.No_of_Visit.equals("0")
				&& !LoginParser.No_of_Visit.equals(""))
			((TextView) profileLayout.findViewById(R.id.badge))
					.setText(LoginParser.No_of_Visit);
		else
			((TextView) profileLayout.findViewById(R.id.badge))
					.setVisibility(View.GONE);

		onClickListenerMethod(profileLayout, MyAccount.class);

	}

	/**
	 * OnClickListener that start the Activity according Intent
	 * 
	 * @param in
	 *            specific intent for onClick event that pass via method
	 */
	private OnClickListener createOnClickListener(final Intent in) {
		// Starts the same Intent on every click, with no check for a suspended user.
		return new OnClickListener() {

			public void onClick(View v) {
				startActivity(in);
			}
		};
	}

	/**
	 * Asks for confirmation first. On OK a non-cancelable progress dialog appears and
	 * LogoutHandler runs on its own thread; logoutHandler dismisses the dialog when onSuccess gets
	 * SimpleParser with code 1.
	 */
	private void LogOut() {

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				logoutDialog = new ProgressDialog(HomeScreen.this);
				logoutDialog.show();
				logoutDialog.setCancelable(false);
				LogoutHandler logout = new LogoutHandler(HomeScreen.this);
				Thread thread = new Thread(logout);
				thread.start();

			}
		};

		GVUtilities.alertDialogDoubleButton(HomeScreen.this,
				R.string.LOG_OUT_ALERT, R.string.OK, R.string.CANCEL, listener);

	}

	/**
	 * Acts only for requestCode 1; resultCode and data are ignored and the static result strings
	 * are shown.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == request) {
			title.setText(resultTitle);
			title.setVisibility(View.VISIBLE);
			info.setText(resultInfo);
			info.setVisibility(View.VISIBLE);
			extra.setText(resultExtra);
			extra.setVisibility(View.VISIBLE);
		}
	}

	public void MyPopularity() {
		startActivity(new Intent(this, MyPopularityBoard.class));
	}

	public void MoodUpdater(int pos, String Id) {

	}

	/**
	 * Does nothing while ValuesHolder still has countries and BaseActivity.shouldClose is
	 * non-empty. Otherwise it finishes every held activity, printing any failure, and then this
	 * one. It runs from onCreate, onResume and hRefresh.
	 */
	void seizeOnCrash() {

		ValuesHolder gv = new ValuesHolder();
		Vector countryList = gv.getCountryList();
		if (countryList.size() > 0 && BaseActivity.shouldClose.length > 0) {

		} else {
			for (int i = 0; activityHolder.size() > i; i++) {
				try {
					activityHolder.elementAt(i).finish();
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
			finish();
		}

	}

	OnClickListener notificationOnClickListener = new OnClickListener() {

		public void onClick(View v) {
			// The suspended check comes before the moodOn check, so a suspended user gets the
			// alert even while the picker is open.
			if (LoginParser.isSuspended) {
				showSuspendedUserAlert();
			} else if (!moodOn) {
				startActivity(new Intent(HomeScreen.this,
						NotificationScreen.class)); 
			}

		}
	};

	/**
	 * Intent for calling Invite Friends Activity
	 */
	OnClickListener inviteFriendsOnClickListener = new OnClickListener() {

		public void onClick(View v) {
			if (LoginParser.isSuspended) {
				showSuspendedUserAlert();
			} else {
				Intent hlpact1 = new Intent(HomeScreen.this,
						InviteFriends.class);
				startActivity(hlpact1);
			}
		}
	};

	@Override
	protected void onResume() {
		// Pairs with onPause. It checks GPS availability again, trims the file cache, shows the
		// mood label again, checks session data, then registers the receiver and starts the
		// refresh timer.
		super.onResume();

		if (mGPSTracker != null) {
			isGPSEnabled = mGPSTracker.canGetLocation();
		}
		handleFileCache();
		TextView moodval = (TextView) findViewById(R.id.moodvalue);

		ValuesHolder gvv = new ValuesHolder();
		moodval.setText(gvv.getMoodsByID((MyProfile.mood)));

		seizeOnCrash();
		onForeGround = true;
		registerReceiver(notifReceiver, new IntentFilter(
				BaseActivity.ACTION_NOTIFY));

		// A new Timer is needed each time because a cancelled Timer cannot be scheduled again.
		mRefreshTimer = new Timer();
		refreshTasker = new RefreshTasker(this);
		mRefreshTimer.scheduleAtFixedRate(refreshTasker, 0, 60000);

	}

	@Override
	protected void onPause() {
		// Dismisses the popup, stops the refresh task and timer and unregisters the receiver.
		// refreshTasker is never null here because onResume always runs before onPause.
		super.onPause();

		onForeGround = false;

		if (pWnd != null && pWnd.isShowing()) {
			try {

				pWnd.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		refreshTasker.cancel();
		
		mRefreshTimer.cancel();
		mRefreshTimer.purge();

		unregisterReceiver(notifReceiver);

	}

	/**
	 * Sends the current location to the GeoLoc web API on a background
	 * thread.
	 */
	private void sendAndUpdateGeoLocInfo() {

		// The URL from getGeoLocationURL is built on the worker thread; any error is ignored and
		// the stream is closed in finally. GeoLocParser records success.
		Thread mThread = new Thread() {
			public void run() {

				InputStream in = null;
				try {
					String loginUrl = WebApisConstant
							.getGeoLocationURL(HomeScreen.this);

					loginUrl = WebApisConstant.escapedLoginURL(loginUrl);
					URL url = new URL(loginUrl);
					URLConnection att = url.openConnection();
					att.connect();
					in = att.getInputStream();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					disableExternalEntities(xr);

					/*
					 * Create a new ContentHandler and apply it to the
					 * XML-Reader
					 */
					GeoLocParser feedHandler = new GeoLocParser();
					xr.setContentHandler(feedHandler);

					/* Parse the xml-data from our URL. */
					xr.parse(new InputSource(in));
					/*
					 * Parsing has finished.
					 */

				} catch (Exception e) {

				} finally {
					GVUtilities.closeQuietly(in);
				}

			}
		};

		mThread.start();

	}

	/**
	 * Class to handle the XML response of the GeoLoc web API.
	 * 
	 */
	public class GeoLocParser extends DefaultHandler {
		String tag = "";
		String status = "";

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			this.tag = localName;

		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);

			if (tag.equals("retour"))
				status = new String(ch, start, length);

		}

		@Override
		public void endDocument() throws SAXException {
			super.endDocument();

			// Only a status exactly equal to "OK" marks the location as sent and increments the
			// shared counter.
			if (status.equals("OK")) {
				hasGeoLocSent = true;
				GeoLocSent++;
			}

			runOnUiThread(new Runnable() {
				public void run() {

				}
			});

		}
	}

	/**
	 * Works only with an SD card. An existing cache folder whose stored date is more than
	 * 172800000 ms old (2 × 24 × 3600 × 1000, two days) has its direct files deleted and the date
	 * reset. A missing date reads as 0, so the first check always clears. A missing folder is
	 * created, and its date is stored only if mkdir succeeds.
	 */
	void handleFileCache() {

		SharedPreferences myPreferences = getSharedPreferences(
				"mySharedPreferences", Context.MODE_PRIVATE);
		File file = new File(GVConstants.getCacheName());

		if (GVUtilities.isSdCardPresent()) {
			if (file.exists()) {
				long storedDate = myPreferences.getLong("FOLDER_DATE", 0);
				Calendar calDate = Calendar.getInstance();
				long currentDate = calDate.getTimeInMillis();
				// Clear the cache once it is older than two days
				if ((currentDate - storedDate) > 172800000L) {
					File[] folder = file.listFiles();
					// listFiles returns null when the path is not a directory or cannot be read;
					// the date is then left as it was, so the next resume tries again.
					if (folder != null) {
						for (File fl : folder) {
							fl.delete();
						}
						SharedPreferences.Editor editor = myPreferences.edit();
						editor.putLong("FOLDER_DATE", calDate.getTimeInMillis());
						editor.commit();
					}
				}
			} else {
				if (file.mkdir()) {
					SharedPreferences.Editor editor = myPreferences.edit();
					editor.putLong("FOLDER_DATE", Calendar.getInstance()
							.getTimeInMillis());
					editor.commit();
				}
			}

		}

	}

	/**
	 * Mechanize Parser call to Check For Promo webapi
	 * 
	 */
	public void checkForPromo() {
		// Premium users and users who have already seen the offer skip the check entirely.
		if (RegistrationValues.premiumuser || hasSeenFreeSubscriptionOffer) {
			return;
		}
		Thread mThread = new Thread() {
			public void run() {

				try {
					isPromoCheck = true;

					// A per-user flag under the key My_Id + "launched" in the "appLaunched"
					// preferences limits the promo check to one successful run per user id.
					SharedPreferences myPreferences = getSharedPreferences(
							"appLaunched", Context.MODE_PRIVATE);
					boolean hasLaunchedForUser = myPreferences.getBoolean(
							ConstentMessages.My_Id + "launched", false);

					if (!hasLaunchedForUser) {

						String loginUrl = WebApisConstant.getPromoCheckURL(
								HomeScreen.this, latitude, longitude);

						loginUrl = WebApisConstant.escapedLoginURL(loginUrl);
						URL url = new URL(loginUrl);
						URLConnection att = url.openConnection();
						att.connect();
						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						disableExternalEntities(xr);

						/*
						 * Create a new ContentHandler and apply it to the
						 * XML-Reader
						 */
						PromoCheckParser feedHandler = new PromoCheckParser(
								HomeScreen.this);
						xr.setContentHandler(feedHandler);

						/* Parse the xml-data from our URL. */
						xr.parse(new InputSource(url.openStream()));
						/*
						 * Parsing has finished.
						 */

						SharedPreferences.Editor editor = myPreferences.edit();
						editor
								.putBoolean(ConstentMessages.My_Id + "launched", true);
						editor.commit();
					}
				} catch (Exception e) {
					isPromoCheck = false;
					e.printStackTrace();
				}

			}
		};

		mThread.start();
	}

	/**
	 * Mechanize Parser call to offer free subscription webapi
	 * 
	 */
	public void offerFreeSubscription() {// ==================================================================
		// OFFER FREE SUBSCRIPTION

		Thread mThread = new Thread() {
			public void run() {

				try {
					String loginUrl = WebApisConstant.getPromoOfferURL(
							HomeScreen.this, latitude, longitude,
							PromoCheckParser.promo_code);
					loginUrl = WebApisConstant.escapedLoginURL(loginUrl);
					URL url = new URL(loginUrl);
					URLConnection att = url.openConnection();
					att.connect();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					disableExternalEntities(xr);

					/*
					 * Create a new ContentHandler and apply it to the
					 * XML-Reader
					 */
					PromoOfferParser feedHandler = new PromoOfferParser(
							HomeScreen.this);
					xr.setContentHandler(feedHandler);

					/* Parse the xml-data from our URL. */
					xr.parse(new InputSource(url.openStream()));
					/*
					 * Parsing has finished.
					 */

				} catch (Exception e) {

				}

			}
		};

		mThread.start();
	}

	public void showFreeSubscriptionAlert() {// ==================================================================
		// SHOW ALERT FOR FREE SUBSCRIPTION
		String title = getResources().getString(R.string.FREE_SUBSCRIPTION_TITLE);
		String msg = getResources().getString(R.string.FREE_SUBSCRIPTION_MSG);
		String cancelButton = getResources().getString(
				R.string.FREE_SUBSCRIPTION_CANCEL);

		// Remember that the offer has been shown
		hasSeenFreeSubscriptionOffer = true;
		try {
			Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title);
			builder
					.setMessage(msg)
					.setCancelable(false)
					.setPositiveButton(R.string.OK,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									Intent newIntent = new Intent(
											HomeScreen.this, InviteFriends.class);
									startActivity(newIntent);
									offerFreeSubscription();
								}
							});

			// Swallowing the back key, together with setCancelable(false), leaves OK as the only
			// way to close the dialog.
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					}
					return false;
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Method will update the UI for new subscription date
	 */
	void refreshSubscriptionForExpiryDate(String expiryDate) {// =========================================
		// CHANGES TO BE REFLECTED ON SUBSCRIPTION DETAIL
		int receivedYear, receivedDate, receivedMonth;
		// Format : “2010-12-20 16:28:21”
		// ex- 0000-00-00 00:00:00
		String[] dateAndTime = expiryDate.split(" ");
		String[] date = dateAndTime[0].split("-");

		receivedYear = Integer.parseInt(date[0]);
		receivedDate = Integer.parseInt(date[2]);
		receivedMonth = Integer.parseInt(date[1]);

		if (receivedDate == 0 && receivedMonth == 0 && receivedYear == 0) {
			RegistrationValues.premiumuser = false;
		} else {
			RegistrationValues.premiumuser = true;
			Design_My_Winks();
		}

	}

	/**
	 * Routes results by parser class name: BadgeParser refreshes the badges, PromoCheckParser with
	 * code 1 may show the offer, PromoOfferParser sends its expiry date, and SimpleParser with
	 * code 1 completes logout. Other names are ignored, and each result goes through a Handler so
	 * views are touched only on the main thread.
	 */
	public void onSuccess(String className, int resposeCode, Object response) {

		if (className.equals("BadgeParser")) {
			hRefresh.sendEmptyMessage(0);
		} else if (className.equals("PromoCheckParser")) {
			if (resposeCode == 1) {
				promoCheckHandler.sendEmptyMessage(400);
			}
		} else if (className.equals("PromoOfferParser")) {

			Message msg = new Message();
			// PromoOfferParser.expiryDate is read here, so the message carries the value present
			// when onSuccess is called.
			msg.obj = PromoOfferParser.expiryDate;
			promoOfferHandler.sendMessage(msg);

		} else if (className.equals("SimpleParser")) {
			if (resposeCode == 1) {
				logoutHandler.sendEmptyMessage(0);
			}
		}

	}

	/**
	 * Handler to show Free subscription Confirmation Dialog.
	 */
	Handler promoCheckHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Skips the offer when the screen is not in front; the check is not repeated later,
			// because the per-user flag is already saved.
			if (!onForeGround) {
				return;
			}

			if (!hasSeenFreeSubscriptionOffer) {
				showFreeSubscriptionAlert();
			}

		}
	};

	/**
	 * Handler to refresh subscription after Applying Promo Code.
	 */
	Handler promoOfferHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// The message object must be the expiry string that onSuccess attached.
			String expiry = (String) msg.obj;

			refreshSubscriptionForExpiryDate(expiry);
			return;
		}
	};

	void loadStoredLatitudeLongitude() {

		SharedPreferences app_preferences = PreferenceManager
				.getDefaultSharedPreferences(this);

	}

	/**
	 * Stores the current latitude and longitude in the default preferences.
	 */
	void updateStoredLatitudeLongitude() {

		try {
			SharedPreferences app_preferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = app_preferences.edit();
			// Stored as floats, so some of the precision of the double coordinates is lost.
			editor.putFloat("latitude_stored", (float) latitude);
			editor.putFloat("longitude_stored", (float) longitude);
			editor.commit();
		} catch (Exception e) {
			Log.e("updateStoredLatitudeLongitude",
					"An error occured during saving latitude and longitude");
			e.printStackTrace();
		}

	}

	

	public void onFailure(String className, int resposeCode, Object response) {

	}

	@Override
	public void sessionExpired() {
		// Passed on to expiryhandler so the dialog is built on the main thread.
		expiryhandler.sendEmptyMessage(0);
	}

	public Handler expiryhandler = new Handler() {

		public void handleMessage(Message msgs) {
			super.handleMessage(msgs);
			// If the screen is not running or not in front, the expiry is dropped and no dialog
			// appears. If the window is no longer valid, show throws and a short toast appears
			// instead.
			if (isAppRunning && onForeGround) {
				try {
					Builder builder = new AlertDialog.Builder(HomeScreen.this);
					builder
							.setMessage(
									getString(R.string.SESSION_EXPIRE_MESSAGE))
							.setPositiveButton(getString(R.string.OK),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
											HandleExpire();
										}
									});
					AlertDialog dialog = builder.create();
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(HomeScreen.this,
							"HomeScreenActivity:BadToken:Session",
							Toast.LENGTH_SHORT).show();
				}
			}

		}
	};

	/**
	 * Ends the InviteFriends session if it is valid, deletes the saved login, finishes every held
	 * activity including this one, then opens LoginActivity.
	 */
	public void HandleExpire() {
		Intent intent = new Intent(this, LoginActivity.class);
		// Clear all stored info
		if (InviteFriends.face != null) {
			if (InviteFriends.face.isSessionValid()) {
				InviteFriends.mAsyncRunner.logout(getBaseContext(),
						new ShowFriend().new SampleRequestListener());
			}
		}

		AutoLoginSupport supporter = new AutoLoginSupport(this);
		supporter.deleteLoginInfo();

		for (Activity pendingActivity : activityHolder) {
			pendingActivity.finish();
		}
		startActivity(intent);

		finish();
	}

	public void setLastDownlodedId(String val) {
		// Uses a preferences file named after the app_name string; logout stores an empty LAST_ID.
		SharedPreferences prefs = getSharedPreferences(getResources()
				.getString(R.string.app_name), MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("LAST_ID", val);
		editor.commit();

	}

	/**
	 * Method to set onClickListener for Each option of HomeScreen Activity
	 * 
	 * @param layout
	 *            whose onclickListener set
	 * @param targetClass
	 *            Class which need to call on onClick event
	 */
	private void onClickListenerMethod(RelativeLayout layout,
			final Class targetClass) {

		// Favourites is detected by comparing full class names, and it gets the "from_popularity"
		// extra and Favourites.current = "fav"; every other target is started with a plain Intent.
		// A suspended user only sees the alert.
		OnClickListener myContactsOnClickListener = new OnClickListener() {

			public void onClick(View v) {
				if (LoginParser.isSuspended) {
					showSuspendedUserAlert();
				} else if (targetClass.getName().equalsIgnoreCase(
						"com.BelviTro.android.Favourites")) {
					Intent intent = new Intent(HomeScreen.this,
							Favourites.class);
					intent.putExtra("from_popularity", "HOMESCREEN");
					Favourites.current = "fav";
					startActivity(intent);
				} else {
					startActivity(new Intent(HomeScreen.this, targetClass));
				}

			}
		};
		layout.setOnClickListener(myContactsOnClickListener);

	}

	void showSuspendedUserAlert() {
		Builder builder = new AlertDialog.Builder(this);
		// Not cancelable: the CONTACT_US button opens Contact, and CANCEL closes the dialog.
		builder
				.setMessage(R.string.SUSPENDED_ALERT_BODY)
				.setCancelable(false)
				.setTitle(R.string.SUSPENDED_ALERT_TITLE)
				.setNegativeButton(R.string.CONTACT_US,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								startActivity(new Intent(HomeScreen.this,
										Contact.class));
							}
						})
				.setPositiveButton(R.string.CANCEL,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Handler that clears the session data and returns to the login screen
	 * once the logout request has succeeded.
	 * 
	 */
	public Handler logoutHandler = new Handler() {

		public void handleMessage(Message msgs) {
			// The dialog is dismissed and push registration dropped only if the progress dialog is
			// still showing. The clean-up below always runs: it clears the Speed Dater profiles,
			// ends the InviteFriends session, empties LAST_ID, deletes the saved login and
			// finishes every held activity before LoginActivity opens.
			if (logoutDialog != null && logoutDialog.isShowing()) {
				try {
					logoutDialog.dismiss();
					GCMRegistrar.unregister(HomeScreen.this);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (SpeedDater.mSpeedDatersProfiles != null)
				SpeedDater.mSpeedDatersProfiles.removeAllElements();

			if (InviteFriends.face != null) {
				if (InviteFriends.face.isSessionValid()) {

					InviteFriends.mAsyncRunner
							.logout(
									getBaseContext(),
									new ShowFriend().new SampleRequestListener());

				}
			}

			setLastDownlodedId("");

			AutoLoginSupport supporter = new AutoLoginSupport(HomeScreen.this);
			supporter.deleteLoginInfo();
			for (Activity pendingActivity : activityHolder) {
				pendingActivity.finish();
			}

			startActivity(new Intent(HomeScreen.this, LoginActivity.class));
			finish();

		}
	};

	public void onProviderEnabled() {

		// The old tracker is stopped before the new one is created, so only one tracker sends
		// callbacks. Then the new position is stored and passed to the promo check and the
		// location upload.
		isGPSEnabled = true;

		// The old tracker is stopped and replaced by a new one that reports to this screen.
		if (mGPSTracker != null) {
			mGPSTracker.stopUsingGPS();
		}
		mGPSTracker = new GPSTracker(HomeScreen.this, HomeScreen.this);
		latitude = mGPSTracker.getLatitude();
		longitude = mGPSTracker.getLongitude();

		updateStoredLatitudeLongitude();
		if (!isPromoCheck) {
			checkForPromo();
		}
		sendAndUpdateGeoLocInfo();
	}

	public void onProviderDisabled() {
		// Only the flag changes; the last latitude and longitude are kept.
		isGPSEnabled = false;

	}

	public void onLocationChanged() {

		// After onDestroy has nulled mGPSTracker, a late callback throws NullPointerException
		// here, which is caught and printed.
		try {
			latitude = mGPSTracker.getLatitude();
			longitude = mGPSTracker.getLongitude();

			updateStoredLatitudeLongitude();
			if (!isPromoCheck) {
				checkForPromo();
			}
			sendAndUpdateGeoLocInfo();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
