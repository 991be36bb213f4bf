package com.cyrorel.cashier.net.base;

/**
 * MD5 signing and account encoding, the same as the passport client's.
 */
public class BillingEncode extends com.albedex.session.base.BillingEncode {
}
