package com.tortetro.sdkcore.open;

/**
 * Password query/reset result: 0 ok, -1 failed.
 */
public interface ResetPwdListener {

    void result(int result);
}
