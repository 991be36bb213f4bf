/*
 * Registration result listener that adds nothing to SnailGeneralListener.
 */
package com.tortetro.sdklogic.open.listener;

public interface OnRegistListener extends SnailGeneralListener{
}
