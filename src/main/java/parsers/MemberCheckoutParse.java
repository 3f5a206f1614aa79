/*
 * Turns a checkout (visits) XML response, read through SAX callbacks, into one AdChatHolder that
 * holds a CheckoutHolder per visite element plus the ad fields from ad_message. The start callback
 * records the current element name and opens a new record. The text callback routes each chunk to
 * a field chosen by that name, and the end callback files the finished visite and clears the name.
 * At document end the retour and data values pick which callback on the Context runs, and any
 * MSESSID text is stored in the shared ConstentMessages.SSID as a side effect.
 */
package parsers;

import DataHolder.AdChatHolder;
import DataHolder.AdHolder;
import DataHolder.CheckoutHolder;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import content.ConstentMessages;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//parser for CHEckout

public class MemberCheckoutParse extends DefaultHandler {

	/**
	 * Name of the element whose text is being read; it is reset to empty on every end tag, so
	 * whitespace between elements is not written into the last field.
	 */
	String tag = "";
	String status = "";
	String data = "";
	int info_id = 0;
	/**
	 * Current visite record; it stays null until the first visite starts, so member fields must
	 * appear inside a visite element.
	 */
	CheckoutHolder holder = null;
	Context context;
	/**
	 * The one result object passed to onSuccess: its results vector gets every visit, and its ad
	 * field is replaced at each ad_message.
	 */
	AdChatHolder adHolder;

	public MemberCheckoutParse(Context context, int info_id) {
		super();
		this.context = context;
		this.info_id = info_id;
		adHolder = new AdChatHolder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		this.tag = localName;
		if (this.tag.equals("visite")) {
			holder = new CheckoutHolder();

		}
		if (this.tag.equals("ad_message")) {

			adHolder.ad = new AdHolder();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals("visite")) {
			adHolder.results.addElement(holder);
		}
		if (tag.equals("ad_message")) {

			adHolder.ad = new AdHolder();
		}
		tag = "";
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);					
						if (tag.equals("MSESSID")) {
				ConstentMessages.SSID = new String(ch, start, length);
			}

			else if (tag.equals("id_membre_pere")) {
				holder.setUserId(new String(ch, start, length));
			} else if (tag.equals("nom_membre_pere")) {
				holder.setUserName(new String(ch, start, length));
			} else if (tag.equals("date")) {
				holder.setDate(new String(ch, start, length));
			}

			else if (tag.equals("ad_type")) {
				adHolder.ad.setAd_type(new String(ch, start, length));
			}

			else if (tag.equals("ad_img")) {
				adHolder.ad.setAd_img(new String(ch, start, length));
			}

			else if (tag.equals("ad_link")) {
				adHolder.ad.setAd_link(new String(ch, start, length));
			}

			else if (tag.equals("ad_id")) {
				adHolder.ad.setAd_id(new String(ch, start, length));
			}

			else if (tag.equals("ad_logo_closed")) {
				adHolder.ad.setAd_logo_closed(new String(ch, start, length));
			}

			else if (tag.equals("ad_text_closed")) {
				adHolder.ad.setAd_text_closed(new String(ch, start, length));
			}

			else if (tag.equals("ad_logo_opened")) {
				adHolder.ad.setAd_logo_opened(new String(ch, start, length));
			}

			else if (tag.equals("ad_text_opened")) {
				// Only this ad field appends each chunk to the stored value, so text the parser
				// splits over several calls is kept whole; the other fields get just the current
				// chunk.
				adHolder.ad.setAd_text_opened(adHolder.ad.getAd_text_opened()
						.concat(new String(ch, start, length)));
			}

			else if (tag.equals("MY_AD_UNIT_ID")) {
				adHolder.ad.setMY_AD_UNIT_ID(new String(ch, start, length));
			}
			else if (tag.equals("ad_delay_before_remove")) {
				adHolder.ad.setAd_delay_before_remove(new String(ch, start, length));
			}
			else if (tag.equals("ad_delay_before_refresh")) {
				adHolder.ad.setAd_delay_before_refresh(new String(ch, start, length));
			}



			else if (tag.equals("retour")) {
				status = new String(ch, start, length);
			} else if (tag.equals("data")) {
				data = new String(ch, start, length);
			}

		}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

		// Only a KO status counts as an error, and case is ignored, so ko also fails; any other
		// value falls through to success, including an empty one when no retour element came.
		if (status.equalsIgnoreCase("KO")) {

			// status=KO and case of session failure
			if (data.equalsIgnoreCase(ConstentMessages.sessionExpireData)) {
				if (context instanceof ExiparyListener) {
					((ExiparyListener) context).sessionExpired();
				}
			} else { // FAILURE
				if (context instanceof ParserResponseListener) {
					((ParserResponseListener) context).onFailure(data, 1, null);
				}

			}
		} else { // SUCCESS
			if (context instanceof ParserResponseListener) {
				((ParserResponseListener) context).onSuccess(
						"MemberCheckoutParse", info_id, adHolder);
			}
		}

	}

}
