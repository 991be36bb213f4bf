/*
 * Callbacks through which a UI shows a page's load progress, icon and title.
 */
package com.rennetro.android.hybrid.engine.client;

import android.graphics.Bitmap;

public interface WebChromeClientUIInterface {

    void onProgressChange(int newProgress);

    void onReceivedIcon(Bitmap icon);

    void onReceivedTitle(String title);

}
