/*
 * Fetches physical profile data for the Reg3MyLook screen on a worker thread. It escapes the
 * PhysicalProfileURL, connects, and parses the XML reply with a PhysicalProfileParser tied to that
 * screen.
 */
package prilaRex;

import com.BelviTro.android.Reg3MyLook;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.PhysicalProfileParser;

public class PhysicalProfileHandler implements Runnable {
	
	Reg3MyLook context;

	public PhysicalProfileHandler(Reg3MyLook context) {
		this.context=context;
	}

	@Override
	public void run() {

		String s = WebApisConstant.PhysicalProfileURL(context);
		try {
			s = WebApisConstant.escapedLoginURL(s);
			URL url = new URL(s);
			URLConnection connection;
			connection = url.openConnection();
			connection.connect();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			PhysicalProfileParser feedHandler = new PhysicalProfileParser(context);
			xr.setContentHandler(feedHandler);
			// The inner finally closes the stream even if parsing throws; the outer catch then
			// prints any exception.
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
