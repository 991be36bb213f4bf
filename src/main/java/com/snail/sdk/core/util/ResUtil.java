package com.snail.sdk.core.util;

import android.content.Context;
import android.content.res.ColorStateList;

import com.snail.sdk.core.SnailEngine;

/**
 * Looks resources up by name in the package of the context given to SnailEngine.
 */
public class ResUtil {

	private static Context getContext() {
		return SnailEngine.getEngine().getApplicationContext();
	}

	/** 0 when no resource has that name. */
	public static int getResId(String name, String type) {
		Context context = getContext();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(String name) {
		return getResId(name, "layout");
	}

	public static int getViewId(String name) {
		return getResId(name, "id");
	}

	public static int getDrawableId(String name) {
		return getResId(name, "drawable");
	}

	public static int getAnimId(String name) {
		return getResId(name, "anim");
	}

	public static int getStyleId(String name) {
		return getResId(name, "style");
	}

	public static String getString(String name) {
		return getContext().getString(getResId(name, "string"));
	}

	public static String[] getStringArray(String name) {
		return getContext().getResources().getStringArray(getResId(name, "array"));
	}

	/** null when the id names no colour list. */
	public static ColorStateList getColorStateList(Context context, int id) {
		try {
			return context.getResources().getColorStateList(id);
		} catch (Exception e) {
			return null;
		}
	}
}
