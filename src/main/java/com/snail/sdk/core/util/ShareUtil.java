/*
 * Stores strings and ints in one private preferences file shared by every caller; saves commit
 * synchronously before returning.
 */
package com.snail.sdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the SDK core.
 */
public class ShareUtil {

	private static final String NAME = "snail_sdk_core";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void save(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void save(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static String read(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static int read(Context context, String key, int defValue) {
		// getInt throws ClassCastException when the key holds another type, e.g. a string saved by
		// the other save.
		return getPreferences(context).getInt(key, defValue);
	}
}
