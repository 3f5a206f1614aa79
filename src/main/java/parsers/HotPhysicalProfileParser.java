package parsers;

import com.BelviTro.android.Reg4HotProfile;

/**
 * Parses the reply to the hot profile upload of Reg4HotProfile: OK posts an empty message to its
 * handler, which moves on. Reg4HotProfile has no failure handler, so KO is only reported through
 * onFailure with the server text.
 */
public class HotPhysicalProfileParser extends StepReplyParser {

	Reg4HotProfile activity;

	public HotPhysicalProfileParser(Reg4HotProfile activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void succeeded() {
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	protected void failed(String data) {
		activity.onFailure("HotPhysicalProfileParser", 1, data);
	}
}
