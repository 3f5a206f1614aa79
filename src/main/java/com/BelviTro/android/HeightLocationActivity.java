/*
 * Shows a height-range picker and hands the chosen range back to the screen that launched it. The
 * starting range is read from the launching intent's extras, and the back and OK controls both
 * return the selector's current start and stop with RESULT_OK and close the screen. Two unit
 * buttons switch a shared flag between centimetres and feet/inches and then redraw the selector.
 * getDisplayStringForValue turns a value into a label according to that flag.
 */
package com.BelviTro.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlazo.RangeSelector;

public class HeightLocationActivity extends BaseActivity implements View.OnClickListener, RangeSelectorDelegateProtocol 
{
	TextView titleView= null;
	/**
	 * False means centimetre labels and true means feet/inch labels; only the two unit buttons
	 * change it.
	 */
	Boolean isunitInch = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.search_by_height);
		((Button) findViewById(R.id.unitcm)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				((Button) findViewById(R.id.unitcm)).setBackgroundResource(R.drawable.cancel_modified);
				
				((Button) findViewById(R.id.unitcm)).setTextColor(Color.WHITE);
				((Button) findViewById(R.id.unitinch)).setBackgroundResource(R.drawable.confirm_newest_modified);
				((Button) findViewById(R.id.unitinch)).setTextColor(Color.DKGRAY);
				// Set the flag before calling invalidate, so the redraw uses the new unit.
				isunitInch= false;
				((RangeSelector) findViewById(R.id.rangeselector)).invalidate();
			} 
		}
				);
			
		((Button) findViewById(R.id.unitinch)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				((Button) findViewById(R.id.unitinch)).setBackgroundResource(R.drawable.cancel_new);
				((Button) findViewById(R.id.unitinch)).setTextColor(Color.WHITE);
				
				((Button) findViewById(R.id.unitcm)).setBackgroundResource(R.drawable.confirm_newest);
				((Button) findViewById(R.id.unitcm)).setTextColor(Color.DKGRAY);
				isunitInch=true;
				((RangeSelector) findViewById(R.id.rangeselector)).invalidate();
			} 
		}
				);
		 
		// The title is set after both unit listeners are attached and before the selector is given
		// its context and start values.
		titleView= (TextView) findViewById(R.id.search_criterion_selection_title_height);
		titleView.setText(R.string.Search_Look_Height);
		
		findViewById(R.id.search_criterion_selection_go_back_height).setOnClickListener(this);
		
		
		((RangeSelector) findViewById(R.id.rangeselector)).setContext(this);
		
		setInitialValues();
		Button okButton = (Button) findViewById (R.id.search_criterion_selection_OK);
		okButton.setOnClickListener(this);
	}
	
	////////////////////////////////////////////  Override methods ///////////////////////////////////////////
	
	public void onClick(View v) 
	{
		// Back and OK do the same thing, so leaving by either control still returns the current
		// range.
		if(v.getId() == R.id.search_criterion_selection_go_back_height || v.getId() == R.id.search_criterion_selection_OK)
		{
			int left = ((RangeSelector) findViewById(R.id.rangeselector)).getRangeStart();
			int right = ((RangeSelector) findViewById(R.id.rangeselector)).getRangeStop();
			
			Intent intent = new Intent();
			
			intent.putExtra("Key_DataReturned_Left", left);
			intent.putExtra("Key_DataReturned_Right", right);
			
			setResult(Activity.RESULT_OK, intent);
			finish();
			setInitialValues();
		}
	}

	//////////////////////////////// Private Methods///////////////////////////////
	
	private void setInitialValues()
	{
		// The launching intent must carry extras, and a key that is missing reads as 0.
		Bundle b =  getIntent().getExtras();
		
		int leftValue = b.getInt("Key_DataReturned_Left");
		int rightValue = b.getInt("Key_DataReturned_Right");
		
		((RangeSelector) findViewById(R.id.rangeselector)).setRangeStart(leftValue);
		((RangeSelector) findViewById(R.id.rangeselector)).setRangeStop(rightValue);
		
		
	}
	
	///////////////////// Protocol Delegate methods ////////////////////////// 
	
	public String getDisplayStringForValue(int value) 
	{
		String returnVal;
		
		if(isunitInch)
		{
			// 139 and 201 are the two ends of the range, shown as open-ended labels instead of
			// converted numbers.
			if(value == 139)
				returnVal= "<4' 7\"";
			else if(value == 201)
				returnVal= ">6' 7\"";
			else {
				int cm=(int)(value);
				// The value is rounded to the nearest whole inch and then split into feet and
				// inches. For 170: 170/2.54 = 66.93, plus 0.5 is 67.43, truncated to 67, so feet =
				// 5, inches = 7 and the label is 5'7".
				double inch = cm/2.54;
				int inch1= (int) (inch + 0.5);
				int feet=inch1/12;
				inch1%=12;
				returnVal= String.valueOf(feet)+"'"+String.valueOf(inch1)+"\"";
			}
		}
		else{
			if(value == 139)
				returnVal= "<140";
			else if(value == 201)
				returnVal= ">200";
			else
				returnVal = String.valueOf(value);
		}
		
		return returnVal;
	}

}
