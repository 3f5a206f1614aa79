/*
 * Retrieves preferences on a worker thread. It escapes the preference URL, connects, and parses
 * the XML reply with a preferencesParser bound to the context.
 */
package prilaRex;

import android.content.Context;

import com.BelviTro.ParserResponseListener;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.preferencesParser;

public class PreferenceHandler implements Runnable {
	/**
	 * Context reference.
	 */

	Context context;

	public PreferenceHandler(Context context) {
		this.context = context;
	}

	@Override
	public void run() {

		String s = WebApisConstant.getPreferenceUrl(context);
		try {

			s = WebApisConstant.escapedLoginURL(s);
			URL url = new URL(s);
			URLConnection connection;
			connection = url.openConnection();
			connection.connect();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			preferencesParser feedHandler = new preferencesParser(context);
			xr.setContentHandler(feedHandler);
			InputStream in = connection.getInputStream();
			try {
				xr.parse(new InputSource(in));
			} finally {
				in.close();
			}

		} catch (Exception e) {
			// On any failure the context is cast to ParserResponseListener and sent onFailure with
			// code 1 and no data. The context must therefore implement that interface, or a
			// ClassCastException escapes run.
			e.printStackTrace();
			((ParserResponseListener) context).onFailure(e.toString(), 1, null);
		}

	}

}
