/*
 * Builds and holds a single shared table of role rows from two JSON arrays: one of column names
 * and one of rows, where each row is an array of values in column order. initData rebuilds the
 * table, getRoleMap returns it, and clear drops it.
 */
package com.tortetro.sdkcore.aas.model;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class LoginRole {

    private HashMap<String, String>[] mapData;

    private static LoginRole instance;

    private LoginRole() {
    }

    public synchronized static LoginRole getInstance() {
        if (instance == null) {
            instance = new LoginRole();
        }
        return instance;
    }

    /**
     * Each row becomes one map that pairs key i with the row's i-th value, so keys ["id","name"]
     * and data [["7","a"]] give one map {id=7, name=a}. An empty key array leaves the table null
     * rather than empty. A row shorter than the key array throws JSONException partway through,
     * after mapData has already been replaced.
     */
    public void initData(JSONArray data, JSONArray key) throws JSONException {
        mapData = null;
        if (key.length() > 0) {
            mapData = new HashMap[data.length()];
            for (int j = 0; j < data.length(); j++) {
                mapData[j] = new HashMap<String, String>();
            }
            for (int i = 0; i < key.length(); i++) {
                for (int j = 0; j < data.length(); j++) {
                    mapData[j].put(key.getString(i), data.getJSONArray(j).getString(i));
                }
            }
        }
    }

    public HashMap<String, String>[] getRoleMap() {
        return mapData;
    }

    public void clear() {
        mapData = null;
    }
}
