package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Spinner;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SignUpTest extends AppTest {

	@Test
	public void explore() throws Exception {
		launch();
		click(R.id.register);
		waitFor(RegistrationActivity.class);
		type(R.id.myLoginText, "anne");
		type(R.id.passwordText, "secret1");
		type(R.id.emailText, "anne@example.com");
		click(R.id.nextButton);
		System.out.println("DIALOG " + alertText());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		type(R.id.myLoginText, "annette");
		((Spinner) view(R.id.iamSpin)).setSelection(2);
		click(R.id.dobDateSpin);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(1990, 4, 17);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screens.run(200);
		System.out.println("DOB " + text(R.id.dobDateSpin) + text(R.id.dobMonthSpin) + text(R.id.dobYearSpin));
		Spinner country = (Spinner) view(R.id.myresidenceSpin);
		System.out.println("COUNTRIES " + country.getCount());
		for (int i = 0; i < country.getCount(); i++) System.out.println(" c " + country.getItemAtPosition(i));
		country.setSelection(1);
		screens.run(300);
		type(R.id.postalcodeText, "75011");
		view(R.id.postalcodeText).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		screens.run(1500);
		Spinner city = (Spinner) view(R.id.mycityTextSpinner);
		System.out.println("CITIES " + city.getCount() + " vis " + city.getVisibility());
		Spinner reg = (Spinner) view(R.id.myregionSpinner);
		System.out.println("REGIONS " + reg.getCount() + " vis " + reg.getVisibility());
		reg.setSelection(1);
		((Spinner) view(R.id.myoccupationSpin)).setSelection(1);
		view(R.id.termofUseCheck).performClick();
		click(R.id.nextButton);
		screens.run(2000);
		System.out.println("FRONT " + screens.front + " " + alertText());
		waitFor(Reg2AboutMe.class);
		System.out.println("FRONT " + screens.front + " " + alertText());
		click(R.id.heteroImgBtm);
		view(R.id.lovechk).performClick();
		view(R.id.lookingforchk).performClick();
		android.widget.GridView g = (android.widget.GridView) view(R.id.whoGrid);
		System.out.println("GRID " + g.getChildCount() + " of " + g.getCount());
		g.getChildAt(1).findViewById(R.id.checkbox).performClick();
		type(R.id.profileText, "Hello there");
		click(R.id.nextButton);
		System.out.println("ALERT " + alertText());
		waitFor(Reg3MyLook.class);
		System.out.println("MEMBER " + server.member("annette") + " " + server.member("annette").getProfileValue("prof_qui_est"));
	}

	String alertText() {
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		return a == null ? null : String.valueOf(shadowOf(a).getMessage());
	}
}
