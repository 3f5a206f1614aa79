// Stand-in for the legacy AdMob SDK banner view com.google.ads.AdView: a plain, empty layout. No ad is
// ever served, so it stays empty.
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

	/** Used when a layout holds the view. */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/** The request gets no fill; no listener is set on banners, so there is no one to tell. */
	public void loadAd(AdRequest request) {
	}
}
