package com.snail.volley;

/**
 * Response的派发者
 */
public interface ResponseDelivery {
    /**
     * Delivers a response from the network or cache.
     */
    public void postResponse(Request<?> request, Response<?> response);
    /**
     * Delivers a response from the network or cache. The provided
     * Runnable will be executed after delivery.
     */
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);
    /**
     * Posts an error for the given request.
     */
    public void postError(Request<?> request, VolleyError error);
}
