/*
 * Checks that the wxapi pay entry activity, started with a pay-response intent, reports the result
 * to the OnPlatformPayFinshListener stored in RechargeDataCache.paymentParams and then finishes.
 * The test fills the cache the way a pending order leaves it, builds the activity with the
 * response extras, and reads the listener calls from results.
 */
package com.snail.pay.sdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.snail.pay.sdk.core.entry.PaymentParams;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.sdk.core.listener.OnPlatformPayFinshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivity2Test {

    @Test
    public void weChatReturnReachesThePayListener() {
        final List<String> results = new ArrayList<>();
        // what a WeChat order leaves behind: its params and the listener PayService.toPay stored
        PaymentParams params = new PaymentParams();
        params.platformId = 196;
        params.orderResponse = "{\"paymentParams\":{\"appid\":\"wx0001\"}}";
        params.finshListener = new OnPlatformPayFinshListener() {
            @Override
            public void onPaySuccess(int code, String msg) {
                results.add("ok " + msg);
            }

            @Override
            public void onPayFailed(String msg) {
                results.add("failed " + msg);
            }
        };
        // The activity reads these params from the shared singleton, so they must be set before
        // the activity is built.
        RechargeDataCache.getInstance().paymentParams = params;

        // WeChat hands back a pay response (type 5) the user cancelled (-2)
        Intent back = new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", -2);
        WXPayEntryActivity2 activity = Robolectric.buildActivity(WXPayEntryActivity2.class, back).setup().get();

        // The result holds exactly one entry: a single failure callback and no success.
        assertEquals("[failed 取消支付]", results.toString());
        // The activity finishes itself right after it delivers the result.
        assertTrue(activity.isFinishing());
    }
}
