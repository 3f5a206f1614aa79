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
 * Parses the reply to a private-album access action ("ap_ask_access" or "ap_accept_request").
 * pAction is returned as the key to onSuccess and onFailure; onSuccess carries no data (null),
 * onFailure carries the server text.
 */
public class PAaskAccessUrlParser extends DefaultHandler {

	Context handlerActivity = null;
	String tag = "";
	String data = "";
	boolean success = false;
	boolean sessionExpire = false;
	String action = null;

	public PAaskAccessUrlParser(Context inContext, String pAction) {
		handlerActivity = inContext;
		action = pAction;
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

		String str = new String(ch, start, length);

		if (tag.equals("retour")) {
			// success starts false, so a reply lacking retour is reported as failure.
			success = !str.equalsIgnoreCase("KO");
		} else if (tag.equals("data")) {
			data = str;
			sessionExpire = str.equalsIgnoreCase(ConstentMessages.sessionExpireData);
		} else if (tag.equals("MSESSID")) {
			ConstentMessages.SSID = str;
			AutoLoginSupport supporter = new AutoLoginSupport(handlerActivity);
			supporter.storeLogin(ConstentMessages.LoginName, ConstentMessages.SSID, ConstentMessages.My_Id, ConstentMessages.MyPassword);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		if (success) {
			if (handlerActivity instanceof ParserResponseListener) {
				((ParserResponseListener) handlerActivity).onSuccess(action, 1, null);
			}
		} else {
			if (sessionExpire) {
				if (handlerActivity instanceof ExiparyListener) {
					((ExiparyListener) handlerActivity).sessionExpired();
				}
			} else {
				if (handlerActivity instanceof ParserResponseListener) {
					((ParserResponseListener) handlerActivity).onFailure(action, 1, data);
				}
			}
		}
	}
}
