package com.tortetro.sdkcore.util;

/**
 * Debug log used while testing login paths.
 */
public class TestLog {

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }
}
