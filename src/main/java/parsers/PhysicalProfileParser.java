package parsers;

import android.os.Message;
import com.BelviTro.android.Reg3MyLook;

/**
 * Parses the reply to the "my look" upload of Reg3MyLook: OK posts an empty message to its
 * success handler, KO posts to its failed handler with the server text as a String in msg.obj.
 */
public class PhysicalProfileParser extends StepReplyParser {

	Reg3MyLook activity;

	public PhysicalProfileParser(Reg3MyLook activity) {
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
