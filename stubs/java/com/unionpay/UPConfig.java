// Stand-in for the UnionPay SDK's UPConfig (not served).
package com.unionpay;

public class UPConfig {

    public static String version = "stand-in";
}
