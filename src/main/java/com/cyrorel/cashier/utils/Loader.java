/*
 * Loads native library snail-cashier on class initialization; each static method fetches a string
 * from it.
 */
package com.cyrorel.cashier.utils;

public class Loader {
	static {
		System.loadLibrary("snail-cashier");
	}

	public native static String access(int idx);

	public native static String desEn(int idx);

	public native static String yibaoDesEn();

	public native static String ssl(int idx);
}
