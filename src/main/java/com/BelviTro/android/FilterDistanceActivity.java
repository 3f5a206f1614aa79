/*
 * Shows a filter screen with a snapping distance seek bar, online and photo toggle pairs, and
 * age-range spinners for 18 to 99 that are locked for non-premium users. onCreate reads all five
 * string extras, builds the spinner adapters and sets each control from its field. One onClick
 * dispatches every button by view id. Apply goes through doFilterWork, which checks GPS for
 * bounded distances, and then applyFilter, which reads the spinners and returns everything as
 * RESULT_OK. The seek bar stops at 0, 3, 6, 9 and 12, which map to distances 1, 5, 20, 100 and
 * All.
 */
package com.BelviTro.android;

import RegistrationHandler.RegistrationValues;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.BelviTro.Utility.GVUtilities;

import java.util.Arrays;

public class FilterDistanceActivity extends BaseActivity implements OnSeekBarChangeListener, OnClickListener, OnTouchListener{
	
	SeekBar mSeekBar;
	/**
	 * Static, so it is shared by every instance. It is updated by setProgress calls that move the
	 * bar, by dragging, and from the bar's position when it is released.
	 */
	static int mProgress = 0;
	String SelectedDistance = "";
	String SelectedOnline = "";
	String SelectedPhoto = "";
	/**
	 * The age bounds are held as text such as "25". applyFilter overwrites them from the spinners.
	 */
	String SelectedAgeFrom = "";
	String SelectedAgeTo = "";
	int requestCode = 0;
	String[] ageFromVal;
	String[] ageToVal;
	Spinner mFilterAgeFrom;
	Spinner mFilterAgeTo;
	static int endDistancePosition = 0;
	static Boolean isAgeFrom = false;
	static Boolean isAgeTo = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.filter_range);
		Intent filter = getIntent();
		requestCode = filter.getFlags();
		SelectedPhoto = filter.getStringExtra("SelectedPhoto");
		SelectedOnline = filter.getStringExtra("SelectedOnline");
		SelectedDistance = filter.getStringExtra("SelectedDistance");
		SelectedAgeFrom = filter.getStringExtra("SelectedAgeFrom");
		SelectedAgeTo = filter.getStringExtra("SelectedAgeTo");
		
		mSeekBar = (SeekBar) findViewById(R.id.seekbar);
		// The listener is attached before setDistance runs, so the setProgress call there also
		// updates mProgress.
		mSeekBar.setOnSeekBarChangeListener(this);
		
		mFilterAgeFrom = (Spinner) findViewById(R.id.filter_age1);
		mFilterAgeTo = (Spinner) findViewById(R.id.filter_age2);
		mFilterAgeFrom.setOnTouchListener(this);
		mFilterAgeTo.setOnTouchListener(this);
		// Non-premium users see a locked age header. onTouch is what actually blocks the spinners.
		if(!RegistrationValues.premiumuser){
			RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.age_header);
			TextView mTextView = (TextView) findViewById(R.id.age_header_label);
			ImageView mImageView = (ImageView) findViewById(R.id.filter_lock_age_range);
			mRelativeLayout.setBackgroundResource(R.drawable.searchsmokebackground);
			mTextView.setTextColor(getResources().getColor(R.color.Black));
			mImageView.setVisibility(View.VISIBLE);
		}
		// ages 18 to 99
		int ageLength = 82;
		// Index i holds the age 18 + i as text, so "25" sits at index 7 and "99" at index 81.
		ageFromVal = new String[ageLength];
		ageToVal = new String[ageLength];
		int x=18;
		for(int i=0;i<ageLength;i++){
			ageFromVal[i] = String.valueOf(x);
			ageToVal[i] = String.valueOf(x);
			x++;
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,ageFromVal);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mFilterAgeFrom.setAdapter(adapter);
		
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,ageToVal);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mFilterAgeTo.setAdapter(adapter2);
				
	 
		// These calls must come after the adapters are set, because setAge selects spinner
		// positions.
		setDistance();
		setOnline();
		setPhoto();
		setAge();
		
		((Button)findViewById(R.id.filter_distance_1)).setOnClickListener(this);
		((Button)findViewById(R.id.filter_distance_5)).setOnClickListener(this);
		((Button)findViewById(R.id.filter_distance_20)).setOnClickListener(this);
		((Button)findViewById(R.id.filter_distance_100)).setOnClickListener(this);
		((Button)findViewById(R.id.filter_distance_all)).setOnClickListener(this);
		
		((ToggleButton)findViewById(R.id.F_onlinechk)).setOnClickListener(this);
		((ToggleButton)findViewById(R.id.F_allonlinechk)).setOnClickListener(this);
		
		((ToggleButton)findViewById(R.id.F_onlyphotochk)).setOnClickListener(this);
		((ToggleButton)findViewById(R.id.F_allphotochk)).setOnClickListener(this);
		
		((Button)findViewById(R.id.Apply)).setOnClickListener(this);
	}
	
	@Override
	public void goHome(View v) {
		// Routing home through onBackPressed means leaving this way also returns a cancelled
		// result.
		onBackPressed();
	}
	@Override
	public void onBackPressed() 
	{
		Intent returnIntent = new Intent();
		setResult(Activity.RESULT_CANCELED,returnIntent);    	
		finish();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// This also fires for a programmatic setProgress that moves the bar; one that keeps the
		// position fires nothing.
		mProgress = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		// Release positions snap to the nearest stop at or above them. 0 stays at 0 ("1"), 1–3 go
		// to 3 ("5"), 4–6 go to 6 ("20"), and 7–9 go to 9 ("100"). Anything above 9 goes to 12
		// (All). For example, releasing at 5 snaps to 6 and sets "20".
		mProgress = seekBar.getProgress();
		if(mProgress == 0){
			mSeekBar.setProgress(0);
			SelectedDistance  = "1";	
		}else if(mProgress >= 1 && mProgress <=3){
			mSeekBar.setProgress(3);
			SelectedDistance  = "5";	
		}else if(mProgress >= 4 && mProgress <=6){
			mSeekBar.setProgress(6);
			SelectedDistance  = "20";	
		}else if(mProgress >= 7 && mProgress <=9){
			mSeekBar.setProgress(9);
			SelectedDistance  = "100";	
		}else{
			mSeekBar.setProgress(12);
			SelectedDistance  = "1000000000";	
		}
	}
	
	private void setDistance()
	{
		// There is no catch here, so SelectedDistance must be a numeric string. A null or missing
		// extra throws NumberFormatException.
		int distance = Integer.parseInt(SelectedDistance);
		int modifyDistane = 0;
		if(distance == 1){
			modifyDistane = 0;
		}else if(distance == 5){
			modifyDistane = 3;
		}else if(distance == 20){
			modifyDistane = 6;
		}else if(distance == 100){
			modifyDistane = 9;
		}else{
			// Every other value, such as 1000000000, sets the All stop at 12.
			modifyDistane = 12;
		}
		mSeekBar.setProgress(modifyDistane);
	}
	
	private void setOnline()
	{
		int online = 0;
		try
		{
			// A null or non-numeric value leaves online at 0, which checks the All online toggle.
			online = Integer.parseInt(SelectedOnline);
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		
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
		// The fallback here is 1, so an unparsable photo value checks the only-photo toggle.
		int photo = 1;
		try
		{
			photo = Integer.parseInt(SelectedPhoto);
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		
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
	private void setAge(){
		
		// A value not in the list, including null, leaves the spinner at its default first entry,
		// "18".
		if(Arrays.asList(ageFromVal).contains(SelectedAgeFrom)){
			int ageFrom = Arrays.asList(ageFromVal).indexOf(SelectedAgeFrom);
			mFilterAgeFrom.setSelection(ageFrom);
		}
		if(Arrays.asList(ageFromVal).contains(SelectedAgeTo)){
			int ageTo = Arrays.asList(ageToVal).indexOf(SelectedAgeTo);
			mFilterAgeTo.setSelection(ageTo);
		}
		
	}

	@Override
	public void onClick(View v) {
		
		// View ids are distinct, so at most one branch runs. The distance buttons move the bar
		// directly, which never triggers onStopTrackingTouch, so each branch sets the field
		// itself.
		if(R.id.filter_distance_1 == v.getId()){
			mSeekBar.setProgress(0);
			SelectedDistance  = "1";	
		}
		if(R.id.filter_distance_5 == v.getId()){
			mSeekBar.setProgress(3);
			SelectedDistance  = "5";	
		}
		if(R.id.filter_distance_20 == v.getId()){
			mSeekBar.setProgress(6);
			SelectedDistance  = "20";	
		}
		if(R.id.filter_distance_100 == v.getId()){
			mSeekBar.setProgress(9);
			SelectedDistance  = "100";	
		}
		if(R.id.filter_distance_all == v.getId()){
			mSeekBar.setProgress(12);
			SelectedDistance  = "1000000000";	
		}
		
		
		// The tapped toggle is checked again after the ToggleButton has flipped itself, so a
		// repeated tap keeps the pair from ending up empty.
		if(R.id.F_onlinechk == v.getId()){
			((ToggleButton)findViewById(R.id.F_allonlinechk)).setChecked(false);
			((ToggleButton)findViewById(R.id.F_onlinechk)).setChecked(true);				
			SelectedOnline  = "1";
		}
		
		if(R.id.F_allonlinechk == v.getId()){
			((ToggleButton)findViewById(R.id.F_allonlinechk)).setChecked(true);
			((ToggleButton)findViewById(R.id.F_onlinechk)).setChecked(false);	
			SelectedOnline = "0";
		}
		
		if(R.id.F_onlyphotochk == v.getId()){
			((ToggleButton)findViewById(R.id.F_allphotochk)).setChecked(false);
			((ToggleButton)findViewById(R.id.F_onlyphotochk)).setChecked(true);	
			SelectedPhoto = "1";
		}
		
		if(R.id.F_allphotochk == v.getId()){
			((ToggleButton)findViewById(R.id.F_allphotochk)).setChecked(true);
			((ToggleButton)findViewById(R.id.F_onlyphotochk)).setChecked(false);	
			SelectedPhoto = "0";
		}
		
		if(R.id.Apply == v.getId()){
			doFilterWork();
		}
	}
	
	private void doFilterWork(){
		boolean shouldFilter = true;
		// Position 12 is the All stop. Any other position with GPS off is forced to All before the
		// dialog shows.
		if(mSeekBar.getProgress() != 12){
			if(!HomeScreen.isGPSEnabled){
				shouldFilter = false;
				mSeekBar.setProgress(12);
				SelectedDistance = "1000000000";
			}
		}
		if(shouldFilter){
			applyFilter();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(FilterDistanceActivity.this);
			builder.setMessage(R.string.strGPS_notavailable)
			       .setCancelable(false)
			       .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
			           // OK opens location settings and leaves the screen open with All set. Apply
			           // must be pressed again afterwards.
			           public void onClick(DialogInterface dialog, int id) {
			        	   Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			        	   startActivity(intent);
			           }
			       });
			builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int id) {
					 // Cancel returns the result at once with the distance already forced to All.
					 dialog.cancel();
					 applyFilter();
				 }
			 });
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	void applyFilter(){
		// The ages are read at apply time. For a non-premium user who cannot open the spinners,
		// this is whatever setAge preselected, or "18".
		SelectedAgeFrom = mFilterAgeFrom.getSelectedItem().toString();
		SelectedAgeTo = mFilterAgeTo.getSelectedItem().toString();
		Intent returnIntent = new Intent();
		returnIntent.putExtra("SelectedDistance",SelectedDistance);
		returnIntent.putExtra("SelectedOnline",SelectedOnline);
		returnIntent.putExtra("SelectedPhoto",SelectedPhoto);
		returnIntent.putExtra("SelectedAgeFrom",SelectedAgeFrom);
		returnIntent.putExtra("SelectedAgeTo",SelectedAgeTo);
		
		setResult(Activity.RESULT_OK,returnIntent);    	
		finish();	
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the touch, so a non-premium user's tap never opens the spinner
		// list.
		boolean result = false;
		if(!RegistrationValues.premiumuser){
			result = true;
			// The alert is shown only on ACTION_DOWN, so one gesture brings up one alert rather
			// than one per move event.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				GVUtilities.premiumAccountAlert(FilterDistanceActivity.this);
			}
		}
		return result;
	}
}
