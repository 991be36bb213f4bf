/*
 * Runs each kind of direct charge channel end to end against StubServer. Each test opens a channel
 * through PayFlow.jump, fills in the form, and checks the alert or result screen that the server's
 * reply leads to. Every status code passed to finishPayProcess goes into finished, so a test can
 * assert either that no finish was reported or the exact codes. Two tests cover cases where no
 * screen opens: jumping before init, and an unknown channel id.
 */
package com.snail.pay.sdk;

import static com.snail.pay.sdk.PayFlow.alert;
import static com.snail.pay.sdk.PayFlow.click;
import static com.snail.pay.sdk.PayFlow.current;
import static com.snail.pay.sdk.PayFlow.jump;
import static com.snail.pay.sdk.PayFlow.pickCard;
import static com.snail.pay.sdk.PayFlow.type;
import static com.snail.pay.sdk.PayFlow.waitFor;
import static com.snail.pay.sdk.PayFlow.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.quaratia.WorldWideCard.R;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.fragment.base.PayMobileCardBaseFragment;
import com.snail.pay.sdk.fragment.base.PaySmsBaseFragment;
import com.snail.pay.sdk.fragment.base.PaySnailCardBaseFragment;
import com.snail.pay.sdk.fragment.common.PayFaildFragment;
import com.snail.pay.sdk.fragment.common.PayPhoneFragment;
import com.snail.pay.sdk.fragment.common.PayUnFragment;
import com.snail.pay.sdk.fragment.store.PayDirectOneFragment;
import com.snail.pay.sdk.fragment.store.PaymentContainerActivity;
import com.tortetro.snailsdk_pay.open.SnailPaySdk;
import com.tortetro.snailsdk_pay.open.listener.OnChargeFinishLintener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/** SnailPaySdk init → channel list → toChargeActivity, one channel of each kind, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SnailDirectPayTest {

    /**
     * JUnit creates a fresh instance for each test, so finished starts empty every time.
     */
    private final List<Integer> finished = new ArrayList<>();
    private final OnChargeFinishLintener listener = new OnChargeFinishLintener() {
        @Override
        public void finishPayProcess(int statusCode) {
            finished.add(statusCode);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * This result screen is shared by the two channels whose orders end unpaid; the title and the
     * button label are checked.
     */
    private static void waitForUnpaidScreen(final PaymentContainerActivity activity) throws Exception {
        waitFor("result screen", () -> current(activity) instanceof PayFaildFragment);
        assertEquals("充值结果", ((TextView) activity.findViewById(R.id.snailpay_title_text)).getText().toString());
        assertEquals("查询订单状态", ((TextView) activity.findViewById(R.id.snailpay_ok_button)).getText().toString());
    }

    @Test
    public void snailCardIsRefused() throws Exception {
        PaymentContainerActivity activity = jump(100, PaySnailCardBaseFragment.class, listener);
        assertEquals("一卡通", ((TextView) activity.findViewById(R.id.snailpay_title_text)).getText().toString());

        // With an empty password the click shows a validation alert synchronously, which is why
        // alert() is read without waiting.
        click(activity, R.id.snailpay_pay_button);
        assertEquals("请输入一卡通密码", alert());

        type(activity, R.id.snailpay_input_password, "123456789012345678");
        click(activity, R.id.snailpay_pay_button);
        // The refusal comes from the server's reply, so the test waits. finished stays empty
        // because the refusal does not call finishPayProcess.
        waitForAlert("无效的充值卡");
        assertTrue(finished.isEmpty());
    }

    @Test
    public void mobileCardOrderStaysUnpaid() throws Exception {
        PaymentContainerActivity activity = jump(181, PayMobileCardBaseFragment.class, listener);
        // Index 1 is the face value whose price shows "50"; in the SMS test, index 0 shows "10".
        pickCard(activity, 1, "50");

        click(activity, R.id.snailpay_pay_button);
        assertEquals("请输入手机充值卡卡号", alert());

        // The first click only complained about the card number; both fields are filled before the
        // order is sent.
        type(activity, R.id.snailpay_input_card, "1234567890");
        type(activity, R.id.snailpay_input_password, "0987654321");
        click(activity, R.id.snailpay_pay_button);
        waitForUnpaidScreen(activity);
    }

    @Test
    public void smsOrderIsRefused() throws Exception {
        PaymentContainerActivity activity = jump(212, PaySmsBaseFragment.class, listener);
        pickCard(activity, 0, "10");

        click(activity, R.id.snailpay_pay_button);
        // For SMS, the first press of the pay button only moves to the PayUnFragment order page;
        // the second press on that page sends the order.
        waitFor("order page", () -> current(activity) instanceof PayUnFragment);
        assertEquals("购买产品: 示例商店10兔兔币",
                ((TextView) activity.findViewById(R.id.snailpay_payun_text_product_name)).getText().toString());

        click(activity, R.id.snailpay_pay_button);
        waitForAlert("短信支付未开通，订单未支付");
    }

    @Test
    public void phonePayOrderStaysUnpaid() throws Exception {
        PaymentContainerActivity activity = jump(229, PayDirectOneFragment.class, listener);
        // The phone tab is selected before picking a card, so the grid used by pickCard belongs to
        // that tab.
        click(activity, R.id.snailpay_tab_tabs_layout_phone);
        pickCard(activity, 1, "50");

        click(activity, R.id.snailpay_pay_button);
        waitFor("phone page", () -> current(activity) instanceof PayPhoneFragment);
        type(activity, R.id.snailpay_input_phone, "13800000000");
        // With no bank card number, the next button shows its alert synchronously.
        click(activity, R.id.snailpay_next_button);
        assertEquals("请输入银行卡号", alert());

        type(activity, R.id.snailpay_input_backno, "6222020000000000");
        click(activity, R.id.snailpay_next_button);
        waitForUnpaidScreen(activity);
    }

    @Test
    public void jumpBeforeInitReportsNotInitialised() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing importParams in the shared RechargeDataCache leaves it as it is before
        // initChargeSdk. toChargeActivity then reports 2 to the listener straight away and starts
        // no activity.
        RechargeDataCache.getInstance().importParams = null;

        SnailPaySdk.toChargeActivity(host, 100, 0, listener);
        assertEquals("[2]", finished.toString());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void unknownChannelOnlyShowsAToast() throws Exception {
        Activity host = PayFlow.initWithPlatforms("tester");

        // Id 999 is not in the channel list, so the only effect is a toast: no activity starts and
        // the listener is not called.
        SnailPaySdk.toChargeActivity(host, 999, 0, listener);
        // The expected toast text starts with a space.
        assertEquals(" 暂不支持该充值方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(finished.isEmpty());
    }
}
