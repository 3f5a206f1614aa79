/*
 * Activity that only runs the base onCreate and sets no content view.
 */
package com.BelviTro.android;

import android.app.Activity;
import android.os.Bundle;

public class PhotoAlbum extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	}
}
