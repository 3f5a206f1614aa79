package parsers;

import android.content.Context;

import com.BelviTro.ExiparyListener;

import content.ConstentMessages;

import org.xml.sax.SAXException;

/**
 * The reply to one profile or account update (retour, data, MSESSID, read as SimpleParser reads
 * them): a new session id is stored with the login, an expired session goes to the screen's
 * sessionExpired(), and the screen is told the rest through succeeded() or failed(data).
 */
public abstract class StepReplyParser extends SimpleParser {

	protected StepReplyParser(Context activity) {
		super(activity);
	}

	protected abstract void succeeded();

	protected abstract void failed(String data);

	@Override
	public void endDocument() throws SAXException {
		// SimpleParser's own ending is not called: an empty retour fails here too
		if(this.result.length() == 0 || this.result.equalsIgnoreCase("KO")){
			if (this.data.equalsIgnoreCase(ConstentMessages.sessionExpireData)) {
				if (context instanceof ExiparyListener) {
					((ExiparyListener)context).sessionExpired();
				}
			}else{
				failed(data);
			}
		}else{
			succeeded();
		}
	}
}
