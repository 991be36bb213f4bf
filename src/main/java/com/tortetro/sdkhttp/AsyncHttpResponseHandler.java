package com.tortetro.sdkhttp;

import org.apache.http.Header;

/**
 * android-async-http's handler with default (empty) callbacks, so overrides may call super.
 */
public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
