/*
 * A Runnable that fetches the user info XML over a plain URLConnection and streams it into a
 * UserInfoDownloader handler. That handler stores the values and does the success, failure and
 * session-expired reporting. This class itself reports only transport or parse errors.
 */
package prilaRex;

import android.content.Context;

import com.BelviTro.ParserResponseListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.UserInfoDownloader;

public class CallUserInfoDownloader implements Runnable{

	Context responseHandler;
	public CallUserInfoDownloader(Context account){
		responseHandler = account;
	}
	
	@Override
	public void run() {
		String destinationURL=WebApisConstant.getUserInfoDownloader(responseHandler);
		
		 try {
			// Any exception from here on, including a malformed URL, lands in the catch below.
			destinationURL = WebApisConstant.escapedLoginURL(destinationURL);
			URL url = new URL(destinationURL);
			URLConnection connection;			
			connection = url.openConnection();
			connection.connect();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			UserInfoDownloader feedHandler = new UserInfoDownloader(responseHandler);
			xr.setContentHandler(feedHandler);
			InputStream in = connection.getInputStream();
			try {
				xr.parse(new InputSource(in));
			} finally {
				// A failure to close is swallowed, so it cannot trigger onFailure after the
				// handler has already reported a result.
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		 catch(Exception e)
		 {
			 // Failures here use code 8 and the handler's simple class name as the action, while
			 // the handler itself reports with code 1.
			 if (responseHandler instanceof ParserResponseListener){
					((ParserResponseListener)responseHandler).onFailure(UserInfoDownloader.class.getSimpleName(), 8, null);
				} 
		 }
	}
}
