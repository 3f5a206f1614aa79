package com.BelviTro.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import java.time.Duration;
import java.util.List;
import org.robolectric.shadows.ShadowInstrumentation;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Steps of the sign-up, profile and album tests: what a user taps and types on these screens. */
public abstract class ProfileSteps extends AppTest {

	/** A phone with its IMEI (some builders hash it directly) and its SD card. */
	@Before
	public void phone() {
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("356938035643809");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Lets ms of the main looper's clock pass (for the screens' delayed posts), then runs the app a while. */
	protected void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		screens.run(300);
	}

	/** The top screen finished: the one under it comes back to the front and resumes, as the system does. */
	protected Activity backTo(Activity under) {
		screens.front = under;
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(under);
		screens.run(300);
		return under;
	}

	/** Waits until the front screen has finished (about 15 s at most). */
	protected void waitFinished() {
		long end = System.currentTimeMillis() + 15000;
		while (!screens.front.isFinishing() && System.currentTimeMillis() < end) {
			screens.run(100);
		}
		assertTrue(screens.front.getClass().getSimpleName() + " still open", screens.front.isFinishing());
	}

	/** From the home screen to my profile (My account, then My profile), loaded. */
	protected MyProfile openMyProfile() {
		click(R.id.myprofile_id);
		waitFor(MyAccount.class);
		click(R.id.MyProfile);
		MyProfile profile = (MyProfile) waitFor(MyProfile.class);
		waitLoaded();
		return profile;
	}

	/** Waits until no progress dialog of the front screen is showing. */
	protected void waitLoaded() {
		long end = System.currentTimeMillis() + 15000;
		while (progressShowing() && System.currentTimeMillis() < end) {
			screens.run(100);
		}
		screens.run(300);
	}

	boolean progressShowing() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog && d.isShowing() && owner(d) == screens.front) {
				return true;
			}
		}
		return false;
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

	/** The newest alert of the front screen (progress dialogs aside), or null. */
	protected AlertDialog shownAlert() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() && owner(d) == screens.front) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	static Context owner(Dialog d) {
		Context c = d.getContext();
		while (c instanceof ContextWrapper && !(c instanceof Activity)) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return c;
	}

	/** The message of the alert in front, which is then closed; null when there is none. */
	protected String alert() {
		AlertDialog a = shownAlert();
		if (a == null) {
			return null;
		}
		String message = String.valueOf(shadowOf(a).getMessage());
		a.dismiss();
		return message;
	}

	/** Waits (about 15 s at most) for an alert and returns its message, leaving it open. */
	protected String awaitAlert() {
		long end = System.currentTimeMillis() + 15000;
		while (shownAlert() == null && System.currentTimeMillis() < end) {
			screens.run(100);
		}
		return shownAlert() == null ? null : String.valueOf(shadowOf(shownAlert()).getMessage());
	}

	/** Taps the positive button of the alert in front. */
	protected void confirm() {
		shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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

	protected boolean visible(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}
}
