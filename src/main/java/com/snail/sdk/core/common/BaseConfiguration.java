/*
 * Key-value store over one SharedPreferences and a single Editor created in the constructor and
 * shared by every write. Each put writes into that editor and reaches storage only when its commit
 * flag is true or commit() runs later, so several puts can be batched into one commit. Getters
 * read the preferences, so by SharedPreferences rules they do not see puts that are still pending.
 * clear and clearAll commit at once and also flush anything pending in the same editor.
 */
package com.snail.sdk.core.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 
 * 系统参数配置表
 * 
 */
public class BaseConfiguration implements IConfiguration {

	private SharedPreferences preferences;
	/**
	 * Shared by all put, remove and clear calls, so pending changes from different callers are
	 * committed together.
	 */
	private SharedPreferences.Editor editor;
	
	
	/**
	 * getSharedPreferences is overridable and runs from this constructor, before any subclass
	 * fields are initialized.
	 */
	public BaseConfiguration(Context context) {
		preferences = getSharedPreferences(context);
		editor = preferences.edit();
		editor.commit();
	}

	/**
	 * 注意：这里是使用默认参数，如果有需要定自己的，可以重写
	 *  getSharedPreferences方法
	 * 
	 * @return
	 */
	protected SharedPreferences getSharedPreferences(Context context) {
		
		// Override to use a named preferences file instead of the default one.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Override
	public boolean putString(String name, String value, boolean commit) {

		if (preferences == null) {
			return false;
		}
		editor.putString(name, value);
		// Example: putInt("a", 1) followed by putString("b", "x", true) commits both values. With
		// false, true is returned even though nothing has been written yet.
		if (commit) {
			return editor.commit();
		} else {
			return true;
		}
	}

	@Override
	public boolean putString(String name, String value) {

		// The two-argument forms never commit; the value stays pending until a later commit.
		return putString(name, value, false);
	}

	@Override
	public boolean putInt(String name, int value, boolean commit) {

		if (preferences == null) {
			return false;
		}
		editor.putInt(name, value);
		if (commit) {
			return editor.commit();
		} else {
			return true;
		}
	}

	@Override
	public boolean putInt(String name, int value) {

		return putInt(name, value, false);
	}

	@Override
	public boolean putFloat(String name, float value, boolean commit) {

		if (preferences == null) {
			return false;
		}
		editor.putFloat(name, value);
		if (commit) {
			return editor.commit();
		} else {
			return true;
		}
	}

	@Override
	public boolean putFloat(String name, float value) {

		return putFloat(name, value, false);
	}

	@Override
	public boolean putLong(String name, long value, boolean commit) {

		if (preferences == null) {
			return false;
		}
		editor.putLong(name, value);
		if (commit) {
			return editor.commit();
		} else {
			return true;
		}
	}

	@Override
	public boolean putLong(String name, long value) {

		return putLong(name, value, false);
	}

	@Override
	public boolean putBoolean(String name, boolean value, boolean commit) {

		if (preferences == null) {
			return false;
		}
		editor.putBoolean(name, value);
		if (commit) {
			return editor.commit();
		} else {
			return true;
		}
	}

	@Override
	public boolean putBoolean(String name, boolean value) {

		return putBoolean(name, value, false);
	}

	@Override
	public String getString(String name, String defaultValue) {

		String result = defaultValue;
		if (preferences == null) {
			return result;
		}
		// Reading a key stored with another type throws ClassCastException, which is caught here
		// so the default is returned.
		try {
			result = preferences.getString(name, defaultValue);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public int getInt(String name, int defaultValue) {

		int result = defaultValue;
		if (preferences == null) {
			return result;
		}
		try {
			result = preferences.getInt(name, defaultValue);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public float getFloat(String name, float defaultValue) {

		float result = defaultValue;
		if (preferences == null) {
			return result;
		}
		try {
			result = preferences.getFloat(name, defaultValue);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public long getLong(String name, long defaultValue) {

		long result = defaultValue;
		if (preferences == null) {
			return result;
		}
		try {
			result = preferences.getLong(name, defaultValue);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean getBoolean(String name, boolean defaultValue) {

		boolean result = defaultValue;
		if (preferences == null) {
			return result;
		}
		try {
			result = preferences.getBoolean(name, defaultValue);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean commit() {

		if (preferences == null) {
			return false;
		}
		// Flushes every change queued by the non-committing put calls.
		return editor.commit();
	}

	@Override
	public boolean contains(String name) {

		if (preferences == null) {
			return false;
		}
		return preferences.contains(name);
	}

	@Override
	public boolean clear(String name) {

		if (preferences == null) {
			return false;
		}
		// This commit also writes any puts still pending in the shared editor.
		editor.remove(name);
		return editor.commit();
	}

	@Override
	public boolean clearAll() {

		if (preferences == null) {
			return false;
		}
		// SharedPreferences applies clear first when committing, so puts still pending in this
		// editor are written after the wipe.
		editor.clear();
		return editor.commit();
	}

}
