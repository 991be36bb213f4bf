/*
 * Wraps android.util.Log; String.valueOf turns a null message into the text null before logging.
 */
package com.snail.sdk.core.util;

import android.util.Log;

/**
 * Log wrapper of the SDK core.
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	/**
	 * Logs the throwable with its stack trace and no message.
	 */
	public static void w(String tag, Throwable tr) {
		Log.w(tag, tr);
	}
}
