/*
 * A Runnable that sends the delete-account request built by WebApisConstant and hands the XML
 * reply to SimpleParser, which reports to the given context. Errors are only printed, so the
 * context gets no callback when the request or the parsing fails.
 */
package prilaRex;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.SimpleParser;

public class DeleteAccountHandler implements Runnable{

	Context context;
	public DeleteAccountHandler(Context context){
		this.context=context;
	}
	
	@Override
	public void run() {
		String destinationURL=WebApisConstant.deleteuserAccount(context);
		try
		{
			destinationURL=WebApisConstant.escapedLoginURL(destinationURL);
			URL url = new URL(destinationURL);
			URLConnection connection;
			connection = url.openConnection();
			connection.connect();
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp= spf.newSAXParser();
			XMLReader xr= sp.getXMLReader();
			
			SimpleParser feedHandler = new SimpleParser(context);
			xr.setContentHandler(feedHandler);
			InputStream in = connection.getInputStream();
			try {
				xr.parse(new InputSource(in));
			} finally {
				// Runs whether or not parsing succeeds; an exception from parse still reaches the
				// catch afterwards.
				in.close();
			}
			
			}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
	}
}
