/*
 * Loads a native library on class initialization and exposes native string lookups.
 */
package com.albedex.utils;

public class Loader {
    static {
        System.loadLibrary("snail-login");
    }

    public native static String account();

    public native static String ssl(int i);

    public native static String access(int i);
}
