/*
 * Package-private base holding the shared failure callback for the binding listeners.
 */
package com.tortetro.sdklogic.open.listener;

interface OnBindGeneralListener {

    void onFailure(int errorCode, String errorMsg);
}
