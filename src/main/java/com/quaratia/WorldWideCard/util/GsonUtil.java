/*
 * Converts between JSON and objects in both directions through one Gson instance that every caller
 * shares.
 */
package com.quaratia.WorldWideCard.util;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
