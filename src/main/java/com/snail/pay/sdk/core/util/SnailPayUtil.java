/*
 * Static helpers for the pay module: a short toast on the engine's application context, a check
 * against the configured list of disabled platform ids, a log tag built from a class name, and
 * extraction of the tn parameter from a URL query.
 */
package com.snail.pay.sdk.core.util;

import android.widget.Toast;

import com.snail.pay.sdk.core.PayConst;
import com.snail.sdk.core.SnailEngine;
import com.snail.sdk.core.util.SnailUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 静态工具类
 *
 */
public class SnailPayUtil extends SnailUtil{
		
	/**
	 * 显示Toast
	 * @param msg
	 */
	public static void showToast(final String msg) {
		showToast(SnailEngine.getEngine().getApplicationContext(), msg, Toast.LENGTH_SHORT);
	}
	
	/**
	 * 判断充值平台是否禁用, true: 禁用  false: 不禁用
	 */
	public static boolean platformDisabled(int platId) {
		// Builds the set from PayConst.Platform.DISABLED_TYPE again on every call, then checks
		// whether the id is in it.
		Set<Integer> typeA = new HashSet<Integer>(Arrays.asList(PayConst.Platform.DISABLED_TYPE));
		return typeA.contains(platId);
	}

	public static <T>String getLogTag(Class<T> clz) {
		return "SNAILSDK_" + clz.getSimpleName();
	}
	
	public static String getTn(String url) {
		// The tn value must have '&' on both sides. For "a=1&tn=ab12&b=2" this returns "ab12".
		// When tn is the first or last parameter, or is missing, the result is "".
		String pattern = "&tn=(\\w*)&";
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(url);
		if (m.find()) {
			return m.group(1);
		} else {
			return "";
		}
	}
}
