/*
 * Holds one item inside a home-page section. Gson fills each field from the JSON key named in its
 * annotation, and Homedata keeps a list of these items.
 */
package com.quaratia.WorldWideCard.module.info.model;

import com.google.gson.annotations.SerializedName;

public class HomeActive {

    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("summary")
    public String summary;
    @SerializedName("picture")
    public String picture;
    @SerializedName("link_to")
    public String link_to;
    @SerializedName("template_id")
    public String templateId;
    @SerializedName("order")
    public int order;

}
