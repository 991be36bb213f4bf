/*
 * Lets callers pass a library init-finish listener under this package's name.
 */
package com.tortetro.snailsdk_pay.open.listener;

import com.snail.pay.sdk.listener.FinishInitListener;

public interface InitChargeSdkLintener extends FinishInitListener {
}
