package parsers;

import DataHolder.CommonResponse;

import android.content.Context;
import android.os.Handler;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import content.ConstentMessages;

import org.xml.sax.SAXException;

/**
 * Parses a plain OK/KO reply (retour, data, MSESSID, read as SimpleParser reads them) and reports
 * it in one of two ways, chosen by the constructor:
 * - handler form: fills the caller's CommonResponse, then sends an empty message to the caller's
 *   handler, on success and on failure alike, because every such handler branches on
 *   response.success;
 * - action form: calls the context's onSuccess(action, 1, id), so the id given here (a String, or
 *   null) comes back with the action name, or onFailure(action, 1, data).
 * In both forms a KO with the session-expired text also calls sessionExpired() on the context when
 * it is an ExiparyListener (the action form then reports nothing else).
 */
public class CommonParser extends SimpleParser {

	Handler handler = null;
	CommonResponse response = null;
	String action = null;
	String id = null;

	/**
	 * Handler form.
	 */
	public CommonParser(Context inContext, Handler inHandler, CommonResponse inResponse) {
		super(inContext);
		handler = inHandler;
		response = inResponse;
	}

	/**
	 * Action form: pAction is the key passed back to the listener, pId its data.
	 */
	public CommonParser(Context inContext, String pAction, String pId) {
		super(inContext);
		action = pAction;
		id = pId;
	}

	@Override
	public void endDocument() throws SAXException {
		// SimpleParser's own ending is not called. A reply without retour counts as failure.
		boolean success = result.length() > 0 && !result.equalsIgnoreCase("KO");
		boolean expired = !success && data.equalsIgnoreCase(ConstentMessages.sessionExpireData);

		if(expired && context instanceof ExiparyListener){
			((ExiparyListener)context).sessionExpired();
		}

		if(handler != null){
			response.status = success;
			response.success = success;
			response.data = data;
			response.sessionId = ConstentMessages.SSID;
			response.sessionDidExpire = expired;
			handler.sendEmptyMessage(0);
		}
		else if(context instanceof ParserResponseListener){
			if(success)
				((ParserResponseListener)context).onSuccess(action, 1, id);
			else if(!expired)
				((ParserResponseListener)context).onFailure(action, 1, data);
		}
	}
}
