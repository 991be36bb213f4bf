package com.tortetro.mobilesdk;

import com.tortetro.sdkcore.open.QueryBalanceListener;

/**
 * 余额查询监听器
 */
public abstract class OnQueryBalanceListener implements QueryBalanceListener {

	/**
	 * 余额查询完成回调
	 * @param errorCode 标识查询结果的常量
	 * @param balance 用户账户余额
	 * @param bonus 用户账户抵用券
	 */
	@Override
	public abstract void onResult(int errorCode, int balance, int bonus);
}
