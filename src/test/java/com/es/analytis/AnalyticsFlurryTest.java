/*
 * Drives AnalyticsFlurry's init, session, event, timed-event and error calls, then checks through
 * the FlurryAgent stub's log lines that each reached the agent in order with the expected
 * arguments.
 */
package com.es.analytis;

import static org.junit.Assert.assertEquals;

import com.calmenex.bingo.GameShadows;

import java.util.Hashtable;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsFlurryTest {
	@Test
	public void callsReachAgent() {
		GameShadows.start();
		AnalyticsFlurry flurry = new AnalyticsFlurry();
		flurry.init();
		flurry.startSession();
		flurry.setSessionContinueMillis(30000);
		flurry.setCaptureUncaughtException(true);
		flurry.logEvent("win");
		flurry.logEvent("buy", new Hashtable<>(Map.of("level", "3")));
		flurry.logTimedEventBegin("round");
		flurry.logTimedEventEnd("round");
		flurry.logError("E1", "lost");
		flurry.stopSession();
		// The expected text shows the mapping: logTimedEventBegin becomes logEvent with timed
		// true, init passes FLURRY_API_KEY_1, and logError adds an empty error class.
		assertEquals("init[FLURRY_API_KEY_1] onStartSession[] setContinueSessionMillis[30000] setCaptureUncaughtExceptions[true] "
				+ "logEvent[win] logEvent[buy, {level=3}] logEvent[round, true] endTimedEvent[round] onError[E1, lost, ] onEndSession[]",
				ShadowLog.getLogsForTag("FlurryAgent").stream().map(i -> i.msg).collect(Collectors.joining(" ")));
	}
}
