package com.tortetro.sdkcore.util;

import android.util.Log;

/**
 * android.util.Log wrapper for the SDK: the SDK core's, with a throwable on errors.
 */
public class LogUtil extends com.snail.sdk.core.util.LogUtil {

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
