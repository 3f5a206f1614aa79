/*
 * Serves as the base for the app's screens: it hides the title bar, adds a home menu entry, and
 * while resumed listens for ACTION_NOTIFY broadcasts, answering each with optional vibration and
 * sound and a short popup at the bottom of the window. onResume registers the receiver and starts
 * the application's refresh task, and onPause undoes both and closes any open popup, so the two
 * must stay paired. sessionExpired posts to expiryhandler, which shows a dialog whose button logs
 * out and opens LoginActivity. seizeOnCrash runs in onCreate and onResume and may close every
 * tracked activity.
 */
package com.BelviTro.android;

import DataHolder.ValuesHolder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.BelviTro.ExiparyListener;
import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.Utility.GVUtilities;
import com.google.android.apps.analytics.easytracking.TrackedActivity;

import java.io.IOException;
import java.util.Vector;

public class BaseActivity extends TrackedActivity
		implements ExiparyListener {

	public static final int HELLO_ID = 1;
	public static String ACTION_NOTIFY = null;
	public static boolean isAppForeGround = false;

	/**
	 * Only the length of this array is read, by seizeOnCrash; if it were empty, that method would
	 * close the app.
	 */
	public static int[] shouldClose = { 1, 2, 3, 4, 5 };
	Context mContext;

	static {
		if (GVConstants.isYouMe()) {
			ACTION_NOTIFY = "com.syrelor.android.action.NOTIFY";
		} else {
			ACTION_NOTIFY = "com.sollaza.youme.action.NOTIFY";
		}

	}

	boolean requriesHomeButton = true;
	NotificationReceiver notifReceiver = new NotificationReceiver();
	Handler mHandler = new Handler();
	boolean shouldSeizeOnCrash = true;
	private PopupWindow pWnd = null;

	/**
	 * The no-argument Handler binds to the thread that builds the activity, which is the main
	 * thread, so sessionExpired may be called from any thread and the dialog is still shown on the
	 * UI thread.
	 */
	public Handler expiryhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// When the app is not running or no activity is resumed, the message is dropped and no
			// logout happens.
			if (HomeScreen.isAppRunning && isAppForeGround) {
				try {
					DialogInterface.OnClickListener diaListener = new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();

							HandleExpire();

						}
					};
					GVUtilities.alertDialogSingleButton(BaseActivity.this,
							BaseActivity.this
									.getString(R.string.SESSION_EXPIRE_MESSAGE),
							diaListener);
				} catch (Exception e) {
					Toast.makeText(BaseActivity.this, "BaseActivity:BadToken:Session",
							500).show();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		seizeOnCrash();
	}

	@Override
	protected void onResume() {
		super.onResume();
		((MyApplication) getApplication()).startRefreshTask();
		// This static flag is shared by all subclasses, so it tells whether any of them is
		// currently resumed.
		isAppForeGround = true;
		// It is registered here and unregistered in onPause, so only the visible activity receives
		// notifications.
		registerReceiver(notifReceiver, new IntentFilter(ACTION_NOTIFY));
		seizeOnCrash();
	}

	@Override
	protected void onPause() {
		super.onPause();
		((MyApplication) getApplication()).stopRefreshTask();
		// Dismissing the popup here keeps it from outliving the window it is attached to.
		if (pWnd != null && pWnd.isShowing()) {
			try {
				pWnd.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		isAppForeGround = false;
		unregisterReceiver(notifReceiver);

	}

	/**
	 * It finishes every activity in HomeScreen.activityHolder and then this one when the
	 * ValuesHolder country list is empty or shouldClose is empty, and does nothing otherwise. Each
	 * finish is wrapped separately, so one failing entry does not stop the rest.
	 */
	void seizeOnCrash() {

		ValuesHolder holder = new ValuesHolder();
		Vector countryList = holder.getCountryList();
		if (countryList.size() > 0 && shouldClose.length > 0) {
		} else {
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item uses Menu.NONE as its id, which is the id onOptionsItemSelected matches.
		if (requriesHomeButton)
			menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.home).setIcon(
					R.drawable.ic_menu_homegrid);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Menu.NONE is 0, so any other item with id 0 would also land here.
		// FLAG_ACTIVITY_CLEAR_TOP reuses an existing HomeScreen and finishes the activities above
		// it.
		case Menu.NONE:
			Intent intent = new Intent(this, HomeScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	// Handling Session Manamement
	public void sessionExpired() {
		// It posts a message instead of showing the dialog directly, so callers need not be on the
		// UI thread.
		expiryhandler.sendEmptyMessage(0);

	}

	public void goHome(View v) {
		Intent intent = new Intent(this, HomeScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void onClickBackButton(View v) {
		finish();
	}

	/**
	 * It ends the InviteFriends session when that session is valid, deletes the stored auto-login
	 * data so the next launch does not sign in again, finishes every tracked activity, and then
	 * opens LoginActivity and finishes itself.
	 */
	public void HandleExpire() {
		Intent intent = new Intent(this, LoginActivity.class);
		if (InviteFriends.face != null && InviteFriends.face.isSessionValid()) {
			InviteFriends.mAsyncRunner.logout(getBaseContext(), (new ShowFriend()).new SampleRequestListener());
		}

		/* Handle log out part */
		AutoLoginSupport supporter = new AutoLoginSupport(BaseActivity.this);
		supporter.deleteLoginInfo();
		for (Activity a : HomeScreen.activityHolder) {
			a.finish();
		}
		startActivity(intent);
		finish();

	}

	private void showNotificationPopup(final Context ctx, Intent intent)
			throws Exception {
		// Any popup already showing is replaced, so pWnd only ever tracks the latest one.
		if (pWnd != null && pWnd.isShowing()) {
			try {
				pWnd.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		pWnd = null;
		View pView = getLayoutInflater().inflate(R.layout.popup_layout, null,
				false);
		pView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				boolean isNotificationScreen = ctx instanceof NotificationScreen;
				if (!isNotificationScreen) {
					startActivity(new Intent(ctx, NotificationScreen.class));
				}
			}
		});
		TextView msgText = (TextView) pView.findViewById(R.id.message_text);
		// The "message" extra must hold "type;text". For "2;Hello", the icon is chosen from "2"
		// and the text shown is "Hello". A missing extra or a missing ";" throws, and onReceive
		// catches and prints that exception.
		String type[] = intent.getStringExtra("message").split(";");
		ImageView im = (ImageView) pView.findViewById(R.id.icon);
		im.setImageResource(NotificationScreen
				.getTypeMappedNotificationIcon(type[0]));
		msgText.setText(type[1]);
		pWnd = new PopupWindow(pView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		// Because the popup is not focusable, touches and keys still reach the activity
		// underneath.
		pWnd.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

		// It hides the popup after GVConstants.POP_UP_LENGTH_TIME ms. pWnd is read when the timer
		// fires, so if a newer popup has replaced it, the newer one is dismissed early.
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
	 * It plays the default notification sound on the alarm stream. The player releases itself when
	 * playback completes, or is released at once when the alarm volume is zero.
	 */
	public static void playSound(Context mContext) {

		Uri notiSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		MediaPlayer mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});

		try {
			mMediaPlayer.setDataSource(mContext, notiSound);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		AudioManager audioManager = (AudioManager) mContext
				.getSystemService(AUDIO_SERVICE);

		// Playback depends on the alarm-stream volume, not the notification volume.
		if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {

			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
			mMediaPlayer.setLooping(false);
			try {
				mMediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mMediaPlayer.start();
		} else {
			mMediaPlayer.release();
		}
	}

	public class NotificationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (intent.getAction().equals(ACTION_NOTIFY)) {

				if (MyPreferences.hasVibrate) {
					Vibrator v = (Vibrator) ctx
							.getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(2000);
				}

				if (MyPreferences.hasSound) {
					playSound(ctx);
				}

				// The popup is skipped while HomeScreen reports that it is in the foreground.
				if (!HomeScreen.onForeGround) {// show popup
					try {
						showNotificationPopup(ctx, intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GVUtilities.releaseMemory();
	}

}
