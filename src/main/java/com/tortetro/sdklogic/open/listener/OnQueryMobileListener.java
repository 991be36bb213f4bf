/*
 * Listener for ChangePwdLogic.queryPassPortMobile with no members beyond SnailGeneralListener.
 */
package com.tortetro.sdklogic.open.listener;

public interface OnQueryMobileListener extends SnailGeneralListener {
}
