/*
 * Callback base for initialization results: subclasses implement onComplete with one of the two
 * flags and may override the empty destroy hook.
 */
package com.tortetro.mobilesdk;

/**
 * 初始化完成监听器
 */
public abstract class OnInitCompleteListener {

	public static final int FLAG_NORMAL = 0;
	public static final int FLAG_FORCE_CLOSE = 1;
    
	/**
	 *初始化完成
	 *@param code FLAG_NORMAL-正常，FLAG_FORCE_CLOSE-强制关闭
	 */
    public abstract void onComplete(int code);

	/**
	 *销毁监听器
	 */
	public void destroy(){

	}
}
