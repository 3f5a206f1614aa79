/*
 * Parses an XML ad response with SAX into one AdHolder and reports the outcome to the supplied
 * Context when the document ends. startElement records the current element name in tag, characters
 * routes text by that name into the holder or the status flags, and endElement clears tag so text
 * between elements reaches no field. endDocument then makes at most one callback (success, session
 * expiry or failure), and only if the Context implements the matching listener interface.
 */
package parsers;

import DataHolder.AdHolder;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AdRequestParser extends DefaultHandler {
	Context handlerActivity = null;
	String tag = null;
	/**
	 * Created fresh at each ad_message start; the ad tags write into whichever holder was created
	 * last.
	 */
	AdHolder ad = null;
	boolean success = false;
	boolean sessionExpire = false;
	String action = null;

	public AdRequestParser(Context inContext, String pAction) {
		this.handlerActivity = inContext;
		this.action = pAction;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		tag = localName;
		if (tag.equals("ad_message")) {
			ad = new AdHolder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// SAX may deliver one element's text in several calls; ad_link, ad_text_opened and
		// MY_AD_UNIT_ID append each chunk to the holder's current value, while the other fields
		// take the chunk as given.
		String value = new String(ch, start, length);
		if (tag.equals("ad_type")) {
			ad.setAd_type(value);
		} else if (tag.equals("ad_img")) {
			ad.setAd_img(value);
		} else if (tag.equals("ad_link")) {
			ad.setAd_link(ad.getAd_link().concat(value));
		} else if (tag.equals("ad_id")) {
			ad.setAd_id(value);
		} else if (tag.equals("ad_logo_closed")) {
			ad.setAd_logo_closed(value);
		} else if (tag.equals("ad_text_closed")) {
			ad.setAd_text_closed(value);
		} else if (tag.equals("ad_logo_opened")) {
			ad.setAd_logo_opened(value);
		} else if (tag.equals("ad_text_opened")) {
			ad.setAd_text_opened(ad.getAd_text_opened().concat(value));
		} else if (tag.equals("MY_AD_UNIT_ID")) {
			ad.setMY_AD_UNIT_ID(ad.getMY_AD_UNIT_ID().concat(value));
		} else if (tag.equals("ad_delay_before_remove")) {
			ad.setAd_delay_before_remove(value);
		} else if (tag.equals("ad_delay_before_refresh")) {
			ad.setAd_delay_before_refresh(value);
		} else if (tag.equals("retour")) {
			// Any retour text other than exactly KO counts as success, e.g. OK gives true and KO
			// gives false; if retour never appears, success stays false.
			success = !value.equals("KO");
		} else if (tag.equals("data")) {
			sessionExpire = value.equals("Mauvaise identification automatique !");
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		tag = "";
		if (localName.equals("ad_message")) {

		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

		// Success wins over session expiry, which is only checked when retour was KO or absent.
		// The constructor's action string is echoed back so the listener can tell requests apart,
		// with 100 for success and 111 for failure.
		if (success) {
			if (handlerActivity instanceof ParserResponseListener) {
				((ParserResponseListener) handlerActivity).onSuccess(action,
						100, ad);
			}
		} else {
			if (sessionExpire) {
				if (handlerActivity instanceof ExiparyListener) {
					((ExiparyListener) handlerActivity).sessionExpired();

				}
			} else {
				if (handlerActivity instanceof ParserResponseListener) {
					((ParserResponseListener) handlerActivity).onFailure(
							action, 111, null);
				}
			}
		}
	}
}
