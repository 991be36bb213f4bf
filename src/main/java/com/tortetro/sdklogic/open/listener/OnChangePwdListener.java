/*
 * Listener for ChangePwdLogic.changePwd, adding nothing to SnailGeneralListener.
 */
package com.tortetro.sdklogic.open.listener;

public interface OnChangePwdListener extends SnailGeneralListener {

}
