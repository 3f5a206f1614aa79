package parsers;

import android.content.Context;

/**
 * Parses the reply to a private-album access action (ap_ask_access, ap_accept_request,
 * ap_reject_request, ap_remove_access) as CommonParser's action form does: pAction is returned as
 * the key to onSuccess and onFailure; onSuccess carries no data (null), onFailure carries the
 * server text.
 */
public class PAaskAccessUrlParser extends CommonParser {

	public PAaskAccessUrlParser(Context inContext, String pAction) {
		super(inContext, pAction, null);
	}
}
