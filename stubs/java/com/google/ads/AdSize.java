// Stand-in for the legacy AdMob SDK class com.google.ads.AdSize.
package com.google.ads;

public class AdSize {

	/** A banner as wide as the screen. */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
