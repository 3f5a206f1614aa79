// Stand-in for com.facebook.android.BaseRequestListener of the old Facebook Android SDK's examples: a
// RequestListener whose subclasses implement onComplete.
package com.facebook.android;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
}
