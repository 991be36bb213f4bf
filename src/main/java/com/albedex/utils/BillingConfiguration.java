/*
 * Stores the billing session and UI state as typed values in a private SharedPreferences file
 * named per app. Each getter falls back to an empty string, 0 or false when its key is missing.
 * The "uuid" key is the one that CommonUtil's device-ID methods read and overwrite.
 */
package com.albedex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrorel.utils.BaseConfiguration;

public class BillingConfiguration extends BaseConfiguration {
    public BillingConfiguration(Context context) {
        super(context);
    }

    @Override
    protected SharedPreferences getSharedPreferences(Context context) {
        // The file name is derived from the package, e.g. "com.example.game.AlbeDex", so it is
        // separate per app.
        return context.getSharedPreferences(context.getPackageName() + ".AlbeDex", Context.MODE_PRIVATE);
    }

    public String getUUID() {
        // CommonUtil treats an empty value or "unknown" here as no stored ID and generates a new
        // one.
        return getString("uuid", "");
    }

    public void setUUID(String value) {
        putString("uuid", value, true);
    }

    public String getAccount() {
        return getString("account", "");
    }

    public void setAccount(String value) {
        putString("account", value, true);
    }

    public String getSessionID() {
        // CommonUtil.getSessionID reads this only when no account is held in DataCache.
        return getString("sid", "");
    }

    public void setSessionID(String value) {
        putString("sid", value, true);
    }

    public int getAid() {
        // This defaults to 0 when no aid has been saved. CommonUtil.getAid uses it only when
        // DataCache has no account.
        return getInt("aid", 0);
    }

    public void setAid(int value) {
        putInt("aid", value, true);
    }

    public String getCurrentAccount() {
        return getString("currentAccount", "");
    }

    public void setCurrentAccount(String value) {
        putString("currentAccount", value, true);
    }

    public String getAccessToken() {
        return getString("access_token", "");
    }

    public void setAccessToken(String value) {
        putString("access_token", value, true);
    }

    /**
     * 获取floatView最后一次在屏幕的位置(x坐标)
     */
    public int getFloatX() {
        return getInt("float_x", 0);
    }

    /**
     * 获取floatView最后一次在屏幕的位置(y坐标)
     */
    public int getFloatY() {
        return getInt("float_y", 0);
    }

    /**
     * 设置floatView最后一次移动到的屏幕位置
     */
    public void setFloatPlace(int x, int y) {
        // The two coordinates are written with separate calls, one key each.
        putInt("float_x", x, true);
        putInt("float_y", y, true);
    }

    public boolean getFloatHide() {
        return getBoolean("float_hide", false);
    }

    public void setFloatHide(boolean value) {
        putBoolean("float_hide", value, true);
    }

    public String getSendAd() {
        // The value is kept under the key "aidArray".
        return getString("aidArray", "");
    }

    public void setSendAd(String value) {
        putString("aidArray", value, true);
    }
}
