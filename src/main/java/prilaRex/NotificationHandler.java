/*
 * Loads new notifications for a NotificationScreen on a worker thread. It builds and escapes the
 * notifications URL, connects, and streams the XML reply into a NotificationParser bound to the
 * screen. The stream is declared before the try so the finally block can close it whether parsing
 * succeeds or throws, and failures are only printed.
 */
package prilaRex;

import com.BelviTro.android.NotificationScreen;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.NotificationParser;

public class NotificationHandler implements Runnable {

	NotificationScreen notifications;

	public NotificationHandler(NotificationScreen context) {
		this.notifications = context;
	}

	boolean sent = false;

	public NotificationHandler(NotificationScreen context, boolean send) {
		this.notifications = context;
		sent = send;
	}

	@Override
	public void run() {

		 String s="";
		if(sent==false)
			s = WebApisConstant.getNewNotificationsURL(notifications);
		    else
		    	 s = WebApisConstant.getNewNotificationsURL(notifications);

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

			NotificationParser feedHandler = new NotificationParser(notifications);
			xr.setContentHandler(feedHandler);
			in = connection.getInputStream();
			xr.parse(new InputSource(in));


		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// in is still null when the failure happened before getInputStream returned, for
			// example while escaping or connecting.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
