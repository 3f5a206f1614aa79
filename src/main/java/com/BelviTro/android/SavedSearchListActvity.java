/*
 * ListActivity whose onCreate only sets R.layout.main as content, with no list adapter attached.
 */
package com.BelviTro.android;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ListView;

public class SavedSearchListActvity extends ListActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		new ListView(this);
		
	}
	

}
