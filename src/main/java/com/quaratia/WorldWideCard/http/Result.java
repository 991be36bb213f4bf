/*
 * Envelope that maps the JSON "data" field to one typed value, plus the inherited msg and code.
 */
package com.quaratia.WorldWideCard.http;

import com.google.gson.annotations.SerializedName;

/**
 * Retrofit 返回的结果集
 */
public class Result<M> extends BaseData {

    @SerializedName("data")
    public M value;


}
