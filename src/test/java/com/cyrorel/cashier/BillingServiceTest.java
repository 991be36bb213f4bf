/*
 * Drives the cashier through BillingService under Robolectric, the way a caller does. Each test
 * steps through the pages it launches, types into their views, and checks toasts, page text and
 * the code handed to the PaymentCallback. Pages are not launched for real. nextPage takes the next
 * intent the application recorded and builds a BillingActivity from it. Network answers come from
 * StubServer, started once per class, and are handled on the main looper, so waitFor idles that
 * looper between polls. Several tests end on the result page with the unpaid text and code 0 to
 * the caller.
 */
package com.cyrorel.cashier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrorel.cashier.callback.FaceCallback;
import com.cyrorel.cashier.callback.PaymentCallback;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.base.BillingEncode;
import com.cyrorel.cashier.net.base.BillingSecurity;
import com.cyrorel.cashier.utils.CommonUtil;
import com.cyrorel.utils.ResUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.CashierRole;
import stub.StubServer;

/** The cashier driven through BillingService as a caller does, against the stand-in: nothing gets paid. */
@RunWith(RobolectricTestRunner.class)
public class BillingServiceTest {

    private Activity caller;
    /**
     * A one-element array lets the anonymous callback write the code. MIN_VALUE means no callback
     * has come yet, and alipayAppIsCancelled waits for that to change.
     */
    private final int[] result = {Integer.MIN_VALUE};
    private final PaymentCallback callback = new PaymentCallback() {
        @Override
        public void onPaymentCallback(int code, String res) {
            result[0] = code;
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, so the server is up for all of them.
        StubServer.start();
    }

    @Before
    public void setUp() {
        // Each test gets a freshly set-up activity as the caller passed to startPay and
        // reChargeTTB. Toasts are reset so checks see only this test's toasts.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowToast.reset();
    }

    /**
     * Polls up to 500 times and sleeps 20 ms after each miss, roughly 10 s plus idle time. On
     * failure the message gives the latest toast, which shows where the flow stopped.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            // Idling first runs posted work, such as HTTP answers delivered on the main thread,
            // before done is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The next cashier page started, once its host is built. */
    private static Activity nextPage() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity consumes the intent, so successive nextPage calls return
                // pages in launch order.
                started[0] = shadowOf(app).getNextStartedActivity();
                return started[0] != null;
            }
        });
        // Builds and sets up a BillingActivity from the recorded intent, whatever component the
        // intent names.
        return Robolectric.buildActivity(BillingActivity.class, started[0]).setup().get();
    }

    private static View view(Activity a, String id) {
        // Looks up view ids by resource name through ResUtil, so tests name views as the layouts
        // do.
        return a.findViewById(ResUtil.getViewId(id));
    }

    private static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True once this exact text has appeared in any toast since setUp's reset.
                return ShadowToast.showedToast(text);
            }
        });
    }

    private PaymentParams order() {
        PaymentParams p = new PaymentParams();
        // nanoTime gives each order its own number within a run.
        p.orderno = "O" + System.nanoTime();
        p.merchantid = "77";
        p.money = "10";
        p.productname = "10兔兔币";
        p.gameid = "0";
        p.sign = "0";
        return p;
    }

    /** startPay, then the methods grid from the stand-in; taps the method with this id. */
    private Activity startPayAndPick(int platformId) throws Exception {
        // The method grid gets its adapter only after the list arrives, so the wait polls until an
        // adapter is set.
        BillingService.startPay(caller, order(), callback);
        final Activity state = nextPage();
        final GridView grid = (GridView) view(state, "cyrorel_state_grid_view");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        // Each adapter item is a map whose "text" entry is the method's display name.
        String[] names = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            @SuppressWarnings("unchecked")
            Map<String, Object> row = (Map<String, Object>) grid.getAdapter().getItem(i);
            names[i] = (String) row.get("text");
        }
        int position = indexOf(names, platformId);
        // The position is found by display name, so the order of methods in the list does not
        // matter.
        grid.performItemClick(null, position, position);
        return state;
    }

    private static int indexOf(String[] names, int platformId) {
        String name;
        // Maps platform ids to display names. Any other id, such as 4001 in
        // ttbAfterSsoLoginUnpaid, falls to the default "兔兔币" entry.
        switch (platformId) {
            case 2002: name = "支付宝"; break;
            case 2005: name = "银联"; break;
            case 2003: name = "微信"; break;
            case 2008: name = "蜗牛充值卡"; break;
            case 2009: name = "手机充值卡"; break;
            case 2020: name = "支付宝扫码"; break;
            case 2022: name = "银行卡"; break;
            default: name = "兔兔币"; break;
        }
        for (int i = 0; i < names.length; i++) if (name.equals(names[i])) return i;
        // Fails the test when the list lacks the wanted method.
        throw new AssertionError("no method " + name);
    }

    private static void type(Object edit, String text) {
        ((EditText) edit).setText(text);
    }

    private static void ssoLogin(String account) throws Exception {
        // Takes the login dialog as the latest dialog shown. The password is always "secret"; only
        // the account varies.
        Dialog login = ShadowDialog.getLatestDialog();
        type(login.findViewById(ResUtil.getViewId("cyrorel_ttb_login_et_account")), account);
        type(login.findViewById(ResUtil.getViewId("cyrorel_ttb_login_et_pwd")), "secret");
        login.findViewById(ResUtil.getViewId("cyrorel_ttb_login_btn_login")).performClick();
    }

    /** The result page says unpaid; when it closes the caller hears code 0. */
    private void assertUnpaid(Activity resultPage) {
        // The result page must show the failure string from the resources.
        assertEquals(ResUtil.getString("snailcashier_payment_result_fail"), text(resultPage, "cyrorel_result_text_center"));
        // Advances the main looper's clock six seconds so the page's delayed close runs and
        // reports to the callback.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(0, result[0]);
    }

    private String captchaFor() {
        // Asks CashierRole for the captcha tied to this device's UUID. It can be null at first,
        // which the tests wait out.
        return CashierRole.captcha(CommonUtil.getUUID());
    }

    @Test
    public void mobileCardWrongCaptchaThenUnpaid() throws Exception {
        startPayAndPick(2009);
        Activity page = nextPage();
        // Picks a carrier tile first, then enters a 17-digit card number and an 18-digit password.
        // The captcha "wrong" must be refused with a toast before the result page opens.
        view(page, "cyrorel_card_mobile_rl_yd").performClick();
        type(view(page, "cyrorel_card_mobile_et_cardnum"), "12345678901234567");
        type(view(page, "cyrorel_card_mobile_et_pwdnum"), "123456789012345678");
        waitFor(() -> captchaFor() != null);
        type(view(page, "cyrorel_card_mobile_et_captchanum"), "wrong");
        view(page, "cyrorel_card_mobile_pay_btn").performClick();
        toast("验证码错误");
        assertUnpaid(nextPage());
    }

    @Test
    public void snailCardShortPasswordThenUnpaid() throws Exception {
        startPayAndPick(2008);
        Activity page = nextPage();
        GridView cards = (GridView) view(page, "cyrorel_card_snail_grid");
        // Picks the first face value in the card grid.
        cards.performItemClick(null, 0, 0);
        // A 4-character password is refused at once: the toast is checked with no wait.
        type(view(page, "cyrorel_card_snail_et_pwdnum"), "1234");
        view(page, "cyrorel_card_snail_pay_btn").performClick();
        assertEquals("请输入正确的充值卡密码", ShadowToast.getTextOfLatestToast());

        type(view(page, "cyrorel_card_snail_et_pwdnum"), "123456789012345678");
        waitFor(() -> captchaFor() != null);
        // With an 18-digit password and the issued captcha, the request goes out and the refusal
        // toast leads to the unpaid result page.
        type(view(page, "cyrorel_card_snail_et_captchanum"), captchaFor());
        view(page, "cyrorel_card_snail_pay_btn").performClick();
        toast("充值卡未能完成支付");
        assertUnpaid(nextPage());
    }

    @Test
    public void ttbAfterSsoLoginUnpaid() throws Exception {
        // 4001 matches no case in indexOf, so the default coin method is picked, and it asks for a
        // login first.
        startPayAndPick(4001);
        ssoLogin("13800138000");
        Activity page = nextPage();
        // Waits for the balance fetched after login to read 100.00; the pay button must then be
        // enabled.
        waitFor(() -> text(page, "cyrorel_ttb_tv_leftmoney").contains("100.00"));
        View pay = page.findViewById(ResUtil.getViewId("cyrorel_ttb_pay_btn"));
        assertTrue(pay.isEnabled());
        pay.performClick();
        toast("兔兔币支付未完成");
        assertUnpaid(nextPage());
    }

    /** Picks the Yibao bank card and types its number: the second bind page opens. */
    private Activity yibaoBind2() throws Exception {
        startPayAndPick(2022);
        ssoLogin("player01");
        Activity bind1 = nextPage();
        // A 19-digit card number; the next page must show a card type derived from it.
        type(view(bind1, "cyrorel_yb_bind_et_card_num"), "6217000010001234567");
        view(bind1, "cyrorel_yb_bind_btn_next").performClick();
        return nextPage();
    }

    @Test
    public void yibaoBindAndPayUnpaid() throws Exception {
        Activity bind2 = yibaoBind2();
        assertEquals("建设银行 储蓄卡", text(bind2, "cyrorel_yb_bind2_tv_card_type"));
        type(view(bind2, "cyrorel_yb_bind2_et_name"), "张三");
        type(view(bind2, "cyrorel_yb_bind2_et_identity"), "11010519491231002X");
        type(view(bind2, "cyrorel_yb_bind2_et_mobile"), "13800138000");
        // Asks for the SMS code once name, identity and mobile are filled; the toast confirms it
        // was sent.
        view(bind2, "cyrorel_yb_bind2_btn_captcha").performClick();
        toast("短信已下发");
        type(view(bind2, "cyrorel_yb_bind2_et_captcha"), "123456");
        view(bind2, "cyrorel_yb_bind2_btn_next").performClick();
        Activity confirm = nextPage();
        type(view(confirm, "cyrorel_yb_pay_et_captcha"), "123456");
        view(confirm, "cyrorel_yb_pay_btn").performClick();
        toast("银行卡支付未完成");
        assertUnpaid(nextPage());
    }

    @Test
    public void yibaoBindTakesAHongKongMacaoPermit() throws Exception {
        Activity bind2 = yibaoBind2();
        type(view(bind2, "cyrorel_yb_bind2_et_name"), "陈大文");
        ((Spinner) view(bind2, "cyrorel_yb_bind2_sp_identity_type")).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // A permit-style number must be accepted far enough for the SMS code to be sent.
        type(view(bind2, "cyrorel_yb_bind2_et_identity"), "H1234567890");
        type(view(bind2, "cyrorel_yb_bind2_et_mobile"), "13800138000");
        view(bind2, "cyrorel_yb_bind2_btn_captcha").performClick();
        toast("短信已下发");
    }

    @Test
    public void qrPayStaysUnpaid() throws Exception {
        startPayAndPick(2020);
        Activity page = nextPage();
        final ImageView qr = (ImageView) view(page, "cyrorel_qr_iv_content");
        // The QR image shows once the order's code has been fetched and drawn.
        waitFor(() -> qr.getDrawable() != null);
        // polling has begun: the button only says so; the stand-in never reports it paid
        view(page, "cyrorel_qr_btn_finish").performClick();
        assertEquals(ResUtil.getString("snailcashier_payment_pay_toast_query"), ShadowToast.getTextOfLatestToast());
        // Up to 12 rounds, each advancing the clock 10 s, give the page's polling time to run out.
        // The loop stops early if the page finishes.
        for (int i = 0; i < 12 && !page.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The timeout toast shows that polling ended without a paid result.
        toast("查询订单结果超时");
    }

    @Test
    public void alipayAppIsCancelled() throws Exception {
        startPayAndPick(2002);
        nextPage();
        // This path needs no page interaction; the callback must come back with code 0.
        waitFor(() -> result[0] != Integer.MIN_VALUE);
        assertEquals(0, result[0]);
    }

    /** The face values come sorted; the lowest is the recharge minimum. */
    @Test
    public void reChargeTTBOpensPaymentState() throws Exception {
        final int[][] faces = new int[1][];
        BillingService.queryTTBFaceValue(caller, security(), new FaceCallback() {
            @Override
            public void onResult(int code, String msg, int[] data) {
                faces[0] = data;
            }
        });
        waitFor(() -> faces[0] != null);
        // Face values arrive in ascending order.
        assertArrayEquals(new int[]{10, 30, 50, 100}, faces[0]);

        Map<String, String> key = new HashMap<>();
        key.put("77", "KEY");
        // 5 is below the smallest face value, 10, so reChargeTTB refuses at once with a toast and
        // opens no page.
        BillingService.reChargeTTB(caller, key, "10101117", "5兔兔币", 5, 1, "13800138000", security(), callback);
        assertEquals("金额不能低于10元", ShadowToast.getTextOfLatestToast());

        // 30 is accepted. The state page must show an order number starting with "TTB" and the
        // amount 30.
        BillingService.reChargeTTB(caller, key, "10101117", "30兔兔币", 30, 1, "13800138000", security(), callback);
        Activity state = nextPage();
        assertTrue(text(state, "cyrorel_state_text_order").startsWith("TTB"));
        assertEquals("30", text(state, "cyrorel_state_text_money"));
    }

    @Test
    public void signLeavesOutAMissingAccount() {
        PaymentParams p = new PaymentParams();
        p.orderno = "1";
        p.money = "10";
        p.key = "K";
        // The expected string is name+value pairs with the null account left out and the key
        // appended last: "money10" + "orderno1" + "K".
        assertEquals(BillingEncode.MD5("money10orderno1K"), CommonUtil.sign(p));
    }

    private static BillingSecurity security() {
        return new BillingSecurity("340", "6", "KEY", "CKEY");
    }
}
