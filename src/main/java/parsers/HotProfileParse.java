package parsers;

import android.os.Message;
import com.BelviTro.android.Reg2AboutMe;

/**
 * Parses the reply to the "about me" upload of Reg2AboutMe (registration step 2 or My Account):
 * OK posts an empty message to its success handler, KO posts to its failed handler with the
 * server text as a String in msg.obj.
 */
public class HotProfileParse extends StepReplyParser {

	Reg2AboutMe activity;

	public HotProfileParse(Reg2AboutMe activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void succeeded() {
		activity.success.sendEmptyMessage(0);
	}

	@Override
	protected void failed(String data) {
		Message msg = activity.failed.obtainMessage(0, data);
		activity.failed.sendMessage(msg);
	}
}
