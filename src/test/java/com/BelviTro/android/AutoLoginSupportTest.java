/*
 * Checks, with the Robolectric application context, that a stored login is reported by getlogin,
 * puts its session id into ConstentMessages.SSID, and is gone after deleteLoginInfo.
 */
package com.BelviTro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import com.BelviTro.Utility.AutoLoginSupport;
import content.ConstentMessages;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginSupportTest {

	@Test
	public void savedLoginIsReadBackAndCleared() {
		AutoLoginSupport login = new AutoLoginSupport(RuntimeEnvironment.getApplication());
		// The first assertion needs no login to be saved when the test begins.
		assertFalse(login.getlogin());
		login.storeLogin("anna", "sess1", "42", "secret");
		assertTrue(login.getlogin());
		assertEquals("sess1", ConstentMessages.SSID);
		login.deleteLoginInfo();
		assertFalse(login.getlogin());
	}
}
