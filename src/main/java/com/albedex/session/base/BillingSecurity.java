/*
 * Holds the four credentials that the request bases send and sign with: access id, access type,
 * access password and seed. Fixed test sets are built as constants, and the shared security
 * instance is filled from the cache's import parameters. The session bases choose between
 * securitySandbox, securitySandboxMS and security by the cache's sandbox flag.
 */
package com.albedex.session.base;

import com.cyrorel.utils.LogUtil;
import com.albedex.data.DataCache;
import com.albedex.data.ImportParams;

/**
 * 计费服务器 接入安全标识
 * 
 */
public class BillingSecurity {

	//	测试环境数据
	/**
	 * 计费平台 外网 安全接入 识别ID(测试)
	 */
	public static final BillingSecurity securitySandbox = new BillingSecurity(
			"16",
			"1",
			"YOUR_ACCESS_PASSWD",
			"YOUR_SEED");
	/**
	 * 用户平台 外网 安全接入 识别ID(测试)
	 */
	public static final BillingSecurity securitySandbox2 = new BillingSecurity(
			"31",
			"5",
			"YOUR_ACCESS_PASSWD",
			"YOUR_SEED");
	/**
	 * (安装页面专用,测试环境)
	 */
	public static final BillingSecurity securitySandbox4 = new BillingSecurity(
			"61", "1", "YOUR_ACCESS_PASSWD", "YOUR_SEED");
	/**
	 * 商盟取号(测试) 签名数据
	 */
	public static final BillingSecurity securitySandboxMS = new BillingSecurity(
			"2010", "8", "YOUR_ACCESS_PASSWD",
			"YOUR_SEED");

	/**
	 * This is built once, when the class initialises, so DataCache's importParams must already be
	 * set at that point. It copies the strings the parameters hold at that moment, and later
	 * reassignments of those fields are not seen here.
	 */
	public static final BillingSecurity security = new BillingSecurity();

	/**
	 * 安全接入密钥（或密钥流 水）
	 */
	public String accessId;

	/**
	 * 安全接入密钥类型
	 */
	public String accessType;

	/**
	 * 安全接入密码
	 */
	public String accessPasswd;
	/**
	 * 种子字符串
	 */
	public String seed;
	public BillingSecurity() {
		ImportParams params = DataCache.getInstance().importParams;
		this.accessId = params.accessId;
		this.accessType = params.accessType;
		this.accessPasswd = params.accessPasswd;
		this.seed = params.seed;
		// Only the id and type are logged; the password and the seed are left out of the log line.
		LogUtil.d("@CyroRel", "access:" + accessId + "-" + accessType + "-");
	}
	
	public BillingSecurity(String accessId, String accessType,
			String accessPasswd, String seed) {
		this.accessId = accessId;
		this.accessType = accessType;
		this.accessPasswd = accessPasswd;
		this.seed = seed;
		LogUtil.d("@CyroRel", "access:" + accessId + "-" + accessType + "-");
	}
}
