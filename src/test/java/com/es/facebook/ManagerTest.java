/*
 * Tests the Facebook Manager entry points against the Facebook stub. after launches afresh, sets
 * the signed-in user, runs an action and returns the recorded native calls.
 */
package com.es.facebook;

import static com.calmenex.bingo.GameShadows.calls;
import static org.junit.Assert.assertEquals;

import com.calmenex.bingo.GameShadows;
import com.facebook.Facebook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
	private static String after(String user, Runnable run) {
		GameShadows.start();
		calls.clear();
		Facebook.setSignedInUser(user);
		run.run();
		// Dialog ids end in an underscore plus nanoTime, which varies, so they become _N.
		return calls.toString().replaceAll("_\\d+", "_N");
	}

	@Test
	public void loginInviteLogoutAndShare() {
		assertEquals("[nativeLoginFailed()]", after(null, Manager::login));
		assertEquals("[nativeInsertInfo(1001,https://graph.facebook.com/1001/picture), nativeLoginSuccess(), "
				+ "nativeSendInviteSuccess(1001_N), nativeSendMessageFailed()]", after("1001", () -> {
					Manager.login();
					Manager.inviteFriends("Bingo", "Play", "2002");
					Manager.logout();
					// Logout cleared the stub's user, so this share dialog fails.
					Manager.shareToFriends("t", "c", "d", "m", "s", "l");
				}));
	}

	@Test
	public void logEventReachesFacebook() {
		after(null, () -> Manager.facebookLogEvent("bingo", "5"));
		assertEquals("logEvent bingo [param, 5]", ShadowLog.getLogsForTag("Facebook").get(0).msg);
	}
}
