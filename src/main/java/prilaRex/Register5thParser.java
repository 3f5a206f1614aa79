package prilaRex;

import com.BelviTro.android.RegMoreAboutME;
import parsers.StepReplyParser;

/**
 * Parses the reply to the "more about me" upload of RegMoreAboutME: OK posts an empty message to
 * its handler, which moves on. RegMoreAboutME has no failure handler, so KO is only reported
 * through onFailure with the server text.
 */
public class Register5thParser extends StepReplyParser {

	RegMoreAboutME activity;

	public Register5thParser(RegMoreAboutME activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void succeeded() {
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	protected void failed(String data) {
		activity.onFailure("Register5thParser", 1, data);
	}
}
