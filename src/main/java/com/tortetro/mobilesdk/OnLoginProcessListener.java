package com.tortetro.mobilesdk;

import com.tortetro.sdkcore.open.LoginProcessListener;

/**
 * 登录流程监听器
 */
public abstract class OnLoginProcessListener implements LoginProcessListener {

    /**
     * 登录完成回调
     * @param loginType 标识登录类型的常量
     */
    public abstract void finishLoginProcess(int loginType);
}
