// Stand-in for the Flurry analytics agent: each call is logged as name[arguments] under the tag FlurryAgent.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Every method only writes a log line, unlike the Flurry SDK, whose calls record sessions and
 * events and send them to Flurry.
 */
public class FlurryAgent {
	private static void log(Object... args) {
		Log.i("FlurryAgent", new Throwable().getStackTrace()[1].getMethodName() + Arrays.toString(args));
	}

	public static void init(Context context, String apiKey) { log(apiKey); }
	public static void onStartSession(Context context) { log(); }
	public static void onEndSession(Context context) { log(); }
	public static void setCaptureUncaughtExceptions(boolean enabled) { log(enabled); }
	public static void setContinueSessionMillis(long millis) { log(millis); }
	public static void onError(String errorId, String message, String errorClass) { log(errorId, message, errorClass); }
	public static void logEvent(String eventId) { log(eventId); }
	public static void logEvent(String eventId, Map<String, String> parameters) { log(eventId, parameters); }
	public static void logEvent(String eventId, boolean timed) { log(eventId, timed); }
	public static void endTimedEvent(String eventId) { log(eventId); }
}
