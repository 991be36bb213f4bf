package com.snail.sdk.core;

/**
 * Shared constants of the SDK core.
 */
public class Const {

	/** Run mode of the SDK; set by the pay entry points. */
	public static SDKType curSDKType;
}
