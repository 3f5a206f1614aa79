/*
 * Reads the private-album access reply as a SAX stream. startElement keeps the current element's
 * local name, characters sets flags from that element's text, and endDocument reports once to the
 * context. An expired session, from code 6 or from data equal to
 * ConstentMessages.sessionExpireData, is checked before success. So a reply with retour OK and
 * code 6 still calls sessionExpired(). Each report is made only if the context implements the
 * matching listener interface.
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

/**
 * Parses the reply to "ap_has_access", the same reply BadooAsyncTask.HasAccessParser reads
 * (retour, has_access, code 6 on an expired session), and reports it to the context under the key
 * "ap_has_access" with the String "1" (access) or "0" (no access) as data.
 */
public class PAhasAccessUrlUrlParser extends DefaultHandler {

	Context handlerActivity = null;
	String tag = "";
	String data = "";
	boolean success = false;
	boolean sessionExpire = false;
	boolean hasAccess = false;

	public PAhasAccessUrlUrlParser(Context inContext) {
		handlerActivity = inContext;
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

		String value = new String(ch, start, length);

		if (tag.equals("retour")) {
			// Any retour text other than KO counts as success; with no retour element, success
			// stays false and the reply is reported as a failure.
			success = !value.equalsIgnoreCase("KO");
		} else if (tag.equals("has_access")) {
			// Only the exact text "1" grants access, so has_access 1 with retour OK gives
			// onSuccess("ap_has_access", 1, "1").
			hasAccess = value.equals("1");
		} else if (tag.equals("code")) {
			if (value.equals("6"))
				sessionExpire = true;
		} else if (tag.equals("data")) {
			data = value;
			if (value.equalsIgnoreCase(ConstentMessages.sessionExpireData))
				sessionExpire = true;
		} else if (tag.equals("MSESSID")) {
			// A new session id replaces the global one and is saved with the stored login, so the
			// next automatic login uses it.
			ConstentMessages.SSID = value;
			AutoLoginSupport supporter = new AutoLoginSupport(handlerActivity);
			supporter.storeLogin(ConstentMessages.LoginName, ConstentMessages.SSID, ConstentMessages.My_Id, ConstentMessages.MyPassword);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		if (sessionExpire) {
			if (handlerActivity instanceof ExiparyListener) {
				((ExiparyListener) handlerActivity).sessionExpired();
			}
		} else if (success) {
			if (handlerActivity instanceof ParserResponseListener) {
				((ParserResponseListener) handlerActivity).onSuccess("ap_has_access", 1,
						hasAccess ? "1" : "0");
			}
		} else {
			if (handlerActivity instanceof ParserResponseListener) {
				((ParserResponseListener) handlerActivity).onFailure("ap_has_access", 1, data);
			}
		}
	}
}
