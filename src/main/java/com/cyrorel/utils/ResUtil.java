package com.cyrorel.utils;

import android.content.Context;

import com.cyrorel.os.MyEngine;

/**
 * Resource ids and strings by name, in the package of the engine's context. getString throws
 * Resources.NotFoundException for a missing name; callers catch it to fall back.
 */
public class ResUtil {

	public static int getResId(String name, String type) {
		Context context = MyEngine.getEngine().getContext();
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

	public static int getStringId(String name) {
		return getResId(name, "string");
	}

	public static String getString(String name) {
		return MyEngine.getEngine().getContext().getResources().getString(getStringId(name));
	}
}
