package com.tortetro.sdkcore.open;

/**
 * Pay process end, relayed by MiscCallbackListener.
 */
public interface PayProcessListener {

    void finishPayProcess(int result);
}
