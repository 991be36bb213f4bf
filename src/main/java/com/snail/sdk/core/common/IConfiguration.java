package com.snail.sdk.core.common;

/**
 * 
 * 配置项接口类
 * 
 */
public interface IConfiguration {

	/**
	 * @category 等同SharedPreferences
	 * @param name
	 * @param value
	 */
	public boolean putString(String name, String value);

	/**
	 * The commit flag chooses between saving now and only staging. Staged writes need a later
	 * commit() to be saved.
	 */
	public boolean putString(String name, String value, boolean commit);

	/**
	 * @category 等同SharedPreferences
	 * @param name
	 * @param value
	 */
	public boolean putInt(String name, int value);

	/**
	 * Same rule as the other three-argument puts: with commit false, the return value only reports
	 * staging.
	 */
	public boolean putInt(String name, int value, boolean commit);

	/**
	 * @category 等同SharedPreferences
	 * @param name
	 * @param value
	 */
	public boolean putFloat(String name, float value);

	public boolean putFloat(String name, float value, boolean commit);

	/**
	 * @category 等同SharedPreferences
	 * @param name
	 * @param value
	 */
	public boolean putLong(String name, long value);

	public boolean putLong(String name, long value, boolean commit);

	/**
	 * @category 等同SharedPreferences
	 * @param name
	 * @param value
	 */
	public boolean putBoolean(String name, boolean value);

	public boolean putBoolean(String name, boolean value, boolean commit);

	/**
	 * @category 等同sharedReferences
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public String getString(String name, String defaultValue);

	/**
	 * @category 等同sharedReferences
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public int getInt(String name, int defaultValue);

	/**
	 * @category 等同sharedReferences
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public float getFloat(String name, float defaultValue);

	/**
	 * @category 等同sharedReferences
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public long getLong(String name, long defaultValue);

	/**
	 * @category 等同sharedReferences
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public boolean getBoolean(String name, boolean defaultValue);

	/**
	 * @category 等同commit
	 * @return
	 */
	public boolean commit();

	/**
	 * @category 等同contains
	 * @param name
	 * @return
	 */
	public boolean contains(String name);

	/**
	 * 
	 * @category 清除某个参数
	 * @param name
	 * @return
	 */
	public boolean clear(String name);

	/**
	 * Removes every key and commits. Per SharedPreferences, puts already pending in the same
	 * editor are kept.
	 */
	public boolean clearAll();
}
