/*
 * Shows the album information screen, which closes when closeInfo is tapped or Back is pressed.
 */
package com.BelviTro.android;

import android.os.Bundle;
import android.view.View;

public class AlbumInformation extends BaseActivity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_info);
		
		findViewById(R.id.closeInfo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					finish();
				
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		 super.onBackPressed();
	}
	
}
