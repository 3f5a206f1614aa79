/*
 * A Runnable that sends the given text through the email request URL from WebApisConstant and
 * parses the XML reply with SimpleParser, which reports to the context. The text is placed into
 * the URL before escaping. Any exception is swallowed without a callback.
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

public class EmailSender implements Runnable{
	
	String emailText="";
	Context context;
	public EmailSender(Context account,String Data){
		context=account;
		emailText=Data;
	}

	@Override
	public void run() {
		String destinationURL=WebApisConstant.getEmailURL(context, emailText);
		try {
			destinationURL=WebApisConstant.escapedLoginURL(destinationURL);
			URL url = new URL(destinationURL);
			URLConnection connection;
			connection = url.openConnection();
			connection.connect();
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr= sp.getXMLReader();
			
			SimpleParser feedHandler = new SimpleParser(context);
			xr.setContentHandler(feedHandler);
			InputStream in = connection.getInputStream();
			try {
				xr.parse(new InputSource(in));
			} finally {
				// Runs whether or not parse throws, so the connection's stream is released in both
				// cases.
				in.close();
			}
		}
		catch(Exception e)
		{
			
		}
	}

}
