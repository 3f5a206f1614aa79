package prilaRex;

import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.android.RegMoreAboutME;

import content.ConstentMessages;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the reply to the "more about me" upload of RegMoreAboutME: OK posts an empty message to
 * its handler, which moves on. RegMoreAboutME has no failure handler, so KO is only reported
 * through onFailure with the server text.
 */
public class Register5thParser extends DefaultHandler {

	RegMoreAboutME context;
	String data = "";
	String result = "";
	String tag = "";

	public Register5thParser(RegMoreAboutME activity) {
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
				context.sessionExpired();
			}else{
				context.onFailure("Register5thParser", 1, data);
			}
		}else{
			context.handler.sendEmptyMessage(0);
		}
	}
}
