/*
 * Fetches the replies to one message on a background thread. run clears the shared MailHolder
 * sender list and builds the replied-mail URL from the message id. It then escapes the URL,
 * connects, and streams the XML body through a SAX reader whose MailParser handler gets the
 * context and info id. Any exception is caught and dropped, so a failed run returns silently.
 */
package prilaRex;

import DataHolder.MailHolder;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.MailParser;

public class RepliedMailHandler implements Runnable
{
	Context context ;
	 int info_id=1;
	String messId="";
	 public RepliedMailHandler(Context context,int infoId,String messId)
	   {
		
		 this.context = context;
		 this.info_id=infoId;
		 this.messId=messId;
		  
	   }
		public void run()
		{
			MailHolder.sender.removeAllElements();
			String  loginUrl = WebApisConstant.getMailReplied(context, messId);
			
			try
			{
				
					
					loginUrl= WebApisConstant.escapedLoginURL(loginUrl);
				
					URL url = new URL( loginUrl);
					
					URLConnection connection = url.openConnection();
					connection.connect();
						
					
					 SAXParserFactory spf = SAXParserFactory.newInstance();
					 SAXParser sp = spf.newSAXParser();
				 
					XMLReader xr = sp.getXMLReader();
					MailParser feedHandler = new MailParser(context,info_id);
					xr.setContentHandler(feedHandler);
					InputStream in = connection.getInputStream();
					try
					{
						xr.parse(new InputSource(in));
					}
					finally
					{
						// Closing in finally releases the response stream even when parsing
						// throws.
						in.close();
					}
			}
			catch (Exception e)
			{
			}
			
			
		}
		
		
		
	
	
	
}
