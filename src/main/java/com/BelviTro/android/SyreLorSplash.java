/*
 * Splash screen that resets the app's shared session data, checks connectivity and server status,
 * then loads a cached or freshly downloaded parameter XML file before logging in and moving on to
 * the home screen. On each resume, startSyrelor sends the "parametres" request from a background
 * thread, with the cached version held in counter; that file is parsed by a ParameterHandler
 * thread. When ParameterParserHandler receives a message it either starts a parse of the cached
 * file or stores counter, then calls performLoginAction. Login progress arrives through onSuccess
 * as a chain of named steps (login, user info, profile, optional female parameters), each starting
 * the next thread, and it ends in successhandler opening HomeScreen. A separate "ad_request"
 * result can show an image or interstitial ad, and timers later remove or refresh it.
 */
package com.BelviTro.android;

import DataHolder.AdHolder;
import DataHolder.CacheClear;
import DataHolder.FavouritesUsers;
import DataHolder.MailHolder;
import DataHolder.ValuesHolder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.AdUtilities;
import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.Utility.GPSTracker;
import com.BelviTro.Utility.GVUtilities;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.google.android.apps.analytics.easytracking.TrackedActivity;

import content.ChatListHolder;
import content.ConstentMessages;
import content.ConversationHolder;
import content.SearchResultHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import parsers.LoginParser;

import prilaRex.CallUserInfoDownloader;
import prilaRex.FemaleParameterParseHandler;
import prilaRex.HandleUserProfile;
import prilaRex.LoginHandler;
import prilaRex.ParameterHandler;
import prilaRex.WebApisConstant;

public class SyreLorSplash extends TrackedActivity implements ParserResponseListener,
		AdListener {

	/**
	 * Static, so it is shared across instances; ParameterParserHandler parses it but does not use
	 * the result.
	 */
	public static String Version_NAME = "";
	/**
	 * When true, callUiThread rebuilds the cached parameter file even though counter is non-zero,
	 * and ParameterParserHandler skips the cache branch and stores counter as 0.
	 */
	public static boolean UpdatingParameter = false;
	AdHolder adHolder;
	private InterstitialAd interstitial;
	Timer timer;
	GPSTracker gps;

	/**
	 * Set once a parse of the cached file has been started, so the next ParameterParserHandler
	 * message skips that branch and goes on to login.
	 */
	public boolean readingFromCache = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdUtilities.adRequest(SyreLorSplash.this, "splash");
		ConstentMessages.gender = true;

		// GVConstants.isYouMe picks between the two splash layouts.
		if (GVConstants.isYouMe()) {
			setContentView(R.layout.splash);
		} else {
			setContentView(R.layout.splash_syrelor);
		}
		loadUserPreference();
		// Reset Login Data
		LoginParser.No_of_Visit = "";
		LoginParser.Notification = "";
		LoginParser.Fav = "";
		LoginParser.number_of_chat = "";
		LoginParser.number_of_mails = "";
		LoginParser.number_of_winks = "";
		LoginParser.OnlineFavo = "";
		LoginParser.OnlineSelection = "";
		LoginParser.access = "";
		LoginParser.request = "";

		// End of Login Data

		MailHolder.received.removeAllElements();
		MailHolder.replied.removeAllElements();
		MailHolder.sender.removeAllElements();
		MailHolder.sent.removeAllElements();
		
		// These holders are reached through their class names, so they are static and outlive
		// earlier sessions in the same process; emptying them keeps a new login from showing lists
		// left by an earlier one.
		MyMail.received.removeAllElements();
		MyMail.replied.removeAllElements();
		MyMail.sent.removeAllElements();

		FavouritesUsers.myFavourites.removeAllElements();
		FavouritesUsers.mySelection.removeAllElements();

		FavouritesUsers.myBlacklsit.removeAllElements();
		FavouritesUsers.myinthrFavourites.removeAllElements();

		Favourites.favourites.removeAllElements();
		Favourites.blacklist.removeAllElements();
		Favourites.inthrFav.removeAllElements();

		ChatListHolder.senderaroundme.removeAllElements();
		ConversationHolder.conversation.removeAllElements();

		SearchResultHolder.search.removeAllElements();

		SpeedDater.mSpeedDatersProfiles.removeAllElements();

		new CacheClear().ClearCache();
		ValuesHolder.CallReset(false);

		SharedPreferences app_preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		try {
			// counter is the parameter version stored from an earlier run, and 0 means no usable
			// cache, so a failed read falls back to 0.
			counter = app_preferences.getInt("counter", 0);
		} catch (Exception e) {
			counter = 0;
		}

		// Without the parameter file on disk the stored version is meaningless, so counter is
		// forced to 0, which makes callUiThread download and cache a fresh copy.
		if (false == isParameterFileExists()) {
			counter = 0;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getTracker().trackEvent(GVConstants.GANEvent, "Launch Android",
				"Login Page", GVConstants.GANValue);
	}

	public void setNoTitle() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so the status check and parameter request
		// repeat whenever the activity returns to the foreground.
		startSyrelor();
		gps = new GPSTracker(this, null);
		// Copies the tracker's current position into HomeScreen's static fields before any login
		// has finished.
		HomeScreen.latitude = gps.getLatitude();
		HomeScreen.longitude = gps.getLongitude();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only drops this activity's reference; onResume creates a new tracker each time.
		gps = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		gps = null;
	}

	/**
	 * Returns false when there is no active network (null info) and true when it is connected or
	 * still connecting.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}

		return false;
	}

	/**
	 * Runs on the UI thread through onFailure, because building and showing a dialog must not
	 * happen on the worker threads that report errors.
	 */
	public Handler loginFailed = new Handler() {
		public void handleMessage(Message msg) {
			String close_btn_string = null;
			AlertDialog.Builder alert1 = new AlertDialog.Builder(
					SyreLorSplash.this);
			String alert_title;
			String alert_message;

			// An empty error_id gives the generic failure message, and any other value gives the
			// suspension message.
			if (LoginParser.error_id.equals("")) {

				alert_title = getString(R.string.LOGIN_FAILED_TITLE);
				alert_message = getString(R.string.LOGIN_FAILED_VALUE);

			} else {

				alert_title = getString(R.string.LOGIN_FAILED_TITLE);
				alert_message = getString(R.string.LOGIN_FAIL_DUE_TO_SUSPENSION);
				close_btn_string = getString(R.string.CLOSE_BUTTON);

			}

			alert1.setTitle(alert_title);
			alert1.setMessage(alert_message);

			final AlertDialog dialog = alert1.create();
			// The single OK button always ends this activity and sends the user to the manual
			// LoginActivity.
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
							Intent intent = new Intent(SyreLorSplash.this,
									LoginActivity.class);
							intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
							startActivity(intent);
							finish();

						}
					});
			dialog.show();

		}
	};

	public void loadUserPreference() {

		boolean isMiles;

		// Get Values From application preferences
		SharedPreferences myPreferences = getSharedPreferences(
				"mySharedPreferences", MODE_PRIVATE);
		String lang = Locale.getDefault().getLanguage();

		// The default distance unit depends on the device language: French defaults to not using
		// miles, and every other language defaults to miles, unless a value was saved.
		if (lang.equalsIgnoreCase("fr"))
			isMiles = myPreferences.getBoolean("isMiles", false);
		else
			isMiles = myPreferences.getBoolean("isMiles", true);

		boolean hasSound = myPreferences.getBoolean("hasSound", true);
		boolean hasVibrate = myPreferences.getBoolean("hasVibrate", true);

		MyPreferences.isMiles = isMiles;
		MyPreferences.hasSound = hasSound;
		MyPreferences.hasVibrate = hasVibrate;
	}

	private void performLoginAction() {

		AutoLoginSupport supporter = new AutoLoginSupport(SyreLorSplash.this);

		// When AutoLoginSupport reports a saved login, a background LoginHandler logs in with
		// ConstentMessages.LoginName and MyPassword, and its result comes back through onSuccess
		// or onFailure.
		boolean loginexist = supporter.getlogin();

		if (loginexist) {
			LoginHandler handler = new LoginHandler(ConstentMessages.LoginName,
					ConstentMessages.MyPassword, this);
			Thread thread = new Thread(handler);
			thread.start();
		} else {
			Intent intent = new Intent(SyreLorSplash.this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Without a network only the internet alert is shown, and nothing else in the startup chain
	 * runs.
	 */
	private void startSyrelor() {



		try {
			boolean connected = isOnline();
			if (connected) {
				// The server status check runs in parallel with the parameter request below, so
				// the two are not ordered.
				new Thread() {
					JSONObject jObject = null;

					String status;
					String err_msg;

					public void run() {
						try {

							jObject = getJSONfromURL("http://www.server-status.example/app/androidcheckserverstatus.php");

							if (jObject != null) {
								status = jObject.getString("Status");
								err_msg = jObject.getString("ErrorMessage");
								runOnUiThread(new Runnable() {
									@Override
									public void run() {

										// The alert appears only when Status equals "10001" and an
										// error message was returned; any other status shows
										// nothing.
										if (status.equals("10001")
												&& err_msg != null)
											GVUtilities.alertDialogSingleButton(
													SyreLorSplash.this, err_msg);

									}
								});
							}

						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}.start();

				callUiThread thread = new callUiThread();
				Thread ui = new Thread(thread);
				ui.start();

			} else {
				GVUtilities
						.alertDialogSingleButton(this, R.string.INTERNET_ALERT);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Runs on a plain background thread even though its name says UI, so network work stays off
	 * the main thread.
	 */
	class callUiThread implements Runnable {

		@Override
		public void run() {

			String userinfo = WebApisConstant.getURLWithCredentialsForContext(
					getApplicationContext(), "parametres");
			// Appends an XML payload to the credential URL, giving today's date, the cached
			// version counter (for example 0 on first run or 3 after a cached version 3) and
			// info_id 1.
			userinfo += "<infos><action><![CDATA[parametres]]></action><info><date><![CDATA["
					+ WebApisConstant.currentDate()
					+ "]]></date><version><![CDATA["
					+ counter
					+ "]]></version><info_id><![CDATA[1]]></info_id></info> </infos>";
			// For French devices every "en-US" in the URL becomes "fr-FR", so the server returns
			// the French parameters, which match the Syrelor_fr.xml cache name.
			if (Locale.getDefault().getLanguage().equals("fr")) {
				userinfo = userinfo.replaceAll("en-US", "fr-FR");
			}

			userinfo = WebApisConstant.escapedLoginURL(userinfo);

			try {
				URL url = new URL(userinfo);
				URLConnection urlconnect = url.openConnection();
				// 120000 ms is a two-minute connect timeout; the read itself has no limit set.
				urlconnect.setConnectTimeout(120000);
				InputStream urlInputstream = urlconnect.getInputStream();
				InputStream parameterfileinputStream = null;

				// The file is deleted first because openParameterStream returns an existing file
				// and ignores the network stream; only when the file is missing does it copy the
				// response to disk.
				if ((0 == counter) || (UpdatingParameter)) {
					if (isParameterFileExists()) {
						deleteParameterFiles();
					}
					parameterfileinputStream = openParameterStream(urlInputstream);
				} else {
					// With a non-zero counter the response is parsed straight from the network and
					// is not written to the cache file.
					parameterfileinputStream = urlInputstream;
				}

				// A null stream means the copy to disk failed, and then no parse is started, so
				// ParameterParserHandler is never reached from this path.
				if (null != parameterfileinputStream) {

					ParameterHandler handler = new ParameterHandler(
							SyreLorSplash.this, parameterfileinputStream);
					Thread parameterthread = new Thread(handler);
					parameterthread.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// removeAd runs after the default back handling, so an image ad still goes to the home
		// screen and an interstitial goes there only if it is not already open.
		super.onBackPressed();
		removeAd();
	}

	/**
	 * The first message with a non-zero counter (and no update under way) starts a parse of the
	 * cached file and returns, so login waits for the second message; with counter 0 or
	 * UpdatingParameter it stores counter 0 and logs in at once.
	 */
	public Handler ParameterParserHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Create/Get persistent storage
			SharedPreferences app_preferences = PreferenceManager
					.getDefaultSharedPreferences(SyreLorSplash.this);

			try {
				Integer.parseInt(Version_NAME);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!UpdatingParameter && (0 != counter)) {
				if (false == readingFromCache) {
					// This is always true inside the counter-non-zero branch unless counter is
					// negative, so the request code below it runs only for negative counters.
					if (0 <= counter) {
						InputStream parameterfileinputStream = openParameterStream(null);
						ParameterHandler handler = new ParameterHandler(
								SyreLorSplash.this, parameterfileinputStream);
						Thread parameterthread = new Thread(handler);
						parameterthread.start();
						readingFromCache = true;
						return;
					}

					// Same request as callUiThread but with version 0, asking the server for the
					// full parameter set.
					String loginURL = WebApisConstant
							.getURLWithCredentialsForContext(
									getApplicationContext(), "parametres");

					loginURL = loginURL
							+ "<infos><action><![CDATA[parametres]]></action><info><date><![CDATA["
							+ WebApisConstant.currentDate()
							+ "]]></date><version><![CDATA[0]]></version><info_id><![CDATA[1]]></info_id></info> </infos>";

					loginURL = WebApisConstant.escapedLoginURL(loginURL);

					final String loginUrl2 = loginURL;
					Thread thread = new Thread() {
						public void run() {
							try {
								URL url = new URL(loginUrl2);
								URLConnection urlconnect = url.openConnection();
								urlconnect.setConnectTimeout(120000);
								InputStream urlInputstream = urlconnect
										.getInputStream();
								InputStream parameterfileinputStream = null;
								parameterfileinputStream = openParameterStream(urlInputstream);
								// Setting counter to 0 and UpdatingParameter to true before the
								// parse makes the next ParameterParserHandler message take the
								// store-and-login branch instead of reading the cache again.
								if (0 != counter) {
									counter = 0;
									UpdatingParameter = true;
									ParameterHandler handler = new ParameterHandler(
											SyreLorSplash.this,
											parameterfileinputStream);
									Thread parameterthread = new Thread(handler);
									parameterthread.start();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					thread.start();
				}
			} else {
				// Whatever the value of counter, this branch stores 0 under "counter".
				SharedPreferences.Editor edit = app_preferences.edit();
				try {
					edit.putInt("counter", 0);
				} catch (Exception e) {
					edit.putInt("counter", 0);
				}
				edit.commit();
			}

			// Reached after the cache was read (readingFromCache true), after the counter was
			// stored, or after the negative-counter refresh thread was started.
			performLoginAction();

		}
	};

	/**
	 * finish removes the splash from the back stack, so Back from HomeScreen does not return here.
	 */
	public void gotoHomescreen() {

		Intent intent = new Intent(this, HomeScreen.class);
		startActivity(intent);
		finish();
	}

	/**
	 * The file name depends on language, Syrelor_fr.xml or Syrelor_en.xml, and the file sits in
	 * external storage when an SD card is present and in private app storage otherwise; the other
	 * two file helpers follow the same rule.
	 */
	private void deleteParameterFiles() {
		File parametersFile = null;

		String strParameterFileName = "";

		if (Locale.getDefault().getLanguage().equals("fr")) {
			strParameterFileName = "Syrelor_fr.xml";
		} else {
			strParameterFileName = "Syrelor_en.xml";
		}
		if (GVUtilities.isSdCardPresent()) {
			String strParamPath = GVUtilities.getExternalFilePath(this,
					strParameterFileName);
			parametersFile = new File(strParamPath);
			// isFile guards the delete, so a missing file or a directory at that path is left
			// alone.
			if (parametersFile.isFile()) {
				parametersFile.delete();
			}
		} else {
			deleteFile(strParameterFileName);
		}
	}

	private boolean isParameterFileExists() {
		File parametersFile = null;
		String strParameterFileName = "";

		if (Locale.getDefault().getLanguage().equals("fr")) {
			strParameterFileName = "Syrelor_fr.xml";
		} else {
			strParameterFileName = "Syrelor_en.xml";
		}
		if (GVUtilities.isSdCardPresent()) {
			String strParamPath = GVUtilities.getExternalFilePath(this,
					strParameterFileName);
			parametersFile = new File(strParamPath);
			try {
				// Existence is tested by opening and closing the file, so a file that exists but
				// cannot be opened also counts as missing.
				FileInputStream fileinput = new FileInputStream(parametersFile);
				try {
					fileinput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return true;
			} catch (FileNotFoundException e) {
				return false;
			}
		} else {
			try {
				openFileInput(strParameterFileName);
				return true;
			} catch (FileNotFoundException e) {
				return false;
			}
		}
	}

	/**
	 * If the cached file can be opened it is returned and UrlInput is left unread and unclosed;
	 * otherwise UrlInput is copied into a new file, closed, and the new file is opened and
	 * returned.
	 */
	private InputStream openParameterStream(InputStream UrlInput) {
		File parametersFile = null;
		String strParameterFileName = "";

		if (Locale.getDefault().getLanguage().equals("fr")) {
			strParameterFileName = "Syrelor_fr.xml";
		} else {
			strParameterFileName = "Syrelor_en.xml";
		}
		FileInputStream fileinput = null;
		if (GVUtilities.isSdCardPresent()) {
			String strParamPath = GVUtilities.getExternalFilePath(this,
					strParameterFileName);
			parametersFile = new File(strParamPath);
			try {
				fileinput = new FileInputStream(parametersFile);
			} catch (FileNotFoundException e) {
				try {
					parametersFile.createNewFile();
					FileOutputStream fileoutput = new FileOutputStream(
							parametersFile);
					byte data[] = new byte[1024];
					int count = 0;
					// Copies in 1024-byte chunks until read returns -1; for example a 2500-byte
					// response is written as 1024, 1024 and 452 bytes.
					while ((count = UrlInput.read(data, 0, data.length)) != -1) {

						fileoutput.write(data, 0, count);
					}

					UrlInput.close();
					fileoutput.flush();
					fileoutput.close();
					fileinput = new FileInputStream(parametersFile);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		} else {
			try {
				fileinput = openFileInput(strParameterFileName);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				try {

					FileOutputStream fileoutput = openFileOutput(
							strParameterFileName, MODE_PRIVATE);
					byte data[] = new byte[1024];
					int count = 0;
					while ((count = UrlInput.read(data, 0, data.length)) != -1) {

						fileoutput.write(data, 0, count);
					}
					UrlInput.close();
					fileoutput.flush();
					fileoutput.close();
					fileinput = openFileInput(strParameterFileName);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		// Null if the copy or reopen failed with an I/O error; callers that receive null either
		// skip parsing or pass null on to a handler.
		return fileinput;
	}

	/**
	 * Passing null means the cached file must already exist, because the copy branch reads from
	 * UrlInput.
	 */
	public void parseFemaleParameters() {
		InputStream parameterFileInputStream = openParameterStream(null);

		FemaleParameterParseHandler handler = new FemaleParameterParseHandler(
				SyreLorSplash.this, parameterFileInputStream);
		Thread parameterthread = new Thread(handler);
		parameterthread.start();
	}

	/**
	 * Created as a field, so it is bound to the main thread's looper and its messages run on the
	 * UI thread.
	 */
	public Handler successhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// what 2 comes from an "ad_request" result, and any other value means login and
			// profile loading are complete.
			if (msg.what == 2) {
				// ad_request Results
				if (adHolder != null) {
					loadAd();
				}
			} else {
				// homescreen_ready is set before navigating, so a later interstitial dismissal
				// does not open HomeScreen a second time.
				homescreen_ready = true;
				gotoHomescreen();
			}
		}
	};

	/**
	 * Callbacks arrive on worker threads; each login step starts the next one on a new thread, and
	 * only the final steps post to successhandler to reach the UI thread.
	 */
	@Override
	public void onSuccess(String info, int code, Object data) {

		if (info.equalsIgnoreCase("LoginParser")) {

			CallUserInfoDownloader callUserInfoDownloader = new CallUserInfoDownloader(
					SyreLorSplash.this);
			Thread thread = new Thread(callUserInfoDownloader);
			thread.start();

		} else if (info.equalsIgnoreCase("UserInfoDownloader")) {

			HandleUserProfile handleUserProfile = new HandleUserProfile(
					SyreLorSplash.this, "");
			Thread profilethread = new Thread(handleUserProfile);
			profilethread.start();

		} else if (info.equalsIgnoreCase("MyProfileParser")) {

			// Load Female Parameters
			ConstentMessages.gender = content.MyProfile.gender.equals("1");
			// gender is true when MyProfile.gender equals "1"; only other profiles go through the
			// extra female-parameter parse before the home screen opens.
			if (!ConstentMessages.gender) {
				parseFemaleParameters();
			} else {
				successhandler.sendEmptyMessage(0);
			}
		} else if (info.equalsIgnoreCase("FemaleParameterParser")) {

			successhandler.sendEmptyMessage(0);

		} else if (info.equals("ad_request")) {

			adHolder = new AdHolder();
			// The new AdHolder is replaced at once by the result object, so adHolder holds
			// whatever the ad request passed in.
			adHolder = (AdHolder) data;

			successhandler.sendEmptyMessage(2);

		}
	}

	@Override
	public void onFailure(String info, int code, Object data) {

		// Failures with code 111 are ignored, so no dialog appears and the user stays on the
		// splash.
		if (code != 111) {
			Message newMsg = new Message();
			newMsg.obj = info;
			loginFailed.sendMessage(newMsg);
		}
	}

	/**
	 * Returns null on any failure: a failed connection leaves the stream null, reading then throws
	 * and leaves result empty, and parsing "" throws a JSONException that is swallowed.
	 */
	public static JSONObject getJSONfromURL(String in_url) {

		InputStream is = null;
		String result = "";
		JSONObject jArray = null;

		try {

			URL url = new URL(in_url);
			URLConnection connection = url.openConnection();
			connection.connect();
			is = connection.getInputStream();
		} catch (Exception e) {

		}

		// convert response to string
		try {
			// The body is decoded as ISO-8859-1 with an 8-character buffer, and a newline is added
			// after each line.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {

		}

		try {
			jArray = new JSONObject(result);
		} catch (JSONException e) {

		}

		return jArray;

	}

	/**
	 * addShowing records whether an interstitial is on screen; it is set in onReceiveAd and
	 * cleared in onDismissScreen.
	 */
	public boolean addShowing = false;
	public boolean homescreen_ready = false;

	@Override
	public void onDismissScreen(Ad arg0) {

		addShowing = false;
		// Navigates only if successhandler has not already done so.
		if (!homescreen_ready)
			gotoHomescreen();
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {

	}

	@Override
	public void onLeaveApplication(Ad arg0) {

	}

	@Override
	public void onPresentScreen(Ad arg0) {

	}

	@Override
	public void onReceiveAd(Ad ad) {

		// Only the interstitial created in loadAd is shown, and it is shown as soon as it loads.
		if (ad == interstitial) {
			interstitial.show();
			addShowing = true;
		}
	}

	public void loadAd() {
		Thread adthread = new Thread() {
			public void run() {
				try {
					// The one-second delay runs on a background thread, and the ad views are then
					// changed on the UI thread.
					sleep(1000);
				} catch (InterruptedException e1) {
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// A remove delay of "0" leaves the ad without a timeout; otherwise the
						// value is seconds, for example "5" schedules RemindTask after 5000 ms.
						if (!adHolder.getAd_delay_before_remove().equals("0")) {
							timer = new Timer();
							timer.schedule(new RemindTask(), Integer
									.parseInt(adHolder
											.getAd_delay_before_remove()) * 1000);
						}
						// Type "1" swaps the splash layout for an image ad whose tap opens
						// AdWebActivity with the ad link, type "3" loads an interstitial, and type
						// "2" does nothing.
						if (adHolder.getAd_type().equals("1")) {
							RelativeLayout splashLayout = (RelativeLayout) findViewById(R.id.splashLayout);
							splashLayout.setVisibility(View.INVISIBLE);
							FrameLayout adLayout = (FrameLayout) findViewById(R.id.adLayout);
							adLayout.setVisibility(View.VISIBLE);

							final ImageView imageView = (ImageView) findViewById(R.id.adImage);

							AdUtilities.loadAd1(SyreLorSplash.this, adHolder,
									imageView, true);

							imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent i = new Intent(SyreLorSplash.this,
											AdWebActivity.class);
									i.putExtra("URL", adHolder.getAd_link());
									startActivity(i);
								}
							});

						} else if (adHolder.getAd_type().equals("2")) {

						} else if (adHolder.getAd_type().equals("3")) {

							interstitial = new InterstitialAd(
									SyreLorSplash.this,
									adHolder.getMY_AD_UNIT_ID());
							AdRequest adRequest = new AdRequest();
							interstitial.loadAd(adRequest);
							// The listener is attached after loadAd is called; onReceiveAd then
							// shows the interstitial.
							interstitial.setAdListener(SyreLorSplash.this);

						}
					}
				});
			}
		};
		adthread.start();
	}

	/**
	 * Does nothing when no ad result has arrived or the type is "2".
	 */
	public void removeAd() {
		if (adHolder != null) {
			if (adHolder.getAd_type().equals("1")) {
				gotoHomescreen();
			} else if (adHolder.getAd_type().equals("2")) {

			} else if (adHolder.getAd_type().equals("3")) {
				// Goes through the dismissal path, so HomeScreen opens only if successhandler has
				// not opened it.
				onDismissScreen(null);
			}
		}
	}

	/**
	 * One-shot: after ad_delay_before_refresh seconds, for example "10" giving 10000 ms, the timer
	 * is cancelled and a new "splash" ad request is made on the UI thread.
	 */
	public void refreshAd() {
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				timer.cancel();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AdUtilities.adRequest(SyreLorSplash.this, "splash");
					}
				});

			}
		}, Integer.parseInt(adHolder.getAd_delay_before_refresh()) * 1000);
	}

	/**
	 * Scheduled by loadAd; it cancels the shared timer so no more tasks run on it, then removes
	 * the ad from the timer thread.
	 */
	class RemindTask extends TimerTask {

		@Override
		public void run() {
			timer.cancel();
			removeAd();

		}
	}

	/**
	 * Parameter version read from preferences in onCreate and sent in the parametres request; 0
	 * forces a fresh download to the cache file.
	 */
	int counter = 0;
}
