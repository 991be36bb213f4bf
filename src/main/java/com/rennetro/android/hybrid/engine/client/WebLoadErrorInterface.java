/*
 * A single callback that lets a UI react to a failed page load.
 */
package com.rennetro.android.hybrid.engine.client;

public interface WebLoadErrorInterface {
    void onReceivedError();
}
