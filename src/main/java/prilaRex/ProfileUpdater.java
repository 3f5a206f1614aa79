/*
 * Sends a profile update request on a worker thread using the URL from getUserProfileUpdater, and
 * reads the XML status reply with a StatusReader bound to the context. The URL is opened as
 * returned, without the escapedLoginURL step. Failures are logged under the ProfileUpdater tag.
 */
package prilaRex;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.StatusReader;

public class ProfileUpdater implements Runnable {

	/**
	 * Context reference.
	 */
	Context context;

	public ProfileUpdater(Context context) {

		this.context = context;
	}

	@Override
	public void run() {

		try {
			String s = WebApisConstant.getUserProfileUpdater(context);
			URL url = new URL(s);

			URLConnection connection;
			connection = url.openConnection();
			connection.connect();

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			StatusReader feedHandler = new StatusReader(context);
			xr.setContentHandler(feedHandler);

			// Closed in finally so the stream is released even when parsing fails.
			InputStream in = connection.getInputStream();
			try {
				xr.parse(new InputSource(in));
			} finally {
				in.close();
			}

		} catch (Exception e) {
			Log.e("ProfileUpdater", "Profile update failed", e);
		}

	}

}
