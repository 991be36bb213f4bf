/*
 * Groups the four values a billing request is signed with: an access id, an access type, an access
 * password and a seed. Each static instance is the fixed set for the environment named in its
 * comment. BillingDataInfoHttpSession and MSHttpSession read the fields to build credentials and
 * signatures, and MSHttpSession picks securitySandboxMS or security from DataCache.isSandbox.
 */
package com.cyrorel.cashier.net.base;

/**
 * 计费服务器 接入安全标识
 */
public class BillingSecurity {

	/**
	 * 用户平台 外网 安全接入 识别ID(测试)
	 */
	public static final BillingSecurity securitySandbox2 = new BillingSecurity("31", "5", "YOUR_ACCESS_PASSWD",
			"YOUR_SEED");
	/**
	 * (测试环境)
	 */
	public static final BillingSecurity securitySandbox4 = new BillingSecurity("61", "1", "YOUR_ACCESS_PASSWD",
			"YOUR_SEED");
	/**
	 * 商盟(测试)
	 */
	public static final BillingSecurity securitySandboxMS = new BillingSecurity("2010", "8", "YOUR_ACCESS_PASSWD",
			"YOUR_SEED");
	/**
	 * TJ environment; credentials to be supplied
	 */
	public static final BillingSecurity securityTJ = new BillingSecurity("YOUR_ACCESS_ID", "YOUR_ACCESS_TYPE",
			"YOUR_ACCESS_PASSWD", "YOUR_SEED");
	/**
	 * Production; credentials to be supplied
	 */
	public static final BillingSecurity security = new BillingSecurity("YOUR_ACCESS_ID", "YOUR_ACCESS_TYPE",
			"YOUR_ACCESS_PASSWD", "YOUR_SEED");

	/**
	 * Public and mutable; the request classes read each field directly.
	 */
	public String accessId;
	public String accessType;
	public String accessPasswd;
	/**
	 * Appended at the end of the text hashed into the signature; in BillingDataInfoHttpSession and
	 * MSHttpSession it is never sent as a field of its own.
	 */
	public String seed;

	public BillingSecurity(String accessId, String accessType, String accessPasswd, String seed) {
		this.accessId = accessId;
		this.accessType = accessType;
		this.accessPasswd = accessPasswd;
		this.seed = seed;
	}
}
