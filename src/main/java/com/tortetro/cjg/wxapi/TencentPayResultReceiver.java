/*
 * Turns a payment-result broadcast into a call on the listener given at construction. A code of
 * zero or more reports success with a fixed message, and any lower code reports failure with the
 * broadcast message. A missing code extra defaults to -2 and so counts as failure. With no
 * listener, the message is only shown as a toast.
 */
package com.tortetro.cjg.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.sdk.core.listener.OnPlatformPayFinshListener;
import com.snail.sdk.core.util.LogUtil;

/**
 * 自定义广播，用于接收(微信、手Q等)支付结果
 */
public class TencentPayResultReceiver extends BroadcastReceiver {

    public static final String PAY_RESULT_RECEIVER = "com.snail.pay_result_receiver";
    
    private OnPlatformPayFinshListener finshListener;
	
    public TencentPayResultReceiver(OnPlatformPayFinshListener listener){
    	finshListener = listener;
    }
    private static String TAG = "SNAILSDK_" + TencentPayResultReceiver.class.getSimpleName();
    
    @Override
    public void onReceive(Context context, Intent intent) {     
        int errCode = intent.getIntExtra("code", -2);
        String message = intent.getStringExtra("message");
        LogUtil.i(TencentPayResultReceiver.TAG, String.format("支付返回结果—— code:%s message:%s", String.valueOf(errCode), message));
        if (finshListener != null) {
            if (errCode >= 0) {
            	finshListener.onPaySuccess(1, "完成支付");
            } else {
            	finshListener.onPayFailed(message);
            }
        } else {
            SnailPayUtil.showToast(String.format("支付返回结果—— %s", message));
        }
    }

}
