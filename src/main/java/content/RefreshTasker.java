/*
 * Runs as a TimerTask that fetches badge data over HTTP and passes the XML to a BadgeParser built
 * with the stored context. Each run makes one request and one parse.
 */
package content;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import parsers.BadgeParser;

import prilaRex.WebApisConstant;

public class RefreshTasker extends TimerTask{
	private Context context;

	public RefreshTasker(Context cxt)
	{
		context = cxt;
	}
	
	/**
	 * Any exception is caught and printed rather than thrown. This matters because an exception
	 * escaping run() would end the Timer thread and cancel its later runs.
	 */
	public void run() {
		String userReguserInfo = "";

		userReguserInfo = WebApisConstant.getBadgeRefreshUrl(context);
		try{
			userReguserInfo = WebApisConstant.escapedLoginURL(userReguserInfo);
            URL url = new URL(userReguserInfo);
            URLConnection connection = url.openConnection();
            connection.connect();
			SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // keep external entities out of the badge response
            try {
                // If the reader rejects either feature, the SAXException is ignored and parsing
                // continues with the reader's default entity handling.
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // parser does not support these features
            }
            /* Create a new ContentHandler and apply it to the XML-Reader*/
        	BadgeParser feedHandler = new BadgeParser(context);
            xr.setContentHandler(feedHandler);
            InputStream in = connection.getInputStream();
            try {
                xr.parse(new InputSource(in));
            } finally {
                // The stream is closed in finally so it is released even when parse throws.
                in.close();
            }
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void sTop() {
	}

}
