package com.BelviTro.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import webapi.WebApiServer;

/** Base of the job tests: a fresh web API stand-in for each test, and the app run from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected WebApiServer server;
	protected final Screens screens = new Screens();

	@Before
	public void startServer() throws Exception {
		server = WebApiServer.start();
	}

	@After
	public void stopServer() {
		screens.closeAll();
		((MyApplication) RuntimeEnvironment.getApplication()).stopRefreshTask();
		WebApiServer.stop();
	}

	/** Starts the app as the launcher does and runs until the splash has handed on. */
	protected Activity launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		screens.start(launch);
		return waitFor(LoginActivity.class, HomeScreen.class);
	}

	/** From the launcher, logs in through the login screen and waits for the home screen. */
	protected HomeScreen login(String pseudo, String password) {
		launch();
		type(R.id.LoginName, pseudo);
		type(R.id.passWord, password);
		click(R.id.LoginButton);
		return (HomeScreen) waitFor(HomeScreen.class);
	}

	/** Runs the app until the front screen is one of these classes (about 20 s at most). */
	@SafeVarargs
	protected final Activity waitFor(Class<? extends Activity>... classes) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Class<? extends Activity> c : classes) {
				if (c.isInstance(screens.front)) {
					screens.run(300);
					return screens.front;
				}
			}
			screens.run(100);
		}
		assertTrue("front screen is " + screens.front.getClass().getSimpleName(), false);
		return null;
	}

	protected View view(int id) {
		View v = screens.front.findViewById(id);
		assertTrue("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), v != null);
		return v;
	}

	protected void type(int id, String text) {
		((TextView) view(id)).setText(text);
	}

	protected void click(int id) {
		assertTrue(view(id).performClick());
		screens.run(300);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}
}
