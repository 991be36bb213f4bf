/*
 * Wraps a request's outcome as either a success, holding a result and cache entry, or a failure,
 * holding a VolleyError. The private constructors are reached only through success and error, so
 * each response fills exactly one side.
 */
package com.snail.volley;

/**
 * 服务端返回给客户端的结果，可以是成功或者是失败的
 */
public class Response<T> {

    /**
     * 接口返回的数据回调
     */
    public interface Listener<T> {
        /**
         * 接口返回的数据回调
         */
        public void onResponse(T response);
    }

    /**
     * 接口返回数据错误的回调
     */
    public interface ErrorListener {
        /**
         * 错误回调
         */
        public void onErrorResponse(VolleyError error);
    }

    /**
     * 构造返回数据成功
     */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry);
    }

    /**
     * 构造返回数据错误
     *
     */
    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(error);
    }

    /**
     * Returned result, or null if this is a failed response.
     */
    public final T result;

    /**
     * 缓存头数据,返回null 表示返回的数据是失败的.
     */
    public final Cache.Entry cacheEntry;

    /**
     * 返回的数据如果错误，会有错误对象（volleyError）
     */
    public final VolleyError error;

    /**
     * 中间Response
     */
    public boolean intermediate = false;

    /**
     * 判断是否成功
     */
    public boolean isSuccess() {
        // Only error is checked, so success built with a null result or null cache entry still
        // counts as successful.
        return error == null;
    }

    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(VolleyError error) {
        // A failure always has a null result and cache entry, so callers must check isSuccess
        // before reading them.
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
