/*
 * Drives the first registration step and the login that follows it. run requests the registration
 * URL and parses the reply with a RegistrationParser_FirstScreen that receives this object. The
 * first parserSuccessWithMessage call sets LoginFinished and runs callLogin, which parses the
 * login reply with a new parser of the same type. The next success stores the credentials and
 * notifies the activity's success Handler. parserFailedWihtErrorMessage forwards data to the
 * activity's error Handler.
 */
package prilaRex;

import RegistrationHandler.RegistrationValues;

import android.os.Message;

import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.RegistrationBaseActivity;

import content.ConstentMessages;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.RegistrationParser_FirstScreen;

public class Reg_FirstParse implements Runnable {

	RegistrationBaseActivity activity;
	/**
	 * False until the first successful parse; it tells parserSuccessWithMessage whether it is
	 * handling the first or a later success.
	 */
	boolean LoginFinished = false;

	public Reg_FirstParse(RegistrationBaseActivity m) {
		activity = m;
		LoginFinished = false;
	}

	@Override
	public void run() {

		String s = WebApisConstant.getRegistrationFirstURL(activity);

		try {

			URL url = new URL(s);
			URLConnection connection;
			connection = url.openConnection();
			connection.connect();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			RegistrationParser_FirstScreen feedHandler = new RegistrationParser_FirstScreen(
					this);
			xr.setContentHandler(feedHandler);
			InputStream in = connection.getInputStream();
			try {
				xr.parse(new InputSource(in));
			} finally {
				in.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void parserSuccessWithMessage(Object data) {

		if (LoginFinished == true) {

			// Credentials are saved before the message is sent, so they are already in
			// ConstentMessages when the success message is handled.
			UpdateDB();

			Message msge = activity.registrationSuccessHandlernew.obtainMessage(0, data);
			activity.registrationSuccessHandlernew.sendMessage(msge);

		} else {
			LoginFinished = true;
			// callLogin runs synchronously on the calling thread, so this returns only after the
			// login request and device-token send finish.
			callLogin();
		}

	}

	public void parserFailedWihtErrorMessage(Object data) {

		Message msge = activity.registrationErrorHandler.obtainMessage(0, data);
		activity.registrationErrorHandler.sendMessage(msge);

	}

	public void callLogin() {

		String s = WebApisConstant.LoginUrlGenerator(
				RegistrationValues.loginName, RegistrationValues.password,
				activity);
		try {
			s = WebApisConstant.escapedLoginURL(s);
			URL url = new URL(s);
			URLConnection connection;
			connection = url.openConnection();
			connection.connect();

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			RegistrationParser_FirstScreen feedHandler = new RegistrationParser_FirstScreen(this);
			xr.setContentHandler(feedHandler);
			InputStream in = connection.getInputStream();
			try {
				xr.parse(new InputSource(in));
			} finally {
				in.close();
			}
			// Reached only when the login reply parsed without throwing.
			GVUtilities.sendDeviceToken(activity, GVConstants.GVDEVICETOKEN_CURRENT);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void UpdateDB() {

		// Copies the credentials from RegistrationValues, then persists name, SSID, My_Id and
		// password through AutoLoginSupport, using SSID and My_Id as they currently stand in
		// ConstentMessages.
		ConstentMessages.LoginName = RegistrationValues.loginName;
		ConstentMessages.MyPassword = RegistrationValues.password;

		AutoLoginSupport objAutoLogin = new AutoLoginSupport(activity);
		objAutoLogin.storeLogin(ConstentMessages.LoginName,
				ConstentMessages.SSID, ConstentMessages.My_Id,
				ConstentMessages.MyPassword);

	}
}
