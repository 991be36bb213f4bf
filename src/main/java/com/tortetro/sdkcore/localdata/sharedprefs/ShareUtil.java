/*
 * Keeps small values in the app's default SharedPreferences and whole strings in the app's private
 * files. The read overloads give back the default when the context is null. The save, clear and
 * file methods use the context without a null check. File text is written and read as UTF-8. A
 * missing or unreadable file gives the caller's default, and a failed file save is only logged.
 */
package com.tortetro.sdkcore.localdata.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import com.tortetro.sdkcore.util.LogUtil;

/**
 * Local store: the app's default preferences and private files. Before the SDK has a context
 * (nothing initialised yet) every read gives its default.
 */
public class ShareUtil {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean read(Context context, String key, boolean defValue) {
		return context == null ? defValue : prefs(context).getBoolean(key, defValue);
	}

	public static String read(Context context, String key, String defValue) {
		return context == null ? defValue : prefs(context).getString(key, defValue);
	}

	public static long read(Context context, String key, long defValue) {
		return context == null ? defValue : prefs(context).getLong(key, defValue);
	}

	public static void save(Context context, String key, boolean value) {
		// commit stores the value before returning, so a read straight after sees it.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void save(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void save(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public static void clear(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}

	/** Drops the cookies of web pages and HTTP sessions. */
	public static void clearCookie(Context context) {
		// Empties the process-wide CookieManager; the context argument is not used.
		CookieManager.getInstance().removeAllCookie();
	}

	public static String readFile(Context context, String fileName, String defValue) {
		try (InputStream in = context.openFileInput(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			// Decodes as UTF-8, the same encoding saveFile writes with.
			return out.toString("UTF-8");
		} catch (Exception e) {
			// A missing file, a read error and an unknown encoding all end here and give defValue.
			return defValue;
		}
	}

	public static void saveFile(Context context, String fileName, String data) {
		// MODE_PRIVATE replaces earlier contents, so the file holds only the latest data.
		try (OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			out.write(data.getBytes("UTF-8"));
		} catch (Exception e) {
			// Any failure, including a null data string, is logged and then dropped.
			LogUtil.e("ShareUtil", "saveFile " + fileName, e);
		}
	}
}
