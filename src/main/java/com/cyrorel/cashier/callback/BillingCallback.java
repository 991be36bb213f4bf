/*
 * Routes result notices to handlers registered per action string and runs each handler on the main
 * thread. Callers must register a handler with addAction before a result arrives, because
 * onCallback drops any action that has no handler.
 */
package com.cyrorel.cashier.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 透传模块通知结果的回调，若要接收返回结果，必须添加相应的ACTION（决定哪几种操作会接收回调结果）
 * 每种ACTION操作对应各自BillingCallbackResult实现
 */
public class BillingCallback {
    private final static String TAG = "@CyroRel." + BillingCallback.class.getSimpleName();
    /**
     * 兔兔币充值
     */
    public static final String ACTION_RECHARGE_TTB_ = "action.recharge.ttb";
    /**
     * 查询兔兔币面值
     */
    public static final String ACTION_QUERY_TTB_FACE_VALUE = "action.query.ttb.face.value";
    /**
     * 创建兔兔币订单
     */
    public static final String ACTION_CREATE_TTB_ORDER = "action.create.ttb.order";

    /**
     * Holds one handler per action. A second addAction with the same action replaces the earlier
     * handler.
     */
    private Map<String, BillingCallbackResult> map = new HashMap<String, BillingCallbackResult>();

    public void addAction(String action, BillingCallbackResult result) {
        map.put(action, result);
    }

    /**
     * Returns the map's live key view, so later addAction calls show up in it, and removing a key
     * from the set also removes its handler.
     */
    public Set<String> getActions() {
        return map.keySet();
    }

    public void onCallback(final int resultCode, final String action, final String args[]) {
        if (map.containsKey(action)) {
            // Makes a new main-looper Handler on each call, so onResult runs on the main thread
            // even when onCallback is called from another thread. onCallback returns before the
            // handler has run.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Any exception from the handler is logged and swallowed, so it does not
                    // escape on the main thread.
                    try {
                        map.get(action).onResult(resultCode, action, args);
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                    }
                }
            });
        }
    }
}
