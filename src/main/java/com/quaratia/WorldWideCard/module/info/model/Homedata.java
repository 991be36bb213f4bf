/*
 * Describes one home-page section as decoded by Gson: header text and icons, a "more" link, top
 * margin, a template id and its child items. Sorting a list of sections orders them by the order
 * field, lowest first.
 */
package com.quaratia.WorldWideCard.module.info.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Homedata implements Comparable<Homedata> {

    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("title_icon")
    public String title_icon;
    @SerializedName("sub_title")
    public String sub_title;
    @SerializedName("more_url")
    public String more_url;
    @SerializedName("more_icon")
    public String more_icon;
    @SerializedName("more_text")
    public String more_text;
    @SerializedName("margin_top")
    public int margin_top;
    @SerializedName("order")
    public int order;
    @SerializedName("template_id")
    public String template_id;
    @SerializedName("is_show_title")
    public int is_show_title;
    /**
     * Gson leaves this null when the JSON has no child key, so callers must check it before
     * iterating.
     */
    @SerializedName("child")
    public ArrayList<HomeActive> child;

    /**
     * Only order is compared, so two sections with equal order values compare as 0; for example,
     * order 1 sorts before order 3.
     */
    @Override
    public int compareTo(@NonNull Homedata o) {
        return Integer.compare(this.order, o.order);
    }
}
