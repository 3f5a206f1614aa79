package com.BelviTro.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part: starts activities as the system would, runs the main looper, draws the front screen. */
public class Screens {

	public Activity front;
	private final java.util.List<org.robolectric.android.controller.ActivityController<? extends Activity>> started = new java.util.ArrayList<>();

	public Activity start(Intent intent) {
		org.robolectric.android.controller.ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(intent), intent);
		started.add(c);
		front = c.setup().get();
		return front;
	}

	/** Ends every screen still open, newest first, as the system does when the app's process ends. */
	public void closeAll() {
		for (int i = started.size() - 1; i >= 0; i--) {
			org.robolectric.android.controller.ActivityController<? extends Activity> c = started.get(i);
			try {
				c.pause();
			} catch (RuntimeException e) {
				// already paused
			}
			try {
				c.stop().destroy();
			} catch (RuntimeException e) {
				// already destroyed
			}
		}
		started.clear();
	}

	/** Runs the main looper for about ms milliseconds while background work goes on, following each started activity. */
	public Activity run(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				start(next);
				continue;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return front;
			}
		} while (System.currentTimeMillis() < end);
		return front;
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public void png(File file) throws Exception {
		View root = front.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, w, h);
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
