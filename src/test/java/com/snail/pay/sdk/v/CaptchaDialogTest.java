/*
 * Checks the captcha step of a card payment. When StubServer requires a captcha
 * (PayRole.captchaNeeded), the pay click first opens a captcha dialog, an empty entry is rejected
 * with a toast, and the typed value is sent with the order. The server's last received order is
 * read back from PayRole.lastOrder. The flag is static, so noCaptcha clears it after each test to
 * keep other tests from getting the dialog.
 */
package com.snail.pay.sdk.v;

import static com.snail.pay.sdk.PayFlow.click;
import static com.snail.pay.sdk.PayFlow.jump;
import static com.snail.pay.sdk.PayFlow.type;
import static com.snail.pay.sdk.PayFlow.waitFor;
import static com.snail.pay.sdk.PayFlow.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaratia.WorldWideCard.R;
import com.snail.pay.sdk.fragment.base.PaySnailCardBaseFragment;
import com.snail.pay.sdk.fragment.store.PaymentContainerActivity;
import com.tortetro.snailsdk_pay.open.listener.OnChargeFinishLintener;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.PayRole;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CaptchaDialogTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void noCaptcha() {
        // This runs after each test, failing ones included.
        PayRole.captchaNeeded = false;
    }

    @Test
    public void captchaTypedInTheDialogGoesWithTheOrder() throws Exception {
        PayRole.captchaNeeded = true;
        PaymentContainerActivity activity = jump(100, PaySnailCardBaseFragment.class, new OnChargeFinishLintener() {
            @Override
            public void finishPayProcess(int statusCode) {
            }
        });
        type(activity, R.id.snailpay_input_password, "123456789012345678");
        click(activity, R.id.snailpay_pay_button);

        // The latest dialog may be a different one, so the wait also requires it to contain the
        // captcha input.
        waitFor("the captcha dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.snailpay_input_captcha) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("输入验证码", ((TextView) dialog.findViewById(R.id.snailpay_title_text)).getText().toString());
        // A non-null drawable shows that the captcha image was loaded into the button.
        assertNotNull(((ImageButton) dialog.findViewById(R.id.snailpay_image_captcha)).getDrawable());

        assertTrue(dialog.findViewById(R.id.snailpay_pay_button).performClick());
        // An empty captcha is refused locally with a toast, before any order is sent.
        assertEquals("验证码未输入", ShadowToast.getTextOfLatestToast());

        ((TextView) dialog.findViewById(R.id.snailpay_input_captcha)).setText("ab12");
        assertTrue(dialog.findViewById(R.id.snailpay_pay_button).performClick());
        waitForAlert("无效的充值卡");
        assertEquals("ab12", PayRole.lastOrder.get("captchaValue"));
        // The order also carries a "random" field of 36 characters next to the captcha value.
        assertEquals(36, PayRole.lastOrder.get("random").length());
    }
}
