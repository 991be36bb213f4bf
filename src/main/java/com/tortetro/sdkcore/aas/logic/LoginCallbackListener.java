package com.tortetro.sdkcore.aas.logic;

/**
 * Login flow result: forwardTo on success, end on failure. nEndState is 0 for a one-key flow and
 * 1 for a normal login; errorCode is an ErrorCode value or the server's code.
 */
public interface LoginCallbackListener {

    void end(int nEndState, int errorCode);

    void forwardTo();
}
