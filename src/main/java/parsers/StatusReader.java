package parsers;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.AutoLoginSupport;

import content.ConstentMessages;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the reply to the account update sent by prilaRex.ProfileUpdater. Success is reported
 * under the key "ProfileUpdater", the name of the sending runnable that the listener tests, not
 * under this parser's name.
 */
public class StatusReader extends DefaultHandler {

	Context context;
	String data = "";
	String result = "";
	String tag = "";

	public StatusReader(Context activity) {
		context = activity;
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
		
		if(this.result.length() == 0 || this.result.equalsIgnoreCase("KO")){
			if (this.data.equalsIgnoreCase(ConstentMessages.sessionExpireData)) {
				if (context instanceof ExiparyListener) {
					((ExiparyListener)context).sessionExpired();
				}
			}else{
				if(this.context instanceof ParserResponseListener)
					((ParserResponseListener)this.context).onFailure("ProfileUpdater", 1, data);
			}
		}else{
			if(this.context instanceof ParserResponseListener)
				((ParserResponseListener)this.context).onSuccess("ProfileUpdater", 1, null);
		}
	}
}
