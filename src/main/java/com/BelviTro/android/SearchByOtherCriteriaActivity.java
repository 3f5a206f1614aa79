/*
 * Builds a search screen that pairs a category spinner with an inflated location panel offering
 * either "around me" or a chosen country, region, city and postal code. Its end result is a search
 * request string passed to SearchResultListActivity. onCreate inflates the location view and calls
 * HandleLocationActivity before setContentView. HandleLocationActivity wires the spinners, the
 * city watcher and the radio group, then populateCurrentDetails preselects the profile's country
 * and region. EnabledisableRegion writes the shared selection state: the country id, region id,
 * region list and region names. The spinner listeners and launchSearch read that state, and
 * country or region changes empty the city and postal code fields.
 */
package com.BelviTro.android;

import DataHolder.CountryHolder;
import DataHolder.RegionHolder;
import DataHolder.ValuesHolder;

import RegistrationHandler.RegistrationValues;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.BelviTro.Utility.GVUtilities;

import content.UserinfoHolder;

import java.util.Hashtable;
import java.util.Vector;

import prilaRex.WebApisConstant;

public class SearchByOtherCriteriaActivity extends BaseActivity implements
	View.OnClickListener {

    /**
     * Country code written into the request by launchSearch; filled by getLocationDetails from the
     * selection, or by onActivityResult.
     */
    private String strCountryCode = "";

    private String strRegionCode = "";

    private String strCityCode = "";

    private String strPostalCode = "";

    /**
     * When true, launchSearch sends GVUtilities.locationSearchString() instead of the four codes.
     * It is set in onCreate when GPS is enabled, by the radio group, by setGeolocationAsSelected
     * and by onActivityResult.
     */
    private boolean bAroundMeSelected = false;

    /**
     * While true, onKeyDown swallows the back key and the go-back click does not finish.
     */
    private boolean isChildShown = false;

    private Spinner selectACategory;

    /**
     * Points at one of the two arrays below, chosen by GVConstants.isYouMe(). onCreate overwrites
     * its entries with localized strings, and the spinner position picks the request filter in
     * launchSearch.
     */
    private String[] categories = null;

    /**
     * Positions 0 to 3 map in launchSearch to type_s 19, type_s 5, nb_days 7 and a birth date of
     * today.
     */
    private String[] youmeCategories = new String[] { "My idael",
	    "Most popular", "New members", "Birthday today" };

    /**
     * The same filters without the first one, so each position is shifted down by one: 0 is type_s
     * 5, 1 is nb_days 7 and 2 is the birthday.
     */
    private String[] syrelorCategories = new String[] { "Most popular",
    "New members", "Birthday today" };

    private TextView titleView;

    /**
     * Sent as the "headerText" extra; it starts as the first category and launchSearch resets it
     * to the selected one.
     */
    private String header = null;

    private LinearLayout locationLayout;
    
    private ValuesHolder mValuesHolder = new ValuesHolder();
    
    /**
     * Vector of CountryHolder whose indexes match CounrtyName and the country spinner positions.
     */
    private Vector CountryList_ID;
    
    /**
     * Vector of RegionHolder for the current country whose indexes match RegionsForCountry; the
     * region listener reads it by spinner position.
     */
    private Vector RegionsList_Holder;
    
    /**
     * EnabledisableRegion shows or hides this layout and the next three according to the country's
     * region and city flags.
     */
    LinearLayout mLayoutCityChoose = null;
    
    LinearLayout mLayoutCountryChoose = null;

    LinearLayout mLayoutRegionChoose = null;

    LinearLayout mLayoutPostCodeChoose = null;
    
    private ValuesHolder myValuesHolder = new ValuesHolder();
    
    
    private String[] CounrtyName = null;
    
    private String[] RegionsForCountry = null;
    
    RegionHolder selectedregion = null;
    
    CountryHolder selectedCountry = null;
    
    /**
     * Id of the country last passed through EnabledisableRegion; before that it is null until
     * populateCurrentDetails loads it from the profile.
     */
    private String strCountrySelected_Id = null;
    
    /**
     * A null or empty value means no region, and launchSearch then leaves out id_region.
     */
    private String strRegionSelected_Id = null;
    
    private String strCitySelected = null;
    
    private String strpostCodeSelected = null;
    
    
    EditText getcityCode = null;
    
    EditText getPostCode = null;
    
    /**
     * Finds the location widgets, fills the country spinner and attaches every listener, then
     * preselects values. The EditText fields set here must exist before clearOnSelectionChange or
     * getLocationDetails runs.
     */
    private void HandleLocationActivity(final View v)
    {
	mLayoutCountryChoose = (LinearLayout) v.findViewById(R.id.search_by_location_custom_options_Country);
	mLayoutRegionChoose = (LinearLayout) v.findViewById(R.id.search_by_location_custom_options_Region);
	mLayoutCityChoose = (LinearLayout) v.findViewById(R.id.search_by_location_custom_options_City);
	mLayoutPostCodeChoose = (LinearLayout) v.findViewById(R.id.search_by_location_custom_options_PostCode);
	
	 getcityCode = (EditText) v.findViewById(R.id.search_by_location_edit_city);
	 getPostCode =  (EditText) v.findViewById(R.id.search_by_location_edit_post_code);
	 
	
	 // Each edit of the city empties the postal code; see the watcher below.
	 getcityCode.addTextChangedListener ( cityCodeTextChangeWatch );
	 
	CountryList_ID = mValuesHolder.getCountryDetails();
	
	// Country names in the same order as CountryList_ID, so a spinner position indexes both.
	CounrtyName = new String[CountryList_ID.size()];
	
	for(int i = 0 ; i < CountryList_ID.size() ; i++)
	{
	    CountryHolder c = (CountryHolder) CountryList_ID.get(i);
	    CounrtyName[i] = c.getCountryName();
	}

	ArrayAdapter<String> adapterCountries = new ArrayAdapter<String>(this,
	    android.R.layout.simple_spinner_item, CounrtyName);

	// set drop down view resource
	adapterCountries
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	// finally attach the adapter to the spinner
	((Spinner) v.findViewById(R.id.search_by_location_select_country))
		.setAdapter(adapterCountries);
	
	//country
	((Spinner) v.findViewById(R.id.search_by_location_select_country))
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view,
			    int position, long id) {
			int iLocation = position;
			// The previous id is saved before EnabledisableRegion overwrites
			// strCountrySelected_Id. The check at the end can then tell a real change from the
			// spinner re-reporting the same country.
			String strPreviousCountry_Id = strCountrySelected_Id;
			
			EnabledisableRegion(iLocation);

			if ((RegionsForCountry != null)
				&& RegionsForCountry.length > 0) {
			    // The region adapter is rebuilt on every country selection. setAdapter resets the
			    // spinner's selection, so the loop below reapplies the stored region.
			    ArrayAdapter<String> adapterRegion = new ArrayAdapter<String>(
				    SearchByOtherCriteriaActivity.this,
				    android.R.layout.simple_spinner_item,
				    RegionsForCountry);

			    // set drop down view resource
			    adapterRegion
				    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			    ((Spinner) v
				    .findViewById(R.id.search_by_location_select_region))
				    .setAdapter(adapterRegion);

			    // Keeps the stored region selected when it belongs to this country.
			    for (int i = 0; i < RegionsList_Holder.size(); i++) {
				// Loops over the whole list without breaking. equalsIgnoreCase with a null
				// argument returns false, so an unset region id selects nothing.
				if (((RegionHolder) RegionsList_Holder.get(i)).getRegionId().equalsIgnoreCase(strRegionSelected_Id)) {
				    ((Spinner) v
					    .findViewById(R.id.search_by_location_select_region))
					    .setSelection(i);
				}
			    }

			    ((Spinner) v
				    .findViewById(R.id.search_by_location_select_region))
				    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	                    @Override
	                    public void onItemSelected(AdapterView<?> parent,
	                        View view, int position, long id) {
	                	
	                	RegionHolder objregion = (RegionHolder) RegionsList_Holder.get(position) ;
	                	// Fields are cleared only when the id really changes. The callback that
	                	// follows setAdapter or setSelection for the stored region therefore
	                	// leaves the prefilled city intact.
	                	boolean bRegionChanged = !objregion.getRegionId().equalsIgnoreCase(strRegionSelected_Id);
	                	strRegionSelected_Id = objregion.getRegionId();
	                	if (bRegionChanged)
	                	    clearOnSelectionChange();
	                	
	                    }

	                    @Override
	                    public void onNothingSelected(
	                        AdapterView<?> parent) {

	                    }
				    });

			}
			
			// A null previous id compares as not equal, so that case is handled as a change.
			if (!strCountrySelected_Id.equalsIgnoreCase(strPreviousCountry_Id)) {
			    clearOnSelectionChange();
			}

		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {
		    }

		});
	

	RadioGroup radioGroup = (RadioGroup) v
		.findViewById(R.id.search_by_location_radio_selectors);

	radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	    @Override
	    public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Choosing other locations shows the custom panel, and choosing around me hides it, but
		// only while HomeScreen.isGPSEnabled is true.
		if (checkedId == R.id.radio_other_locations) {
		    bAroundMeSelected = false;
		    setSearchByCustomLocationVisible(v, true);
		    
		} else {
		    if (HomeScreen.isGPSEnabled) {
			bAroundMeSelected = true;
			setSearchByCustomLocationVisible(v, false);
		    } else {
			// Without GPS the choice is reverted. Checking the other-locations button re-enters
			// this listener through the first branch, which clears bAroundMeSelected and shows the
			// panel, and then a GPS alert is shown.
			RadioButton btn = (RadioButton)v.findViewById(R.id.radio_other_locations);
			btn.setChecked(true);
			RadioButton btn1 = (RadioButton) v.findViewById(R.id.radio_around_me);
			btn1.setChecked(false);
			GVUtilities.buildAlertMessageNoGps(SearchByOtherCriteriaActivity.this);
		    }
		}
	    }
	});

	// Runs after the listeners are attached, so setChecked calls inside it go through the radio
	// listener.
	populateCurrentDetails(v);

    }

    /**
     * Read data from modified views
     */
    private void getLocationDetails() {
	    // Reads the current selection and the trimmed text fields, replacing any codes that
	    // onActivityResult stored.
	    strCountryCode = strCountrySelected_Id;
	    strRegionCode = strRegionSelected_Id;
	    strCityCode = getcityCode.getText().toString().trim();
	    strPostalCode = getPostCode.getText().toString().trim();
    }

    private void setSearchByCustomLocationVisible(View v, boolean val) {
	v.findViewById(R.id.search_by_location_custom_options)
		.setVisibility(val ? View.VISIBLE : View.GONE);
    }
    
    

    /**
     * Populate details of user location
     * 
     * @param v
     */
    @SuppressWarnings("unchecked")
    private void populateCurrentDetails(View v) {
	// Around me is checked only when both the saved flag and GPS are on; otherwise other locations
	// is checked.
	if (bAroundMeSelected == true && HomeScreen.isGPSEnabled) {
	    RadioButton btn = (RadioButton) v
		    .findViewById(R.id.radio_around_me);
	    btn.setChecked(true);
	} 
	else {
	    RadioButton btn = (RadioButton) v
		    .findViewById(R.id.radio_other_locations);
	    btn.setChecked(true);
	}

	    // The profile's country and region are used only while no country has been chosen yet. A
	    // profile region of "0" becomes null, meaning no region.
	    if (this.strCountrySelected_Id == null
		    || this.strCountrySelected_Id.length() == 0) {
		
		strCountrySelected_Id = UserinfoHolder.getInstance().getCountry();
		
		strRegionSelected_Id = UserinfoHolder.getInstance().getRegion();
		
		// Setting the city fires cityCodeTextChangeWatch, which empties the postal code.
		getcityCode.setText(content.MyProfile.city);
		if(strRegionSelected_Id.equalsIgnoreCase("0"))
		{
		    strRegionSelected_Id = null;
		}
	    }
	    // Selects the spinner item whose id matches the stored country without animation, then
	    // applies that country's layout rules. If no id matches, the spinner keeps its default
	    // item.
	    for(int i = 0 ; i < CountryList_ID.size() ; i++)
	    {
		CountryHolder c = (CountryHolder) CountryList_ID.get(i);
		if(c.getCountryId().equalsIgnoreCase(strCountrySelected_Id))
		{
		    Spinner CountrySelector = (Spinner) v
			    .findViewById(R.id.search_by_location_select_country);

		    CountrySelector.setSelection(i, false);
		    EnabledisableRegion(i);
		}
	    }
	    
	    
	 // show region
	    

	    if((strRegionSelected_Id != null) && (strRegionSelected_Id.length() > 0) && (!strRegionSelected_Id.equalsIgnoreCase("0")))
	    {
		ValuesHolder values = new ValuesHolder();
		// Regions are keyed by country id. A country with no entry gives a null list, which the
		// loop condition below skips.
		Hashtable allRegions = values.getRegion();
		RegionsList_Holder =  (Vector) allRegions.get(strCountrySelected_Id) ;
		if( (RegionsList_Holder != null ) && (RegionsList_Holder.size() > 0) )
		{
		    RegionsForCountry = new String[RegionsList_Holder.size()];
		}
		
		for(int i = 0 ; RegionsList_Holder != null && i < RegionsList_Holder.size() ; i++)
		{
		    RegionHolder objregion = (RegionHolder) RegionsList_Holder.get(i) ;
		    RegionsForCountry[i]=  objregion.getRegionName();
		    if(objregion.getRegionId().equalsIgnoreCase(strRegionSelected_Id))
		    {
			Spinner regionselector = (Spinner) v
				.findViewById(R.id.search_by_location_select_region);

			// Selects the stored region by the same index that places its name in
			// RegionsForCountry.
			regionselector.setSelection(i, false);
		    }
		}
	    }
    }
    
    /**
     * Empties the city and postal code after a country or region change. isShown is false until
     * the panel is attached to the window and for fields inside a GONE layout, so such fields keep
     * their text.
     */
    public void clearOnSelectionChange() 
    {
		if (getcityCode.isShown()) {
		    getcityCode.setText("");
		}
		if (getPostCode.isShown()) {
		    getPostCode.setText("");
		}
    }
    
    
    
    private TextWatcher cityCodeTextChangeWatch = new TextWatcher () {
	
    @Override
		public void afterTextChanged(Editable s) {
		
		}
	
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		    // Editing the city invalidates the postal code
			getPostCode.setText("");
		}
    };
   
    /**
     * Makes the country at this spinner index the current one and reads its region and city flags.
     * It loads the country's regions when the region flag is "1", then sets which of the three
     * layouts are visible. For example, region "1" with city "0" shows region and city but hides
     * the postal code. Flag values other than "0" or "1" leave visibility unchanged.
     */
    private void EnabledisableRegion( int iLocation ) {

	selectedCountry = null;
	selectedregion = null;

	CountryList_ID = mValuesHolder.getCountryDetails();

	CountryHolder c = (CountryHolder) CountryList_ID.get(iLocation);
	
	selectedCountry = c;
	String strRegion = c.getReginForCountry();
	String strCity = c.getCityForCountry();
	
	String strCountryId = c.getCountryId();
	
	strCountrySelected_Id = "";
	strCountrySelected_Id = strCountryId;

	
	// Country 66 never offers a region selection
	if(c.getCountryId().equalsIgnoreCase("66"))
	{
	    strRegion = "0" ;
	}
	
	
	if(strRegion.equalsIgnoreCase("1"))
	{
	    ValuesHolder values = new ValuesHolder();
	    Hashtable allRegions = values.getRegion();
	    // Looks up the region list by country id in the same table that populateCurrentDetails
	    // reads.
	    RegionsList_Holder =  (Vector) allRegions.get(strCountryId) ;
	    if(RegionsList_Holder.size() > 0)
	    {
		RegionsForCountry = new String[RegionsList_Holder.size()];
	    }
	    
	    for(int i = 0 ; i < RegionsList_Holder.size() ; i++)
	    {
		RegionHolder objregion = (RegionHolder) RegionsList_Holder.get(i) ;
		RegionsForCountry[i]=  objregion.getRegionName();
	    }
	}
	
	if (strRegion.equalsIgnoreCase("1") && strCity.equalsIgnoreCase("1")) {
	    mLayoutRegionChoose.setVisibility(View.VISIBLE);
	    mLayoutCityChoose.setVisibility(View.VISIBLE);
	    mLayoutPostCodeChoose.setVisibility(View.VISIBLE);
	} else if (strRegion.equalsIgnoreCase("1")
		&& strCity.equalsIgnoreCase("0")) {
	    mLayoutRegionChoose.setVisibility(View.VISIBLE);
	    mLayoutCityChoose.setVisibility(View.VISIBLE);
	    mLayoutPostCodeChoose.setVisibility(View.GONE);

	} else if (strRegion.equalsIgnoreCase("0")
		&& strCity.equalsIgnoreCase("1")) {
	    mLayoutRegionChoose.setVisibility(View.GONE);
	    mLayoutCityChoose.setVisibility(View.VISIBLE);
	    mLayoutPostCodeChoose.setVisibility(View.VISIBLE);
	    
	    // An empty region id makes launchSearch leave out id_region and keeps the region
	    // re-selection loop from matching.
	    strRegionSelected_Id = "";

	} else if (strRegion.equalsIgnoreCase("0")
		&& strCity.equalsIgnoreCase("0")) {
	    mLayoutRegionChoose.setVisibility(View.GONE);
	    mLayoutCityChoose.setVisibility(View.VISIBLE);
	    mLayoutPostCodeChoose.setVisibility(View.GONE);
	    
	    strRegionSelected_Id = "";
	    
	}

    }
    
    
    
    /**
     * On create
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	// Categories are prepared first, then the location view is inflated and wired before
	// setContentView. Both are then added to the menu layout.
	super.onCreate(savedInstanceState);
	requriesHomeButton = true;
	HomeScreen.activityHolder.addElement(this);
	

	selectACategory = new Spinner(this);

	if(GVConstants.isYouMe()){
		categories = youmeCategories;
		// Writes localized labels into the instance's array, replacing the built-in placeholders
		// before the adapter reads them.
		categories[0] = getResources().getString(R.string.MY_IDEAL);
		categories[1] = getResources().getString(R.string.MOST_POPULAR);
		categories[2] = getResources().getString(R.string.MOST_RECENT);
			
		categories[3] = getResources().getString(R.string.THIR_BIRTHDAY);
		}else{
			categories = syrelorCategories;
			categories[0] = getResources().getString(R.string.MOST_POPULAR);
			categories[1] = getResources().getString(R.string.MOST_RECENT);
			categories[2] = getResources().getString(R.string.THIR_BIRTHDAY);
			}
	
	header = categories[0];
	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, categories);
	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	selectACategory.setAdapter(adapter);
	
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	lp.setMargins(20, 40, 20, 40);
	selectACategory.setLayoutParams(lp);

	// With GPS on, around me starts selected, and populateCurrentDetails checks its radio button.
	if(HomeScreen.isGPSEnabled){
	    bAroundMeSelected=true;
	}
	final View v = getLayoutInflater()
		.inflate(R.layout.location_new, null);

	// The inflated view is wired before it is attached, so isShown is false in any
	// clearOnSelectionChange call made during this setup.
	HandleLocationActivity(v);
	
	// Set view
	setContentView(R.layout.search_criterion_selection_layout);

	titleView = (TextView) findViewById(R.id.search_criterion_selection_title);
	titleView.setText(R.string.othersearchs);
	((LinearLayout) findViewById(R.id.search_criterion_selection_menu))
		.addView(selectACategory);
	((LinearLayout) findViewById(R.id.search_criterion_selection_menu))
		.addView(v);

	// Listen for clicks
	findViewById(R.id.search_criterion_selection_launch_search)
		.setOnClickListener(this);
	// The lock is hidden for premium users, but its click listener is attached in either case.
	if(RegistrationValues.premiumuser)
	    findViewById(R.id.lock1).setVisibility(View.INVISIBLE);
	findViewById(R.id.lock1).setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if ((keyCode == KeyEvent.KEYCODE_BACK) && isChildShown) {
	    return false;
	}
	return super.onKeyDown(keyCode, event);
    }

    /**
     * Handle clicks
     */
    @Override
    public void onClick(View v) {
	// A lock click does nothing. Launch runs the search, and go back finishes unless a child is
	// shown. Any other registered view opens LocationActivityNew with either the around-me flag or
	// the four codes.
	if (v.getId()==R.id.lock1){
	    if(RegistrationValues.premiumuser)
	    {}
		}
	else if (v.getId() == R.id.search_criterion_selection_launch_search) {
	    launchSearch();
	} else if (v.getId() == R.id.search_criterion_selection_go_back) {
	    if (!isChildShown) {
		finish();
	    }
	} else {

	    titleView.setText(R.string.strLocation);

	    Intent intent = new Intent(this,
		    LocationActivityNew.class);

	    if (bAroundMeSelected == true) {
		intent.putExtra("Key_DataReturned_AroundMe",
			bAroundMeSelected);
	    } else 
	    {
		intent.putExtra("Key_DataReturned_CountryCode",
			strCountryCode);
		intent.putExtra("Key_DataReturned_RegionCode",
			strRegionCode);
		intent.putExtra("Key_DataReturned_CityCode",
			strCityCode);
		intent.putExtra("Key_DataReturned_PostCode",
			strPostalCode);
	    }

	    // The returned data is stored only by onActivityResult's case for request code 2.
	    startActivityForResult(intent,
		    SearchByLookActivity.LocationActivityrequestCode);
	}
    }

    /**
     * Builds the request by appending XML elements to a fixed prefix. Location elements are
     * appended only when non-empty: country "12", region "" and city "Paris" add id_pays 12 and
     * ville Paris, with no id_region.
     */
    private void launchSearch() {
	String urlEncodedData = "&data=<infos><action><![CDATA[search]]></action><info>";

	if (bAroundMeSelected == true) {
	    urlEncodedData += GVUtilities.locationSearchString();
	} 
	else {
	    getLocationDetails();
	    if (strCountryCode != null && (strCountryCode.length() > 0)) {
		urlEncodedData += "<id_pays><![CDATA[";
		urlEncodedData += strCountryCode;
		urlEncodedData += "]]></id_pays>";
	    }

	    if (strRegionCode != null && strRegionCode.length() > 0) {
		urlEncodedData += "<id_region><![CDATA[";
		urlEncodedData += strRegionCode;
		urlEncodedData += "]]></id_region>";
	    }

	    if (strCityCode != null && strCityCode.length() > 0) {
		urlEncodedData += "<ville><![CDATA[";
		urlEncodedData += strCityCode;
		urlEncodedData += "]]></ville>";
	    }

	    if (strPostalCode != null && strPostalCode.length() > 0) {
		urlEncodedData += "<cp><![CDATA[";
		urlEncodedData += strPostalCode;
		urlEncodedData += "]]></cp>";
	    }
	}
	// The spinner position picks one filter element and the matching header. A position with no
	// branch adds no filter and keeps the previous header.
	if(GVConstants.isYouMe()){
		if(selectACategory.getSelectedItemPosition() == 0){
		    urlEncodedData += "<type_s><![CDATA[19]]></type_s>";
		    header = categories[0];
		}
		else if(selectACategory.getSelectedItemPosition() == 1){
		    urlEncodedData += "<type_s><![CDATA[5]]></type_s>";
		    header = categories[1];
		}
		
		else if (selectACategory.getSelectedItemPosition() == 2){
		    urlEncodedData += "<nb_days><![CDATA[7]]></nb_days>";			
		    header = categories[2];
		}
		else if(selectACategory.getSelectedItemPosition() == 3) {
		
			// The birthday filter sends the current date without time from WebApisConstant.
			urlEncodedData += "<naissance><![CDATA["+WebApisConstant.currentDateWithOutTime()+"]]></naissance>";
			header = categories[3];
			}
			    }else
			    {
			    	if(selectACategory.getSelectedItemPosition() == 0){
		    		urlEncodedData += "<type_s><![CDATA[5]]></type_s>";
		    		header = categories[0];
		 			
		    	}
			    	else if (selectACategory.getSelectedItemPosition() == 1){
			    	urlEncodedData += "<nb_days><![CDATA[7]]></nb_days>";			
			    	header = categories[1];
			    	}
			    	else if(selectACategory.getSelectedItemPosition() == 2) {
			    		
			    	urlEncodedData += "<naissance><![CDATA["+WebApisConstant.currentDateWithOutTime()+"]]></naissance>";
						header = categories[2];
						}
			    }
		  
		    // Results are shown by SearchResultListActivity, which receives the built string as
		    // "url" and the category label as "headerText".
		    Intent intent = new Intent(this,SearchResultListActivity.class);
			intent.putExtra("url",
				urlEncodedData);
			intent.putExtra("headerText", header);


			startActivity(intent);
	

    }

    /**
     * Set location as selected
     */
    public void setGeolocationAsSelected(int index) {
		// Puts the selected drawable on the item_textview of the menu child at this index and
		// switches the search to around me; the child must contain that TextView.
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.search_criterion_selection_menu);
		TextView tt = ((TextView) menuLayout.getChildAt(index)
				.findViewById(R.id.item_textview));
		tt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.btn_selected, 0);
		bAroundMeSelected = true;
    }

    /**
     * Store data returned from activities
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

    	// Only results that came back OK under request code 2 are stored. When around me is false,
    	// the four codes are copied from the extras.
    	if (resultCode == RESULT_OK) {
    		switch (requestCode) {
			    case 2: {
					bAroundMeSelected = data.getBooleanExtra(
							"Key_DataReturned_AroundMe", false);
					if (bAroundMeSelected == false) {
					    strCountryCode = data
								.getStringExtra("Key_DataReturned_CountryCode");
					    strRegionCode = data
								.getStringExtra("Key_DataReturned_RegionCode");
					    strCityCode = data
								.getStringExtra("Key_DataReturned_CityCode");
					    strPostalCode = data
								.getStringExtra("Key_DataReturned_PostCode");
					}
				break;
		    }

			default:
				break;
		    }
		}
    }

}
