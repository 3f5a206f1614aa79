/*
 * Handles responses that carry only a status. It keeps the text of retour and data, and on MSESSID
 * it updates ConstentMessages.SSID and saves the login through AutoLoginSupport. At the end it
 * reports to the Context through whichever listener interface it implements; PreferenceUploader
 * uses it for the preference upload response.
 */
package parsers;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.AutoLoginSupport;

import content.ConstentMessages;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SimpleParser extends DefaultHandler {

	Context context;
	String data = "";
	String result = "";
	String tag = "";
	/**
	 * Returned as the code argument of onSuccess; the one-argument constructor leaves it at 1.
	 */
	public int code = 1;

	public SimpleParser(Context activity) {
		context = activity;
	}
	
	public SimpleParser(Context activity, int code){
		context = activity;
		this.code = code;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		tag = localName;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		
		if(tag.equals("retour")){
			this.result = new String(ch, start, length);
		}
		
		if(tag.equals("MSESSID")){ // store the new session id and keep the login for auto login
			ConstentMessages.SSID = new String(ch, start, length);
			// Saves the new session id together with the login name, member id and password
			// already held in ConstentMessages.
			AutoLoginSupport supporter = new AutoLoginSupport(context);
			supporter.storeLogin(ConstentMessages.LoginName, ConstentMessages.SSID, ConstentMessages.My_Id, ConstentMessages.MyPassword);
		}

		if(tag.equals("data")){
			this.data = new String(ch, start, length);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		
		// Case-insensitive, so "ko" also fails. Example: retour "KO" with data "Mauvaise
		// identification automatique !" calls sessionExpired, while retour "OK" or no retour at
		// all calls onSuccess.
		if(this.result.equalsIgnoreCase("KO")){
			if (this.data.equalsIgnoreCase("Mauvaise identification automatique !")) {
				if (context instanceof ExiparyListener) {
					((ExiparyListener)context).sessionExpired();
				}
			}else{
				if(this.context instanceof ParserResponseListener)
					((ParserResponseListener)this.context).onFailure(data, 1, null);
			}
		}else{
			if(this.context instanceof ParserResponseListener)
				((ParserResponseListener)this.context).onSuccess("SimpleParser", this.code, null);
		}
	}
}
