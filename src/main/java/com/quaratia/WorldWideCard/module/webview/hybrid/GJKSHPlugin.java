package com.quaratia.WorldWideCard.module.webview.hybrid;

import android.content.Intent;

import org.json.JSONException;

/**
 * Js交互插件。
 * <p/>
 * 完成js相关的service/action调度的动作。
 */
public abstract class GJKSHPlugin {

    protected GJKSHEngine engine;

    public GJKSHPlugin(GJKSHEngine engine) {
        this.engine = engine;
        init();
    }

    /**
     * 当前插件初始化动作，对象生成后调用。
     */
    protected abstract void init();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 插件动作执行接口，分发js动作调度。
     *
     * @param action      被请求的动作
     * @param callbackId  回调id
     * @param rawArguments 前端传入参数
     */
    public abstract void exec(String action, String callbackId, String rawArguments) throws JSONException;

}
