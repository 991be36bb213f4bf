/*
 * Holds one notice as read from JSON by Gson, keyed by the SerializedName names. The type selects
 * text or image display and defaults to text when the key is absent. time and isNew carry no
 * SerializedName, so Gson reads them under their own field names if present, and they can also be
 * set in code. Notices sort ascending by time.
 */
package com.quaratia.WorldWideCard.module.notice.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Notice implements Comparable<Notice> {

    public static final int NOTICE_TYPE_TEXT = 1;
    public static final int NOTICE_TYPE_IMAGE = 2;

    /**
     * 类型
     */
    @SerializedName("type")
    public int type = NOTICE_TYPE_TEXT;

    /**
     * 主题
     */
    @SerializedName("title")
    public String title;

    /**
     * 简介
     */
    @SerializedName("summary")
    public String summary;

    /**
     * 对应跳转地址
     */
    @SerializedName("url")
    public String url;

    /**
     * 缩略图
     */
    @SerializedName("thumbnail")
    public String thumbnail;

    /**
     * 封面
     */
    @SerializedName("artwork")
    public String artwork;

    /**
     * 扩展
     */
    @SerializedName("extend")
    public String extend;

    /**
     * 消息时间
     */
    @SerializedName("date")
    public String date;
    /**
     * Drives both sorting and the time shown in each row.
     */
    public long time;
    public boolean isNew = true;

    /**
     * Comparing rather than subtracting the two longs avoids an overflowing difference when the
     * times are far apart.
     */
    @Override
    public int compareTo(@NonNull Notice o) {
        // Sorts ascending by time. Equal times return 0.
        return time > o.time ? 1 : (time < o.time ? -1 : 0);
    }
}
