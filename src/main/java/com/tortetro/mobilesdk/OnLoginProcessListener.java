package com.tortetro.mobilesdk;

/**
 * 登录流程监听器
 */
public abstract class OnLoginProcessListener {

    /**
     * 登录完成回调
     * @param loginType 标识登录类型的常量
     */
    public abstract void finishLoginProcess(int loginType);
}
