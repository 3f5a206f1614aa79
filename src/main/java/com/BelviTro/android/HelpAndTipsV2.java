/*
 * Shows the second help screen without a title bar, and its free button just closes it and goes
 * back to the caller.
 */
package com.BelviTro.android;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class HelpAndTipsV2 extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNoTitle();
		setContentView(R.layout.helpandtipsv2);
		
		Button freeButton = (Button) this.findViewById(R.id.free_button);
		freeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	/**
	 * Must be called before setContentView.
	 */
	private void setNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	}

}
