/*
 * Submits a new work form built from the user's text to the saveWorkForm endpoint and reads back
 * the new form's id. The constructor derives a title and a creation timestamp and lays out the
 * form fields as alternating key/value strings. It turns them into one JSON object with buildJson
 * and sends that as workformJson before building the parameters. JsonData exposes the workformId
 * from a successful reply through getId.
 */
package com.albedex.session.snail;

import com.albedex.data.AccountManager;
import com.albedex.data.DataCache;
import com.albedex.session.base.BillingSecurity;
import com.albedex.session.base.BuzHttpSession;
import com.albedex.session.response.BaseResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkSaveSession extends BuzHttpSession {
    private String title;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    private String content;
    private String createDate;

    public WorkSaveSession(String content) {

        DataCache dataCache = DataCache.getInstance();

        String url_api = dataCache.hostParams.hostBusiness;
        String url = String.format("%s/problem/saveWorkForm.do", url_api);
        setAddress(url);

        // Title is the first 15 characters of the content
        this.title = content.length() > 15 ? content.substring(0, 15) : content;
        this.content = content;

        // Local time at construction. The same string is sent as createDate and returned by
        // getCreateDate.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        Calendar current = Calendar.getInstance();
        this.createDate = df.format(current.getTime());

        // Alternating key/value entries
        List<String> list = new ArrayList<>();
        list.add("title");
        list.add(this.title);
        list.add("createDate");
        list.add(this.createDate);
        list.add("craterId");
        list.add("0");
        list.add("infoSource");
        list.add("m");
        list.add("gameId");
        list.add(dataCache.importParams.gameId);
        list.add("gameAreaId");
        list.add(dataCache.importParams.areaId);
        list.add("gameServerId");
        list.add(dataCache.importParams.serverId);
        list.add("contact");
        list.add("--");
        list.add("email");
        list.add("--");
        list.add("aid");
        // Concatenation with "" turns the aid into text, so aid 42 is sent as "42".
        list.add(AccountManager.getCurrentAccount().getAid() + "");
        list.add("type");
        list.add("10");
        list.add("sort");
        list.add("32");
        list.add("content");
        // The full content is sent here, while title holds at most 15 characters of it.
        list.add(content);
        list.add("state");
        list.add("a");
        String json = buildJson(list);

        addBillingPair("workformJson", json);
        buildParamPair();
    }

    @Override
    public BillingSecurity getSecurity() {
        DataCache dataCache = DataCache.getInstance();
        return dataCache.isSandbox ? BillingSecurity.securitySandbox : BillingSecurity.security;
    }

    // Builds a flat JSON object from alternating key/value entries
    protected String buildJson(List<String> list) {
        String json = "";
        // A null or empty list yields an empty string, not "{}".
        if (null == list || list.size() == 0) return "";
        StringBuilder param = new StringBuilder();

        param.append("{");

        // Steps by two, so the list must hold an even number of entries. An odd last key has no
        // value at index + 1.
        for (int index = 0; index < list.size(); index += 2) {
            String key = list.get(index);
            String value = list.get(index + 1);

            if (index != 0) {
                param.append(",");
            }
            // JSONObject.quote adds quotes and escapes, so entries "a", "x\"y" give {"a":"x\"y"}.
            // A null entry becomes the quoted text "null".
            param.append(JSONObject.quote(String.valueOf(key))).append(":").append(JSONObject.quote(String.valueOf(value)));
        }

        param.append("}");

        json = param.toString();

        return json;
    }

    public static class JsonData extends BaseResponse {
        private String workformId;

        /**
         * workformId stays null unless the code is 1 and the reply has that key. A JSONException
         * is printed and swallowed.
         */
        public JsonData(String jsonData) {
            super(jsonData);
            try {
                if (getCode() == 1) {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    if (jsonObject.has("workformId")) {
                        this.workformId = jsonObject.getString("workformId");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public String getId() {
            return this.workformId;
        }
    }
}
