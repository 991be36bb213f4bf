/*
 * Stores account, session, token, device-id and floating-view settings as typed key/value pairs in
 * a private SharedPreferences file named after the app's package plus ".AlbeDex". Each getter
 * returns a fixed default ("", 0 or false) when its key is absent. Each setter writes through the
 * BaseConfiguration put methods, passing true as the last argument.
 */
package com.cyrorel.cashier.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrorel.utils.BaseConfiguration;

public class CommonConfiguration extends BaseConfiguration {

    public CommonConfiguration(Context context){
        super(context);
    }

    /**
     * Chooses the backing file: the package-name prefix keeps it separate per app, and
     * MODE_PRIVATE limits access to this app.
     */
    @Override
    protected SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + ".AlbeDex",Context.MODE_PRIVATE);
    }

    /**
     * CommonUtil.getDeviceID fills this on its first call, so later calls reuse the same id.
     */
    public String getUUID() {
        return getString("uuid", "");
    }

    public void setUUID(String uuid) {
        putString("uuid", uuid, true);
    }

    public String getAccount() {
        return getString("account", "");
    }

    public void setAccount(String account) {
        putString("account", account, true);
    }

    public String getSessionID() {
        return getString("sid", "");
    }

    public void setSessionID(String sid) {
        putString("sid", sid, true);
    }

    public int getAid() {
        return getInt("aid",0);
    }

    public void setAid (int aid) {
        putInt("aid", aid, true);
    }

    public String getCurrentAccount() {
        return getString("currentAccount", "");
    }

    public void setCurrentAccount(String account) {
        putString("currentAccount", account, true);
    }

    public String getAccessToken() {
        return getString("access_token", "");
    }

    public void setAccessToken(String accessToken) {
        putString("access_token", accessToken, true);
    }

    public int getFloatX() {
        return getInt("float_x",0);
    }

    public int getFloatY() {
        return getInt("float_y",0);
    }

    /**
     * x and y are written as two separate puts and read back by their own getters, each defaulting
     * to 0.
     */
    public void setFloatPlace(int x,int y) {
        putInt("float_x", x, true);
        putInt("float_y", y, true);
    }

    public boolean getFloatHide() {
        return getBoolean("float_hide",false);
    }

    public void setFloatHide (boolean isHide) {
        putBoolean("float_hide", isHide, true);
    }

    public String getSendAd() {
        return getString("aidArray", "");
    }

    public void setSendAd(String aidArray) {
        putString("aidArray", aidArray, true);
    }

}
