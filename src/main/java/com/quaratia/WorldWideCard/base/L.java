/*
 * Logging facade in which every method has an empty body, so no call produces output. The argument
 * strings that callers build, such as the concatenations passed to L.d, are still evaluated before
 * each call.
 */
package com.quaratia.WorldWideCard.base;

/**
 * 日志输出类
 */
public class L {

    private static final boolean DEBUG = false;

    public static void tag(String tag) {
    }

    public static void v(String tag, String msg) {
    }

    public static void v(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void d(String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void i(String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void w(String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String msg) {
    }

    public static void json(String json) {

    }

}
