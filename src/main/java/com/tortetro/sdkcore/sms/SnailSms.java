package com.tortetro.sdkcore.sms;

/**
 * Login SMS receiver. This build registers none (the uplink SMS is watched by the passport
 * client), so there is nothing to unregister.
 */
public class SnailSms {

    public static void unRegLoginSmsReceiver() {
    }
}
