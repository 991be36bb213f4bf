/*
 * Checks under Robolectric what TencentPayActivity does when it is opened by a QQ wallet return
 * link. The test places a payment listener in the shared RechargeDataCache, then starts the
 * activity with a link carrying a cancelled result. It expects three outcomes: one failure
 * callback with the returned message, a start of PaymentContainerActivity, and the activity
 * finishing.
 */
package com.tortetro.cjg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.snail.pay.sdk.core.entry.PaymentParams;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.fragment.store.PaymentContainerActivity;
import com.snail.sdk.core.listener.OnPlatformPayFinshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TencentPayActivityTest {

    @Test
    public void qqWalletReturnReachesThePayListener() throws Exception {
        final List<String> results = new ArrayList<>();
        PaymentParams params = new PaymentParams();
        params.platformId = 224;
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
        // The listener goes into the shared cache before the activity is built, because setup()
        // runs the activity's creation at once and the test expects the listener to be reached
        // from there.
        RechargeDataCache.getInstance().paymentParams = params;

        // The JSON is URL-encoded so that its quotes, braces and Chinese text travel intact as the
        // single response query parameter; resultCode -1 is expected to come back as a failure
        // that carries retmsg.
        String response = URLEncoder.encode("{\"ret\":0,\"data\":{\"resultCode\":-1,\"retmsg\":\"用户取消\"}}", "UTF-8");
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("qwallet100://pay?action=pay&response=" + response));
        TencentPayActivity activity = Robolectric.buildActivity(TencentPayActivity.class, back).setup().get();

        // The list must hold exactly one entry, from onPayFailed, with no success callback before
        // or after it.
        assertEquals("[failed 用户取消]", results.toString());
        assertEquals(PaymentContainerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
