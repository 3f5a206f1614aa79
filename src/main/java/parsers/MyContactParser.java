/*
 * Builds a list of FavouritesUsers from a contact-list XML response through SAX callbacks. Each
 * record element (selection, favori, liste_noire, maybe, mutual_like or dans) starts a fresh user,
 * the text callback fills its id and online flag, and the end callback appends it to results.
 * Favourites seen online are also added to the shared Favourites.favNewOnlineIds as a side effect.
 * At document end retour and data choose between session expiry, failure and success on the
 * Context.
 */
package parsers;

import DataHolder.FavouritesUsers;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;
import com.BelviTro.android.Favourites;

import content.ConstentMessages;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MyContactParser extends DefaultHandler {

	private Vector<FavouritesUsers> results = new Vector<FavouritesUsers>();

	FavouritesUsers user;

	String id_key = null;

	int info_id = 0;

	Context context = null;
	String tag = "";
	String data = "";
	String status = "";

	public MyContactParser(Context context, int info_id) {
		super();
		this.info_id = info_id;
		this.context = context;
	}

	// startDocument
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	// startElement
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equals("selection")
				|| localName.equals("favori")
				|| localName.equals("liste_noire")
				|| localName.equals("maybe")
				|| localName.equals("mutual_like")) {
			user = new FavouritesUsers();
			id_key = "id_membre_fils";

		} else if (localName.equals("dans")) {
			user = new FavouritesUsers();
			id_key = "id_membre_pere";

		}

		tag = localName;
	}

	// characters
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		String str = new String(ch, start, length);
		if (tag.equalsIgnoreCase("data")) {
			data = str;

		} else if (tag.equalsIgnoreCase("retour")) {
			status = str;
		}

		else if (tag.equals("id_membre_pere")
				|| tag.equals("id_membre_fils")) {
			// Both id tags are accepted in any record; an id equal to the logged-in member's own
			// id is skipped, so the user keeps the other member's id.
			if (!str.equals(ConstentMessages.My_Id)) {
				user.setId(str);
			}
		}

		else if (tag.equals("onlines")) {
			// Defaults to offline, then parses the count: "0" or empty text leaves the user
			// offline, and "2" marks them online; non-numeric text makes parseInt throw
			// NumberFormatException.
			user.setOnline(false);
			if (str.length() > 0) {
				if (Integer.parseInt(str) > 0) {
					user.setOnline(true);
				}
			}

		}

	}

	// endElement
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		tag = "";
		if (localName.equals("selection")
				|| localName.equals("favori")
				|| localName.equals("liste_noire")
				|| localName.equals("dans")
				|| localName.equals("maybe")
				|| localName.equals("mutual_like")) {
			// Only favori records feed the new-online list; offline users and the other list types
			// are still appended to results.
			if (user.getOnline()) {
				if (localName.equals("favori")) {
					Favourites.favNewOnlineIds.add(user.getId());
				}
			}

			results.addElement(user);

		}

	}

	// endDocument
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// A case-insensitive KO plus the session-expiry text calls sessionExpired, and a KO with
		// other text reports data as the failure; anything else delivers the results.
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
						"MyContactParser", info_id, results);
			}
		}

	}
}
