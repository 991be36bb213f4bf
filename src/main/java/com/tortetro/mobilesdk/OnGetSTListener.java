package com.tortetro.mobilesdk;

/**
 * 获取ST回调
 */
public interface OnGetSTListener {
    /**
     * 获取ST回调
     * @param st ST
     * @param msg 回调信息
     */
    void onGetSt(String st, String msg);
}
