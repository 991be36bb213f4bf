/*
 * Holds one user's login identity and tokens as public string fields plus an integer aid, and
 * converts it to and from a flat JSON object. The JSON constructor reads the same keys that
 * toString writes, including mobile for mobileNo, so AccountManager can store accounts as text and
 * rebuild them. Every string field starts empty rather than null, and aid starts at 0.
 */
package com.albedex.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Account {
    /**
     * Values stored in type; AccountManager maps older numeric codes onto the first three of them.
     */
    public static final String TYPE_COMMON = "type.common";
    public static final String TYPE_RANDOM = "type.random";
    public static final String TYPE_MOBILE = "type.mobile";
    public static final String TYPE_RANDOM_OLD = "type.random.old";
    public static final String TYPE_THIRD = "type.third";

    public String account;
    public String pwd;
    public String sessionId;
    public String alias;
    public String imsi;
    public String tgt;
    public String st;
    public String type;
    public int aid;
    public String mobileNo;

    /**
     * Empty strings let callers compare or measure fields, such as type.length(), without null
     * checks.
     */
    public Account() {
        account = "";
        pwd = "";
        type = "";
        sessionId = "";
        alias = "";
        imsi = "";
        tgt = "";
        st = "";
        mobileNo = "";
    }

    public Account(String jsonString) {
        account = "";
        pwd = "";
        type = "";
        sessionId = "";
        alias = "";
        imsi = "";
        tgt = "";
        st = "";
        mobileNo = "";
        // Keys are read in a fixed order, and parsing stops at the first JSONException, so earlier
        // fields keep their parsed values and later ones stay empty. For
        // {"account":"a","aid":"x","sessionId":"s"}, account becomes a, getInt fails on x, and
        // sessionId stays empty.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if(jsonObject.has("account")) {
                account = jsonObject.getString("account");
            }
            if(jsonObject.has("pwd")) {
                pwd = jsonObject.getString("pwd");
            }
            if(jsonObject.has("type")) {
                type = jsonObject.getString("type");
            }
            // toString writes aid quoted, as in "aid":"5"; getInt accepts such numeric strings,
            // which keeps the round trip working.
            if(jsonObject.has("aid")) {
                aid = jsonObject.getInt("aid");
            }
            if(jsonObject.has("sessionId")) {
                sessionId = jsonObject.getString("sessionId");
            }
            if(jsonObject.has("alias")) {
                alias = jsonObject.getString("alias");
            }
            if(jsonObject.has("imsi")) {
                imsi = jsonObject.getString("imsi");
            }
            if(jsonObject.has("tgt")) {
                tgt = jsonObject.getString("tgt");
            }
            if(jsonObject.has("st")) {
                st = jsonObject.getString("st");
            }
            if(jsonObject.has("mobile")) {
                mobileNo = jsonObject.getString("mobile");
            }
        } catch (JSONException e) {
            // Malformed input is only printed, and the object stays usable with the values set so
            // far.
            e.printStackTrace();
        }
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTgt() {
        return tgt;
    }

    public void setTgt(String tgt) {
        this.tgt = tgt;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mMobileNo) {
        this.mobileNo = mMobileNo;
    }

    /**
     * Builds the storage form as alternating key and value entries handed to buildJson; every
     * value, aid included, is written as a JSON string.
     */
    @Override
    public String toString() {
        List<String> tempList = new ArrayList<String>();
        tempList.add("account");
        tempList.add(getAccount());
        tempList.add("pwd");
        tempList.add(getPwd());
        tempList.add("type");
        tempList.add(getType());
        tempList.add("aid");
        tempList.add(getAid() + "");
        tempList.add("sessionId");
        tempList.add(getSessionId());
        tempList.add("alias");
        tempList.add(getAlias());
        tempList.add("imsi");
        tempList.add(getImsi());
        tempList.add("tgt");
        tempList.add(getTgt());
        tempList.add("st");
        tempList.add(getSt());
        tempList.add("mobile");
        tempList.add(getMobileNo());
        return buildJson(tempList);
    }

    /**
     * Walks the list in steps of two, taking index i as a key and i+1 as its value, so the list
     * must have even length. For ["a","1","b","2"] it returns {"a":"1","b":"2"}; a null or empty
     * list gives an empty string, not {}.
     */
    protected String buildJson(List<String> paramsList) {
        String json = "";
        if (paramsList != null && paramsList.size() != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            for (int i = 0; i < paramsList.size(); i += 2) {
                String key = paramsList.get(i);
                String value = paramsList.get(i + 1);
                if (i != 0)
                    sb.append(",");
                sb.append("\"").append(key).append("\":\"").append(value).append("\"");
            }
            sb.append("}");
            json = sb.toString();
        }
        return json;
    }
}
