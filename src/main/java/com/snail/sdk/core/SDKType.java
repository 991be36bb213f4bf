package com.snail.sdk.core;

/**
 * SDK run modes.
 */
public enum SDKType {
	GAME, STORE, HAND, NETWORK
}
