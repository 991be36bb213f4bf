package com.tortetro.sdkhttp;

import android.os.Looper;

import org.apache.http.Header;

/**
 * android-async-http's handler with default (empty) callbacks, so overrides may call super.
 * Answers arrive on the main thread, whichever thread made the request.
 */
public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    public AsyncHttpResponseHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
