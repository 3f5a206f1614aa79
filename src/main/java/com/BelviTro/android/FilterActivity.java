/*
 * Shows a filter screen whose distance, online and photo choices start from the launching intent's
 * string extras and go back to the caller as a result. onCreate copies the extras into the three
 * Selected* fields, then setDistance, setOnline and setPhoto check the matching toggles. Each
 * toggle's listener unchecks the rest of its group and rewrites its field. Apply sends the fields
 * back through applyFilter. When a bounded distance is chosen with GPS off, the distance is first
 * forced to All and a dialog decides what happens next. Back returns a cancelled result instead.
 */
package com.BelviTro.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

public class FilterActivity extends BaseActivity {
	
	/**
	 * These fields start empty and are filled from the extras. They hold the codes applyFilter
	 * returns: distance "1", "5", "20", "100" or "1000000000" for All, and "0" or "1" for online
	 * and photo.
	 */
	String SelectedDistance = "";
	String SelectedOnline = "";
	String SelectedPhoto = "";
	/**
	 * These are compared with the launching intent's flags. Only these three values cause the
	 * extras to be read.
	 */
	int AROUND_ME = 1;
	int SEARCH = 2;
	int FAVOURITES = 3;
	int requestCode = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.filter);
		
		// When isMiles is false, only the four labels change to the KMS strings. The distance
		// codes sent back stay the same numbers.
		if(!MyPreferences.isMiles)
		{
			((TextView)findViewById(R.id.F_onemilestext)).setText(R.string.FILTER_1_KMS);
			
			((TextView)findViewById(R.id.F_fivemilestext)).setText(R.string.FILTER_5_KMS);
			
			((TextView)findViewById(R.id.F_twentymilestext)).setText(R.string.FILTER_20_KMS);
			
			((TextView)findViewById(R.id.F_hundredmilestext)).setText(R.string.FILTER_100_KMS);
		}
		Intent filter = getIntent();
		requestCode = filter.getFlags();
		
		// All three branches read the same extras. With any other flag value the fields stay "",
		// and the parseInt calls in setDistance, setOnline and setPhoto throw
		// NumberFormatException. A missing extra (null) throws the same way.
		if(requestCode == AROUND_ME)
		{
			SelectedPhoto = filter.getStringExtra("SelectedPhoto");
			SelectedOnline = filter.getStringExtra("SelectedOnline");
			SelectedDistance = filter.getStringExtra("SelectedDistance");
		}
		else if(requestCode == SEARCH)
		{
			SelectedPhoto = filter.getStringExtra("SelectedPhoto");
			SelectedOnline = filter.getStringExtra("SelectedOnline");
			SelectedDistance = filter.getStringExtra("SelectedDistance");
		}
		else if(requestCode == FAVOURITES)
		{
			SelectedPhoto = filter.getStringExtra("SelectedPhoto");
			SelectedOnline = filter.getStringExtra("SelectedOnline");
			SelectedDistance = filter.getStringExtra("SelectedDistance");
		}
		
	
		// This must run after the fields are filled, because each method parses its field to pick
		// the toggle to check.
		setDistance();
		setOnline();
		setPhoto();
		
		((ToggleButton)findViewById(R.id.F_onemilechk)).setOnClickListener(new OnClickListener() 
    	{
			
			// A ToggleButton flips its own state before this listener runs. Setting the tapped
			// button to true again means a second tap on the checked choice does not leave the
			// group empty.
			@Override
			public void onClick(View v) {
				
				((ToggleButton)findViewById(R.id.F_onemilechk)).setChecked(true);
				((ToggleButton)findViewById(R.id.F_fivemilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_twentymilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_hunmilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_allmilechk)).setChecked(false);	
				SelectedDistance  = "1";			
			}
		});
		
		((ToggleButton)findViewById(R.id.F_fivemilechk)).setOnClickListener(new OnClickListener()
    	{
			
			@Override
			public void onClick(View v) {
				
				((ToggleButton)findViewById(R.id.F_onemilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_fivemilechk)).setChecked(true);
				((ToggleButton)findViewById(R.id.F_twentymilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_hunmilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_allmilechk)).setChecked(false);	
				SelectedDistance  = "5";	
			}
		});
		
		((ToggleButton)findViewById(R.id.F_twentymilechk)).setOnClickListener(new OnClickListener() 
    	{
			
			@Override
			public void onClick(View v) {
				
				((ToggleButton)findViewById(R.id.F_onemilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_fivemilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_twentymilechk)).setChecked(true);
				((ToggleButton)findViewById(R.id.F_hunmilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_allmilechk)).setChecked(false);	
				SelectedDistance  = "20";	
			}
		});
		
		((ToggleButton)findViewById(R.id.F_hunmilechk)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				((ToggleButton)findViewById(R.id.F_onemilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_fivemilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_twentymilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_hunmilechk)).setChecked(true);
				((ToggleButton)findViewById(R.id.F_allmilechk)).setChecked(false);	
				SelectedDistance  = "100";	
			}
		});
		
		
		((ToggleButton)findViewById(R.id.F_allmilechk)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				((ToggleButton)findViewById(R.id.F_onemilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_fivemilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_twentymilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_hunmilechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_allmilechk)).setChecked(true);
				// All sends this large value. setDistance maps it back to the All toggle through
				// its default branch.
				SelectedDistance  = "1000000000";	
			}
		});
		
		
		((ToggleButton)findViewById(R.id.F_onlinechk)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				((ToggleButton)findViewById(R.id.F_allonlinechk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_onlinechk)).setChecked(true);				
				// The online pair works like the distance group: the tapped toggle stays checked,
				// and the field becomes "1" here or "0" for the other toggle.
				SelectedOnline  = "1";	
			}
		});
		
		
		((ToggleButton)findViewById(R.id.F_allonlinechk)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				((ToggleButton)findViewById(R.id.F_allonlinechk)).setChecked(true);
				((ToggleButton)findViewById(R.id.F_onlinechk)).setChecked(false);	
				SelectedOnline = "0";
			}
		});
		
		
		((ToggleButton)findViewById(R.id.F_onlyphotochk)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				((ToggleButton)findViewById(R.id.F_allphotochk)).setChecked(false);
				((ToggleButton)findViewById(R.id.F_onlyphotochk)).setChecked(true);	
				SelectedPhoto = "1";
			}
		});
		
		
		((ToggleButton)findViewById(R.id.F_allphotochk)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				((ToggleButton)findViewById(R.id.F_allphotochk)).setChecked(true);
				((ToggleButton)findViewById(R.id.F_onlyphotochk)).setChecked(false);	
				SelectedPhoto = "0";
			}
		});
		
		
		((Button)findViewById(R.id.Apply)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A bounded distance needs GPS. With GPS off, the distance is switched to All and
				// a dialog is shown instead of returning at once.
				boolean shouldFilter = true;
				
				// The All toggle is the one distance choice that needs no GPS check.
				ToggleButton button = (ToggleButton)findViewById(R.id.F_allmilechk);
				if(button.isChecked()){
					// Do nothing
				}else{
					// The static HomeScreen.isGPSEnabled is read at click time, so a change made
					// in settings counts on the next Apply.
					if(!HomeScreen.isGPSEnabled){
						shouldFilter = false;
						((ToggleButton)findViewById(R.id.F_onemilechk)).setChecked(false);
						((ToggleButton)findViewById(R.id.F_fivemilechk)).setChecked(false);
						((ToggleButton)findViewById(R.id.F_twentymilechk)).setChecked(false);
						((ToggleButton)findViewById(R.id.F_hunmilechk)).setChecked(false);
						((ToggleButton)findViewById(R.id.F_allmilechk)).setChecked(true);
						// Keeping the field in step with the toggles means a Cancel in the dialog
						// returns All.
						SelectedDistance  = "1000000000";
					}
				}
				if(shouldFilter){
					applyFilter();
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(FilterActivity.this);
					// The dialog is not cancelable, so back or an outside tap cannot close it. The
					// user must pick OK or Cancel.
					builder.setMessage(R.string.strGPS_notavailable)
					       .setCancelable(false)
					       .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   // OK opens the system location settings without finishing. The
					        	   // screen stays with All checked, so the user has to press Apply
					        	   // again after coming back.
					        	   Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					        	   startActivity(intent);
					           }
					       });
					builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int id) {
							 dialog.cancel();
							 // Cancel returns the result right away with the distance already
							 // forced to All.
							 applyFilter();
						 }
					 });
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});
		

	}
	
	/**
	 * The result uses the same extra keys as the incoming intent, so the caller can pass the
	 * returned values back on the next launch.
	 */
	void applyFilter(){

		Intent returnIntent = new Intent();
		returnIntent.putExtra("SelectedDistance",SelectedDistance);
		returnIntent.putExtra("SelectedOnline",SelectedOnline);
		returnIntent.putExtra("SelectedPhoto",SelectedPhoto);
		
		setResult(Activity.RESULT_OK,returnIntent);    	
		finish();
	
	}
	
	private void setDistance()
	{
		// Any number other than 1, 5, 20 or 100 falls to the default and checks All. For example,
		// 1000000000 or 50 both land there.
		int distance = Integer.parseInt(SelectedDistance);
		switch(distance)
		{
		case 1:
			((ToggleButton)findViewById(R.id.F_onemilechk)).setChecked(true);
			break;
		case 5:
			((ToggleButton)findViewById(R.id.F_fivemilechk)).setChecked(true);
			break;
		case 20:
			((ToggleButton)findViewById(R.id.F_twentymilechk)).setChecked(true);
			break;
		case 100:
			((ToggleButton)findViewById(R.id.F_hunmilechk)).setChecked(true);
			break;
		default:
			((ToggleButton)findViewById(R.id.F_allmilechk)).setChecked(true);
			break;
		}
	}
	
	
	
	private void setOnline()
	{
		// Values other than 0 and 1 leave both online toggles unchanged.
		int online = Integer.parseInt(SelectedOnline);
		switch(online)
		{
		case 0: 
			((ToggleButton)findViewById(R.id.F_allonlinechk)).setChecked(true);
			break;
		case 1: 
			((ToggleButton)findViewById(R.id.F_onlinechk)).setChecked(true);
			break;
		}
	}
	
	
	private void setPhoto()
	{
		int photo = Integer.parseInt(SelectedPhoto);
		switch(photo)
		{
		case 0: 
			((ToggleButton)findViewById(R.id.F_allphotochk)).setChecked(true);
			break;
		case 1: 
			((ToggleButton)findViewById(R.id.F_onlyphotochk)).setChecked(true);
			break;
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		// The cancelled result carries no extras, so the caller gets no new selections.
		Intent returnIntent = new Intent();
		setResult(Activity.RESULT_CANCELED,returnIntent);    	
		finish();
	}
}
