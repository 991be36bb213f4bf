package com.rennetro.android.hybrid.message;

/**
 *@des js消息提醒接口
 */
public interface NativeToJsMessageNotifyInterface {

	/**js回调消息提醒*/
	void onNativeToJsAvailable();
}
