/*
 * Screen for building a multi-criteria member search. Its vertical menu holds gender and
 * orientation toggles, a location picker, an age range, and rows that each open a list of options
 * or a height picker. prepareHeaders supplies the row titles, and prepareMenu inflates the rows
 * into menuLayout in the fixed order that EUserSelection indexes. A ViewSwitcher flips between
 * that menu and a secondary ListView, which populateItemsForMenuSelected fills from one
 * CommonParameterHolder array. Choices are stored as selection flags in those arrays plus fields
 * for location, age and height; prepareMainList reads them back to mark rows, and launchSearch
 * turns them into an XML fragment passed to SearchResultListActivity. When the intent carries a
 * saved-search index, onCreate hands the activity to that SaveSearchHolder, and
 * prepareMenuForSavedSearch reapplies the restored state to the views.
 */
package com.BelviTro.android;

import Adapter.DoubleClickSearchAdapter;

import DataHolder.CommonParameterHolder;
import DataHolder.CountryHolder;
import DataHolder.MultiValuesHolder;
import DataHolder.RegionHolder;
import DataHolder.SaveSearchHolder;
import DataHolder.ValuesHolder;

import RegistrationHandler.RegistrationValues;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;
import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.zenlazo.RangeSelector;

import content.ConstentMessages;
import content.UserinfoHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import parsers.SaveSearchParser;

import prilaRex.FemaleParameterParseHandler;
import prilaRex.ParameterHandler;

/**
 * RangeSelectorDelegateProtocol is what lets the age RangeSelector receive this activity through
 * setContext in prepareMenu. ParserResponseListener is the channel through which onSuccess and
 * onFailure are called back.
 */
public class SearchByMultiCriteriaActivity extends BaseActivity implements RangeSelectorDelegateProtocol, ParserResponseListener{
	/**
	 * Static, so the values survive between instances. onCreate clears both only for a fresh
	 * search, when iLaunchedFrom is -1. A non-empty currentSearchId makes launchSearch forward
	 * this title and id instead of asking for a new name.
	 */
	public static String currentSearchTitle = "";
	public static String currentSearchId = "";
	/**
	 * Holds CountryHolder objects from mValuesHolder.getCountryDetails(). Its positions must match
	 * the country spinner's positions, because spinner indexes are used directly to look up
	 * entries here.
	 */
	private Vector CountryList_ID;
	// ====================== Strings ======================
	private String[] basicProfileTitles;
	private String[] looksMenu;
	private String[] centersofInterst;
	private String[] hotCriteriaMale;
	private String[] hotCriteriaFemale;
	private String locationString;

	/**
	 * Set whenever a list or the height picker is opened. Its getValue() is the menuLayout child
	 * index that prepareMainList and onActivityResult refresh afterwards, so it must be set before
	 * either of them runs.
	 */
	private EUserSelection currentSelection;
	public ProgressDialog dialog;
	private TextView titleView;
	/**
	 * True while the secondary list is the visible ViewSwitcher child. Only switchParentAndChild
	 * flips it, and onKeyDown and the OK and back buttons consult it to decide between returning
	 * to the menu and finishing the activity.
	 */
	private boolean isChildShown = false;
	/**
	 * Chooses between the male and female hot-criteria titles in populateItemsForMenuSelected. It
	 * also chooses which orientation code launchSearch sends for the gay toggle (or for hetero
	 * when GVConstants.isYouMe() is true): 1 for true, 2 for false.
	 */
	public boolean isMaleSelected = true;

	/**
	 * onActivityResult matches the literal case 1 rather than this field, so the two must stay
	 * equal for height results to be read.
	 */
	public int HeightRequestCode = 1;
	/**
	 * Each flag is set to true when its option list is opened in populateItemsForMenuSelected.
	 * launchSearch sets it back to false while it serialises that list.
	 */
	public boolean blocationLayout = false;
	public boolean bspeaksMenu = false;
	public boolean btypeOfrelation = false;
	public boolean btypeMenuGroup = false;
	public boolean bheightLayout = false;
	public boolean bEyesMenu = false;
	public boolean bhairMenu = false;
	public boolean bhairStyleMenu = false;
	public boolean bbuildMenu = false;
	public boolean bsportsMenu = false;
	public boolean bspareMenu = false;
	public boolean bTribeMenu = false;

	// Hot criteria
	public boolean broleMenu = false;
	public boolean bdicksizeMenu = false;
	public boolean bcutuncutMenu = false;
	public boolean bsafesex = false;
	public boolean bsexhairstyle = false;
	public boolean bbrestsize = false;

	/**
	 * The pair 139 and 201 is treated as "no height filter". launchSearch sends a height range
	 * only when the pair differs, and the menu rows show the range text only in that case.
	 */
	public int ileftHeightSelected = 139;
	public int iRightHeightSelected = 201;
	/**
	 * Filled by getLocationDetails just before launchSearch builds the query. A null or empty
	 * value leaves its element out of the query.
	 */
	public String strCountryCode = null;
	public String strRegionCode = null;
	public String strCityCode = null;
	public String strPostalCode = null;
	/**
	 * When true, launchSearch asks GVUtilities.locationSearchString() for the location part and
	 * ignores the country, region, city and post code. onCreate sets it when GPS is enabled, and
	 * setSearchByCustomLocationVisible keeps it equal to the inverse of the custom-options
	 * visibility.
	 */
	public boolean bAroundMeSelected = false;

	/**
	 * Replaced by a fresh array whenever the looking-for gender changes, which drops earlier
	 * orientation selections. Entries 0 to 3 (0 to 2 when GVConstants.isYouMe() is true) label the
	 * orientation fields.
	 */
	public CommonParameterHolder[] OrinetationMenu;
	public CommonParameterHolder[] speaksMenu;
	public CommonParameterHolder[] relationShipMenu;
	public CommonParameterHolder[] typeMenu;
	public CommonParameterHolder[] buildMenu;
	public CommonParameterHolder[] hairStyleMenu;
	public CommonParameterHolder[] hairMenu;
	public CommonParameterHolder[] eyesMenu;
	public CommonParameterHolder[] sportsOptions;
	public CommonParameterHolder[] spareTimeOptions;
	public CommonParameterHolder[] tribeMenu;
	/**
	 * tribeMenu is pointed at one of these two arrays itself, not a copy, so tribe selections made
	 * for one gender are kept in that array while the other gender is active.
	 */
	public CommonParameterHolder[] tribeMenuMale;
	public CommonParameterHolder[] tribeMenuFemale;

	// Hot criteria options

	public CommonParameterHolder[] roleMenu;
	public CommonParameterHolder[] dicsizeMenu;
	public CommonParameterHolder[] cutuncutMenu;
	public CommonParameterHolder[] sexhairstyleMenu;
	public CommonParameterHolder[] safesexMenu;
	public CommonParameterHolder[] breastSizeMenu;

	EditText saveSearchQuery = null;
	/**
	 * Mirror the last launched search: launchSearch writes mlookingFor, mseeking and morientation,
	 * and getLocationDetails writes the location strings. prepareMenuForSavedSearch reads them
	 * back. The location defaults are placeholders that getLocationDetails overwrites.
	 */
	public String searchID = "0";
	public int mlookingFor = 0; // Looks for man=1, woman=2
	public int mseeking = 0; // seeking man=1, woman=2
	public int morientation = 0; // gay=1 bi=2 hetero=3 trans=4
	public int mlocation = 1;
	public String mcountry = "France_ID";
	public String mregion = "Region_ID";
	public String mcity = "CITY";
	public String mpostcode = "CODE";
	/**
	 * Sent as the KEY_AGE_FROM and KEY_AGE_TO extras. prepareMenuForSavedSearch also pushes them
	 * into the age RangeSelector.
	 */
	public int iMinAgeSelected = 18;
	public int iMaxAgeSelected = 100;
	private ValuesHolder mValuesHolder = new ValuesHolder();

	ToggleButton saveThisSearch = null;
	EditText searchEdiText = null;
	TableLayout mSearchQueryLayout = null;
	LinearLayout searchMainLayout = null;
	/**
	 * Index into SaveSearchParser.searches taken from the KEY_SAVE_SEARCH_SELECTED extra. The
	 * default -1 means a new search rather than a saved one.
	 */
	int iLaunchedFrom = -1;
	SaveSearchHolder objSaveSearchholder =null;
	LinearLayout menuLayout = null;
	LinearLayout mLayoutCityChoose = null,mLayoutCountryChoose=null,mLayoutRegionChoose=null,mLayoutPostCodeChoose=null;
	 private String[] CounrtyName = null;
	 /**
	  * Region names kept parallel to RegionsList_Holder, so region spinner position r corresponds
	  * to RegionsList_Holder.get(r). Both are rebuilt together wherever regions are loaded.
	  */
	 private String[] RegionsForCountry = null;
	 RegionHolder selectedregion = null;
	 CountryHolder selectedCountry = null;
	/**
	 * Ids of the current country and region selection. strRegionSelected_Id becomes "" when the
	 * country has no regions and null when the profile region is "0".
	 */
	private String strCountrySelected_Id =  null;
	private String strRegionSelected_Id  = null;
	private Vector RegionsList_Holder;
	EditText getcityCode = null;
	EditText getPostCode = null;
	
	/**
	 * onTextChanged also fires for programmatic setText calls. Any code that fills the city field
	 * therefore wipes the post code, which is why restoring code sets the city before the post
	 * code.
	 */
	private TextWatcher cityCodeTextChangeWatch  = new TextWatcher()
	 {
	  public void afterTextChanged(Editable s){
	  }
	  public void  beforeTextChanged(CharSequence s, int start, int count, int after)
	  {
	  }
	  public void  onTextChanged(CharSequence s, int start, int before, int count)
	  {
		  // Editing the city clears the post code
		  getPostCode.setText("");
	  }
	 };
	
	

	/**
	 * Shared by the save toggle and the row around it. Without searchPremium the toggle is forced
	 * off and a subscription alert is shown. With it, the naming table is shown with an emptied
	 * name field when the toggle is checked, and hidden when it is not; 0 and 8 are View.VISIBLE
	 * and View.GONE.
	 */
	private View.OnClickListener onSaveToggleClick = new View.OnClickListener() {


		public void onClick(View v) {

			if (!RegistrationValues.searchPremium)
			{
				EasyTracker.getTracker().trackEvent(GVConstants.GANEvent, GVConstants.GAN_Action_Subscription_alert, "Search/MultiCriteria Search", GVConstants.GANValue);
				GVConstants.GAN_variable = "Search/MultiCriteria Search";
				GVUtilities.premiumAccountAlert(SearchByMultiCriteriaActivity.this);
				saveThisSearch.setChecked(false);
			}

			else if (RegistrationValues.searchPremium)
			{
				if(saveThisSearch.isChecked()){
					saveThisSearch.setChecked(true);
					searchEdiText.getText().clear();
					mSearchQueryLayout.setVisibility(0);
				}
				else if(!saveThisSearch.isChecked()){
					saveThisSearch.setChecked(false);
					mSearchQueryLayout.setVisibility(8);			
				}
			}

		}

	};

	/**
	 * Makes the looking-for pair and the seeking pair each behave like a radio pair: the clicked
	 * button ends up checked and its partner unchecked, even when the click would have unchecked
	 * it. The orientation toggles also use this listener but match no branch, so several
	 * orientations can be checked at once.
	 */
	private View.OnClickListener onCheckButonClick = new View.OnClickListener() {

		public void onClick(View v) {
			ToggleButton btn = (ToggleButton) v;
			ToggleButton male = (ToggleButton) findViewById(R.id.search_looking_for_a_man);
			ToggleButton female = (ToggleButton) findViewById(R.id.search_looking_for_a_woman);

			ToggleButton seekingMale = (ToggleButton) findViewById(R.id.search_seeking_a_man);
			ToggleButton seekingFemale = (ToggleButton) findViewById(R.id.search_seeking_a_woman);

			if (btn == male || btn == female) {
				if (btn == male) {
					// Relabels the hot-criteria rows and rebuilds the gender-dependent arrays
					// before the toggle states are set.
					loadReleaventMaleFemaleProfiles(true);
					female.setChecked(false);
					male.setChecked(true);
				} else {
					loadReleaventMaleFemaleProfiles(false);
					female.setChecked(true);
					male.setChecked(false);
				}
			} else if (btn == seekingFemale || btn == seekingMale) {

				if (btn == seekingFemale) {
					seekingFemale.setChecked(true);
					seekingMale.setChecked(false);
				} else {
					seekingFemale.setChecked(false);
					seekingMale.setChecked(true);
				}
			}
		}
	};

	/**
	 * lock1, launch, OK and back are told apart by view id. Any other view is treated as a menu
	 * row and identified by the title string held in its tag.
	 */
	private View.OnClickListener onMainMenuItemClick = new View.OnClickListener() {

		public void onClick(View v) {
			if (v.getId() == R.id.lock1) {
				if (!RegistrationValues.premiumuser) {
					GVUtilities.premiumAccountAlert(SearchByMultiCriteriaActivity.this);
				}
			}

			else if (v.getId() == R.id.search_criterion_selection_launch_search) {
				if (!RegistrationValues.searchPremium) {
					GVUtilities.premiumAccountAlert(
							SearchByMultiCriteriaActivity.this);
				}
				else
				{
					launchSearch();
				}
			} 
			else if(v.getId() == R.id.search_criterion_selection_OK  || v.getId() == R.id.search_criterion_selection_go_back ){
				// The OK and back buttons both step back from the option list to the menu when the
				// list is showing. Otherwise they finish the activity.
				if (isChildShown) {
					switchParentAndChild();
				} else {
					
					finish();
				}
			}
			else {
				if (!RegistrationValues.searchPremium) {
					GVUtilities.premiumAccountAlert(
							SearchByMultiCriteriaActivity.this);
				}
				else
				{
					String strTitle = v.getTag().toString();
					// Height opens HeightLocationActivity instead of the secondary list, so the
					// list title is left unchanged for it and for the location title.
					if(!strTitle.equalsIgnoreCase(getString(R.string.Search_Look_Height)) && !strTitle.equalsIgnoreCase(getString(R.string.strLocation))){
						titleView.setText(""+v.getTag().toString());
					}
					populateItemsForMenuSelected(v.getTag().toString());
				}
			}
		}
	};

	/**
	 * Wires the inflated location view: field references, a country spinner whose adapter order
	 * follows CountryList_ID, the spinner and radio listeners, and finally populateCurrentDetails
	 * to apply the current or default selection. The layout fields must be set before
	 * populateCurrentDetails, which calls EnabledisableRegion, because that method changes their
	 * visibility.
	 */
	private void HandleLocationActivity(View mview) {
		View v = mview;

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
		for (int i = 0; i < CountryList_ID.size(); i++) {
			CountryHolder c = (CountryHolder) CountryList_ID
					.get(i);
			CounrtyName[i] = c.getCountryName();
		}
		ArrayAdapter<String> adapterCountries = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, CounrtyName);
		adapterCountries
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner) v.findViewById(R.id.search_by_location_select_country))
				.setAdapter(adapterCountries);

		((Spinner) v.findViewById(R.id.search_by_location_select_country))
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

							// EnabledisableRegion overwrites strCountrySelected_Id, so the
							// previous id is kept to compare afterwards. City and post code are
							// cleared only when the country really changed, not on the callback
							// for the already selected country.
							String strPrevCountry_Id = strCountrySelected_Id;
							EnabledisableRegion(arg2);
						
						// The region spinner gets a new adapter only when RegionsForCountry has
						// names. The previously chosen region id is then reselected by matching
						// ids through RegionsList_Holder.
						if (RegionsForCountry != null
								&& RegionsForCountry.length > 0) {
							ArrayAdapter<String> adapterRegion = new ArrayAdapter<String>(
									SearchByMultiCriteriaActivity.this,
									android.R.layout.simple_spinner_item,
									RegionsForCountry);
							adapterRegion
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

							((Spinner) v
									.findViewById(R.id.search_by_location_select_region))
									.setAdapter(adapterRegion);
							for (int r = 0; r < RegionsList_Holder.size(); r++) {
								if (((RegionHolder) RegionsList_Holder.get(r)).getRegionId().equalsIgnoreCase(strRegionSelected_Id)) {
									((Spinner) v
											.findViewById(R.id.search_by_location_select_region))
											.setSelection(r, false);
								}
							}

							((Spinner) v
									.findViewById(R.id.search_by_location_select_region))
									.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

										public void onItemSelected(
												AdapterView<?> arg0, View arg1,
												int arg2, long arg3) {

											// arg2 is the region spinner position, which indexes
											// RegionsList_Holder because RegionsForCountry was
											// built from it in the same order.
											RegionHolder objregion = (RegionHolder) RegionsList_Holder
													.get(arg2);
											// Clears the city and post code only when a different
											// region id is picked, so reselecting the same region
											// keeps what was typed.
											if (!objregion.getRegionId().equalsIgnoreCase(strRegionSelected_Id)) {
											strRegionSelected_Id = objregion
													.getRegionId();
										    clearOnSelectionChange();
											}
										}

										public void onNothingSelected(
												AdapterView<?> arg0) {
										}
									});

						}

					    if (!strCountrySelected_Id.equalsIgnoreCase(strPrevCountry_Id)) {
					    	clearOnSelectionChange();
					    }
					}

					
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		((RadioGroup) v.findViewById(R.id.search_by_location_radio_selectors))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(final RadioGroup group,
							final int checkedId) {
						// Choosing other locations shows the custom fields. Choosing around me
						// hides them only if HomeScreen.isGPSEnabled is true; otherwise the radio
						// is pushed back to other locations and the no-GPS alert is shown.
						if (checkedId == R.id.radio_other_locations) {
							setSearchByCustomLocationVisible(v, true);
						} else {
							if (HomeScreen.isGPSEnabled) {
								setSearchByCustomLocationVisible(v, false);
							} else {
								RadioButton btn = (RadioButton) v
										.findViewById(R.id.radio_other_locations);
								btn.setChecked(true);
								RadioButton btn1 = (RadioButton) v
										.findViewById(R.id.radio_around_me);
								btn1.setChecked(false);
								GVUtilities.buildAlertMessageNoGps(SearchByMultiCriteriaActivity.this);
							}
						}
					}
				});
		populateCurrentDetails(v);

	}

	/**
	 * Trims the typed city and post code so that whitespace-only input becomes empty and
	 * launchSearch leaves it out. It also copies the values into the m-fields that a saved search
	 * is restored from.
	 */
	private void getLocationDetails() {
		strCountryCode = strCountrySelected_Id;
		strRegionCode = strRegionSelected_Id;
		strCityCode = getcityCode.getText().toString().trim();
		strPostalCode = getPostCode.getText().toString().trim();
		
		mcountry = strCountryCode;
		mregion = strRegionCode;
		mcity = strCityCode;
		mpostcode = strPostalCode;
	}

	private void setSearchByCustomLocationVisible(View v, boolean val) {
		v.findViewById(R.id.search_by_location_custom_options)
				.setVisibility(val ? View.VISIBLE : View.GONE);
		// Keeps around-me as the exact opposite of the custom options: showing them (val true)
		// clears bAroundMeSelected, and hiding them sets it.
		bAroundMeSelected = val ? false : true;
	}

	private void populateCurrentDetails(View v) {
		try {
			// Around me is only preselected when GPS is also enabled; otherwise the custom
			// location radio is checked.
			if (bAroundMeSelected && HomeScreen.isGPSEnabled) {
				((RadioButton) v.findViewById(R.id.radio_around_me))
						.setChecked(true);
			} else {
				((RadioButton) v.findViewById(R.id.radio_other_locations))
						.setChecked(true);
			}
			
            // With no country chosen yet, the user's own profile country, region and city are used
            // as the starting selection. A profile region of "0" becomes null so that no region is
            // preselected.
            if (strCountrySelected_Id == null || strCountrySelected_Id.length() == 0) {
                strCountrySelected_Id = (UserinfoHolder.getInstance()).getCountry();
                strRegionSelected_Id = (UserinfoHolder.getInstance()).getRegion();
                getcityCode.setText(content.MyProfile.city);
                if (strRegionSelected_Id.equalsIgnoreCase("0")) {
                    strRegionSelected_Id = null;
                }
            }
            
            int i;
            // Scans every country. A matching id moves the spinner without animation and applies
            // that country's region and city layout. With no match the spinner keeps its default
            // position.
            for (i = 0; i < CountryList_ID.size(); ++i ) {
            	CountryHolder c = (CountryHolder) CountryList_ID.get(i);
                if (c.getCountryId().equalsIgnoreCase(strCountrySelected_Id)) {
                    Spinner CountrySelector = ( Spinner)v.findViewById(R.id.search_by_location_select_country);
                    CountrySelector.setSelection(i, false);
                    EnabledisableRegion(i);
                }
            }
          
            
            // Regions are loaded only for a real region id: non-null, non-empty and not "0". The
            // matching entry is then selected in the region spinner by its position.
            if (strRegionSelected_Id != null && strRegionSelected_Id.length() > 0 && !strRegionSelected_Id.equalsIgnoreCase("0"))
             {
                 
             Hashtable   allRegions = new ValuesHolder().getRegion();
                 RegionsList_Holder = ( Vector )allRegions.get(  strCountrySelected_Id);
               
                if (RegionsList_Holder != null && RegionsList_Holder.size() > 0) {
                    RegionsForCountry = new String[RegionsList_Holder.size() ];
                }

                for ( i = 0; i < RegionsList_Holder.size(); ++i) {
                    RegionHolder objregion = (RegionHolder) RegionsList_Holder.get(i);
                    RegionsForCountry[i] = objregion.getRegionName();
                    if (objregion.getRegionId().equalsIgnoreCase(strRegionSelected_Id)) {
                        Spinner regionselector = ( Spinner)v.findViewById(R.id.search_by_location_select_region);
                        regionselector.setSelection(i, false); 
                    }
                }

            }

		
		} catch (Exception e) {
		}
	}

	/**
	 * isShown is true only when the field and all its ancestors are visible. A field hidden by
	 * EnabledisableRegion keeps its text; for example, the post code survives when the chosen
	 * country hides the post-code layout.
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
	 * Reads the country's region and city flags as the strings "1" or "0" and shows the matching
	 * rows: 1/1 shows region, city and post code; 1/0 shows region and city; 0/1 shows city and
	 * post code; 0/0 shows only city. Country id "66" is always handled as having no regions, so
	 * with flags 1/1 it falls into the 0/1 case. Flags other than these strings leave visibility
	 * as it was.
	 */
	private void EnabledisableRegion(int iLocation) {
        selectedCountry = null;
        selectedregion = null;

        // The list is reloaded and indexed by iLocation, so the caller's index must be a country
        // spinner position.
        CountryList_ID = mValuesHolder.getCountryDetails();
        CountryHolder c = (CountryHolder) CountryList_ID.get(iLocation);
        selectedCountry = c;

        String strRegion = c.getReginForCountry();
        String strCity = c.getCityForCountry();
        String  strCountryId = c.getCountryId();

        strCountrySelected_Id = "";
        strCountrySelected_Id = strCountryId;
        if (c.getCountryId().equalsIgnoreCase("66")) {
            strRegion = "0";
        }

        // Region names are loaded only when the country has regions. RegionsList_Holder is then
        // the Vector stored under the country id in ValuesHolder.getRegion().
        if (strRegion.equalsIgnoreCase("1")) {
       Hashtable   allRegions = new ValuesHolder().getRegion();
          RegionsList_Holder = ( Vector )allRegions.get(  strCountryId);
            if (RegionsList_Holder.size() > 0) {
                RegionsForCountry = new String[RegionsList_Holder.size() ];
            }

            for (int i = 0; i < RegionsList_Holder.size(); ++i) {
                RegionHolder objregion = (RegionHolder) RegionsList_Holder.get(i);
                RegionsForCountry[i] = objregion.getRegionName();
            }
        }

        if (strRegion.equalsIgnoreCase("1") && strCity.equalsIgnoreCase("1")) {
            mLayoutRegionChoose.setVisibility(View.VISIBLE);
            mLayoutCityChoose.setVisibility(View.VISIBLE);
            mLayoutPostCodeChoose.setVisibility(View.VISIBLE);
        }
        else if (strRegion.equalsIgnoreCase("1") && strCity.equalsIgnoreCase("0")) {
            mLayoutRegionChoose.setVisibility(View.VISIBLE);
            mLayoutCityChoose.setVisibility(View.VISIBLE);
            mLayoutPostCodeChoose.setVisibility(View.GONE);
        }
        else if (strRegion.equalsIgnoreCase("0") && strCity.equalsIgnoreCase("1")) {
            mLayoutRegionChoose.setVisibility(View.GONE);
            mLayoutCityChoose.setVisibility(View.VISIBLE);
            mLayoutPostCodeChoose.setVisibility(View.VISIBLE);
            // A country without regions drops any region id, so launchSearch sends no region
            // element for it.
            strRegionSelected_Id = "";
        }
        else if (strRegion.equalsIgnoreCase("0") && strCity.equalsIgnoreCase("0")) {
            mLayoutRegionChoose.setVisibility(View.GONE);
            mLayoutCityChoose.setVisibility(View.VISIBLE);
            mLayoutPostCodeChoose.setVisibility(View.GONE);
            strRegionSelected_Id = "";
        }
      
    }
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState);
		// requriesHomeButton and the hidden soft keyboard are set before any layout work.
		requriesHomeButton = true;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		iLaunchedFrom = getIntent().getIntExtra("KEY_SAVE_SEARCH_SELECTED",-1);
		
		// Must run before either branch below, because the saved-search branch iterates these
		// title arrays and prepareMenu builds its rows from them.
		prepareHeaders();
		if (HomeScreen.isGPSEnabled) {
			bAroundMeSelected = true;
		}
		// For a fresh search the saved title and id are cleared, and every option array is built
		// from the value holders with nothing selected.
		if(iLaunchedFrom == -1){
			currentSearchId = "";
			currentSearchTitle = "";
			OrinetationMenu = CommonParameterHolder
			.getCommonHoldersFor(mValuesHolder.getOrientation(),false);
			speaksMenu = CommonParameterHolder
			.getCommonHoldersFor(mValuesHolder.getLanguage(),false);
			relationShipMenu = CommonParameterHolder
			.getCommonHoldersFor(mValuesHolder.getRelationship(),false);
			typeMenu = CommonParameterHolder
			.getCommonHoldersFor(ValuesHolder.getTypes(),false);
			buildMenu = CommonParameterHolder
			.getCommonHoldersFor(mValuesHolder.getBuild(),true);
			hairStyleMenu = CommonParameterHolder
			.getCommonHoldersFor(ValuesHolder.getHair2(),true);
			hairMenu = CommonParameterHolder
			.getCommonHoldersFor(ValuesHolder.getHair1(),true);
			eyesMenu = CommonParameterHolder
			.getCommonHoldersFor(ValuesHolder.getEyes(),true);
			sportsOptions = CommonParameterHolder
			.getCommonHoldersFor(ValuesHolder.getSport(),false);
			spareTimeOptions = CommonParameterHolder
			.getCommonHoldersFor(ValuesHolder.getSparetime(),false);
			tribeMenu = CommonParameterHolder
			.getCommonHoldersFor(mValuesHolder.getTribe(),false);
			tribeMenuMale =CommonParameterHolder.getCommonHoldersFor(MultiValuesHolder.getMaleTribe(), false); 
			tribeMenuFemale =CommonParameterHolder.getCommonHoldersFor(MultiValuesHolder.getFemaleTribe(), false); 
			// Hot criteria menus
			roleMenu = CommonParameterHolder.getCommonHoldersFor(MultiValuesHolder.getMaleRole(), true);
			new MultiValuesHolder();
			dicsizeMenu = CommonParameterHolder.getCommonHoldersFor(MultiValuesHolder.gettdicksize(), true);
			new MultiValuesHolder();
			cutuncutMenu = CommonParameterHolder.getCommonHoldersFor(MultiValuesHolder.getcutuncut(), true);
			sexhairstyleMenu = CommonParameterHolder.getCommonHoldersFor(ValuesHolder.getDickhair(), true);
			new MultiValuesHolder();
			breastSizeMenu = CommonParameterHolder.getCommonHoldersFor(MultiValuesHolder.getbreastsize(), true);
			safesexMenu = CommonParameterHolder.getCommonHoldersFor(ValuesHolder.getSafesex(), true);
			
		}
		else{
			 // On this path only populateMultiCriteriaSearch can assign the option arrays and
			 // m-fields before prepareMenuForSavedSearch and launchSearch read them.
			 objSaveSearchholder = (SaveSearchHolder) SaveSearchParser.searches.get(iLaunchedFrom);
			objSaveSearchholder.populateMultiCriteriaSearch(this);
			
			for (String s : basicProfileTitles) {
				// Inflating view
				View iteminMainMenu = getLayoutInflater().inflate(
						R.layout.search_by_menu_item, null);
				iteminMainMenu.setOnClickListener(onMainMenuItemClick);
				iteminMainMenu.setTag(s);

			}

			for (String s : looksMenu) {
				// Inflating view
				View iteminMainMenu = getLayoutInflater().inflate(
						R.layout.search_by_menu_item, null);
				iteminMainMenu.setOnClickListener(onMainMenuItemClick);
				iteminMainMenu.setTag(s);

			}

			for (String s : centersofInterst) {
				// Inflating view
				View iteminMainMenu = getLayoutInflater().inflate(
						R.layout.search_by_menu_item, null);
				iteminMainMenu.setOnClickListener(onMainMenuItemClick);
				iteminMainMenu.setTag(s);
				TextView tt = (TextView) iteminMainMenu
				.findViewById(R.id.item_textview);
				tt.setText(s);
			}
			// Hot criteria
			String [] hotCriteria = hotCriteriaMale;
			// A saved search whose lookingFor is 2 uses the female hot-criteria titles.
			if(objSaveSearchholder.lookingFor == 2){
				hotCriteria = hotCriteriaFemale;
			}
			for (String s : hotCriteria) {
				// Inflating view
				View iteminMainMenu = getLayoutInflater().inflate(
						R.layout.search_by_menu_item, null);
				iteminMainMenu.setOnClickListener(onMainMenuItemClick);
				iteminMainMenu.setTag(s);
				TextView tt = (TextView) iteminMainMenu
				.findViewById(R.id.item_textview);
				tt.setText(s);

			}

		}
		// The content view must exist before prepareMenu looks up menuLayout and the rest of the
		// views.
		setContentView(R.layout.search_criterion_selection_layout);
		titleView = (TextView) findViewById(R.id.search_criterion_selection_title);
		titleView.setText(R.string.multicriteriaser);
		findViewById(R.id.search_criterion_selection_launch_search)
		.setOnClickListener(onMainMenuItemClick);
		if (RegistrationValues.searchPremium) {
			// 4 is View.INVISIBLE, so the lock keeps its space but is hidden for premium
			// searchers.
			findViewById(R.id.lock1).setVisibility(4);
		}
		findViewById(R.id.lock1).setOnClickListener(onMainMenuItemClick);
		// populating values
		prepareMenu();
		// Saved values are applied only after prepareMenu, because they are written into rows that
		// prepareMenu creates.
		if(objSaveSearchholder!=null){
			prepareMenuForSavedSearch(objSaveSearchholder);
		}
		ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
		list.addFooterView(getLayoutInflater().inflate(
				R.layout.search_secondary_list_footer, null));
		
		Button okButton = (Button)findViewById(R.id.search_criterion_selection_OK);
		okButton.setOnClickListener(onMainMenuItemClick);
		// For a saved search looking for a woman, this makes the same row changes that
		// loadReleaventMaleFemaleProfiles(false) makes: row 20 becomes breast size, row 21 is
		// hidden and row 22 takes the female hairstyle title. It then relabels the orientation
		// fields from the restored OrinetationMenu without rebuilding it. The fourth label is
		// skipped when GVConstants.isYouMe() is true because that toggle is hidden.
		if(objSaveSearchholder != null && objSaveSearchholder.lookingFor == 2){
			isMaleSelected = false;
			if(!GVConstants.isYouMe()){
					TextView view= (TextView) menuLayout.getChildAt(EUserSelection.edicksize.getValue()).findViewById(R.id.item_textview);
					view.setText(hotCriteriaFemale[1]);
					menuLayout.getChildAt(EUserSelection.edicksize.getValue()).setTag(hotCriteriaFemale[1]);
					
					menuLayout.getChildAt(EUserSelection.ecutuncut.getValue()).setVisibility(View.GONE);
					
					TextView view1= (TextView) menuLayout.getChildAt(EUserSelection.esexhairstyle.getValue()).findViewById(R.id.item_textview);
					view1.setText(hotCriteriaFemale[2]);
					menuLayout.getChildAt(EUserSelection.esexhairstyle.getValue()).setTag(hotCriteriaFemale[2]);
					
					
			}
				isMaleSelected = false;
				((TextView)menuLayout.findViewById(R.id.search_sexual_orientation_field1)).setText(OrinetationMenu[0].getName());
				((TextView)menuLayout.findViewById(R.id.search_sexual_orientation_field2)).setText(OrinetationMenu[1].getName());
				((TextView)menuLayout.findViewById(R.id.search_sexual_orientation_field3)).setText(OrinetationMenu[2].getName());
				if(!GVConstants.isYouMe()){
				((TextView)menuLayout.findViewById(R.id.search_sexual_orientation_field4)).setText(OrinetationMenu[3].getName());
				}
				menuLayout.invalidate();
		}
	}

	/**
	 * Prepare header
	 */
	private void prepareHeaders() {

		// Array positions matter: populateItemsForMenuSelected compares tags with fixed indexes,
		// and loadReleaventMaleFemaleProfiles reads hotCriteriaMale[1] and [3] and
		// hotCriteriaFemale[1] and [2]. The female list has four entries because it has no cut or
		// uncut item, so its hairstyle title sits at index 2 while the male one sits at index 3.
		locationString = getResources().getString(R.string.strLocation);

		basicProfileTitles = new String[] {
				getString(R.string.Search_Basic_TypeOfRelationship),
				getString(R.string.Search_Basic_Speaks), };

		looksMenu = new String[] {
				getResources().getString(R.string.Search_Look_Type),
				getResources().getString(R.string.Search_Look_Eyes),
				getResources().getString(R.string.Search_Look_Hair),
				getResources().getString(R.string.Search_Look_Hairstyle),
				getResources().getString(R.string.Search_Look_Height),
				getResources().getString(R.string.Search_Look_Build) };

		centersofInterst = new String[] {
				getResources().getString(R.string.Search_Centers_Tribe),
				getResources().getString(R.string.Search_Centers_SpareTimes),
				getResources().getString(R.string.Search_Centers_Sport) };

		hotCriteriaMale = new String[] {
				getResources().getString(R.string.Search_Hot_Role),
				getResources().getString(R.string.Search_Hot_Dicksize),
				getResources().getString(R.string.Search_Hot_CutUncut),
				getResources().getString(
						R.string.Search_Hot_Male_Hairstyle),
				getResources().getString(R.string.Search_Hot_SafeSex) };
		hotCriteriaFemale = new String[] {
				getResources().getString(R.string.Search_Hot_Role),
				getResources().getString(R.string.Search_Hot_Breastsize),
				getResources().getString(
						R.string.Search_Hot_Female_Hairstyle),
				getResources().getString(R.string.Search_Hot_SafeSex) };

		
	}

	/**
	 * Reapplies restored values to the views. The gender toggles come from mlookingFor and
	 * mseeking (1 man, 2 woman). Each orientation toggle is checked from the holder whose id
	 * matches: ids 1 and 2 map to the gay toggle, 5 to hetero, 3 to bi and 4 to trans, with gay
	 * and hetero swapped when GVConstants.isYouMe() is true, which mirrors the codes launchSearch
	 * sends.
	 */
	private void prepareMenuForSavedSearch(SaveSearchHolder objSaveSearchholder){
		if (mlookingFor == 1) {
			ToggleButton btn = (ToggleButton) findViewById(R.id.search_looking_for_a_man);
			btn.setChecked(true);
		} else if (mlookingFor == 2) {
			ToggleButton btn = (ToggleButton) findViewById(R.id.search_looking_for_a_woman);
			btn.setChecked(true);
		}
		if (mseeking == 1) {
			ToggleButton btn = (ToggleButton) findViewById(R.id.search_seeking_a_man);
			btn.setChecked(true);
		} else if (mseeking == 2) {
			ToggleButton btn = (ToggleButton) findViewById(R.id.search_seeking_a_woman);
			btn.setChecked(true);
		}
		int index = -1;
		index = CommonParameterHolder.indexOfIDInHolder(OrinetationMenu, "1");
		if(index != -1){
			if (GVConstants.isYouMe()) {
				ToggleButton btn = (ToggleButton) findViewById(R.id.search_sexual_orientation_hetero);
				btn.setChecked(OrinetationMenu[index].getbSelected());
			} else {
				ToggleButton btn = (ToggleButton) findViewById(R.id.search_sexual_orientation_gay);
				btn.setChecked(OrinetationMenu[index].getbSelected());
			}
		}
		index = CommonParameterHolder.indexOfIDInHolder(OrinetationMenu, "2");
		if(index != -1){
			if(GVConstants.isYouMe()){
					ToggleButton btn = (ToggleButton) findViewById(R.id.search_sexual_orientation_hetero);
					btn.setChecked(OrinetationMenu[index].getbSelected());
			}
			else{
				ToggleButton btn = (ToggleButton) findViewById(R.id.search_sexual_orientation_gay);
				btn.setChecked(OrinetationMenu[index].getbSelected());
			}
		}
		index = CommonParameterHolder.indexOfIDInHolder(OrinetationMenu, "3");
		if(index != -1){
			ToggleButton btn = (ToggleButton) findViewById(R.id.search_sexual_orientation_bi);
			btn.setChecked(OrinetationMenu[index].getbSelected());
		}
		index = CommonParameterHolder.indexOfIDInHolder(OrinetationMenu, "5");
		if(index != -1){
			if(GVConstants.isYouMe()){
				ToggleButton btn = (ToggleButton) findViewById(R.id.search_sexual_orientation_gay);
				btn.setChecked(OrinetationMenu[index].getbSelected());
			}
			else{
				ToggleButton btn = (ToggleButton) findViewById(R.id.search_sexual_orientation_hetero);
				btn.setChecked(OrinetationMenu[index].getbSelected());
			}
		}
		index = CommonParameterHolder.indexOfIDInHolder(OrinetationMenu, "4");
		if(index != -1){
			ToggleButton btn = (ToggleButton) findViewById(R.id.search_sexual_orientation_trans);
			btn.setChecked(OrinetationMenu[index].getbSelected());
		}

		
	// For a custom location, the saved strings become the current codes and the other-locations
	// radio and fields are shown. The city is set before the post code because setting the city
	// clears the post code through the text watcher.
	if (!bAroundMeSelected) {
		strCountryCode = mcountry;
		strRegionCode = mregion;
		strCityCode = mcity;
		strPostalCode = mpostcode;
		 View v=menuLayout.getChildAt(EUserSelection.eLocation.getValue());
         RadioButton btn = (RadioButton)v.findViewById(R.id.radio_other_locations);
         btn.setChecked(true);
         
         setSearchByCustomLocationVisible(v,true);
         
         getcityCode.setText(strCityCode);
         getPostCode.setText(strPostalCode);
         
         
         int i;          
         // Selecting the saved country also calls EnabledisableRegion, which clears
         // strRegionSelected_Id for countries without regions. The region is therefore chosen
         // afterwards, and only for a real region id.
         for ( i=0; i < CountryList_ID.size(); ++i )
         {
         	CountryHolder c = (CountryHolder) CountryList_ID.get(i);
             if (c.getCountryId().equalsIgnoreCase(strCountryCode))
             {
                  Spinner CountrySelector = ( Spinner)v.findViewById(R.id.search_by_location_select_country);
                                                    
                 CountrySelector.setSelection(i, false);
                 	EnabledisableRegion(i);
             }
         }
       
             if (strRegionCode != null && strRegionCode.length() > 0 && !strRegionCode.equalsIgnoreCase("0"))
             {
                 
                   Hashtable allRegions = new ValuesHolder().getRegion();
                 RegionsList_Holder = ( Vector )allRegions.get(  strCountryCode);
              
                 if (RegionsList_Holder != null && RegionsList_Holder.size() > 0) {
                     RegionsForCountry = new String[RegionsList_Holder.size() ];
                 }
                // populate region
            
                 for ( i=0; i < RegionsList_Holder.size(); ++i )
                 {
                 	RegionHolder objregion = (RegionHolder)RegionsList_Holder.get(i);
                     RegionsForCountry[i] = objregion.getRegionName();
                       
                     if (objregion.getRegionId().equalsIgnoreCase(strRegionCode))
                     {
                    	  // strRegionSelected_Id is set only when the saved region id exists in
                    	  // this country's list.
                    	  strRegionSelected_Id = strRegionCode;
                    	  Spinner regionselector = ( Spinner)v.findViewById(R.id.search_by_location_select_region);
                    	  regionselector.setSelection(i, false); 
                     }
                 }
                 
             }
            
         
         
  }
  

 
    
		((RangeSelector) findViewById(R.id.ageselector_picker)).setRangeStart(iMinAgeSelected);
		((RangeSelector) findViewById(R.id.ageselector_picker)).setRangeStop(iMaxAgeSelected);
		// Marks the rows that the restored selections apply to. The save-this-search row is hidden
		// for a search opened from the saved list.
		prepareMainListForSaveSearch();	
		searchMainLayout.setVisibility(View.GONE);
	}

	/**
	 * Adds the menu children in exactly the order of the EUserSelection indexes: 0 basic header, 1
	 * toggles, 2 location, 3 divider, 4 age range, 5 and 6 basic rows, 7 header, 8 to 13 look
	 * rows, 14 header, 15 to 17 interest rows, 18 header, then 19 to 23 hot rows and the save row.
	 * Adding, removing or reordering a child shifts every later index used by the code that reads
	 * rows by index.
	 */
	public void prepareMenu() {
		menuLayout = (LinearLayout) findViewById(R.id.search_criterion_selection_menu);
		// Header Basic
		TextView SectionHeader = (TextView) getLayoutInflater().inflate(
				R.layout.search_section_header, null);
		SectionHeader.setText(R.string.Search_Multi_Title_Basic);
		menuLayout.addView(SectionHeader);
		// Sexual Orientation & looking & seeking
		View options = getLayoutInflater().inflate(
				GVConstants.isYouMe() ? 
						R.layout.search_by_multiple_criteria_layout_youme : R.layout.search_by_multiple_criteria_layout, null);
		menuLayout.addView(options);

		// All eight toggles share onCheckButonClick, which only acts on the gender pairs.
		ToggleButton button = (ToggleButton) options
				.findViewById(R.id.search_sexual_orientation_trans);
		button.setOnClickListener(onCheckButonClick);
		button = (ToggleButton) options
				.findViewById(R.id.search_sexual_orientation_gay);
		button.setOnClickListener(onCheckButonClick);
		button = (ToggleButton) options
				.findViewById(R.id.search_sexual_orientation_hetero);
		button.setOnClickListener(onCheckButonClick);
		button = (ToggleButton) options
				.findViewById(R.id.search_sexual_orientation_bi);
		button.setOnClickListener(onCheckButonClick);

		button = (ToggleButton) options
				.findViewById(R.id.search_seeking_a_woman);
		button.setOnClickListener(onCheckButonClick);

		button = (ToggleButton) options
				.findViewById(R.id.search_seeking_a_man);
		button.setOnClickListener(onCheckButonClick);

		button = (ToggleButton) options
				.findViewById(R.id.search_looking_for_a_man);
		button.setOnClickListener(onCheckButonClick);

		button = (ToggleButton) options
				.findViewById(R.id.search_looking_for_a_woman);
		button.setOnClickListener(onCheckButonClick);
		
		
		// When GVConstants.isYouMe() is true, the trans toggle and its label are hidden, so only
		// three orientation labels are filled elsewhere.
		if (GVConstants.isYouMe()) {
			ToggleButton toggleButton = (ToggleButton) options.findViewById(R.id.search_sexual_orientation_trans);
			toggleButton.setVisibility(View.GONE);
			TextView transText =(TextView)options.findViewById(R.id.search_sexual_orientation_field4);
			transText.setVisibility(View.GONE);
		}
		
		// location :
		if (locationString != null) {
		
			// The location view becomes child 2 and its divider child 3. HandleLocationActivity
			// runs before the view is attached.
			View v= getLayoutInflater().inflate(R.layout.location_new,null);
			HandleLocationActivity(v);
			((LinearLayout) findViewById(R.id.search_criterion_selection_menu))
			.addView(v);	
			
			ImageView devider = new ImageView(this);
			devider.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 1));
					devider.setBackgroundResource(R.drawable.seperator);
						
					((LinearLayout) findViewById(R.id.search_criterion_selection_menu))
					.addView(devider);
		}
		
		
		

		// Set Range
		View itemRangeSelector = getLayoutInflater().inflate(
				R.layout.agepickerlayout, null);
		((RangeSelector) itemRangeSelector.findViewById(R.id.ageselector_picker)).setStartOffcet(18);
		((RangeSelector) itemRangeSelector.findViewById(R.id.ageselector_picker)).setContext(this);
		// Child 4 is the age picker, which offsets its range to start at 18 and uses this activity
		// as its delegate.
		menuLayout.addView(itemRangeSelector);
		
		for (String s : basicProfileTitles) {
			// Inflating view
			View iteminMainMenu = getLayoutInflater().inflate(
					R.layout.search_by_menu_item, null);
			iteminMainMenu.setOnClickListener(onMainMenuItemClick);
			iteminMainMenu.setTag(s);
			TextView tt = (TextView) iteminMainMenu
					.findViewById(R.id.item_textview);
			tt.setText(s);
			// Rows show the go_to_link arrow without searchPremium and go_to_link_over with it.
			// prepareMainList later switches a row to btn_selected once it has selections.
			if (!RegistrationValues.searchPremium) 
			{
				tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.go_to_link,0);
			} 
			else if (RegistrationValues.searchPremium) 
			{
				tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.go_to_link_over,0);
			}
			
			menuLayout.addView(iteminMainMenu);
		}

		// Header Looking Menu
		TextView SectionHeader1 = (TextView) getLayoutInflater().inflate(
				R.layout.search_section_header, null);
		SectionHeader1.setText(R.string.Search_Multi_Title_Look);
		menuLayout.addView(SectionHeader1);

		for (String s : looksMenu) {
			// Inflating view
			View iteminMainMenu = getLayoutInflater().inflate(
					R.layout.search_by_menu_item, null);
			iteminMainMenu.setOnClickListener(onMainMenuItemClick);
			iteminMainMenu.setTag(s);
			TextView tt = (TextView) iteminMainMenu
					.findViewById(R.id.item_textview);
			tt.setText(s);
			if (!RegistrationValues.searchPremium) 
			{
				tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.go_to_link,0);
			} 
			else if (RegistrationValues.searchPremium) 
			{
				tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.go_to_link_over,0);
			}
			menuLayout.addView(iteminMainMenu);
		}

		// Center Of Interest
		TextView SectionHeader2 = (TextView) getLayoutInflater().inflate(
				R.layout.search_section_header, null);
		SectionHeader2.setText(R.string.Search_Multi_Title_Centeres);
		menuLayout.addView(SectionHeader2);
		int i =0;
		for (String s : centersofInterst) {
			// Inflating view
			View iteminMainMenu = getLayoutInflater().inflate(
					R.layout.search_by_menu_item, null);
			iteminMainMenu.setOnClickListener(onMainMenuItemClick);
			iteminMainMenu.setTag(s);
			TextView tt = (TextView) iteminMainMenu
					.findViewById(R.id.item_textview);
			tt.setText(s);
			if (!RegistrationValues.searchPremium) 
			{
				tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.go_to_link,0);
			} 
			else if (RegistrationValues.searchPremium) 
			{
				tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.go_to_link_over,0);
			}
			// The tribe item is hidden in the YouMe build
			if(GVConstants.isYouMe()){
				// i counts the rows of this section, so 0 is the tribe row at menu index 15. It is
				// hidden, not removed, to keep later indexes stable.
				if(i==0){
					iteminMainMenu.setVisibility(View.GONE);
				}
			}
			i++;
			menuLayout.addView(iteminMainMenu);
		}

		// Hot Criteria
		TextView SectionHeader3 = (TextView) getLayoutInflater().inflate(
				R.layout.search_section_header, null);
		// The hot header is still added with empty text when GVConstants.isYouMe() is true,
		// keeping it at index 18. No hot rows follow, so the save row becomes index 19.
		if(GVConstants.isYouMe()){
			SectionHeader3.setText("");
		}
		else{
			SectionHeader3.setText(R.string.Search_Multi_Title_Hot);
		}
		menuLayout.addView(SectionHeader3);
		if(!GVConstants.isYouMe()){
		for (String s : hotCriteriaMale) {
			// Inflating view
			View iteminMainMenu = getLayoutInflater().inflate(
					R.layout.search_by_menu_item, null);
			iteminMainMenu.setOnClickListener(onMainMenuItemClick);
			iteminMainMenu.setTag(s);
			TextView tt = (TextView) iteminMainMenu
					.findViewById(R.id.item_textview);
			tt.setText(s);
			if (!RegistrationValues.searchPremium) 
			{
				tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.go_to_link,0);
			} 
			else if (RegistrationValues.searchPremium) 
			{
				tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.go_to_link_over,0);
			}
			menuLayout.addView(iteminMainMenu);
		}
		}

		// save the search query Layout
		
		

		View iteminSearchQuery = getLayoutInflater().inflate(
				R.layout.searchquery_save_layout, null);
		// These references are read by onSaveToggleClick and launchSearch.
		// prepareMenuForSavedSearch hides searchMainLayout.
		searchMainLayout = (LinearLayout) iteminSearchQuery.findViewById(R.id.search_savequery_layout);
		 saveThisSearch = (ToggleButton) iteminSearchQuery
				.findViewById(R.id.search_savequery_toggle_button);
		 searchEdiText = (EditText) iteminSearchQuery
				.findViewById(R.id.search_savequery_edittext);
		 mSearchQueryLayout = (TableLayout) iteminSearchQuery.findViewById(R.id.search_savequery_tablelayout);
		 

		saveThisSearch.setOnClickListener(onSaveToggleClick);
		searchMainLayout.setOnClickListener(onSaveToggleClick);

		
		menuLayout.addView(iteminSearchQuery);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the option list is shown returns to the menu and returns without calling
		// super, so the activity is not closed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isChildShown) {
			switchParentAndChild();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * showNext alternates between the two ViewSwitcher children. When leaving the list
	 * (isChildShown still true), the title is restored and the current row is refreshed before the
	 * flag flips.
	 */
	private void switchParentAndChild() {
		((ViewSwitcher) findViewById(R.id.search_criterion_selection_switcher))
				.showNext();
		if (isChildShown) {
			titleView.setText(R.string.multicriteriaser);
			prepareMainList();
		}
		isChildShown = !isChildShown;
	}

	/**
	 * Tags are matched by equals against the title arrays. Each match sets currentSelection and
	 * fills the secondary list with the matching array. Height instead starts
	 * HeightLocationActivity with the current bounds and does not switch views. Every other tag
	 * falls into the else branch and ends at switchParentAndChild, including the basic rows
	 * matched by the first two ifs.
	 */
	private void populateItemsForMenuSelected(String tag) {
		if (tag.equals(basicProfileTitles[0])) {
			btypeOfrelation = true;
			currentSelection = EUserSelection.eTypeOfRelationShip;
			ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
			list.setAdapter(new DoubleClickSearchAdapter(this,relationShipMenu));

		}
		if (tag.equals(basicProfileTitles[1])) {
			bspeaksMenu = true;
			currentSelection = EUserSelection.eSpeaks;
			ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
			list.setAdapter(new DoubleClickSearchAdapter(this,speaksMenu));

		}
		if (tag.equals(looksMenu[0])) {
			btypeMenuGroup = true;
			currentSelection = EUserSelection.eType;
			ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
			list.setAdapter(new DoubleClickSearchAdapter(this,typeMenu));

		}
		if (tag.equals(looksMenu[1])) {
			bEyesMenu = true;
			currentSelection = EUserSelection.eEyes;
			ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
			list.setAdapter(new DoubleClickSearchAdapter(this,eyesMenu));

		}
		if (tag.equals(looksMenu[2])) {
			bhairMenu = true;
			currentSelection = EUserSelection.eHair;
			ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
			list.setAdapter(new DoubleClickSearchAdapter(this,hairMenu));

		}
		if (tag.equals(looksMenu[3])) {
			bhairStyleMenu = true;
			currentSelection = EUserSelection.eHairStyle;
			ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
			list.setAdapter(new DoubleClickSearchAdapter(this,hairStyleMenu));

		}
		if (tag.equals(looksMenu[4])) {
			bheightLayout = true;
			currentSelection = EUserSelection.eHeight;
			// The result comes back through onActivityResult under HeightRequestCode, with the
			// bounds in the same two keys sent here.
			Intent intent = new Intent(this, HeightLocationActivity.class);
			intent.putExtra("Key_Selected", "Height");

			Bundle bundle = new Bundle();
			bundle.putInt("Key_DataReturned_Left", ileftHeightSelected);
			bundle.putInt("Key_DataReturned_Right", iRightHeightSelected);

			intent.putExtras(bundle);
			startActivityForResult(intent, HeightRequestCode);
		} else {
			if (tag.equals(looksMenu[5])) {
				bbuildMenu = true;
				currentSelection = EUserSelection.eBuild;
				ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
				list.setAdapter(new DoubleClickSearchAdapter(this,buildMenu));

			} else if (tag.equals(centersofInterst[0])) {
				bTribeMenu = true;
				currentSelection = EUserSelection.eTribe;
				ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
				list.setAdapter(new DoubleClickSearchAdapter(this,tribeMenu));

			} else if (tag.equals(centersofInterst[1])) {
				bspareMenu = true;
				currentSelection = EUserSelection.espares;
				ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
				list.setAdapter(new DoubleClickSearchAdapter(this,spareTimeOptions));

			} else if (tag.equals(centersofInterst[2])) {
				bsportsMenu = true;
				currentSelection = EUserSelection.eSports;
				ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
				list.setAdapter(new DoubleClickSearchAdapter(this,sportsOptions));

			}
			// Hot criteria exist only when GVConstants.isYouMe() is false, and they are matched
			// against the title list for the currently selected gender.
			if (!GVConstants.isYouMe()) {
				
				if (isMaleSelected) {

					if (tag.equals(hotCriteriaMale[0])) {
						broleMenu = true;
						currentSelection = EUserSelection.erole;
						ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
						list.setAdapter(new DoubleClickSearchAdapter(this,
								roleMenu));

					} else if (tag.equals(hotCriteriaMale[1])) {
						bdicksizeMenu = true;
						currentSelection = EUserSelection.edicksize;
						ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
						list.setAdapter(new DoubleClickSearchAdapter(this,
								dicsizeMenu));

					} else if (tag.equals(hotCriteriaMale[2])) {
						bcutuncutMenu = true;
						currentSelection = EUserSelection.ecutuncut;
						ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
						list.setAdapter(new DoubleClickSearchAdapter(this,
								cutuncutMenu));

					} else if (tag.equals(hotCriteriaMale[3])) {
						bsexhairstyle = true;
						currentSelection = EUserSelection.esexhairstyle;
						ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
						list.setAdapter(new DoubleClickSearchAdapter(this,
								sexhairstyleMenu));

					} else if (tag.equals(hotCriteriaMale[4])) {
						bsafesex = true;
						currentSelection = EUserSelection.esafesex;
						ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
						list.setAdapter(new DoubleClickSearchAdapter(this,
								safesexMenu));

					}

				} else {

					if (tag.equals(hotCriteriaFemale[0])) {
						broleMenu = true;
						currentSelection = EUserSelection.erole;
						ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
						list.setAdapter(new DoubleClickSearchAdapter(this,
								roleMenu));

					} else if (tag.equals(hotCriteriaFemale[1])) {
						bbrestsize = true;
						currentSelection = EUserSelection.ebreastsize;
						ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
						list.setAdapter(new DoubleClickSearchAdapter(this,
								breastSizeMenu));

					} else if (tag.equals(hotCriteriaFemale[2])) {
						bsexhairstyle = true;
						currentSelection = EUserSelection.esexhairstyle;
						ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
						list.setAdapter(new DoubleClickSearchAdapter(this,
								sexhairstyleMenu));

					} else if (tag.equals(hotCriteriaFemale[3])) {
						bsafesex = true;
						currentSelection = EUserSelection.esafesex;
						ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
						list.setAdapter(new DoubleClickSearchAdapter(this,
								safesexMenu));

					}

				}
			}

			// Reached for every tag except height, so a row opens the list even if no branch above
			// changed the adapter.
			switchParentAndChild();
		}
	}

	// LAUNCH SERCH
	private void launchSearch() {

		// Location
		getLocationDetails();
		// Builds the query as an XML fragment passed on as the "url" extra. Each criterion appends
		// elements whose values are wrapped in CDATA, and getLocationDetails must run first so the
		// location codes are current.
		String url = "&data=<infos><action><![CDATA[search]]></action><info>";

		// Around me replaces all four custom location elements with the string GVUtilities
		// supplies. Otherwise each non-empty code adds one element.
		if (bAroundMeSelected) {

					url += GVUtilities.locationSearchString();
		} else {
			if (strCountryCode != null && strCountryCode.length() > 0) {
				url+="<id_pays><![CDATA["+strCountryCode+"]]></id_pays>";
			}

			if (strRegionCode != null && strRegionCode.length() > 0) {
				url += "<id_region><![CDATA["+strRegionCode+"]]></id_region>";
				
			}

			if (strCityCode != null && strCityCode.length() > 0) {
				url += "<ville><![CDATA["+strCityCode+"]]></ville>";
				
			}

			if (strPostalCode != null && strPostalCode.length() > 0) {
				url +="<cp><![CDATA["+strPostalCode+"]]></cp>";
			}

		}

		// Age
		int left = ((RangeSelector) findViewById(R.id.ageselector_picker))
				.getRangeStart();
		int right = ((RangeSelector) findViewById(R.id.ageselector_picker))
				.getRangeStop();
		// Only a range other than 18–99 is sent as picked. At 18–99 the initial values 18 and
		// 100 are sent.
		if (left != 18 || right != 99) {
			iMinAgeSelected = left;
			iMaxAgeSelected = right;
		} else {
			iMinAgeSelected = 18;
			iMaxAgeSelected = 100;
		}

		// Height Range
		
		if (!(ileftHeightSelected == 139 && iRightHeightSelected == 201)) {
			// Both bounds are sent together unless they are still 139 and 201.
			url+="<taille_de><![CDATA["+ileftHeightSelected+"]]></taille_de>" +
					"<taille_a><![CDATA["+iRightHeightSelected+"]]></taille_a>";
		
		}

		// Each option array adds one element per holder whose getbSelected() is true. For example,
		// eye holders with ids 2 and 5 selected add two yeux elements. The try around each loop
		// means an exception, such as a null array, drops only that criterion.
		try {
					if (true) {
						bTribeMenu = false;
						for (CommonParameterHolder c : tribeMenu) {
							if (c.getbSelected()) {
								url+="<proche><![CDATA["+c.getId()+"]]></proche>";
							
							}
						}
					}
				} catch (Exception w) {
		}
		try {
					if (true) {
						bspareMenu = false;
						for (CommonParameterHolder c : spareTimeOptions) {
							if (c.getbSelected()) {
								url +="<temps_libre><![CDATA["+c.getId()+"]]></temps_libre>";
								
							}
						}
					}
				} catch (Exception w) {

		}
		try {
					if (true) {
						bsportsMenu = false;
						for (CommonParameterHolder c : sportsOptions) {
							if (c.getbSelected()) {
								url+="<pratiques_sportives><![CDATA["+c.getId()+"]]></pratiques_sportives>";
								
							}
						}
					}
				} catch (Exception w) {
		}

		try {
					if (true) {
						btypeMenuGroup = false;
						for (CommonParameterHolder c : typeMenu) {
							if (c.getbSelected()) {
								url+="<origines><![CDATA["+c.getId()+"]]></origines>";
							}
						}
					}
				} catch (Exception w) {
		}
		try {
					if (true) {
						bEyesMenu = false;
						for (CommonParameterHolder c : eyesMenu) {
							if (c.getbSelected()) {
								url+="<yeux><![CDATA["+c.getId()+"]]></yeux>";
							}
						}
					}
				} catch (Exception w) {
		}

		try {
					if (true) {
						bhairMenu = false;
						for (CommonParameterHolder c : hairMenu) {
							if (c.getbSelected()) {
								url+="<cheveux><![CDATA["+c.getId()+"]]></cheveux>";
							}
						}
					}
				} catch (Exception w) {
		}

		try {
					if (true) {
						bhairStyleMenu = false;
						for (CommonParameterHolder c : hairStyleMenu) {
							if (c.getbSelected()) {
								url +="<cheveux_nx><![CDATA["+c.getId()+"]]></cheveux_nx>";
							}
						}
					}
				} catch (Exception w) {
		}

		try {
					if (true) {
						bbuildMenu = false;
						for (CommonParameterHolder c : buildMenu) {
							if (c.getbSelected()) {
								url+="<apparence><![CDATA["+c.getId()+"]]></apparence>";
								}
						}
					}
				} catch (Exception w) {
		}

		try {
					if (true) {
						btypeOfrelation = false;
						for (CommonParameterHolder c : relationShipMenu) {
							if (c.getbSelected()) {
								url+="<type_relation><![CDATA["+c.getId()+"]]></type_relation>";
								}
						}
					}
				} catch (Exception w) {
		}

		try {
					if (true) {
						bspeaksMenu = false;
						for (CommonParameterHolder c : speaksMenu) {
							if (c.getbSelected()) {
								url+="<langues><![CDATA["+c.getId()+"]]></langues>";
						}
						}
					}
				} catch (Exception w) {
		}

		try {
					if (true) {
						broleMenu = false;
						for (CommonParameterHolder c : roleMenu) {
							if (c.getbSelected()) {
								url+="<role><![CDATA["+c.getId()+"]]></role>";
							}
						}
					}
				} catch (Exception w) {
		}

		try {
					if (true) {
						bdicksizeMenu = false;
						for (CommonParameterHolder c : dicsizeMenu) {
							if (c.getbSelected()) {
								url+="<tailleSexe><![CDATA["+c.getId()+"]]></tailleSexe>";
								}
						}
					}
				} catch (Exception w) {
		}

		try {
					if (true) {
						bcutuncutMenu = false;
						for (CommonParameterHolder c : cutuncutMenu) {
							if (c.getbSelected()) {
								url+="<circoncis><![CDATA["+c.getId()+"]]></circoncis>";
							}
						}
					}
				} catch (Exception w) {
			
		}

		try {
					if (true) {
						bsexhairstyle = false;
						for (CommonParameterHolder c : sexhairstyleMenu) {
							if (c.getbSelected()) {
								url+="<aspect_sexe><![CDATA["+c.getId()+"]]></aspect_sexe>";
							}
						}
					}
				} catch (Exception w) {
			
		}

		try {
					if (true) {
						bsafesex = false;
						for (CommonParameterHolder c : safesexMenu) {
							if (c.getbSelected()) {
								url+="<rapport_protege><![CDATA["+c.getId()+"]]></rapport_protege>";
							}
						}
					}
				} catch (Exception w) {
		}

		// Breast size and dick size are serialised independently, so any selections left in either
		// array are sent whichever gender is shown.
		try {
					if (true) {
						bbrestsize = false;
						for (CommonParameterHolder c : breastSizeMenu) {
							if (c.getbSelected()) {
							url+="<bonnet><![CDATA["+c.getId()+"]]></bonnet>";
							}
						}
					}
				} catch (Exception w) {
		}

		// looking for :
		if (((ToggleButton) findViewById(R.id.search_looking_for_a_man))
				.isChecked()) {
			url+="<civil_couple><![CDATA[1]]></civil_couple>";
			mlookingFor = 1;
		}

		if (((ToggleButton) findViewById(R.id.search_looking_for_a_woman))
				.isChecked()) {
			url+="<civil_couple><![CDATA[2]]></civil_couple>";
			mlookingFor = 2;
		}

		if (((ToggleButton) findViewById(R.id.search_seeking_a_man))
				.isChecked()) {
			url+="<je_cherche><![CDATA[1]]></je_cherche>";
			mseeking = 1;
		}

		if (((ToggleButton) findViewById(R.id.search_seeking_a_woman))
				.isChecked()) {
			url+="<je_cherche><![CDATA[2]]></je_cherche>";
			mseeking = 2;
		}
		// Codes sent per toggle: gay sends 1 when looking for a man and 2 for a woman, bi 3,
		// hetero 5, trans 4. When GVConstants.isYouMe() is true, gay sends 5 and hetero sends the
		// gender-based 1 or 2. morientation keeps the local codes from its field comment.
		if (((ToggleButton) findViewById(R.id.search_sexual_orientation_gay))
				.isChecked()) {
			if(GVConstants.isYouMe()){
				url+="<orientation><![CDATA[5]]></orientation>";
				morientation = 3;
			}
			else{
				if (isMaleSelected) {
					url+="<orientation><![CDATA[1]]></orientation>";
				} else {
					url+="<orientation><![CDATA[2]]></orientation>";
				}
				morientation = 1;
			}
			
		}

		if (((ToggleButton) findViewById(R.id.search_sexual_orientation_bi))
				.isChecked()) {
			url+="<orientation><![CDATA[3]]></orientation>";
			morientation = 2;
		}
		if (((ToggleButton) findViewById(R.id.search_sexual_orientation_hetero))
				.isChecked()) {
			if(GVConstants.isYouMe()){
				if (isMaleSelected) {
					url+="<orientation><![CDATA[1]]></orientation>";
				} else {
					url+="<orientation><![CDATA[2]]></orientation>";
				}
				morientation = 1;
			}
			else{
				url+="<orientation><![CDATA[5]]></orientation>";
				morientation = 3;
			}
			
		}

		if (((ToggleButton) findViewById(R.id.search_sexual_orientation_trans))
				.isChecked()) {
			url+="<orientation><![CDATA[4]]></orientation>";
			morientation = 4;
		}
		// The age range goes in as strings, and the header text reuses the screen title.
		Intent searchIntent = new Intent(this,SearchResultListActivity.class);
		searchIntent.putExtra("KEY_AGE_FROM",String.valueOf(iMinAgeSelected));
		searchIntent.putExtra("KEY_AGE_TO",String.valueOf(iMaxAgeSelected));
		searchIntent.putExtra("url",url);
		searchIntent.putExtra("headerText",getResources().getString(R.string.multicriteriaser));
		// A new save needs a checked toggle and no current id; it sends the typed title with id
		// "0". A search already carrying an id forwards its title and id, and otherwise no save
		// extras are sent.
		if(saveThisSearch.isChecked() && currentSearchId.length() ==0){
			if (searchEdiText.getText().length() > 0)  {
				String strSaveSearch = (searchEdiText.getText()).toString();
				currentSearchTitle = strSaveSearch;
				searchIntent.putExtra("SEARCH_TITLE",strSaveSearch);
				searchIntent.putExtra("SEARCH_ID","0");
			}
			else{
				// A search to be saved needs a name first
				GVUtilities.alertDialogSingleButton(SearchByMultiCriteriaActivity.this,R.string.Serach_Multi_NameSearch);
				return;
			}
		 }
		else if(currentSearchId.length() > 0){
			searchIntent.putExtra("SEARCH_TITLE",currentSearchTitle);
			searchIntent.putExtra("SEARCH_ID",currentSearchId);
		}
		
		startActivity(searchIntent);
	}

	// ==================================================================
	private void loadReleaventMaleFemaleProfiles(boolean val) {
		// With hot criteria enabled, switching to a man puts dick size back on row 20 (the same
		// index as ebreastsize), shows row 21 and uses the male hairstyle title on row 22.
		// Switching to a woman does the reverse and hides row 21. Both paths rebuild
		// OrinetationMenu and roleMenu as new arrays, dropping earlier selections in them, and
		// point tribeMenu at that gender's array.
		if(!GVConstants.isYouMe()){
			if (val) {

				TextView view= (TextView) menuLayout.getChildAt(EUserSelection.ebreastsize.getValue()).findViewById(R.id.item_textview);
				view.setText(hotCriteriaMale[1]);
				menuLayout.getChildAt(EUserSelection.ebreastsize.getValue()).setTag(hotCriteriaMale[1]);
				View cut = menuLayout.getChildAt(EUserSelection.ecutuncut.getValue());
				
				cut.setVisibility(View.VISIBLE);
				
				
				TextView view1= (TextView) menuLayout.getChildAt(EUserSelection.esexhairstyle.getValue()).findViewById(R.id.item_textview);
				view1.setText(hotCriteriaMale[3]);
				menuLayout.getChildAt(EUserSelection.esexhairstyle.getValue()).setTag(hotCriteriaMale[3]);
				
				
				OrinetationMenu = CommonParameterHolder
				.getCommonHoldersFor(
						MultiValuesHolder.getmalerelationship(), false);
				roleMenu = CommonParameterHolder
				.getCommonHoldersFor(
						MultiValuesHolder.getMaleRole(), true);
				isMaleSelected = true;
				tribeMenu=tribeMenuMale;
				
			} else {
				isMaleSelected = false;
				tribeMenu=tribeMenuFemale;
				new MultiValuesHolder();
				OrinetationMenu = CommonParameterHolder
						.getCommonHoldersFor(
								MultiValuesHolder.getfemalerelationship(), false);
				roleMenu = CommonParameterHolder
						.getCommonHoldersFor(
								MultiValuesHolder.getFemaleRole(), true);
				
				TextView view= (TextView) menuLayout.getChildAt(EUserSelection.edicksize.getValue()).findViewById(R.id.item_textview);
				view.setText(hotCriteriaFemale[1]);
				menuLayout.getChildAt(EUserSelection.edicksize.getValue()).setTag(hotCriteriaFemale[1]);
				
				menuLayout.getChildAt(EUserSelection.ecutuncut.getValue()).setVisibility(View.GONE);
				
				int index=EUserSelection.esexhairstyle.getValue();
				TextView view1= (TextView) menuLayout.getChildAt(index).findViewById(R.id.item_textview);
				view1.setText(hotCriteriaFemale[2]);
				menuLayout.getChildAt(EUserSelection.esexhairstyle.getValue()).setTag(hotCriteriaFemale[2]);
				if (!RegistrationValues.searchPremium) 
				{
					view1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.go_to_link,0);
				} 
				else if (RegistrationValues.searchPremium) 
				{
					view1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.go_to_link_over,0);
				}
				isMaleSelected = false;
				
			}

			((TextView) menuLayout
					.findViewById(R.id.search_sexual_orientation_field1))
					.setText(OrinetationMenu[0].getName());
			((TextView) menuLayout
					.findViewById(R.id.search_sexual_orientation_field2))
					.setText(OrinetationMenu[1].getName());
			((TextView) menuLayout
					.findViewById(R.id.search_sexual_orientation_field3))
					.setText(OrinetationMenu[2].getName());
			((TextView) menuLayout
					.findViewById(R.id.search_sexual_orientation_field4))
					.setText(OrinetationMenu[3].getName());
			menuLayout.invalidate();
		}
		
		else{
			// When GVConstants.isYouMe() is true there are no hot rows to relabel, so only the
			// orientation array and its three labels change.
			if (val) {
				OrinetationMenu = CommonParameterHolder
				.getCommonHoldersFor(
						MultiValuesHolder.getmalerelationship(), false);
				isMaleSelected = true;
			} else {
				new MultiValuesHolder();
				OrinetationMenu = CommonParameterHolder
						.getCommonHoldersFor(
								MultiValuesHolder.getfemalerelationship(), false);
				isMaleSelected = false;
			}
			

			((TextView) menuLayout
					.findViewById(R.id.search_sexual_orientation_field1))
					.setText(OrinetationMenu[0].getName());
			((TextView) menuLayout
					.findViewById(R.id.search_sexual_orientation_field2))
					.setText(OrinetationMenu[1].getName());
			((TextView) menuLayout
					.findViewById(R.id.search_sexual_orientation_field3))
					.setText(OrinetationMenu[2].getName());
			menuLayout.invalidate();
		
		}
	}

	/**
	 * Chooses Syrelor_fr.xml when the default locale language is "fr" and Syrelor_en.xml
	 * otherwise. The file is read from the external path when GVUtilities reports an SD card, else
	 * from app-private storage. A missing file prints the stack trace and returns null.
	 */
	private InputStream getParameterFileInputStream() {
		FileInputStream fileinput = null;
		String fileName = null;
		final String fr = "fr";
		if (Locale.getDefault().getLanguage().equals(fr)) {
			fileName = "Syrelor_fr.xml";
		} else {
			fileName = "Syrelor_en.xml";
		}

		if (GVUtilities.isSdCardPresent()) {
			String filepath = GVUtilities.getExternalFilePath(
					SearchByMultiCriteriaActivity.this, fileName);
			File parametersFile = new File(filepath);
			try {
				fileinput = new FileInputStream(parametersFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			try {
				fileinput = openFileInput(fileName);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		return fileinput;
	}

	public Handler correctParamerLoaded = new Handler() {
		public void handleMessage(Message msg) {
		}
	};

	public Handler getHandle() {
		return correctParamerLoaded;
	}

	/**
	 * Refreshes the row for currentSelection after the list closes. The arrow is reset first, then
	 * replaced by btn_selected if any holder is selected, and the selected names are shown joined
	 * by commas. For example, holders named A and C selected give "A,C". With none selected the
	 * text is made invisible, and height has no array, so only its arrow is reset here.
	 */
	private void prepareMainList() {
		
		TextView tt =(TextView)menuLayout.getChildAt(currentSelection.getValue()).findViewById(R.id.item_textview);
		TextView items = (TextView)menuLayout.getChildAt(currentSelection.getValue()).findViewById(R.id.selected_items);
		if (!RegistrationValues.searchPremium) 
		{
			tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.go_to_link,0);
		} 
		else if (RegistrationValues.searchPremium) 
		{
			tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.go_to_link_over,0);
		}
		menuLayout.requestLayout();
		// Checking if any of the item is selected or not.
		CommonParameterHolder[] selectedVector = null;
		switch (currentSelection) {
		case eTypeOfRelationShip:
			selectedVector = relationShipMenu;
			break;
		case eSpeaks:
			selectedVector = speaksMenu;
			break;
		case eType:
			selectedVector = typeMenu;
			break;
		case eEyes:
			selectedVector = eyesMenu;
			break;
		case eHair:
			selectedVector = hairMenu;
			break;
		case eHairStyle:
			selectedVector = hairStyleMenu;
			break;
		case eHeight:
			selectedVector = null;
			break;
		case eBuild:
			selectedVector = buildMenu;
			break;
		case eTribe:
			selectedVector = tribeMenu;
			break;
		case espares:
			selectedVector = spareTimeOptions;
			break;
		case eSports:
			selectedVector = sportsOptions;
			break;
		case erole:
			selectedVector = roleMenu;
			break;
		case edicksize:
			selectedVector = dicsizeMenu;
			break;
		case ecutuncut:
			selectedVector = cutuncutMenu;
			break;
		case esexhairstyle:
			selectedVector = sexhairstyleMenu;
			break;
		case esafesex:
			selectedVector = safesexMenu;
			break;
		case ebreastsize:
			selectedVector = breastSizeMenu;
			break;
		default:
			break;
		}
		if (selectedVector != null) {
			try {
				for (CommonParameterHolder c : selectedVector) {

					if (c.getbSelected()) {

						tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.btn_selected,0);
						menuLayout.requestLayout();
						break;
					}
				}
				boolean firstItem = true;
				for (CommonParameterHolder c : selectedVector) {
					if (c.getbSelected()) {
						// The text view starts out INVISIBLE and is made visible only when at
						// least one item is selected.
						if (items.getVisibility() == View.INVISIBLE) {
							items.setVisibility(View.VISIBLE);
						}
						if (firstItem) {
							firstItem = false;
							items.setText(c.getName());
						}

						else {
							items.append("," + c.getName());
						}
					}
				}
				// firstItem is still true only when nothing was selected, so stale text from an
				// earlier refresh is hidden.
				if (firstItem && items.getVisibility() == View.VISIBLE) {
					items.setVisibility(View.INVISIBLE);
				}
			} catch (Exception rexc) {

			}
		}

	}

	class callUiThread implements Runnable {

		public void run() {

			// ConstentMessages.gender decides the parser: false runs FemaleParameterParseHandler
			// and true runs ParameterHandler. Either one gets this activity and the stream from
			// getParameterFileInputStream and runs on its own new thread.
			final boolean female = ConstentMessages.gender;
			if (!female) {
				FemaleParameterParseHandler fpph = new FemaleParameterParseHandler(
						SearchByMultiCriteriaActivity.this,getParameterFileInputStream());
				Thread parameterthread = new Thread(fpph);
				parameterthread.start();
			} else {
				ParameterHandler ph = new ParameterHandler(
						SearchByMultiCriteriaActivity.this,getParameterFileInputStream());
				Thread parameterthread = new Thread(ph);
				parameterthread.start();
			}

		}
	}

	public void trimMenuOptions() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful height results are handled. A missing bound reads as -1. The row is
		// found through currentSelection, which populateItemsForMenuSelected set to eHeight (index
		// 12). For example, bounds 160 and 185 mark the row and show "160 - 185", while 139 and
		// 201 hide the text.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
			    
					ileftHeightSelected = data.getIntExtra(
							"Key_DataReturned_Left", -1);
					iRightHeightSelected = data.getIntExtra(
							"Key_DataReturned_Right", -1);
					data.getBooleanExtra("Key_Unit_isInch",
							false);
					TextView tt =(TextView)menuLayout.getChildAt(currentSelection.getValue()).findViewById(R.id.item_textview);
					TextView items = (TextView)menuLayout.getChildAt(currentSelection.getValue()).findViewById(R.id.selected_items);
					tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.go_to_link_over,0);
					if (!(ileftHeightSelected == 139 && iRightHeightSelected == 201)) {
						tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.btn_selected,0);
						items.setVisibility(View.VISIBLE);
						items.setText(""+ileftHeightSelected+" - "+iRightHeightSelected);
					} else {
						items.setVisibility(View.INVISIBLE);
					}
			}
		}
	}



	/**
	 * 0 becomes "<0" and 82 becomes ">82"; any other value, such as 40, is returned as "40".
	 */
	public String getDisplayStringForValue(int value) {
		if (value == 0) {
			return "<0";
		} else if (value == 82) {
			return ">82";
		} else {
			return "" + value;
		}
	}

	/**
	 * Marks the menu items that are selected in the saved search.
	 */
	private void prepareMainListForSaveSearch() {
		CommonParameterHolder[] selectedVector = null;
		int iSelection;
		TextView tt;
		TextView items;
		// Walks rows 5 to 23, or 5 to 17 when GVConstants.isYouMe() is true because there are no
		// hot rows then, and skips the header rows 7, 14 and 18. Each row gets the same arrow,
		// selected mark and name list as prepareMainList. Height row 12 is marked from the stored
		// bounds, and row 20 shows breast size for a saved search looking for a woman.
		for(iSelection = EUserSelection.eTypeOfRelationShip.getValue(); iSelection< (GVConstants.isYouMe()? 
				18:24);iSelection++ ){
			if( iSelection == EUserSelection.eLookHeader.getValue() ||
					iSelection == EUserSelection.eCenterOfInterestHeader.getValue() ||
					iSelection == EUserSelection.eHotCriteriaHeader.getValue()){
				continue;
			}
				tt =(TextView)menuLayout.getChildAt(iSelection).findViewById(R.id.item_textview);
				items = (TextView)menuLayout.getChildAt(iSelection).findViewById(R.id.selected_items);
				if (!RegistrationValues.searchPremium) 
				{
					tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.go_to_link,0);
				} 
				else if (RegistrationValues.searchPremium) 
				{
					tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.go_to_link_over,0);
				}
				menuLayout.requestLayout();
				switch (iSelection) {
			case 5:
				selectedVector = relationShipMenu;
				break;
			case 6:
				selectedVector = speaksMenu;
				break;
			case 8:
				selectedVector = typeMenu;
				break;
			case 9:
				selectedVector = eyesMenu;
				break;
			case 10:
				selectedVector = hairMenu;
				break;
			case 11:
				selectedVector = hairStyleMenu;
				break;
			case 12:
				selectedVector = null;
				tt =(TextView)menuLayout.getChildAt(12).findViewById(R.id.item_textview);
				items = (TextView)menuLayout.getChildAt(12).findViewById(R.id.selected_items);
				if (!(ileftHeightSelected == 139 && iRightHeightSelected == 201)) {
					tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.btn_selected,0);
					items.setVisibility(View.VISIBLE);
					items.setText(""+ileftHeightSelected+" - "+iRightHeightSelected);
				}
				break;
			case 13:
				selectedVector = buildMenu;
				break;
			case 15:
				selectedVector = tribeMenu;
				break;
			case 16:
				selectedVector = spareTimeOptions;
				break;
			case 17:
				selectedVector = sportsOptions;
				break;
			case 19:
				selectedVector = roleMenu;
				break;
			case 20:
				if(objSaveSearchholder != null && objSaveSearchholder.lookingFor == 2){
					selectedVector = breastSizeMenu; 
				}
				else{
					selectedVector = dicsizeMenu;
				}
				break;
			case 21:
				selectedVector = cutuncutMenu;
				break;
			case 22:
				selectedVector = sexhairstyleMenu;
				break;
			case 23:
				selectedVector = safesexMenu;
				break;
			}
			if (selectedVector != null) {
				try {
					for (CommonParameterHolder c : selectedVector) {
	
						if (c.getbSelected()) {
	
							tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.btn_selected,0);
							menuLayout.requestLayout();
							
						}
					}
					boolean firstItem = true;
					for (CommonParameterHolder c : selectedVector) {
						if (c.getbSelected()) {
							if (items.getVisibility() == View.INVISIBLE) {
								items.setVisibility(View.VISIBLE);
							}
							if (firstItem) {
								firstItem = false;
								items.setText(c.getName());
							}

							else {
								items.append("," + c.getName());
							}
						}
					}
					if (firstItem && items.getVisibility() == View.VISIBLE) {
						items.setVisibility(View.INVISIBLE);
					}
				} catch (Exception rexc) {

				}
			}
		}
	}
	
	/**
	 * Looks menuLayout up again by id, gives the row at the given index the btn_selected mark, and
	 * switches the search to around-me mode.
	 */
	public void setGeolocationAsSelected(int index){
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.search_criterion_selection_menu);
		TextView tt;
		tt =(TextView)menuLayout.getChildAt(index).findViewById(R.id.item_textview);
		tt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.btn_selected,0);
		
		bAroundMeSelected = true;
		
	}

	/**
	 * Each value is a child index of menuLayout in the order prepareMenu adds children.
	 * ebreastsize deliberately shares 20 with edicksize because that one row is relabeled between
	 * the two by gender. When GVConstants.isYouMe() is true, indexes 19 to 23 have no rows.
	 */
	enum EUserSelection {
		eBasicHeader(0), eBasicOptions(1), eLocation(2) , eLocationDevider(3),eRangeSelector(4),

		eTypeOfRelationShip(5), eSpeaks(6),

		eLookHeader(7), eType(8), eEyes(9), eHair(10), eHairStyle(11), eHeight(
				12), eBuild(13), eCenterOfInterestHeader(14), eTribe(15), espares(
				16), eSports(17), eHotCriteriaHeader(18), erole(19), edicksize(
				20), ecutuncut(21), esexhairstyle(22), esafesex(23), ebreastsize(
				20);

		private int value = 0;

		private EUserSelection(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	};

	/**
	 * Posts an empty message with what 400 to correctParamerLoaded. That handler was created with
	 * the activity, so the message runs on that thread's Looper.
	 */
	public void onSuccess(String Context, int code, Object data) {
		correctParamerLoaded.sendEmptyMessage(400);
	}

	public void onFailure(String Context, int code, Object data)
	{}
}
