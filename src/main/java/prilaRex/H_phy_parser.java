/*
 * A Runnable that fetches the hot physical profile reply for the Reg4HotProfile screen and parses
 * it with HotPhysicalProfileParser, which is given that screen. Any exception is swallowed, so the
 * screen gets no notice of a failed request.
 */
package prilaRex;

import com.BelviTro.android.Reg4HotProfile;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.HotPhysicalProfileParser;

public class H_phy_parser implements Runnable{

	Reg4HotProfile context;
	
	public H_phy_parser(Reg4HotProfile account) {
		context = account;
	}

	@Override
	public void run() {

		String destinationURL= WebApisConstant.getHotPhysicalProfile(context);	

		try {

			// Unlike most requests in this package, the URL is used as returned, without
			// escapedLoginURL.
			URL url = new URL(destinationURL);
			URLConnection connection;			
			connection = url.openConnection();
			connection.connect();

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			HotPhysicalProfileParser feedHandler = new HotPhysicalProfileParser(context);
			xr.setContentHandler(feedHandler);
			InputStream in = connection.getInputStream();
			try {
				xr.parse(new InputSource(in));
			} finally {
				in.close();
			}
			
		}catch (Exception e){

		}
	}
}
