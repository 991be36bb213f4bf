/*
 * Applies paired enter and exit animations to an activity switch through
 * overridePendingTransition, looking up both resources by name on each call. The "In" helpers
 * animate the incoming activity and give the outgoing one the none animation; the "Out" helpers do
 * the reverse. Call them right after startActivity or finish, which is where the override takes
 * effect.
 */
package com.cyrorel.cashier.utils;

import android.app.Activity;

import com.cyrorel.utils.ResUtil;

public class ActivityTrans {


    public static void bottomInAnimation(Activity activity) {
        activity.overridePendingTransition(ResUtil.getResId("cyrorel_bottom_in", "anim"), ResUtil.getResId("cyrorel_none_anim", "anim"));
    }
    
    public static void bottomOutAnimation(Activity activity) {
        activity.overridePendingTransition(ResUtil.getResId("cyrorel_none_anim", "anim"), ResUtil.getResId("cyrorel_bottom_out", "anim"));
	}

    public static void rightInAnimation(Activity activity) {
        activity.overridePendingTransition(ResUtil.getResId("cyrorel_right_in", "anim"), ResUtil.getResId("cyrorel_none_anim", "anim"));
    }

    public static void leftInAnimation(Activity activity) {
        activity.overridePendingTransition(ResUtil.getResId("cyrorel_left_in", "anim"), ResUtil.getResId("cyrorel_none_anim", "anim"));
    }
    
    public static void rightOutAnimation(Activity activity) {
        activity.overridePendingTransition(ResUtil.getResId("cyrorel_none_anim", "anim"), ResUtil.getResId("cyrorel_right_out", "anim"));
    }

    public static void fadeInAnimation(Activity activity) {
        activity.overridePendingTransition(ResUtil.getResId("cyrorel_zoom_in", "anim"), ResUtil.getResId("cyrorel_none_anim", "anim"));
    }
}
