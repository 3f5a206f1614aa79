// Stand-in for the old Facebook Android SDK class com.facebook.android.DialogError (the stand-in login never fails).
package com.facebook.android;

public class DialogError extends Throwable {
}
