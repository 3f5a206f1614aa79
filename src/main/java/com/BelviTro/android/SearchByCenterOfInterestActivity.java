package com.BelviTro.android;

import Adapter.DoubleClickSearchAdapter;

import DataHolder.CommonParameterHolder;
import DataHolder.CountryHolder;
import DataHolder.RegionHolder;
import DataHolder.ValuesHolder;

import RegistrationHandler.RegistrationValues;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
 * This activity shows hierarchical menu of various search option available
 * under Centre of Interests.
 * 
 */
public class SearchByCenterOfInterestActivity extends BaseActivity implements
		View.OnClickListener {
	private String[] centerOfInterestMenu;

	// ============ For Location sarch ====================
	private String[] CounrtyName = null;
	private String[] RegionsForCountry = null;

	RegionHolder selectedregion = null;
	CountryHolder selectedCountry = null;

	/**
	 * This holds the list of regions
	 */
	private Vector RegionsList_Holder;

	/**
	 * This holds the list of countries
	 */
	private Vector CountryList_ID;

	/**
	 * Stores the Country ID selected by the user.
	 */
	private String strCountrySelected_Id = null;

	/**
	 * Stores the Region ID selected by the user.
	 */
	private String strRegionSelected_Id = null;

	/**
	 * Stores the City Name selected by the user.
	 */
	private String strCitySelected = null;

	/**
	 * Stores the Postal code selected by the user.
	 */
	private String strpostCodeSelected = null;

	EditText getcityCode = null;
	EditText getPostCode = null;

	private CommonParameterHolder[] sportsOptions;

	private CommonParameterHolder[] spareTimeOptions;

	private boolean isChildShown = false;
	private boolean blocationLayout = false; 
	private boolean bspareTimesGroup = false;
	private boolean bsportsActivitiesGroup = false;
	private ValuesHolder mValuesHolder = new ValuesHolder();
	private ValuesHolder myValuesHolder = new ValuesHolder();
	private String strCountryCode = null;
	private String strRegionCode = null;
	private String strCityCode = null;
	private String strPostalCode = null;
	private TextView titleView;
	boolean bAroundMeSelected = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requriesHomeButton = true;

		// -------------------> Get the lists from ValuesHolder <--------------
		sportsOptions = CommonParameterHolder.getCommonHoldersFor(
				ValuesHolder.getSport(), false);
		spareTimeOptions = CommonParameterHolder.getCommonHoldersFor(
				ValuesHolder.getSparetime(), false);

		setContentView(R.layout.search_criterion_selection_layout);
		titleView = (TextView) findViewById(R.id.search_criterion_selection_title);
		titleView.setText(R.string.coi);

		// Around me is preselected whenever GPS is enabled when the activity is created.
		if (HomeScreen.isGPSEnabled == true)
			bAroundMeSelected = true;
		// The order fixes the dispatch in addOptionsLayout: index 0 is spare times and index 1 is
		// sports.
		centerOfInterestMenu = new String[] {
				getResources().getString(R.string.Search_Centers_SpareTimes),
				getResources().getString(R.string.Search_Centers_Sport) };

		findViewById(R.id.search_criterion_selection_launch_search)
				.setOnClickListener(this);
		// Premium users do not see the lock, but it still receives the click listener.
		if(RegistrationValues.premiumuser == true)
		{
			findViewById(R.id.lock1).setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.lock1).setOnClickListener(this);
		
		ListView list = (ListView)findViewById(R.id.search_criterion_selection_secondary_menu);
		// The footer is added here, before addOptionsLayout sets any adapter on this list.
		View view2 = getLayoutInflater().inflate(R.layout.search_secondary_list_footer, null);
		
		list.addFooterView(view2);
		Button okButton = (Button) findViewById(R.id.search_criterion_selection_OK);
		okButton.setOnClickListener(this);
		prepareMenu();
	}

	/*
	 * This method is used to prepare the main menu for search by center of
	 * interests. It creates menu using View. These are clickable and every time
	 * user selects an item in Parent View, we change parent view and show
	 * Child view.Both are implemented using ViewSwitcher.
	 */
	private void prepareMenu() {
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.search_criterion_selection_menu);
		LayoutInflater inflater = getLayoutInflater();
		for (String s : centerOfInterestMenu) {
			View v = inflater.inflate(R.layout.search_by_menu_item, null);
			v.setTag(s);
			v.setOnClickListener(this);
			TextView tv = (TextView) v.findViewById(R.id.item_textview);
			tv.setText(s);
			menuLayout.addView(v);
		}

		// The location panel is added after the two menu items, so prepareMainList can rely on
		// child 0 being spare times and child 1 being sports.
		View v = inflater.inflate(R.layout.location_new, null);
		HandleLocationActivity(v);
		menuLayout.addView(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a child list is shown, back returns to the parent menu without calling super, so
		// the activity is not finished.
		if (keyCode == KeyEvent.KEYCODE_BACK && isChildShown) {
			switchParentAndChild();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		
		if (v.getId() == R.id.lock1) {
			boolean premiumuser = RegistrationValues.premiumuser;
		}
		else if(v.getId() == R.id.search_criterion_selection_launch_search)
		{
			 launchSearch();
		}
		else if (v.getId() == R.id.search_criterion_selection_go_back
				|| v.getId() == R.id.search_criterion_selection_OK) {
			if (isChildShown == true)
				switchParentAndChild();
			else
				finish();
		} else {
			// Menu items carry their label as the tag, and addOptionsLayout dispatches on that
			// label. The location label does not change the title.
			String strTitle = v.getTag().toString();
			if (!strTitle
					.equalsIgnoreCase(getResources().getString(R.string.strLocation)))
				titleView.setText("" + v.getTag());
			addOptionsLayout(v.getTag().toString());
		}

	}

	private void addOptionsLayout(String tag) {
		// Handle tags here...
		if (tag.equals(centerOfInterestMenu[0])) {
			bspareTimesGroup = true;
			ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
			list.setAdapter(new DoubleClickSearchAdapter(this,
					spareTimeOptions));
			list.invalidate();
		}

		if (tag.equals(centerOfInterestMenu[1])) {
			bsportsActivitiesGroup = true;
			ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
			list.setAdapter(new DoubleClickSearchAdapter(this,
					sportsOptions));
			list.invalidate();

		}
		// The switch to the child view happens even when the tag matches neither menu entry.
		switchParentAndChild();

	}

	private void switchParentAndChild() {
		((ViewSwitcher) findViewById(R.id.search_criterion_selection_switcher))
				.showNext();
		// The check reads the state from before the flip. Only when returning from a child list to
		// the parent is the title reset and the selection summary rebuilt.
		if (isChildShown) {
			titleView.setText(getResources().getString(R.string.coi));
			prepareMainList();
		}
		isChildShown = !isChildShown;
	}

	/* Creates the query depending on different options and opens the search results */
	private void launchSearch() {
		
		// This must run first so the country, region, city and postcode reflect the current
		// spinners and fields. It overwrites any codes stored by onActivityResult.
		getLocationDetails();
		
		// The result is a "&data=" fragment holding XML. It is passed to SearchResultListActivity
		// under the "url" extra, with spare times first, then sports, then location.
		String urlEncodedData = "&data=<infos><action><![CDATA[search]]></action><info>";
		
		bspareTimesGroup = false;
		for (CommonParameterHolder c : spareTimeOptions)
			if (c.getbSelected()) {
				urlEncodedData += "<temps_libre><![CDATA[" + c.getId()
						+ "]]></temps_libre>";
			}

		bsportsActivitiesGroup = false;
		for (CommonParameterHolder c : sportsOptions)
			if (c.getbSelected()) {
				urlEncodedData += "<pratiques_sportives><![CDATA[" + c.getId()
						+ "]]></pratiques_sportives>";
			}

		// location
		blocationLayout = false;
		// With around me selected, the country, region, city and postcode are all left out, even
		// if they have values.
		if (bAroundMeSelected) {
			urlEncodedData += GVUtilities.locationSearchString();

		}

		else {
			// Null or empty codes add no tag, so an empty location search sends only the chosen
			// options.
			if (strCountryCode != null && strCountryCode.length() > 0) {
				urlEncodedData += "<id_pays><![CDATA[" + strCountryCode
						+ "]]></id_pays>";
			}

			if (strRegionCode != null && strRegionCode.length() > 0) {
				urlEncodedData += "<id_region><![CDATA[" + strRegionCode
						+ "]]></id_region>";
			}

			// User typed values must not be able to close the CDATA section
			if (strCityCode != null && strCityCode.length() > 0) {
				// Splitting the terminator across two CDATA sections keeps it as text. For
				// example, "a]]>b" is sent as "a]]]]><![CDATA[>b", which an XML parser reads back
				// as "a]]>b".
				urlEncodedData += "<ville><![CDATA["
						+ strCityCode.replace("]]>", "]]]]><![CDATA[>") + "]]></ville>";
			}

			if (strPostalCode != null && strPostalCode.length() > 0) {
				urlEncodedData += "<cp><![CDATA["
						+ strPostalCode.replace("]]>", "]]]]><![CDATA[>") + "]]></cp>";
			}

		}

		Intent intent = new Intent(this, SearchResultListActivity.class);
		intent.putExtra("url", urlEncodedData);
		intent.putExtra("headerText", getResources()
				.getString(R.string.coi));
		startActivity(intent);
	}

	/**
	 * This method is called when a select location screen returns results..
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result leaves every stored location value unchanged.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 2:
			// When around me is returned, the earlier codes are kept but not used, because
			// launchSearch checks bAroundMeSelected first.
			bAroundMeSelected = data.getBooleanExtra(
					("Key_DataReturned_AroundMe"), false);
			if (!bAroundMeSelected) {
				strCountryCode = data
						.getStringExtra("Key_DataReturned_CountryCode");
				strRegionCode = data
						.getStringExtra("Key_DataReturned_RegionCode");
				strCityCode = data.getStringExtra("Key_DataReturned_CityCode");
				strPostalCode = data.getStringExtra("Key_DataReturned_PostCode");

			}
			break;
		}
	}

	/*
	 * This method prepares the main menu view screen - It shows selected items
	 * under each of the menu option.
	 */
	private void prepareMainList() {
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.search_criterion_selection_menu);

		TextView tt = (TextView) menuLayout.getChildAt(0).findViewById(
				R.id.item_textview); // Get TextView for item on index 0
		// The arrow icon is set first and is replaced by the selected icon only if at least one
		// option is selected.
		tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_to_link_over, 0);

		TextView items = (TextView) menuLayout.getChildAt(0).findViewById(
				R.id.selected_items); // Get TextView for selected items on index
										// 0
		menuLayout.requestLayout();
		if (spareTimeOptions != null) {
			try {
				for (CommonParameterHolder c : spareTimeOptions)
					if (c.getbSelected()) {
						tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_selected, 0);
						menuLayout.requestLayout();
						break;
					}

				/*
				 * Construct a comma separated string of options selected and
				 * set it to the TextView associated with selected items at
				 * index 0
				 */
				boolean firstItem = true;
				// If nothing is selected, the summary text stays hidden. Otherwise it is a comma
				// list, for example selected names A and B show as "A,B".
				for (CommonParameterHolder c : spareTimeOptions) {
					if (c.getbSelected()) {
						if (items.getVisibility() == View.INVISIBLE) {
							items.setVisibility(View.VISIBLE);
						}

						if (firstItem) {
							firstItem = false;
							items.setText(c.getName());
						} else
							items.append("," + c.getName());
					}
					if (firstItem)
						if (items.getVisibility() == View.VISIBLE) {
							items.setVisibility(View.INVISIBLE);
						}
				}
			} catch (Exception e) {
				// Setting selected options failed. It may be due to options not
				// having correct Names
			}
		}

		tt = (TextView) menuLayout.getChildAt(1).findViewById(
				R.id.item_textview);
		tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_to_link_over, 0);
		items = (TextView) menuLayout.getChildAt(1).findViewById(
				R.id.selected_items);
		menuLayout.requestLayout();
		if (sportsOptions != null) {
			try {
				for (CommonParameterHolder c : sportsOptions)
					if (c.getbSelected()) {
						tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_selected, 0);
						menuLayout.requestLayout();
						break;
					}
				/*
				 * Construct a comma separated string of options selected and
				 * set it to the TextView associated with selected items
				 */
				boolean firstItem = true;
				// This works the same as the spare-time summary, but the hiding check runs once
				// after the loop.
				for (CommonParameterHolder c : sportsOptions)
					if (c.getbSelected()) {

						if (items.getVisibility() == View.INVISIBLE) {
							items.setVisibility(View.VISIBLE);
						}

						if (firstItem) {
							firstItem = false;
							items.setText(c.getName());
						} else
							items.append("," + c.getName());
					}
				if (firstItem)
					if (items.getVisibility() == View.VISIBLE) {
						items.setVisibility(View.INVISIBLE);
					}
			} catch (Exception e) {/* Setting selected options failed */
			}
		}
	}

	/**
	 * Builds comma separated list and sets the list to the passed TextView
	 */
	private void setSelectedItems(TextView tv, CommonParameterHolder[] items) {

		// The view is always made visible. If no item is selected, its previous text is left as it
		// was.
		tv.setVisibility(View.VISIBLE);

		boolean firstItem = true;
		for (CommonParameterHolder c : items)
			if (c.getbSelected()) {
				if (firstItem) {
					firstItem = false;
					tv.setText(c.getName());
				} else
					tv.append("," + c.getName());
			}
	}

	/**
	 * Sets Geolocation selection image as checked for around me options
	 */
	public void setGeolocationAsSelected(int index) {
		// The index is a child position in the menu layout. Only the icon and the around-me flag
		// change.
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.search_criterion_selection_menu);
		TextView tt = (TextView) menuLayout.getChildAt(index).findViewById(
				R.id.item_textview);
		tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_selected, 0);
		bAroundMeSelected = true;
	}

	public void trimMenuOptions() {
	}
	
	private void HandleLocationActivity(View v) {
		// -------------------------- Activity for locatio Options
		// -----------------------------------
		mLayoutCountryChoose = (LinearLayout) v
				.findViewById(R.id.search_by_location_custom_options_Country);
		mLayoutRegionChoose = (LinearLayout) v
				.findViewById(R.id.search_by_location_custom_options_Region);
		mLayoutCityChoose = (LinearLayout) v
				.findViewById(R.id.search_by_location_custom_options_City);
		mLayoutPostCodeChoose = (LinearLayout) v
				.findViewById(R.id.search_by_location_custom_options_PostCode);

		getcityCode = (EditText) v.findViewById(R.id.search_by_location_edit_city);
		getPostCode = (EditText) v.findViewById(R.id.search_by_location_edit_post_code);

		getcityCode.addTextChangedListener(cityCodeTextChangeWatch);

		CountryList_ID = mValuesHolder.getCountryDetails();

		CounrtyName = new String[CountryList_ID.size()];
		// CounrtyName is parallel to CountryList_ID, so spinner position i is
		// CountryList_ID.get(i). EnabledisableRegion and populateCurrentDetails both depend on
		// this.
		for(int i = 0; i<CountryList_ID.size(); i++) {
			CountryHolder c = (CountryHolder) CountryList_ID.get(i);
			CounrtyName[i] = c.getCountryName();			
		}

		ArrayAdapter<String> adapterCountries = new ArrayAdapter<String>(this,	android.R.layout.simple_spinner_item, CounrtyName);
		adapterCountries
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		Spinner CountrySelector = (Spinner) v
				.findViewById(R.id.search_by_location_select_country);
		CountrySelector.setAdapter(adapterCountries);
		CountrySelector
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					// Each country change rebuilds the region adapter and clears the visible city
					// and postcode fields.
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// Check if the selected Country has Regions...If yes
						// then show a 3rd Spinner....else check if City...
						// update
						// the UI accordingly
						String strPrevCountry_Id = strCountrySelected_Id;
						EnabledisableRegion(arg2);
						if (RegionsForCountry != null
								&& RegionsForCountry.length > 0) {
							ArrayAdapter<String> adapterRegion = new ArrayAdapter<String>(
									SearchByCenterOfInterestActivity.this,
									android.R.layout.simple_spinner_item,
									RegionsForCountry);
							adapterRegion
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							Spinner regionselector = (Spinner) v
									.findViewById(R.id.search_by_location_select_region);
							regionselector.setAdapter(adapterRegion);
							// Keep the stored region when it belongs to this country
							for (int i = 0; i < RegionsList_Holder.size(); i++) {
								if (((RegionHolder) RegionsList_Holder.get(i)).getRegionId()
										.equalsIgnoreCase(strRegionSelected_Id))
									regionselector.setSelection(i, false);
							}

							regionselector
									.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
										public void onItemSelected(
												AdapterView<?> arg0, View arg1,
												int arg2, long arg3) {

											// The spinner position indexes RegionsList_Holder
											// directly, because RegionsForCountry was filled from
											// it in the same order.
											RegionHolder objregion = (RegionHolder) RegionsList_Holder
													.get(arg2);
											boolean bRegionChanged = !objregion.getRegionId()
													.equalsIgnoreCase(strRegionSelected_Id);
											strRegionSelected_Id = objregion
													.getRegionId();
											if (bRegionChanged)
												clearOnSelectionChange();
										}

										public void onNothingSelected(
												AdapterView<?> parent) {
											// do nothing
										}
									});
						}
						if (!strCountrySelected_Id.equalsIgnoreCase(strPrevCountry_Id))
							clearOnSelectionChange();
					}

					public void onNothingSelected(AdapterView<?> parent) {
						// do nothing
					}
				});
		RadioGroup radioGroup = (RadioGroup) v
				.findViewById(R.id.search_by_location_radio_selectors);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Choosing around me while GPS is off reverts the radio to other locations
						// and shows the no-GPS alert. The setChecked call fires this listener
						// again with the other id, which is what makes the custom location panel
						// visible.
						if (checkedId == R.id.radio_other_locations) {
							setSearchByCustomLocationVisible(v, true);
						} else {
							if (HomeScreen.isGPSEnabled == false) {
								RadioButton btn = (RadioButton) v
										.findViewById(R.id.radio_other_locations);
								btn.setChecked(true);

								RadioButton btn1 = (RadioButton) v
										.findViewById(R.id.radio_around_me);
								btn1.setChecked(false);
								GVUtilities
										.buildAlertMessageNoGps(SearchByCenterOfInterestActivity.this);
							} else {
								setSearchByCustomLocationVisible(v, false);
							}

						}
					}
				});

		populateCurrentDetails(v);
	}
	
	private void getLocationDetails() {
		strCountryCode = strCountrySelected_Id;
		strRegionCode = strRegionSelected_Id;
		// Trimming means a field holding only spaces sends no city or postcode tag.
		strCityCode = getcityCode.getText().toString().trim();
		strPostalCode = getPostCode.getText()
				.toString().trim();
		
	}
	
	private void populateCurrentDetails(View v) {
		if (bAroundMeSelected && (HomeScreen.isGPSEnabled == true)) {
			RadioButton btn = (RadioButton) v
					.findViewById(R.id.radio_around_me);
			btn.setChecked(true);

		} else {
			RadioButton btn = (RadioButton) v
					.findViewById(R.id.radio_other_locations);
			btn.setChecked(true);
		}

		// Default to the user's own location when nothing is selected yet
		if(strCountrySelected_Id == null || strCountrySelected_Id.length()== 0) {
			strCountrySelected_Id = UserinfoHolder.getInstance().getCountry();
			strRegionSelected_Id = UserinfoHolder.getInstance().getRegion();
			getcityCode.setText(content.MyProfile.city);

			if(strRegionSelected_Id.equalsIgnoreCase("0"))
				strRegionSelected_Id = null;

		}

		
		// Matching is by id, ignoring case. EnabledisableRegion is called here so the region, city
		// and postcode rows match the stored country before any spinner callback.
		for (int i = 0; i < CountryList_ID.size(); i++) {
			CountryHolder c = (CountryHolder) CountryList_ID.get(i);
			if (c.getCountryId().equalsIgnoreCase(strCountrySelected_Id)) {
				Spinner CountrySelector = (Spinner) v
						.findViewById(R.id.search_by_location_select_country);
				//call this while setting the position of a spinner !!
				 CountrySelector.setSelection(i,false);
				EnabledisableRegion(i);
			}

		}
		
		// This rebuilds the region names for the stored country and positions the region spinner
		// at the entry whose id matches the stored region.
		if(strRegionSelected_Id != null && strRegionSelected_Id.length()>0 && !strRegionSelected_Id.equalsIgnoreCase("0")) {
			Hashtable allRegions = new ValuesHolder().getRegion();
			
			RegionsList_Holder = (Vector) allRegions.get(strCountrySelected_Id);

			if (RegionsList_Holder != null && RegionsList_Holder.size() > 0) {
				RegionsForCountry = new String[RegionsList_Holder.size()];

			}

			for (int i = 0; RegionsList_Holder != null && i < RegionsList_Holder.size(); i++) {
				RegionHolder objregion = (RegionHolder) RegionsList_Holder
						.get(i);
				RegionsForCountry[i] = objregion.getRegionName();
				if (objregion.getRegionId().equalsIgnoreCase(
						strRegionSelected_Id)) {
					Spinner regionselector = (Spinner) v
							.findViewById(R.id.search_by_location_select_region);				
					 regionselector.setSelection(i,false);

				}

			}

		}

	}
	
	
	/**
	 * This method is used to clear old selections when the selected country
	 * or region changes
	 */
	public void clearOnSelectionChange() {
		// Depending on what type of filtering option it is, this may switch
		// between two of the text views to show either City or PostCode..
		// when switching...the old set values have to be cleared ...hence in
		// case both of them are shown..we clear them both..
		if (getcityCode.isShown()) {
			getcityCode.setText("");
		}
		if (getPostCode.isShown()) {
			getPostCode.setText("");
		}
	}
	
	/*
	 * Check if the selected Country has Regions and fill up the region list,
	 * then show or hide the region and post code inputs accordingly.
	 */
	private void EnabledisableRegion(int iLocation) {

		// The country flags are the strings "1" or "0". The region row shows only for region "1",
		// the postcode row only for city "1", and the city row always. Any other flag value leaves
		// the visibility as it was.
		selectedCountry = null;
		selectedregion = null;

		String strRegion = "";
	 	String strCity = "";
		String strCountryId = "";

		CountryList_ID = mValuesHolder.getCountryDetails();
		CountryHolder c = (CountryHolder) CountryList_ID.get(iLocation);
		selectedCountry = c;
		strRegion = c.getReginForCountry();
		strCity = c.getCityForCountry();
		strCountryId = c.getCountryId();
		strCountrySelected_Id = strCountryId;
		
		if (c.getCountryId().equalsIgnoreCase("66")) {
			// Regions are never offered for this country
			strRegion = "0";
		}

		if (strRegion.equalsIgnoreCase("1")) {
			// Get the RegionsList for this countryID...fill up Regions
			Hashtable allRegions = new ValuesHolder().getRegion();
			RegionsList_Holder = (Vector) allRegions.get(strCountryId);
			if (RegionsList_Holder.size() > 0) {
				RegionsForCountry = new String[RegionsList_Holder.size()];
			}

			for (int i = 0; i < RegionsList_Holder.size(); i++) {
				RegionHolder objregion = (RegionHolder) RegionsList_Holder.get(i);
				RegionsForCountry[i] = objregion.getRegionName();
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
			// No region: clear the selected region
			mLayoutRegionChoose.setVisibility(View.GONE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.VISIBLE);
			// An empty string rather than null is stored here. launchSearch skips id_region for
			// both, because it checks the length.
			strRegionSelected_Id = "";
		} else if (strRegion.equalsIgnoreCase("0")
				&& strCity.equalsIgnoreCase("0")) {
			// No region: clear the selected region
			mLayoutRegionChoose.setVisibility(View.GONE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.GONE);
			strRegionSelected_Id = "";
		}

	}

	private void setSearchByCustomLocationVisible(View v, boolean val) {
		v.findViewById(R.id.search_by_location_custom_options)
				.setVisibility(val ? View.VISIBLE : View.GONE);
		// The around-me flag is always the inverse of the custom location panel's visibility.
		bAroundMeSelected = !val;
	}

	/**
	 * Every city change clears the postcode, including setText calls made in code. So a postcode
	 * typed before editing the city is lost.
	 */
	private TextWatcher cityCodeTextChangeWatch = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Clear PostCode is any !!!!
			getPostCode.setText("");
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

	LinearLayout mLayoutCityChoose = null;
	LinearLayout mLayoutCountryChoose = null;
	LinearLayout mLayoutRegionChoose = null;
	LinearLayout mLayoutPostCodeChoose = null;

}
