/*
 * Builds a search screen where the user picks appearance criteria and a location, then opens a
 * results screen with a query string built from those picks. Each criterion row in the main menu
 * either shows a multi-select list in the other half of a ViewSwitcher or, for height, starts a
 * separate activity whose range comes back through onActivityResult. The main menu's row order,
 * the looksMenu labels and the EUserSelection values are kept in step, so a row index doubles as
 * the criterion index. Location state lives in the spinners and text fields of an inflated
 * location panel and in the str*Selected_Id fields, which getLocationDetails copies into the
 * str*Code fields just before launchSearch builds the query.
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

public class SearchByLookActivity extends BaseActivity{

	private CommonParameterHolder[] typeMenu;
	private CommonParameterHolder[] hairMenu;
	private CommonParameterHolder[] eyesMenu;
	private CommonParameterHolder[] height;
	private CommonParameterHolder[] buildMenu;
	private CommonParameterHolder[] hairStyleMenu;
	/**
	 * True while the secondary list half of the ViewSwitcher is on screen; switchParentAndChild
	 * flips it and onKeyDown reads it to decide whether back returns to the main menu.
	 */
	private boolean isChildShown=false;
	private boolean btypeMenuGroup = false;
	private boolean bheightLayout = false;
	private boolean blocationLayout = false;
	/**
	 * Set once the eyes list has been opened; launchSearch only adds eye criteria when this is
	 * true.
	 */
	private boolean bEyesMenu = false;
	private boolean bhairMenu = false;
	private boolean bhairStyleMenu = false;
	private boolean bbuildMenu = false;
	private TextView titleView;
	/**
	 * Criterion last opened; its value is the row position in MainLayout that prepareMainList and
	 * onActivityResult update.
	 */
	private EUserSelection iIndexSelected;
	/**
	 * Matches case 2 in onActivityResult.
	 */
	public static int LocationActivityrequestCode=2;
	/**
	 * Matches case 1 in onActivityResult, which handles the height range returned by
	 * HeightLocationActivity.
	 */
	public int HeightRequestCode = 1;

	public String strCountryCode = null;
	public String strRegionCode = null;
	public String strCityCode = null;
	public String strPostalCode = null;
	public boolean bAroundMeSelected = false;

	/**
	 * Default height range; onActivityResult shows the row as selected only when the returned
	 * range differs from 139 and 201.
	 */
	int ileftHeightSelected= 139;
	int iRightHeightSelected= 201;

	LinearLayout MainLayout = null;
	View iteminMainMenu = null;
	/**
	 * These English labels are replaced by localized strings in onCreate; their order fixes the
	 * row positions used by EUserSelection and by the getChildAt calls.
	 */
	private String[] looksMenu = { "Type","Eyes", "Hair", "Hair style", "Height", "Build" };

	private ValuesHolder mValuesHolder = new ValuesHolder();
	LinearLayout mLayoutCityChoose = null, mLayoutCountryChoose = null , mLayoutRegionChoose = null, mLayoutPostCodeChoose = null;

	private ValuesHolder myValuesHolder = new ValuesHolder();
	/**
	 * Raw vectors holding CountryHolder and RegionHolder objects; CounrtyName and
	 * RegionsForCountry hold their names at the same indexes, so a spinner position maps straight
	 * back to a holder.
	 */
	private Vector CountryList_ID , RegionsList_Holder;
	private String[] CounrtyName = null, RegionsForCountry = null ;
	RegionHolder selectedregion = null;
	CountryHolder selectedCountry = null;
	/**
	 * Ids of the country and region currently chosen in the location panel; the spinner listeners
	 * compare against these to detect a change before overwriting them.
	 */
	private String strCountrySelected_Id = null , strRegionSelected_Id = null;
	private String strCitySelected = null,strpostCodeSelected=null;;
	EditText getcityCode=null ,  getPostCode=null ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requriesHomeButton = true;

		// Only the type list is built with false as the second flag; the other five lists pass
		// true.
		typeMenu = CommonParameterHolder.getCommonHoldersFor(ValuesHolder.getTypes(),false);
		buildMenu = CommonParameterHolder.getCommonHoldersFor(mValuesHolder.getBuild(),true);
		hairStyleMenu = CommonParameterHolder.getCommonHoldersFor(ValuesHolder.getHair2(),true);
		hairMenu = CommonParameterHolder.getCommonHoldersFor(ValuesHolder.getHair1(),true);
		eyesMenu = CommonParameterHolder.getCommonHoldersFor(ValuesHolder.getEyes(),true);
		height = CommonParameterHolder.getCommonHoldersFor(mValuesHolder.getHeight(),true);
		// Labels must be localized before prepareMenu, because each row's tag is its label and
		// populateItemsForMenuSelected matches the clicked tag against looksMenu.
		looksMenu[0] = getResources().getString(R.string.Search_Look_Type);
		looksMenu[1] = getResources().getString(R.string.Search_Look_Eyes);
		looksMenu[2] = getResources().getString(R.string.Search_Look_Hair);
		looksMenu[3] = getResources().getString(R.string.Search_Look_Hairstyle);
		looksMenu[4] = getResources().getString(R.string.Search_Look_Height);
		looksMenu[5] = getResources().getString(R.string.Search_Look_Build);

		setContentView(R.layout.search_criterion_selection_layout);

		titleView = (TextView) findViewById(R.id.search_criterion_selection_title);
		titleView.setText(R.string.look);
		
		// With GPS on, the search starts in around-me mode; populateCurrentDetails later checks
		// the matching radio button from this flag.
		if(HomeScreen.isGPSEnabled)
			bAroundMeSelected = true;

		findViewById(R.id.search_criterion_selection_launch_search).setOnClickListener(onMainMenuItemClick);

		if(RegistrationValues.premiumuser)
			findViewById(R.id.lock1).setVisibility(View.INVISIBLE);

		findViewById(R.id.lock1).setOnClickListener(onMainMenuItemClick);

		ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
		// The footer is added once here; populateItemsForMenuSelected only swaps the adapter on
		// this same list.
		list.addFooterView(getLayoutInflater().inflate(R.layout.search_secondary_list_footer, null));

		Button okButton = (Button) findViewById(R.id.search_criterion_selection_OK);
		okButton.setOnClickListener(onMainMenuItemClick);

		// Must run after setContentView, since it looks up the menu container and inflates the
		// location panel into it.
		prepareMenu();

	}

	private void prepareMenu() {
		MainLayout = (LinearLayout) findViewById(R.id.search_criterion_selection_menu);

		for(String s : looksMenu){
			// One row per label; the label is stored as the tag so the shared click listener can
			// tell rows apart.
			iteminMainMenu = getLayoutInflater().inflate(R.layout.search_by_menu_item, null);	
			iteminMainMenu.setTag(s);
			iteminMainMenu.setOnClickListener(onMainMenuItemClick);
			((TextView) iteminMainMenu.findViewById(R.id.item_textview)).setText( s);
			if(s.equalsIgnoreCase(getResources().getString(R.string.strLocation)))
				((TextView) iteminMainMenu.findViewById(R.id.item_textview)).setTextColor(getResources().getColor(R.color.Syrelor_Orange));
			MainLayout.addView(iteminMainMenu);
		}
		// The location panel is added after the six criterion rows, so rows 0 to 5 keep the
		// positions EUserSelection expects.
		View v = getLayoutInflater().inflate(R.layout.location_new, null);
		HandleLocationActivity(v);
		((LinearLayout) findViewById(R.id.search_criterion_selection_menu)).addView(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back with the list open returns to the main menu and reports the key as not handled;
		// otherwise the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && isChildShown) {
			switchParentAndChild();
			result = false;
		}
		else
			result = super.onKeyDown(keyCode, event);

		return result;
	}

	private void switchParentAndChild() {
		((ViewSwitcher)findViewById(R.id.search_criterion_selection_switcher)).showNext();
		// Leaving the list (it was shown before the flip) refreshes the main-menu row of the
		// criterion just edited so its icon and summary reflect the new picks.
		if(isChildShown) {
			titleView.setText(R.string.look);
			prepareMainList();
		}
		isChildShown=!isChildShown;
	}

	/**
	 * Shared by the menu rows, the search button, the lock icon and the OK button; ids pick the
	 * action, and any other view is treated as a criterion row identified by its tag.
	 */
	private View.OnClickListener onMainMenuItemClick = new View.OnClickListener() {
		public void onClick(View v) {

			if(v.getId() == R.id.lock1){
				if(RegistrationValues.premiumuser){

				}
			}
			else if(v.getId() == R.id.search_criterion_selection_launch_search)
				launchSearch();
			else if(v.getId() == R.id.search_criterion_selection_go_back || v.getId() == R.id.search_criterion_selection_OK){
				// OK first closes an open list; only from the main menu does it finish the
				// activity.
				if(isChildShown)
					switchParentAndChild();
				else
					finish();
			}
			else{
				v.getTag().toString();
				titleView.setText(""+v.getTag() );
				populateItemsForMenuSelected(v.getTag().toString());
			}
		}
	};

	/**
	 * The checks are independent ifs matched against the localized labels. Only height skips the
	 * else branch: for example the eyes tag sets the eyes adapter, then fails the height test,
	 * falls into the else, fails the build test and still calls switchParentAndChild to show the
	 * list.
	 */
	private void populateItemsForMenuSelected(String tag) {

		if(tag.equals(looksMenu[0])){
			btypeMenuGroup = true;
			iIndexSelected = EUserSelection.eType;
			ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
			list.setAdapter(new DoubleClickSearchAdapter(this, typeMenu));
		}

		if(tag.equals(looksMenu[1])){
			bEyesMenu = true;
			iIndexSelected = EUserSelection.eEyes;
			ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
			list.setAdapter(new DoubleClickSearchAdapter(this, eyesMenu));
		}

		if(tag.equals(looksMenu[2])){
			bhairMenu = true;
			iIndexSelected = EUserSelection.eHair;
			ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
			list.setAdapter(new DoubleClickSearchAdapter(this, hairMenu));
		}

		if(tag.equals(looksMenu[3])){
			bhairStyleMenu = true;
			iIndexSelected = EUserSelection.eHairStyle;
			ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
			list.setAdapter(new DoubleClickSearchAdapter(this, hairStyleMenu));
		}

		// Height uses a separate screen instead of the list, passing the current bounds so it can
		// start from them; the result arrives in onActivityResult with HeightRequestCode.
		if(tag.equals(looksMenu[4])){
			bheightLayout = true;
			iIndexSelected = EUserSelection.eHeight;
			Intent intent = new Intent(this, HeightLocationActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("Key_Selected", "Height");
			bundle.putInt("Key_DataReturned_Left", ileftHeightSelected );
			bundle.putInt("Key_DataReturned_Right", iRightHeightSelected);
			intent.putExtras(bundle);
			startActivityForResult(intent, HeightRequestCode);
		}

		else {
			if(tag.equals(looksMenu[5])){
				bbuildMenu = true;
				iIndexSelected = EUserSelection.eBuild;
				ListView list = (ListView) findViewById(R.id.search_criterion_selection_secondary_menu);
				list.setAdapter(new DoubleClickSearchAdapter(this, buildMenu));
			}
			switchParentAndChild();
		}
	}


	/**
	 * Builds an XML fragment wrapped as a data parameter, with every value in a CDATA section, and
	 * passes it as the url extra to the results screen.
	 */
	private void launchSearch() {

		// Refreshes the location code fields from the current spinner and text field state,
		// overwriting any values stored earlier by onActivityResult.
		getLocationDetails();
		
		String urlEncodedData = "&data=<infos><action><![CDATA[search]]></action><info>";

		// Height bounds are always sent, even at the 139 and 201 defaults; for a picked range of
		// 150 to 180 this adds taille_de 150 and taille_a 180.
		urlEncodedData = urlEncodedData+"<taille_de><![CDATA["+ileftHeightSelected+"]]></taille_de>";
		urlEncodedData = urlEncodedData+"<taille_a><![CDATA["+iRightHeightSelected+"]]></taille_a>";

		// Each selected holder adds its own repeated element, so two selected types give two
		// origines elements; each block's try swallows any exception and keeps the text built so
		// far.
		try {
			for(CommonParameterHolder c : typeMenu)
				if(c.getbSelected()){
					urlEncodedData = urlEncodedData+"<origines><![CDATA["+c.getId()+"]]></origines>"; 
				}
		} catch (Exception e) {
		}
		try {
			if(bEyesMenu){
				for(CommonParameterHolder c : eyesMenu)
					if(c.getbSelected()){
						urlEncodedData = urlEncodedData+"<yeux><![CDATA["+c.getId()+"]]></yeux>"; 
					}
			}

		} catch (Exception e) {
		}
		try {
			for(CommonParameterHolder c : hairMenu)
				if(c.getbSelected()){
					urlEncodedData = urlEncodedData+"<cheveux><![CDATA["+c.getId()+"]]></cheveux>"; 
				}
		} catch (Exception e) {
		}

		try {
			for(CommonParameterHolder c : hairStyleMenu)
				if(c.getbSelected()){
					urlEncodedData = urlEncodedData+"<cheveux_nx><![CDATA["+c.getId()+"]]></cheveux_nx>"; 
				}

		} catch (Exception e) {
		}

		try {

			for(CommonParameterHolder c : buildMenu)
				if(c.getbSelected()){
					urlEncodedData = urlEncodedData+"<apparence><![CDATA["+c.getId()+"]]></apparence>"; 
				}

		} catch (Exception e) {
		}

		// Location
		if(bAroundMeSelected){
			urlEncodedData = urlEncodedData+GVUtilities.locationSearchString();
		}
		else{

			if(strCountryCode != null && strCountryCode.length() > 0)
				urlEncodedData = urlEncodedData+"<id_pays><![CDATA["+strCountryCode+"]]></id_pays>"; 
			if(strRegionCode != null && strRegionCode.length() > 0)
				urlEncodedData = urlEncodedData+"<id_region><![CDATA["+strRegionCode+"]]></id_region>"; 

			if(strCityCode != null && strCityCode.length() > 0)
				urlEncodedData = urlEncodedData+"<ville><![CDATA["+strCityCode+"]]></ville>"; 
			if(strPostalCode != null && strPostalCode.length() > 0)
				urlEncodedData = urlEncodedData+"<cp><![CDATA["+strPostalCode+"]]></cp>"; 
		}

		Intent intent=new Intent(this, com.BelviTro.android.SearchResultListActivity.class);
		intent.putExtra("headerText", getResources().getString(R.string.look));
		intent.putExtra("url", urlEncodedData);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results leave all state unchanged.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 2: // Location
				// Manual location codes are only read when around-me is off, so a returned
				// around-me result keeps the previous codes.
				bAroundMeSelected = data.getBooleanExtra("Key_DataReturned_AroundMe", false);
				if(!bAroundMeSelected)
				{
					strCountryCode  = data.getStringExtra("Key_DataReturned_CountryCode");
					strRegionCode = data.getStringExtra("Key_DataReturned_RegionCode");
					strCityCode = data.getStringExtra("Key_DataReturned_CityCode");
					strPostalCode = data.getStringExtra("Key_DataReturned_PostCode");

				}
				break;

			case 1: // Height

				// A missing extra yields -1 for that bound.
				ileftHeightSelected = data.getIntExtra("Key_DataReturned_Left", -1);
				iRightHeightSelected = data.getIntExtra("Key_DataReturned_Right", -1);
				TextView tt  = null;
				TextView items = null;
				// Row 4 is the height row; iIndexSelected is still eHeight here because
				// populateItemsForMenuSelected set it before starting the height screen.
				tt =(TextView) MainLayout.getChildAt(4).findViewById(R.id.item_textview);;
				items = (TextView) MainLayout.getChildAt(iIndexSelected.getValue()).findViewById(R.id.selected_items);;
				// The icon is first reset to the plain arrow, then switched to the selected one
				// only for a non-default range.
				tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_to_link_over, 0);

				if(ileftHeightSelected != 139 || iRightHeightSelected != 201){
					tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_selected, 0);
				}

				items.setVisibility(View.VISIBLE);
				// Shows the range as text, for example 150 - 180, even when it equals the
				// defaults.
				items.setText(ileftHeightSelected + " - " +iRightHeightSelected);

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Rebuilds the row for iIndexSelected after its list closes: reset the arrow icon, mark it
	 * selected if any item is picked, and show the picked names comma-separated.
	 */
	private void prepareMainList() {
		TextView tt  = null;
		TextView items = null;
		tt =(TextView) MainLayout.getChildAt(iIndexSelected.getValue()).findViewById(R.id.item_textview);;
		tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_to_link_over, 0);
		items = (TextView) MainLayout.getChildAt(iIndexSelected.getValue()).findViewById(R.id.selected_items);;
		MainLayout.requestLayout();

		// second part of reload
		CommonParameterHolder[] selectedVector = null;
		switch (iIndexSelected) {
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
			selectedVector = height;
			break;
		case eBuild:
			selectedVector = buildMenu;
			break;
		default:
			break;
		}

		// Returns before touching the summary when no list matches the selection.
		if(selectedVector == null)
			return;

		try {

			// One selected item is enough to switch the icon, so the loop stops at the first one.
			for(CommonParameterHolder c : selectedVector)
				if(c.getbSelected()){
					tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_selected, 0);
					MainLayout.requestLayout();
					break;
				}
			// reload selected values
			boolean firstItem = true;
			// The first selected name replaces the old text with setText and later ones are
			// appended, so stale text from an earlier refresh never survives; picks A and C give
			// A,C.
			for(CommonParameterHolder selectedHolder : selectedVector){
				if(selectedHolder.getbSelected()) {
					if(items.getVisibility() == View.INVISIBLE)
						items.setVisibility(View.VISIBLE);
					if(firstItem) {
						firstItem = false;
						items.setText(selectedHolder.getName());
					} else {
						items.append(","+selectedHolder.getName());
					}
				}
			}
			// firstItem still true means nothing is selected, so a previously visible summary is
			// hidden again; any exception in this block is swallowed.
			if(firstItem && items.getVisibility() == View.VISIBLE)
				items.setVisibility(View.INVISIBLE);

		} catch (Exception e) {
		}
	}

	/**
	 * Each value equals the row position of its criterion in MainLayout and its index in
	 * looksMenu.
	 */
	enum EUserSelection {
		eType(0), eEyes(1), eHair(2),eHairStyle(3), eHeight(4), eBuild(5);
		private int value;

		private EUserSelection(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Shows tv and joins the names of selected holders with commas; unlike prepareMainList it
	 * leaves the previous text and visibility in place when nothing is selected.
	 */
	private void setSelectedItems(TextView tv, CommonParameterHolder[] items) {
		tv.setVisibility(View.VISIBLE);
		boolean firstItem = true;
		for(CommonParameterHolder selectedHolder : items){
			if(selectedHolder.getbSelected()) {
				if(firstItem) {
					firstItem = false;
					tv.setText(selectedHolder.getName());
				} else {
					tv.append(","+selectedHolder.getName());
				}
			}
		}
	}

	/**
	 * Marks the main-menu row at index with the selected icon and switches the search to around-me
	 * mode.
	 */
	public void setGeolocationAsSelected(int index){
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.search_criterion_selection_menu);
		TextView tt =(TextView) menuLayout.getChildAt(index).findViewById(R.id.item_textview);
		tt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_selected, 0);
		bAroundMeSelected = true;
	}
	/**
	 * Wires the location panel: caches its field containers and edit texts, fills the country
	 * spinner, installs the country, region and radio listeners, then restores the current
	 * selection.
	 */
	private void HandleLocationActivity(View v)
	{
		mLayoutCountryChoose = (LinearLayout) v
				.findViewById(R.id.search_by_location_custom_options_Country);
		mLayoutRegionChoose = (LinearLayout) v
				.findViewById(R.id.search_by_location_custom_options_Region);
		mLayoutCityChoose = (LinearLayout) v
				.findViewById(R.id.search_by_location_custom_options_City);
		mLayoutPostCodeChoose = (LinearLayout) v
				.findViewById(R.id.search_by_location_custom_options_PostCode);

		getcityCode = (EditText) v.findViewById(R.id.search_by_location_edit_city);
		getPostCode	= (EditText) v.findViewById(R.id.search_by_location_edit_post_code);
		// Any edit of the city text clears the post code through cityCodeTextChangeWatch.
		getcityCode.addTextChangedListener(cityCodeTextChangeWatch);

		// Country names are copied into a parallel array in list order, so spinner position i is
		// CountryList_ID element i.
		CountryList_ID = mValuesHolder.getCountryDetails();
		CounrtyName = new String[CountryList_ID.size()];

		for (int i = 0; i < CountryList_ID.size(); i++) {
			CountryHolder c = (CountryHolder) CountryList_ID.get(i);
			CounrtyName[i] = c.getCountryName();
		}
		ArrayAdapter<String> adapterCountries;
		adapterCountries = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, CounrtyName);
		adapterCountries
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner) v.findViewById(R.id.search_by_location_select_country))
		.setAdapter(adapterCountries);

		((Spinner) v.findViewById(R.id.search_by_location_select_country))
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Computed before EnabledisableRegion, which overwrites strCountrySelected_Id with
				// the new id; computed afterwards it would always be false.
				final boolean bCountryChanged = !((CountryHolder) CountryList_ID.get(position))
						.getCountryId().equalsIgnoreCase(strCountrySelected_Id);
				EnabledisableRegion(position);
				if (RegionsForCountry != null && RegionsForCountry.length > 0) {
					// Only fill the region spinner when the country has regions

					ArrayAdapter<String> adapterRegion = new ArrayAdapter<String>(
							SearchByLookActivity.this,
							android.R.layout.simple_spinner_item,
							RegionsForCountry);
					adapterRegion
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					((Spinner) v
							.findViewById(R.id.search_by_location_select_region))
							.setAdapter(adapterRegion);
					// Restores the previously chosen region in the freshly filled region spinner
					// by matching ids.
					for (int i = 0; i < RegionsList_Holder.size(); i++)
						if (((RegionHolder) RegionsList_Holder.get(i)).getRegionId().equalsIgnoreCase(strRegionSelected_Id))
							((Spinner) v.findViewById(R.id.search_by_location_select_region)).setSelection(i, false);

					((Spinner) v
							.findViewById(R.id.search_by_location_select_region))
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								public void onItemSelected(AdapterView<?> parent,
										View view, int position, long id) {
									RegionHolder objregion = (RegionHolder) RegionsList_Holder
											.get(position);
									// The change check happens before the stored id is replaced,
									// so re-selecting the same region keeps the city and post
									// code.
									boolean bRegionChanged = !objregion.getRegionId()
											.equalsIgnoreCase(strRegionSelected_Id);
									strRegionSelected_Id = objregion
											.getRegionId();
									if (bRegionChanged)
										clearOnSelectionChange();
								}

								public void onNothingSelected(AdapterView<?> parent) {

								}
							});
				}

				// Clearing runs after the region spinner is refilled, and only when the country
				// actually changed.
				if (bCountryChanged)
					clearOnSelectionChange();
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		((RadioGroup) v.findViewById(R.id.search_by_location_radio_selectors))
		.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Other locations shows the manual fields and turns around-me off through
				// setSearchByCustomLocationVisible.
				if (checkedId == R.id.radio_other_locations) {
					setSearchByCustomLocationVisible(v, true);
				} else {
					// Around me without GPS is refused: the radio group is put back on other
					// locations and a no-GPS alert is shown instead.
					if (!HomeScreen.isGPSEnabled) {
						RadioButton btn = (RadioButton) v
								.findViewById(R.id.radio_other_locations);
						btn.setChecked(true);
						RadioButton btn1 = (RadioButton) v
								.findViewById(R.id.radio_around_me);
						btn1.setChecked(false);
						GVUtilities
						.buildAlertMessageNoGps(SearchByLookActivity.this);
					} else
						setSearchByCustomLocationVisible(v, false);
				}
			}
		});

		// Runs after the radio listener is set, so checking a radio button inside it also updates
		// the manual field visibility and bAroundMeSelected.
		populateCurrentDetails(v);
	}
	
	/**
	 * Copies the panel state into the fields read by launchSearch; city and post code are trimmed,
	 * so text that is only spaces counts as empty there.
	 */
	private void getLocationDetails()
	{
		strCountryCode = strCountrySelected_Id;
		strRegionCode = strRegionSelected_Id;
		strCityCode	= getcityCode.getText().toString().trim();	
		strPostalCode= getPostCode.getText().toString().trim();
	}
	
	/**
	 * Hides the manual location fields with GONE rather than INVISIBLE, and keeps
	 * bAroundMeSelected the opposite of their visibility.
	 */
	private void setSearchByCustomLocationVisible(View v, boolean val) {
		v.findViewById(R.id.search_by_location_custom_options).setVisibility(
				val ? View.VISIBLE : View.GONE);
		bAroundMeSelected = !val;
	}

	/**
	 * Restores the location panel from stored state, falling back to the user's profile location;
	 * any exception is printed and the remaining steps are skipped.
	 */
	private void populateCurrentDetails(View v)
	{
		try
		{
			// Around-me is only restored when GPS is still on; otherwise manual entry is checked.
			if(bAroundMeSelected  && HomeScreen.isGPSEnabled)
				((RadioButton) v.findViewById(R.id.radio_around_me)).setChecked(true);
			else
				((RadioButton) v.findViewById(R.id.radio_other_locations)).setChecked(true);
			
			// no country chosen yet: start from the user's profile location
			if(strCountrySelected_Id == null || strCountrySelected_Id.length() == 0)
			{
				strCountrySelected_Id = UserinfoHolder.getInstance().getCountry();
				strRegionSelected_Id = UserinfoHolder.getInstance().getRegion();
				// Setting the city text fires the city watcher, which clears the post code field.
				getcityCode.setText(content.MyProfile.city);
				
				if(strRegionSelected_Id.equalsIgnoreCase("0")) // a region id of "0" means no region
					strRegionSelected_Id = null;
			}

			// Selects the spinner entry whose id matches and applies that country's field rules
			// through EnabledisableRegion.
			for(int i = 0 ; i < CountryList_ID.size() ; i++)
			{
				CountryHolder c = (CountryHolder) CountryList_ID.get(i);
				if(c.getCountryId().equalsIgnoreCase(strCountrySelected_Id))
				{
					((Spinner) v.findViewById(R.id.search_by_location_select_country)).setSelection(i,false);
					EnabledisableRegion(i);
				}
			}

			// Rebuilds region names for the stored country and selects the stored region, using
			// the same region table lookup as EnabledisableRegion.
			if(strRegionSelected_Id != null && strRegionSelected_Id.length() > 0 && !strRegionSelected_Id.equalsIgnoreCase("0"))
			{
				ValuesHolder myValuesHolder = new ValuesHolder();
				Hashtable allRegions = myValuesHolder.getRegion();
				RegionsList_Holder = (Vector) allRegions.get(strCountrySelected_Id);
				
				if (RegionsList_Holder != null && RegionsList_Holder.size() > 0) {
					RegionsForCountry = new String[RegionsList_Holder.size()];
				}

				for (int i = 0; i < RegionsList_Holder.size(); i++)
				{
					RegionHolder objregion = (RegionHolder) RegionsList_Holder.get(i);
					RegionsForCountry[i] = objregion.getRegionName();
	
					if(objregion.getRegionId().equalsIgnoreCase(strRegionSelected_Id))
					{
						((Spinner) v.findViewById(R.id.search_by_location_select_region)).setSelection(i,false);
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	 /**
	  * Clears only fields currently on screen, so hidden city or post code fields keep their text.
	  */
	 public void clearOnSelectionChange()
	 {
		 if(getcityCode.isShown())
		 {
			 getcityCode.setText("");
		 }
		 if(getPostCode.isShown())
		 {
			 getPostCode.setText("");
		 }
	 }	

	// TextWatcher Interface implementation

	private TextWatcher	cityCodeTextChangeWatch = new TextWatcher()
	{
		public void afterTextChanged(Editable s)
		{

		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		// Fires on every change to the city text, so any city edit empties the post code.
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			getPostCode.setText("");
		}
	};

	/**
	 * Makes the country at spinner position iLocation current, loads its region names when it has
	 * regions, and shows or hides the region, city and post code fields according to the country's
	 * region and city flags.
	 */
	private void EnabledisableRegion(int iLocation)
	{
		selectedCountry = null;
		selectedregion = null;
		// The country list is fetched again and indexed by the same position as the spinner.
		CountryList_ID = mValuesHolder.getCountryDetails();
		CountryHolder c = (CountryHolder) CountryList_ID.get(iLocation);
		selectedCountry = c;

		String strRegion = c.getReginForCountry();
		String 	strCity = c.getCityForCountry();
		String  strCountryId = c.getCountryId();
		strCountrySelected_Id  = "";
		// The new country id is stored here, which is why the country listener reads the old id
		// before calling this method.
		strCountrySelected_Id = strCountryId;

		// country "66" never shows a region field
		if(c.getCountryId().equalsIgnoreCase("66"))
			strRegion = "0";


		// A region flag of 1 loads that country's RegionHolder list from a table keyed by country
		// id and copies the names into RegionsForCountry at matching indexes.
		if(strRegion.equalsIgnoreCase("1"))
		{
			ValuesHolder myValuesHolder = new ValuesHolder();
			Hashtable allRegions = myValuesHolder.getRegion();
			RegionsList_Holder = (Vector) allRegions.get(strCountryId);

			if (RegionsList_Holder.size() > 0)
				RegionsForCountry = new String[RegionsList_Holder.size()];

			for (int i = 0; i < RegionsList_Holder.size(); i++)
			{
				RegionHolder objregion = (RegionHolder) RegionsList_Holder.get(i);
				RegionsForCountry[i] = objregion.getRegionName();
			}
		}

		//displays different fields based on the selection of the country and region
		if(strRegion.equalsIgnoreCase("1") && strCity.equalsIgnoreCase("1")) // region, city and post code
		{
			mLayoutRegionChoose.setVisibility(View.VISIBLE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.VISIBLE);
		}
		else if(strRegion.equalsIgnoreCase("1") && strCity.equalsIgnoreCase("0")) // region and city, no post code
		{
			mLayoutRegionChoose.setVisibility(View.VISIBLE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.GONE);
		}
		else if(strRegion.equalsIgnoreCase("0") && strCity.equalsIgnoreCase("1")) // city and post code, no region
		{
			mLayoutRegionChoose.setVisibility(View.GONE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.VISIBLE);
			// Without a region field, the stored region id becomes empty, so no region is sent in
			// the search.
			strRegionSelected_Id = "";
		}
		else if(strRegion.equalsIgnoreCase("0") && strCity.equalsIgnoreCase("0")) // city only
		{
			mLayoutRegionChoose.setVisibility(View.GONE);
			mLayoutCityChoose.setVisibility(View.VISIBLE);
			mLayoutPostCodeChoose.setVisibility(View.GONE);
			strRegionSelected_Id = "";
		}
	}
}
