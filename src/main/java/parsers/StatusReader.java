package parsers;

import android.content.Context;

import com.BelviTro.ParserResponseListener;

/**
 * Parses the reply to the account update sent by prilaRex.ProfileUpdater. Success is reported
 * under the key "ProfileUpdater", the name of the sending runnable that the listener tests, not
 * under this parser's name.
 */
public class StatusReader extends StepReplyParser {

	public StatusReader(Context activity) {
		super(activity);
	}

	@Override
	protected void succeeded() {
		if(this.context instanceof ParserResponseListener)
			((ParserResponseListener)this.context).onSuccess("ProfileUpdater", 1, null);
	}

	@Override
	protected void failed(String data) {
		if(this.context instanceof ParserResponseListener)
			((ParserResponseListener)this.context).onFailure("ProfileUpdater", 1, data);
	}
}
