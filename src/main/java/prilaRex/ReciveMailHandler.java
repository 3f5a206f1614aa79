/*
 * Runs as a Runnable that builds a request URL from the message id, opens a connection, and
 * streams the XML response through a SAX parser whose handler gets the context and info id.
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

import parsers.MailRecieveDirectPicParser;

public class ReciveMailHandler implements Runnable {

	Context context;

	int info_id = 0;

	String messId = "";

	public ReciveMailHandler(Context context, int info_id, String messId) {
		this.context = context;
		this.info_id = info_id;
		this.messId = messId;
	}

	@Override
	public void run() {

		// The URL is built outside the try, so an exception here escapes run instead of being
		// logged.
		String s = WebApisConstant.getRecieveMailWithPicUrl(context, messId, "");
		try {
			s = WebApisConstant.escapedLoginURL(s);
			URL url = new URL(s);
			URLConnection connection;
			connection = url.openConnection();
			connection.connect();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			MailRecieveDirectPicParser feedHandler = new MailRecieveDirectPicParser(
					context, info_id);
			xr.setContentHandler(feedHandler);
			InputStream in = connection.getInputStream();
			try {
				// The finally closes the stream even when parsing throws; that exception then
				// reaches the outer catch.
				xr.parse(new InputSource(in));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Network and parse failures are only logged, and the handler may already have
			// processed part of the document.
			Log.e("ReciveMailHandler", "Failed to load received mail", e);
		}

	}

}
