package com.cyrorel.utils;

import android.util.Log;

/**
 * android.util.Log behind a level: messages below LEVEL (android.util.Log priorities; 1 = all,
 * 6 = errors only) are dropped.
 */
public class LogUtil {

	public static int LEVEL = Log.ERROR;

	public static void d(String tag, String msg) {
		if (LEVEL <= Log.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (LEVEL <= Log.INFO) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (LEVEL <= Log.ERROR) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (LEVEL <= Log.ERROR) {
			Log.e(tag, String.valueOf(msg), tr);
		}
	}
}
