/*
 * Fetches winks for a MyWinks object on a background thread, in a mode chosen by the sent and
 * makingRead flags: flash-read, new winks or sent winks. run picks the URL for the mode and
 * connects with a 60-second connect timeout. It parses the reply with SimpleParser or
 * MyWinksParser. Exceptions go to myWinks.onFailure, and the stream is closed in finally.
 */
package prilaRex;

import com.BelviTro.android.MyWinks;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.MyWinksParser;
import parsers.SimpleParser;

public class WinkHandler implements Runnable
{
	boolean  sent = false , makingRead = false;
	int info_id =0;
	MyWinks myWinks;
	
	public WinkHandler(MyWinks mWinks,int info_id)
	{
		myWinks = mWinks;
		this.info_id = info_id;
		
		// An info id of 2 selects sent winks; any other value loads new winks.
		if(this.info_id ==2)
		{
			sent = true;
		}
		
	}
	/**
	 * This constructor leaves info_id at 0, and that 0 is what onFailure and MyWinksParser
	 * receive.
	 */
	public WinkHandler(MyWinks mWinks, boolean b, boolean b2) {
		myWinks = mWinks;
		this.sent = b;
		this.makingRead = b2;
	}

	public void run()
	{
		String loginUrl ="" ;

		if(makingRead&&!sent)
		{
			loginUrl = WebApisConstant.getFlashReadString(myWinks);
		}
		else if(!sent&&!makingRead)
		{
			loginUrl = WebApisConstant.getNewWinks(myWinks);
		}
		else
		{
			loginUrl = WebApisConstant.getsentWinks(myWinks);
		}
		
		InputStream in = null;
		try
		{
			loginUrl= WebApisConstant.escapedLoginURL(loginUrl);
			
			
			URL url = new URL( loginUrl);
			
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(60000);
			connection.connect();
			
			// When both flags are true, the sent-winks URL is opened but neither branch parses it.
			if(makingRead&&!sent)
			{
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();

				XMLReader xr = sp.getXMLReader();
				SimpleParser feedHandler = new SimpleParser(myWinks);
				xr.setContentHandler(feedHandler);
				in = connection.getInputStream();
				xr.parse(new InputSource(in));
			}else
			if(!makingRead)
			{
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();

				XMLReader xr = sp.getXMLReader();
				MyWinksParser feedHandler = new MyWinksParser(myWinks,info_id);
				xr.setContentHandler(feedHandler);
				in = connection.getInputStream();
				xr.parse(new InputSource(in));
			}
		}catch (Exception e)
		{
			myWinks.onFailure(e.toString(), info_id, null);
		}finally
		{
			if(in != null)
			{
				try { in.close(); } catch (Exception e) { }
			}
		}
		
	}
}
