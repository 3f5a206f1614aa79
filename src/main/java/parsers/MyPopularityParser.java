/*
 * Reads the member's popularity counters from an XML response into static fields of
 * MyPopularityHolder. The listener therefore gets no result object and must read those fields
 * after onSuccess. Start and end callbacks track the current element name, and the text callback
 * stores counters as raw strings and sets the success and session flags. endDocument then reports
 * to the Context.
 */
package parsers;

import DataHolder.MyPopularityHolder;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MyPopularityParser extends DefaultHandler {

	Context handlerActivity = null;
	String status = "";
	/**
	 * Stays false unless a retour element arrives with text other than KO, so a response with no
	 * retour is reported as a failure.
	 */
	Boolean success = false;
	Boolean sessionExpire = false;

	String tag = "";
	public MyPopularityParser(Context context) {
		handlerActivity = context;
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
		tag = localName;
	}

	// characters
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Each chunk is stored as it comes, so a value the parser delivers in pieces keeps only
		// its last piece.
		String pshp_myPopularity = new String(ch, start, length);

		// Get data for Popularity Board
		if (tag.equals("nb_flashed")) {
			MyPopularityHolder.noOfWinks = (pshp_myPopularity);
		} else if (tag.equals("nb_faved")) {
			MyPopularityHolder.noOfFavourites = (pshp_myPopularity);
		} else if (tag.equals("nb_seen")) {
			MyPopularityHolder.noOfVisits = (pshp_myPopularity);
		} else if (tag.equals("nb_liked")) {
			MyPopularityHolder.noOfLikes = (pshp_myPopularity);
		}

		if (tag.equals("ranking")) {
			MyPopularityHolder.noOfRanking = (pshp_myPopularity);
		} else if (tag.equals("percent_profile_filled_in")) {
			MyPopularityHolder.noOfPercentage = (pshp_myPopularity);
		} else if (tag.equals("nb_photos_max")) {
			MyPopularityHolder.noOfPictureMax = (pshp_myPopularity);
		} else if (tag.equals("nb_photos")) {
			MyPopularityHolder.noOfPictureActual = (pshp_myPopularity);
		}

		// Common tags
		if (tag.equals("retour")) {
			// This check is case-sensitive, unlike the equalsIgnoreCase tests in the other
			// parsers, so ko counts as success here.
			success = !pshp_myPopularity.equals("KO");

		} else if (tag.equals("data")) {
			sessionExpire = pshp_myPopularity
					.equals("Mauvaise identification automatique !");
		}
	}

	// endElement
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		tag = "";
	}

	// endDocument
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		if (success) {
			if (handlerActivity instanceof ParserResponseListener) {
				((ParserResponseListener) handlerActivity).onSuccess(
						"MyPopularityBoard", 1, null);
			}
		} else {
			// Session expiry is checked only after failure, so the data text matters only when
			// retour was KO or absent.
			if (sessionExpire) {
				if (handlerActivity instanceof ExiparyListener) {
					((ExiparyListener) handlerActivity).sessionExpired();
				}

			} else {
				if (handlerActivity instanceof ParserResponseListener) {
					((ParserResponseListener) handlerActivity).onFailure(
							"MyPopularityBoard", 1, null);
				}
			}
		}
	}

}
