// Stand-in for the Facebook SDK: answers null (cancelled) while nobody is signed in; only a test sets a user.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;

public class Facebook {
	public interface Listener {
		void onComplete(Bundle values);
	}

	private static String user;

	public static void setSignedInUser(String userId) { user = userId; }
	public static void login(Activity activity, Listener listener) { answer(listener, user); }
	public static void logout() { user = null; }

	public static void dialog(Activity activity, String action, Listener listener, String... params) {
		answer(listener, user + "_" + System.nanoTime());
	}

	/**
	 * Only writes a log line, unlike the Facebook SDK, which reports the event to Facebook.
	 */
	public static void logEvent(Context context, String eventName, String... params) {
		Log.i("Facebook", "logEvent " + eventName + " " + Arrays.toString(params));
	}

	private static void answer(Listener listener, String id) {
		Bundle values = new Bundle();
		values.putString("id", id);
		listener.onComplete(user == null ? null : values);
	}
}
