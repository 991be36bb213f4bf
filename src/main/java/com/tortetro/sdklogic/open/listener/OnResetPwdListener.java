/*
 * Listener for ChangePwdLogic.resetPassword, adding nothing to SnailGeneralListener.
 */
package com.tortetro.sdklogic.open.listener;

public interface OnResetPwdListener extends SnailGeneralListener {

}
