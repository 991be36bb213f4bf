/*
 * Plain holder of host strings and a session ID, with no logic.
 */
package com.cyrorel.cashier.data;

/**
 * 支付请求域名相关参数
 */
public class HostParams {
    public String hostImprest;
    public String hostSecurity;
    public String hostSSO;
    public String hostCashier;
    public String hostBind;
    public String hostYibao;
    public String sessionID;
}
