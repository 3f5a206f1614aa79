/*
 * Collects the about-me part of a profile (orientation, relationship types, who the user is
 * looking for, a multi-select grid, age range, country, and marital status or role) and turns the
 * widgets' state into ids stored in the static fields of RegistrationValues. onCreate binds the
 * widgets and fills the spinners, and when the "from" extra is "MyAccount" it also loads current
 * values from content.MyProfile. The Next button runs HandleHOTProfile, which builds the id
 * strings, checks the mandatory fields in a fixed order and starts one background parser thread.
 * The results come back through registrationSuccess/registrationFailure, the success/failed
 * handlers and onSuccess/onFailure, which chain the next thread, move on to another screen or
 * finish this one. GVConstants.isYouMe() selects the layout and also the index order that links
 * the toggles to the ValuesHolder vectors, so the two must change together.
 */
package com.BelviTro.android;

import Adapter.GridAdapter;

import DataHolder.BaseParameterHolder;
import DataHolder.CommonParameterHolder;
import DataHolder.LanguageHolder;
import DataHolder.LookingFor;
import DataHolder.MaritalStatus;
import DataHolder.MultiValuesHolder;
import DataHolder.Orientation;
import DataHolder.RelationShip;
import DataHolder.Role;
import DataHolder.ValuesHolder;
import DataHolder.Whois;

import RegistrationHandler.RegistrationValues;

import android.app.Activity;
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;

import content.ConstentMessages;

import java.util.Locale;
import java.util.Vector;

import prilaRex.HandleUserProfile;
import prilaRex.HotProfileParse;
import prilaRex.Reg_FirstParse;

/**
 * Acts as a ParserResponseListener so a parser thread can report back through onSuccess and
 * onFailure.
 */
public class Reg2AboutMe extends RegistrationBaseActivity implements
		ParserResponseListener {
	Spinner marital, age1, age2, country, role;
	EditText softprofile, yourlife;
	/**
	 * trans and sexgames are only wired when isYouMe() is false; in the other mode sexgames is
	 * never looked up and stays null.
	 */
	ToggleButton gay, bi, hetero, trans, aman, awomen, fantasies, sexgames,
			love, friendship, chat, hookup, relationship_notsay;
	ImageButton lovebtn, friendshipbtn, chatbtn, fantasiesbtn, sexgamesbtn,
			hookupbtn, relationship_notsaybtn;
	/**
	 * Each grid position i stands for element i of the vector that supplied its names.
	 */
	GridView whois, Speak;
	Button nextButton, previous;
	/**
	 * Value of the "from" intent extra; "MyAccount" and "RegistrationActivity" choose the prefill
	 * path, the thread that is started and the step taken after success.
	 */
	String from = null;
	/**
	 * Shown just before a parser thread starts and dismissed in the failure and success handlers,
	 * each inside a try so a missing dialog does not stop the rest of the handler.
	 */
	ProgressDialog pdialog;
	/**
	 * Help panel, bound in ToogleHandler; onKeyDown checks it for null because the binding may not
	 * have happened.
	 */
	RelativeLayout html;
	/**
	 * Non-null while a parse is running; HandleHOTProfile starts a thread only when this is null,
	 * so repeated Next taps cannot start a second one, and every completion path sets it back to
	 * null.
	 */
	Thread registrationThread = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The launching intent must carry extras, because getExtras() returns null when there are
		// none and the line reading "from" would then throw outside any try.
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		Intent i = getIntent();
		requriesHomeButton = false;
		from = i.getExtras().getString("from");

		setNoTitle();
		// Registering here lets the success handler later finish every screen of the registration
		// flow, this one included.
		RegistrationActivity.activityHolder.add(this);
		HomeScreen.activityHolder.addElement(this);
		if (GVConstants.isYouMe())
			setContentView(R.layout.registration2);

		else
			setContentView(R.layout.registration2_syrelor);

		// CreateScreen must run first because it binds the fields that HandleSpinners,
		// HandleOrientation and ToogleHandler use; each step has its own try so one failure still
		// lets the later steps run.
		try {

			CreateScreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			HandleSpinners();

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			HandleOrientation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ToogleHandler();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The MyAccount path clears the cached values before filling the form from the stored
		// profile; a null "from" lands in the empty catch and the form keeps its defaults.
		try {
			if (from.equals("MyAccount")) {
				RegistrationValues.clearcache();
				ForMyAccount();
			}
		} catch (Exception e) {

		}
	}

	public void setNoTitle() {

	}

	/**
	 * True only when there is an active network that is connected or connecting; with no active
	 * network getActiveNetworkInfo returns null and the result is false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	private void CreateScreen() {

		try {
			whois = (GridView) findViewById(R.id.whoGrid);
			// Names are copied in vector order, so grid position i matches getWhois() element i;
			// this adapter gets no selection array, so ForMyAccount later replaces it with one
			// that carries selection flags.
			Vector whoisvac = new ValuesHolder().getWhois();
			String[] whoisvalue = new String[whoisvac.size()];
			for (int i = 0; i < whoisvac.size(); i++) {
				whoisvalue[i] = ((Whois) whoisvac.elementAt(i)).getName();

			}
			GridAdapter whoadapter = new GridAdapter(this, whoisvalue);
			whois.setAdapter(whoadapter);

		} catch (Exception e) {
			e.printStackTrace();
		}
		whois = (GridView) findViewById(R.id.whoGrid);
		Vector whoisvac = new ValuesHolder().getWhois();
		String[] whoisvalue = new String[whoisvac.size()];
		for (int i = 0; i < whoisvac.size(); i++) {
			whoisvalue[i] = ((Whois) whoisvac.elementAt(i)).getName();

		}
		GridAdapter whoadapter = new GridAdapter(this, whoisvalue);
		whois.setAdapter(whoadapter);

		Button cancel = (Button) findViewById(R.id.cancelButton);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving through Cancel also clears the values this flow stored in
				// RegistrationValues.
				finish();

				RegistrationValues.clearcache();
			}
		});
		// When ConstentMessages.gender is false only the labels come from getfemalerelationship();
		// HandleHOTProfile still reads ids from getOrientation() at the same index positions.
		Vector<BaseParameterHolder> orientation = new ValuesHolder()
				.getOrientation();

		if (!ConstentMessages.gender) {
			orientation = new MultiValuesHolder().getfemalerelationship();
		}

		// Label order per mode: with isYouMe() index 0 is hetero, 1 bi and 2 gay; otherwise 0 gay,
		// 1 bi, 2 hetero and 3 trans. The vector needs at least 3 or 4 elements, or elementAt
		// throws.
		if (GVConstants.isYouMe()) {
			TextView v1 = (TextView) findViewById(R.id.heteroMesg);
			v1.setText(orientation.elementAt(0).getName());
			TextView v2 = (TextView) findViewById(R.id.biMesg);
			v2.setText(orientation.elementAt(1).getName());
			TextView v3 = (TextView) findViewById(R.id.gayMesg);
			v3.setText(orientation.elementAt(2).getName());
		} else {
			TextView v3 = (TextView) findViewById(R.id.gayMesg);
			v3.setText(orientation.elementAt(0).getName());
			TextView v2 = (TextView) findViewById(R.id.biMesg);
			v2.setText(orientation.elementAt(1).getName());
			TextView v1 = (TextView) findViewById(R.id.heteroMesg);
			v1.setText(orientation.elementAt(2).getName());
			TextView v4 = (TextView) findViewById(R.id.transMesg);
			v4.setText(orientation.elementAt(3).getName());
		}
		role = (Spinner) findViewById(R.id.roleSpin);
		marital = (Spinner) findViewById(R.id.maritalstatusspin);
		country = (Spinner) findViewById(R.id.datingSpin);
		age1 = (Spinner) findViewById(R.id.age1);
		age2 = (Spinner) findViewById(R.id.age2);
		softprofile = (EditText) findViewById(R.id.profileText);
		yourlife = (EditText) findViewById(R.id.expecationText);
		gay = (ToggleButton) findViewById(R.id.gayChekImgBtm);
		bi = (ToggleButton) findViewById(R.id.biImgBtm);
		hetero = (ToggleButton) findViewById(R.id.heteroImgBtm);
		trans = (ToggleButton) findViewById(R.id.transImgBtm);
		love = (ToggleButton) findViewById(R.id.lovechk);
		lovebtn = (ImageButton) findViewById(R.id.loveIcon);
		friendship = (ToggleButton) findViewById(R.id.frndchk);
		friendshipbtn = (ImageButton) findViewById(R.id.frndIcon);
		chat = (ToggleButton) findViewById(R.id.chatchk);
		chatbtn = (ImageButton) findViewById(R.id.chatIcon);
		fantasies = (ToggleButton) findViewById(R.id.Fantasieschk);
		fantasiesbtn = (ImageButton) findViewById(R.id.FantasiesIcon);
		hookup = (ToggleButton) findViewById(R.id.hookupchk);
		hookupbtn = (ImageButton) findViewById(R.id.hookupIcon);
		if (!GVConstants.isYouMe()) {
			sexgames = (ToggleButton) findViewById(R.id.sexgameschk);
			sexgamesbtn = (ImageButton) findViewById(R.id.sexgamesIcon);
		}
		relationship_notsay = (ToggleButton) findViewById(R.id.Notchk);
		relationship_notsaybtn = (ImageButton) findViewById(R.id.NotIcon);

		// Only the default locale's language code is checked; for "fr" three relationship icons
		// use other drawables, the sexgames one only when that toggle exists.
		if ("fr".equals(Locale.getDefault().getLanguage())) {
			hookupbtn.setBackgroundResource(R.drawable.hookup_rel_fr);
			friendshipbtn.setBackgroundResource(R.drawable.frndship_rel_fr);

			if (!GVConstants.isYouMe()) {
				sexgamesbtn.setBackgroundResource(R.drawable.sexgames_rel_fr);
			}

		}

		aman = (ToggleButton) findViewById(R.id.lookingforchk);
		awomen = (ToggleButton) findViewById(R.id.wlookingforchk);
		nextButton = (Button) findViewById(R.id.nextButton);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An offline device gets an alert and no validation; an exception from
				// HandleHOTProfile is printed and the screen stays as it is.
				if (isOnline()) {

					try {
						HandleHOTProfile();

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					GVUtilities.alertDialogSingleButton(Reg2AboutMe.this,
							R.string.INTERNET_ALERT);

				}
			}

		});
		// Swaps the background while the finger is down or moving and restores it on any other
		// action; returning false lets the normal click still fire.
		nextButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE) {

					v.setBackgroundResource(R.drawable.buttondeselect);
				} else {
					v.setBackgroundResource(R.drawable.buttonselect);
				}
				return false;
			}
		});

	}

	/**
	 * Applies the same index order as CreateScreen to both the labels and the checked state, so
	 * inPutArray must follow getOrientation() order with 3 entries, or 4 when isYouMe() is false.
	 */
	private void populateOrientations(CommonParameterHolder[] inPutArray) {

		if (GVConstants.isYouMe()) {
			TextView v1 = (TextView) findViewById(R.id.heteroMesg);
			v1.setText(inPutArray[0].getName());
			TextView v2 = (TextView) findViewById(R.id.biMesg);
			v2.setText(inPutArray[1].getName());
			TextView v3 = (TextView) findViewById(R.id.gayMesg);
			v3.setText(inPutArray[2].getName());
		} else {
			TextView v3 = (TextView) findViewById(R.id.gayMesg);
			v3.setText(inPutArray[0].getName());
			TextView v2 = (TextView) findViewById(R.id.biMesg);
			v2.setText(inPutArray[1].getName());
			TextView v1 = (TextView) findViewById(R.id.heteroMesg);
			v1.setText(inPutArray[2].getName());
			TextView v4 = (TextView) findViewById(R.id.transMesg);
			v4.setText(inPutArray[3].getName());
		}

		if (GVConstants.isYouMe()) {
			ToggleButton b1 = (ToggleButton) findViewById(R.id.heteroImgBtm);
			b1.setChecked(inPutArray[0].getbSelected());
			ToggleButton b2 = (ToggleButton) findViewById(R.id.biImgBtm);
			b2.setChecked(inPutArray[1].getbSelected());
			ToggleButton b3 = (ToggleButton) findViewById(R.id.gayChekImgBtm);
			b3.setChecked(inPutArray[2].getbSelected());
		} else {
			ToggleButton b1 = (ToggleButton) findViewById(R.id.gayChekImgBtm);
			b1.setChecked(inPutArray[0].getbSelected());
			ToggleButton b2 = (ToggleButton) findViewById(R.id.biImgBtm);
			b2.setChecked(inPutArray[1].getbSelected());
			ToggleButton b3 = (ToggleButton) findViewById(R.id.heteroImgBtm);
			b3.setChecked(inPutArray[2].getbSelected());
			ToggleButton b4 = (ToggleButton) findViewById(R.id.transImgBtm);
			b4.setChecked(inPutArray[3].getbSelected());
		}

	}

	/**
	 * Index 0 drives the first looking-for toggle and index 1 the second, so the array needs at
	 * least two entries.
	 */
	private void populateLookingFor(CommonParameterHolder[] inPutArray) {
		aman.setChecked(inPutArray[0].getbSelected());
		awomen.setChecked(inPutArray[1].getbSelected());

	}

	/**
	 * Builds parallel name and flag arrays, so item i shows name i and starts selected when holder
	 * i is; HandleHOTProfile reads the selection back from the adapter's itempos.
	 */
	private void populateGridView(CommonParameterHolder[] inPutArray,
			GridView inPutGridView) {
		String[] values = new String[inPutArray.length];
		boolean[] itempos = new boolean[inPutArray.length];
		for (int i = 0; i < inPutArray.length; i++) {
			itempos[i] = inPutArray[i].getbSelected();
			values[i] = inPutArray[i].getName();

		}

		GridAdapter adapter = new GridAdapter(this, values, itempos);
		inPutGridView.setAdapter(adapter);

	}

	/**
	 * Fills every control from content.MyProfile; an exception at any step reaches onCreate's
	 * empty catch and leaves the later controls unfilled.
	 */
	private void ForMyAccount() {
		ImageButton b1 = (ImageButton) findViewById(R.id.gayvoxhelp);
		b1.setVisibility(View.INVISIBLE);
		TextView t1 = (TextView) findViewById(R.id.registrationTop);
		t1.setText(R.string.REG_STEP_NAME_Short);

		// Builds holders from getOrientation() and applies the profile's basic_orientation value
		// to their selection flags before populateOrientations maps them onto the toggles.
		CommonParameterHolder[] orientation = CommonParameterHolder
				.setSelectedFromTheValueString(CommonParameterHolder
						.getCommonHoldersFor(
								new ValuesHolder().getOrientation(), false),
						content.MyProfile.basic_orientation);
		populateOrientations(orientation);

		// Only one of the two spinners is restored: marital status by matching the trimmed
		// situation text with isYouMe(), otherwise the role by looking up its name.
		int position = 0;
		if (GVConstants.isYouMe()) {
			ValuesHolder value = new ValuesHolder();
			position = CommonParameterHolder.indexOfStringInHolder(
					CommonParameterHolder
							.getCommonHoldersFor(ValuesHolder.getMarital(),
									false), content.MyProfile.situation.trim());
			marital.setSelection(position);
		} else {
			ValuesHolder value = new ValuesHolder();
			position = value.getRoleIdbyName(content.MyProfile.role.trim());
			Spinner rolspin = (Spinner) findViewById(R.id.roleSpin);
			rolspin.setSelection(position);
		}
		ValuesHolder value = new ValuesHolder();

		position = CommonParameterHolder.indexOfStringInHolder(
				CommonParameterHolder.getCommonHoldersFor(
						ValuesHolder.getAge_min(), false),
				content.MyProfile.age_de.trim());

		age1.setSelection(position);

		ValuesHolder value2 = new ValuesHolder();

		// Only the first two characters of the stored maximum age are matched, so "45+" is looked
		// up as "45"; a value shorter than two characters after trimming makes substring throw.
		position = CommonParameterHolder.indexOfStringInHolder(
				CommonParameterHolder.getCommonHoldersFor(
						ValuesHolder.getAge_max(), false),
				content.MyProfile.age_a.trim().substring(0, 2));

		age2.setSelection(position);
		// The stored label is split on single spaces and each part is turned into an id; the id's
		// first digit chooses the toggle, e.g. an id "3" checks chat and "7" checks the not-say
		// toggle, while other digits check nothing.
		String[] elements = content.MyProfile.typerelationlbl.split(" ");

		for (int i = 0; i < elements.length; i++) {
			ValuesHolder value3 = new ValuesHolder();
			String id = value3.getRelationshipById(elements[i]).trim();
			if (id.startsWith("1")) {
				ToggleButton c1 = (ToggleButton) findViewById(R.id.lovechk);
				c1.setChecked(true);
			} else if (id.startsWith("2")) {
				friendship.setChecked(true);
			} else if (id.startsWith("3")) {
				ToggleButton c1 = (ToggleButton) findViewById(R.id.chatchk);
				c1.setChecked(true);
			} else if (id.startsWith("4")) {
				ToggleButton c1 = (ToggleButton) findViewById(R.id.Fantasieschk);
				c1.setChecked(true);
			} else if (id.startsWith("5")) {
				ToggleButton c1 = (ToggleButton) findViewById(R.id.hookupchk);
				c1.setChecked(true);
			} else if (!GVConstants.isYouMe() && id.startsWith("6")) {
				ToggleButton c1 = (ToggleButton) findViewById(R.id.sexgameschk);
				c1.setChecked(true);
			} else if (id.startsWith("7")) {
				ToggleButton c1 = (ToggleButton) findViewById(R.id.Notchk);
				c1.setChecked(true);
			}
		}
		CommonParameterHolder[] holders = CommonParameterHolder
				.setSelectedFromTheValueString(CommonParameterHolder
						.getCommonHoldersFor(
								new ValuesHolder().getLookingFor(), false),
						content.MyProfile.jecherge);
		populateLookingFor(holders);

		CommonParameterHolder[] holders2 = CommonParameterHolder
				.setSelectedFromTheValueString(CommonParameterHolder
						.getCommonHoldersFor(new ValuesHolder().getWhois(),
								false), content.MyProfile.quieste);
		populateGridView(holders2, whois);
		// Relabels the buttons for editing; the header set here replaces the shorter title set at
		// the start of the method.
		Button bt = (Button) findViewById(R.id.nextButton);
		bt.setText(R.string.REGISTRATION_VALI);
		Button b2 = (Button) findViewById(R.id.cancelButton);
		b2.setText(R.string.CANCEL);
		TextView t = (TextView) findViewById(R.id.registrationTop);
		t.setText(R.string.Prof_Header_AboutMe);
		EditText e1 = (EditText) findViewById(R.id.profileText);
		e1.setText(content.MyProfile.titleBasic);
		EditText e2 = (EditText) findViewById(R.id.expecationText);
		e2.setText(content.MyProfile.basicDescription);
		ValuesHolder value4 = new ValuesHolder();
		// Replaces the country selection HandleSpinners made with the profile's stored value.
		int position2 = value4.getCountryIndexbyName(content.MyProfile.paysrencontress);
		country.setSelection(position2);
		bt.setText(R.string.REGISTRATION_VALI);

	}

	/**
	 * Resets the strings that HandleHOTProfile builds by appending, so a retry after a failed
	 * check or request starts from empty instead of repeating earlier ids.
	 */
	private void clearBasicValues() {
		RegistrationValues.orientationid = "";
		RegistrationValues.relationShip = "";
		RegistrationValues.iamlookingfor = "";
		RegistrationValues.whois = "";
		RegistrationValues.language = "";
		RegistrationValues.datingcountry = "";
		if (GVConstants.isYouMe()) {
			RegistrationValues.Martial = "";
		} else {
			RegistrationValues.role = "";

		}
	}

	/**
	 * Copies the form into RegistrationValues, then checks the mandatory fields and either alerts
	 * or starts a parser thread; the id strings are built by appending, so they must be empty on
	 * entry.
	 */
	private void HandleHOTProfile() throws NullPointerException {
		RegistrationValues.softprofile = softprofile.getText().toString();
		RegistrationValues.expectation = yourlife.getText().toString();
		// The spinner position indexes the same vector the spinner was filled from; if the lookup
		// fails the old value stays and no alert is shown.
		try {
			if (GVConstants.isYouMe()) {
				ValuesHolder v = new ValuesHolder();
				RegistrationValues.Martial = ((MaritalStatus) v.getMarital()
						.elementAt(marital.getSelectedItemPosition())).getId();
			} else {
				ValuesHolder v = new ValuesHolder();
				RegistrationValues.role = ((Role) v.getRole().elementAt(
						role.getSelectedItemPosition())).getId();

			}
		} catch (Exception e) {

		}

		// The radio behaviour of onCheckButonClick leaves at most one toggle checked, and this
		// chain uses the CreateScreen index order: with isYouMe() and gay checked, element 2 is
		// used. If none is checked orientationid is not assigned, and the first check below sees
		// whatever it held before.
		if (gay.isChecked()) {

			if (GVConstants.isYouMe()) {
				ValuesHolder v = new ValuesHolder();
				RegistrationValues.orientationid = ((Orientation) v
						.getOrientation().elementAt(2)).getId();
			} else {
				ValuesHolder v = new ValuesHolder();
				RegistrationValues.orientationid = ((Orientation) v
						.getOrientation().elementAt(0)).getId();
			}
		}
		else if (bi.isChecked()) {
			ValuesHolder v = new ValuesHolder();
			RegistrationValues.orientationid = ((Orientation) v
					.getOrientation().elementAt(1)).getId();
		} else if (hetero.isChecked()) {

			if (GVConstants.isYouMe()) {

				ValuesHolder v = new ValuesHolder();
				RegistrationValues.orientationid = ((Orientation) v
						.getOrientation().elementAt(0)).getId();
			} else {

				ValuesHolder v = new ValuesHolder();
				RegistrationValues.orientationid = ((Orientation) v
						.getOrientation().elementAt(2)).getId();
			}

		} else if (!GVConstants.isYouMe() && trans.isChecked()) {
			ValuesHolder v = new ValuesHolder();
			RegistrationValues.orientationid = ((Orientation) v
					.getOrientation().elementAt(3)).getId();
		}
		// Each checked toggle appends its id followed by a comma, so love plus chat gives
		// "<id0>,<id2>,". Indices 0 to 4 match in both modes; sexgames is 5 and not-say 6 when
		// isYouMe() is false, while not-say is 5 with isYouMe().
		if (love.isChecked()) {

			RegistrationValues.relationShip = RegistrationValues.relationShip
					+ ((RelationShip) new ValuesHolder().getRelationship()
							.elementAt(0)).getId() + ",";
		}
		if (friendship.isChecked()) {

			RegistrationValues.relationShip = RegistrationValues.relationShip
					+ ((RelationShip) new ValuesHolder().getRelationship()
							.elementAt(1)).getId() + ",";

		}
		if (chat.isChecked()) {

			RegistrationValues.relationShip = RegistrationValues.relationShip
					+ ((RelationShip) new ValuesHolder().getRelationship()
							.elementAt(2)).getId() + ",";

		}
		if (fantasies.isChecked()) {

			RegistrationValues.relationShip = RegistrationValues.relationShip
					+ ((RelationShip) new ValuesHolder().getRelationship()
							.elementAt(3)).getId() + ",";

		}
		if (hookup.isChecked()) {

			RegistrationValues.relationShip = RegistrationValues.relationShip
					+ ((RelationShip) new ValuesHolder().getRelationship()
							.elementAt(4)).getId() + ",";

		}
		if (!GVConstants.isYouMe()) {
			if (!GVConstants.isYouMe()) {
				if (sexgames.isChecked()) {

					RegistrationValues.relationShip = RegistrationValues.relationShip
							+ ((RelationShip) new ValuesHolder()
									.getRelationship().elementAt(5)).getId()
							+ ",";
				}
			}
		}

		if (GVConstants.isYouMe()) {

			if (relationship_notsay.isChecked()) {

				RegistrationValues.relationShip = RegistrationValues.relationShip
						+ ((RelationShip) new ValuesHolder().getRelationship()
								.elementAt(5)).getId() + ",";
			}
		} else {
			if (relationship_notsay.isChecked()) {

				RegistrationValues.relationShip = RegistrationValues.relationShip
						+ ((RelationShip) new ValuesHolder().getRelationship()
								.elementAt(6)).getId() + ",";
			}
		}
		// The looking-for ids are built the same way, and the finished string is also copied into
		// lookingForInIdeal after both toggles are read.
		if (aman.isChecked()) {

			RegistrationValues.iamlookingfor = RegistrationValues.iamlookingfor
					+ ((LookingFor) new ValuesHolder().getLookingFor()
							.elementAt(0)).getId() + ",";

		}
		if (awomen.isChecked()) {

			RegistrationValues.iamlookingfor = RegistrationValues.iamlookingfor
					+ ((LookingFor) new ValuesHolder().getLookingFor()
							.elementAt(1)).getId() + ",";

		}
		RegistrationValues.lookingForInIdeal = RegistrationValues.iamlookingfor;
		// Grid position i is taken to match getWhois() element i, the order CreateScreen built the
		// grid in.
		for (int i = 0; i < whois.getCount(); i++) {

			if (((GridAdapter) whois.getAdapter()).itempos[i]) {

				RegistrationValues.whois = RegistrationValues.whois
						+ ((Whois) new ValuesHolder().getWhois()
								.elementAt(i)).getId() + ",";
			}
		}

		// Reads the toggle inside each child view of the language grid; any failure is swallowed,
		// and language keeps whatever ids were appended before it.
		try {
			for (int i = 0; i < Speak.getCount(); i++) {
				View v = Speak.getChildAt(i);
				ToggleButton cb = (ToggleButton) v.findViewById(R.id.checkbox);
				if (cb.isChecked()) {

					RegistrationValues.language = RegistrationValues.language
							+ ((LanguageHolder) new ValuesHolder().getLanguage()
									.elementAt(i)).getId() + ",";
				}
			}
		} catch (Exception e) {

		}

		// Age ids come from the vectors that filled the age spinners, indexed by the selected
		// position.
		try {
			RegistrationValues.age_min = ((BaseParameterHolder) new ValuesHolder()
					.getAge_min().elementAt(age1.getSelectedItemPosition()))
					.getId();

			RegistrationValues.age_max = ((BaseParameterHolder) new ValuesHolder()
					.getAge_max().elementAt(age2.getSelectedItemPosition()))
					.getId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A failed country lookup leaves datingcountry unchanged without an alert.
		try {
			ValuesHolder v = new ValuesHolder();
			RegistrationValues.datingcountry = v.getCoutryID(country
					.getSelectedItemPosition());
		} catch (Exception e) {

		}

		// Only the first failing check is reported, in this order: orientation, role (position 0
		// counts as no choice), relationship, looking-for, grid. Language, ages and country are
		// not checked. Each alert path also clears the built strings.
		if (RegistrationValues.orientationid.equals("")) {
			showAlertDialogueWithMessage(getResources().getString(
					R.string.REGISTRATION_ORIENTATIONMAND));

		} else if (!GVConstants.isYouMe()
				&& role.getSelectedItemPosition() == 0) {

			showAlertDialogueWithMessage(getResources().getString(
					R.string.REGISTRATION_ROLEMAND));

		} else if (RegistrationValues.relationShip.length() == 0) {
			showAlertDialogueWithMessage(getResources().getString(
					R.string.REGISTRATION_RELATIONMAND));
		} else if (RegistrationValues.iamlookingfor.length() == 0) {
			showAlertDialogueWithMessage(getResources().getString(
					R.string.REGISTRATION_LOOKINGFORMAND));
		} else if (RegistrationValues.whois.length() == 0) {
			showAlertDialogueWithMessage(getResources().getString(
					R.string.REGISTRATION_WHOISMAND));
		} else {

			// A new registration whose status is not yet "OK" runs Reg_FirstParse first and chains
			// HotProfileParse in registrationSuccess; every other case runs HotProfileParse
			// directly.
			if (registrationThread == null) {
				pdialog = new ProgressDialog(this);
				pdialog.show();

				if (from.equals("RegistrationActivity")
						&& !RegistrationValues.status.equals("OK")) {
					Reg_FirstParse firstScreen = new Reg_FirstParse(this);
					registrationThread = new Thread(firstScreen);
					registrationThread.start();
				} else {
					HotProfileParse hotProfileParse = new HotProfileParse(this);
					registrationThread = new Thread(hotProfileParse);
					registrationThread.start();
				}

			}
		}

	}

	/**
	 * Clearing after the alert lets the next Next press rebuild the appended strings from empty.
	 */
	private void showAlertDialogueWithMessage(String message) {
		GVUtilities.alertDialogSingleButton(this, message);
		clearBasicValues();
	}

	/**
	 * Connects each relationship and looking-for toggle to ToggleUpdate and wires the help button
	 * that slides the help panel in and out.
	 */
	private void ToogleHandler() {
		awomen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				ToggleUpdate(awomen);
			}

		});
		aman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				ToggleUpdate(aman);
			}

		});
		love.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				ToggleUpdate(love);
			}

		});
		friendship.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				ToggleUpdate(friendship);
			}

		});
		chat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				ToggleUpdate(chat);
			}

		});
		fantasies.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				ToggleUpdate(fantasies);
			}

		});

		hookup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				ToggleUpdate(hookup);
			}

		});
		if (!GVConstants.isYouMe()) {

			sexgames.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					ToggleUpdate(sexgames);
				}

			});
		}
		relationship_notsay
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						ToggleUpdate(relationship_notsay);
					}

				});
		html = (RelativeLayout) findViewById(R.id.SyreLorHTMLhelp);
		ImageButton helpbttn = (ImageButton) findViewById(R.id.gayvoxhelp);

		helpbttn.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE) {
					v.setBackgroundResource(R.drawable.selectedbtn_info);
				} else {
					v.setBackgroundResource(R.drawable.btn_info);
				}
				return false;
			}
		});

		helpbttn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The numbers are the View visibility values: 4 INVISIBLE, 8 GONE and 0 VISIBLE,
				// so the panel opens only when it is not already showing.
				if (html.getVisibility() == 4 || html.getVisibility() == 8) {
					html.setVisibility(0);
					html.setEnabled(false);
					Animation anim = AnimationUtils.loadAnimation(
							Reg2AboutMe.this, R.anim.helpanimationup);
					anim.reset();
					html.clearAnimation();
					html.startAnimation(anim);
					TextView v1 = (TextView) findViewById(R.id.mesg);
					v1.setText(getResources().getString(R.string.HELP_TEXT));
					Button close = (Button) findViewById(R.id.close);
					// The close button's listeners are set again each time the panel opens; each
					// set call replaces the previous listener, so a close does not run twice.
					close.setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN
									|| event.getAction() == MotionEvent.ACTION_MOVE) {

								v.setBackgroundResource(R.drawable.buttondeselect);
							} else {
								v.setBackgroundResource(R.drawable.buttonselect);
							}
							return false;
						}
					});
					close.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Plays the slide-down animation and marks the panel INVISIBLE so that
							// both the help click test and onKeyDown see it as closed.
							Animation anim1 = AnimationUtils.loadAnimation(
									Reg2AboutMe.this, R.anim.helpanimationdown);
							anim1.reset();
							html.clearAnimation();
							html.startAnimation(anim1);
							html.setVisibility(4);
						}
					});
				}

			}
		});
	}

	private void ToggleUpdate(ToggleButton v) {

	}

	/**
	 * Gives every orientation toggle the same click listener so that together they act as a
	 * single-choice group.
	 */
	private void HandleOrientation() {
		gay.setOnClickListener(onCheckButonClick);
		bi.setOnClickListener(onCheckButonClick);
		hetero.setOnClickListener(onCheckButonClick);
		if (!GVConstants.isYouMe()) {
			trans.setOnClickListener(onCheckButonClick);

		}
	}

	/**
	 * Checks only the toggle that was clicked and clears the others; clicking an already checked
	 * one leaves it checked, because the listener sets it back to true after the toggle's own
	 * flip.
	 */
	private View.OnClickListener onCheckButonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gay.setChecked(v == gay);
			bi.setChecked(v == bi);
			hetero.setChecked(v == hetero);
			if (!GVConstants.isYouMe()) {
				trans.setChecked(v == trans);
			}
		}
	};

	/**
	 * Fills the marital or role spinner, both age spinners and the country spinner;
	 * HandleHOTProfile reads each back by position from the same vectors or lists.
	 */
	private void HandleSpinners() {
		if (GVConstants.isYouMe()) {
			marital = (Spinner) findViewById(R.id.maritalstatusspin);
			Vector maritalvec = ValuesHolder.getMarital();
			String[] maritalval = new String[maritalvec.size()];
			for (int i = 0; maritalvec.size() > i; i++) {
				maritalval[i] = ((MaritalStatus) maritalvec.elementAt(i))
						.getName();
			}
			ArrayAdapter adapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, maritalval);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			marital.setAdapter(adapter);
		} else {
			ArrayAdapter adapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item,
					new ValuesHolder().getRoleList());
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			role.setAdapter(adapter);
		}
		age1 = (Spinner) findViewById(R.id.age1);
		Vector age1Vector = ValuesHolder.getAge_min();
		String[] age1val = new String[age1Vector.size()];
		for (int i = 0; age1Vector.size() > i; i++) {
			age1val[i] = ((BaseParameterHolder) age1Vector.elementAt(i))
					.getName();
		}
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, age1val);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		age1.setAdapter(adapter);
		age2 = (Spinner) findViewById(R.id.age2);
		Vector age2Vector = ValuesHolder.getAge_max();
		String[] age2val = new String[age2Vector.size()];
		for (int i = 0; age2Vector.size() > i; i++) {
			age2val[i] = ((BaseParameterHolder) age2Vector.elementAt(i))
					.getName();
		}
		ArrayAdapter adapter2 = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, age2val);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		age2.setAdapter(adapter2);
		// The maximum age starts on the last entry, e.g. index 4 when there are 5 entries.
		age2.setSelection(age2val.length - 1);

		ArrayAdapter adapter3 = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, new ValuesHolder()
						.getCountryList());
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		country.setAdapter(adapter3);
		// A stored country code takes priority; when it is empty the country name from
		// content.MyProfile is used. countrycode must not be null, or equals throws.
		if (!RegistrationValues.countrycode.equals("")) {

			country.setSelection(new ValuesHolder()
					.getCountryIndex(RegistrationValues.countrycode));
		} else {
			country.setSelection(new ValuesHolder()
					.getCountryIndexbyName(content.MyProfile.country));
		}

	}

	/**
	 * Back first closes an open help panel; only a second Back clears the cached values and
	 * finishes. Returning true for every key code marks all key events as handled here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (html != null && html.getVisibility() == 0) {

				html.setVisibility(4);
			} else {
				RegistrationValues.clearcache();
				this.finish();
			}

		}

		return true;
	}

	/**
	 * The first registration step has succeeded, so the profile request starts at once; setting
	 * status to "OK" makes a later retry skip Reg_FirstParse, and the dialog stays up until the
	 * next result arrives.
	 */
	@Override
	void registrationSuccess(Message msg) {
		registrationThread = null;

		HotProfileParse hotProfileParse = new HotProfileParse(this);
		registrationThread = new Thread(hotProfileParse);
		registrationThread.start();
		RegistrationValues.status = "OK";

	}

	/**
	 * Dismisses the dialog, allows a new attempt and clears the built strings before showing the
	 * message, which msg.obj must hold as a String.
	 */
	@Override
	void registrationFailure(Message msg) {
		try {
			pdialog.dismiss();
		} catch (Exception e) {

			e.printStackTrace();
		}
		registrationThread = null;
		clearBasicValues();

		GVUtilities.alertDialogSingleButton(this, (String) msg.obj);
	}

	/**
	 * From MyAccount, success starts a HandleUserProfile thread; from registration, it stores the
	 * default preferences, opens the next step, clears the cache and finishes every activity in
	 * the registration holder, this one included.
	 */
	public Handler success = new Handler() {
		public void handleMessage(Message msg) {
			try {
				pdialog.dismiss();
			} catch (Exception e) {

				e.printStackTrace();
			}
			registrationThread = null;
			try {
				if (from.equals("MyAccount")) {
					HandleUserProfile handleUserProfile = new HandleUserProfile(
							Reg2AboutMe.this, "");
					registrationThread = new Thread(handleUserProfile);
					registrationThread.start();
				} else if (from.equals("RegistrationActivity")) {
					MyPreferences.pushDefaultPreferences(Reg2AboutMe.this);
					Intent i = new Intent(Reg2AboutMe.this, Reg3MyLook.class);
					startActivity(i);
					RegistrationValues.clearcache();

					Vector<Activity> v = RegistrationActivity.activityHolder;
					for (Activity reg : v) {
						reg.finish();
					}
				}
			} catch (Exception e) {

			}

		}
	};

	/**
	 * Does the same cleanup as registrationFailure and shows the String carried in msg.obj.
	 */
	public Handler failed = new Handler() {
		public void handleMessage(Message msg) {
			try {

				pdialog.dismiss();
			} catch (Exception e) {

				e.printStackTrace();
			}
			registrationThread = null;
			clearBasicValues();
			String msgmy = (String) msg.obj;
			GVUtilities.alertDialogSingleButton(Reg2AboutMe.this, msgmy);

		}
	};

	/**
	 * Only a caller named "MyProfileParser", in any letter case, triggers anything; the work is
	 * posted to successHandler, which was created on the thread that built this activity.
	 */
	@Override
	public void onSuccess(String Caller, int requestCode, Object data) {
		if (Caller.equalsIgnoreCase("MyProfileParser")) {
			successHandler.sendEmptyMessage(0);
		}

	}

	/**
	 * Runs on that handler's thread, clears the cached values and closes the screen.
	 */
	Handler successHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			RegistrationValues.clearcache();
			Reg2AboutMe.this.finish();

		}
	};

	@Override
	public void onFailure(String Caller, int requestCode, Object data) {
		registrationThread = null;
	}
}
