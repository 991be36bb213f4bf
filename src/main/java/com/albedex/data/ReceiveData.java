/*
 * Describes one friend entry: a name, phone and the recommendation and game state flags, along
 * with a pinyin initial used for sorting. The JSON constructor reads only S_RECOMMENDED, and on
 * invalid JSON it only prints the error.
 */
package com.albedex.data;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveData {
    public String S_RECOMMENDED;//是否推荐
    public String S_STATE;//好友游戏状态
    /**
     * Kept private, unlike the other fields, so it is reachable only through its getter and
     * setter.
     */
    private String sortLetters;//显示数据拼音的首字母
    public String name;//数据
    public String phone;
    /**
     * Boxed Boolean, so the field is null rather than false until set, and unboxing it before then
     * throws NullPointerException.
     */
    public Boolean isSent;
    public Boolean isCheck;

    public String getS_RECOMMENDED() {
        return S_RECOMMENDED;
    }

    public void setS_RECOMMENDED(String s_RECOMMENDED) {
        S_RECOMMENDED = s_RECOMMENDED;
    }

    public String getS_STATE() {
        return S_STATE;
    }

    public void setS_STATE(String s_STATE) {
        S_STATE = s_STATE;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getIsSent() {
        return isSent;
    }

    public void setIsSent(Boolean isSent) {
        this.isSent = isSent;
    }

    public Boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Leaves every field null; nothing is parsed.
     */
    public ReceiveData() {

    }

    public ReceiveData(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("S_RECOMMENDED")) {
                S_RECOMMENDED = jsonObject.getString("S_RECOMMENDED");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
