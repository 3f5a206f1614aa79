/*
 * Builds a search screen with two multi-select criteria rows (moods and relationship types) and a
 * location panel, then starts a result screen with the choices packed into an XML query fragment.
 * onCreate fills the two shared option arrays and adds three rows to the main menu. Tapping a
 * criteria row loads the matching array into the secondary ListView and flips the ViewSwitcher.
 * Back or OK flips it back, and prepareMainList redraws each row's marker and summary from the
 * arrays' selected flags. The country spinner drives EnabledisableRegion, which chooses the
 * visible location rows, and launchSearch reads the arrays and location state to build the
 * request.
 */
package com.BelviTro.android;

import Adapter.DoubleClickSearchAdapter;

import DataHolder.BaseParameterHolder;
import DataHolder.CommonParameterHolder;
import DataHolder.CountryHolder;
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

import content.MyProfile;
import content.UserinfoHolder;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Handles clicks for its own menu rows, the launch button, the lock icon and the OK button through
 * one onClick that dispatches on view id, then on tag.
 */
public class SearchByHookUpActivity extends BaseActivity implements
		View.OnClickListener {
	private boolean blocationLayout = false;
	/**
	 * True while the ViewSwitcher shows the secondary list; only switchParentAndChild flips it, so
	 * it stays in step with the switcher.
	 */
	private boolean isChildShown = false;
	private TextView titleView;
	private boolean bmoodMenuGroup = false;
	private boolean btorMenuGroup = false;
	/**
	 * Both menu arrays are handed to the list adapter and later read for their selected flags by
	 * prepareMainList and launchSearch, so they are the single store of the user's criteria.
	 */
	private CommonParameterHolder[] moodMenu;
	private CommonParameterHolder[] typeOfRelationShipMenu;

	private ValuesHolder mValuesHolder = new ValuesHolder();
	/**
	 * Location values that launchSearch writes into the query; getLocationDetails refreshes them
	 * from the widgets just before each search.
	 */
	private String strCountryCode = null;
	private String strRegionCode = null;
	private String strCityCode = null;
	private String strPostalCode = null;
	boolean bAroundMeSelected = false;

	LinearLayout mLayoutCityChoose = null;
	LinearLayout mLayoutCountryChoose = null;
	LinearLayout mLayoutRegionChoose = null;
	LinearLayout mLayoutPostCodeChoose = null;
	private ValuesHolder myValuesHolder = new ValuesHolder();
	/**
	 * Parallel to CountryList_ID: spinner position i names the CountryHolder at index i.
	 */
	private String[] CounrtyName = null;
	/**
	 * Parallel to RegionsList_Holder, so a region spinner position maps back to a RegionHolder by
	 * index.
	 */
	private String[] RegionsForCountry = null;
	RegionHolder selectedregion = null;
	CountryHolder selectedCountry = null;
	private Vector CountryList_ID;
	private Vector RegionsList_Holder;
	/**
	 * Ids of the current spinner choices, updated by the spinner listeners and EnabledisableRegion
	 * and copied by getLocationDetails.
	 */
	private String strCountrySelected_Id = null;
	private String strRegionSelected_Id = null;
	private String strCitySelected = null;
	private String strpostCodeSelected = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requriesHomeButton = true;

		String[] moods = mValuesHolder.getMoodList(ValuesHolder.getMoods());
		CommonParameterHolder[] arrayCommonParameterHolder=null;
		// Outside isYouMe mode the mood menu is the four moods at positions 4 to 7; in isYouMe
		// mode it holds only the mood at position 4, unselected.
		if (!GVConstants.isYouMe()) {
			moodMenu = getCommonHoldersForMoodArray(moods,moods.length);
		} else {
			arrayCommonParameterHolder = new CommonParameterHolder[1];
			BaseParameterHolder bParam = (BaseParameterHolder) ValuesHolder
					.getMoods().elementAt(4);
			CommonParameterHolder objArrayItem = new CommonParameterHolder();
			objArrayItem.setName(bParam.getName());
			objArrayItem.setId(bParam.getId());
			objArrayItem.setbSelected(false);
			arrayCommonParameterHolder[0] = objArrayItem;
			moodMenu = arrayCommonParameterHolder;
		}

		if (GVConstants.isYouMe()){
			// only the relationship ids 4, 5 and 7 are offered, preselected
			Vector <RelationShip> relation = mValuesHolder.getRelationship();
			// Relationships are matched on their id strings, and j counts the slots filled so far,
			// in vector order.
			CommonParameterHolder[] allRelation=new CommonParameterHolder[3];
			int j=0;
			for (int i=0; i< relation.size(); i++) {
				if(relation.get(i).getId().equals("5") || relation.get(i).getId().equals("7") || relation.get(i).getId().equals("4")){
					CommonParameterHolder objArrayItem = new CommonParameterHolder();
					objArrayItem.setName(relation.get(i).getName());					
					objArrayItem.setId(relation.get(i).getId());
					objArrayItem.setbSelected(true);
					allRelation[j] = objArrayItem;
					j++;
				}					
			}
			typeOfRelationShipMenu=allRelation;
		} else {
			
			// Outside isYouMe mode the menu is the last four relationships, all unselected.
			Vector relation = mValuesHolder.getRelationship();
			typeOfRelationShipMenu = getCommonHoldersForTypesOfRelationShip(relation);
		}
		// The layout must be set before any findViewById call below, otherwise those lookups find
		// nothing.
		setContentView(R.layout.search_criterion_selection_layout);

		// With GPS on, the search starts as an around-me search; populateCurrentDetails reads this
		// flag to pick the checked radio.
		if(HomeScreen.isGPSEnabled){
			bAroundMeSelected=true;
		}
		titleView = (TextView) findViewById(R.id.search_criterion_selection_title);
		titleView.setText(R.string.hookup);

		// Each row's tag is the string onClick and addLayout compare against; this row's tag is
		// MOOD_TITLE_MSG while its label is a different string.
		View v = getLayoutInflater().inflate(R.layout.search_by_menu_item, null);
		v.setTag(getResources().getString(R.string.MOOD_TITLE_MSG));
		v.setOnClickListener(this);
		((TextView) v.findViewById(R.id.item_textview))
				.setText(R.string.PLANSEX_HUMEUR);

		View v1 = getLayoutInflater().inflate(R.layout.search_by_menu_item, null);
		v1.setTag(getResources().getString(R.string.PLANSEX_RELATION));
		v1.setOnClickListener(this);
		((TextView) v1.findViewById(R.id.item_textview))
				.setText(R.string.PLANSEX_RELATION);

		View v2 = getLayoutInflater().inflate(R.layout.location_new, null);

		// The location view is wired before it is attached, which works because every lookup runs
		// on v itself.
		HandleLocationActivity(v2);

		((LinearLayout) findViewById(R.id.search_criterion_selection_menu))
				.addView(v);
		((LinearLayout) findViewById(R.id.search_criterion_selection_menu))
				.addView(v1);
		((LinearLayout) findViewById(R.id.search_criterion_selection_menu))
				.addView(v2);
		findViewById(R.id.search_criterion_selection_launch_search)
				.setOnClickListener(this);
		if(RegistrationValues.premiumuser)
			findViewById(R.id.lock1).setVisibility(View.INVISIBLE);
		findViewById(R.id.lock1).setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
		// The footer is added before any adapter is set, which older Android versions require for
		// addFooterView.
		list.addFooterView(getLayoutInflater().inflate(
				R.layout.search_secondary_list_footer, null));

		Button okButton = (Button) findViewById(R.id.search_criterion_selection_OK);
		okButton.setOnClickListener(this);

		prepareMainList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back while the secondary list is visible only returns to the main menu and does not
		// leave the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && isChildShown) {
			switchParentAndChild();
			ret = false;
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	private void switchParentAndChild() {
		((ViewSwitcher) findViewById(R.id.search_criterion_selection_switcher))
				.showNext();
		// The flag still holds the old state here, so this branch runs when going back to the main
		// menu and refreshes its summaries.
		if (isChildShown) {
			titleView.setText(R.string.hookup);
			prepareMainList();
		}
		isChildShown = !isChildShown;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lock1) {
			// the lock icon has no action
		} else if (v.getId() == R.id.search_criterion_selection_go_back
				|| v.getId() == R.id.search_criterion_selection_OK) {
			if (isChildShown) {
				switchParentAndChild();
			} else {
				finish();
			}
		} else if (v.getId() == R.id.search_criterion_selection_launch_search) {
			launchSearch();
		} else {
			// Any other view is a menu row whose tag is its title; the two location tags leave the
			// title text unchanged.
			String strTitle = v.getTag().toString();
			if (!strTitle.equalsIgnoreCase("Location")
					&& !strTitle.equalsIgnoreCase("G\u010f\u017c\u02ddolocalisation")) {
				TextView tt = (TextView) v.findViewById(R.id.item_textview);
				titleView.setText(strTitle);
			}
			addLayout(v.getTag().toString());
		}
	}

	private void addLayout(String tag) {
		// Only the mood tag picks the mood array; every other tag opens the relationship array in
		// the same ListView.
		if (tag.equals(getResources().getString(R.string.MOOD_TITLE_MSG))) {
			bmoodMenuGroup = true;
			ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
			list.setAdapter(new DoubleClickSearchAdapter(this, moodMenu));
			list.invalidate();
		} else {
			btorMenuGroup = true;
			ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
			list.setAdapter(new DoubleClickSearchAdapter(this,
					typeOfRelationShipMenu));
			list.invalidate();
		}
		switchParentAndChild();
	}

	private void launchSearch() {
		// This runs first and overwrites all four location codes from the widgets, including
		// values stored by onActivityResult.
		this.getLocationDetails();
		// Each selected item appends one CDATA element; with mood id 5 and relationship id 4
		// selected, the string gains
		// <humeur><![CDATA[5]]></humeur><type_relation><![CDATA[4]]></type_relation>.
		String urlEncodedData = "&data=<infos><action><![CDATA[search]]></action><info>";

		bmoodMenuGroup = false;
		for (CommonParameterHolder c : moodMenu) {
			if (c.getbSelected()) {
				urlEncodedData += "<humeur><![CDATA[" + c.getId() + "]]></humeur>";
			}
		}

		btorMenuGroup = false;
		for (CommonParameterHolder c : typeOfRelationShipMenu) {

			if (c.getbSelected()) {
				urlEncodedData += "<type_relation><![CDATA[" + c.getId() + "]]></type_relation>" ;
			}
		}

		blocationLayout = false;
		if (bAroundMeSelected) {
			// launch with the location search string
			urlEncodedData += GVUtilities.locationSearchString();
		} else {
			// Each location element is added only when its value is non-null and non-empty, so
			// blank typed fields add nothing.
			if (strCountryCode != null && strCountryCode.length() > 0) {
				urlEncodedData += "<id_pays><![CDATA[" + strCountryCode
						+ "]]></id_pays>";
			}
			if (strRegionCode != null && strRegionCode.length() > 0) {
				urlEncodedData += "<id_region><![CDATA[" + strRegionCode
						+ "]]></id_region>";
			}
			// typed text must not close the CDATA section
			if (strCityCode != null && strCityCode.length() > 0) {
				// Splitting the terminator keeps the text intact: typing a]]>b yields
				// a]]]]><![CDATA[>b, which an XML parser reads back as a]]>b.
				urlEncodedData += "<ville><![CDATA[" + strCityCode.replace("]]>", "]]]]><![CDATA[>")
						+ "]]></ville>";
			}
			if (strPostalCode != null && strPostalCode.length() > 0) {
				urlEncodedData += "<cp><![CDATA[" + strPostalCode.replace("]]>", "]]]]><![CDATA[>")
						+ "]]></cp>";
			}
		}
		// The receiver gets the query fragment under "url" and the screen title under
		// "headerText".
		Intent intent = new Intent(this, SearchResultListActivity.class);
		intent.putExtra("url", urlEncodedData);
		intent.putExtra("headerText", getResources()
				.getString(R.string.hookup));
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				// For request code 2 the around-me flag is always taken from the result, and the
				// four codes are copied only when it is false.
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

	/**
	 * For each of the first two rows it first resets the arrow drawable, then swaps in the
	 * selected drawable if any item is selected, and writes a comma-joined list of names such as
	 * "A,C" into the row's summary view.
	 */
	private void prepareMainList() {
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.search_criterion_selection_menu);
		TextView tt = (TextView) menuLayout.getChildAt(0).findViewById(
				R.id.item_textview);
		tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_to_link_over, 0);
		TextView tv1 = (TextView) menuLayout.getChildAt(0).findViewById(R.id.selected_items);
		menuLayout.requestLayout();
		if (moodMenu != null) {
			try {
				for (CommonParameterHolder c : moodMenu) {
					if (c.getbSelected()) {
						tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_selected, 0);
						menuLayout.requestLayout();
						break;
					}
				}
								
				boolean firstItem = true;
				for (CommonParameterHolder c : moodMenu) {
					if (c.getbSelected()) {
						// The mood summary is made visible only when at least one item is
						// selected, and it is hidden again when none is.
						if (tv1.getVisibility() == View.INVISIBLE)
							tv1.setVisibility(View.VISIBLE);
						if (firstItem) {
							firstItem = false;
							tv1.setText(c.getName());
						} else {
							tv1.append("," + c.getName());
						}
					} 
				}
				// firstItem still true means no item was selected, so the stale summary is hidden.
				if (firstItem) {
					if (tv1.getVisibility() == View.VISIBLE)
						tv1.setVisibility(View.INVISIBLE);
				}
			} catch (Exception ignore) {}
		}
		tt = (TextView) menuLayout.getChildAt(1).findViewById(
				R.id.item_textview);
		tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_to_link_over, 0);
		TextView tv2 = (TextView) menuLayout.getChildAt(1).findViewById(R.id.selected_items);		
		menuLayout.requestLayout();
		if (typeOfRelationShipMenu != null) {
			try {
				for (CommonParameterHolder c : typeOfRelationShipMenu) {
					if (c.getbSelected()) {
						tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_selected, 0);
						menuLayout.requestLayout();
						break;
					}
				}
				
				// Unlike the mood row, this summary is shown first and hidden below if nothing
				// turns out to be selected.
				tv2.setVisibility(View.VISIBLE);
				boolean firstItem = true;
				for (CommonParameterHolder c : typeOfRelationShipMenu) {
					if (c.getbSelected()) {
						if (firstItem) {
							firstItem = false;
							tv2.setText(c.getName());
						} else {
							tv2.append("," + c.getName());
						}
					} 
				}
				if (firstItem) {
					if (tv2.getVisibility() == View.VISIBLE)
						tv2.setVisibility(View.INVISIBLE);
				}
			} catch (Exception ignore) {}
		}
	}

	/**
	 * index must name a child of the main menu that contains item_textview; the around-me flag is
	 * set whatever row is marked.
	 */
	public void setGeolocationAsSelected(int index) {
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.search_criterion_selection_menu);
		TextView tt = (TextView) menuLayout.getChildAt(index)
				.findViewById(R.id.item_textview);
		tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_selected, 0);
		bAroundMeSelected = true;
	}

	/**
	 * Both parameters are ignored; the result is always the moods at positions 4 to 7, so getMoods
	 * must hold at least eight entries.
	 */
	public static CommonParameterHolder[] getCommonHoldersForMoodArray(
			String[] inPutArray, int iSize) {
		int iStart = 4;
		int iEnd = 8;
		CommonParameterHolder[] arrayCommonParameterHolder = new CommonParameterHolder[iEnd - iStart];
		for (int i = iStart; i < iEnd; i++) {
			BaseParameterHolder bParam = (BaseParameterHolder) ValuesHolder
					.getMoods().elementAt(i);
			CommonParameterHolder objArrayItem = new CommonParameterHolder();
			objArrayItem.setName(bParam.getName());
			objArrayItem.setId(bParam.getId());
			objArrayItem.setbSelected(false);
			arrayCommonParameterHolder[i - iStart] = objArrayItem;
		}

		return arrayCommonParameterHolder;
	}

	/**
	 * Takes the last four entries: with seven relationships, i runs from 3 to 6. Each item's id is
	 * its vector index as text, not the relationship's own id. Fewer than four entries give a
	 * negative start index.
	 */
	public CommonParameterHolder[] getCommonHoldersForTypesOfRelationShip(
			Vector<RelationShip> inPutArray) {

		int iSize = inPutArray.size();
		int iStart = iSize - 4;
		int iEnd = inPutArray.size();
		CommonParameterHolder[] arrayCommonParameterHolder = new CommonParameterHolder[iEnd
				- iStart];
		for (int i = iStart; i < iEnd; i++) {
			CommonParameterHolder objArrayItem = new CommonParameterHolder();
			objArrayItem.setName(inPutArray.elementAt(i).getName());
			objArrayItem.setId(String.valueOf(i));
			objArrayItem.setbSelected(false);
			arrayCommonParameterHolder[i - iStart] = objArrayItem;
		}

		return arrayCommonParameterHolder;
	}

	private void HandleLocationActivity(View v) {
		mLayoutCountryChoose = (LinearLayout) v
				.findViewById(R.id.search_by_location_custom_options_Country);
		mLayoutRegionChoose = (LinearLayout) v
				.findViewById(R.id.search_by_location_custom_options_Region);
		mLayoutCityChoose = (LinearLayout) v
				.findViewById(R.id.search_by_location_custom_options_City);
		mLayoutPostCodeChoose = (LinearLayout) v
				.findViewById(R.id.search_by_location_custom_options_PostCode);

		getcityCode = (EditText) v
				.findViewById(R.id.search_by_location_edit_city);

		getPostCode = (EditText) v
				.findViewById(R.id.search_by_location_edit_post_code);
		getcityCode.addTextChangedListener(cityCodeTextChangeWatch);
		// Country names are copied in list order so the spinner positions line up with
		// CountryList_ID.
		CountryList_ID = mValuesHolder.getCountryDetails();
		CounrtyName = new String[CountryList_ID.size()];
			for (int i = 0; i < CountryList_ID.size(); i++) {
				CountryHolder c = (CountryHolder) CountryList_ID.get(i);
				CounrtyName[i] = c.getCountryName();
			}

		ArrayAdapter adapterCountries = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, CounrtyName);
		adapterCountries
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		((Spinner) v.findViewById(R.id.search_by_location_select_country))
				.setAdapter(adapterCountries);
		((Spinner) v.findViewById(R.id.search_by_location_select_country))
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The previous id is kept because EnabledisableRegion overwrites
						// strCountrySelected_Id, and the two are compared at the end to decide
						// whether to clear typed fields.
						try {
							String strPrevCountry_Id = strCountrySelected_Id;
							EnabledisableRegion(arg2);
							if (RegionsForCountry!= null && RegionsForCountry.length>0) {
								ArrayAdapter	adapterRegion = new ArrayAdapter(SearchByHookUpActivity.this,
										android.R.layout.simple_spinner_item,
										RegionsForCountry);
								adapterRegion
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

								((Spinner) v
										.findViewById(R.id.search_by_location_select_region))
										.setAdapter(adapterRegion);
								// Reselects the stored region in the new adapter when the chosen
								// country has that region.
								for (int i = 0; i < RegionsList_Holder.size(); i++) {
									if (((RegionHolder) RegionsList_Holder.get(i)).getRegionId().equalsIgnoreCase(strRegionSelected_Id))
										((Spinner) v.findViewById(R.id.search_by_location_select_region)).setSelection(i, false);
								}
								((Spinner) v
										.findViewById(R.id.search_by_location_select_region))
										.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
											@Override
											public void onItemSelected(
													AdapterView<?> arg0,
													View arg1, int arg2,
													long arg3) {
												// arg2 indexes RegionsList_Holder directly, which
												// relies on the spinner names being built from that
												// same vector.
												RegionHolder objregion = (RegionHolder) RegionsList_Holder
														.get(arg2);
												boolean bRegionChanged = !objregion.getRegionId().equalsIgnoreCase(strRegionSelected_Id);
												strRegionSelected_Id = objregion.getRegionId();
												// City and postcode are cleared only when the region
												// really changes, not when the same region is
												// re-reported.
												if (bRegionChanged)
													clearOnSelectionChange();
											}

											@Override
											public void onNothingSelected(
													AdapterView<?> arg0) {
											}
										});
							}

							// A different country clears the typed city and postcode; exceptions
							// in this handler are swallowed.
							if (!strCountrySelected_Id.equalsIgnoreCase(strPrevCountry_Id))
								clearOnSelectionChange();
						} catch (Exception e) {
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) { }
				});
		((RadioGroup) v.findViewById(R.id.search_by_location_radio_selectors))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The custom-location panel and the around-me flag are always set opposite
						// to each other by setSearchByCustomLocationVisible.
						if (checkedId == R.id.radio_other_locations) {
							setSearchByCustomLocationVisible(v, true);
						} 
						else {
							if (HomeScreen.isGPSEnabled) {
								setSearchByCustomLocationVisible(v, false);
							} else {
								// Without GPS the choice is reverted: checking the other radio
								// re-enters this listener with its id, which shows the custom
								// panel, and the user is alerted.
								RadioButton btn = (RadioButton) v
										.findViewById(R.id.radio_other_locations);
								btn.setChecked(true);

								btn = (RadioButton) v
										.findViewById(R.id.radio_around_me);
								btn.setChecked(false);
								GVUtilities.buildAlertMessageNoGps(SearchByHookUpActivity.this);
							}
						}
					}
				});
		// Runs after the listeners are attached, so its spinner and radio selections also fire
		// them.
		populateCurrentDetails(v);
	}

	private void getLocationDetails() {
		strCountryCode = strCountrySelected_Id;
		strRegionCode = strRegionSelected_Id;
		// Typed text is trimmed, so input made only of spaces becomes empty and launchSearch skips
		// it.
		strCityCode = getcityCode.getText().toString().trim();
		strPostalCode = getPostCode.getText().toString().trim();
	}

	private void setSearchByCustomLocationVisible(View v, boolean val) {
		v.findViewById(R.id.search_by_location_custom_options)
				.setVisibility(val ? View.VISIBLE : View.GONE);
		bAroundMeSelected = !val;
	}

	private void populateCurrentDetails(View v) {
		try {

			// Around me is checked only when the flag and GPS are both on; otherwise the
			// custom-location radio is checked.
			if(bAroundMeSelected && HomeScreen.isGPSEnabled)
			{
				RadioButton btn = (RadioButton) v
						.findViewById(R.id.radio_around_me);
				btn.setChecked(true);
			}
			else
			{
				RadioButton btn = (RadioButton) v
						.findViewById(R.id.radio_other_locations);
				btn.setChecked(true);
			}

			// With no country chosen yet, the user's stored country, region and city are the
			// defaults, and a region of "0" is treated as no region.
			if (strCountrySelected_Id == null
					|| strCountrySelected_Id.length() == 0) {
				// set from UserInfoHolder
				strCountrySelected_Id = UserinfoHolder.getInstance()
						.getCountry();
				strRegionSelected_Id = UserinfoHolder.getInstance().getRegion();
				getcityCode.setText(MyProfile.city);
				if (strRegionSelected_Id.equalsIgnoreCase("0")) {
					strRegionSelected_Id = null;
				}
			}

			// country
			for (int i = 0; i < CountryList_ID.size(); i++) {
				CountryHolder c = (CountryHolder) CountryList_ID.get(i);
				if (c.getCountryId().equalsIgnoreCase(strCountrySelected_Id)) {
					Spinner spinner2 = (Spinner) v
							.findViewById(R.id.search_by_location_select_country);
					spinner2.setSelection(i, false);
					EnabledisableRegion(i);
				}
			}
			
			// The region spinner names are rebuilt and the stored region is selected only when a
			// real region id remains; errors here are printed, not rethrown.
			if (strRegionSelected_Id != null
					&& strRegionSelected_Id.length() > 0
					&& !strRegionSelected_Id.equalsIgnoreCase("0")) {
				ValuesHolder objallRegions = new ValuesHolder();
				Hashtable allRegions = objallRegions.getRegion();

				RegionsList_Holder = (Vector) allRegions.get(strCountrySelected_Id);
				if (RegionsList_Holder != null && RegionsList_Holder.size() > 0)
					RegionsForCountry = new String[RegionsList_Holder.size()];

				for (int i = 0; i < RegionsList_Holder.size(); i++) {
					RegionHolder objregion = (RegionHolder) RegionsList_Holder
							.get(i);
					RegionsForCountry[i] = objregion.getRegionName();
					if (objregion.getRegionId().equalsIgnoreCase(
							strRegionSelected_Id)) {
						Spinner spinner2 = (Spinner) v
								.findViewById(R.id.search_by_location_select_region);
						spinner2.setSelection(i, false);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	EditText getcityCode = null;
	EditText getPostCode = null;
	/**
	 * Any change to the city text clears the postcode, including the setText call in
	 * populateCurrentDetails.
	 */
	private TextWatcher cityCodeTextChangeWatch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			getPostCode.setText("");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * isShown is false when the field or any ancestor is hidden, so only visible fields are
	 * cleared.
	 */
	public void clearOnSelectionChange() {
		if (getcityCode.isShown()) {
			getcityCode.setText("");
		}
		if (getPostCode.isShown()) {
			getPostCode.setText("");
		}
	}

	/**
	 * Reads the selected country's region and city flags, "1" or "0", and country id "66" is
	 * always treated as having no regions. Flag values other than these leave the row visibility
	 * as it was.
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
		if (c.getCountryId().equalsIgnoreCase("66"))
			strRegion = "0";

		// A region flag of "1" loads that country's region vector and rebuilds the names array at
		// the same size and order.
		if (strRegion.equalsIgnoreCase("1")) {
			ValuesHolder objallRegions = new ValuesHolder();
			Hashtable allRegions = objallRegions.getRegion();
			RegionsList_Holder = (Vector) allRegions.get(strCountryId);

			if (RegionsList_Holder.size() > 0)
				RegionsForCountry = new String[RegionsList_Holder.size()];

			for (int i = 0; i < RegionsList_Holder.size(); i++) {
				RegionHolder objregion = (RegionHolder) RegionsList_Holder
						.get(i);
				RegionsForCountry[i] = objregion.getRegionName();
			}
		}

		// Visibility by flags: 1/1 shows region, city and postcode; 1/0 shows region and city; 0/1
		// shows city and postcode; 0/0 shows city only. Both cases without regions also clear the
		// region id.
		if (strRegion.equalsIgnoreCase("1") && strCity.equalsIgnoreCase("1")) {
			// this means show region, city and post code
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
			strRegionSelected_Id = "";
		} else if (strRegion.equalsIgnoreCase("0")
				&& strCity.equalsIgnoreCase("0")) {
			mLayoutRegionChoose.setVisibility(View.GONE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.GONE);
			strRegionSelected_Id = "";
		}
	}
}
