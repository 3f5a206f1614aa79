package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the sign-up, profile and album tests (issue 7): what a user taps and types on these screens. */
public abstract class ProfileSteps extends AppTest {

	/** The phone's IMEI, as a device reports it (some builders hash it directly). */
	@Before
	public void phone() {
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("356938035643809");
	}

	/** Taps a view, whatever listener it has (toggles only change their state). */
	protected void tap(int id) {
		view(id).performClick();
		screens.run(300);
	}

	protected void select(int id, int position) {
		((Spinner) view(id)).setSelection(position);
		screens.run(100);
	}

	/** Taps the toggle of cell i of a grid of GridAdapter. */
	protected void tapCell(int gridId, int i) {
		((GridView) view(gridId)).getChildAt(i).findViewById(R.id.checkbox).performClick();
	}

	/** The message of the alert in front, which is then closed; null when there is none. */
	protected String alert() {
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		if (a == null || !a.isShowing()) {
			return null;
		}
		String message = String.valueOf(shadowOf(a).getMessage());
		a.dismiss();
		return message;
	}

	/** Taps the positive button of the alert in front. */
	protected void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screens.run(300);
	}

	protected String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Picks a date in the birth-date dialog the button opens. */
	protected void pickBirthDate(int year, int month, int day) {
		tap(R.id.dobDateSpin);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month - 1, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screens.run(100);
	}

	/** Types a postcode and presses Enter, which looks up its towns. */
	protected void typePostcode(String cp) {
		type(R.id.postalcodeText, cp);
		view(R.id.postalcodeText).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		long end = System.currentTimeMillis() + 10000;
		while (((Spinner) view(R.id.mycityTextSpinner)).getCount() == 0 && System.currentTimeMillis() < end) {
			screens.run(100);
		}
	}

	/**
	 * Sign-up step 1 from the login screen, filled in right: a woman born 17 May 1990 in Paris
	 * 11e (France, Ile-de-France), employee; ends on step 2.
	 */
	protected void signUpStepOne(String pseudo, String password, String email) {
		launch();
		click(R.id.register);
		waitFor(RegistrationActivity.class);
		fillStepOne(pseudo, password, email);
		click(R.id.nextButton);
		waitFor(Reg2AboutMe.class);
	}

	protected void fillStepOne(String pseudo, String password, String email) {
		type(R.id.myLoginText, pseudo);
		type(R.id.passwordText, password);
		type(R.id.emailText, email);
		select(R.id.iamSpin, 2);
		pickBirthDate(1990, 5, 17);
		select(R.id.myresidenceSpin, 1);
		typePostcode("75011");
		select(R.id.myregionSpinner, 1);
		select(R.id.myoccupationSpin, 1);
		tap(R.id.termofUseCheck);
	}

	/** Sign-up step 2: straight, love, looking for a man, "funny"; ends on my look. */
	protected void signUpStepTwo() {
		click(R.id.heteroImgBtm);
		tap(R.id.lovechk);
		tap(R.id.lookingforchk);
		tapCell(R.id.whoGrid, 1);
		type(R.id.profileText, "Hello there");
		click(R.id.nextButton);
		waitFor(Reg3MyLook.class);
	}

	protected void assertShown(int id, String text) {
		assertEquals(text, text(id));
	}

	protected boolean visible(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}
}
