/*
 * Loads the sent mail for a message id on a background thread. It empties the shared MailHolder
 * sender list, then escapes and opens the sent-mail URL from WebApisConstant. It feeds the
 * response stream to a SAX reader driven by SentParser, which is given the context and info id.
 * Any exception during URL building, connecting or parsing is caught and ignored.
 */
package prilaRex;

import DataHolder.MailHolder;

import android.content.Context;

import com.BelviTro.android.MyMail;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.SentParser;

public class SentMailParser implements Runnable
{

	Context context;
	int info_id=2;
	String messId="";
	public SentMailParser(MyMail mail,int infoId,String messId)
	{
		
		// The MyMail argument is kept only as a Context for the URL builder and the parser.
		context = mail;
		 this.info_id=infoId;
		 this.messId=messId;
		
	}

	public void run()
	{
		MailHolder.sender.removeAllElements();
		String  loginUrl = WebApisConstant.getSentMail(context, messId);
		
		try
		{
			
				
				loginUrl= WebApisConstant.escapedLoginURL(loginUrl);
			
				URL url = new URL( loginUrl);
				
				URLConnection connection = url.openConnection();
				connection.connect();
					
				
				 SAXParserFactory spf = SAXParserFactory.newInstance();
				 SAXParser sp = spf.newSAXParser();
			 
				XMLReader xr = sp.getXMLReader();
				SentParser feedHandler = new SentParser(context,info_id);
				xr.setContentHandler(feedHandler);
				InputStream in = connection.getInputStream();
				try
				{
					xr.parse(new InputSource(in));
				}
				finally
				{
					in.close();
				}
		}
		catch (Exception e)
		{
		}
		
		
	}

}
