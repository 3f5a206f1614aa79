/*
 * Parses a chat conversation response with SAX into an AdChatHolder holding new messages, direct
 * photos and an optional ad, then reports it to the Context. Each msg_dial or direct_photos
 * element fills a ConversationHolder that endElement appends to holder.newConversation. Online
 * status, closer id and session id go into static fields of ChatDownload and ConstentMessages.
 * endDocument chooses between session expiry, failure and success, and the success code says
 * whether any entries arrived.
 */
package parsers;

import DataHolder.AdChatHolder;
import DataHolder.AdHolder;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import content.ChatDownload;
import content.ConstentMessages;
import content.ConversationHolder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConversationParser extends DefaultHandler {
	ConversationHolder conversationHolder = null;
	Context context = null;
	String tag = null;
	String data = null;
	String status = null;
	/**
	 * Created once per parser instance, so a second parse with the same instance adds to the same
	 * newConversation list.
	 */
	AdChatHolder holder;

	public ConversationParser(Context context) {
		this.context = context;
		holder = new AdChatHolder();
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		// Reset before parsing so a response without closed_by_id reads as 0 instead of keeping
		// the value from an earlier conversation.
		ChatDownload.closed_by_id = "0";
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		tag = localName;

		if (localName.equals("msg_dial")
				|| localName.equals("direct_photos")) {
			conversationHolder = new ConversationHolder();
		}
		//ad
		if (tag.equals("ad_message")) {
			holder.ad = new AdHolder();
		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		String value = new String(ch, start, length);
		if (tag.equals("MSESSID")) {
			ConstentMessages.SSID = value;
		} else if (tag.equals("onlines")) {
			String onlineString = value;
			// parseInt throws NumberFormatException on non-numeric text, ending the parse; any
			// count above zero marks the partner online, e.g. 2 gives true and 0 gives false.
			int online = Integer.parseInt(onlineString);
			ChatDownload.isOnline = online > 0 ? true : false;
		}else if (tag.equals("closed_by_id")) {
			String closedByString = value;
			ChatDownload.closed_by_id = closedByString;
		} else if (tag.equals("message")) {
			conversationHolder.setMessage(value);
		} else if (tag.equals("messto_id_membre")) {
			conversationHolder.setMessfrom_id_membre(value);
		} else if (tag.equals("direct_photo_from_id_membre")) {
			conversationHolder.setMessfrom_id_membre(value);
		} else if (tag.equals("data")) {
			data = value;
		} else if (tag.equals("date")) {
			// Messages and direct photos both store their date through setDateToSort, so both
			// kinds share one sort key.
			conversationHolder.setDateToSort(value);
		} else if (tag.equals("direct_photo")) {
			// Photo paths append each chunk, since SAX may split one element's text across several
			// characters calls.
			conversationHolder.setDirectPhoto(conversationHolder
					.getDirectPhoto().concat(value));
		} else if (tag.equals("direct_photo_vignette")) {
			conversationHolder.setDirectPhoto_vignette(conversationHolder
					.getDirectPhoto_vignette().concat(value));
		} else if (tag.equals("direct_photo_date")) {
			conversationHolder.setDateToSort(value);
		} 
		//ad
		else if (tag.equals("ad_type")) {
			holder.ad.setAd_type(value);
		} else if (tag.equals("ad_img")) {
			holder.ad.setAd_img(value);
		} else if (tag.equals("ad_link")) {
			holder.ad.setAd_link(value);
		} else if (tag.equals("ad_id")) {
			holder.ad.setAd_id(value);
		} else if (tag.equals("ad_logo_closed")) {
			holder.ad.setAd_logo_closed(value);
		} else if (tag.equals("ad_text_closed")) {
			holder.ad.setAd_text_closed(value);
		} else if (tag.equals("ad_logo_opened")) {
			holder.ad.setAd_logo_opened(value);
		} else if (tag.equals("ad_text_opened")) {
			holder.ad.setAd_text_opened(holder.ad.getAd_text_opened().concat(
					value));
		} else if (tag.equals("MY_AD_UNIT_ID")) {
			holder.ad.setMY_AD_UNIT_ID(value);
		} else if (tag.equals("ad_delay_before_remove")) {
			holder.ad.setAd_delay_before_remove(value);
		} else if (tag.equals("ad_delay_before_refresh")) {
			holder.ad.setAd_delay_before_refresh(value);
		} else if (tag.equals("retour")) {
			status = new String(ch, start, length);
		}

	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		if (localName.equals("msg_dial")) {

			// A text message with an empty message is not added, but a fresh holder is still
			// started for the next element.
			if (conversationHolder.getMessage().length() > 0) {
				holder.newConversation.add(conversationHolder);
			}

			conversationHolder = new ConversationHolder();
		} else if (localName.equals("direct_photos")) {
			// Direct photos are added without any content check.
			holder.newConversation.add(conversationHolder);
			conversationHolder = new ConversationHolder();
		}

	}

	public void endDocument() throws SAXException {
		super.endDocument();
		if (status.equalsIgnoreCase("KO")) {
			if (data.equalsIgnoreCase("Mauvaise identification automatique !")) {
				if (context instanceof ExiparyListener) {
					((ExiparyListener) context).sessionExpired();
				}
			} else {
				if (context instanceof ParserResponseListener) {
					((ParserResponseListener) context).onFailure(data,
							1, null);
				}
			}
		} else {
			if (context instanceof ParserResponseListener) {
				// Code 1 means at least one new message or photo arrived and 2 means none; the
				// holder, with its ad if any, is passed in both cases.
				if (holder.newConversation.size() > 0)
					((ParserResponseListener) context).onSuccess(
							"ConversationParser", 1,
							holder);
				else
					((ParserResponseListener) context).onSuccess(
							"ConversationParser", 2,
							holder);
			}
		}
	}
}
