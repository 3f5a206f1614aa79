/*
 * Logs a user in on a worker thread. run builds the login URL from the stored name and password,
 * escapes it and connects, then streams the XML reply through a LoginParser bound to the context.
 * The constructor also copies the password into the shared ConstentMessages.MyPassword before any
 * request is made. Errors are printed and swallowed, so the outcome reaches callers only through
 * the parser.
 */
package prilaRex;

import android.content.Context;

import content.ConstentMessages;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.LoginParser;

public class LoginHandler implements Runnable {

	private String loginName = "";

	private String Password = "";

	/**
	 * Context reference.
	 */
	Context context;

	public LoginHandler(String LoginName, String Password, Context context) {

		this.loginName = LoginName;
		ConstentMessages.MyPassword = Password;
		this.Password = Password;

		this.context = context;
	}

	@Override
	public void run() {

		String s = WebApisConstant.LoginUrlGenerator(loginName, Password,
				context);
		try {
			s = WebApisConstant.escapedLoginURL(s);
			URL url = new URL(s);
			URLConnection connection;
			connection = url.openConnection();
			// 120000 ms is a two-minute connect limit; no read limit is set here.
			connection.setConnectTimeout(120000);
			connection.connect();

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			LoginParser feedHandler = new LoginParser(context);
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

}
