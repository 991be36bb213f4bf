/*
 * One overflow menu entry: title, icon URL, action string and callback id, all public and set by
 * the constructor.
 */
package com.rennetro.android.hybrid.widget;

public class WebViewOptionItem {

    public String mTitle;
    public String icoUrl;
    public String mAction;
    public String callBackId;

    public WebViewOptionItem(String title, String icoUrl, String action, String callBackId) {
        this.mTitle = title;
        this.icoUrl = icoUrl;
        this.mAction = action;
        this.callBackId = callBackId;
    }

}
