package com.tortetro.sdkcore.open;

/**
 * Result of the account activation check.
 */
public interface OnActiveResultListener {

    void needActive();

    void unwantedActive();
}
