// Stand-in for the Google Analytics v1 Android SDK class com.google.android.apps.analytics.GoogleAnalyticsTracker.
// Nothing is sent anywhere: each call is kept in memory, in order, in hits.
package com.google.android.apps.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleAnalyticsTracker {

	private static GoogleAnalyticsTracker sInstance;

	/** One entry per call, e.g. "event|category|action|label|value"; a test may read it. */
	public final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

	private GoogleAnalyticsTracker() {
	}

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (sInstance == null)
			sInstance = new GoogleAnalyticsTracker();
		return sInstance;
	}

	public void trackEvent(String category, String action, String label, int value) {
		hits.add("event|" + category + "|" + action + "|" + label + "|" + value);
	}
}
