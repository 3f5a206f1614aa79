// Stand-in for the old Facebook Android SDK class com.facebook.android.Facebook: a local sign-in. authorize()
// signs in on the device (makes an access token) without any Facebook server or dialog; the Graph answers
// come from AsyncFacebookRunner, out of the data file facebook-friends.json beside this class.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class Facebook {

	private final String mAppId;
	private String mAccessToken = null;

	public Facebook(String appId) {
		mAppId = appId;
	}

	public boolean isSessionValid() {
		return mAccessToken != null;
	}

	/** Signs in at once and hands the new token to the listener, as the login dialog does when it completes. */
	public void authorize(Activity activity, DialogListener listener) {
		mAccessToken = mAppId + "|" + UUID.randomUUID().toString();
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		values.putString("expires_in", "0");
		listener.onComplete(values);
	}

	/** authorize() starts no activity, so there is no result to take in. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** Ends the session; the answer is the one the logout call gives. */
	String logout(Context context) {
		mAccessToken = null;
		return "true";
	}

	/** A Graph API GET answered with the Graph JSON, errors included, as the server would. */
	String request(String graphPath, Bundle parameters) throws IOException {
		if (!isSessionValid())
			return error("OAuthException", "An active access token must be used to query information about the current user.");
		if (!"me/friends".equals(graphPath))
			return error("GraphMethodException", "Unsupported get request.");
		InputStream in = Facebook.class.getResourceAsStream("facebook-friends.json");
		if (in == null)
			throw new IOException("facebook-friends.json not found");
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private static String error(String type, String message) {
		return "{\"error\":{\"type\":\"" + type + "\",\"message\":\"" + message + "\"}}";
	}

	public static interface DialogListener {

		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
