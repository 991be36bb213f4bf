/*
 * Holds the payment state that the pay screens share in one process-wide instance, created the
 * first time it is asked for. It keeps the server order, the launch and platform parameters, the
 * platform list and the user's current choice. Callers read and write the public fields directly.
 */
package com.snail.pay.sdk.core.util;

import com.snail.pay.sdk.core.entry.ImportParams;
import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.entry.PaymentParams;
import com.snail.pay.sdk.core.entry.Platform;

import java.util.ArrayList;
import java.util.List;

public class RechargeDataCache {

	private static RechargeDataCache instance;
	
	/** 下单后服务端返回的信息 **/
	public Order order;
	
	/** 拉起支付所需参数 **/
	public ImportParams importParams;
	
	/** 支付平台参数 **/
	public PaymentParams paymentParams;
	
	/** 游戏拉起的充值界面能支持的支付平台 **/
	public List<Platform> platforms = new ArrayList<Platform>();
	
	/** 当前用户在充值页面选中的支付平台 **/
	public Platform currentPlatform;
	
	public int remember_platform_id;
	
	/** 支付界面选中的支付平台id **/
	public String onUserPayPlatId = "";
	
	/** 是否使用客户端本地支付功能, 针对客户端某些支付方式 **/
	public Boolean isLocalWXPay = false;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call. The
	 * private constructor leaves this as the only way to get one.
	 */
	public static final RechargeDataCache getInstance() {
		if (instance == null) {
			instance = new RechargeDataCache();
		}
		return instance;
	}
	
	private RechargeDataCache() {
		
	}

}
