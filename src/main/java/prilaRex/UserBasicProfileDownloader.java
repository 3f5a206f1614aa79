/*
 * Downloads basic profiles for a vector of users on a background thread, in batches of up to ten.
 * run asks WebApisConstant for one URL per batch and stores it in the loginUrl field. ParseCall
 * then fetches that URL and parses it with FavUsersParser using the given type. Setting
 * shouldBreak from another thread stops the loop before the next batch, but a batch already in
 * progress finishes.
 */
package prilaRex;

import DataHolder.UserProfileHolder;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.FavUsersParser;

public class UserBasicProfileDownloader implements Runnable{

	Vector<UserProfileHolder> listOfUsers = null;
	String  loginUrl = "";
	int info_id =0;
	int incrementer=0;
	public volatile boolean shouldBreak = false;
	Context context;
	public UserBasicProfileDownloader(Context context,Vector<UserProfileHolder> usersHolder,int type)
	{
		
		this.context = context;
		this.listOfUsers = usersHolder;
		this.info_id = type;
		
	}

	public boolean isShouldBreak() {
		return shouldBreak;
	}
	public void setShouldBreak(boolean shouldBreak) {
		this.shouldBreak = shouldBreak;
	}

		public void run()
		{
			// The size is read once, and an empty vector skips the loop entirely.
			int size = this.listOfUsers.size();
			int fromIndex = 0 ,toIndex =0;
			// Download the profiles in batches of at most 10 users
			while(size > fromIndex && !shouldBreak)
			{
							
				// For 23 users the batches are 0 to 10, 10 to 20 and 20 to 23.
				if(fromIndex+10 <= size)
				{
					toIndex = fromIndex+10;
				}
				else
				{
					toIndex = size;
				}
				List<UserProfileHolder> sublist = this.listOfUsers.subList(fromIndex, toIndex);
				
				loginUrl = WebApisConstant.getProfileBasicDownloadUrlsforUsers(context, sublist);
				
				
				
				
				// ParseCall reads the loginUrl field, so it must run after that field is set for
				// this batch.
				ParseCall();
				
				fromIndex = toIndex;
				
			}
			
			
			
			}
		private void ParseCall()
		{
			try
			{
				
					
					loginUrl= WebApisConstant.escapedLoginURL(loginUrl);
				
					URL url = new URL( loginUrl);
					
					URLConnection connection = url.openConnection();
					// Only connecting is limited to 60 seconds; no read timeout is set.
					connection.setConnectTimeout(60000);
					connection.connect();
						
					
					 SAXParserFactory spf = SAXParserFactory.newInstance();
					 SAXParser sp = spf.newSAXParser();
				 
					XMLReader xr = sp.getXMLReader();
					FavUsersParser feedHandler = new FavUsersParser(context,info_id);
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
