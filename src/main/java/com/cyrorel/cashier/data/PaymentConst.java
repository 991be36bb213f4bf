/*
 * Maps payment platform IDs to resource name strings through a SparseArray that is filled once in
 * the static initializer. Several IDs share one name, so looking up an ID from a name does not
 * give a unique answer. The display-name constants at the end stand apart, and nothing links them
 * to the IDs or to MAP.
 */
package com.cyrorel.cashier.data;

import android.util.SparseArray;

/**
 * 支付平台的数值
 * TYPE数字对应平台ID，MAP为平台ID对应的资源名称
 */
public class PaymentConst {
    /******* TYPE *********/
    public static final int PAYMENT_TYPE_ALIPAY = 2002;// 支付宝
    /**
     * PAYMENT_TYPE_WECHAT and PAYMENT_TYPE_WECHAT2, 2003 and 2013, resolve to the same resource
     * name in MAP.
     */
    public static final int PAYMENT_TYPE_WECHAT = 2003;// 微信
    public static final int PAYMENT_TYPE_WECHAT2 = 2013;// 微信
    public static final int PAYMENT_TYPE_UPOMP = 2005;// 银联
    public static final int PAYMENT_TYPE_SNAIL_CARD = 2008;// 蜗牛充值卡
    public static final int PAYMENT_TYPE_MOBILE_CARD = 2009;//手机充值卡
    public static final int PAYMENT_TYPE_MOBILE_CARD2 = 2017;//手机充值卡
    public static final int PAYMENT_TYPE_TTB = 4001;// 兔兔币
    public static final int PAYMENT_TYPE_TTB2 = 4013;// 兔兔币
    public static final int PAYMENT_TYPE_WECHAT_QR = 2021;// 微信二维码支付
    public static final int PAYMENT_TYPE_ALIPAY_QR = 2020;// 支付宝二维码支付
    public static final int PAYMENT_TYPE_WECHAT_QR_YIBAO = 2025;// 微信二维码支付(易宝)
    public static final int PAYMENT_TYPE_ALIPAY_QR_YIBAO = 2024;// 支付宝二维码支付(易宝)
    public static final int PAYMENT_TYPE_YIBAO = 2022;// 易宝支付
    public static final int PAYMENT_TYPE_TENPAY = 2019;
    /**
     * It has no display-name constant, and MAP gives it the same resource name as
     * PAYMENT_TYPE_ALIPAY, 2002.
     */
    public static final int PAYMENT_TYPE_FCB = 4005;

    /**
     * Keyed by platform ID. get returns null for any ID not put below, so MAP.get(2002) gives
     * "cyrorel_pay_zfb" while an unlisted ID gives null.
     */
    public static final SparseArray<String> MAP = new SparseArray<>();

    static {
        // Each put adds one key, and a repeated key would replace the earlier entry. All sixteen
        // IDs above are put here, each once. Values may repeat, so the pairs 2009 and 2017 and
        // 4001 and 4013 each resolve to one shared name.
        MAP.put(PAYMENT_TYPE_ALIPAY, "cyrorel_pay_zfb");
        MAP.put(PAYMENT_TYPE_WECHAT, "cyrorel_pay_wx");
        MAP.put(PAYMENT_TYPE_WECHAT2, "cyrorel_pay_wx");
        MAP.put(PAYMENT_TYPE_UPOMP, "cyrorel_pay_yl");
        MAP.put(PAYMENT_TYPE_FCB, "cyrorel_pay_zfb");
        MAP.put(PAYMENT_TYPE_TTB, "cyrorel_pay_ttb");
        MAP.put(PAYMENT_TYPE_TTB2, "cyrorel_pay_ttb");
        MAP.put(PAYMENT_TYPE_SNAIL_CARD, "cyrorel_pay_snail_card");
        MAP.put(PAYMENT_TYPE_MOBILE_CARD, "cyrorel_pay_mobile_card");
        MAP.put(PAYMENT_TYPE_MOBILE_CARD2, "cyrorel_pay_mobile_card");
        MAP.put(PAYMENT_TYPE_WECHAT_QR, "cyrorel_pay_wx_qr");
        // The Yibao QR IDs reuse the plain QR names: 2025 matches 2021, and 2024 matches 2020
        // below.
        MAP.put(PAYMENT_TYPE_WECHAT_QR_YIBAO, "cyrorel_pay_wx_qr");
        MAP.put(PAYMENT_TYPE_ALIPAY_QR_YIBAO, "cyrorel_pay_zfb_qr");
        MAP.put(PAYMENT_TYPE_ALIPAY_QR, "cyrorel_pay_zfb_qr");
        MAP.put(PAYMENT_TYPE_TENPAY, "cyrorel_pay_tenpay");
        MAP.put(PAYMENT_TYPE_YIBAO, "cyrorel_pay_yb");
    }

    /******* Name ========*/

    public static final String PAYMENT_NAME_TTB = "兔兔币";
    /**
     * There are display names for only six platform groups, and none for the QR, TENPAY, YIBAO or
     * FCB types.
     */
    public static final String PAYMENT_NAME_WECHAT = "微信";
    public static final String PAYMENT_NAME_ALIPAY = "支付宝";
    public static final String PAYMENT_NAME_UPOMP = "银联";
    public static final String PAYMENT_NAME_SNAIL_CARD = "蜗牛充值卡";
    public static final String PAYMENT_NAME_MOBILE_CARD = "手机充值卡";
}
