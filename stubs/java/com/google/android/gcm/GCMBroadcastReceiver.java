// Stand-in for the GCM client library class com.google.android.gcm.GCMBroadcastReceiver: the manifest's
// receiver of the push service's intents (registration and message), which it hands to the app's
// <package>.GCMIntentService, as the library does.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}
}
