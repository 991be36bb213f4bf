/*
 * Carries the avatar value that Gson reads from the JSON key avatar.
 */
package com.quaratia.WorldWideCard.module.mine.vo;

import com.google.gson.annotations.SerializedName;

public class UserHead {
    @SerializedName("avatar")
    public String avatar;
}
