/*
 * Plain holder of account login fields, with the same names as the matching PaymentParams fields
 * and no logic.
 */
package com.cyrorel.cashier.data;

/**
 * 兔兔币支付账户信息类
 */
public class TTBAccount {
    public String userName;
    public String password;// 用户登录密码
    public String mobileNo;// 手机号
    public String tgt;// 登录返回的tgt参数
    public String aid;
}
