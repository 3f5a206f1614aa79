/*
 * Parses a preferences reply with SAX and copies each push_* setting, stay_online and the session
 * id into static ConstentMessages fields as their text arrives. startElement records the element
 * name and endElement clears it, so only text inside an element's own content is stored. At
 * endDocument the outcome is success unless retour is "KO", ignoring case. A KO whose data is the
 * identification message goes to sessionExpired, and any other KO goes to onFailure.
 */
package parsers;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import content.ConstentMessages;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class preferencesParser extends DefaultHandler{

	/**
	 * Starts empty, so text before the first element matches no branch.
	 */
	String tag ="";

	/**
	 * Empty by default, so a reply without a retour element is reported as success.
	 */
	String result="";
	String data="";
	
	Context context;
	
	public preferencesParser(Context account) {
		context = account;
	}
	
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		tag = localName;
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Clearing here keeps whitespace between a closing tag and the next opening tag from
		// overwriting the value just stored.
		tag = "";
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		
		if(tag.equals("MSESSID"))
    	{
    		ConstentMessages.SSID=new String(ch,start,length);
    	}
    	else if(tag.equals("push_new_bal"))
    	{
    		ConstentMessages.New_MAILBOX_message=new String(ch,start,length);
    	}
    	else if(tag.equals("push_new_chat"))
    	{
    		ConstentMessages.New_CHAT_message=new String(ch,start,length);
    	}
    	else if(tag.equals("push_new_flash"))
    	{
    		ConstentMessages.New_Wink=new String(ch,start,length);
    	}
    	else if(tag.equals("push_new_in_fav"))
    	{
    		ConstentMessages.Added_to_Favorite=new String(ch,start,length);
    	}
    	else if(tag.equals("push_new_vu"))
    	{
    		ConstentMessages.Checked_you_out=new String(ch,start,length);
    	}
    	else if(tag.equals("push_fav_online"))
    	{
    		ConstentMessages.Connection_of_a_Favorite=new String(ch,start,length);
    	}
    	else if(tag.equals("push_ap_access"))
    	{
    		ConstentMessages.Access=new String(ch,start,length);
    	}
    	else if(tag.equals("push_ap_request"))
    	{
    		ConstentMessages.Request=new String(ch,start,length);
    	}
    	else if(tag.equals("push_mutual_like"))
    	{
    		ConstentMessages.Mutual_likes=new String(ch,start,length);
    	}
    	else if(tag.equals("stay_online"))
    	{
    		ConstentMessages.Stay_online=new String(ch,start,length);
    	}
    	
    	
    	if(tag.equals("retour"))
    	{
    		result=new String(ch,start,length);
    	}
    	
    	if(tag.equals("data"))
    	{
    		data=new String(ch,start,length);
    	}
    	
	}
	
	  @Override
	  public void endDocument() throws SAXException {
	    super.endDocument();
	    
	    if (result.equalsIgnoreCase("KO"))
	    {
	    	if(data.equalsIgnoreCase("Mauvaise identification automatique !"))
	    	{
	    		if (context instanceof ExiparyListener){
					((ExiparyListener)context).sessionExpired();
				}
	    	}
	    	else
	    	{
	    		if (context instanceof ParserResponseListener){
					((ParserResponseListener)context).onFailure(data, 1, null);
				}
	    	}
	    }
	    else
	    {
	    	if (context instanceof ParserResponseListener){
				((ParserResponseListener)context).onSuccess("preferencesParser", 1, null);
			}
	    }
	  }
	
}
