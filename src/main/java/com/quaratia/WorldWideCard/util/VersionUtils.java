/*
 * Returns whatever CommonUtil.getVersion gives for the context.
 */
package com.quaratia.WorldWideCard.util;

import android.content.Context;

public class VersionUtils {

    public static String getAppVersionName(Context context) {
        return CommonUtil.getVersion(context);
    }
}
