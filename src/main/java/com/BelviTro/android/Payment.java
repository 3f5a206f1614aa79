package com.BelviTro.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity with no layout; onCreate only calls super.
 */
public class Payment extends Activity {
  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


}
