package com.cyrorel.cashier.utils;

/**
 * ID card number check, the same as the passport client's: IDCardValidate gives "YES" when valid.
 */
public class IDCardUtil extends com.albedex.utils.IDCardUtil {
}
