package com.tortetro.sdkcore.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tortetro.sdkcore.entry.SnailData;

/**
 * The SDK core's device helpers, plus toasts on the SDK's own context.
 */
public class SnailUtil extends com.snail.sdk.core.util.SnailUtil {

    public static void showToast(String msg) {
        showToast(SnailData.getInstance().getContext(), msg);
    }

    /** Suffix that tells support which check failed, e.g. "(101)". */
    public static String appendCode(int code) {
        return "(" + code + ")";
    }

    public static String getImsi(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getSubscriberId();
        } catch (SecurityException e) {
            LogUtil.w("SnailUtil", e);
            return null;
        }
    }

    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
