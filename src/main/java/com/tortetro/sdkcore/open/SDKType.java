package com.tortetro.sdkcore.open;

/**
 * Kind of product the SDK runs in.
 */
public enum SDKType {
    GAME, STORE, O2O
}
