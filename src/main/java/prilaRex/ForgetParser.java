package prilaRex;

import android.content.Context;
import android.os.Handler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the reply to the forgotten-password request. When retour is OK, message takes the e-mail
 * address the reminder went to (the email element, or else the data text) and the success handler
 * gets an empty message; any other reply sends an empty message to the error handler. message is
 * static and is read by the success handlers to fill "[email]" in their text.
 */
public class ForgetParser extends DefaultHandler {

	public static String message = "";

	Context context;
	Handler success;
	Handler error;
	String tag = "", result = "", data = "", email = "";

	public ForgetParser(Context context, Handler success, Handler error) {
		this.context = context;
		this.success = success;
		this.error = error;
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

		if (tag.equals("retour")) {
			result = new String(ch, start, length);
		} else if (tag.equals("data")) {
			data = new String(ch, start, length);
		} else if (tag.equals("email")) {
			email = new String(ch, start, length);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

		if (result.equalsIgnoreCase("OK")) {
			message = email.length() > 0 ? email : data;
			success.sendEmptyMessage(0);
		} else {
			error.sendEmptyMessage(0);
		}
	}
}
