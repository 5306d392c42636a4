/*
 * Writes an error message and its stack trace to the Android log under the tag LogUtils.
 */
package com.es.utils;

import android.util.Log;

public class LogUtils {
	public static void e(Throwable e, String message) {
		Log.e("LogUtils", message, e);
	}
}
