/*
 * Package-private base that pairs onSuccess with an onFailure carrying a status code and message.
 */
package com.tortetro.sdklogic.open.listener;

interface SnailGeneralListener {

    void onSuccess();
    void onFailure(int statusCode, String errorMsg);
    
}
