// Stand-in for the legacy AdMob SDK DoubleClick banner com.google.ads.doubleclick.DfpAdView: an empty view
// (see com.google.ads.AdView).
package com.google.ads.doubleclick;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.AdView;

public class DfpAdView extends AdView {

	public DfpAdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity, adSize, adUnitId);
	}
}
