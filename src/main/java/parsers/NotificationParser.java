/*
 * Parses a notifications XML response into one AdChatHolder that holds a NotificationDataHolder
 * per notifs element and the ad fields from ad_message, then hands it to the NotificationScreen.
 * The start callback records the element name and opens records, the text callback routes chunks
 * into them, and the end callback files each finished notification. No retour status is checked:
 * endDocument always prepares the screen and posts the holder to its handler. MSESSID text goes to
 * the shared ConstentMessages.SSID.
 */
package parsers;

import DataHolder.AdChatHolder;
import DataHolder.AdHolder;
import DataHolder.NotificationDataHolder;

import android.os.Message;

import com.BelviTro.android.NotificationScreen;

import content.ConstentMessages;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//===========================================================================================
//Parse Notification

public class NotificationParser extends DefaultHandler {
	/**
	 * Notification being filled; it is null before the first notifs and again after each one ends,
	 * so notification fields must sit inside a notifs element.
	 */
	NotificationDataHolder holder;
	String tag = "";
	boolean sent = false;
	NotificationScreen notificationScreen;
	AdChatHolder adHolder;

	public NotificationParser(NotificationScreen notification) {
		super();

		this.notificationScreen = notification;

		adHolder = new AdChatHolder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		this.tag = localName;
		if (tag.equals("notifs")) {
			holder = null;
			holder = new NotificationDataHolder();

		}

		// for ads
		if (tag.equals("ad_message")) {

			adHolder.ad = new AdHolder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		String str = new String(ch, start, length);

		if (tag.equals("MSESSID")) {
			ConstentMessages.SSID = str;
		} else if (tag.equals("id")) {
			holder.setId(str);
		} else if (tag.equals("to_id_membre")) {
			holder.setToId(str);
		} else if (tag.equals("from_id_membre")) {
			holder.setFromId(str);
		} else if (tag.equals("external_id")) {
			holder.setExternalId(str);
		} else if (tag.equals("type")) {
			holder.setType(str);
		} else if (tag.equals("date")) {
			holder.setDate(str);
		} else if (tag.equals("status")) {
			holder.setStatus(str);
		} else if (tag.equals("from_pseudo")) {
			holder.setFromPseudo(str);

		} 
		//=======================================for ads========================================
		else if (tag.equals("ad_type")) {
			adHolder.ad.setAd_type(str);
		}

		else if (tag.equals("ad_img")) {
			adHolder.ad.setAd_img(str);
		}

		else if (tag.equals("ad_link")) {
			adHolder.ad.setAd_link(str);
		}

		else if (tag.equals("ad_id")) {
			adHolder.ad.setAd_id(str);
		}

		else if (tag.equals("ad_logo_closed")) {
			adHolder.ad.setAd_logo_closed(str);
		}

		else if (tag.equals("ad_text_closed")) {
			adHolder.ad.setAd_text_closed(str);
		}

		else if (tag.equals("ad_logo_opened")) {
			adHolder.ad.setAd_logo_opened(str);
		}

		else if (tag.equals("ad_text_opened")) {
			// Appended rather than replaced, so split text of the opened ad builds up whole; every
			// other field holds only the latest chunk.
			adHolder.ad.setAd_text_opened(adHolder.ad.getAd_text_opened()
					.concat(str));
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

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		this.tag = "";
		if (localName.equals("notifs")) {
			// Clearing the reference after filing means a stray field outside notifs raises
			// NullPointerException rather than changing a notification already in the list.
			adHolder.notifiactionList.add(holder);
			holder = null;
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		Message msg = new Message();
		msg.what = 99991;
		msg.obj = adHolder;
		// The screen is cleared and given the login name before the message is queued, so the
		// handler, which runs later on its looper's thread, sees that state when it reads the
		// holder.
		this.notificationScreen.checkAndClearStoredData();
		this.notificationScreen.setLoggedinUserName(ConstentMessages.LoginName);
		this.notificationScreen.handler.sendMessage(msg);

	}

}
