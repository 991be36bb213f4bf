/*
 * Wraps one SharedPreferences file named "webapp", opened in private mode, as a process-wide
 * singleton. Reads go straight to the preferences. Writes, removals and clears all go through one
 * Editor made at startup, and they collect there until applyValue or commitValue saves them. The
 * first getInstance call fixes the Application that is used.
 */
package com.rennetro.android.hybrid.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 利用SharedPreferences管理数据
 *
 * 使用方法(需要在Application创建的时候调用此方法,获取到它的Context) {
 * SharedPreferencesUtil.getInstance(application).putValue("key", "value");
 * SharedPreferencesUtil.getInstance(application).removeItem("key");
 * SharedPreferencesUtil.getInstance(application).clearAllData();
 * 这些方法中，你如果不调用applyValue或者commitValue就不能起到保存数据的作用.
 * apply只会直接在内存中生效，然后通过异步的方式提交到硬盘。commit同步的提交到硬盘
 * }
 *
 */

public class SharedPreferencesUtil {

    private Application app;

    private SharedPreferences sharePre;

    /**
     * One Editor reused for every write, so pending changes from all callers are saved together by
     * whichever apply or commit comes next.
     */
    private SharedPreferences.Editor editor;

    private String xmlFileName = "webapp";

    private static SharedPreferencesUtil sharedHelper;

    /**
     * Creates the instance on first use under a class lock. Later calls return that same object
     * and ignore their argument.
     */
    public static SharedPreferencesUtil getInstance(Application app) {
        if (sharedHelper == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sharedHelper == null) {
                    sharedHelper = new SharedPreferencesUtil(app);
                }
            }
        }
        return sharedHelper;
    }

    private SharedPreferencesUtil(Application app) {
        this.app = app;
        initParams();
    }

    private void initParams() {
        sharePre = app.getSharedPreferences(xmlFileName, Context.MODE_PRIVATE);
        editor = sharePre.edit();
    }

    public String getValue(String key, String defValue) {
        return sharePre.getString(key, defValue);
    }

    public int getValue(String key, int defValue) {
        return sharePre.getInt(key, defValue);
    }

    /**
     * defValue must not be null, because it is unboxed to a boolean.
     */
    public Boolean getValue(String key, Boolean defValue) {
        return sharePre.getBoolean(key, defValue);
    }

    public long getValue(String key, long defValue) {
        return sharePre.getLong(key, defValue);
    }

    public Set<String> getValue(String key, Set<String> set){
        return sharePre.getStringSet(key, set);
    }

    public void putValue(String key, String defValue){
        editor.putString(key, defValue);
    }

    public void putValue(String key, int defValue){
        editor.putInt(key, defValue);
    }

    public void putValue(String key, Boolean defValue){
        editor.putBoolean(key, defValue);
    }

    public void putValue(String key, long defValue){
        editor.putLong(key, defValue);
    }

    public void putValue(String key, Set<String> set){
        editor.putStringSet(key, set);
    }

    public void removeItem(String key) {
        editor.remove(key);
    }

    /**
     * When saved, the clear is done before any puts pending in the same editor, so values put in
     * this batch still end up stored.
     */
    public void clearAllData() {
        editor.clear();
    }

    /**
     * Returns at once; the in-memory values update now and the disk write happens asynchronously.
     */
    public void applyValue(){
        editor.apply();
    }

    /**
     * Blocks until written; the success flag from commit is discarded.
     */
    public void commitValue(){
        editor.commit();
    }
}
