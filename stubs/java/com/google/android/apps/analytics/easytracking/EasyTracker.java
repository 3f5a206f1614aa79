// Stand-in for the Google Analytics v1 EasyTracker (com.google.android.apps.analytics.easytracking.EasyTracker).
// Nothing is sent anywhere: each call is kept in memory, in order, in hits.
package com.google.android.apps.analytics.easytracking;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EasyTracker {

	private static EasyTracker sTracker;

	/**
	 * One entry per call: "event|category|action|label|value", "page|path",
	 * "start|ActivityClass" or "stop|ActivityClass"; a test may read it.
	 */
	public final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

	private EasyTracker() {
	}

	public static synchronized EasyTracker getTracker() {
		if (sTracker == null)
			sTracker = new EasyTracker();
		return sTracker;
	}

	/** The real tracker reads its settings through the context; the stand-in sends nothing and needs none. */
	public void setContext(Context context) {
	}

	public void trackActivityStart(Activity activity) {
		hits.add("start|" + activity.getClass().getName());
	}

	public void trackActivityStop(Activity activity) {
		hits.add("stop|" + activity.getClass().getName());
	}

	public void trackEvent(String category, String action, String label, int value) {
		hits.add("event|" + category + "|" + action + "|" + label + "|" + value);
	}

	public void trackPageView(String page) {
		hits.add("page|" + page);
	}
}
