/*
 * Parses the current chat list response with SAX, building one ChatListHolder per dial element and
 * collecting them in currentList. startElement starts a holder at each dial, characters fills it
 * from the child element named in tag, and endElement appends it when dial closes. endDocument
 * passes the list to the Context on success, or signals session expiry or failure.
 */
package parsers;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import content.ChatListHolder;
import content.ConstentMessages;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CurrentChatListParser extends DefaultHandler {
	ChatListHolder holder;
	String tag = null;
	String status = null;
	String data = null;
	/**
	 * Never assigned in this class, so onSuccess receives 0 as the id.
	 */
	int info_id = 0;
	/**
	 * Owned by this instance and handed to the listener as is; parsing again with the same
	 * instance adds to the same list.
	 */
	Vector<ChatListHolder> currentList = new Vector<ChatListHolder>();
	Context context;

	public CurrentChatListParser(Context chat) {
		this.context = chat;
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		tag = localName;
		if (localName.equals("dial")) {
			holder = new ChatListHolder();
		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		// The session id goes into the shared ConstentMessages.SSID; all other child fields need
		// an open dial, since holder is only created at that element's start.
		if (tag.equals("MSESSID")) {
			ConstentMessages.SSID = new String(ch, start, length);
		} else if (tag.equals("cid")) {
			holder.setChatId(new String(ch, start, length));
		} else if (tag.equals("messfrom_id_membre")) {
			holder.setMessfrom_id_membre(new String(ch, start, length));
		} else if (tag.equals("messto_id_membre")) {
			holder.setMessto_id_membre(new String(ch, start, length));
		} else if (tag.equals("messto")) {
			holder.setMessto(new String(ch, start, length));
		} else if (tag.equals("messfrom")) {
			holder.setMessfrom(new String(ch, start, length));
		} else if (tag.equals("from_genre")) {
			holder.setFrom_genre(new String(ch, start, length));
		} else if (tag.equals("to_genre")) {
			holder.setTo_genre(new String(ch, start, length));
		} else if (tag.equals("closed_by_id")) {
			holder.setClosed_by_id(new String(ch, start, length));
		} else if (tag.equals("date_last")) {
			holder.setDate_last(new String(ch, start, length));
		} else if (tag.equals("lu")) {
			holder.setLu(new String(ch, start, length));
		} else if (tag.equals("max_date_open")) {
			holder.setMax_date_open(new String(ch, start, length));
		} else if (tag.equals("age")) {
			holder.setAge(new String(ch, start, length));
		} else if (tag.equals("retour")) {
			status = new String(ch, start, length);
		} else if (tag.equals("data")) {
			data = new String(ch, start, length);
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		if (localName.equals("dial")) {
			currentList.add(holder);
		}
	}

	public void endDocument() throws SAXException {

		super.endDocument();
		if (status.equalsIgnoreCase("KO")) {
			// Session expiry is recognised by a case-insensitive match against
			// ConstentMessages.sessionExpireData; any other KO text goes to onFailure as the
			// message.
			if (data.equalsIgnoreCase(ConstentMessages.sessionExpireData)) {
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
				((ParserResponseListener) context).onSuccess(
						"CurrentChatListParser",
						info_id, currentList);
			}
		}
	}

}
