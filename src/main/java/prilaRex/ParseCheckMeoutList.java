/*
 * Downloads the visitor list on a worker thread. run escapes the VisitorList URL, connects, and
 * streams the XML reply into a MemberCheckoutParse that receives the context and info_id. Failures
 * are logged under the ParseCheckMeoutList tag and are not reported to the caller.
 */
package prilaRex;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.MemberCheckoutParse;

public class ParseCheckMeoutList implements Runnable {
	/**
	 * Context reference.
	 */
	Context context;

	int info_id = 0;

	public ParseCheckMeoutList(Context context, int info_id) {
		this.context = context;
		this.info_id = info_id;
	}

	@Override
	public void run() {

		String s = WebApisConstant.VisitorList(context);
		InputStream in = null;
		try {
			s = WebApisConstant.escapedLoginURL(s);
			URL url = new URL(s);
			URLConnection connection;
			connection = url.openConnection();
			connection.connect();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			MemberCheckoutParse feedHandler = new MemberCheckoutParse(context,
					info_id);
			xr.setContentHandler(feedHandler);
			in = connection.getInputStream();
			xr.parse(new InputSource(in));
		} catch (Exception e) {
			Log.e("ParseCheckMeoutList", "Failed to load visitor list", e);
		} finally {
			// in is still null when the failure came before getInputStream; a failed close is
			// logged as a warning, not an error.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.w("ParseCheckMeoutList", "Failed to close stream", e);
				}
			}
		}

	}

}
