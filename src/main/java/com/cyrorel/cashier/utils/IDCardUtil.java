package com.cyrorel.cashier.utils;

/**
 * 身份证号校验, the same check as the passport client's: IDCardValidate gives "YES" when valid.
 */
public class IDCardUtil extends com.albedex.utils.IDCardUtil {
}
