package com.tortetro.sdkcore.open;

/**
 * 防沉迷回调监听。
 * */
public interface QueryUserAddicteListener {
	/**
	 * 用户未实名、重置或验证信息无效
	 * @param processFlag
	 */
	public void noOrResetValidate(int processFlag);

	/**
	 * 验证通过
	 */
	public void validatePass();

	/**
	 * 验证未通过
	 */
	public void validateUnPass();
	
	/**
	 * 等待验证
	 */
	public void waitValidate();
	
}
