// Stand-in for the old Facebook Android SDK class com.facebook.android.AsyncFacebookRunner: runs the calls of
// the Facebook stand-in on a background thread and hands the answer to the listener, as the real one does.
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public class AsyncFacebookRunner {

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void logout(final Context context, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				listener.onComplete(fb.logout(context));
			}
		}.start();
	}

	public void request(final String graphPath, final Bundle parameters, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				String response;
				try {
					response = fb.request(graphPath, parameters);
				} catch (IOException e) {
					response = "{\"error\":{\"type\":\"IOException\",\"message\":\"" + e.getMessage() + "\"}}";
				}
				listener.onComplete(response);
			}
		}.start();
	}

	public static interface RequestListener {

		/** Called on the background thread with the answer as the server sends it (JSON text). */
		public void onComplete(String response);
	}
}
