/*
 * A Runnable that fetches the hot profile reply for the Reg2AboutMe screen and parses it with the
 * parser of the same name from the parsers package. Exceptions are swallowed without notice.
 */
package prilaRex;

import com.BelviTro.android.Reg2AboutMe;

import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class HotProfileParse implements Runnable{
	
	Reg2AboutMe hotProfile;

	public HotProfileParse(Reg2AboutMe hotProfile1) {
		hotProfile = hotProfile1;
	}
	
	@Override
	public void run() {
		
		String destinationURL= WebApisConstant.getHotProfile(hotProfile);

		try {

			URL url = new URL(destinationURL);
			URLConnection connection;			
			connection = url.openConnection();
			connection.connect();

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			// Fully qualified because this class has the same simple name, HotProfileParse.
			parsers.HotProfileParse feedHandler = new parsers.HotProfileParse(hotProfile);
			xr.setContentHandler(feedHandler);
			// The parser reads a new stream from url.openStream(), not the connection opened
			// above, and run does not close it.
			xr.parse(new InputSource(url.openStream()));
			
		}catch (Exception e){

		}
	}
}
