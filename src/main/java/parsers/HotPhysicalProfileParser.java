package parsers;

import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.android.Reg4HotProfile;

import content.ConstentMessages;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the reply to the hot profile upload of Reg4HotProfile: OK posts an empty message to its
 * handler, which moves on. Reg4HotProfile has no failure handler, so KO is only reported through
 * onFailure with the server text.
 */
public class HotPhysicalProfileParser extends DefaultHandler {

	Reg4HotProfile context;
	String data = "";
	String result = "";
	String tag = "";

	public HotPhysicalProfileParser(Reg4HotProfile activity) {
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
				context.onFailure("HotPhysicalProfileParser", 1, data);
			}
		}else{
			context.handler.sendEmptyMessage(0);
		}
	}
}
