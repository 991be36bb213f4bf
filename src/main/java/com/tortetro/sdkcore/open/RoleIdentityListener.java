package com.tortetro.sdkcore.open;

/**
 * Role identity result; args are nUserId, cSessionId, sNickname, cPhoto when code is 0.
 */
public interface RoleIdentityListener {

    void result(int code, String[] args);
}
