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

	public void startRefreshTask() {

	}

	public void stopRefreshTask() {

	}

}
