/*
 * Shows the help and tips screen. It picks one of two layouts from GVConstants.isYouMe, swaps
 * three images for French versions when the device language is French, and opens HelpAndTipsV2
 * from the premium button. It also adds itself to HomeScreen.activityHolder and records a "/Help"
 * page view on every start.
 */
package com.BelviTro.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.apps.analytics.easytracking.EasyTracker;

import java.util.Locale;

public class HelpAndTips extends BaseActivity {
	boolean mIsShowingPremiumTips = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android rejects it.
		setNoTitle();
		setContentView(R.layout.helpandtips);
		RelativeLayout syrelorLayout = (RelativeLayout) this.findViewById(R.id.syrelor);
		RelativeLayout youmeLayout = (RelativeLayout) this.findViewById(R.id.youme);
		if(GVConstants.isYouMe())
		{
			syrelorLayout.setVisibility(View.GONE);
			youmeLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			syrelorLayout.setVisibility(View.VISIBLE);
			youmeLayout.setVisibility(View.GONE);
		}
		Button premiumButton = (Button) this.findViewById(R.id.premium_button);
		premiumButton.setOnClickListener(mPremiumButtonListener);
		HomeScreen.activityHolder.addElement(this);
		// Only the language code is compared, so any French region such as fr_CA also gets the
		// French images.
		if(Locale.getDefault().getLanguage().equalsIgnoreCase("fr"))
		{
			((ImageView)findViewById(R.id.hookup_rel)).setBackgroundResource(R.drawable.hookup_rel_fr);
			((ImageView)findViewById(R.id.frnd_rel)).setBackgroundResource(R.drawable.frndship_rel_fr);
			((ImageView)findViewById(R.id.sexgames_rel)).setBackgroundResource(R.drawable.sexgames_rel_fr);
		}
		
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// onStart also runs when the user comes back from HelpAndTipsV2, so the page view is
		// counted again then.
		EasyTracker.getTracker().trackPageView("/Help");
	}
	
	public void setNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	}
	
	View.OnClickListener mPremiumButtonListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			startActivity(new Intent(HelpAndTips.this,HelpAndTipsV2.class));			
		}
	};
	@Override
	public void onBackPressed() {
		finish();
	}

	
}
