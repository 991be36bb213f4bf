/*
 * Callback pair for refreshing a TGT: success, or failure with a message and a throwable.
 */
package com.tortetro.mobilesdk;

/**
 * 继承此接口实现刷新TGT回调
 */
public interface OnRefreshTgtListener {
    void onSuccess();

    void onFailure(String msg, Throwable code);
}
