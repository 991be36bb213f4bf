/*
 * Host activity for the pay screens. It swaps each fragment into one container and keeps them on
 * the back stack. Leaving the success screen with back reports a finished payment and closes the
 * activity. It also turns the "pay_result" extra of an activity result into calls on the
 * registered pay-finish listener.
 */
package com.snail.pay.sdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.snail.pay.sdk.fragment.common.PayOkFragment;
import com.snail.pay.sdk.listener.PaymentListener;
import com.snail.sdk.core.BaseFragmentActivity;
import com.snail.sdk.core.listener.OnPlatformPayFinshListener;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;

public class PayBaseFragmentActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure during creation or while setting the layout closes the activity instead of
        // showing a broken screen.
        try {
            super.onCreate(savedInstanceState);
            LogUtil.i("TAG", "onCreate=================");
            setContentView(ResUtil.getLayoutId("snailpay_activity_frame"));
        } catch (Exception e) {
            finish();
        }
    }

    public void startFragment(final PayBaseFragment fragment) {
        LogUtil.i("TAG", "onPostExecute");
        LogUtil.i("TAG", "isFinishing() is " + this.isFinishing());
        // Nothing is shown once the activity is closing.
        if (!this.isFinishing()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            findViewById(ResUtil.getViewId("layout_show")).setVisibility(View.VISIBLE);
            fragmentTransaction.replace(ResUtil.getViewId("layout_show"), fragment);
            fragmentTransaction.addToBackStack(null);
            // Counts each added back-stack entry alongside the transaction.
            fragmentBackStackSize++;

            // Allows the commit even after state has been saved, at the cost of losing this change
            // if the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();
            currentFragment = fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // On the success screen, back reports result 1 and closes the whole activity with an empty
        // animation rather than going back a screen.
        if (currentFragment instanceof PayOkFragment) {
            PaymentListener.finishPayProcess(1);
            finish();
            overridePendingTransition(ResUtil.getAnimId("snailpay_empty"), ResUtil.getAnimId("snailpay_empty"));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 设置支付完成后的支付回调
     * @param l
     */
    @Override
    public void setPayFinshListener(final OnPlatformPayFinshListener l) {
        this.l = l;
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        /*************************************************
         * 银联支付结果处理 ********************************************
         */
        String message;
        // The request code is not checked. Only "success", "fail" and "cancel" (in any case) reach
        // the listener, and other values are ignored. Cancel is reported as a failure.
        if (data != null && data.getStringExtra("pay_result") != null) {
            String str = data.getStringExtra("pay_result");
            if (str.equalsIgnoreCase("success")) {
                message = "支付成功！";
                LogUtil.i("TAG", String.format("银联 —— 支付结果: %s", message));
                if (l != null) {
                    l.onPaySuccess(1, message);
                }
            } else if (str.equalsIgnoreCase("fail")) {
                message = "支付失败！";
                LogUtil.w("TAG", String.format("银联 —— 支付结果: %s", message));
                if (l != null) {
                    l.onPayFailed(message);
                }
            } else if (str.equalsIgnoreCase("cancel")) {
                message = "用户取消支付！";
                LogUtil.w("TAG", String.format("银联 —— 支付结果: %s", message));
                if (l != null) {
                    l.onPayFailed(message);
                }
            }
        }
    }

}
