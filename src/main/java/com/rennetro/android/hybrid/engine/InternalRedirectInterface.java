package com.rennetro.android.hybrid.engine;

/**
 * Hook that receives the url being redirected.
 */
public interface InternalRedirectInterface {
    /**
     * @param originUrl 被重定向的url
     * @return
     */
    boolean jump(String originUrl);
}
