/*
 * Shows one mail message whose details all arrive as Intent extras: the sender's profile fields,
 * the subject, date and body, relationship icons, a thumbnail and up to six direct-photo
 * vignettes. Each image is first looked up in the storage path under the last segment of its URL.
 * If it is not found, a worker thread downloads it, caches it as JPEG and hands the bitmap back to
 * the UI thread through a Handler or runOnUiThread. The history button toggles a list; the first
 * opening parses the history over the network, and onSuccess stores it and signals
 * mailHistoryHandler. Ad results also arrive in onSuccess and are shown through photoHandler,
 * while onPause and onResume pause and resume the shared AdUtilities web view and timer.
 */
package com.BelviTro.android;

import Adapter.MailAdapter;

import DataHolder.AdHolder;
import DataHolder.CommonResponse;
import DataHolder.MailDirectPhotoHolder;
import DataHolder.MailHistoryHolder;
import DataHolder.MailHolder;
import DataHolder.RelationShip;
import DataHolder.ValuesHolder;

import RegistrationHandler.RegistrationValues;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.AdUtilities;
import com.BelviTro.Utility.GVUtilities;

import content.SearchResultHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.MailHistoryParser;

import prilaRex.WebApisConstant;

@SuppressLint("NewApi")
public class MailViewerActivity extends BaseActivity implements ParserResponseListener
{
	/**
	 * Copied from Intent extras in onCreate; userId and messId build the history URL, and these
	 * values are forwarded to Contact when replying.
	 */
	String userId = "";
	String userName = "";
	String mailMessage = "";
	String messId = "";
	String mailObject = "";
	String thumbnailPath = "";
	String[] directPhotos;
	int ToContactActivity = 1;
	/**
	 * Written either on the UI thread from the cached file or by ImageDownload on a worker thread;
	 * setThumbnail reads it after the worker posts its message.
	 */
	Bitmap myBitmap = null;
	CommonResponse mailResultHolder = null;
	ArrayList<String> recivedPicURLs = new ArrayList<String>();
	public AdHolder adHolder;
	/**
	 * Set from the ad holder in photoHandler; onKeyDown checks for "2" to send Back into the ad
	 * web view first.
	 */
	String adType = "";
	/**
	 * Compared with "RECIEVED" in onCreate and photoHandler, so the extra must be present or those
	 * calls throw.
	 */
	String calledFrom;
	boolean isSubscriber;
	/**
	 * Filled by loadDirectPhotos; launchPhotoViewer reads it, so it must be loaded before a photo
	 * is tapped.
	 */
	ArrayList<MailDirectPhotoHolder> list;
	MailHolder mHolder;
	/**
	 * Built with the no-argument Handler constructor while the activity is created, so
	 * handleMessage runs on the main looper. It ignores the message contents and only applies
	 * myBitmap when a decode succeeded.
	 */
	public Handler setThumbnail = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (myBitmap != null) {

				((ImageView) findViewById(R.id.thumbnail)).setBackgroundDrawable(new BitmapDrawable(myBitmap));
			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requriesHomeButton = true;
		HomeScreen.activityHolder.addElement(this);
		setContentView(R.layout.mail_viewer);

		Intent mailIntent = getIntent();
		
		// Defaults to false; the reply button accepts either this extra or the global premium
		// flag.
		isSubscriber=mailIntent.getBooleanExtra("isSubscriber", false);
		
		((TextView) findViewById(R.id.name)).setText(mailIntent.getStringExtra("name"));
		String ageText = getResources().getString(R.string.LIST_VIEW_AGE);
		// String.replace throws on a null replacement, so the age and orientation extras are
		// required, unlike mood below.
		ageText = ageText.replace("[AGE]", mailIntent.getStringExtra("age"));
		ageText = ageText.replace("[ORIENTATION]", mailIntent.getStringExtra("orientation"));
		((TextView) findViewById(R.id.age)).setText(ageText);
		((TextView) findViewById(R.id.city)).setText(mailIntent.getStringExtra("city"));
		((TextView) findViewById(R.id.country)).setText(mailIntent.getStringExtra("country") + ", " + mailIntent.getStringExtra("pincode"));

		String mood = getResources().getString(R.string.SYRELOR_MOOD);
		// Without a mood extra the template text is shown with its [MOOD] placeholder unchanged.
		if (mailIntent.getStringExtra("mood") != null) {
			mood = mood.replace("[MOOD]", mailIntent.getStringExtra("mood"));
		}
		((Button) findViewById(R.id.mood)).setText(mood);

		
		((Button) findViewById(R.id.subject)).setText(mailIntent.getStringExtra("subject"));
		String postDate=mailIntent.getStringExtra("date");
		String mailDate = getResources().getString(R.string.Mail_Date_Post);
		mailDate = mailDate.replace("[DATE]", GVUtilities.dayStringFromServerDate(postDate));
		mailDate = mailDate.replace("[TIME]", GVUtilities.timeStringFromDate(postDate));
		((Button) findViewById(R.id.date)).setText(mailDate);		
		
		((TextView) findViewById(R.id.mesg)).setText(mailIntent.getStringExtra("body"));
		messId = mailIntent.getStringExtra("mailId");
		userId = mailIntent.getStringExtra("userId");
		userName = mailIntent.getStringExtra("name");
		mailObject = mailIntent.getStringExtra("subject");
		calledFrom = mailIntent.getStringExtra("calledFrom");

		thumbnailPath = mailIntent.getStringExtra("thumbnail");

		// Picks the ad context: "RECIEVED" gives "msg_bal_recu" and any other value gives
		// "msg_bal_sent". The refresh timer in photoHandler uses the same mapping.
		String adRequestUrl = WebApisConstant.getRecieveMailWithPicUrl(this, messId,(calledFrom.equals("RECIEVED"))?"msg_bal_recu":"msg_bal_sent");
		
		// An "ad_request" result with code 100 is taken in by onSuccess, which stores it in
		// adHolder.
		AdUtilities.adRequestOtherScreens(this, adRequestUrl);

		// Comma-separated relationship ids; for example "3,6" shows imagebutton4 and, unless
		// isYouMe holds, imagebutton7. All seven buttons are hidden first, so only the listed ids
		// end up visible.
		String relation[] = mailIntent.getStringExtra("relationships").split(",");

		((ImageButton) findViewById(R.id.imagebutton2)).setVisibility(View.GONE);
		((ImageButton) findViewById(R.id.imagebutton3)).setVisibility(View.GONE);
		((ImageButton) findViewById(R.id.imagebutton4)).setVisibility(View.GONE);
		((ImageButton) findViewById(R.id.imagebutton5)).setVisibility(View.GONE);
		((ImageButton) findViewById(R.id.imagebutton6)).setVisibility(View.GONE);
		((ImageButton) findViewById(R.id.imagebutton7)).setVisibility(View.GONE);
		((ImageButton) findViewById(R.id.imagebutton8)).setVisibility(View.GONE);

		// Only ids also present in the ValuesHolder relationship list are honoured. Matched ids 1
		// to 7 map to imagebutton2 to imagebutton8, and others fall to default; a matched id that
		// is not numeric makes parseInt throw.
		for (int i = 0; relation.length > i; i++) {
			for (int j = 0; new ValuesHolder().getRelationship().size() > j; j++) {
				String relationid = ((RelationShip) new ValuesHolder().getRelationship().elementAt(j)).getId();
				if (relationid.equals(relation[i])) {
					switch (Integer.parseInt(relationid)) {
					case 1:
						((ImageButton) findViewById(R.id.imagebutton2)).setVisibility(View.VISIBLE);
						break;
					case 2:
						((ImageButton) findViewById(R.id.imagebutton3)).setVisibility(View.VISIBLE);
						break;
					case 3:
						((ImageButton) findViewById(R.id.imagebutton4)).setVisibility(View.VISIBLE);
						break;
					case 4:
						((ImageButton) findViewById(R.id.imagebutton5)).setVisibility(View.VISIBLE);
						break;
					case 5:
						((ImageButton) findViewById(R.id.imagebutton6)).setVisibility(View.VISIBLE);
						break;
					case 6:
						
						// Relationship 6 stays hidden whenever GVConstants.isYouMe() is true.
						if(!GVConstants.isYouMe()){
							((ImageButton) findViewById(R.id.imagebutton7)).setVisibility(View.VISIBLE);							
						}
						
						break;
					case 7:
						((ImageButton) findViewById(R.id.imagebutton8)).setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			}
		}

		// Only the last path segment names the cached file; for example a thumbnail path
		// "/p/u/abc.jpg" is looked up as the storage path plus "abc.jpg".
		String iamgeUrl = GVConstants.baseURL() + thumbnailPath;

		if (GVUtilities.isSdCardPresent()) {
			String[] lastPath = iamgeUrl.split("/");

			String imageDestination = GVConstants.getStoragePath() + lastPath[lastPath.length - 1];
			File file = new File(imageDestination);

			// A cached file is decoded synchronously on the UI thread. If the file exists but
			// fails to decode, the thumbnail stays unset and no download is started.
			if (file.exists()) {

				try {

					FileInputStream finput = new FileInputStream(file);
					myBitmap = BitmapFactory.decodeStream(finput, null, null);
					if (myBitmap != null)
						((ImageView) findViewById(R.id.thumbnail)).setBackgroundDrawable(new BitmapDrawable(myBitmap));

					finput.close();

				} catch (Exception e) {
					e.printStackTrace();

				}
			} else {
				ImageDownload img = new ImageDownload(thumbnailPath);
				new Thread(img).start();

			}
		} else {
			// Without an SD card the thumbnail is always fetched; ImageDownload then skips writing
			// the cache.
			ImageDownload img = new ImageDownload(thumbnailPath);
			new Thread(img).start();

		}

		((Button) findViewById(R.id.profile_btn)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Replaces the shared search list with the single entry MailAdapter.userFav, a
				// static from the adapter rather than a value from this mail's extras.
				SearchResultHolder.search.clear();
				SearchResultHolder.search.add(MailAdapter.userFav);
				startActivity(new Intent(MailViewerActivity.this, BadooFlipActivity.class));
			}
		});
		
		findViewById(R.id.historyButton).setOnClickListener(historyButtonListener);
		loadDirectPhotos();

	}

	/**
	 * Runs on return from any started activity, including the photo viewer (request 10). It hides
	 * both ad overlays and shows the held ad again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		RelativeLayout learnMore = (RelativeLayout) findViewById(R.id.learnMore);
		RelativeLayout webViewWrapper = (RelativeLayout) findViewById(R.id.webViewWrapper);
		learnMore.setVisibility(View.GONE);
		webViewWrapper.setVisibility(View.GONE);

		if (adHolder != null) {
			AdUtilities.handleAd(this, adHolder, photoHandler);
		}
	}

	private String DateForMater(String Winksdate) {
		String[] date = Winksdate.split(" ");
		String dateonly = date[0];
		String[] date_ = dateonly.split("-");
		String returnstring = date_[1] + "//" + date_[2] + "//" + date_[0] + " at ";
		String timeonly = date[1];
		String[] time = timeonly.split(":");
		returnstring = returnstring + time[0] + time[1];
		return "Posted on " + returnstring;

	}

	LinearLayout llContainer;
	ProgressDialog mDialog;

	public void OnClick_AnswerReply_Btn(View A) {
		
		// Replying is allowed when either the isSubscriber extra or RegistrationValues.premiumuser
		// is true; otherwise only the premium alert appears.
		if(!isSubscriber && !RegistrationValues.premiumuser)
		{
			GVUtilities.premiumAccountAlert(this);
		}
		else
		{
		Intent intent = new Intent(this, Contact.class);
		intent.setFlags(ToContactActivity);
		intent.putExtra("userId", userId);
		intent.putExtra("userName", userName);
		intent.putExtra("messId", messId);
		intent.putExtra("mailObject", mailObject);
		this.startActivity(intent);
		}
	}

	/**
	 * Becomes true as soon as a download starts, before the list is visible; the failure path in
	 * downloadMailHistory sets it back to false.
	 */
	Boolean mIsShowingHistory = false;

	View.OnClickListener historyButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {

				// Three cases: if the list is showing it is hidden; if no history is loaded a
				// download starts and the list appears later from mailHistoryHandler; otherwise
				// the rows already inflated are shown again.
				if (mIsShowingHistory == true) {
					hideHistory();
					mIsShowingHistory = false;
				} else {
					if (mHistories == null) {
						downloadMailHistory();
					} else {
						showHistory();
					}

					mIsShowingHistory = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Looks up llContainer each time. hideHistory relies on that field having been set by an
	 * earlier showHistory or loadHistory.
	 */
	void showHistory() {
		llContainer = (LinearLayout)findViewById(R.id.historyList);
		llContainer.setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.historyButton)).setText(R.string.HIDE_HISTORY);
	}

	void hideHistory() {
		llContainer.setVisibility(View.GONE);
		((Button) findViewById(R.id.historyButton)).setText(R.string.SHOW_HISTORY);
	}

	/**
	 * Appends one inflated row per history item to llContainer and never clears it first. It is
	 * reached only from mailHistoryHandler, after mHistories has been assigned.
	 */
	void loadHistory() {
		llContainer = (LinearLayout)findViewById(R.id.historyList);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		for (MailHistoryHolder item : mHistories) {
			ViewGroup llItem = (ViewGroup) inflater.inflate(R.layout.mail_history_list_item, null);
			TextView subject = (TextView) llItem.findViewById(R.id.subject);
			TextView date = (TextView) llItem.findViewById(R.id.date);
			TextView recieved_body = (TextView) llItem.findViewById(R.id.recieved_body);
			TextView sent_body = (TextView) llItem.findViewById(R.id.sent_body);
			String noBreakDate[] = item.getDate().split("\\s");
			String dateOnly = null;
			subject.setText(getResources().getString(R.string.OBJECT) + item.getSubject());
			// isSent "0" fills the received body and "1" fills the sent body; any other value
			// leaves both bodies empty and sets the date text with null.
			if (item.getIsSent().equals("0")) {
				recieved_body.setText(item.getBody());
				// Fills [DATE] from GVUtilities.dayStringFromServerDate and [TIME] from
				// Utility.getTime, both applied to the same raw date.
				dateOnly = getResources().getString(R.string.RECIEVED_ON).replace("[DATE]", GVUtilities.dayStringFromServerDate(item.getDate())).replace("[TIME]", Utility.getTime(item.getDate()));
			} else if (item.getIsSent().equals("1")) {
				sent_body.setText(item.getBody());
				dateOnly = getResources().getString(R.string.SENT_ON).replace("[DATE]", GVUtilities.dayStringFromServerDate(item.getDate())).replace("[TIME]", Utility.getTime(item.getDate()));
			}

			date.setText(dateOnly);
			llContainer.addView(llItem);
		}
	}

	/**
	 * The progress dialog stays up until a handler dismisses it. A failure on the download thread
	 * dismisses it and allows the history to be requested again. The parser is built with this activity, and onSuccess treats
	 * any context other than the ad ones as the history vector.
	 */
	void downloadMailHistory() {
		mDialog = new ProgressDialog(this);
		mDialog.show();

		new Thread() {
			public void run() {
				try {
					// The URL is built from the sender and message ids, then passed through
					// escapedLoginURL before use.
					String mailHistoryUrl = WebApisConstant.mailHistoryURL(MailViewerActivity.this, userId, messId);
					mailHistoryUrl = WebApisConstant.escapedLoginURL(mailHistoryUrl);
					URL url = new URL(mailHistoryUrl);
					URLConnection connection = url.openConnection();
					connection.connect();

					// Turns off external entity loading where the parser factory supports it;
					// otherwise parsing continues with the defaults.
					SAXParserFactory spf = SAXParserFactory.newInstance();
					try {
						spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
						spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (Exception featureException) {
						// not every parser supports these features
					}
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					// onSuccess only posts to handlers and never touches views directly, so it can
					// run on this worker thread.
					MailHistoryParser mailHistoryParserInstance = new MailHistoryParser(MailViewerActivity.this);
					xr.setContentHandler(mailHistoryParserInstance);
					xr.parse(new InputSource(url.openStream()));
				} catch (Exception ex) {
					ex.printStackTrace();
					// Runs on the UI thread so the toggle flag is reset there. Message 1 makes
					// photoHandler only dismiss the progress dialog.
					runOnUiThread(new Runnable() {
						public void run() {
							mIsShowingHistory = false;
							photoHandler.sendEmptyMessage(1);
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Stays null until a history is parsed; once it is set, later toggles reuse the rows and skip
	 * the network.
	 */
	public Vector<MailHistoryHolder> mHistories = null;

	/**
	 * Ignores msg.what (400 is sent). It dismisses the dialog, then makes the list visible and
	 * fills it with rows.
	 */
	Handler mailHistoryHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mDialog != null) {
				try {
					mDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			showHistory();
			loadHistory();
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the shared flag that onSuccess sets for "ad_count_see_answer" and photoHandler
		// clears after handling an ad.
		AdUtilities.count_see_called = false;
	}

	@Override
	public void onSuccess(String Context, int code, Object data) {

		// An "ad_request" with any code other than 100 is not treated as an ad and reaches the
		// last branch.
		if (Context.equals("ad_request") && code == 100) {
			adHolder = new AdHolder();
			adHolder = (AdHolder) data;
			photoHandler.sendEmptyMessage(2);
		} else {
			if (Context.equals("ad_count_see_answer")) {
				AdUtilities.count_see_called = true;
				photoHandler.sendEmptyMessage(5);
			} else {
				mHistories = (Vector<MailHistoryHolder>) data;
				mailHistoryHandler.sendEmptyMessage(400);
				if(Context.equalsIgnoreCase("msg_bal_recu"))
				{
					// Message 0 only dismisses the progress dialog in photoHandler.
					photoHandler.sendEmptyMessage(0);
				}
				
			}

		}

	}

	@Override
	public void onFailure(String Context, int code, Object data) {

	}
	
	/**
	 * Every message dismisses mDialog; only what == 2 does more. The codes sent to it are 0, 1, 2
	 * and 5.
	 */
	Handler photoHandler=new Handler()
	{
		public void handleMessage(Message msg) {
			
			if (mDialog != null) {
				try {
					mDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (msg.what == 2) {

				if (adHolder != null) {
					adType = adHolder.getAd_type();
					AdUtilities.handleAd(MailViewerActivity.this, adHolder, photoHandler);
					AdUtilities.count_see_called = false;
				}

				// The refresh timer starts only when the delay is neither "0" nor empty; a null
				// delay would throw here.
				if (adHolder != null && !adHolder.getAd_delay_before_refresh().equals("0") && !adHolder.getAd_delay_before_refresh().equals("")) {
					AdUtilities.refreshTimer(MailViewerActivity.this, adHolder, (calledFrom.equals("RECIEVED"))?"msg_bal_recu":"msg_bal_sent");
				}
			}
		};
	};

	/**
	 * Looks in the storage path under the URL's last segment without checking for an SD card;
	 * decodeFile yields null when the file is missing or undecodable, which sends the caller to
	 * download.
	 */
	Bitmap getPhotoFromSDcardForPath(String url) {
		String[] str = url.split("/");
		String photofilename = str[str.length - 1];
		Bitmap bmp = BitmapFactory.decodeFile(GVConstants.getStoragePath() + photofilename);
		return bmp;

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the ad layouts, pauses the shared web view and cancels the shared timer. onResume
		// resumes the web view and calls handleAd again but does not call refreshTimer itself.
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
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AdUtilities.webView != null) {
			AdUtilities.webView.onResume();
		}
		if (adHolder != null) {
			AdUtilities.handleAd(this, adHolder, photoHandler);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For ad type "2", Back first leaves a custom view, then steps back in the web view
			// history. An exception, such as a null web view, falls through to the default
			// handling.
			if (adType.equals("2")) {
				if (AdUtilities.inCustomView()) {
					AdUtilities.hideCustomView();
					return true;
				}
				try {
					if ((AdUtilities.mCustomView == null) && AdUtilities.webView.canGoBack()) {
						AdUtilities.webView.goBack();
						return true;
					}
				} catch (Exception e) {
				}
			}
		}

		bRet = super.onKeyDown(keyCode, event);
		return bRet;
	}

	private void downloadPhotoForPath(final String url, final int resID) {
		// The static queue holds URLs in flight across all instances, so a second request for the
		// same URL while one runs is ignored.
		if (!photoDownloaderQueue.contains(url)) {

			photoDownloaderQueue.add(url);
			new Thread() {
				public void run() {
					try {
						URL myImageURL = new URL(GVConstants.baseURL() + url);

						HttpURLConnection connection = (HttpURLConnection) myImageURL.openConnection();
						connection.setRequestMethod("GET");
						connection.setDoOutput(true);

						connection.setDoInput(true);

						connection.connect();
						// The substring keeps the leading slash; for example "/a/b/c.jpg" gives
						// "/c.jpg", so it is appended to the storage path directly.
						String photofilename = myImageURL.getFile().substring(myImageURL.getFile().lastIndexOf('/'));
						File file = new File(GVConstants.getStoragePath() + photofilename);
						InputStream input = connection.getInputStream();
						final Bitmap myBitmap = BitmapFactory.decodeStream(new PatchInputStream(input));
						if (GVUtilities.isSdCardPresent() && myBitmap != null) {
							file.createNewFile();
							FileOutputStream fos = new FileOutputStream(file);
							// Re-encodes as JPEG at quality 95 whatever the source format, under
							// the URL's file name, which is where getPhotoFromSDcardForPath later
							// looks.
							myBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
							fos.close();
						}
						connection.disconnect();
						input.close();
						photoDownloaderQueue.remove(url);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The bitmap goes to the ImageView passed in as resID on the UI
								// thread.
								if (myBitmap != null) {
									findViewById(resID).setBackgroundDrawable(new BitmapDrawable(myBitmap));
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Error e) {
						e.printStackTrace();
					}
				};
				
			}.start();
		}
	}

	// load direct photos for images

	void loadDirectPhotos() {
		// The extras must contain this list; size() is called on it without a null check.
		list = getIntent().getExtras().getParcelableArrayList("blabla");
		if (list.size() > 0) {
			findViewById(R.id.imageRel).setVisibility(View.VISIBLE);
			// Six fixed slots. For example two photos make prive_1 and prive_2 visible and leave
			// prive_3 to prive_6 invisible.
			int[] imageviews = { R.id.prive_1, R.id.prive_2, R.id.prive_3, R.id.prive_4, R.id.prive_5, R.id.prive_6 };
			for (int i = 0; i < imageviews.length; i++) {
				ImageView view = (ImageView) findViewById(imageviews[i]);
				if (i < list.size()) {
					view.setVisibility(View.VISIBLE);
					String url = list.get(i).getDirectPhoto_vignette();
					Bitmap bitmap = getPhotoFromSDcardForPath(url);
					if (bitmap == null) {
						downloadPhotoForPath(url, imageviews[i]);
					} else {
						view.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
				} else {
					view.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void launchPhotoViewer(View v) {
		// Only the global premium flag is checked here, unlike the reply button, which also
		// accepts the isSubscriber extra.
		if(RegistrationValues.premiumuser){
		// Slots without a photo keep an empty string; filled slots get the base URL plus the
		// full-size photo path.
		String[] directPhotoUrls = { "", "", "", "", "", "" };
		Intent intent = new Intent(this, PhotoViewer.class);

		for (int i = 0; i < list.size(); i++) {
			directPhotoUrls[i] = GVConstants.baseURL() + list.get(i).getDirectPhoto();
		}
		// The tapped view's tag must be a numeric string; it is passed on to PhotoViewer as a
		// string extra.
		int index = Integer.parseInt((String) v.getTag());

		intent.putExtra("urls", directPhotoUrls);
		intent.putExtra("index", index + "");
		intent.putExtra("isDeleted", false);
		startActivityForResult(intent, 10);
		
		}
		else{
			
			GVUtilities.premiumAccountAlert(this);
		}
		
		

	}

	/**
	 * Downloads the thumbnail into the outer myBitmap and caches it, then always posts to
	 * setThumbnail, also after an IOException; the handler does nothing when the bitmap is null.
	 */
	class ImageDownload implements Runnable {

		String photoUrl = "";

		public ImageDownload(String url) {
			photoUrl = url;
		}

		public void run() {
			try {
				URL myImageURL = new URL(GVConstants.baseURL() + photoUrl);

				try {
					HttpURLConnection connection = (HttpURLConnection) myImageURL.openConnection();
					InputStream input = connection.getInputStream();

					myBitmap = BitmapFactory.decodeStream(new PatchInputStream(input));
					FileOutputStream fos;
					if (GVUtilities.isSdCardPresent() && myBitmap != null) {
						// Splitting keeps only the last segment without a slash, which matches the
						// name onCreate looks for.
						String[] lastPath = myImageURL.getFile().split("/");

						String imageDestination = GVConstants.getStoragePath() + lastPath[lastPath.length - 1];

						File file = new File(imageDestination);

						file.createNewFile();

						fos = new FileOutputStream(file);
						myBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
						fos.close();
					}
					connection.disconnect();
					input.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
				setThumbnail.sendMessage(setThumbnail.obtainMessage());
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Static, so it is shared by every instance of this activity and outlives any one of them.
	 */
	public static Vector<String> photoDownloaderQueue = new Vector<String>();
}
