// Stand-in for the old Facebook Android SDK class com.facebook.android.FacebookError (unchecked, as there).
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
