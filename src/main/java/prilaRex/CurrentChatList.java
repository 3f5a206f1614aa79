/*
 * A Runnable that downloads the current chat list from a caller-built URL and parses it with
 * CurrentChatListParser, which receives the MyChat screen to deliver results to. Any exception,
 * from the network or the parser, is swallowed without a callback, so the screen hears nothing on
 * failure.
 */
package prilaRex;

import com.BelviTro.android.MyChat;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.CurrentChatListParser;

public class CurrentChatList  implements Runnable{
	String url="";
	MyChat chat;
	
	public CurrentChatList(String requestValue, MyChat inChat)
	{
		url=requestValue;
		chat=inChat;
	}
	
	@Override
	public void run() {
		
		// The escaped form overwrites the url field itself, not a local copy.
		url=WebApisConstant.escapedLoginURL(url);
		
		try
		{
			URL url1 = new URL(this.url);
			URLConnection connection;			
			connection = url1.openConnection();
			// 60000 ms gives a 60 second connect and read timeout. The other downloaders here set no read timeout.
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);
			connection.connect();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			CurrentChatListParser feedHandler = new CurrentChatListParser(chat);
			xr.setContentHandler(feedHandler);
	        InputStream in = connection.getInputStream();
	        try
	        {
	        	xr.parse(new InputSource(in));
	        }
	        finally
	        {
	        	// Closing in finally releases the stream even when parse throws; that exception
	        	// then reaches the empty catch.
	        	in.close();
	        }
	        
		}
		catch(Exception e)
		{
			
		}
		
	}
}
