/*
 * Calls the stop-recurring-payment URL from WebApisConstant on a background thread and parses the
 * XML reply with CommonParser. The parser receives the context, Handler and CommonResponse given
 * to the constructor. Errors while building the URL, connecting or parsing are caught and ignored.
 */
package prilaRex;

import DataHolder.CommonResponse;

import android.content.Context;
import android.os.Handler;

import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.CommonParser;

public class StopRecPayment implements Runnable
{
	
	Context mContext = null;
	Handler handler = null;
	CommonResponse response = null;
	public StopRecPayment(Context x, Handler handler,CommonResponse response)
	{
		
		mContext = x;
		this.handler =handler;
		this.response = response;
	}
	
	public void run()
	{
		try
		{
			String popularUrl = WebApisConstant.getReccurentPaymentStopURL(mContext);
			popularUrl= WebApisConstant.escapedLoginURL(popularUrl);
			
			
			URL url = new URL( popularUrl );
			
			URLConnection connection = url.openConnection();
			connection.connect();
				
			
			 SAXParserFactory spf = SAXParserFactory.newInstance();
			 SAXParser sp = spf.newSAXParser();
		 
			XMLReader xr = sp.getXMLReader();
			
			CommonParser feedHandler = new CommonParser(mContext,handler,response);
			xr.setContentHandler(feedHandler);
			// Parsing reads a new stream from url.openStream, not the connection opened above.
			xr.parse(new InputSource(url.openStream()));
			
		}catch (Exception ee)
		{
		}
		
	}
	

}
