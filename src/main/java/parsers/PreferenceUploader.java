package parsers;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import prilaRex.WebApisConstant;

/**
 * Upload the preferences set by user to server
 */

public class PreferenceUploader  implements Runnable
{

	Context account;

	public PreferenceUploader(Context obj)
	{
		account = obj;
	}

	public void run() 
	{
		String loginURL = WebApisConstant.getPreferencesUploadUrl(account);

		try {

			loginURL = WebApisConstant.escapedLoginURL(loginURL);

			URL feedURL = new URL(loginURL);

			URLConnection urlconnection = feedURL.openConnection();

			urlconnection.connect();

			// Get a SAX Parser from the SAX Parser Factory
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			// Get the XMLReader of the SAXParser we created
			XMLReader xr = sp.getXMLReader();
			// Do not resolve external entities from the server response
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Create a new ContentHandler and apply it to the XML-Reader
			SimpleParser feedHandler = new SimpleParser(account);
			xr.setContentHandler(feedHandler);

			// Parse the xml-data from our URL
			InputStream in = urlconnection.getInputStream();
			try {
				xr.parse(new InputSource(in));
			} finally {
				in.close();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
