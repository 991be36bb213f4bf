/*
 * Static entry points that configure the cashier and start payment flows. initContext binds the
 * context and activity class to MyEngine, then builds host addresses from the sandbox flag. The
 * flag setters therefore have to run before an entry point to change the hosts. startPay,
 * queryTTBFaceValue and reChargeTTB each store params and callbacks in DataCache and then either
 * open PaymentStatePage or hand off to a new BillingLogic, whose reply handler reads those same
 * DataCache fields.
 */
package com.cyrorel.cashier;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyrorel.cashier.callback.FaceCallback;
import com.cyrorel.cashier.callback.PaymentCallback;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.HostParams;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.base.BillingSecurity;
import com.cyrorel.cashier.page.PaymentStatePage;
import com.cyrorel.os.MyEngine;
import com.cyrorel.utils.LogUtil;
import com.cyrorel.utils.ResUtil;

import java.util.Map;

/**
 * =================================================================<br>
 * 类描述：支付入口<br>
 * =================================================================
 */
public class BillingService {

    public static final String VERSION = "version: 2.3.1";
    public static final String TAG = "@CyroRel.";

    /**
     * Returns false only for a null context. Every entry point then does nothing beyond this log
     * line.
     */
    public static Boolean initContext(Context context) {
        if (context == null) {
            LogUtil.i(TAG, "initContext--context is null");
            return false;
        }
        MyEngine.getEngine().setContext(context);
        MyEngine.getEngine().setSDKActivityClass(BillingActivity.class);
        // Hosts are rebuilt on every entry-point call, so a sandbox change between calls takes
        // effect on the next one.
        initHostParams();
        return true;
    }

    /**
     * Reads isSandbox once to choose the resource set. Each host comes from a string resource and
     * falls back to a built-in value if the lookup throws, so each of the six hosts is always set.
     */
    private static void initHostParams() {
        HostParams hostParams = new HostParams();
        if (DataCache.getInstance().isSandbox) {
            try {
                hostParams.hostCashier = ResUtil.getString("cyrorel_sandbox_host_cashier");
            } catch (Exception e) {
                hostParams.hostCashier = "http://10.206.2.43:199";
            }
            try {
                hostParams.hostSSO = ResUtil.getString("cyrorel_sandbox_host_sso");
            } catch (Exception e) {
                hostParams.hostSSO = "https://192.168.1.128";

            }
            try {
                hostParams.hostBind = ResUtil.getString("cyrorel_sandbox_host_bind");
            } catch (Exception e) {
                hostParams.hostBind = "http://business.api.sandbox.example";
            }
            try {
                hostParams.hostSecurity = ResUtil.getString("cyrorel_sandbox_host_security");
            } catch (Exception e) {
                hostParams.hostSecurity = "http://security.sandbox.example";
            }
            try {
                hostParams.hostYibao = ResUtil.getString("cyrorel_sandbox_host_yibao");
            } catch (Exception e) {
                hostParams.hostYibao = "http://10.206.2.253:8600";
            }
            try {
                hostParams.hostImprest = ResUtil.getString("cyrorel_sandbox_host_imprest");
            } catch (Exception e) {
                hostParams.hostImprest = "http://10.17.0.21:46009";
            }
        } else {
            try {
                hostParams.hostCashier = ResUtil.getString("cyrorel_official_host_cashier");
            } catch (Exception e) {
                hostParams.hostCashier = "https://cashier.billing.example";
            }
            try {
                hostParams.hostSSO = ResUtil.getString("cyrorel_official_host_sso");
            } catch (Exception e) {
                hostParams.hostSSO = "https://sso.billing.example";

            }
            try {
                hostParams.hostBind = ResUtil.getString("cyrorel_official_host_bind");
            } catch (Exception e) {
                hostParams.hostBind = "http://passport.api.billing.example";
            }
            try {
                hostParams.hostSecurity = ResUtil.getString("cyrorel_official_host_security");
            } catch (Exception e) {
                hostParams.hostSecurity = "http://security.billing.example";
            }
            try {
                hostParams.hostYibao = ResUtil.getString("cyrorel_official_host_yibao");
            } catch (Exception e) {
                hostParams.hostYibao = "https://cloud.api.billing.example";
            }
            try {
                hostParams.hostImprest = ResUtil.getString("cyrorel_official_host_imprest");
            } catch (Exception e) {
                hostParams.hostImprest = "https://imprest.billing.example";
            }
        }
        // Replaces the whole host object, so any earlier per-host edits are lost.
        DataCache.getInstance().hostParams = hostParams;
    }

    /**
     * 设置沙盒数据
     */
    public static void setSandBox(boolean b) {
        LogUtil.i(TAG, "setSandBox(" + b + ");");
        // Also sets isIgnoreSSL to the same value, overriding what setTJBox chose. For example,
        // setTJBox(true) followed by setSandBox(false) leaves isIgnoreSSL false.
        DataCache.getInstance().isSandbox = b;
        setIgnoreSSL(b);
    }
    
    /**
     * 设置TJ沙盒数据
     */
    public static void setTJBox(boolean b) {
        LogUtil.i(TAG, "setSandBox(" + b + ");");
        DataCache.getInstance().isTJbox = b;
        // SSL checks stay ignored while either flag is on. For example, with sandbox on,
        // setTJBox(false) still sets isIgnoreSSL to true.
        setIgnoreSSL(b || DataCache.getInstance().isSandbox);
    }

    /**
     * 打开或者关闭日志
     * @param b 是否打开日志
     */
    public static void setLogOpen(boolean b) {
        LogUtil.i(TAG, "setLogOpen(" + b + ");");
        // Level 1 when opened and 6 when closed. BillingLogic later writes 1 or 3 to the same
        // field outside sandbox, which overrides this choice.
        if (b) {
            LogUtil.LEVEL = 1;
        } else {
            LogUtil.LEVEL = 6;
        }
    }

    @Deprecated
    public static void setYLSandBox(boolean b) {
        LogUtil.i(TAG, "setYLSandBox(" + b + ");");
        // Only stores the flag. The BillingLogic shown here does not read it.
        DataCache.getInstance().isYLSandbox = b;
    }

    /**
     * 忽略ssl证明
     */
    public static void setIgnoreSSL(boolean b) {
        LogUtil.i(TAG, "setIgnoreSSL(" + b + ");");
        DataCache.getInstance().isIgnoreSSL = b;
    }

    /**
     * 启动充币页面
     */
    public static void startPay(Context context, PaymentParams params, PaymentCallback callback) {
        // The objects' toString output is logged as part of the call record.
        String str1 = "Context=" + context + ",\n";
        String str2 = "Params=" + params + ",\n";
        String str3 = "Callback=" + callback;
        LogUtil.i(TAG, "BillingCashier.startPay(" + str1 + str2 + str3 + ")");
        Boolean isContextReady = initContext(context);
        if (isContextReady) {
            // Marks the flow as a plain payment, unlike reChargeTTB, which sets the flag to true.
            DataCache.getInstance().isRechargeTTB = false;
            DataCache.getInstance().paymentParams = params;
            DataCache.getInstance().paymentCallback = callback;
            // PaymentStatePage works from the params and callback stored just above. No network
            // call is made here.
            BillingActivity.startPage(PaymentStatePage.class);
        }
    }


    /**
     * 获取游币面值列表
     */
    public static void queryTTBFaceValue(Context context, BillingSecurity billingSecurity, FaceCallback faceCallback) {
        Boolean isContextReady = initContext(context);
        if (isContextReady) {
            // Must be stored before the request, because BillingLogic's reply branch reads
            // faceCallback from DataCache.
            DataCache.getInstance().faceCallback = faceCallback;
            BillingLogic logic = new BillingLogic(context);
            logic.queryMobileContent(billingSecurity);
        }
    }

    /**
     * 充值游币
     *
     * @param ttbiz           必填：游币类
     * @param money           必填：冲游币金额
     * @param amount          必填：冲游币面值
     * @param mobileNo        必填：手机号
     * @param paymentCallback 游币充值回调
     */
    public static void reChargeTTB(Context context, Map<String, String> key, String ttbiz, String productName,
                                   int money, int amount, String mobileNo, BillingSecurity billingSecurity, PaymentCallback paymentCallback) {
        // Validates the arguments, records the params, key map and callback, then lets
        // BillingLogic create the mobile order.
        Boolean isContextReady = initContext(context);
        if (isContextReady) {
            String msg = null;
            // Checks run in order and the first failure sets the message. For example, money 0 and
            // amount 0 together report only "shmoney is null". Only zero is rejected for the ints;
            // the lower bound is checked in createMobileOrder.
            if (TextUtils.isEmpty(ttbiz)) {
                msg = "ttbiz is null";
            } else if (TextUtils.isEmpty(productName)) {
                msg = "productName is null";
            } else if (money == 0) {
                msg = "shmoney is null";
            } else if (amount == 0) {
                msg = "amount is null";
            } else if (TextUtils.isEmpty(mobileNo)) {
                msg = "mobileNo is null";
            } else if (key == null) {
                msg = "key is null";
            }
            if (msg != null) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            } else {
                PaymentParams paymentParams = new PaymentParams();
                paymentParams.productname = productName;
                // The stored money is the product of money and amount. For example, money 10 and
                // amount 3 give "30".
                paymentParams.money = "" + (money * amount);
                paymentParams.mobileNo = mobileNo;
                DataCache.getInstance().isRechargeTTB = true;
                // Held for the order reply, where the merchant id returned by the server is looked
                // up in this map.
                DataCache.getInstance().keyMap = key;
                DataCache.getInstance().paymentParams = paymentParams;
                DataCache.getInstance().paymentCallback = paymentCallback;
                BillingLogic logic = new BillingLogic(context);
                // Both ints are sent as decimal strings. createMobileOrder parses money again for
                // its minimum check.
                logic.createMobileOrder(mobileNo, ttbiz, money + "", amount + "", billingSecurity);
            }
        }
    }

}
