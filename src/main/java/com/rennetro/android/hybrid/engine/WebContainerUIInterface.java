package com.rennetro.android.hybrid.engine;

import com.rennetro.android.hybrid.model.Header;

/**
 * Implemented by the WebViewFragment passed to SHEngine, which forwards header refreshes through
 * this interface.
 */
public interface WebContainerUIInterface {

    void onPageFinished();

    /**
     * url 被重定向。
     *
     * @param url
     */
    void urlRedirect(String url);

    /**
     * 网页加载失败。
     */
    void onReceivedError(String url);

    /**
     * 接收标到title
     *
     * @param title
     */
    void onReceivedTitle(String title);

    /**
     * 刷新title栏,这个方法仅在模板header类型的页面使用
     *
     * @param header header信息
     */
    void refreshHeader(Header header);

    /**
     * 页面加载进度变化。
     *
     * @param nPro
     */
    void onProgressChange(int nPro);

    /**
     * 页面是否在容器加载的网址的主机上；只有这样的页面拿得到桥接秘钥。
     *
     * @param url 页面地址
     */
    boolean isTrustedUrl(String url);
}
