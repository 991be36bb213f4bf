package com.tortetro.sdkcore.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.snail.statistics.SnailStatistics;

/**
 * Phone facts used by login: SIM card, MAC address, device id.
 */
public class PhoneUtil {

    /** The SIM serial; null when no SIM is ready, "" when it can't be read. */
    public static String getSimCardInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return null;
        }
        try {
            String serial = SnailUtil.getSimSerial(context);
            return serial == null ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        return SnailUtil.getMacAddress(context);
    }

    public static String getEventUUID(Context context) {
        return SnailStatistics.getDeviceUUID(context);
    }
}
