package com.rennetro.android.hybrid.util;

import com.google.gson.Gson;

/**
 * Gson wrapper; its output is what the js bridge sends to the page.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
