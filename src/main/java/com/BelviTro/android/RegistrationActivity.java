/*
 * Drives the first registration screen and the profile-edit screen. It fills the country, region,
 * city, occupation and gender pickers from ValuesHolder, downloads city lists for a postal code on
 * worker threads, and validates the form before copying values into the static RegistrationValues
 * fields. The intent extra "from" picks the mode. "MyAccount" prefills the form from
 * UserinfoHolder and MyProfile and submits through ProfileUpdater, whose onSuccess callbacks chain
 * further steps until successHandler closes the screen; otherwise the login name is checked with
 * the server, a parameter file is parsed and Reg2AboutMe opens. Worker threads report back through
 * the Handler fields, which run on the main thread and share pDialog, cities and cityIds with the
 * listeners.
 */
package com.BelviTro.android;

import DataHolder.CommonResponse;
import DataHolder.CountryHolder;
import DataHolder.RegionHolder;
import DataHolder.ValuesHolder;

import RegistrationHandler.RegistrationValues;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.Utility.GVUtilities;

import content.ConstentMessages;
import content.HTMLConstant;
import content.MyProfile;
import content.UserinfoHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import parsers.CommonParser;

import prilaRex.CallUserInfoDownloader;
import prilaRex.FemaleParameterParseHandler;
import prilaRex.HandleUserProfile;
import prilaRex.ParameterHandler;
import prilaRex.ProfileUpdater;
import prilaRex.WebApisConstant;

public class RegistrationActivity extends RegistrationBaseActivity implements ParserResponseListener

{

	public static int PSEUDO_CHECK_CODE = 10;
	/**
	 * The page specific activities of the registration flow hold their
	 * activity object in these vectors.
	 */

	public static Vector<Activity> activityHolder = new Vector<Activity>();
	public static Vector<Activity> activityHolderAfterReg = new Vector<Activity>();

	String readHTML = "";
	/**
	 * Raw resource opened in onCreate, chosen by locale, and kept open until onDestroy closes it.
	 */
	InputStream inputStream = null;
	RelativeLayout html;
	/**
	 * RegionHolder list for the selected country. The validators index it directly with the region
	 * spinner position to get the submitted region id.
	 */
	Vector region;
	/**
	 * Set on every country selection: true means the city comes from a downloaded list in the city
	 * spinner, false means the free-text city field is used.
	 */
	boolean cityhas;
	/**
	 * Set on every country selection and decides whether the region label, spinner and separator
	 * are shown.
	 */
	boolean regionhas;
	/**
	 * Set by handleForMyAccount so that the next country selection keeps the prefilled postal code
	 * instead of clearing it; the country listener resets it after that one use.
	 */
	boolean load = false;
	Button yearbtn;

	/**
	 * Gender spinner position saved at submit; callUiThread reads it on a worker thread to choose
	 * the parameter parser.
	 */
	int selectedGender = 0;
	/**
	 * Assigned on the pseudo-check worker thread before parsing starts, then read by pseudoHandle
	 * on the main thread.
	 */
	private CommonResponse pseudoCheckResp = null;

	Button monthbtn;

	Button datebtn;

	DatePickerDialog dialog;


	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (inputStream != null)
				inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back closes the terms overlay first, then the help overlay, and each of these consumes the
	 * key. With neither overlay visible it finishes the activity and still returns false, so
	 * default handling runs too. Visibility values 0 and 4 are View.VISIBLE and View.INVISIBLE.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			RelativeLayout temsofUse = (RelativeLayout) findViewById(R.id.temsofUse);
			if (temsofUse.getVisibility() == 0) {
				temsofUse.setVisibility(4);
				return true;
			}
			if (html.getVisibility() == 0) {
				html.setVisibility(4);
				return true;
			}
			finish();
		}
		return false;
	}

	/**
	 * Both base-class callbacks are empty; this screen reports results through onSuccess,
	 * onFailure and its Handler fields instead.
	 */
	@Override
	void registrationFailure(Message msg) {
	}

	@Override
	void registrationSuccess(Message msg) {
	}

	/**
	 * Must run before setContentView, which is why onCreate calls it right after super.onCreate.
	 */
	public void setNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * One progress dialog shared by every network step. Each handler dismisses whichever instance
	 * is current, and some set it to null afterwards.
	 */
	ProgressDialog pDialog;
	/**
	 * Holds the thread of the latest profile-edit step; successHandler clears it.
	 */
	Thread registrationThread = null;
	/**
	 * cities and cityIds are parallel vectors. A city spinner position picks a name here and, at
	 * submit, the id at the same index in cityIds.
	 */
	Vector<String> cities = new Vector<String>();
	Vector<String> cityIds = new Vector<String>();

	/**
	 * Country id and postal code the current city list was loaded for. They are recorded only when
	 * a download returned at least one city, and the touch listener compares against them to skip
	 * a repeat download.
	 */
	String cityDownloadedForCountry = "";
	String cityDownloadedForZIPCode = "";

	// Loads the cities for the entered postal code when the city spinner is touched
	private View.OnTouchListener newOnclikListener = new View.OnTouchListener() {

		// Handles only the finger lifting on the city spinner. Returning true consumes the touch,
		// so the dropdown does not open while a new list loads; returning false lets the spinner
		// open normally.
		public boolean onTouch(View arg0, MotionEvent event) {
			Spinner mycityTextSpinner = ((Spinner) findViewById(R.id.mycityTextSpinner));
			if (arg0 == mycityTextSpinner && event.getAction() == MotionEvent.ACTION_UP) {
				String pin = ((EditText) findViewById(R.id.postalcodeText))
						.getText().toString();
				// getCoutryID maps the country spinner position to its id. An empty id or an empty
				// postal code stops the download with an alert.
				String CoutryID = new ValuesHolder()
						.getCoutryID(((Spinner) findViewById(R.id.myresidenceSpin))
								.getSelectedItemPosition());

				if (pin.length() <= 0 || CoutryID.length() <= 0) {
					GVUtilities.alertDialogSingleButton(RegistrationActivity.this, R.string.EMPTY_ZIPCODE_ALERT);
					return true;
				}

				// && binds tighter than ||, so a download starts whenever the postal code differs
				// from the last successful one, or when the country uses city lists and differs
				// from the last successful country.
				if (cityhas
						&& !cityDownloadedForCountry.equalsIgnoreCase(CoutryID)
						|| !cityDownloadedForZIPCode.equalsIgnoreCase(pin)) {

					pDialog = new ProgressDialog(RegistrationActivity.this);

					pDialog.show();
					PinHandler pinHandler = new PinHandler(pin, CoutryID, RegistrationActivity.this);
					Thread pinThread = new Thread(pinHandler);
					pinThread.start();

					((EditText) findViewById(R.id.postalcodeText)).clearFocus();

					return true;
				}
			}

			return false;
		}
	};
	
	private View.OnKeyListener loadCities = new View.OnKeyListener() {

		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Enter and back both trigger a city download, so leaving the postal code field with
			// the back key still loads cities.
			boolean enterKeyPressed = keyCode == KeyEvent.KEYCODE_ENTER
							&& event.getAction() == KeyEvent.ACTION_UP;
			
			boolean backPressed = (keyCode == KeyEvent.KEYCODE_BACK);
			
			if(enterKeyPressed || backPressed) {							
				String pin = ((EditText) findViewById(R.id.postalcodeText)).getText().toString();
				String CoutryID = new ValuesHolder().getCoutryID(((Spinner) findViewById(R.id.myresidenceSpin)).getSelectedItemPosition());
				
				// With no postal code or no country id it returns false silently, unlike the touch
				// listener, which alerts.
				if (pin.length() <= 0 || CoutryID.length() <= 0) {
					return false;
				}								

				if(enterKeyPressed) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
                      ((EditText) findViewById(R.id.postalcodeText)).getWindowToken(),0);
				}
				
				// This path downloads every time for a city-list country and does not compare with
				// the last loaded postal code.
				if(cityhas) {
					pDialog = new ProgressDialog(RegistrationActivity.this);
					pDialog.show();
					PinHandler pinHandler = new PinHandler(pin, CoutryID, RegistrationActivity.this);
					Thread pinThread = new Thread(pinHandler);
					pinThread.start();				    

					((EditText) findViewById(R.id.postalcodeText)).clearFocus();						
				}
				
				// Enter returns true to consume the key; back returns false so the keyboard or
				// activity still receives it.
				return backPressed==false;													
			}

			return false;
		}
	};
	
	/**
	 * Thread to load the cities for the provided pin from the XML response
	 */
	class PinHandler implements Runnable {
		String Pin = "";
		String CountryId = "";
		String citiName = ""; 
		RegistrationActivity parentActivity;

		/**
		 * Construction happens on the main thread, so the shared lists are already empty while the
		 * worker runs. Until results arrive, the validators see an empty city list and reject the
		 * submit.
		 */
		public PinHandler(String Pin, String CountryId, RegistrationActivity parent) {
			this.Pin = Pin;
			this.CountryId = CountryId;
			this.parentActivity = parent;
			cities.removeAllElements();
			cityIds.removeAllElements();
		}

		public void run() {
			String LoginUrl = WebApisConstant.getPinValue(RegistrationActivity.this, Pin, CountryId);
			LoginUrl = WebApisConstant.escapedLoginURL(LoginUrl);
			// Results collect in local vectors on the worker thread and are copied into the shared
			// fields only on the main thread.
			final Vector<String> foundCities = new Vector<String>();
			final Vector<String> foundIds = new Vector<String>();
			try {
				URL url = new URL(LoginUrl);
				URLConnection connection = url.openConnection();
				connection.connect();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				xr.setContentHandler(new DefaultHandler() {

					// Name of the element whose text is being read. It is cleared at each end tag,
					// so text between elements is not collected.
					String tag = "";

					public void startDocument() throws SAXException {
						super.startDocument();
					}

					public void startElement(String uri, String localName, String qName, Attributes attributes)
							throws SAXException {
						super.startElement(uri, localName, qName, attributes);
						tag = localName;
					}

					public void endElement(String uri, String localName, String qName)
							throws SAXException {
						super.endElement(uri, localName, qName);
						tag = "";
					}

					// Text inside each nom element is added as a city name and text inside each
					// code_insee element as an id, both in document order, so the two vectors line
					// up by index.
					public void characters(char[] ch, int start, int length)
							throws SAXException {
						super.characters(ch, start, length);
						String data = new String(ch, start, length);
						if (tag.equals("nom")) {
							foundCities.addElement(data);
						} else if(tag.equals("code_insee")) {
							foundIds.addElement(data);
						}
					}

					// The copy is posted to loadPinValue before the message is sent to the same
					// Handler, and its queue runs them in that order, so handleMessage builds the
					// adapter from the new lists. The first city name travels as msg.obj, but
					// handleMessage does not read it.
					public void endDocument() throws SAXException {
						super.endDocument();
						
						String citiName = foundCities.size() > 0 ? foundCities.elementAt(0) : "";
						loadPinValue.post(new Runnable() {
							public void run() {
								cities.removeAllElements();
								cities.addAll(foundCities);
								cityIds.removeAllElements();
								cityIds.addAll(foundIds);
							}
						});
						loadPinValue.sendMessage(loadPinValue.obtainMessage(0, citiName));
					}
				});

				xr.parse(new InputSource(url.openStream()));

			} catch (Exception e) {
				loadPinValue.sendMessage(loadPinValue.obtainMessage(0, ""));
			}

		}

	}

	/**
	 * Communicate with the UI thread to prepare the dataset for the city field
	 * 
	 */
	@SuppressWarnings("unchecked")
	public Handler loadPinValue = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {

			// Runs on the main thread after every download attempt. It shows the city spinner in
			// place of the free-text field and rebuilds the adapter over the shared cities vector.
			Spinner citySpinner = ((Spinner) findViewById(R.id.mycityTextSpinner));
			citySpinner.setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.mycityText)).setVisibility(4);

			ArrayAdapter<String> citysDataAdapter = new ArrayAdapter<String>(RegistrationActivity.this,
					android.R.layout.simple_spinner_item, cities);
			citysDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			citySpinner.setAdapter(citysDataAdapter);

			// pDialog may be null here, for instance when handleForMyAccount starts a download
			// without creating a dialog, so the dismiss is guarded.
			try {
				pDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only a non-empty result records the postal code and country, so after an empty
			// result the next spinner touch tries again.
			if (cities.size() == 0) {
				GVUtilities.alertDialogSingleButton(RegistrationActivity.this, R.string.INVALID_ZIPCODEENTRY);
			} else {
				cityDownloadedForZIPCode = ((EditText) findViewById(R.id.postalcodeText)).getText().toString();
				cityDownloadedForCountry = new ValuesHolder().getCoutryID(((Spinner) findViewById(R.id.myresidenceSpin)).getSelectedItemPosition());
			}
		}
	};

	/**
	 * Sets up the fields of step 1 in the registration flow.
	 * */
	private void DesignScreen() {

		EditText login = (EditText) findViewById(R.id.myLoginText);
		EditText password = (EditText) findViewById(R.id.passwordText);
		EditText email = (EditText) findViewById(R.id.emailText);

		Spinner iam = (Spinner) findViewById(R.id.iamSpin);
		Spinner countryList = (Spinner) findViewById(R.id.myresidenceSpin);

		EditText postalCode = (EditText) findViewById(R.id.postalcodeText);
		// Cities load when the postal code is confirmed with enter or back, and again when the
		// city spinner is touched.
		postalCode.setOnKeyListener(loadCities);

		Spinner mycityTextSpinner = (Spinner) findViewById(R.id.mycityTextSpinner);
		mycityTextSpinner.setOnTouchListener(newOnclikListener);	
		
		ToggleButton termofUSe = (ToggleButton) findViewById(R.id.termofUseCheck);
		// The two toggles only swap their checkbox image here; their checked state is read at
		// submit.
		termofUSe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						ToggleButton termofUSe = (ToggleButton) findViewById(R.id.termofUseCheck);
						if (isChecked) {
							termofUSe.setBackgroundResource(R.drawable.checkbox_on);
						} else {
							termofUSe.setBackgroundResource(R.drawable.checkbox_off);

						}

					}
				});

		ToggleButton previ = (ToggleButton) findViewById(R.id.previlegesCheck);
		previ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				ToggleButton termofUSe = (ToggleButton) findViewById(R.id.previlegesCheck);
				if (isChecked) {
					termofUSe.setBackgroundResource(R.drawable.checkbox_on);

				} else {
					termofUSe.setBackgroundResource(R.drawable.checkbox_off);

				}
			}
		});

		countryList = (Spinner) findViewById(R.id.myresidenceSpin);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, new ValuesHolder().getCountryList());
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countryList.setAdapter(dataAdapter);

		// Each country change empties the city list and shows the free-text city field. It then
		// uses the ValuesHolder flags to decide which city and region widgets stay visible.
		countryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				try {
					
					cities.removeAllElements();
					// load is true only for the first selection after handleForMyAccount, which
					// keeps the prefilled postal code; every later change clears it.
					if (!load)
						((EditText) findViewById(R.id.postalcodeText)).setText(""); 
					load = false;
					
					((Spinner) findViewById(R.id.mycityTextSpinner)).setVisibility(View.INVISIBLE);
					((EditText) findViewById(R.id.mycityText)).setVisibility(View.VISIBLE);
					
					ArrayAdapter<String> cityDataAdapter = new ArrayAdapter<String>(RegistrationActivity.this,
							android.R.layout.simple_spinner_item, cities);
					cityDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					((Spinner) findViewById(R.id.mycityTextSpinner)).setAdapter(cityDataAdapter);
					
					// The flag vectors are indexed one behind the spinner, so position 1 reads
					// element 0. Position 0, which the validators treat as no country, reads index
					// -1, which throws, and the catch below skips the rest of this listener.
					cityhas = ((Boolean) ValuesHolder.cityhas.elementAt(pos - 1)).booleanValue();
					regionhas = ((Boolean) ValuesHolder.regiohas.elementAt(pos - 1)).booleanValue();

					Vector countrylist = new ValuesHolder().getCountryDetails();
					// The country details vector, unlike the flag vectors, is indexed by the
					// spinner position itself.
					CountryHolder c1 = (CountryHolder) countrylist.elementAt(pos);
					
					// A country whose id is "66" never shows the region picker, whatever its
					// regiohas flag says.
					if(c1.getCountryId().equalsIgnoreCase("66")){
						regionhas = false;
					}

					if(cityhas) {
						((Spinner) findViewById(R.id.mycityTextSpinner)).setVisibility(View.VISIBLE);
                        ((EditText) findViewById(R.id.mycityText)).setVisibility(View.GONE);
					} else {
						((Spinner) findViewById(R.id.mycityTextSpinner)).setVisibility(View.GONE);
						((EditText) findViewById(R.id.mycityText)).setVisibility(View.VISIBLE);
						((EditText) findViewById(R.id.mycityText)).setText("");
					}

					if (regionhas) {
						((TextView) findViewById(R.id.myregion)).setVisibility(View.VISIBLE);
						((Spinner) findViewById(R.id.myregionSpinner)).setVisibility(View.VISIBLE);						
						((ImageView) findViewById(R.id.sp10)).setVisibility(View.VISIBLE);

						Vector country = new ValuesHolder().getCountryDetails();
						CountryHolder c = (CountryHolder) country.elementAt(pos);
						Hashtable regionDetails = new ValuesHolder().getRegion();
						// Kept in a field because the validators later read the region id from it
						// by spinner position.
						region = (Vector) regionDetails.get(c.getCountryId());

						Spinner myCity = ((Spinner) findViewById(R.id.myregionSpinner));

						ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RegistrationActivity.this, android.R.layout.simple_spinner_item, new ValuesHolder().getCityNames(region));

						dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						myCity.setAdapter(dataAdapter);

						// In profile-edit mode the user's stored region is preselected in the
						// region spinner.
						Intent i = getIntent();
						String from = i.getExtras().getString("from");
						if (from != null) {
							if (from.equals("MyAccount")) {
								int reg = ValuesHolder.getRegionById(UserinfoHolder.getInstance().getCountry(), UserinfoHolder.getInstance().getRegion());
								myCity.setSelection(reg);
							}
						}

					} else {
						((TextView) findViewById(R.id.myregion)).setVisibility(View.GONE);
						((Spinner) findViewById(R.id.myregionSpinner)).setVisibility(View.GONE);
						((ImageView) findViewById(R.id.sp10)).setVisibility(View.GONE);
					}
					
				} catch (Exception e) {
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});

		try {
			datebtn = (Button) findViewById(R.id.dobDateSpin);
			monthbtn = (Button) findViewById(R.id.dobMonthSpin);
			yearbtn = (Button) findViewById(R.id.dobYearSpin);

			// All three date buttons open the same picker.
			datebtn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					selectYouDOB();

				}
			});
			monthbtn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					selectYouDOB();
				}
			});
			yearbtn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					selectYouDOB();
				}
			});

			// Position 0 of the gender array counts as no choice in Validators.
			Spinner iamA = (Spinner) findViewById(R.id.iamSpin);
			String[] gender = getResources().getStringArray(R.array.gender);
			ArrayAdapter<String> dataAdapterI = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, gender);
			dataAdapterI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			iamA.setAdapter(dataAdapterI);

			Spinner myoccupationList = (Spinner) findViewById(R.id.myoccupationSpin);
			ArrayAdapter<String> dataAdapterO = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item,
					new ValuesHolder().getOccupationList(new ValuesHolder().getOccupation()));
			dataAdapterO.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			myoccupationList.setAdapter(dataAdapterO);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Seeds the picker from the buttons. A button still showing its placeholder ("dd", "mm" or
	 * "yyyy") falls back to today, with the year moved 16 years back. The month button holds 1 to
	 * 12 while DatePickerDialog expects 0 to 11, so a button showing "3" opens the picker at month
	 * 2.
	 */
	private void selectYouDOB() {
		Calendar callender = Calendar.getInstance();
		int day;
		if (datebtn.getText().toString().contains("dd"))
			day = callender.get(Calendar.DAY_OF_MONTH);
		else
			day = Integer.parseInt(datebtn.getText().toString().trim());
		final int month;
		if (monthbtn.getText().toString().contains("mm"))
			month = callender.get(Calendar.MONTH);
		else
			month = Integer.parseInt(monthbtn.getText().toString().trim()) - 1;
		final int year;
		if (yearbtn.getText().toString().contains("yyyy"))
			year = callender.get(Calendar.YEAR) - 16;
		else
			year = Integer.parseInt(yearbtn.getText().toString().trim());

		DatePickerDialog.OnDateSetListener dateSetListener = 
			new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				try {
					Calendar c = Calendar.getInstance();
					// Only the years are compared. With a difference of 15 the picker reopens,
					// with the buttons unchanged, and a toast is shown; with 16 or more the date
					// is accepted.
					if (c.get(Calendar.YEAR) - year < 16) {
						selectYouDOB();
						Toast.makeText(RegistrationActivity.this,
								"You should be over 16", 30)
								.show();
					} else {
						// Accepted values are written with trailing spaces, which the submit code
						// trims away.
						datebtn.setText(dayOfMonth + "    ");
						monthbtn.setText((monthOfYear + 1) + "    ");
						yearbtn.setText(year + "  ");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// A year before 1900 opens the picker at the current year minus 99 instead, keeping the
		// requested month and day.
		if (year < 1900) {
			int year2 = Calendar.getInstance().get(Calendar.YEAR) - 99;
			dialog = new DatePickerDialog(RegistrationActivity.this, dateSetListener, year2, month, day);
		} else {
			dialog = new DatePickerDialog(RegistrationActivity.this, dateSetListener, year, month, day);
		}

		dialog.show();

	}

	/**
	 * Turns the registration form into a profile editor. It relabels fields, hides the login name,
	 * gender and terms widgets, and fills the form from UserinfoHolder and MyProfile. It relies on
	 * DesignScreen having attached the listeners and adapters first, which onCreate ensures.
	 */
	protected void handleForMyAccount() {

		((TextView) findViewById(R.id.myLogin)).setText(R.string.REGISTRATION_MOD_OP);
		((TextView) findViewById(R.id.myPassword)).setText(R.string.REGISTRATION_MOD_NPassword);
		((TextView) findViewById(R.id.registrationTop)).setText(R.string.REGISTRATION_MODREG);
		((EditText) findViewById(R.id.myOldPassword)).setVisibility(View.VISIBLE);
		((EditText) findViewById(R.id.myLoginText)).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.termofUse1)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.termofUse2)).setVisibility(View.GONE);
		((ToggleButton) findViewById(R.id.termofUseCheck)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.iam)).setVisibility(View.GONE);
		((Spinner) findViewById(R.id.iamSpin)).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.sp7)).setVisibility(View.GONE);
		((Button) findViewById(R.id.cancelButton)).setText(R.string.CANCEL);
		((Button) findViewById(R.id.cancelButton)).setVisibility(View.VISIBLE);
		((ImageButton) findViewById(R.id.gayvoxhelp)).setVisibility(View.VISIBLE);

		((Button) findViewById(R.id.nextButton)).setText(R.string.REGISTRATION_VALI);

		((EditText) findViewById(R.id.emailText)).setText(UserinfoHolder.getInstance().getEmail());
		load = true;
		// split("-") yields the year, month and day at indexes 0, 1 and 2. A day that parses to
		// zero or less restores the placeholders, and a malformed string leaves the buttons
		// unchanged.
		String dob = UserinfoHolder.getInstance().getDob(); // yyyy-mm-dd
		datebtn = (Button) findViewById(R.id.dobDateSpin);
		monthbtn = (Button) findViewById(R.id.dobMonthSpin);
		yearbtn = (Button) findViewById(R.id.dobYearSpin);
		try {
			if (Integer.parseInt(dob.split("-")[2]) > 0) {
				datebtn.setText(dob.split("-")[2]);
				yearbtn.setText(dob.split("-")[0]);
				monthbtn.setText(dob.split("-")[1]);
			} else {
				datebtn.setText("dd");
				yearbtn.setText("yyyy");
				monthbtn.setText("mm");
			}
		} catch (Exception e) {
			
		}

		// Setting My Profile
		((EditText) findViewById(R.id.mycityText)).setText(MyProfile.city);
		((Spinner) findViewById(R.id.myresidenceSpin)).setSelection(ValuesHolder.getcountryIndexbyID(UserinfoHolder
				.getInstance().getCountry()));
		((Spinner) findViewById(R.id.myoccupationSpin)).setSelection(ValuesHolder.getOccupationById(UserinfoHolder
				.getInstance().getOccupation()));
		((EditText) findViewById(R.id.postalcodeText)).setText(MyProfile.pincode);
		// The city flag is read with the same one-behind index the country listener uses.
		if ((Boolean) ValuesHolder.cityhas.elementAt(((Spinner) findViewById(R.id.myresidenceSpin))
				.getSelectedItemPosition() - 1)) {
			((Spinner)findViewById(R.id.myregionSpinner)).setVisibility(View.VISIBLE);
			// The download starts without a progress dialog; loadPinValue tolerates the missing
			// dialog.
			PinHandler pinHandler = new PinHandler(MyProfile.pincode, new ValuesHolder()
					.getCoutryID(((Spinner) findViewById(R.id.myresidenceSpin))
							.getSelectedItemPosition()), this);
			Thread pinThread = new Thread(pinHandler);
			pinThread.start();

		} else {
			((EditText) findViewById(R.id.mycityText)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.mycityText)).setText(MyProfile.city);
		}
		// An opt-in of "1" checks the privileges toggle; any other value unchecks it.
		if (UserinfoHolder.getInstance().getOptin().equals("1"))
			((ToggleButton) findViewById(R.id.previlegesCheck)).setChecked(true);
		else
			((ToggleButton) findViewById(R.id.previlegesCheck)).setChecked(false);

	}

	/**
	 * True when there is an active network that is connected or still connecting. No active
	 * network gives false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}


	/**
	 * Order matters here: the title feature is requested before setContentView, and DesignScreen
	 * attaches adapters and listeners before handleForMyAccount selects items.
	 * RegistrationValues.clearcache() runs before any value from this screen is copied in.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setNoTitle();
		RegistrationValues.clearcache();
		// This screen is added to both static activity lists.
		activityHolder.add(this);
		requriesHomeButton = false;
		HomeScreen.activityHolder.addElement(this);
		setContentView(R.layout.registration1);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Button cancelButton = (Button) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();

			}
		});
		DesignScreen();
		NextButton();

		ImageButton back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				RelativeLayout temsofUse = (RelativeLayout) findViewById(R.id.temsofUse);
				temsofUse.setVisibility(4);

			}
		});

		TextView termofuse = (TextView) findViewById(R.id.termofUse2);
		termofuse.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				startActivity(new Intent(RegistrationActivity.this, TermsOfUse.class));
			}
		});

		html = (RelativeLayout) findViewById(R.id.SyreLorHTMLhelp);

		final ImageButton helpbttn = (ImageButton) findViewById(R.id.gayvoxhelp);
		helpbttn.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE) {
					v.setBackgroundResource(R.drawable.selectedbtn_info);
				} else
					v.setBackgroundResource(R.drawable.btn_info);
				return false;
			}
		});

		helpbttn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(helpbttn.getWindowToken(), 0);

				if (html.getVisibility() == View.INVISIBLE) {
					html.setVisibility(View.VISIBLE);
					
					TextView mesg = (TextView)findViewById(R.id.mesg);
					mesg.setText(getResources().getString(R.string.HELP_TEXT));
					Button close = (Button) findViewById(R.id.close);
					close.setOnTouchListener(new View.OnTouchListener() {
						
						public boolean onTouch(View v, MotionEvent event) {

							if (event.getAction() == MotionEvent.ACTION_DOWN
									|| event.getAction() == MotionEvent.ACTION_MOVE)
								v.setBackgroundResource(R.drawable.buttondeselect);
							else
								v.setBackgroundResource(R.drawable.buttonselect);
							return false;
						}
					});
					close.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							html.setVisibility(View.INVISIBLE);

						}
					});
				}
			}
		});


		try {

			// Extras can be absent. Only a "from" value of "MyAccount" switches the screen to
			// profile-edit mode.
			Intent i = getIntent();
			String from = null;
			Bundle extras = i.getExtras();
			if(extras != null) {
				from = extras.getString("from");
			}
			if (from != null) {
				if (from.equals("MyAccount"))
					handleForMyAccount();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		
		// French locales open the terms text and all other locales open the help text. The stream
		// stays open until onDestroy.
		if(Locale.getDefault().getLanguage().equals("fr"))
		{
			inputStream = getResources().openRawResource(R.raw.terms_fr);
		}
		else
		{
			inputStream = getResources().openRawResource(R.raw.help_en);
	
		}
		
		
	}

	/**
	 * Submitting requires a connection. The "from" extra then chooses between the profile update
	 * and a new registration.
	 */
	public void NextButton() {
		Button nextButton = (Button) findViewById(R.id.nextButton);
		nextButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (isOnline()) {
					try {
						Intent i = getIntent();
						String from = i.getExtras().getString("from");
						if (from != null && from.equals("MyAccount")) {
							ValidatorsforMyAccount();
						} else {

							Validators();

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					GVUtilities.alertDialogSingleButton(RegistrationActivity.this, R.string.INTERNET_ALERT);
				}
			}

		});
		nextButton.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE)
					v.setBackgroundResource(R.drawable.buttondeselect);
				else
					v.setBackgroundResource(R.drawable.buttonselect);
				return false;
			}
		});
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure with one alert. Unlike
	 * Validators, it skips the login name, gender and terms, and it checks passwords only when the
	 * old-password field is filled.
	 */
	private void ValidatorsforMyAccount() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		// Email Validation
		EditText OldPassword = (EditText) findViewById(R.id.myOldPassword);
		EditText Password = (EditText) findViewById(R.id.passwordText);

		EditText email = (EditText) findViewById(R.id.emailText);

		Spinner countrySpinner = (Spinner) findViewById(R.id.myresidenceSpin);
		Spinner citySpinner = ((Spinner) findViewById(R.id.mycityTextSpinner));
		
		Spinner regionSpinner = (Spinner) findViewById(R.id.myregionSpinner);

		Spinner occupation = (Spinner) findViewById(R.id.myoccupationSpin);

		EditText postalCode = (EditText) findViewById(R.id.postalcodeText);

		ToggleButton termofUSe = (ToggleButton) findViewById(R.id.termofUseCheck);

		ToggleButton previ = (ToggleButton) findViewById(R.id.previlegesCheck);		

		if (email.getText().toString().length() == 0) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_EMAILEMPTY);

		} else if (!isEmailValid(email.getText().toString())) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_EMAILNOTVALID);
		}
		// DOB
		else if (datebtn.getText().toString().contains("dd")) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_BIRTHDATEMAND);
		}
		// country
		else if (countrySpinner.getSelectedItemPosition() == 0) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_COUNTRYFIELDMAND);
		} else if (regionSpinner.getVisibility() == View.VISIBLE && regionSpinner.getSelectedItemPosition() == 0) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_REGIONMAND);
		}
		// postPin Code
		else if (postalCode.getText().toString().equals("")) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_NOPOSTCODE);
		} 
		else if (citySpinner.getVisibility()==View.VISIBLE &&  cities.size() == 0) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_CITYMAND);
		} 
		else if ((((EditText) findViewById(R.id.mycityText)).getVisibility() == View.VISIBLE) && (((EditText) findViewById(R.id.mycityText)).getText().toString().length() == 0)) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_CITYMAND);
		} else if (occupation.getSelectedItemPosition() == 0) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_OCCUPATIONMAND);
		} else {

			try {

				// change the old password here...
				if (!OldPassword.getText().toString().equals("")) {
					if (!OldPassword.getText().toString().equals(ConstentMessages.MyPassword)) {
						GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_WRONGPASSWORD);
						return;
					}
					if (Password.getText().toString().length() == 0) {
						GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_NOPASSWORD);
						return;
					} else {
						if (Password.getText().toString() != null) {
							if (Password.getText().toString().length() > 0) {
						
								ConstentMessages.MyPassword = Password.getText().toString();

							
								RegistrationValues.password = ConstentMessages.MyPassword;

								try {
									// update the stored auto login credentials
									AutoLoginSupport autLogin = new AutoLoginSupport(
											RegistrationActivity.this);
									autLogin.storeLogin(
											ConstentMessages.LoginName,
											ConstentMessages.SSID,
											ConstentMessages.My_Id,
											ConstentMessages.MyPassword);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}

						}
						
						
					}

				}

				RegistrationValues.clearcache();

				// set values here

				RegistrationValues.email = email.getText().toString();

				RegistrationValues.countrycode = new ValuesHolder().getCoutryID(countrySpinner.getSelectedItemPosition());

				RegistrationValues.postalcode = postalCode.getText().toString();

				// Region and city follow the visibility set by the country listener, so only the
				// fields actually shown are copied. The region spinner position indexes region,
				// and the city spinner position indexes cityIds.
				if (regionSpinner.getVisibility() == View.VISIBLE) {
					RegistrationValues.region = ((RegionHolder) region.elementAt(regionSpinner.getSelectedItemPosition())).getRegionId();
				}
				
				if (citySpinner.getVisibility() == View.VISIBLE) {
					RegistrationValues.mycityid = cityIds.elementAt(citySpinner.getSelectedItemPosition());
				} else {
					RegistrationValues.myCityFreeText = ((EditText) findViewById(R.id.mycityText)).getText().toString();
				}

				RegistrationValues.myoccupation = new ValuesHolder().getOccupationId(occupation.getSelectedItemPosition());

				// The date is rebuilt as year-month-day from the trimmed button texts without zero
				// padding, so buttons showing day 5, month 3 and year Y give "Y-3-5".
				RegistrationValues.dob = yearbtn.getText().toString().trim()+ "-"+ monthbtn.getText().toString().trim()+ "-"+ datebtn.getText().toString().trim();

				RegistrationValues.optin = previ.isChecked() ? "1" : "0";

				// From here, onSuccess chains further steps by Info name. The dialog stays up
				// until successHandler or failureHandler dismisses it.
				pDialog = new ProgressDialog(RegistrationActivity.this);
				pDialog.show();

				ProfileUpdater upd = new ProfileUpdater(this);
				registrationThread = new Thread(upd);
				registrationThread.start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Checks fields in the order the alerts appear: a login name of at least 5 characters, then a
	 * password of 6 to 15 characters (5 fails, 15 passes, 16 fails), email, gender, birth date,
	 * country, region when shown, postal code, city, occupation and accepted terms. The first
	 * failing check shows its alert and nothing is stored.
	 */
	private void Validators() {

		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		// Email Validation

		EditText loginName = (EditText) findViewById(R.id.myLoginText);

		EditText Password = (EditText) findViewById(R.id.passwordText);

		EditText email = (EditText) findViewById(R.id.emailText);

		Spinner iam = (Spinner) findViewById(R.id.iamSpin);

		Spinner countrySpinner = (Spinner) findViewById(R.id.myresidenceSpin);
		
		Spinner citySpinner = ((Spinner) findViewById(R.id.mycityTextSpinner));

		Spinner regionSpinner = (Spinner) findViewById(R.id.myregionSpinner);

		Spinner occupation = (Spinner) findViewById(R.id.myoccupationSpin);

		EditText postalCode = (EditText) findViewById(R.id.postalcodeText);

		ToggleButton termofUSe = (ToggleButton) findViewById(R.id.termofUseCheck);
		ToggleButton previ = (ToggleButton) findViewById(R.id.previlegesCheck);		

		if (loginName.getText().toString().length() == 0) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_NOUSERNAME);
		} else if (loginName.getText().toString().length() < 5) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_USERNAMELENGTH);
		}

// ---------------------------------------PASSWORD SECTION _________________________________
		else if (Password.getText().toString().length() == 0) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_NOPASSWORD);
		} else if (Password.getText().toString().length() < 6
				|| Password.getText().toString().length() > 15) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_PASSWORDLENGTH);
		} else if (email.getText().toString().length() == 0) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_EMAILEMPTY);

		} else if (!isEmailValid(email.getText().toString())) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_EMAILNOTVALID);
		} else if (iam.getSelectedItemPosition() == 0) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_SEXFIELDMAND);
		}
		// DOB
		else if (datebtn.getText().toString().contains("dd")) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_BIRTHDATEMAND);
		}
		// country
		else if (countrySpinner.getSelectedItemPosition() == 0) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_COUNTRYFIELDMAND);
		} 
		else if (regionSpinner.getVisibility() == View.VISIBLE && regionSpinner.getSelectedItemPosition() == 0) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_REGIONMAND);
		}
		
		// postPin Code
		else if (postalCode.getText().toString().equals("")) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_NOPOSTCODE);
		} else if ((((EditText) findViewById(R.id.mycityText)).getVisibility() == View.VISIBLE) && (((EditText) findViewById(R.id.mycityText)).getText().toString().length() == 0)) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_CITYMAND);
		} else if (citySpinner.getVisibility()==View.VISIBLE &&  cities.size() == 0) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_CITYMAND);
		} else if (occupation.getSelectedItemPosition() == 0) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_OCCUPATIONMAND);
		} else if (!termofUSe.isChecked()) {
			GVUtilities.alertDialogSingleButton(this, R.string.REGISTRATION_TERMSANDCOND);
		} else {

			// set values here

			RegistrationValues.loginName = loginName.getText().toString();

			RegistrationValues.password = Password.getText().toString();

			RegistrationValues.email = email.getText().toString();

			RegistrationValues.countrycode = new ValuesHolder().getCoutryID(countrySpinner.getSelectedItemPosition());

			// Gender is stored as the spinner position in text form, and the same position is kept
			// for callUiThread.
			RegistrationValues.gender = iam.getSelectedItemPosition() + "";
			selectedGender = iam.getSelectedItemPosition();

			RegistrationValues.postalcode = postalCode.getText().toString();

			if (regionSpinner.getVisibility() == View.VISIBLE) {
				RegistrationValues.region = ((RegionHolder) region.elementAt(regionSpinner.getSelectedItemPosition())).getRegionId();
			}
			
			if (citySpinner.getVisibility() == View.VISIBLE) {
				RegistrationValues.mycityid = cityIds.elementAt(citySpinner.getSelectedItemPosition());
			} else {
				RegistrationValues.myCityFreeText = ((EditText) findViewById(R.id.mycityText)).getText().toString();
			}
			
			RegistrationValues.myoccupation = new ValuesHolder().getOccupationId(occupation.getSelectedItemPosition());
			
			RegistrationValues.dob = yearbtn.getText().toString().trim()+ "-"+ monthbtn.getText().toString().trim()+ "-"+ datebtn.getText().toString().trim();

			RegistrationValues.optin = previ.isChecked() ? "1" : "0";

			// The values are only staged here; the next screen opens after the server accepts the
			// login name.
			checkPseudoExists();

		}

	}

	
	
	public boolean isEmailValid(String email) {

		if (email.indexOf("@") != -1) {

			String[] valid = email.split("@");

			if (valid.length != 2)
				return false;

			if (valid[1].indexOf(".") != -1) {

				String[] validpart = valid[1].split("\\.");
				if (validpart.length < 2)
					return false;

				if (validpart.length > 3)
					return false;

				if ((validpart[validpart.length - 1].length() < 2) || (validpart[validpart.length - 1].length() > 4))
					return false;

				return true;
			} else
				return false;
		} else
			return false;

	}

	/**
	 * Last step of the profile-edit chain: it clears the thread reference, dismisses the dialog
	 * and closes the screen.
	 */
	public Handler successHandler = new Handler() {
		public void handleMessage(Message msg) {
			registrationThread = null;
			if (pDialog != null) {
				try {
					pDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

				pDialog = null;
			}
			finish();
		}
	};

	
	/**
	 * Asks the server on a worker thread whether the staged login name is acceptable. CommonParser
	 * is given pseudoHandle and pseudoCheckResp, and pseudoHandle reads pseudoCheckResp.success,
	 * so the response object is assigned before parsing starts. Any exception goes to
	 * failureHandler, which only dismisses the dialog and leaves the user on this screen.
	 */
	public void checkPseudoExists() {
		pDialog = new ProgressDialog(RegistrationActivity.this);
		pDialog.show();
		new Thread() {
			public void run() {
				try {
					String deleteUrl = WebApisConstant.getPseudoCheckURL(RegistrationActivity.this, RegistrationValues.loginName);
					URL url = new URL(deleteUrl);
					URLConnection connection = url.openConnection();
					connection.connect();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					pseudoCheckResp = new CommonResponse();
					CommonParser feedHandler = new CommonParser(RegistrationActivity.this,pseudoHandle, pseudoCheckResp);
					xr.setContentHandler(feedHandler);
					xr.parse(new InputSource(url.openStream()));

				} catch (Exception e) {
					failureHandler.sendEmptyMessage(0);
				}

			}
		}.start();

	}

	public Handler pseudoHandle = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// On success the progress dialog stays up, and the parameter parsing moves to another
			// thread because this handler runs on the main thread. On failure the dialog is
			// dismissed and an alert is shown.
			if (pseudoCheckResp.success) {
				callUiThread firstScreen = new callUiThread();
				Thread firstScreenCall = new Thread(firstScreen);
				firstScreenCall.start();
			} else {
				try {
					pDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				GVUtilities.alertDialogSingleButton(RegistrationActivity.this, R.string.REGISTRATION_PEUSDO_CHECK);
			}
		}
	};

	/**
	 * Parses the locale's parameter file with the parser chosen by selectedGender. Position 2 uses
	 * FemaleParameterParseHandler and sets ConstentMessages.gender to false; any other position
	 * uses ParameterHandler and sets it to true. run() is called directly on this worker thread,
	 * and loadNextPage then opens the next screen on the main thread.
	 */
	class callUiThread implements Runnable {
		public void run() {
			if (selectedGender == 2) {
				ConstentMessages.gender = false;
				FemaleParameterParseHandler handler = new FemaleParameterParseHandler(
						getParameterFileInputStream());
				handler.run();
			} else {
				ConstentMessages.gender = true;
				ParameterHandler handler = new ParameterHandler(
						getParameterFileInputStream());
				handler.run();
			}
			loadNextPage.sendEmptyMessage(0);
		}
	}

	/**
	 * Dismisses the dialog kept open since checkPseudoExists and opens Reg2AboutMe. This screen is
	 * not finished, so it stays in the back stack.
	 */
	public Handler loadNextPage = new Handler() {
		public void handleMessage(Message msg) {
			try {
				pDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent i = new Intent(RegistrationActivity.this, Reg2AboutMe.class);
			i.putExtra("from", "RegistrationActivity");
			startActivity(i);

		}

	};

	/**
	 * Same navigation as loadNextPage, except that it starts the activity before dismissing the
	 * dialog.
	 */
	public Handler handleLoad = new Handler() {
		public void handleMessage(Message msg) {
			Intent i = new Intent(RegistrationActivity.this, Reg2AboutMe.class);
			i.putExtra("from", "RegistrationActivity");
			startActivity(i);
			try {
				pDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Opens Reg2AboutMe without touching the progress dialog.
	 */
	public Handler callNext = new Handler() {
		public void handleMessage(Message msg) {
			Intent i = new Intent(RegistrationActivity.this, Reg2AboutMe.class);
			i.putExtra("from", "RegistrationActivity");
			startActivity(i);
		}
	};

	/**
	 * Picks the French or English parameter file by locale. It reads from the external files path
	 * when GVUtilities reports an SD card, and from app-private storage otherwise. A missing file
	 * is only logged, so the method then returns null.
	 */
	private FileInputStream getParameterFileInputStream() {
		String fileName = "";
		if(Locale.getDefault().getLanguage().equals("fr")) {
			fileName = "Syrelor_fr.xml";
		} else {
			fileName = "Syrelor_en.xml";
		}
		File parametersFile = null;
		FileInputStream fileinput = null;
		if (GVUtilities.isSdCardPresent()) {
			String filepath = GVUtilities.getExternalFilePath(this, fileName);
			parametersFile = new File(filepath);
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

	/**
	 * Dispatches on the Info name to chain the profile-edit steps. "ProfileUpdater" starts
	 * HandleUserProfile, "MyProfileParser" starts CallUserInfoDownloader, and "UserInfoDownloader"
	 * ends through successHandler, which finishes on the main thread. Each step runs on a new
	 * thread stored in registrationThread, and other names are ignored.
	 */
	public void onSuccess(String Info, int code, Object data) {
		if (Info.equals("ProfileUpdater")) {
			HandleUserProfile handleUserProfile = new HandleUserProfile(this,"");
			registrationThread = new Thread(handleUserProfile);
			registrationThread.start();
		} else if (Info.equals("MyProfileParser")) {
			CallUserInfoDownloader callUserInfoDownloader = new CallUserInfoDownloader(this);
			registrationThread = new Thread(callUserInfoDownloader);
			registrationThread.start();
		} else if (Info.equals("UserInfoDownloader")) {
			successHandler.sendEmptyMessage(0);
		}
	}

	public void onFailure(String Info, int code, Object data) {
		// Every failure, whatever its Info or code, only dismisses the progress dialog.
		failureHandler.sendEmptyMessage(0);
	}

	public Handler failureHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (pDialog != null) {
				try {
					pDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Nulling the field lets later handlers' null checks skip the already dismissed
				// dialog.
				pDialog = null;
			}
		}
	};

	/**
	 * Dismisses any progress dialog and loads the fixed HTMLConstant.HTML page into the help
	 * WebView.
	 */
	Handler htmlHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (pDialog != null) {
				try {
					pDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

				pDialog = null;
			}

			WebView helpHtml = (WebView) findViewById(R.id.helpHtml);
			helpHtml
					.loadData(HTMLConstant.HTML, "text/html",
							"UTF-8");

		}
	};

}
