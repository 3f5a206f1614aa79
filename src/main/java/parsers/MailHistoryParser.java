/*
 * Turns a mail-history reply into a list of MailHistoryHolder entries and reports it to the
 * requesting context. Each msgs element opens a holder, characters fills it from the child
 * elements, and endElement appends it to the list. The retour and data elements set the success
 * and session-expired flags that endDocument reads to choose between success, session expiry and
 * failure.
 */
package parsers;

import DataHolder.MailHistoryHolder;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MailHistoryParser extends DefaultHandler {

	Context handlerActivity = null;
	Vector<MailHistoryHolder> mHistories = new Vector<MailHistoryHolder>();
	String tag = null;
	MailHistoryHolder history = null;
	boolean success = false, sessionExpire = false;

	public MailHistoryParser(Context inContext) {
		handlerActivity = inContext;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		tag = localName;

		if (tag.equals("msgs"))
			history = new MailHistoryHolder();

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		String value = new String(ch, start, length);
		if (tag.equals("object")) {
			history.setSubject(value);
		} else if (tag.equals("date")) {
			history.setDate(value);
		} else if (tag.equals("message")) {
			// Message text can arrive in several chunks; the body starts as null, so the first
			// chunk sets it and later chunks are appended.
			if(history.getBody()==null)history.setBody(value);
			else history.setBody(history.getBody().concat(value));
		} else if (tag.equals("send")) {
			history.setIsSent(value);
		} else if (tag.equals("retour")) {
			
			// Only an exact, case-sensitive "KO" marks failure; if no retour element arrives,
			// success stays false.
			success = !value.equals("KO");
		} else if (tag.equals("data")) {
			if (value.equals("Mauvaise identification automatique !")) {
				sessionExpire = true;
			} else
				sessionExpire = false;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		// Clearing the tag keeps text between elements, such as whitespace, from overwriting the
		// last field.
		tag = "";

		if (localName.equals("msgs")) {
			mHistories.add(history);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

		if(success)
		{
			if(handlerActivity instanceof ParserResponseListener)
			((ParserResponseListener)handlerActivity).onSuccess("msg_bal_hist", 1, mHistories);

		}
		else
		{
			// On failure the data flag decides: the session-expired text calls sessionExpired, and
			// any other text calls onFailure.
			if (sessionExpire) {
				if (handlerActivity instanceof ExiparyListener) {

					((ExiparyListener)handlerActivity).sessionExpired();
				}
			}
			else {
				if(handlerActivity instanceof ParserResponseListener)
				((ParserResponseListener)handlerActivity).onFailure("msg_bal_hist", 1, null);

			}
		}
	}
}
