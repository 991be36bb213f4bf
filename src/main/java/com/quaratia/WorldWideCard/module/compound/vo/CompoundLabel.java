/*
 * Gson data holder for one label, mapping the JSON keys id, level and name onto public fields.
 */
package com.quaratia.WorldWideCard.module.compound.vo;

import com.google.gson.annotations.SerializedName;

//当前级别的标签
public class CompoundLabel {

    @SerializedName("id")
    public int id;

    @SerializedName("level")
    public int level;

    @SerializedName("name")
    public String name;
}
