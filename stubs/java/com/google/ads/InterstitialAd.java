// Stand-in for the legacy AdMob SDK full-screen ad com.google.ads.InterstitialAd. No ad is ever served: a
// load reports onFailedToReceiveAd(NO_FILL) to the listener, so the app goes on without an ad.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	private AdListener mAdListener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	/** The answer comes later on the main thread, as the real load does, so a listener set just after the call still hears it. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mAdListener != null)
					mAdListener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NO_FILL);
			}
		});
	}

	/** Nothing was received, so there is nothing to show. */
	public void show() {
	}
}
