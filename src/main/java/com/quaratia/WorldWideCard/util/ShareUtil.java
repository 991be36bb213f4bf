/*
 * Reads and writes string values in one private SharedPreferences file named WorldWideCard.
 */
package com.quaratia.WorldWideCard.util;

import android.content.Context;

public class ShareUtil {

    private static final String NAME = "WorldWideCard";

    public static String read(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void save(Context context, String key, String value) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
