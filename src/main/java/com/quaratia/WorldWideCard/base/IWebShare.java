/*
 * Contract for receiving share data from a WebView: a title, text, a link target and an image
 * value.
 */
package com.quaratia.WorldWideCard.base;

/**
 * WebView 的分享
 */
public interface IWebShare {

    void setShare(String title, String text, String skipUrl, String breifImg);

}
