/*
 * Account menu screen. onCreate shows the user name and a visit-count badge, and wires each menu
 * row to start its own activity. onResume asks GVUtilities.refreshBadge for fresh counts. A
 * "BadgeParser" success posts to hRefresh, which reapplies the same badge rule on the main thread.
 */
package com.BelviTro.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;
import com.google.android.apps.analytics.easytracking.EasyTracker;

import content.HTMLConstant;

import parsers.LoginParser;

public class MyAccount extends BaseActivity implements ParserResponseListener {

	ProgressDialog bar;
	TextView title;
	TextView info;
	TextView extra;
	public static String resultTitle;
	public static String resultInfo;
	public static String resultExtra;
	/**
	 * Request code that onActivityResult compares against.
	 */
	private static final int request = 1;
	Button exitApp;
	protected static final int INITIALIZE_FAILURE = 1;
	protected static final int INITIALIZE_SUCCESS = 0;
	LinearLayout layoutSimplePayment;
	TextView labelSimplePayment;
	ScrollView scroller;
	TextView appVersion;
	public static String buildfor = "";

	public void setNoTitle() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Flag inherited from BaseActivity, set before the layout is built.
		requriesHomeButton = true;

		// Must run before setContentView, since window features cannot be requested after content
		// is set.
		setNoTitle();

		setContentView(R.layout.myaccount);
		GVUtilities.showInfoPop(1010, MyAccount.this);
		// Registers this activity in HomeScreen's shared activityHolder vector.
		HomeScreen.activityHolder.addElement(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		TextView header = (TextView) findViewById(R.id.header);
		header.setText(content.MyProfile.UserName);

		// The badge is hidden when the count is "0" or empty. Otherwise it shows the raw string,
		// for example "3".
		if (LoginParser.No_of_Visit.equals("0") || LoginParser.No_of_Visit.equals("")) {
			((TextView) findViewById(R.id.badge)).setVisibility(View.GONE);

		} else {
			((TextView) findViewById(R.id.badge)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.badge)).setText(LoginParser.No_of_Visit);
		}

		((RelativeLayout) findViewById(R.id.MyPreference)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intr = new Intent(MyAccount.this, MyPreferences.class);
				startActivity(intr);
			}
		});

		((RelativeLayout) findViewById(R.id.MySubscription)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs the analytics event and records the source path in GVConstants.GAN_variable
				// before opening the subscription screen.
				EasyTracker.getTracker().trackEvent(GVConstants.GANEvent,
						GVConstants.GAN_Action_Subscription_alert, "My Account/MySubscription",
						GVConstants.GANValue);
				GVConstants.GAN_variable = "My Account/My Subscription";

				Intent intr = new Intent(MyAccount.this, MySubscriptionNew.class);
				startActivity(intr);
			}
		});
		((RelativeLayout) findViewById(R.id.MyRegistration)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intr = new Intent(MyAccount.this, MyRegistration.class);
				startActivity(intr);
			}
		});
		((RelativeLayout) findViewById(R.id.termsofuse)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intr = new Intent(MyAccount.this, TermsOfUse.class);
				startActivity(intr);
			}
		});
		((RelativeLayout) findViewById(R.id.contact)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intr = new Intent(MyAccount.this, Contact.class);
				startActivity(intr);
			}
		});
		((RelativeLayout) findViewById(R.id.MyProfile)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intr = new Intent(MyAccount.this, MyProfile.class);
				startActivity(intr);
			}
		});

		((RelativeLayout) findViewById(R.id.help)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent hlpact = new Intent(MyAccount.this, HelpAndTips.class);
				startActivity(hlpact);
			}
		});

	}

	Handler htmlHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Loads the static HTMLConstant.HTML page into the helpHtml WebView on the main
			// thread.
			WebView getWeb = (WebView) findViewById(R.id.helpHtml);
			getWeb.loadData(HTMLConstant.HTML, "text/html", "UTF-8");
		}
	};

	public Handler hRefresh = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			seizeOnCrash();
			// Same badge rule as onCreate, reapplied after LoginParser.No_of_Visit has been
			// refreshed.
			if (LoginParser.No_of_Visit.equals("0") || LoginParser.No_of_Visit.equals("")) {
				((TextView) findViewById(R.id.badge)).setVisibility(View.GONE);

			} else {
				((TextView) findViewById(R.id.badge)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.badge)).setText(LoginParser.No_of_Visit);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the badge tracks counts that changed elsewhere.
		GVUtilities.refreshBadge(this);
	}

	@Override
	protected void onStart() {

		super.onStart();
		EasyTracker.getTracker().trackPageView("/My Accounts");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 copies the static result strings into the three text views and makes
		// them visible.
		if (requestCode == request) {
			title.setText(resultTitle);
			title.setVisibility(View.VISIBLE);
			info.setText(resultInfo);
			info.setVisibility(View.VISIBLE);
			extra.setText(resultExtra);
			extra.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(String Context, int code, Object data) {

		// Compared case-sensitively. The handler message moves the badge update onto the main
		// thread, because this callback may arrive on a worker thread.
		if (Context.equals("BadgeParser")) {
			hRefresh.sendEmptyMessage(0);
		}
	}

	@Override
	public void onFailure(String Context, int code, Object data) {

	}
}
