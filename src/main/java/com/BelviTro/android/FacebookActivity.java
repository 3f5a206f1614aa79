/*
 * Empty Activity subclass; it declares no members or behavior of its own.
 */
package com.BelviTro.android;

import android.app.Activity;

public class FacebookActivity extends Activity
{
}
