/*
 * Envelope that maps the JSON "data" array to a typed list, plus the inherited msg and code.
 */
package com.quaratia.WorldWideCard.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Retrofit 返回的结果集
 */

public class ListResult<M> extends BaseData {

    @SerializedName("data")
    public List<M> value;

}
