// Stand-in for the Google Analytics v1 EasyTracker base screen (com.google.android.apps.analytics.easytracking.TrackedActivity):
// an Activity that reports its start and stop to EasyTracker, which keeps them in memory.
package com.google.android.apps.analytics.easytracking;

import android.app.Activity;
import android.os.Bundle;

public class TrackedActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EasyTracker.getTracker().setContext(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getTracker().trackActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getTracker().trackActivityStop(this);
	}
}
