/*
 * Collects wink records as MyWinksHolder objects from an XML response. Each flash element opens a
 * record, text is gathered into a buffer that every start tag clears, and the end of a flash
 * appends the record to winks. At document end retour and data decide whether the Context gets
 * sessionExpired, onFailure or onSuccess with the list.
 */
package parsers;

import DataHolder.MyWinksHolder;
import DataHolder.UserProfileHolder;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import content.ConstentMessages;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MyWinksParser extends DefaultHandler {

	MyWinksHolder holder;

	String tag = null;
	String status = null;
	String data = null;
	/**
	 * Text of the current element so far; characters appends to it, so "12" delivered as "1" then
	 * "2" sets the field first to "1" and then to "12".
	 */
	private StringBuilder text = new StringBuilder();
	int info_id = 0;
	Vector<UserProfileHolder> winks = new Vector<UserProfileHolder>();
	Context context;

	public MyWinksParser(Context context, int info_id) {
		super();
		this.context = context;
		this.info_id = info_id;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		this.tag = localName;
		text.setLength(0);
		if (this.tag.equals("flash")) {
			holder = new MyWinksHolder();

		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		text.append(ch, start, length);

		if (tag.equals("MSESSID")) {
			ConstentMessages.SSID = text.toString();
		} else if (tag.equals("id_membre_pere")
				|| tag.equals("id_membre_fils")) {

			// Either id tag fills the same field, so a flash holding both keeps whichever came
			// last.
			holder.setWinksfromid(text.toString());
		}

		else if (tag.equals("nom_membre_pere")
				|| tag.equals("nom_membre_fils")) {

			holder.setWinksfromName(text.toString());
		}

		else if (tag.equals("date")) {

			holder.setWinksdate(text.toString());

		}

		else if (tag.equals("age")) {

			holder.setSenderage(text.toString());

		}

		else if (tag.equals("retour")) {
			status = text.toString();
		} else if (tag.equals("data")) {
			data = text.toString();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		this.tag = "";

		if (localName.equals("flash")) {
			winks.add(holder);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

		// status and data start as null, so this needs a retour element and, when that is KO, a
		// data element as well.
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
				((ParserResponseListener) context).onSuccess("MyWinksParser",
						info_id, winks);
			}
		}

	}
}
