/*
 * Holds the SDK type as a mutable static, null until assigned.
 */
package com.tortetro.sdkcore.util;

import com.tortetro.sdkcore.open.SDKType;

/**
 * SDK-wide settings.
 */
public class Const {

    public static SDKType curSDKType;
}
