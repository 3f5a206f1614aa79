/*
 * Reads the logged-in user's account reply with SAX. The session id and member id go into static
 * ConstentMessages fields, and the profile fields go into the shared UserinfoHolder singleton.
 * Values are stored as their text arrives, so they are kept even when the reply ends as a failure.
 * At endDocument the outcome is success unless the retour text is "KO" in any case. A KO reply
 * whose data matches the identification message calls sessionExpired, and any other KO calls
 * onFailure with the data text.
 */
package parsers;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import content.ConstentMessages;
import content.UserinfoHolder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserInfoDownloader extends DefaultHandler{

	String tag;
	/**
	 * Both start empty, so a reply with no retour element counts as success, and a KO without data
	 * passes an empty string to onFailure.
	 */
	String result="", data="";
	/**
	 * Static, and reassigned by every constructor from UserinfoHolder.getInstance().
	 */
	public static UserinfoHolder holder;
	Context context;
	
	public UserInfoDownloader(Context responseHandler) {
		holder= UserinfoHolder.getInstance();
		this.context=responseHandler;
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}
	
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		tag=localName;
	}
	
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		if(tag.equals("MSESSID"))
    	{
			ConstentMessages.SSID=new String(ch,start,length);
    	}
		
		if(tag.equals("data")){
			
			data= new String(ch,start,length);
		}
		else if(tag.equals("id_membre")){
			ConstentMessages.My_Id= new String(ch,start,length);
		}
		
		else if(tag.equals("pseudo")){
			holder.setUserName(new String(ch,start,length));
		}
		else if(tag.equals("psswd2")){
			// ignored
		}
		else if(tag.equals("naissance")){
			holder.setDob(new String(ch,start,length));
		}
		else if(tag.equals("age")){
			// ignored
		}
		else if(tag.equals("cp")){
			holder.setCp(new String(ch,start,length));
		}
		else if(tag.equals("dept")){
			holder.setDept(new String(ch,start,length));
		}
		else if(tag.equals("civil")){
			holder.setGender(new String(ch,start,length));
		}
		else if(tag.equals("csp")){
			holder.setOccupation(new String(ch,start,length));
		}
		else if(tag.equals("email")){
			holder.setEmail(new String(ch,start,length));
		}
		else if(tag.equals("alerte_bal")){
			// ignored
		}
		else if(tag.equals("online_soft")){
			holder.setProfileStatus(new String(ch,start,length));
		}
		else if(tag.equals("id_pays")){
			holder.setCountry(new String(ch,start,length));
		}
		else if(tag.equals("id_region")){
			holder.setRegion(new String(ch,start,length));
		}
		else if(tag.equals("optin")){
			holder.setOptin(new String(ch,start,length));
		}
		else if(tag.equals("from_service")){
			// ignored
		}
		else if(tag.equals("retour")){
			result=new String(ch,start,length);
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		if(result.equalsIgnoreCase("KO"))
		{
			if (data.equalsIgnoreCase("Mauvaise identification automatique !"))
			{
				if (context instanceof ExiparyListener){
					((ExiparyListener)context).sessionExpired();
				}
			}
			else
			{
				// Here the server's data text takes the place of the action name as the first
				// argument, unlike in the success call.
				if (context instanceof ParserResponseListener){
					((ParserResponseListener)context).onFailure(data, 1, null);
				}
			}
		}
		else
		{
			// onSuccess passes null as data; the parsed values are reachable only through
			// UserinfoHolder and ConstentMessages.
			if (context instanceof ParserResponseListener){
				((ParserResponseListener)context).onSuccess("UserInfoDownloader", 1, null);
			}
		}
	}
}
