/*
 * Lets the user set location criteria and start a search from them. One location row is added to
 * the menu; tapping it opens LocationActivityNew with the current choice, and onActivityResult
 * stores the returned choice in the public fields. The launch button turns those fields into an
 * XML query, which is passed to SearchResultListActivity. The selection state is shared by these
 * three steps: bAroundMeSelected and the four code strings.
 */
package com.BelviTro.android;

import RegistrationHandler.RegistrationValues;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.BelviTro.Utility.GVUtilities;

public class SearchByLocationActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleView;
	
	/**
	 * Tells which ViewSwitcher child is on screen. Only switchParentAndChild changes it, and
	 * onKeyDown reads it to decide what Back does.
	 */
	private boolean isChildShown = false;
	private boolean blocationLayout = false;
	

	/**
	 * Location codes from the picker. They are used only while bAroundMeSelected is false, and a
	 * null or empty code adds no tag to the query.
	 */
	public String strCountryCode = null;
	public String strRegionCode = null;
	public String strCityCode = null;
	public String strPostalCode = null;
	public boolean bAroundMeSelected = false;

	
	/**
	 * called when this activity is created
	 * @param Bundle savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requriesHomeButton = true;

		// Add the Current activity to the list
		
				HomeScreen.activityHolder.addElement(this);

				
				// search around the current position when GPS is enabled
				if(HomeScreen.isGPSEnabled) {
					bAroundMeSelected = true;
				}
		
		
		// Inflated with no parent, so it can be added to the menu once setContentView has built
		// the screen.
		View childLayout = getLayoutInflater().inflate(R.layout.search_by_menu_item, null);
		((TextView)childLayout.findViewById(R.id.item_textview)).setText(R.string.strLocation);
		((TextView)childLayout.findViewById(R.id.item_textview)).setTextColor(getResources().getColor(R.color.Syrelor_Orange));
		((TextView)childLayout.findViewById(R.id.item_textview)).setOnClickListener(this);
		

		setContentView(R.layout.search_criterion_selection_layout);

		titleView = (TextView)findViewById(R.id.search_criterion_selection_title);
		titleView.setText(R.string.location);

		
		((LinearLayout)findViewById(R.id.search_criterion_selection_menu)).addView(childLayout);

		
		findViewById(R.id.search_criterion_selection_launch_search).setOnClickListener(this);
		

		
		
		if (RegistrationValues.premiumuser)
		{
			findViewById(R.id.lock1).setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.lock1).setOnClickListener(this);
		
		
		// Runs after the row is added to the menu, so index 0 is the location row. It also sets
		// bAroundMeSelected from the GPS state, as the check above does.
		setGeolocationAsSelected(0);
		

		
		
	}

	/**
	 * Back while the child is shown flips back to the parent and returns false. Every other key
	 * goes to the base class.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventConsumed = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isChildShown) {
			switchParentAndChild();
		} else {
			
			eventConsumed = super.onKeyDown(keyCode, event);
		}
		
		return eventConsumed;
	}
	
	public void onClick(View v) {	
			if(v.getId()==R.id.lock1){
				if(RegistrationValues.premiumuser){
				}else{
				}
				
				
				
			}else if(v.getId() == R.id.search_criterion_selection_launch_search) {
				launchSearch();
			}else{

				blocationLayout=true;
				Intent intent = new Intent(this, LocationActivityNew.class);
				
				// Sends either the around-me flag or the four codes, never both, the same split
				// that onActivityResult reads back.
				if (bAroundMeSelected) 
				{
					intent.putExtra("Key_DataReturned_AroundMe", bAroundMeSelected);
				}
				else
				{
					// send the codes too
					intent.putExtra("Key_DataReturned_CountryCode", strCountryCode);
					intent.putExtra("Key_DataReturned_RegionCode", strRegionCode);
					intent.putExtra("Key_DataReturned_CityCode", strCityCode);
					intent.putExtra("Key_DataReturned_PostCode", strPostalCode);
				}
				
				startActivityForResult(intent, SearchByLookActivity.LocationActivityrequestCode);
				
				return;

			}

	}


	
	private void switchParentAndChild() {
		ViewSwitcher vs = ((ViewSwitcher)findViewById(R.id.search_criterion_selection_switcher));
		vs.showNext();
		isChildShown = !isChildShown;
	}
	
	
	private void launchSearch()
	{
		// Starts the query as "&data=" followed by XML. Tags are appended in a fixed order:
		// country, region, city, then postal code. For example, country "1" and region "53" add
		// <id_pays><![CDATA[1]]></id_pays><id_region><![CDATA[53]]></id_region>.
		String url = "&data=";
		url += "<infos><action><![CDATA[search]]></action><info>";

		/*
		 * <infos>
		<action><![CDATA[search]]></action>
		<info><id_pays><![CDATA[1]]></id_pays></info>
		<info><id_pays><![CDATA[1]]></id_pays><id_region><![CDATA[53]]></id_region></info>
		<info><id_pays><![CDATA[1]]></id_pays><id_region><![CDATA[53]]></id_region><ville><![CDATA[Paris]]></ville></info>
		<info><id_pays><![CDATA[1]]></id_pays><id_region><![CDATA[53]]></id_region><ville><![CDATA[Paris]]></ville><cp><![CDATA[75001]]></cp></info>
		<info><latitude><![CDATA[48.01]]></latitude><longitude><![CDATA[2.10]]></longitude></info>
		</infos>
		 * */
		
		if ( bAroundMeSelected )
		{
			// Around-me replaces all code tags with the string from
			// GVUtilities.locationSearchString().
			url += GVUtilities.locationSearchString();
		}
		else
		{
			
			
			
			if ( strCountryCode !=null && strCountryCode.length() > 0)
			{
				url += "<id_pays><![CDATA[" + strCountryCode + "]]></id_pays>";
			}
			
			if ( strRegionCode != null && strRegionCode.length() > 0)
			{
				url += "<id_region><![CDATA[" + strRegionCode + "]]></id_region>";
			}
			
			if ( strCityCode != null && strCityCode.length() > 0)
			{
				url += "<ville><![CDATA[" + strCityCode + "]]></ville>";
			}	
			
			if ( strPostalCode != null && strPostalCode.length() > 0)
			{
				url += "<cp><![CDATA[" + strPostalCode + "]]></cp>";
			}
			
		}


			
		Intent myintent = new Intent(this, SearchResultListActivity.class );
		myintent.putExtra("url", url);
		myintent.putExtra("headerText", getResources().getString(R.string.location));
		startActivity(myintent);

	
	}


	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A result other than RESULT_OK leaves the previous selection unchanged.
		if (resultCode == RESULT_OK) // activity results
		{
			switch (requestCode)
			{
			case 2 : 
				
				bAroundMeSelected = data.getBooleanExtra("Key_DataReturned_AroundMe", false);
				// When around-me comes back true, the stored codes are kept but launchSearch
				// ignores them while the flag stays set.
				if ( !bAroundMeSelected )
				{
					strCountryCode = data.getStringExtra("Key_DataReturned_CountryCode");
					strRegionCode = data.getStringExtra("Key_DataReturned_RegionCode");
					strCityCode = data.getStringExtra("Key_DataReturned_CityCode");
					strPostalCode = data.getStringExtra("Key_DataReturned_PostCode");
				}
				break;
			}
		}
	}
		
	
	/**
	 * Puts the btn_selected drawable at the right of the item_textview in the menu child at index.
	 * That child must contain that view.
	 */
	public void setGeolocationAsSelected(int index)
	{

		LinearLayout menuLayout = (LinearLayout)findViewById(R.id.search_criterion_selection_menu);
		View childLayout = menuLayout.getChildAt(index);
		TextView tt = (TextView)childLayout.findViewById(R.id.item_textview);
		tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_selected, 0);

		// Overwrites any earlier choice with the current GPS state.
		bAroundMeSelected = HomeScreen.isGPSEnabled;
		
	}

	
}
