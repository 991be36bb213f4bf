// Stand-in for the QQ wallet SDK com.tenpay.paybyqq (not served): no mobile QQ is here, so a QQ
// payment can never start.
package com.tenpay.paybyqq;

import android.content.Context;

public class Tenpay {

    public static boolean checkMobileQQ(Context context) {
        return false;
    }

    public static String getMobileQQVersion(Context context) {
        return null;
    }

    public static void startQQPay(Context context, String tokenId) {
    }
}
