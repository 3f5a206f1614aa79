/*
 * Builds a search-criteria screen where the user picks tribe entries, or mood and relation-type
 * entries when GVConstants.isYouMe() is true, plus a location. It then packs the choices into an
 * XML-style fragment and starts SearchResultListActivity with it. onCreate builds the option
 * arrays, inflates one menu row per criterion and the location panel, and routes every click to
 * onClick. Tapping a row loads its array into the secondary ListView through
 * DoubleClickSearchAdapter and flips the ViewSwitcher. Going back flips it again, and
 * prepareMainList redraws the selected names. Country and region ids live in fields that the
 * spinner listeners update and that launchSearch reads through getLocationDetails.
 */
package com.BelviTro.android;

import Adapter.DoubleClickSearchAdapter;

import DataHolder.BaseParameterHolder;
import DataHolder.CommonParameterHolder;
import DataHolder.CountryHolder;
import DataHolder.MultiValuesHolder;
import DataHolder.RegionHolder;
import DataHolder.RelationShip;
import DataHolder.ValuesHolder;

import RegistrationHandler.RegistrationValues;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.BelviTro.Utility.GVUtilities;

import content.UserinfoHolder;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The activity is its own click listener for the menu rows, the launch button, the OK button and
 * lock1. onClick tells them apart by view id, and for menu rows by tag.
 */
public class SearchByTribeActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * switchParentAndChild resets this title to the tribe string each time the secondary list is
	 * left.
	 */
	private TextView titleView;

	private boolean blocationLayout = false;
	/**
	 * True while the ViewSwitcher shows the secondary option list. onKeyDown and onClick read it
	 * to decide between flipping back and finishing.
	 */
	private boolean isChildShown = false;

	private boolean btribeMenuGroup = false;
	private boolean btorMenuGroup = false;

	/**
	 * The same array instance is handed to DoubleClickSearchAdapter in addLayout. launchSearch and
	 * prepareMainList read its getbSelected flags.
	 */
	private CommonParameterHolder[] tribeMenu;
	private CommonParameterHolder[] typeOfRelationShipMenu;
	private ValuesHolder mValuesHolder = new ValuesHolder();
	
	/**
	 * These four fields are the values that actually go into the query. getLocationDetails fills
	 * them from the location panel, and onActivityResult can also set them.
	 */
	public String strCountryCode = null;
	public String strRegionCode = null;
	public String strCityCode = null;
	public String strPostalCode = null;
	/**
	 * Kept opposite to the custom-location panel's visibility by setSearchByCustomLocationVisible.
	 * When true, launchSearch sends GPS data instead of the country, region, city and postcode
	 * tags.
	 */
	public boolean bAroundMeSelected = false;
	
	LinearLayout mLayoutCityChoose = null;
	LinearLayout mLayoutCountryChoose = null;
	LinearLayout mLayoutRegionChoose = null;
	LinearLayout mLayoutPostCodeChoose = null;
	
	
	private ValuesHolder myValuesHolder = new ValuesHolder();
	/**
	 * CountryList_ID holds CountryHolder objects in the same order as CounrtyName, which feeds the
	 * country spinner, so a spinner position indexes both.
	 */
	private Vector CountryList_ID;
	/**
	 * RegionsList_Holder and RegionsForCountry are index-aligned the same way for the region
	 * spinner, so the region listener can map its position straight back to a RegionHolder.
	 */
	private Vector RegionsList_Holder;
	private String[] CounrtyName = null;
	private String[] RegionsForCountry = null;
	
	RegionHolder selectedregion = null;
	CountryHolder selectedCountry = null;
	
	/**
	 * The panel's current picks. The region id is set to an empty string for countries without
	 * regions, so launchSearch's length check leaves it out.
	 */
	private String strCountrySelected_Id = null;
	private String strRegionSelected_Id = null;
	private String strCitySelected = null;
	private String strpostCodeSelected = null;
	
	/**
	 * Wires the location panel: it finds the four option rows and both text fields, fills the
	 * country spinner, and attaches the country and radio listeners. It finishes with
	 * populateCurrentDetails, which depends on getcityCode and CountryList_ID being set here
	 * first.
	 */
	private void HandleLocationActivity(View v){
		mLayoutCountryChoose = (LinearLayout)v.findViewById(R.id.search_by_location_custom_options_Country);
		mLayoutRegionChoose = (LinearLayout)v.findViewById(R.id.search_by_location_custom_options_Region);
		mLayoutCityChoose = (LinearLayout)v.findViewById(R.id.search_by_location_custom_options_City);
		mLayoutPostCodeChoose = (LinearLayout)v.findViewById(R.id.search_by_location_custom_options_PostCode);
		
		getcityCode = (android.widget.EditText)v.findViewById(R.id.search_by_location_edit_city);
		getPostCode = (android.widget.EditText)v.findViewById(R.id.search_by_location_edit_post_code);
		// Any change to the city text empties the postcode, including programmatic setText calls.
		getcityCode.addTextChangedListener(cityCodeTextChangeWatch);
		
		// Country names are copied in list order so that spinner positions stay aligned with
		// CountryList_ID.
		CountryList_ID = mValuesHolder.getCountryDetails();
		CounrtyName = new String[CountryList_ID.size()];
		
		for(int i = 0 ;i < CountryList_ID.size(); i++){
			CountryHolder c = (CountryHolder)CountryList_ID.get(i);
			CounrtyName[i] = c.getCountryName();  
		}
		
		ArrayAdapter<String> adapterCountries = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, CounrtyName);
		adapterCountries.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner adapterView = (Spinner)v.findViewById(R.id.search_by_location_select_country);
		adapterView.setAdapter(adapterCountries);
		
		
		adapterView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Captured before EnabledisableRegion overwrites strCountrySelected_Id, so the
				// change check below can compare old against new.
				String strPrevCountry = strCountrySelected_Id;
				// Sets the selected country id, toggles the region, city and postcode rows, and
				// rebuilds RegionsForCountry when the country has regions.
				EnabledisableRegion(arg2);		
				
				// A new region adapter is built on every country selection, so the region spinner
				// always shows the list for the country just picked.
				if(RegionsForCountry!=null && RegionsForCountry.length > 0){
					ArrayAdapter<String> adapterRegion = new ArrayAdapter<String>(SearchByTribeActivity.this, android.R.layout.simple_spinner_item, RegionsForCountry);
					adapterRegion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					Spinner regionselector = (Spinner)v.findViewById(R.id.search_by_location_select_region);
					regionselector.setAdapter(adapterRegion);
					// Re-selects the stored region id without animation. If strRegionSelected_Id
					// is null, equalsIgnoreCase returns false for every entry and nothing is
					// selected.
					for(int j = 0; j < RegionsList_Holder.size(); j++){
						if(((RegionHolder)RegionsList_Holder.get(j)).getRegionId().equalsIgnoreCase(strRegionSelected_Id))
							regionselector.setSelection(j, false);
					}
					
					regionselector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							// arg2 indexes RegionsList_Holder directly, because the adapter was
							// built from RegionsForCountry in the same order.
							RegionHolder objregion = (RegionHolder)RegionsList_Holder.get(arg2);
							String strPrevRegion = strRegionSelected_Id;
							strRegionSelected_Id = objregion.getRegionId();
							// Clears only on a real change away from an earlier region. For
							// example, going from "12" to "15" empties the city and postcode,
							// while the first selection after a null region does not.
							if(strPrevRegion != null && !strPrevRegion.equalsIgnoreCase(strRegionSelected_Id))
								clearOnSelectionChange();
						}
	
						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
	
						}});
					
				}
				
				// A country change clears the city and postal code, but only the fields currently
				// on screen.
				if(!strCountrySelected_Id.equalsIgnoreCase(strPrevCountry))
					clearOnSelectionChange();				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}		

		});
			
		
		// Choosing "other locations" shows the custom panel. "Around me" is accepted only when
		// HomeScreen.isGPSEnabled is set; otherwise the choice is undone.
		RadioGroup group = (RadioGroup) v.findViewById(R.id.search_by_location_radio_selectors);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		    public void onCheckedChanged(RadioGroup group, int checkedId) {
		    	if(checkedId == R.id.radio_other_locations){
		    		setSearchByCustomLocationVisible(v , true);
		    	}
		    	else{
		    		if(HomeScreen.isGPSEnabled){
		    			setSearchByCustomLocationVisible(v , false);		
		    		}
		    		else{
		    			// Checking the other-locations button fires this listener again through
		    			// its first branch, which shows the custom panel. The alert then tells the
		    			// user GPS is off.
		    			RadioButton btn = (RadioButton)v.findViewById(R.id.radio_other_locations);
		    			btn.setChecked(true);
		    			btn = (RadioButton)v.findViewById(R.id.radio_around_me);
		    			btn.setChecked(false);	
		    			GVUtilities.buildAlertMessageNoGps(SearchByTribeActivity.this);
		    			
		    		}		    					    		
		    	}
		    }
		});		
		
		// Runs last so the radio checks and spinner selections it makes trigger the listeners
		// attached above.
		populateCurrentDetails(v);
	}
	
	/**
	 * Called at the start of launchSearch to copy the panel's state into the query fields.
	 * Trimming turns whitespace-only input into an empty string, which launchSearch skips. Hidden
	 * fields are read as well.
	 */
	private void getLocationDetails(){
		
		this.strCountryCode = strCountrySelected_Id;
		this.strRegionCode = strRegionSelected_Id;
		this.strCityCode 	= getcityCode.getText().toString().trim();
		this.strPostalCode = getPostCode.getText().toString().trim();
		
	}
	
	/**
	 * val true shows the custom panel and clears bAroundMeSelected; false hides it and sets the
	 * flag.
	 */
	private void setSearchByCustomLocationVisible( View v, boolean val) 
	{
		v.findViewById(R.id.search_by_location_custom_options).setVisibility(  val ?  View.VISIBLE : View.GONE);
		bAroundMeSelected = !val;
	}
	
	/**
	 * Restores the panel's state. It checks the matching radio button, falls back to the user's
	 * profile country, region and city when no country is chosen yet, and selects the matching
	 * spinner rows.
	 */
	private void populateCurrentDetails(View v){
		
		if(this.bAroundMeSelected && HomeScreen.isGPSEnabled){
			RadioButton btn = (RadioButton)v.findViewById(R.id.radio_around_me);
			btn.setChecked(true);
		}
		else{
			RadioButton btn = (RadioButton)v.findViewById(R.id.radio_other_locations);
			btn.setChecked(true);				
		}
		
			
		// A region of "0" from the profile is treated as no region, so the region spinner is left
		// unselected.
		if(strCountrySelected_Id==null || strCountrySelected_Id.length()==0){
			strCountrySelected_Id = UserinfoHolder.getInstance().getCountry();
			strRegionSelected_Id  = UserinfoHolder.getInstance().getRegion();
			getcityCode.setText(content.MyProfile.city);		
			if(strRegionSelected_Id.equalsIgnoreCase("0")){
				strRegionSelected_Id = null;
			}
		}
		
		// For the matching country, EnabledisableRegion runs so the visible rows match that
		// country's flags.
		for(int i = 0 ;i < CountryList_ID.size(); i++){
			CountryHolder c = (CountryHolder)CountryList_ID.get(i);
			if(c.getCountryId().equalsIgnoreCase(strCountrySelected_Id)){
				Spinner CountrySelector = (Spinner)v.findViewById(R.id.search_by_location_select_country);
				CountrySelector.setSelection(i,false);
				EnabledisableRegion(i);
			}
		}
		
		// The region list is rebuilt from ValuesHolder.getRegion, keyed by country id, so the
		// stored region can be located and selected.
		if(strRegionSelected_Id!=null && strRegionSelected_Id.length() > 0 && 
			!strRegionSelected_Id.equalsIgnoreCase("0"))
		{
			ValuesHolder mHolder = new ValuesHolder();
			Hashtable allRegions = mHolder.getRegion();
			RegionsList_Holder = (Vector) allRegions.get(strCountrySelected_Id);
		
			if(RegionsList_Holder != null && RegionsList_Holder.size() > 0){
				RegionsForCountry = new String[RegionsList_Holder.size()];
			}
		
			for(int i = 0; RegionsList_Holder != null && i < RegionsList_Holder.size(); i++){
				RegionHolder objregion = (RegionHolder)RegionsList_Holder.get(i);			
				RegionsForCountry[i] = objregion.getRegionName();
				if(objregion.getRegionId().equalsIgnoreCase(strRegionSelected_Id)){
					Spinner regionselector = (Spinner)v.findViewById(R.id.search_by_location_select_region);
					regionselector.setSelection(i, false);
				}
			}
		}
		
	}
	
	
	/**
	 * Empties the postcode on every city edit. Because it fires on setText too, filling the city
	 * from the profile also clears the postcode.
	 */
	private TextWatcher cityCodeTextChangeWatch = new TextWatcher()
	{
    
	    public void afterTextChanged(Editable s) 
	    {
	    }

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			getPostCode.setText("");
			
		}			
		
		
		
	};
	
	/**
	 * isShown is false when the field or any ancestor is not visible, so text in hidden city or
	 * postcode fields survives a country or region change.
	 */
	public void clearOnSelectionChange(){
		if(getcityCode.isShown())
			getcityCode.setText("");
		if(getPostCode.isShown())
			getPostCode.setText("");
		
	}
	
	/**
	 * Assigned in HandleLocationActivity. The watcher and clearOnSelectionChange rely on that
	 * having run.
	 */
	EditText getcityCode = null;
    EditText getPostCode = null;
	
	/**
	 * Reads the country's region and city flags, each "1" or "0", to decide which rows show. For
	 * example, region "1" with city "0" shows the region and city rows and hides the postcode. A
	 * region flag of "0" also blanks strRegionSelected_Id. Any other flag pair leaves visibility
	 * unchanged.
	 */
	private void EnabledisableRegion(int iLocation){
		selectedCountry = null;
		selectedregion = null;
		// iLocation is a country spinner position. The list is re-fetched so the index is read
		// against the current country details.
		CountryList_ID = mValuesHolder.getCountryDetails();
		CountryHolder c = (CountryHolder)CountryList_ID.get(iLocation);
		selectedCountry = c;
		String strRegion = c.getReginForCountry();
		String strCity = c.getCityForCountry();
		String strCountryId = c.getCountryId();
		strCountrySelected_Id = "";
		strCountrySelected_Id = strCountryId;
		
		// Country "66" is handled as having no regions
		if(c.getCountryId().equalsIgnoreCase("66"))
			strRegion = "0";
				
		// Region names are gathered in RegionsList_Holder order for the region spinner adapter.
		if(strRegion.equalsIgnoreCase("1")){
			ValuesHolder mHolder = new ValuesHolder();
			Hashtable allRegions = mHolder.getRegion();
			RegionsList_Holder = (Vector) allRegions.get(strCountryId);
			if(RegionsList_Holder.size()>0)
				RegionsForCountry = new String[RegionsList_Holder.size()];																				
			
		    for(int i =  0 ; i < RegionsList_Holder.size() ; i++){
		    	RegionHolder objregion = (RegionHolder)RegionsList_Holder.get(i);		    	
		    	RegionsForCountry[i] = objregion.getRegionName();
		    }
		}
		
		if(strRegion.equalsIgnoreCase("1") && strCity.equalsIgnoreCase("1")){			
			mLayoutRegionChoose.setVisibility(View.VISIBLE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.VISIBLE);
		}
		else if(strRegion.equalsIgnoreCase("1") && strCity.equalsIgnoreCase("0")){
			mLayoutRegionChoose.setVisibility(View.VISIBLE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.GONE);
		}
		else if(strRegion.equalsIgnoreCase("0") && strCity.equalsIgnoreCase("1")){
			mLayoutRegionChoose.setVisibility(View.GONE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.VISIBLE);		
			strRegionSelected_Id = "";
		}
		else if(strRegion.equalsIgnoreCase("0") && strCity.equalsIgnoreCase("0")){
			mLayoutRegionChoose.setVisibility(View.GONE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.GONE);	
			strRegionSelected_Id = "";
		}
		
		
		
	}
	
	/**
	 * Order matters here. Option arrays are built before the rows that open them. The location
	 * panel is wired before it is added. prepareMainList runs only in isYouMe mode, where menu
	 * child 1 is the relation row it reads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requriesHomeButton = true;
		assignTribeMenu();
		assignTORMenu();
		setContentView(R.layout.search_criterion_selection_layout);
		
		titleView = (TextView) findViewById(R.id.search_criterion_selection_title);
		titleView.setText(R.string.tribe);
		
		// With GPS on, around-me is the default, and populateCurrentDetails will check the
		// around-me radio.
		if(HomeScreen.isGPSEnabled)
			bAroundMeSelected = true;
		
		// The row's tag doubles as the secondary-screen title and as the key addLayout matches to
		// pick an option array.
		View v = getLayoutInflater().inflate(R.layout.search_by_menu_item, null);
		v.setOnClickListener(this);
        if(GVConstants.isYouMe()){
        	v.setTag(getString(R.string.MOOD_TITLE_MSG));
        	((TextView) v.findViewById(R.id.item_textview)).setText(R.string.PLANSEX_HUMEUR);
        }else{
        	v.setTag(getString(R.string.Search_Centers_Tribe));
        	((TextView) v.findViewById(R.id.item_textview)).setText(R.string.Search_Centers_Tribe);
        }
		((LinearLayout) findViewById(R.id.search_criterion_selection_menu)).addView(v);
		
		// Menu children are therefore: 0 tribe or mood, 1 relation (isYouMe only), then the
		// location panel. prepareMainList and setGeolocationAsSelected index into this order.
		if(GVConstants.isYouMe())
		{
			v = getLayoutInflater().inflate(R.layout.search_by_menu_item, null);
			v.setTag(getResources().getString(R.string.PLANSEX_RELATION));
			v.setOnClickListener(this);
			((TextView) v.findViewById(R.id.item_textview)).setText(R.string.PLANSEX_RELATION);
			((LinearLayout) findViewById(R.id.search_criterion_selection_menu)).addView(v);
		}
								
		View v1 = getLayoutInflater().inflate(R.layout.location_new, null);
		HandleLocationActivity(v1);
		((LinearLayout) findViewById(R.id.search_criterion_selection_menu)).addView(v1);
				
        if(GVConstants.isYouMe())
            prepareMainList();

        findViewById(R.id.search_criterion_selection_launch_search).setOnClickListener(this);
		if(RegistrationValues.premiumuser)
		{
			findViewById(R.id.lock1).setVisibility(View.INVISIBLE);
		}
		
		findViewById(R.id.lock1).setOnClickListener(this);
		
		
		// The footer is added once here, so it persists across each adapter swap in addLayout.
		ListView list = ((ListView) findViewById(R.id.search_criterion_selection_secondary_menu));
		list.addFooterView(getLayoutInflater().inflate(R.layout.search_secondary_list_footer, null));
		Button okButton=(Button) findViewById(R.id.search_criterion_selection_OK);
		okButton.setOnClickListener(this);
	}
	
	/**
	 * In isYouMe mode, builds a single unselected entry with id "2", named from getMoodsByID.
	 * Otherwise, showWoman picks the female or male tribe list.
	 */
	private void assignTribeMenu(){
		
		if(GVConstants.isYouMe())		
		{
				CommonParameterHolder[] arrayCommonParameterHolder;
				CommonParameterHolder objArrayItem;
				arrayCommonParameterHolder= new CommonParameterHolder[1];
				objArrayItem = new CommonParameterHolder();
				objArrayItem.setName(mValuesHolder.getMoodsByID("2"));
				objArrayItem.setId("2");
				objArrayItem.setbSelected(false);
				arrayCommonParameterHolder[0] = objArrayItem;
				tribeMenu = arrayCommonParameterHolder;					
		        
		}
		else if(showWoman())		
		{
			tribeMenu = CommonParameterHolder.getCommonHoldersFor(MultiValuesHolder.getFemaleTribe(), false);
		}
		else
		{
			tribeMenu = CommonParameterHolder.getCommonHoldersFor(MultiValuesHolder.getMaleTribe(), false);	
		}		
        		
	}	
	
	/**
	 * Only built in isYouMe mode, and launchSearch only iterates it in that mode. The single entry
	 * comes from the first relationship and starts selected, so its type_relation tag is sent
	 * unless it is deselected.
	 */
	private void assignTORMenu(){
		
		if(GVConstants.isYouMe())		
		{
				Vector<RelationShip> relation = mValuesHolder.getRelationship();
				CommonParameterHolder[] arrayCommonParameterHolder;
				CommonParameterHolder objArrayItem;
				arrayCommonParameterHolder= new CommonParameterHolder[1];
				objArrayItem = new CommonParameterHolder();
				objArrayItem.setName(relation.get(0).getName());
				objArrayItem.setId(relation.get(0).getId());
				objArrayItem.setbSelected(true);
				arrayCommonParameterHolder[0] = objArrayItem;
				typeOfRelationShipMenu = arrayCommonParameterHolder;				
		}						
        		
	}	
	
	/**
	 * Copies the four moods at positions 4 to 7 of ValuesHolder.getMoods() into slots 0 to 3, all
	 * unselected. elementAt throws if fewer than eight moods exist.
	 */
	public static CommonParameterHolder[] getCommonHoldersForMoodArray(String[] inPutArray, int iSize)
	{
		CommonParameterHolder[] arrayCommonParameterHolder= new CommonParameterHolder[4];
		CommonParameterHolder objArrayItem;
		for (int i=4; i < 8; i++)
		{
			BaseParameterHolder holder = (BaseParameterHolder) ValuesHolder.getMoods().elementAt(i);
			objArrayItem = new CommonParameterHolder();
			objArrayItem.setName(holder.getName());
			objArrayItem.setId(holder.getId());
			objArrayItem.setbSelected(false);
			arrayCommonParameterHolder[i-4] = objArrayItem;
		}
		
		return arrayCommonParameterHolder;
	}
	
	/**
	 * Back while the option list is shown flips to the main menu. Skipping super keeps the
	 * activity open.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK && isChildShown)
		{
			switchParentAndChild();
			return false;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * showNext alternates between the switcher's two children. The flag is tested before it flips,
	 * so leaving the list resets the title and refreshes the selection summaries.
	 */
	private void switchParentAndChild()
	{
		((ViewSwitcher) findViewById(R.id.search_criterion_selection_switcher)).showNext();
		
		if(isChildShown)
		{
			titleView.setText(R.string.tribe);
			prepareMainList();
		}
		isChildShown = !isChildShown;
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId() ==  R.id.lock1)
		{
			if(RegistrationValues.premiumuser)
			{
			}
			else
			{
			}
		}
		
		else
		if(v.getId() == R.id.search_criterion_selection_go_back || v.getId() == R.id.search_criterion_selection_OK)
		{
			// OK and go-back share this path: close the option list if open, otherwise finish the
			// activity.
			if(isChildShown){
				switchParentAndChild();				
			}
			else{
				finish();
			}
		}
		else if(v.getId() == R.id.search_criterion_selection_launch_search)
		{
			launchSearch();
		}
		else{
			// Any other clicked view is a menu row. Its tag becomes the title, except for the
			// location entry.
			String strTitle = v.getTag().toString();
			
			if(!strTitle.equalsIgnoreCase(getResources().getString(R.string.strLocation))){
				titleView.setText(v.getTag()+"");
			}
			addLayout(v.getTag().toString());
		}
		
	}
	/**
	 * Puts the array matching the tag into the secondary list. It flips the switcher even when no
	 * tag matches.
	 */
	private void addLayout(String tag)
	{
		if(tag.equals(getResources().getString(R.string.Search_Centers_Tribe)) 
			|| tag.equals(getResources().getString(R.string.MOOD_TITLE_MSG))){
				btribeMenuGroup = true;
				ListView list = ((ListView) findViewById(R.id.search_criterion_selection_secondary_menu));
		        	list.setAdapter(new DoubleClickSearchAdapter(this, tribeMenu));
		        	list.invalidate();
		}
		if(tag.equals(getResources().getString(R.string.PLANSEX_RELATION)) && GVConstants.isYouMe() ){
			btorMenuGroup = true;
			ListView list = ((ListView) findViewById(R.id.search_criterion_selection_secondary_menu));
				list.setAdapter(new DoubleClickSearchAdapter(this, typeOfRelationShipMenu));
				list.invalidate();		
		}
		
		switchParentAndChild();
	}
	
	/**
	 * Builds the query by appending tags to a fixed prefix. For example, selected tribe ids "3"
	 * and "7" outside isYouMe mode add
	 * "<proche><![CDATA[3]]></proche><proche><![CDATA[7]]></proche>".
	 */
	private void launchSearch()
	{		
		getLocationDetails();
		
		String urlEncodedData = "&data=<infos><action><![CDATA[search]]></action><info>";
		
		btribeMenuGroup = false;
		if(tribeMenu != null){
			for (CommonParameterHolder c : tribeMenu){
				if(c.getbSelected()){
					if(GVConstants.isYouMe())
						urlEncodedData=urlEncodedData+("<humeur><![CDATA["+ c.getId()+"]]></humeur>");
					else
						urlEncodedData=urlEncodedData+("<proche><![CDATA["+ c.getId()+"]]></proche>");
				}
			}
		}
		
		if(GVConstants.isYouMe()){
			btorMenuGroup = false;
			for (CommonParameterHolder c : typeOfRelationShipMenu){
				if(c.getbSelected()){
					urlEncodedData=urlEncodedData+("<type_relation><![CDATA["+ c.getId()+"]]></type_relation>");
				}
			}
		}
		

		blocationLayout = false;
		
		// Around-me replaces all four location tags with the GPS fragment from GVUtilities.
		if(bAroundMeSelected){
			urlEncodedData=urlEncodedData+GVUtilities.locationSearchString();
		}
		else{
			if(strCountryCode != null && strCountryCode.length() > 0){
				urlEncodedData=urlEncodedData+("<id_pays><![CDATA["+ strCountryCode+"]]></id_pays>");
			}
			if(strRegionCode != null && strRegionCode.length() > 0){
				urlEncodedData=urlEncodedData+("<id_region><![CDATA["+ strRegionCode+"]]></id_region>");
			}
			// user-typed values must not close the CDATA section early
			if(strCityCode != null && strCityCode.length() > 0){
				// For example, "a]]>b" becomes "a]]]]><![CDATA[>b". This ends the section after
				// "]]" and reopens one starting with ">", so the parsed text is still "a]]>b".
				urlEncodedData=urlEncodedData+("<ville><![CDATA["+ strCityCode.replace("]]>", "]]]]><![CDATA[>")+"]]></ville>");
			}
			if(strPostalCode != null && strPostalCode.length() > 0){
				urlEncodedData=urlEncodedData+("<cp><![CDATA["+ strPostalCode.replace("]]>", "]]]]><![CDATA[>")+"]]></cp>");
			}
		}		
		
		// The fragment travels as the "url" extra. Both branches of headerText pass the tribe
		// string.
		Intent intent = new Intent(this, SearchResultListActivity.class);
		intent.putExtra("url", urlEncodedData);
		intent.putExtra("headerText", (GVConstants.isYouMe()) ? getResources().getString(R.string.tribe) 
				: getResources().getString(R.string.tribe));
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK ){
			switch(requestCode){
			case 2:
				this.bAroundMeSelected = data.getBooleanExtra("Key_DataReturned_AroundMe", false);
				if(!bAroundMeSelected){
					this.strCountryCode = data.getStringExtra("Key_DataReturned_CountryCode");
					this.strRegionCode  = data.getStringExtra("Key_DataReturned_RegionCode");
					this.strCityCode    = data.getStringExtra("Key_DataReturned_CityCode");
					this.strPostalCode  = data.getStringExtra("Key_DataReturned_PostCode");	
				}				
				break;
			}
		}
	}
	
	/**
	 * Refreshes the summary on each menu row. The arrow drawable is replaced by btn_selected when
	 * any entry is selected, and the selected_items text lists the chosen names joined by commas,
	 * such as "A,B", or is hidden when none are chosen. Exceptions inside are swallowed.
	 */
	private void prepareMainList()
	{
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.search_criterion_selection_menu);
		TextView tt = (TextView) menuLayout.getChildAt(0).findViewById(R.id.item_textview);
		tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_to_link_over, 0);
		TextView tv = (TextView) menuLayout.getChildAt(0).findViewById(R.id.selected_items);
		
		menuLayout.requestLayout();
		
        if(tribeMenu != null)		
            try {
            	
				for(CommonParameterHolder c : tribeMenu)
				{
					if(c.getbSelected())
					{
						tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_selected, 0);
						menuLayout.requestLayout();
						break;
					}
				}
			
				boolean firstItem = true;
			    for(CommonParameterHolder selectedHolder : tribeMenu)
			    {
			    	if(selectedHolder.getbSelected())
			    	{
			    		// Only an INVISIBLE summary is revealed here; a GONE one stays gone.
			    		if(tv.getVisibility() == View.INVISIBLE)
			    			tv.setVisibility(View.VISIBLE);
			    		if(firstItem)
			    		{
			    			firstItem = false;
			    			tv.setText(selectedHolder.getName());
			    		}
			    		else{
			    			tv.append(","+selectedHolder.getName());
			    		}			    			
			    	}			    	
			    }
			    
			    // firstItem still true means nothing was selected, so the summary is hidden again.
			    if(firstItem && tv.getVisibility() == View.VISIBLE)
					tv.setVisibility(View.INVISIBLE);
			}
            catch (Exception e) {
			}    
		
            
        if(GVConstants.isYouMe())
		{
			tt = (TextView) menuLayout.getChildAt(1).findViewById(R.id.item_textview);
			tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_to_link_over, 0);
			tv = (TextView) menuLayout.getChildAt(1).findViewById(R.id.selected_items);
			menuLayout.requestLayout();
			
			if(typeOfRelationShipMenu != null)		
			{
				try
				{
					for(CommonParameterHolder c : typeOfRelationShipMenu)
					{
						if(c.getbSelected())
						{
							tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_selected, 0);
							menuLayout.requestLayout();
							break;
						}
					}
					
					boolean firstItem = true;
				    // Unlike the tribe row, this summary is forced visible first and then hidden
				    // below if nothing is selected.
				    tv.setVisibility(View.VISIBLE);
				    for(CommonParameterHolder selectedHolder : typeOfRelationShipMenu)
				    {
				    	if(selectedHolder.getbSelected())
				    	{
				    		if(firstItem)
				    		{
				    			firstItem = false;
				    			tv.setText(selectedHolder.getName());
				    		}
				    		else
				    			tv.append(","+selectedHolder.getName());
				    	}			    	
				    }
				    
				    if(firstItem && tv.getVisibility() == View.VISIBLE)
				    	tv.setVisibility(View.INVISIBLE);
				    
				}
				catch(Exception e)
				{
					
				}
			}
		}
	}
		
	public void trimMenuOptions()
	{
	}	
	/**
	 * index must be a valid child of the menu layout. The row gets the selected drawable and
	 * around-me is switched on.
	 */
	public void setGeolocationAsSelected(int index)
	{
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.search_criterion_selection_menu);
		TextView tt = (TextView) menuLayout.getChildAt(index).findViewById(R.id.item_textview);
		tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_selected, 0);
		bAroundMeSelected = true;
	}
	
	/**
	 * Chooses the female or male tribe list from the profile's gender, jecherge text and basic
	 * orientation. For gender "1", it returns true when only women are sought, or when the
	 * orientation id is 5 and men are not the only ones sought. For gender "2", it returns false
	 * when only men are sought, or when the id is 5 and women are not the only ones sought. Any
	 * other gender returns false.
	 */
	public boolean showWoman()
	{
		boolean bvalue = false;
		String irelationshipStatus = content.MyProfile.gender;
		String strjecherge = content.MyProfile.jecherge;
		String basicOrientation = content.MyProfile.basic_orientation;
		ValuesHolder mValuesHolder_Orientation = new ValuesHolder();
		CommonParameterHolder[] orientations = CommonParameterHolder.getCommonHoldersFor(mValuesHolder_Orientation.getOrientation(), true);
		
		int orientation = 0 ;
		for(CommonParameterHolder commonParameterHolder : orientations)
		{
			// The first orientation whose name contains basicOrientation sets the numeric id. With
			// no match, the id stays 0.
			if(commonParameterHolder.getName().indexOf(basicOrientation)!=-1){
				orientation =  Integer.parseInt(commonParameterHolder.getId());
				break;
			}
		}

		// Substring positions, with -1 meaning absent. "Only man" needs a man phrase and no couple
		// or woman phrase, and "only women" is the mirror case. For example, text containing just
		// "Couple" makes both flags false.
		int iconatinMan = strjecherge.indexOf("A man");
		int iconatinFrenchMan = strjecherge.indexOf("Un gar");
		int iconatinCouple = strjecherge.indexOf("Couple");
		int iconatinWoman = strjecherge.indexOf("A woman");
		int iconatinFrWoman = strjecherge.indexOf("Une fille");


		boolean isLookingOnlyMan = false;
		boolean isLookingOnlyWomen = false;
		boolean isUserHetero = false;


		if(((iconatinMan != -1) ||(iconatinFrenchMan!=-1)) && iconatinCouple == -1 && iconatinFrWoman == -1 && iconatinWoman == -1 )
		{
			isLookingOnlyMan = true;
		}


		if(((iconatinFrWoman != -1) || (iconatinWoman != -1)) && iconatinCouple == -1 && iconatinMan == -1 && iconatinFrenchMan == -1 )
		{

			isLookingOnlyWomen = true;
		}

		if(orientation == 5)
		{
			isUserHetero = true;
		}

		// Example: gender "2", jecherge with only "Couple", orientation 5. Neither "only" flag is
		// set, the orientation test passes, so the result is false and the male list is used.
		if (irelationshipStatus.equalsIgnoreCase("1")) {

			if(isLookingOnlyWomen)
			{
				bvalue = true;
			}
			else if(isUserHetero && !isLookingOnlyMan)
			{
				bvalue = true;
			}
			else
			{
				bvalue =  false;
			}
		}
		else if (irelationshipStatus.equalsIgnoreCase("2")){

			if(isLookingOnlyMan)
			{
				bvalue = false;
			}
			else if(isUserHetero && !isLookingOnlyWomen)
			{
				bvalue = false;
			}
			else
			{
				bvalue = true;
			}
		}


		return bvalue;
	}
}
