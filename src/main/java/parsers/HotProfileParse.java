package parsers;

import android.os.Message;

import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.android.Reg2AboutMe;

import content.ConstentMessages;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the reply to the "about me" upload of Reg2AboutMe (registration step 2 or My Account):
 * OK posts an empty message to its success handler, KO posts to its failed handler with the
 * server text as a String in msg.obj.
 */
public class HotProfileParse extends DefaultHandler {

	Reg2AboutMe context;
	String data = "";
	String result = "";
	String tag = "";

	public HotProfileParse(Reg2AboutMe activity) {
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
				Message msg = context.failed.obtainMessage(0, data);
				context.failed.sendMessage(msg);
			}
		}else{
			context.success.sendEmptyMessage(0);
		}
	}
}
