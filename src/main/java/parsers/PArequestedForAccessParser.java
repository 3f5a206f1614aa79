/*
 * Parses a list of members who requested access into RequestedForAccess records, one per
 * members_list element, and reports them to the Context. The action string given to the
 * constructor is passed back as the identifier on both success and failure. Flags set from retour
 * and data decide in endDocument which callback runs.
 */
package parsers;

import DataHolder.RequestedForAccess;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PArequestedForAccessParser extends DefaultHandler {

	Context handlerActivity = null;
	Vector<RequestedForAccess> mRequester = new Vector<RequestedForAccess>();
	String tag = null;
	RequestedForAccess requester = null;
	boolean success = false;
	boolean sessionExpire = false;
	/**
	 * Echoed unchanged to onSuccess and onFailure, letting the listener tell which request this
	 * response answers.
	 */
	String action = null;

	public PArequestedForAccessParser(Context inContext, String pAction) {
		handlerActivity = inContext;
		action = pAction;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		tag = localName;
		if (tag.equals("members_list")) {
			requester = new RequestedForAccess();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		String str = new String(ch, start, length);

		if (tag.equals("id_membre")) {
			requester.setId_membre(str);
		} else if (tag.equals("pseudo")) {
			requester.setPseudo(str);
		} else if (tag.equals("vignette_path")) {
			requester.setVignette_path(str);
		} else if (tag.equals("vignette_path_petite")) {
			requester.setVignette_path_petite(str);
		} else if (tag.equals("vignette_path_grande")) {
			requester.setVignette_path_grande(str);
		} else if (tag.equals("age")) {
			requester.setAge(str);
		} else if (tag.equals("genre")) {
			requester.setGenre(str);
		} else if (tag.equals("date_in_list")) {
			// Appends to the current date so text split over several calls is kept; requester is
			// null before the first members_list, so this element must sit inside one.
			requester.setDate_in_list(requester.getDate_in_list().concat(str));
		} else if (tag.equals("retour")) {
			// Case-sensitive: only exactly KO marks failure, and with no retour element success
			// stays false.
			success = !str.equals("KO");
		} else if (tag.equals("data")) {
			sessionExpire = str
					.equals("Mauvaise identification automatique !");
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		tag = "";
		if (localName.equals("members_list")) {
			mRequester.add(requester);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		if (success) {
			if (handlerActivity instanceof ParserResponseListener) {
				((ParserResponseListener) handlerActivity).onSuccess(action, 1,
						mRequester);
			}
		} else {
			// sessionExpire compares data to a fixed message, so any other data text on failure
			// leads to onFailure with the action name rather than the server text.
			if (sessionExpire) {
				if (handlerActivity instanceof ExiparyListener) {
					((ExiparyListener) handlerActivity).sessionExpired();
				}
			} else {
				if (handlerActivity instanceof ParserResponseListener) {
					((ParserResponseListener) handlerActivity).onFailure(
							action, 1, null);
				}
			}
		}
	}
}
