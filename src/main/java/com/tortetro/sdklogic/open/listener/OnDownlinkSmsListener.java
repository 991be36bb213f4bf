/*
 * Open alias of the core DownlinkSmsListener with no members of its own.
 */
package com.tortetro.sdklogic.open.listener;

import com.tortetro.sdkcore.register.DownlinkSmsListener;

public interface OnDownlinkSmsListener extends DownlinkSmsListener{
}
