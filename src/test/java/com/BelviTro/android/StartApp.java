package com.BelviTro.android;

import android.app.Activity;
import android.content.Intent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import webapi.WebApiServer;

/**
 * The program's start (README): runs the manifest's launcher activity in its host, Robolectric, lets the
 * main looper run while the app works, and writes a PNG of each screen that comes to the front to
 * target/screens/, printing its class. Run with -Dstart.seconds=N to keep it running longer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		WebApiServer.start();
		Screens screens = new Screens();
		screens.start(launch);
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 20);
		Activity shown = null;
		int n = 0;
		while (System.currentTimeMillis() < end) {
			if (screens.front != shown) {
				shown = screens.front;
				File png = new File("target/screens/" + (++n) + "-" + shown.getClass().getSimpleName() + ".png");
				screens.png(png);
				System.out.println("screen: " + shown.getClass().getName() + " -> " + png);
			}
			screens.run(250);
		}
	}
}
