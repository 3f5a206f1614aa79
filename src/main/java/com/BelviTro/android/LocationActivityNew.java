/*
 * Lets the user choose between searching "around me" and a custom location built from a country,
 * region, city and post code, then hands the choice back or runs the search. Selecting a country
 * runs EnabledisableRegion, which fills the region lists and shows or hides the region, city and
 * post code rows; the country listener then installs the region spinner. The two selected ids, the
 * region vector and its parallel name array are shared by the listeners, populateCurrentDetails,
 * onClick, onKeyDown and launchSearch. populateCurrentDetails runs after every listener is
 * attached. It seeds the screen from the user's profile. With the "FromLocation" extra, OK builds
 * an XML query and opens the results screen. Otherwise OK, the back arrow and the back key return
 * the choice as result extras.
 */
package com.BelviTro.android;

import DataHolder.CountryHolder;
import DataHolder.RegionHolder;
import DataHolder.ValuesHolder;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.BelviTro.Utility.GVUtilities;

import content.UserinfoHolder;

import java.util.Hashtable;
import java.util.Vector;

public class LocationActivityNew extends Activity implements View.OnClickListener {
	LinearLayout mLayoutCityChoose = null;
	LinearLayout mLayoutCountryChoose = null;
	LinearLayout mLayoutRegionChoose = null;
	LinearLayout mLayoutPostCodeChoose = null;

	/**
	 * Supplies the country list. Region lookups elsewhere create their own ValuesHolder.
	 */
	private ValuesHolder mValuesHolder = new ValuesHolder();
	/**
	 * Parallel to CountryList_ID: country spinner position i names CountryList_ID.get(i).
	 */
	private String[] CounrtyName = null;
	/**
	 * Parallel to RegionsList_Holder, so a region spinner position indexes both.
	 */
	private String[] RegionsForCountry = null;
	private Vector CountryList_ID;
	private Vector RegionsList_Holder;
	RegionHolder selectedregion = null;
	CountryHolder selectedCountry = null;

	/**
	 * Null until a country is seeded from the profile or selected. It is returned as
	 * Key_DataReturned_CountryCode.
	 */
	private String strCountrySelected_Id = null;
	/**
	 * Null means no region was chosen, including a profile region of "0". The empty string is set
	 * when the country shows no regions. Only null suppresses the result extra, while launchSearch
	 * skips both.
	 */
	private String strRegionSelected_Id = null;
	
	private String strCitySelected = null;
	private String strpostCodeSelected = null;

	EditText getcityCode = null;
	EditText getPostCode = null;
	
	/**
	 * Kept as the opposite of the custom panel's visibility by setSearchByCustomLocationVisible.
	 */
	boolean bAroundMeSelected = false;

	/**
	 * Lets the first country callback pass without wiping the city text that
	 * populateCurrentDetails restored.
	 */
	private boolean bInitialCountrySelection = true;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_by_location_layout);
		findViewById(R.id.search_criterion_selection_go_back_Location)
				.setOnClickListener(this);

		// Around-me starts preselected only when HomeScreen reports GPS on.
		if (HomeScreen.isGPSEnabled) {
			bAroundMeSelected = true;
		}

		mLayoutCountryChoose = (LinearLayout) findViewById(R.id.search_by_location_custom_options_Country);
		mLayoutRegionChoose = (LinearLayout) findViewById(R.id.search_by_location_custom_options_Region);
		mLayoutCityChoose = (LinearLayout) findViewById(R.id.search_by_location_custom_options_City);
		mLayoutPostCodeChoose = (LinearLayout) findViewById(R.id.search_by_location_custom_options_PostCode);

		getcityCode = (EditText) findViewById(R.id.search_by_location_edit_city);
		getPostCode = (EditText) findViewById(R.id.search_by_location_edit_post_code);

		// Attached before populateCurrentDetails, so restoring the profile city also empties the
		// post code.
		getcityCode.addTextChangedListener(cityCodeTextChangeWatch);

		// Copies names in list order; for example, three countries give a three-entry array whose
		// indices match spinner positions.
		CountryList_ID = mValuesHolder.getCountryDetails();
		CounrtyName = new String[CountryList_ID.size()];
		for (int i = 0; i < CountryList_ID.size(); i++) {
			CountryHolder c = (CountryHolder) CountryList_ID.get(i);
			CounrtyName[i] = c.getCountryName();
		}

		// ITS FOR COUNTRY SELECTION LIST
		ArrayAdapter<String> adapterCountries = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, CounrtyName);
		adapterCountries
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner) findViewById(R.id.search_by_location_select_country))
				.setAdapter(adapterCountries);

		((Spinner) findViewById(R.id.search_by_location_select_country))
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Must run first so RegionsForCountry and RegionsList_Holder describe the
						// newly chosen country before the region adapter is built.
						EnabledisableRegion(arg2);
						if (RegionsForCountry != null
								&& RegionsForCountry.length > 0) {
							ArrayAdapter<String> adapterRegion = new ArrayAdapter<String>(
									LocationActivityNew.this,
									android.R.layout.simple_spinner_item,
									RegionsForCountry);
							adapterRegion
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							((Spinner) findViewById(R.id.search_by_location_select_region))
									.setAdapter(adapterRegion);
							// Reselects the saved region id. With a null id equalsIgnoreCase is
							// false, so nothing is selected. setSelection(i, false) skips the
							// animation.
							for (int i = 0; i < RegionsList_Holder.size(); i++) {
								RegionHolder objregion = (RegionHolder) RegionsList_Holder
										.get(i);
								if (objregion.getRegionId().equalsIgnoreCase(strRegionSelected_Id)) {
									((Spinner) findViewById(R.id.search_by_location_select_region))
											.setSelection(i, false);
								}
							}
							((Spinner) findViewById(R.id.search_by_location_select_region))
									.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
										@Override
										public void onItemSelected(
												AdapterView<?> arg0, View arg1,
												int arg2, long arg3) {
											// arg2 indexes RegionsList_Holder because the adapter
											// was built from its parallel name array.
											RegionHolder objregion = (RegionHolder) RegionsList_Holder
													.get(arg2);
											// Compared before overwriting, so re-reporting the
											// same region, as happens after the restored
											// selection, keeps the typed city and post code.
											boolean bRegionChanged = !objregion.getRegionId()
													.equalsIgnoreCase(strRegionSelected_Id);
											strRegionSelected_Id = objregion
													.getRegionId();
											if (bRegionChanged)
												clearOnSelectionChange();
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> arg0) {
										}
									});
						}
						// Choosing a different country empties any visible city and post code
						// text. The first callback only reports the initial selection.
						if (bInitialCountrySelection) {
							bInitialCountrySelection = false;
						} else {
							clearOnSelectionChange();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		((RadioGroup)findViewById(R.id.search_by_location_radio_selectors)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// "Other locations" always shows the custom panel.
				if((checkedId == R.id.radio_other_locations)){
					setSearchByCustomLocationVisible(true);
				}else{
					// Without GPS, "around me" is undone: the other-locations button is checked
					// instead and the no-GPS alert is shown.
					if(!HomeScreen.isGPSEnabled){
						RadioButton btn =(RadioButton)findViewById(R.id.radio_other_locations);
						btn.setChecked(true);
						RadioButton btn1 =(RadioButton)findViewById(R.id.radio_around_me);
						btn1.setChecked(false);
						GVUtilities.buildAlertMessageNoGps(LocationActivityNew.this);
					}else{
						setSearchByCustomLocationVisible(false);
					}
				}
			}
		});
		
		// Runs after the radio listener is set, so checking a radio button here also shows or
		// hides the custom panel through that listener.
		populateCurrentDetails();
		// Chooses between returning a result (default) and launching the search directly (extra
		// true).
		if (!getIntent().getBooleanExtra("FromLocation", false)) {
			Button okButton = (Button) findViewById(R.id.search_criterion_selection_OK);
			okButton.setOnClickListener(this);
		}else{
			Button okButton = (Button) findViewById(R.id.search_criterion_selection_OK);
			okButton.setText(R.string.Search_Button_Launch);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					launchSearch();
				}
			});
		}
	}

	/**
	 * The panel is GONE for around-me, so isShown on it is false and callers treat that as
	 * around-me.
	 */
	private void setSearchByCustomLocationVisible(boolean val){
		findViewById(R.id.search_by_location_custom_options).setVisibility(val ? View.VISIBLE:View.GONE);
		bAroundMeSelected = !val;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Builds the same result intent as onClick, so back and OK return identical extras.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			if (!findViewById(R.id.search_by_location_custom_options)
					.isShown()) {
				intent.putExtra("Key_DataReturned_AroundMe", true);
			} else {
				if (strCountrySelected_Id != null) {
					intent.putExtra("Key_DataReturned_CountryCode",
							strCountrySelected_Id);
				}
				if (strRegionSelected_Id != null) {
					intent.putExtra("Key_DataReturned_RegionCode",
							strRegionSelected_Id);
				}
				// isShown also checks ancestors, so a hidden city or post code row keeps its text
				// out of the result.
				if (getcityCode.isShown()) {
					intent.putExtra("Key_DataReturned_CityCode", getcityCode
							.getText().toString().trim());
				}
				if (getPostCode.isShown()) {
					intent.putExtra("Key_DataReturned_PostCode", getPostCode
							.getText().toString().trim());
				}
			}
			setResult(RESULT_OK, intent);
			finish();
		}
		// The event is still passed on after finish.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_criterion_selection_go_back_Location
				|| v.getId() == R.id.search_criterion_selection_OK) {
			Intent intent = new Intent();
			if (!findViewById(R.id.search_by_location_custom_options)
					.isShown()) {
				intent.putExtra("Key_DataReturned_AroundMe", true);
			} else {
				if (strCountrySelected_Id != null) {
					intent.putExtra("Key_DataReturned_CountryCode",
							strCountrySelected_Id);
				}
				if (strRegionSelected_Id != null) {
					intent.putExtra("Key_DataReturned_RegionCode",
							strRegionSelected_Id);
				}
				if (getcityCode.isShown()) {
					intent.putExtra("Key_DataReturned_CityCode", getcityCode
							.getText().toString().trim());
				}
				if (getPostCode.isShown()) {
					intent.putExtra("Key_DataReturned_PostCode", getPostCode
							.getText().toString().trim());
				}
			}
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	/**
	 * Reads the country's region and city flags as "1"/"0" strings. It sets the selected country
	 * id, fills the region lists when regions apply and sets row visibility.
	 */
	private void EnabledisableRegion(int iLocation) {
		selectedregion = null;
		selectedCountry = null;

		CountryList_ID = mValuesHolder.getCountryDetails();
		CountryHolder c = (CountryHolder) CountryList_ID.get(iLocation);
		selectedCountry = c;
		String strRegion = c.getReginForCountry();
		String strCity = c.getCityForCountry();
		String strCountryId = c.getCountryId();
		strCountrySelected_Id = "";
		strCountrySelected_Id = strCountryId;
		// do the country specific cases here
		if (c.getCountryId().equalsIgnoreCase("66")) {
			strRegion = "0";
		}
		// ITS FOR REGION SELECTION LIST
		if (strRegion.equalsIgnoreCase("1")) {
			ValuesHolder mValuesHolder = new ValuesHolder();
			Hashtable allRegions = mValuesHolder.getRegion();
			RegionsList_Holder = (Vector<RegionHolder>) allRegions
					.get(strCountryId);
			// The name array is replaced when the country has regions. Otherwise the region
			// spinner is emptied and no region is selected.
			if (RegionsList_Holder != null && RegionsList_Holder.size() > 0) {
				RegionsForCountry = new String[RegionsList_Holder.size()];
			} else {
				RegionsList_Holder = new Vector();
				RegionsForCountry = new String[0];
				strRegionSelected_Id = "";
				((Spinner) findViewById(R.id.search_by_location_select_region))
						.setAdapter(new ArrayAdapter<String>(this,
								android.R.layout.simple_spinner_item,
								RegionsForCountry));
			}
			// Fills the name array in vector order; it does nothing for the empty vector.
			for (int i = 0; i < RegionsList_Holder.size(); i++) {
				RegionHolder objregion = (RegionHolder) RegionsList_Holder
						.get(i);
				RegionsForCountry[i] = objregion.getRegionName();
			}
		}

		// ITS FOR DIFFERENT DISPLAY CASES...REGION AND CITY AND POSTCODE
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
			// Marks the region as cleared with the empty string; only this and the empty-regions
			// path set it.
			strRegionSelected_Id = "";
		} else if (strRegion.equalsIgnoreCase("0")
				&& strCity.equalsIgnoreCase("0")) {
			mLayoutRegionChoose.setVisibility(View.GONE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.GONE);
			strRegionSelected_Id = "";
		}
	}

	// Editing the city clears the post code
	private TextWatcher cityCodeTextChangeWatch = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Fires for any city change, including setText from code, so the post code never
			// outlives the city it was typed for.
			getPostCode.setText("");

		}
	};

	/**
	 * Only visible fields are cleared. Hidden ones keep their text but are never returned or
	 * searched.
	 */
	public void clearOnSelectionChange() {
		if (getcityCode.isShown())
			getcityCode.setText("");
		if (getPostCode.isShown())
			getPostCode.setText("");
	}

	private void populateCurrentDetails() {
		try {
			// Around-me is checked only if GPS was on at creation and nothing has switched to the
			// custom panel since.
			if (bAroundMeSelected && HomeScreen.isGPSEnabled) {
				((RadioButton) findViewById(R.id.radio_around_me)).setChecked(true);
			} else {
				((RadioButton) findViewById(R.id.radio_other_locations))
						.setChecked(true);
			}
			// Profile values are used only when no country is set yet. A profile region of "0"
			// means none and becomes null.
			if (strCountrySelected_Id == null
					|| strCountrySelected_Id.length() == 0) {
				strCountrySelected_Id = UserinfoHolder.getInstance().getCountry();
				strRegionSelected_Id = UserinfoHolder.getInstance().getRegion();
				// Setting the city here triggers the watcher, which empties the post code.
				getcityCode.setText(content.MyProfile.city);
				if (strRegionSelected_Id.equalsIgnoreCase("0")) {
					strRegionSelected_Id = null;
				}
			}

			// Selects the matching country without animation and calls EnabledisableRegion
			// directly, so rows and lists are ready before the spinner callback arrives.
			for (int i = 0; i < CountryList_ID.size(); i++) {
				CountryHolder c = (CountryHolder) CountryList_ID.get(i);
				if (c.getCountryId().equalsIgnoreCase(strCountrySelected_Id)) {
					((Spinner) findViewById(R.id.search_by_location_select_country))
							.setSelection(i, false);
					EnabledisableRegion(i);
				}
			}
			// Rebuilds the region names and selects the saved region. The country callback later
			// sets the region adapter and repeats the selection.
			if (strRegionSelected_Id != null && strRegionSelected_Id.length() > 0 && !strRegionSelected_Id.equalsIgnoreCase("0")) {
				ValuesHolder mValuesHolder = new ValuesHolder();
				Hashtable allRegions = mValuesHolder.getRegion();
				RegionsList_Holder = (Vector<RegionHolder>) allRegions
						.get(strCountrySelected_Id);
				if (RegionsList_Holder != null && RegionsList_Holder.size() > 0) {
					RegionsForCountry = new String[RegionsList_Holder.size()];
				}
				for (int i = 0; i < RegionsList_Holder.size(); i++) {
					RegionHolder objregion = (RegionHolder) RegionsList_Holder
							.get(i);
					RegionsForCountry[i] = objregion.getRegionName();
					if (objregion.getRegionId().equalsIgnoreCase(strRegionSelected_Id)) {
						((Spinner)findViewById(R.id.search_by_location_select_region)).setSelection(i, false);
					}
				}
			}
		} catch (Exception ex) {
			// Any failure is logged and the screen stays as far as it got.
			ex.printStackTrace();
		}
	}

	// Keeps user text from closing the surrounding CDATA section
	private static String escapeCData(String value) {
		// Example: "a]]>b" becomes "a]]]]><![CDATA[>b". The first section ends after "a]]" and a
		// new one starts with ">b", so the parser still reads "a]]>b".
		return value.replace("]]>", "]]]]><![CDATA[>");
	}

	private void launchSearch() {
		// The query is an XML fragment appended to a request parameter. The around-me case
		// delegates its body to GVUtilities.locationSearchString.
		String urlEncodedData = "&data=<infos><action><![CDATA[search]]></action><info>";
		if (!findViewById(R.id.search_by_location_custom_options).isShown()) {
			urlEncodedData += GVUtilities.locationSearchString();
		} else {
			if (strCountrySelected_Id != null) {
				urlEncodedData += "<id_pays><![CDATA["
						+ strCountrySelected_Id + "]]></id_pays>";
			}
			// Both null and the empty "no region" marker leave out the region element.
			if (strRegionSelected_Id != null && strRegionSelected_Id.length() > 0) {
				urlEncodedData += "<id_region><![CDATA["
						+ strRegionSelected_Id + "]]></id_region>";
			}
			// City and post code are sent only when their rows are visible and the trimmed text is
			// non-empty. They go through escapeCData, while the ids are inserted as they are.
			if (getcityCode.isShown()&& (getcityCode.getText().toString().trim()).length()>0) {
				urlEncodedData += "<ville><![CDATA["
						+ escapeCData(getcityCode.getText().toString().trim())
						+ "]]></ville>";
			}
			if (getPostCode.isShown() && (getPostCode.getText().toString().trim()).length()>0) {
				urlEncodedData += "<cp><![CDATA["
						+ escapeCData(getPostCode.getText().toString().trim()) + "]]></cp>";
			}
		}
		// The results screen receives the built string as "url" and the location title as its
		// header.
		Intent intent = new Intent(this, SearchResultListActivity.class);
		intent.putExtra("url", urlEncodedData);
		intent.putExtra("headerText", getResources().getString(R.string.strLocation));
		startActivity(intent);
	}
}
