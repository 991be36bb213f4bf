/*
 * Static holder for one login listener and one pay listener. Each finish method forwards its
 * result code to the registered listener and does nothing when none is set. Setting a listener
 * replaces the earlier one, and passing null clears it.
 */
package com.tortetro.sdkcore.open;

/**
 * SDK模块的回调
 */
public class MiscCallbackListener {

    /**
     * Static, so one registration lasts for the whole process and is shared by every caller.
     */
    private static LoginProcessListener sOnLoginProcessListener;
    private static PayProcessListener sOnPayProcessListener;
    
    /**
     * SDK登录UI关闭回调
     * @param onLoginProcessListener
     */
    public static void setOnLoginProcessListener(
    		LoginProcessListener onLoginProcessListener) {
        MiscCallbackListener.sOnLoginProcessListener = onLoginProcessListener;
    }

    /**
     * SDK登录完成，调用回调方法
     * @param loginResult
     */
    public static void finishLoginProcess(int loginResult) {
        if (sOnLoginProcessListener != null) {
            sOnLoginProcessListener.finishLoginProcess(loginResult);
        }
    }
    
    /**
     * 设置支付回调
     * @param onPayProcessListener
     */
    public static void setOnPayProcessListener(PayProcessListener onPayProcessListener) {
        MiscCallbackListener.sOnPayProcessListener = onPayProcessListener;
    }
    
    /**
     * 获取支付回调
     * @return
     */
    public static PayProcessListener getsOnPayProcessListener() {
        return sOnPayProcessListener;
    }

    /**
     * 执行支付回调
     * @param resultCode
     */
    public static void finishPayProcess(int resultCode) {
    	if(sOnPayProcessListener != null) {
    		sOnPayProcessListener.finishPayProcess(resultCode);
    	}
    }
}
