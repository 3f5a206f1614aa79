/*
 * An Activity subclass that adds nothing to Activity's own behaviour.
 */
package com.BelviTro.android;

import android.app.Activity;

public class Badoo extends Activity
{

	}
