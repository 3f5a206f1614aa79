/*
 * Ends the current session on a worker thread. It requests the escaped logout URL built from the
 * context and feeds the XML reply to a SimpleParser. No connect timeout is set, so the platform
 * default applies, and any failure is printed and dropped.
 */
package prilaRex;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.SimpleParser;

/**
 * Handles the Logout of the current session.
 */
public class LogoutHandler implements Runnable {
	/**
	 * Context reference.
	 */
	Context context;

	public LogoutHandler(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		String logOutUrl = WebApisConstant.LogoutURL(context);
		try {
			logOutUrl = WebApisConstant.escapedLoginURL(logOutUrl);
			URL url = new URL(logOutUrl);
			URLConnection connection;
			connection = url.openConnection();
			connection.connect();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			SimpleParser feedHandler = new SimpleParser(context);
			xr.setContentHandler(feedHandler);
			InputStream in = connection.getInputStream();
			try {
				xr.parse(new InputSource(in));
			} finally {
				// Closing in finally releases the stream even when parsing throws.
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
