/*
 * Gson-mapped msg and code fields that Result and ListResult envelopes share.
 */
package com.quaratia.WorldWideCard.http;

import com.google.gson.annotations.SerializedName;

/**
 * 数据实体跟目录
 */

public class BaseData {

    @SerializedName("msg")
    public String msg;

    /**
     * code is kept as a String, and RetrofitNativeResultObserver treats only the exact text "0" as
     * success.
     */
    @SerializedName("code")
    public String code;
}
