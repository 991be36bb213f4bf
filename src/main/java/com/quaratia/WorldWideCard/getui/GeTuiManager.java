/*
 * Keeps the app's push notices in memory as a newest-first list and mirrors that list to shared
 * preferences as one JSON array under a single key. getInstance creates the singleton lazily and
 * loads the stored array first, so callers see notices that were saved earlier. A new notice is
 * stamped with the current time, inserted at the front and saved at once. Marking all notices as
 * read also saves, while the getters never touch storage.
 */
package com.quaratia.WorldWideCard.getui;

import com.quaratia.WorldWideCard.App;
import com.quaratia.WorldWideCard.module.notice.model.Notice;
import com.quaratia.WorldWideCard.util.GsonUtil;
import com.quaratia.WorldWideCard.util.ShareUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：个推消息处理类
 */

public class GeTuiManager {
    private static final String TEXT_KEY = "text_key_";
    private static final String TEXT_TIME_KEY = "text_time_key_";
    private static final String TEXT_SIZE = "text_size";
    public static final String TEXT_IS_NEW = "text_is_new";
    private List<Notice> list = new ArrayList<Notice>();
    private List<Notice> mlistAll = new ArrayList<Notice>();
    private static GeTuiManager instance;

    public static GeTuiManager getInstance() {
        if (instance == null) {
            instance = new GeTuiManager();
            // The stored array is read only here, on first creation.
            instance.geTuiTextList();
        }
        return instance;
    }

    /**
     * 存储个推消息
     */
    public void setGeTuiText(String geTuiText) {
        Notice us = GsonUtil.fromJson(geTuiText, Notice.class);
        // The receive time overwrites any time carried in the JSON.
        us.time = System.currentTimeMillis();
        addgeTui(us);
    }

    /**
     * description:json转arraylist
     */
    public static <T> List<T> getObjectList(String jsonString, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            // Any parse error is printed and swallowed; the method then returns the elements read
            // so far, or an empty list if the input is not a JSON array.
            JsonArray arry = new JsonParser().parse(jsonString).getAsJsonArray();
            for (JsonElement jsonElement : arry) {
                list.add(gson.fromJson(jsonElement, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取个推消息存储内容
     */
    public List<Notice> geTuiTextList() {
        String notice = ShareUtil.read(App.getContext(), "user_notice_key", "");
        // An empty stored string leaves the current list as it is.
        if (!notice.equals("")) {
            mlistAll = getObjectList(notice, Notice.class);
        }
        return mlistAll;
    }

    public List<Notice> geTuiAllList() {
        return mlistAll;
    }

    /**
     * 输出所有isNew消息
     */
    public List<Notice> geTuiAllNewList() {
        List<Notice> vi = new ArrayList<Notice>();
        for (int i = 0; i < mlistAll.size(); i++) {
            // The returned list is new, but its elements are the same Notice objects held in
            // mlistAll.
            if (mlistAll.get(i).isNew) vi.add(mlistAll.get(i));

        }
        return vi;
    }

    /**
     * 所有消息状态改为已读
     */
    public void seTuiAllNewread() {
        for (int i = 0; i < mlistAll.size(); i++) {
            if (mlistAll.get(i).isNew) {
                mlistAll.get(i).isNew = false;
            }
        }
        // Saves even when no notice was unread.
        saveGeTuiText();
    }

    /**
     * 添加消息（最新的消息排在最前）
     */
    public List<Notice> addgeTui(Notice text) {
        mlistAll.add(0, text);
        saveGeTuiText();
        return mlistAll;
    }

    /**
     * 保存通知信息
     */
    public List<Notice> saveGeTuiText() {
        // An empty list is not written, so the stored array keeps its last non-empty value.
        if (mlistAll.size() != 0) {
            String tmp = GsonUtil.toJson(mlistAll);
            ShareUtil.save(App.getContext(), "user_notice_key", tmp);
        }
        return mlistAll;
    }

}
