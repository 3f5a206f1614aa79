package parsers;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import content.ConstentMessages;

import org.xml.sax.SAXException;

/**
 * Parses a received mail together with its direct photos. The reply has the received-mail format
 * (bal_rec_list elements with their direct_photos), so MailParser reads it; only the result is
 * reported under this parser's name, so a listener can tell it from a mailbox list.
 */
public class MailRecieveDirectPicParser extends MailParser {

	public MailRecieveDirectPicParser(Context ctx, int Note_id) {
		super(ctx, Note_id);
	}

	@Override
	public void endDocument() throws SAXException {

		if (status.equalsIgnoreCase("KO")) {
			if (data.equalsIgnoreCase(ConstentMessages.sessionExpireData)) {
				if (context instanceof ExiparyListener) {

					((ExiparyListener) context).sessionExpired();
				}
			} else {
				if (context instanceof ParserResponseListener) {

					((ParserResponseListener) context).onFailure("MailRecieveDirectPicParser", 1, data);
				}

			}
		} else {
			if (context instanceof ParserResponseListener) {

				((ParserResponseListener) context).onSuccess("MailRecieveDirectPicParser", info_id, results);
			}

		}

	}
}
