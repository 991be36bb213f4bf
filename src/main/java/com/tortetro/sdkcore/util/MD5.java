package com.tortetro.sdkcore.util;

import com.albedex.session.base.BillingEncode;

/**
 * MD5 as lower-case hex of the UTF-8 bytes; callers change the case themselves.
 */
public class MD5 {

    public static String encrypt(String text) {
        return BillingEncode.MD5(text).toLowerCase();
    }
}
