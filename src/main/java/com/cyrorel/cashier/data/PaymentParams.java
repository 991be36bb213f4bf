/*
 * Plain holder of order and payment request fields, with a toString that joins most of them into
 * one string. This class neither validates nor requires any field.
 */
package com.cyrorel.cashier.data;

/**
 * 支付参数信息类
 */
public class PaymentParams {
    /******* 服务器请求及返回数据 *********/
    public String orderno;
    public String merchantid;
    public String money;
    /**
     * This is the only numeric field, so toString converts it with Integer.toString and an unset
     * value prints as 0.
     */
    public int platformid;
    public String bankcd;
    public String payexpired;
    public String clientip;
    public String productname;
    public String productdesc;
    public String sign;
    public String backendurl;
    public String fontendurl;
    // 蜗牛充值卡
    public String cardtype;
    public String cardno;
    public String cardpwd;
    // 手机充值卡
    public String gameid;
    public String account;
    /**
     * Starts as "7", while every other String field starts as null.
     */
    public String issuer = "7";
    // 微信回调参数
    public String callback;
    public String imprestmode;
    public String password;// 用户登录密码
    public String mode;
    public String showhead;
    public String ext; // 扩展字段
    public String key;
    // sms校验
    public String smscode;// smscode
    public String mobileNo;// 手机号
    public String tgt;// 登录返回的tgt参数
    public String aid;

    @Override
    public String toString() {
        // The class does not override hashCode, so this is the identity hash from Object. The
        // prefix therefore tells two instances apart even when all their fields match.
        int hashCode = hashCode();
        String orderNo = "orderno=" + orderno;
        String platformID = Integer.toString(platformid);
        // Joins the fields in a fixed order, and a null field prints as the text null. For
        // example, with orderno null and platformid 2002, the text contains orderno=null and
        // platformid=2002. The fields password, productdesc, key, mobileNo, tgt and aid are left
        // out.
        String info = "callback=" + callback + orderNo + ",merchantid=" + merchantid + ",money=" + money + ",platformid=" + platformID
                + ",bankcd=" + bankcd + ",payexpired=" + payexpired + ",clientip=" + clientip + ",productname=" + productname + ",backendurl=" + backendurl + ",fontendurl=" +
                fontendurl + ",gameid=" + gameid + ",account=" + account + ",issuer=" + issuer + ",imprestmode=" + imprestmode + ",mode=" + mode + ",showhead=" + showhead + ",ext=" + ext +
                ",smscode=" + smscode + ",cardtype=" + cardtype + ",cardno=" + cardno + ",cardpwd=" + cardpwd + ",mode=" + mode + ",sign=" + sign;
        // The result takes the shape [hash][info].
        return "[" + hashCode + "][" + info + "]";
    }
}
