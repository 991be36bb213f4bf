package com.tortetro.sdkcore.open;

/**
 * Login process end, relayed by MiscCallbackListener.
 */
public interface LoginProcessListener {

    void finishLoginProcess(int loginType);
}
