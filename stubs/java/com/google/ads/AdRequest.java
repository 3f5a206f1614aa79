// Stand-in for the legacy AdMob SDK class com.google.ads.AdRequest: a request for one ad, with the reasons
// a request can fail.
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		/** No ad to show: what every request to this stand-in gets. */
		NO_FILL
	}

	public AdRequest() {
	}
}
