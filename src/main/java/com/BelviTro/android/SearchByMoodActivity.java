/*
 * A mood search screen: a mood row that swaps in a selectable mood list, plus a location block
 * that is either "around me" or a custom country, region, city and postcode. onCreate builds both
 * views, HandleLocationActivity wires the spinners and radio group, and populateCurrentDetails
 * preselects from the user's profile. The ViewSwitcher flips between the main menu and the mood
 * list, with prepareMainList summarising choices on return. The launch button runs
 * getLocationDetails and then launchSearch, which turns the selected moods and location fields
 * into an XML query passed to SearchResultListActivity. The spinner listeners and
 * EnabledisableRegion share the selected ids, the region arrays and iPrepopulatedRegion.
 */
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

public class SearchByMoodActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * True while the ViewSwitcher shows the mood list rather than the main menu; the back key and
	 * the OK and back buttons use it.
	 */
	private boolean isChildShown = false;
	private CommonParameterHolder[] moodMenu;
	// Header Title
	private TextView titleView;

	// ------------- ||Location Data||----------------
	private ValuesHolder mValuesHolder = new ValuesHolder();

	/**
	 * Location values written into the query; getLocationDetails fills them from the widgets just
	 * before launchSearch reads them.
	 */
	private String strCountryCode = null;
	private String strRegionCode = null;
	private String strCityCode = null;
	private String strPostalCode = null;

	/**
	 * When true, launchSearch sends the GPS location string and ignores the custom country and
	 * region fields.
	 */
	boolean bAroundMeSelected = false;
	// Region index taken from the profile, applied when the region spinner is first filled.
	private int iPrepopulatedRegion = -1;
	// -------------Above are used in Search By Location---------------

	// Layouts for Custom Options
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
	 * CountryHolder entries in country spinner order, so a spinner position indexes straight into
	 * this vector.
	 */
	private Vector CountryList_ID;
	/**
	 * RegionHolder entries for the current country, in the same order as RegionsForCountry, so
	 * region spinner positions index into it.
	 */
	private Vector RegionsList_Holder;
	private String strCountrySelected_Id = null;
	private String strRegionSelected_Id = null;
	private String strCitySelected = null;
	private String strpostCodeSelected = null;
	EditText getcityCode = null;
	EditText getPostCode = null;

	/**
	 * Binds the custom location widgets and fills the country spinner. It then registers the
	 * country, region and radio listeners before populateCurrentDetails runs, so the preselection
	 * it makes triggers those listeners.
	 */
	private void HandleLocationActivity(View v) {
		mLayoutCountryChoose = (LinearLayout) v.findViewById(R.id.search_by_location_custom_options_Country);
		mLayoutRegionChoose = (LinearLayout) v.findViewById(R.id.search_by_location_custom_options_Region);
		mLayoutCityChoose = (LinearLayout) v.findViewById(R.id.search_by_location_custom_options_City);
		mLayoutPostCodeChoose = (LinearLayout) v.findViewById(R.id.search_by_location_custom_options_PostCode);
		getcityCode = (EditText) v.findViewById(R.id.search_by_location_edit_city);
		getPostCode = (EditText) v.findViewById(R.id.search_by_location_edit_post_code);

		getcityCode.addTextChangedListener(cityCodeTextChangeWatch);
		CountryList_ID = mValuesHolder.getCountryDetails();
		CounrtyName = new String[CountryList_ID.size()];
		for (int i = 0; i < CountryList_ID.size(); i++) {
			CountryHolder c = (CountryHolder) CountryList_ID.get(i);
			CounrtyName[i] = c.getCountryName();
		}
		ArrayAdapter<String> adapterCountries = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, CounrtyName);
		adapterCountries.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner) v.findViewById(R.id.search_by_location_select_country)).setAdapter(adapterCountries);
		((Spinner) v.findViewById(R.id.search_by_location_select_country))
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// Taken before EnabledisableRegion so the saved profile region is applied
						// only while prepopulation is still pending.
						boolean bRestore = iPrepopulatedRegion >= 0;
						// The previous id is kept because EnabledisableRegion overwrites
						// strCountrySelected_Id. City and postcode are then cleared only when the
						// country really changes, not when the profile country is reselected.
						String strPrevCountry_Id = strCountrySelected_Id;
						EnabledisableRegion(position);
						if (RegionsForCountry != null && RegionsForCountry.length > 0) {
							ArrayAdapter<String> adapterRegion = new ArrayAdapter<String>(SearchByMoodActivity.this,
									android.R.layout.simple_spinner_item, RegionsForCountry);
							adapterRegion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							((Spinner) v.findViewById(R.id.search_by_location_select_region))
									.setAdapter(adapterRegion);
							// The region adapter only exists from this point, so the index saved
							// by populateCurrentDetails is applied here. The bounds check guards
							// against a region list shorter than that index.
							if (bRestore && iPrepopulatedRegion < RegionsForCountry.length)
								((Spinner) v.findViewById(R.id.search_by_location_select_region))
										.setSelection(iPrepopulatedRegion, false);

							((Spinner) v.findViewById(R.id.search_by_location_select_region))
									.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
										@Override
										public void onItemSelected(AdapterView<?> parent, View view, int position,
												long id) {
											// The position maps to RegionsList_Holder because the
											// adapter was built from RegionsForCountry in the same
											// order.
											RegionHolder objregion = (RegionHolder) RegionsList_Holder.get(position);
											strRegionSelected_Id = objregion.getRegionId();
											// The first region callback after prepopulation only
											// consumes the saved index, so the profile city is not
											// wiped. Later user changes clear city and postcode.
											if (iPrepopulatedRegion >= 0)
												iPrepopulatedRegion = -1;
											else
												clearOnSelectionChange();
										}

										@Override
										public void onNothingSelected(AdapterView<?> parent) {

										}
									});
						}
						if (!strCountrySelected_Id.equalsIgnoreCase(strPrevCountry_Id))
							clearOnSelectionChange();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		((RadioGroup) v.findViewById(R.id.search_by_location_radio_selectors))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Picking "around me" with GPS off forces "other locations" back on and
						// shows the GPS alert, so bAroundMeSelected stays false.
						if (checkedId == R.id.radio_other_locations)
							setSearchByCustomLocationVisible(v, true);
						else if (!HomeScreen.isGPSEnabled) {
							RadioButton btn = (RadioButton) v.findViewById(R.id.radio_other_locations);
							btn.setChecked(true);
							RadioButton btn1 = (RadioButton) v.findViewById(R.id.radio_around_me);
							btn1.setChecked(false);
							GVUtilities.buildAlertMessageNoGps(SearchByMoodActivity.this);
						} else
							setSearchByCustomLocationVisible(v, false);
					}
				});
		// pre-populate the location details
		populateCurrentDetails(v);
	}

	/**
	 * Copies the widget state into the fields launchSearch reads; it must run first, or the query
	 * would use older values.
	 */
	private void getLocationDetails() {

		strCountryCode = strCountrySelected_Id;
		strRegionCode = strRegionSelected_Id;
		strCityCode = getcityCode.getText().toString().trim();
		strPostalCode = getPostCode.getText().toString().trim();
	}

	private void setSearchByCustomLocationVisible(View v, boolean val) {
		v.findViewById(R.id.search_by_location_custom_options).setVisibility(val ? View.VISIBLE : View.GONE);
		// "Around me" is exactly the case where the custom options are hidden.
		bAroundMeSelected = val ? false : true;
	}

	/**
	 * Selects the radio button, country and region from previous choices or the profile. Setting
	 * the radio fires the listener registered earlier, which sets the custom options' visibility.
	 */
	private void populateCurrentDetails(View v) {

		try {
			if (bAroundMeSelected && HomeScreen.isGPSEnabled)
				((RadioButton) v.findViewById(R.id.radio_around_me)).setChecked(true);
			else
				((RadioButton) v.findViewById(R.id.radio_other_locations)).setChecked(true);

			// With no country chosen yet, the user's profile country, region and city are used. A
			// region of "0" means no region and becomes null.
			if (strCountrySelected_Id == null || strCountrySelected_Id.length() == 0) {
				// no location selected yet: start from the user's own location
				strCountrySelected_Id = UserinfoHolder.getInstance().getCountry();
				strRegionSelected_Id = UserinfoHolder.getInstance().getRegion();
				// set current city
				getcityCode.setText(content.MyProfile.city);

				if (strRegionSelected_Id.equalsIgnoreCase("0"))
					strRegionSelected_Id = null;
			}

			// prepopulate user's country
			for (int i = 0; i < CountryList_ID.size(); i++) {
				CountryHolder c = (CountryHolder) CountryList_ID.get(i);
				// Moves the spinner without animation and applies the region/city layout at once;
				// the spinner's own listener fires later, after layout.
				if (c.getCountryId().equalsIgnoreCase(strCountrySelected_Id)) {
					((Spinner) v.findViewById(R.id.search_by_location_select_country)).setSelection(i, false);
					EnabledisableRegion(i);
				}
			}

			// The region spinner has no adapter for this country yet, so the matching index is
			// also stored in iPrepopulatedRegion for the country listener to apply.
			if (strRegionSelected_Id != null && strRegionSelected_Id.length() > 0
					&& !strRegionSelected_Id.equalsIgnoreCase("0")) {
				Hashtable allRegions = new ValuesHolder().getRegion();
				RegionsList_Holder = (Vector) allRegions.get(strCountrySelected_Id);
				if (RegionsList_Holder != null && RegionsList_Holder.size() > 0)
					RegionsForCountry = new String[RegionsList_Holder.size()];

				for (int i = 0; i < RegionsList_Holder.size(); i++) {
					RegionHolder objregion = (RegionHolder) RegionsList_Holder.get(i);
					RegionsForCountry[i] = objregion.getRegionName();

					// prepopulate user's region
					if (objregion.getRegionId().equalsIgnoreCase(strRegionSelected_Id)) {
						((Spinner) v.findViewById(R.id.search_by_location_select_region)).setSelection(i, false);
						iPrepopulatedRegion = i;
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as a region lookup returning no list, is printed and the remaining
			// prepopulation is skipped.
			e.printStackTrace();
		}
	}

	/**
	 * Only visible fields are emptied; getLocationDetails still reads both EditTexts whatever
	 * their visibility.
	 */
	public void clearOnSelectionChange() {
		if (getcityCode.isShown()) {
			getcityCode.setText("");
		}
		if (getPostCode.isShown()) {
			getPostCode.setText("");
		}
	}

	// EditText field Change Listeners
	private TextWatcher cityCodeTextChangeWatch = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Every city edit empties the postcode, including the programmatic setText in
			// populateCurrentDetails and in clearOnSelectionChange.
			getPostCode.setText("");
		}
	};

	/**
	 * Sets the selected country from the spinner position. When its region flag is "1" it loads
	 * the region names, then sets visibility from the region and city flags. For example, region
	 * "1" and city "0" shows region and city and hides the postcode. When the region flag is "0",
	 * strRegionSelected_Id becomes "", so launchSearch omits id_region. Flag pairs outside "0"/"1"
	 * match no branch and leave visibility unchanged.
	 */
	private void EnabledisableRegion(int iLocation) {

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
		if (c.getCountryId().equalsIgnoreCase("66"))// country 66 is handled
													// as having no regions
			strRegion = "0";
		
		if (strRegion.equalsIgnoreCase("1")) {
			// Collecting all details for Regions
			Hashtable allRegions = new ValuesHolder().getRegion();
			RegionsList_Holder = (Vector) allRegions.get(strCountryId);
			if (RegionsList_Holder.size() > 0)
				RegionsForCountry = new String[RegionsList_Holder.size()];
			for (int i = 0; i < RegionsList_Holder.size(); i++) {
				RegionHolder objregion = (RegionHolder) RegionsList_Holder.get(i);
				RegionsForCountry[i] = objregion.getRegionName();
			}
		}

		/* Check for displaying combinations */
		if (strRegion.equalsIgnoreCase("1") && strCity.equalsIgnoreCase("1")) {
			mLayoutRegionChoose.setVisibility(View.VISIBLE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.VISIBLE);
		} else if (strRegion.equalsIgnoreCase("1") && strCity.equalsIgnoreCase("0")) {
			mLayoutRegionChoose.setVisibility(View.VISIBLE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.GONE);
		} else if (strRegion.equalsIgnoreCase("0") && strCity.equalsIgnoreCase("1")) {
			mLayoutRegionChoose.setVisibility(View.GONE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.VISIBLE);
			strRegionSelected_Id = "";
		} else if (strRegion.equalsIgnoreCase("0") && strCity.equalsIgnoreCase("0")) {
			mLayoutRegionChoose.setVisibility(View.GONE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.GONE);
			strRegionSelected_Id = "";
		}
	}

	// ------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The screen starts in "around me" mode when GPS is on; the mood row's "Mood" tag routes
		// its clicks to the default branch of onClick.
		super.onCreate(savedInstanceState);
		requriesHomeButton = true;
		setContentView(R.layout.search_criterion_selection_layout);
		titleView = (TextView) findViewById(R.id.search_criterion_selection_title);
		titleView.setText(R.string.mood);

		if(HomeScreen.isGPSEnabled) 
			bAroundMeSelected=true;

		// Mood entries whose selected flags are read later by prepareMainList and launchSearch.
		moodMenu = CommonParameterHolder.getCommonHoldersFor(ValuesHolder.getMoods(), false);
		// mood menu
		View v = getLayoutInflater().inflate(R.layout.search_by_menu_item, null);
		v.setTag("Mood");
		v.setOnClickListener(this);
		((TextView) v.findViewById(R.id.item_textview)).setText(R.string.PLANSEX_HUMEUR);

		View v1 = getLayoutInflater().inflate(R.layout.location_new, null);
		// The location view is wired before it is added to the menu, so its listeners and
		// preselection exist as soon as it is shown.
		HandleLocationActivity(v1);

		((LinearLayout) findViewById(R.id.search_criterion_selection_menu)).addView(v);
		((LinearLayout) findViewById(R.id.search_criterion_selection_menu)).addView(v1);

		findViewById(R.id.search_criterion_selection_launch_search).setOnClickListener(this);

		// The lock icon is hidden for premium users, but it keeps its click listener either way.
		if(RegistrationValues.premiumuser)
			findViewById(R.id.lock1).setVisibility(View.INVISIBLE);
		
		findViewById(R.id.lock1).setOnClickListener(this);

		ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
		list.addFooterView(getLayoutInflater().inflate(R.layout.search_secondary_list_footer, null));

		Button okButton = (Button) findViewById(R.id.search_criterion_selection_OK);
		okButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the mood list is shown, back returns to the main menu instead of leaving the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && isChildShown) {
			switchParentAndChild();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * isChildShown is tested before it is flipped. On the way back from the mood list the title is
	 * reset and the summary refreshed, then the flag toggles.
	 */
	private void switchParentAndChild() {
		((ViewSwitcher) findViewById(R.id.search_criterion_selection_switcher)).showNext();
		if (isChildShown) {
			titleView.setText(R.string.mood);
			prepareMainList();
		}
		isChildShown = !isChildShown;
	}

	@Override
	public void onClick(View v) {
		
		// Clicking the lock changes nothing, whether or not the user is premium.
		if(v.getId()==R.id.lock1)
		{
			if(RegistrationValues.premiumuser)
			{
				//Premium user already. Nothing to do.
			}
		}
		else if (v.getId() == R.id.search_criterion_selection_go_back
				|| v.getId() == R.id.search_criterion_selection_OK) {
			if (isChildShown)
				switchParentAndChild();
			else

				finish();// back to home screen
		} else if (v.getId() == R.id.search_criterion_selection_launch_search) {
			launchSearch();
		} else {

			// Any other clicked view must carry a tag; a tag that is not the location string also
			// sets the mood title.
			String strTitle = v.getTag().toString();
			if (!strTitle.equalsIgnoreCase(getResources().getString(R.string.strLocation)))
				titleView.setText(R.string.PLANSEX_HUMEUR);
			addLayout(v.getTag().toString());

		}
	}

	/**
	 * The tag is ignored: the secondary list always gets the mood adapter before the switcher
	 * flips to it.
	 */
	private void addLayout(String tag) {
		ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
		list.setAdapter(new DoubleClickSearchAdapter(this, moodMenu));
		switchParentAndChild();
	}

	/**
	 * Builds the query text. For example, moods with ids 3 and 5, country "12" and city "Lyon"
	 * give: the action header, then
	 * <humeur><![CDATA[3]]></humeur><humeur><![CDATA[5]]></humeur><id_pays><![CDATA[12]]></id_pays><ville><![CDATA[Lyon]]></ville>.
	 */
	private void launchSearch() {
		getLocationDetails();
		
		// launch the new Activity in this
		String urlEncodedData = "&data=<infos><action><![CDATA[search]]></action><info>";
		if (moodMenu != null) {
			for (CommonParameterHolder c : moodMenu) {
				if (c.getbSelected())
					urlEncodedData += "<humeur><![CDATA[" + c.getId() + "]]></humeur>";
			}
		}

		// In "around me" mode the custom location fields are not sent, even if they hold text.
		if (bAroundMeSelected) {
			urlEncodedData += GVUtilities.locationSearchString();
		} else {
			if (strCountryCode != null && strCountryCode.length() > 0)
				urlEncodedData += "<id_pays><![CDATA[" + strCountryCode + "]]></id_pays>";
			if (strRegionCode != null && strRegionCode.length() > 0)
				urlEncodedData += "<id_region><![CDATA[" + strRegionCode + "]]></id_region>";
			// user-typed values: split any "]]>" so it cannot close the CDATA section
			if (strCityCode != null && strCityCode.length() > 0)
				urlEncodedData += "<ville><![CDATA[" + strCityCode.replace("]]>", "]]]]><![CDATA[>") + "]]></ville>";
			if (strPostalCode != null && strPostalCode.length() > 0)
				urlEncodedData += "<cp><![CDATA[" + strPostalCode.replace("]]>", "]]]]><![CDATA[>") + "]]></cp>";
		}
		// end location data

		// search list
		Intent intent = new Intent(this, SearchResultListActivity.class);
		intent.putExtra("url", urlEncodedData);
		intent.putExtra("headerText", this.getResources().getString(R.string.mood));
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 is handled here. launchSearch reassigns the four location fields
		// from the widgets, so of these values only bAroundMeSelected carries into the query.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				bAroundMeSelected = data.getBooleanExtra("Key_DataReturned_AroundMe", false);
				if (!bAroundMeSelected) {
					strCountryCode = data.getStringExtra("Key_DataReturned_CountryCode");
					strRegionCode = data.getStringExtra("Key_DataReturned_RegionCode");
					strCityCode = data.getStringExtra("Key_DataReturned_CityCode");
					strPostalCode = data.getStringExtra("Key_DataReturned_PostCode");
				}
				break;
			default:
				break;
			}
		}
	}

	public void trimMenuOptions() {

	}

	/**
	 * Updates the mood row: a selected icon if any mood is chosen, and the chosen names joined by
	 * commas in selected_items. For example, moods A and C selected gives "A,C". With none chosen
	 * the default icon is restored and the text is hidden; any exception is swallowed.
	 */
	private void prepareMainList() {
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.search_criterion_selection_menu);
		TextView tt = (TextView) menuLayout.getChildAt(0).findViewById(R.id.item_textview);

		tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_to_link_over, 0);
		TextView tv = (TextView) menuLayout.getChildAt(0).findViewById(R.id.selected_items);
		menuLayout.requestLayout();
		CommonParameterHolder[] moodMenu = this.moodMenu;
		try {
			if (moodMenu != null) {
				for (CommonParameterHolder c : this.moodMenu) {
					if (c.getbSelected()) {
						tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_selected, 0);
						menuLayout.requestLayout();
						break;
					}
				}
				// Stays true while no selected mood has been seen, so after the loop it shows that
				// the summary must be hidden.
				boolean firstItem = true;
				for (CommonParameterHolder selectedHolder : moodMenu) {
					if (selectedHolder.getbSelected()) {
						if (tv.getVisibility() == View.INVISIBLE) {
							tv.setVisibility(View.VISIBLE);
						}
						if (firstItem) {
							firstItem = false;
							tv.setText(selectedHolder.getName());
						} else {
							tv.append("," + selectedHolder.getName());
						}
					}
				}
				if (firstItem && tv.getVisibility() == View.VISIBLE) {
					tv.setVisibility(View.INVISIBLE);
				}

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Marks the menu child at index as selected and switches the search to "around me"; the index
	 * must be a valid child.
	 */
	public void setGeolocationAsSelected(int index) {
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.search_criterion_selection_menu);
		TextView tt = (TextView) menuLayout.getChildAt(index).findViewById(R.id.item_textview);
		tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_selected, 0);
		bAroundMeSelected = true;
	}
}
