package com.BelviTro.android;

import android.app.Application;

import content.RefreshTasker;

import java.util.Timer;

/**
 * Application subclass holding a timer and task for periodic refresh.
 */
public class MyApplication extends Application {

	private Timer mRefreshTimer;
	private RefreshTasker refreshTasker;

	/**
	 * Refreshes the badge counters at once, then every 60000 ms (one minute, as HomeScreen does),
	 * until stopRefreshTask. A cancelled Timer cannot be reused, so each start makes a new one.
	 */
	public void startRefreshTask() {
		stopRefreshTask();
		mRefreshTimer = new Timer();
		refreshTasker = new RefreshTasker(this);
		mRefreshTimer.scheduleAtFixedRate(refreshTasker, 0, 60000);
	}

	public void stopRefreshTask() {
		if (refreshTasker != null) {
			refreshTasker.cancel();
			refreshTasker = null;
		}
		if (mRefreshTimer != null) {
			mRefreshTimer.cancel();
			mRefreshTimer.purge();
			mRefreshTimer = null;
		}
	}

}
