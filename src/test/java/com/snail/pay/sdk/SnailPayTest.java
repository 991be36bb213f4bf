/*
 * Opens the three recharge centres SnailPay provides and checks the first screen of each. Every
 * test calls a SnailPay entry point from a plain host activity, then takes the intent it started.
 * The target activity is built from that intent by hand, and the test waits through
 * PayFlow.waitFor until the data loaded from StubServer is on screen. The shared listener does
 * nothing, because these tests only inspect the screens.
 */
package com.snail.pay.sdk;

import static com.snail.pay.sdk.PayFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.quaratia.WorldWideCard.R;
import com.snail.pay.sdk.fragment.common.OrderFragment;
import com.snail.pay.sdk.fragment.game.GamePayment;
import com.snail.pay.sdk.fragment.game.GamePlatform;
import com.snail.pay.sdk.fragment.store.PaymentContainerActivity;
import com.snail.pay.sdk.fragment.store.StorePayment;
import com.snail.pay.sdk.listener.LoginListener;
import com.snail.pay.sdk.listener.PaymentCenterListener;
import com.snail.pay.sdk.listener.PaymentListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The recharge centres SnailPay opens: store, game and pay-by-confirm. */
@RunWith(RobolectricTestRunner.class)
public class SnailPayTest {

    private final PaymentCenterListener.OnFinishListener listener = new PaymentCenterListener.OnFinishListener() {
        @Override
        public void loginProcess(Context activity, LoginListener loginListener) {
        }

        @Override
        public void finishPayProcess(int action) {
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * getNextStartedActivity removes the intent it returns from the queue, so the lambda keeps it
     * in next[0] instead of calling it again after the wait.
     */
    private static Intent nextStarted(final Activity host) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("a started screen", () -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void storeChargeShowsTheFourTabCentre() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StoreParams params = new StoreParams();
        params.setAccount("tester");
        // All three URLs point to the same StubServer path.
        params.setMobileSmsUrl(StubServer.BASE + "/pay/imprest/web/pay");
        params.setMobileDataWebUrl(StubServer.BASE + "/pay/imprest/web/pay");
        params.setGameUrl(StubServer.BASE + "/pay/imprest/web/pay");
        params.setPage(2);

        SnailPay.storeCharge(host, params, listener);
        Intent intent = nextStarted(host);
        assertEquals(StorePayment.class.getName(), intent.getComponent().getClassName());

        StorePayment centre = Robolectric.buildActivity(StorePayment.class, intent).setup().get();
        waitFor("the channel grid", () -> ((GridView) centre.findViewById(R.id.snailpay_grid_view)).getCount() > 0);
        assertEquals("充值中心", text(centre, R.id.snailpay_title_text));
        // The tab strip's first child holds the tab views: four of them, and the third has the
        // label checked below.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) centre.findViewById(R.id.snailpay_tab_tabs)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("充兔兔币", ((TextView) tabs.getChildAt(2)).getText().toString());
        // The store centre's grid holds 7 channels, which is the list StubServer returns.
        assertEquals(7, ((GridView) centre.findViewById(R.id.snailpay_grid_view)).getCount());
    }

    @Test
    public void gameChargeShowsTheGameChannels() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChargeParams params = new ChargeParams();
        params.setAccount("player");

        // This uses the same pair of ids that PayFlow passes to initChargeSdk.
        SnailPay.gameCharge(host, 194, 9, params, listener);
        Intent intent = nextStarted(host);
        assertEquals(GamePayment.class.getName(), intent.getComponent().getClassName());

        final GamePayment payment = Robolectric.buildActivity(GamePayment.class, intent).setup().get();
        // The test waits both for GamePlatform in layout_show and for its grid to have items.
        waitFor("the channel grid", () -> payment.getSupportFragmentManager().findFragmentById(R.id.layout_show) instanceof GamePlatform
                && ((GridView) payment.findViewById(R.id.snailpay_grid_view)).getCount() > 0);
        assertEquals("选择充值方式", text(payment, R.id.snailpay_title_text));
    }

    @Test
    public void storeToPayByConfirmShowsTheOrder() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentListener.OnFinishListener done = new PaymentListener.OnFinishListener() {
            @Override
            public void finishPayProcess(int action) {
            }
        };

        SnailPay.storeToPayByConfirm(host, "tester", "月卡", "NO20261217", "30.00", "{\"source\":\"x\"}", 200, done);
        // storeToPayByConfirm starts its activity synchronously, so the intent is read directly
        // rather than through nextStarted.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The intent's data string "TO_ORDER" is what makes PaymentContainerActivity open the
        // order screen.
        assertEquals("TO_ORDER", intent.getDataString());

        final PaymentContainerActivity activity = Robolectric.buildActivity(PaymentContainerActivity.class, intent).setup().get();
        waitFor("the order", () -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.layout_show);
            // The test also waits for the fragment's view, because the text fields read below live
            // in it.
            return shown instanceof OrderFragment && shown.getView() != null;
        });
        assertEquals("支付宝手机支付", text(activity, R.id.snailpay_title_text));
        assertEquals("订单号为: NO20261217", text(activity, R.id.snailpay_order_text_order_id));
        assertEquals("充值产品: 月卡", text(activity, R.id.snailpay_text_product_name));
        assertEquals("充值账号: tester", text(activity, R.id.snailpay_text_account));
        // The amount is passed as "30.00" but shown as "30.0", so it is parsed into a number and
        // formatted again.
        assertEquals("应付金额: 30.0 元", text(activity, R.id.snailpay_text_price));
    }
}
