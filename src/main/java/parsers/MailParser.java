package parsers;

import DataHolder.MailDirectPhotoHolder;
import DataHolder.MailHolder;
import DataHolder.UserProfileHolder;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import content.ConstentMessages;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class parses the received mails and their senders. After parsing
 * the xml, the parsed mails are stored in models and then passed on to the
 * context that made the request.
 */
public class MailParser extends DefaultHandler {

	String tag = "", status = "", data = "";
	int info_id = 0;
	/**
	 * holder is not cleared after a mail is added, so mail-field text outside a mail updates the
	 * last one.
	 */
	MailHolder
			holder =null;
	MailDirectPhotoHolder directPhotoHolder = null;
	Vector<UserProfileHolder> results = new Vector<UserProfileHolder>();
	Context context = null;

	/**
	 * Constructor which stores the passed parameters.
	 * 
	 * @param ctx
	 *            : context receiving the parser result.
	 * @param Note_id
	 *            : id passed back with the result.
	 */
	public MailParser(Context ctx, int Note_id) {
		context = ctx;
		info_id = Note_id;
	}

	/**
	 * It is called from the XMLReader when parser start to read start tag of
	 * xml element. SAX provide different xml element to interact with our xml
	 * files
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) throws SAXException {

		super.startElement(namespaceURI, localName, qName, attr);

		// A mail opens with bal_rec_list. A direct_photos element must be nested inside one, since
		// it is added to the current mail's list when it closes.
		if (localName.equals("bal_rec_list"))
	
			holder = new MailHolder();
		
		else if (localName.equals("direct_photos")) {

			directPhotoHolder = new MailDirectPhotoHolder();
		}

	
		tag = localName;
	}

	/**
	 * It is called from the XMLReader when parser read data and pass into the
	 * string
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// Used only by the direct photo branches.
		String value = new String(ch, start, length);

		super.characters(ch, start, length);

		if (tag.equals("MSESSID")) {
			// Stored as received, without trimming.
			ConstentMessages.SSID = new String(ch, start, length);
		}
		else if (tag.equals("messfrom"))
			holder.setMailfrom(new String(ch, start, length));

		else if (tag.equals("object")) {
			holder.setMailsubject(new String(ch, start, length));
		}

		else if (tag.equals("mess_id")) {
			holder.setMailId(new String(ch, start, length));
		}

		else if (tag.equals("date")) {

			holder.setMaildate(new String(ch, start, length));
		}
		else if (tag.equals("lu")) {
			String read = new String(ch, start, length);
			// Only "1" after trimming counts as read, and the same rule applies to subscriber.
			if (read.trim().equals("1")) {
				holder.setRead(true);
			} else {

				holder.setRead(false);

			}

		} else if (tag.equals("message")) {

			// The message and direct photo fields are concatenated because SAX may split text.
			// Their getters must return non-null strings.
			holder.setMailmesg(holder.getMailmesg().concat(new String(ch, start, length)));
		}
		else if (tag.equals("messfrom_id_membre")) {
			holder.setSenderId(new String(ch, start, length));
		}

		else if (tag.equals("messto_id_membre")) {
			holder.settoId(new String(ch, start, length));

		} else if (tag.equals("subscriber")) {
			String currentSubscribe = new String(ch, start, length);

			if (currentSubscribe.trim().equals("1")) {

				holder.setSubscription(true);

			} else {
				holder.setSubscription(false);

			}
		} else if (tag.equals("retour")) {
			status = new String(ch, start, length);
		} else if (tag.equals("data")) {
			data = new String(ch, start, length);
		} else if (tag.equals("direct_photo")) {
			directPhotoHolder
					.setDirectPhoto(directPhotoHolder.getDirectPhoto()
							.concat(value));
		} else if (tag.equals("direct_photo_vignette")) {
			directPhotoHolder.setDirectPhoto_vignette(directPhotoHolder
					.getDirectPhoto_vignette().concat(value));
		} else if (tag.equals("direct_photo_date")) {
			directPhotoHolder.setDirectPhoto_date(directPhotoHolder
					.getDirectPhoto_date().concat(value));
		}

	}

	/**
	 * It is called from the XMLReader when parser reaches the end tag of an
	 * xml element.
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		tag = "";

		if (localName.equals("bal_rec_list")) {
			results.addElement(holder);
		
			
		}
		
		else if(localName.equals("direct_photos"))
		{
			holder.getDirectPhotoHolders().add(directPhotoHolder);
		}

		

	}

	@Override
	public void endDocument() throws SAXException {

		super.endDocument();

		// Only KO with the session-expired text triggers sessionExpired. Other KO replies fail
		// with code 1. Any other status, including none, reports success with info_id and the
		// mails.
		if (status.equalsIgnoreCase("KO")) {
			if (data.equalsIgnoreCase(ConstentMessages.sessionExpireData)) {
				if (context instanceof ExiparyListener) {

					((ExiparyListener) context).sessionExpired();
				}
			} else {
				if (context instanceof ParserResponseListener) {

					((ParserResponseListener) context).onFailure(data, 1, null);
				}

			}
		} else {
			if (context instanceof ParserResponseListener) {

				((ParserResponseListener) context).onSuccess("MailParser", info_id, results);
			}

		}

	}

}
