package prilaRex;

import android.content.Context;

import com.BelviTro.ParserResponseListener;

import content.ConstentMessages;
import content.MyProfile;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.MyProfileParser;

/**
 * Loads a member's profile. isMyProfile tells MyProfileParser whether it is the current user's own
 * profile.
 */
public class HandleUserProfile implements Runnable{

	String memberId="";
	Context profileContext=null;
	
	public HandleUserProfile(Context context,String memberId1)
	{
		profileContext = context;
		memberId=memberId1;
	}
	
	@Override
	public void run() {
		boolean isMyProfile = false;
		
		// An empty id or the own id loads the current user's profile
		if((memberId.length()==0)||(memberId.equals(ConstentMessages.My_Id)))
		{
			// An empty id is replaced so the URL always carries a member id.
			memberId = ConstentMessages.My_Id;
			isMyProfile = true;
		}
		
		String loginUrl = WebApisConstant.getOtherUsersProfileURL(profileContext,memberId);
		loginUrl=WebApisConstant.escapedLoginURL(loginUrl);
		try
		{
			URL url = new URL(loginUrl);
			URLConnection connection ;
			connection = url.openConnection();
			connection.connect();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// The parser receives the context and the own-profile flag; a failed request is
			// reported as the parser reports a refusal.
			MyProfileParser feedHandler = new MyProfileParser(profileContext,isMyProfile);
			xr.setContentHandler(feedHandler);
			InputStream in = connection.getInputStream();
			// Stale own-profile fields are cleared once the reply is there, so a failed request
			// keeps them.
			if(isMyProfile)
				MyProfile.clear();
			try
			{
				xr.parse(new InputSource(in));
			}finally
			{
				in.close();
			}
			
		}catch(Exception e)
		{
			if (profileContext instanceof ParserResponseListener)
				((ParserResponseListener)profileContext).onFailure(e.toString(),1,null);
		}	
	}

}
