/*
 * Parses a badge and status response with SAX: counters such as new visits, mails, winks and chats
 * are copied into static fields of LoginParser and ConstentMessages, and each info_popup element
 * becomes an InfoPopupHolder queued by section. The element name in tag decides where text goes;
 * endElement clears it and, at the end of info_popup, hands the finished popup to addPopupToQueue.
 * endDocument then notifies the Context of success, session expiry or failure through whichever
 * listener interface it implements.
 */
package parsers;

import DataHolder.InfoPopupHolder;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import content.ConstentMessages;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BadgeParser extends DefaultHandler {

	/**
	 * Static popup queues, one per section handled in addPopupToQueue; they are shared by all
	 * instances and nothing in this class clears them, so each parse appends to what earlier
	 * parses left.
	 */
	public static Vector<InfoPopupHolder> sDashboardInfos = new Vector<InfoPopupHolder>();
	public static Vector<InfoPopupHolder> sAroundMeInfos = new Vector<InfoPopupHolder>();
	public static Vector<InfoPopupHolder> sChatInfos = new Vector<InfoPopupHolder>();
	public static Vector<InfoPopupHolder> sMailboxInfos = new Vector<InfoPopupHolder>();
	public static Vector<InfoPopupHolder> sContactsInfos = new Vector<InfoPopupHolder>();
	public static Vector<InfoPopupHolder> sSearchInfos = new Vector<InfoPopupHolder>();
	public static Vector<InfoPopupHolder> sWinksInfos = new Vector<InfoPopupHolder>();
	public static Vector<InfoPopupHolder> sProfileInfos = new Vector<InfoPopupHolder>();
	public static Vector<InfoPopupHolder> sInviteFriendsInfos = new Vector<InfoPopupHolder>();
	public static Vector<InfoPopupHolder> sAccountInfos = new Vector<InfoPopupHolder>();
	public static Vector<InfoPopupHolder> sSubscriptionInfos = new Vector<InfoPopupHolder>();

	/**
	 * Stays empty unless a retour element is read, and an empty status takes the success path in
	 * endDocument.
	 */
	String Status = "";
	String data = "";
	Context context = null;
	String tag = "";
	String expr_date = "";
	InfoPopupHolder mCurrentInfoPopup = null;

	public BadgeParser(Context contextnew) {
		this.context = contextnew;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		super.startElement(uri, localName, qName, attributes);

		tag = localName;

		if (tag.equals("info_popup")) {
			mCurrentInfoPopup = new InfoPopupHolder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		String value = new String(ch, start, length);

		if (tag.equals("data")) {
			data = new String(ch, start, length);
		} else if (tag.equals("MSESSID")) {
			// ignored here
		} else if (tag.equals("fin_abo")) {
			// ignored here
		} else if (tag.equals("nb_new_vu")) {
			// Counters are kept as raw strings in LoginParser's static fields; no number parsing
			// happens here.
			LoginParser.No_of_Visit = new String(ch, start, length);
		} else if (tag.equals("nb_new_bal")) {
			LoginParser.number_of_mails = new String(ch, start, length);
		} else if (tag.equals("nb_new_fav")) {
			LoginParser.Fav = new String(ch, start, length);
		} else if (tag.equals("nb_new_flash")) {
			LoginParser.number_of_winks = new String(ch, start, length);
		} else if (tag.equals("nb_new_chat")) {
			LoginParser.number_of_chat = new String(ch, start, length);
		} else if (tag.equals("nb_notifs_not_seen")) {
			ConstentMessages.Notification = new String(ch, start, length);
		} else if (tag.equals("nb_online_fav")) {
			LoginParser.OnlineFavo = new String(ch, start, length);
		} else if (tag.equals("nb_online_sel")) {
			LoginParser.OnlineSelection = new String(ch, start, length);
		} else if (tag.equals("nb_ap_accesses")) {
			LoginParser.access = new String(ch, start, length);
		} else if (tag.equals("nb_ap_requests")) {
			LoginParser.request = new String(ch, start, length);
		} else if (tag.equals("retour")) {
			Status = new String(ch, start, length);
		} else if (tag.equals("section_id")) {
			// Popup fields need an open info_popup, since mCurrentInfoPopup is only created at
			// that element's start.
			mCurrentInfoPopup.setSection_id(value);
		} else if (tag.equals("title")) {
			mCurrentInfoPopup.setTitle(value);
		} else if (tag.equals("content")) {
			mCurrentInfoPopup.setContent(value);
		} else if (tag.equals("end_date")) {
			mCurrentInfoPopup.setEnd_date(value);
		} else if (tag.equals("more_url")) {
			mCurrentInfoPopup.setMore_url(value);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		tag = "";

		// The popup is queued only when its element closes, after all its child fields have been
		// set.
		if (localName.equals("info_popup")) {
			addPopupToQueue(mCurrentInfoPopup);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

		// KO together with the fixed automatic-login message means the session expired; any other
		// KO text is passed to onFailure as the message.
		if (Status.equalsIgnoreCase("KO")) {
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
				((ParserResponseListener) context).onSuccess("BadgeParser",
						1, null);
			}
		}
	}

	void addPopupToQueue(InfoPopupHolder infoPopup) {
		// section_id must be a decimal integer or parseInt throws NumberFormatException, which
		// aborts the parse. Sections 0 and 1 both go to the dashboard queue, e.g. "1" lands in
		// sDashboardInfos and "5" in sContactsInfos; ids outside 0 to 11 match no case and the
		// popup is dropped.
		int sectionId = Integer.parseInt(infoPopup.getSection_id());
		switch (sectionId) {
		case 0:
		case 1:
			sDashboardInfos.add(infoPopup);
			break;
		case 2:
			sAroundMeInfos.add(infoPopup);
			break;
		case 3:
			sChatInfos.add(infoPopup);
			break;
		case 4:
			sMailboxInfos.add(infoPopup);
			break;
		case 5:
			sContactsInfos.add(infoPopup);
			break;
		case 6:
			sSearchInfos.add(infoPopup);
			break;
		case 7:
			sWinksInfos.add(infoPopup);
			break;
		case 8:
			sProfileInfos.add(infoPopup);
			break;
		case 9:
			sInviteFriendsInfos.add(infoPopup);
			break;
		case 10:
			sAccountInfos.add(infoPopup);
			break;
		case 11:
			sSubscriptionInfos.add(infoPopup);
			break;
		}

	}

}
