package com.snail.volley;

/**
 * 请求错误的重试策略
 */
public interface RetryPolicy {

    /**
     * 返回当前请求的超时时间，单位毫秒
     */
    public int getCurrentTimeout();

    /**
     * 返回已重试的次数
     */
    public int getCurrentRetryCount();

    /**
     * 重试请求，不再重试时抛出 VolleyError
     */
    public void retry(VolleyError error) throws VolleyError;
}
