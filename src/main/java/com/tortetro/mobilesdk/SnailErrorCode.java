package com.tortetro.mobilesdk;

import com.tortetro.sdkcore.open.ErrorCode;

/**
 * The SDK's error codes under the facade's package.
 */
public class SnailErrorCode extends ErrorCode {
}
