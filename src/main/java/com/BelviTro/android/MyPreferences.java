/*
 * Shows the account's notification and display preferences and sends any changes to the server
 * when the user leaves the screen. onCreate calls setupPreferencesScreen, which shows a progress
 * dialog and starts a PreferenceHandler thread; a "preferencesParser" success in onSuccess posts
 * to statusHandler. statusHandler fills the toggles from the shared ConstentMessages flags,
 * records their starting states and attaches the click listeners. Sound, vibration and distance
 * unit are saved locally on every click, while the server flags are only written and uploaded by
 * uploadPreferences on back or home. pushDefaultPreferences sets and uploads a fixed default set
 * without this screen.
 */
package com.BelviTro.android;

import RegistrationHandler.RegistrationValues;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;
import com.google.android.apps.analytics.easytracking.EasyTracker;

import content.ConstentMessages;
import content.UserinfoHolder;

import parsers.PreferenceUploader;

import prilaRex.PreferenceHandler;
import prilaRex.ProfileVisibilityHandler;

public class MyPreferences extends BaseActivity implements ParserResponseListener {
	

	/**
	 * Static, so the values outlive this activity; statusHandler reads them to set the sound,
	 * vibrate and unit controls, and the click listeners update them.
	 */
	public static boolean hasSound = false;
	public static boolean hasVibrate = false;
	public static boolean isMiles = false;
	/**
	 * Name of the SharedPreferences file that all three save methods write to.
	 */
	public final static String MYPREFS = "mySharedPreferences";
	/**
	 * State of the invisible-profile toggle right after statusHandler filled it; uploadPreferences
	 * compares it with the final state to decide whether to send a visibility change.
	 */
	public boolean initialProfileStatus;
	public boolean finalProfileStatus;
	/**
	 * These ten fields hold each toggle's state right after filling, so uploadPreferences can post
	 * an analytics event only for toggles the user actually changed.
	 */
	public boolean ChatStatus = false;
	public boolean MailStatus = false;
	public boolean WinkStatus = false;
	public boolean NewFavStatus = false;
	public boolean FavOnlineStatus = false;
	public boolean VisitorStatus = false;
	public boolean AccessStatus = false;
	public boolean RequestStatus = false;
	public boolean MutualLikesStatus = false;
	public boolean StayOnlineStatus = false;
	// Set once statusHandler has filled the toggles from the server values.
	boolean preferencesLoaded = false;
	/**
	 * Created in setupPreferencesScreen and dismissed by statusHandler on success or by onFailure.
	 */
	ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requriesHomeButton = true;
		HomeScreen.activityHolder.addElement(this);
		setContentView(R.layout.my_preferencesnew);
		setupPreferencesScreen();
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {

		switch(keyCode){

		// 4 is the Android back key; the current toggles are uploaded before the activity
		// finishes.
		case 4:
			uploadPreferences();	
			finish();
			break;

		}
		return super.onKeyDown(keyCode, event);

	}
/**
 * Sets GAN_variable before the premium alert opens, so it already holds this screen's label when
 * the alert is shown.
 */
protected void showSubscribeDialog(){				
	EasyTracker.getTracker().trackEvent(GVConstants.GANEvent, GVConstants.GAN_Action_Subscription_alert, "My Account/My Preferences/Stay Online",GVConstants.GANValue);
	GVConstants.GAN_variable="My Account/My Preferences/Stay Online";
	GVUtilities.premiumAccountAlert(this);
	}
	/**
	 * Every event from this screen uses the "Preferences" action; only the label changes.
	 */
	public void postGANwithLabel(String Mylabel) {

		EasyTracker.getTracker()
				.trackEvent(GVConstants.GANEvent, "Preferences", Mylabel, GVConstants.GANValue);
	}
	// Fills the toggles once the preferences have been parsed
	public Handler statusHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
				// A failed dismiss is caught and printed so the toggles are still filled.
				try {
					dialog.dismiss();
						
				} catch (Exception e) {
					e.printStackTrace();
				}
			 
		((ToggleButton) findViewById(R.id.pushchk))
		.setBackgroundResource(R.layout.selectorradio);
((ToggleButton) findViewById(R.id.mailchk))
		.setBackgroundResource(R.layout.selectorradio);
((ToggleButton) findViewById(R.id.winkchk))
		.setBackgroundResource(R.layout.selectorradio);
((ToggleButton) findViewById(R.id.favchk))
		.setBackgroundResource(R.layout.selectorradio);
((ToggleButton) findViewById(R.id.connectfavchk))
		.setBackgroundResource(R.layout.selectorradio);
((ToggleButton) findViewById(R.id.Checkedyououtchk))
		.setBackgroundResource(R.layout.selectorradio);
((ToggleButton) findViewById(R.id.Accesschk))
		.setBackgroundResource(R.layout.selectorradio);
((ToggleButton) findViewById(R.id.Requestchk))
		.setBackgroundResource(R.layout.selectorradio);
((ToggleButton) findViewById(R.id.mutual_like_chk))
		.setBackgroundResource(R.layout.selectorradio);
((ToggleButton) findViewById(R.id.soundchk))
		.setBackgroundResource(R.layout.selectorradio);
((ToggleButton) findViewById(R.id.vibratechk))
		.setBackgroundResource(R.layout.selectorradio);
((ToggleButton) findViewById(R.id.StayOnlinechk)).setBackgroundResource(R.layout.selectorradio);
((ToggleButton)findViewById(R.id.Makemyprofileinvisiblechk)).setBackgroundResource(R.layout.selectorradio);
// A flag counts as enabled only when it trims to "1"; any other value leaves the toggle as it is,
// since this code only ever checks toggles and never unchecks them.
if (ConstentMessages.New_CHAT_message.trim().equals("1")) {
	((ToggleButton) findViewById(R.id.pushchk)).setChecked(true);
}
if (ConstentMessages.New_MAILBOX_message.trim().equals("1")) {
	((ToggleButton) findViewById(R.id.mailchk)).setChecked(true);
}
if (ConstentMessages.New_Wink.trim().equals("1")) {
	((ToggleButton) findViewById(R.id.winkchk)).setChecked(true);
}
if (ConstentMessages.Added_to_Favorite.trim().equals("1")) {
	((ToggleButton) findViewById(R.id.favchk))
			.setChecked(true);
}
if (ConstentMessages.Connection_of_a_Favorite.trim().equals(
		"1")) {
	((ToggleButton) findViewById(R.id.connectfavchk))
			.setChecked(true);
}
if (ConstentMessages.Checked_you_out.trim().equals("1")) {
	((ToggleButton) findViewById(R.id.Checkedyououtchk))
			.setChecked(true);
}
if (ConstentMessages.Access.trim().equals("1")) {
	((ToggleButton) findViewById(R.id.Accesschk)).setChecked(true);
}
if (ConstentMessages.Request.trim().equals("1")) {
	((ToggleButton) findViewById(R.id.Requestchk)).setChecked(true);
}
if (ConstentMessages.Mutual_likes.trim().equals("1")) {
	((ToggleButton) findViewById(R.id.mutual_like_chk)).setChecked(true);
}
	// Stay Online is shown checked only for premium users, even when the server flag is "1".
	if(ConstentMessages.Stay_online.trim().equals("1") && RegistrationValues.premiumuser)
	{
		((ToggleButton) findViewById(R.id.StayOnlinechk)).setChecked(true);
	}
	// A profile status of "0" means invisible, so the invisible toggle is checked.
	if(UserinfoHolder.getInstance().getProfileStatus().equals("0"))
		((ToggleButton)findViewById(R.id.Makemyprofileinvisiblechk)).setChecked(true);
	initialProfileStatus=((ToggleButton)findViewById(R.id.Makemyprofileinvisiblechk)).isChecked();
// Unlike the server flags, sound and vibrate are set both ways from the static fields.
if (hasSound)
	((ToggleButton) findViewById(R.id.soundchk)).setChecked(true);
else
	((ToggleButton) findViewById(R.id.soundchk)).setChecked(false);
if (hasVibrate)
	((ToggleButton) findViewById(R.id.vibratechk)).setChecked(true);
else
	((ToggleButton) findViewById(R.id.vibratechk)).setChecked(false);
// The two unit buttons are styled as a pair, with white text on the selected one. The same four
// calls are repeated in both unit click listeners and must stay in step with this block.
if (isMiles) {
	((Button) findViewById(R.id.unitmileschk))
			.setBackgroundResource(R.drawable.cancel_new);
	((Button) findViewById(R.id.unitkmchk))
			.setBackgroundResource(R.drawable.confirm_newest);
	((Button) findViewById(R.id.unitmileschk)).setTextColor(Color.WHITE);
	((Button) findViewById(R.id.unitkmchk)).setTextColor(Color.DKGRAY);
} else {
	((Button) findViewById(R.id.unitkmchk))
			.setBackgroundResource(R.drawable.cancel_modified);
	((Button) findViewById(R.id.unitmileschk))
			.setBackgroundResource(R.drawable.confirm_newest_modified);
	((Button) findViewById(R.id.unitmileschk)).setTextColor(Color.DKGRAY);
	((Button) findViewById(R.id.unitkmchk)).setTextColor(Color.WHITE);
}
((Button)findViewById(R.id.StayOnlinechk)).setOnClickListener(new View.OnClickListener() {

	@Override
	public void onClick(View arg0) {
		// A non-premium user gets the subscribe alert and the toggle is forced back off, so
		// uploadPreferences writes Stay_online as "0" for them.
		if(!RegistrationValues.premiumuser){
			showSubscribeDialog();
			((ToggleButton) findViewById(R.id.StayOnlinechk)).setChecked(false);
		}
	}
});
// Baselines are read after all the setChecked calls above, so they reflect the filled screen.
ChatStatus= ((ToggleButton) findViewById(R.id.pushchk)).isChecked();
MailStatus= ((ToggleButton) findViewById(R.id.mailchk)).isChecked();
WinkStatus= ((ToggleButton) findViewById(R.id.winkchk)).isChecked();
NewFavStatus= ((ToggleButton) findViewById(R.id.connectfavchk)).isChecked();
FavOnlineStatus= ((ToggleButton) findViewById(R.id.favchk)).isChecked();
VisitorStatus= ((ToggleButton) findViewById(R.id.Checkedyououtchk)).isChecked();
AccessStatus= ((ToggleButton) findViewById(R.id.Accesschk)).isChecked();
RequestStatus= ((ToggleButton) findViewById(R.id.Requestchk)).isChecked();
MutualLikesStatus = ((ToggleButton) findViewById(R.id.mutual_like_chk)).isChecked();
StayOnlineStatus= ((ToggleButton) findViewById(R.id.StayOnlinechk)).isChecked();
// Set last, so uploadPreferences never compares against baselines that were not yet read.
preferencesLoaded = true;

((ToggleButton) findViewById(R.id.vibratechk))
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((ToggleButton) findViewById(R.id.vibratechk))
						.isChecked()) {
					// Each click updates the static field and commits it to SharedPreferences at
					// once, independent of the server upload.
					hasVibrate = true;
					saveVibratePreference(hasVibrate);
				}

				else {
					hasVibrate = false;
					saveVibratePreference(hasVibrate);
				}
			}
		});
((ToggleButton) findViewById(R.id.soundchk))
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((ToggleButton) findViewById(R.id.soundchk))
						.isChecked()) {
					hasSound = true;
					saveSoundPreference(hasSound);
				} else {
					hasSound = false;
					saveSoundPreference(hasSound);
				}
			}
		});
((Button) findViewById(R.id.unitmileschk))
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((Button) findViewById(R.id.unitmileschk))
						.setBackgroundResource(R.drawable.cancel_new);
				// Styling and the saved value change together; the km listener below is the mirror
				// image.
				isMiles = true;
				saveKMorMilePreference(isMiles);
				((Button) findViewById(R.id.unitkmchk))
						.setBackgroundResource(R.drawable.confirm_newest);
				((Button) findViewById(R.id.unitmileschk))
						.setTextColor(Color.WHITE);
				((Button) findViewById(R.id.unitkmchk))
						.setTextColor(Color.DKGRAY);

			}
		});
((Button) findViewById(R.id.unitkmchk))
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isMiles = false;
				saveKMorMilePreference(isMiles);
				((Button) findViewById(R.id.unitkmchk))
						.setBackgroundResource(R.drawable.cancel_modified);
				((Button) findViewById(R.id.unitmileschk))
						.setBackgroundResource(R.drawable.confirm_newest_modified);
				((Button) findViewById(R.id.unitmileschk))
						.setTextColor(Color.DKGRAY);
				((Button) findViewById(R.id.unitkmchk))
						.setTextColor(Color.WHITE);
			}
		});
}
};
	/**
	 * Every flag is reset to "0" and then set back to "1" only for checked toggles. This way the
	 * shared ConstentMessages values always match the screen exactly, whatever they held before.
	 * Before the server values have filled the toggles, nothing is sent.
	 */
	void uploadPreferences()
		{
		// For example, pressing back before the parser answers returns here with nothing changed
		// or sent.
		if(!preferencesLoaded)
			return;
		ConstentMessages.New_CHAT_message = "0";
	ConstentMessages.New_MAILBOX_message = "0";
	ConstentMessages.New_Wink = "0";
	ConstentMessages.Added_to_Favorite = "0";
	ConstentMessages.Connection_of_a_Favorite = "0";
	ConstentMessages.Checked_you_out = "0";
	ConstentMessages.Access = "0";
	ConstentMessages.Request = "0";
	ConstentMessages.Mutual_likes = "0";
ConstentMessages.Stay_online="0";
	finalProfileStatus=(((ToggleButton)findViewById(R.id.Makemyprofileinvisiblechk)).isChecked());
// The visibility call runs on its own thread only when the toggle changed; true passes the
// invisible state.
if(initialProfileStatus!=finalProfileStatus)
	{
	postGANwithLabel("Make my profile INVISIBLE preference");
	ProfileVisibilityHandler viewHandler=new ProfileVisibilityHandler(finalProfileStatus,this);
	Thread viewThread=new Thread(viewHandler);
	viewThread.start();
		}
// Each comparison uses the baseline captured in statusHandler, so an untouched toggle posts no
// event.
if(ChatStatus!=(((ToggleButton)findViewById(R.id.pushchk)).isChecked()))
	postGANwithLabel("CHAT_Preference");
if(MailStatus!=(((ToggleButton)findViewById(R.id.mailchk)).isChecked()))
	postGANwithLabel("MAIL Preference");
if(WinkStatus!=(((ToggleButton)findViewById(R.id.winkchk)).isChecked()))
	postGANwithLabel("WINK Preference");
if(NewFavStatus!=(((ToggleButton)findViewById(R.id.connectfavchk)).isChecked()))
	postGANwithLabel("Added To FAVORITES Preference");
if(FavOnlineStatus!=(((ToggleButton)findViewById(R.id.favchk)).isChecked()))
	postGANwithLabel("Connection To FAVORITES Preference");
if(VisitorStatus!=(((ToggleButton)findViewById(R.id.Checkedyououtchk)).isChecked()))
	postGANwithLabel("CHECKED you out Preference");
if(AccessStatus!=(((ToggleButton)findViewById(R.id.Accesschk)).isChecked()))
	postGANwithLabel("Access Preference");
if(RequestStatus!=(((ToggleButton)findViewById(R.id.Requestchk)).isChecked()))
	postGANwithLabel("Request Preference");
if(MutualLikesStatus!=(((ToggleButton)findViewById(R.id.mutual_like_chk)).isChecked()))
	postGANwithLabel("Mutual likes");
if(StayOnlineStatus!=(((ToggleButton)findViewById(R.id.StayOnlinechk)).isChecked()))
	postGANwithLabel("Stay Online");
	// After the reset above, exactly the checked toggles end up as "1".
	if(((ToggleButton)findViewById(R.id.pushchk)).isChecked())
			ConstentMessages.New_CHAT_message = "1";
		
	if(((ToggleButton)findViewById(R.id.mailchk)).isChecked())
			ConstentMessages.New_MAILBOX_message = "1";
		
	if(((ToggleButton)findViewById(R.id.winkchk)).isChecked())
			ConstentMessages.New_Wink = "1";
		
	if(((ToggleButton)findViewById(R.id.favchk)).isChecked())
		ConstentMessages.Added_to_Favorite = "1";
		
	if(((ToggleButton)findViewById(R.id.connectfavchk)).isChecked())
		ConstentMessages.Connection_of_a_Favorite = "1";
	
	if(((ToggleButton)findViewById(R.id.Checkedyououtchk)).isChecked())
		ConstentMessages.Checked_you_out = "1";
		
	if(((ToggleButton)findViewById(R.id.Accesschk)).isChecked())
		ConstentMessages.Access = "1";
		
	if(((ToggleButton)findViewById(R.id.Requestchk)).isChecked())
		ConstentMessages.Request = "1";
		
	if(((ToggleButton)findViewById(R.id.mutual_like_chk)).isChecked())
		ConstentMessages.Mutual_likes = "1";
		
		if(((ToggleButton)findViewById(R.id.StayOnlinechk)).isChecked())
		ConstentMessages.Stay_online="1";
	// Started last, once all ten flags hold their final values, because the uploader is given only
	// this activity.
	PreferenceUploader uploadPref=new PreferenceUploader(this);
	Thread uploadThread=new Thread(uploadPref);
	uploadThread.start();		
		}
	/**
	 * Called from onCreate, so the 300 ms sleep runs on the thread creating the screen before the
	 * dialog appears. Any exception in this block is swallowed.
	 */
	protected void setupPreferencesScreen() {
		
		try {
			
			Thread.sleep(300);
			dialog=new ProgressDialog(this);
			dialog.show();
		} catch (Exception e) {
		}
		// Gets this activity as its ParserResponseListener, whose onSuccess and onFailure handle
		// the outcome.
		PreferenceHandler preferenceHandler=new PreferenceHandler(this);
		Thread preferenceThread=new Thread(preferenceHandler);
		preferenceThread.start();
		
	}
	
	/**
	 * The key "isMiles" is the only link to whatever code reads this value back; commit writes
	 * synchronously.
	 */
	public void saveKMorMilePreference(boolean hasMile) {
		SharedPreferences sp = getSharedPreferences(MYPREFS, MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		spe.putBoolean("isMiles", hasMile);
		spe.commit();

	}

	
	/**
	 * Stored under "hasVibrate" in the same MYPREFS file.
	 */
	public void saveVibratePreference(boolean hasVibrate) {
		SharedPreferences sp = getSharedPreferences(MYPREFS, MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		spe.putBoolean("hasVibrate", hasVibrate);
		spe.commit();

	}

	/**
	 * Stored under "hasSound" in the same MYPREFS file.
	 */
	public void saveSoundPreference(boolean hasSound) {
		SharedPreferences sp = getSharedPreferences(MYPREFS, MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		spe.putBoolean("hasSound", hasSound);
		spe.commit();
	}
	@Override
	public void goHome(View view)
	{
		
		// Uploads before super.goHome, so the toggles are read while this screen still holds them.
		uploadPreferences();
		super.goHome(view);
	}
	public static void pushDefaultPreferences(Context ctx)
	{
	// Defaults: seven flags on, and Connection_of_a_Favorite, Checked_you_out and Stay_online off.
	ConstentMessages.New_CHAT_message = "1";
	ConstentMessages.New_MAILBOX_message = "1";
	ConstentMessages.New_Wink = "1";
	ConstentMessages.Added_to_Favorite = "1";
	ConstentMessages.Connection_of_a_Favorite = "0";
	ConstentMessages.Checked_you_out = "0";
	ConstentMessages.Access = "1";
	ConstentMessages.Request = "1";
	ConstentMessages.Mutual_likes = "1";
	ConstentMessages.Stay_online="0";
	
		// Sends a visible profile (false means not invisible) with an extra true argument, on its
		// own thread.
		ProfileVisibilityHandler viewHandler=new ProfileVisibilityHandler(false,ctx,true);
		Thread viewThread=new Thread(viewHandler);
		viewThread.start();
		PreferenceUploader uploadPref=new PreferenceUploader(ctx);
		Thread uploadThread=new Thread(uploadPref);
		uploadThread.start();
		// Status "1" matches the visible profile just sent; statusHandler treats only "0" as
		// invisible.
		UserinfoHolder.getInstance().setProfileStatus("1");
	}
	@Override
	public void onSuccess(String source,int c,Object message)
	{
		// Results from any other source are ignored, and the count and message arguments are
		// unused.
		if(source.equalsIgnoreCase("preferencesParser")){
			
			// Routing through statusHandler runs the view updates on the thread that created the
			// handler during activity construction.
			statusHandler.sendMessage(statusHandler.obtainMessage());
			
		}
	}
	@Override
	public void onFailure(String key,int c,Object message) {
		// The toggles stay unfilled, so leaving the screen sends nothing.
		dialog.dismiss();
		// The toast text is the key argument itself.
		GVUtilities.displayTostWithMessage(this, key);
	}
}
