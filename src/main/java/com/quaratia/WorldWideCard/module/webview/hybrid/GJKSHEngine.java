/*
 * Acts as the hub shared by one web page's bridge, plugins and header. It holds the native-to-page
 * message queue and a busy flag that decides whether adding a message notifies the container. It
 * also holds the activity, web view and resource proxy that plugins reach through it. GJKJsBridge
 * sets the flag around each call so replies are collected synchronously; outside a call, addMsg
 * tells the container to pull messages. It forwards activity results to the single plugin that
 * asked for one. It turns resume and pause into messages for one registered lifecycle callback
 * until the page navigates away.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.rennetro.android.hybrid.engine.WebContainerUIInterface;
import com.rennetro.android.hybrid.engine.local.ResourceProxy;
import com.rennetro.android.hybrid.log.LogUtils;
import com.rennetro.android.hybrid.message.NativeToJsMessageNotifyInterface;
import com.rennetro.android.hybrid.message.NativeToJsMessageQueue;
import com.rennetro.android.hybrid.model.Header;
import com.rennetro.android.hybrid.model.JsMessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Js交互引擎核心。纵向控制指挥各个模块，横向连接各个模块。
 * <p/>
 * 每个js交互引擎仅负责对应的webview的js相关功能。
 * engine具备 engine状态管理，native to js 的队列维护，header管理。
 */
public class GJKSHEngine {

    /**
     * True only while GJKJsBridge.jsExec is running a plugin.
     */
    private boolean isWorking = false;  //引擎工作状态
    private NativeToJsMessageQueue queue;
    private NativeToJsMessageNotifyInterface notifier;
    private Activity containerActivity;
    private WebView webView;
    private ResourceProxy resourceProxy;
    private WebContainerUIInterface uiInterface;
    private GJKWebView containerFragment;
    /**
     * Only one plugin can wait at a time; a second request made before a result arrives replaces
     * the first.
     */
    private GJKSHPlugin waitingPlugin;  //等待result plugin
    private ExecutorService threadPool;
    private boolean isNeedClearHistroy = false;
    private String lifeCycleListenerCallbackId = null;


    public GJKSHEngine(GJKWebView containerFragment, Activity containerActivity, WebView webView, ResourceProxy resourceProxy) {
        this.containerFragment = containerFragment;
        queue = new NativeToJsMessageQueue();
        notifier = containerFragment;
        this.containerActivity = containerActivity;
        this.webView = webView;
        this.resourceProxy = resourceProxy;
        this.uiInterface = containerFragment;
        // A cached pool creates threads on demand and reuses idle ones. It is exposed through
        // getThreadPool for background work.
        threadPool = Executors.newCachedThreadPool();
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    // Plugin start activity

    public void startActivity(Intent intent) {
        containerActivity.startActivity(intent);
    }

    public void startActivityForResult(GJKSHPlugin requestPlugin, Intent intent, int functionId) {
        waitingPlugin = requestPlugin;
        // functionId is used as the request code, and it comes back unchanged as requestCode to
        // the waiting plugin.
        containerFragment.startActivityForResult(intent, functionId);
    }

    public Activity getActivity() {
        return containerActivity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (waitingPlugin != null) {
            waitingPlugin.onActivityResult(requestCode, resultCode, data);
        }
        // Cleared after any result, so a plugin must call startActivityForResult again for each
        // request.
        waitingPlugin = null;
    }

    private void onNativeToJsAvailable() {
        notifier.onNativeToJsAvailable();
    }

    public void updateEngineStatus(boolean isWorking) {
        this.isWorking = isWorking;
    }

    public void addMsg(JsMessage msg) {
        LogUtils.d(String.format("添加msg到消息队列,信息为 %s ", msg.toString()));
        queue.addMessage(msg);
        // During jsExec no notification is sent; the message waits, and popAndEncodeMsg in the
        // same call returns it. Outside a call, the container is told to fetch.
        if (!isWorking && !queue.isEmpty()) {
            onNativeToJsAvailable();
        }
    }

    public String popAndEncodeMsg() {
        // How messages are encoded and removed from the queue is decided by
        // NativeToJsMessageQueue.
        return queue.readMessages();
    }

    public ResourceProxy getResourceProxy() {
        return resourceProxy;
    }

    public void refreshHeader(final Header header) {
        uiInterface.refreshHeader(header);
    }

    public void goBack() {
        // Posts to the UI thread so that callers on any thread can use it.
        containerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                containerFragment.goBack();
            }
        });
    }

    public void finishActivity() {
        getActivity().finish();
    }

    public void onResume() {
        // With no registered listener callback, resume and pause produce no message.
        if (lifeCycleListenerCallbackId != null) {
            addMsg(JsMessage.SuccessMessage(lifeCycleListenerCallbackId, "resume"));
        }
    }

    public void onPause() {
        if (lifeCycleListenerCallbackId != null) {
            addMsg(JsMessage.SuccessMessage(lifeCycleListenerCallbackId, "pause"));
        }
    }

    public void urlRedirect() {
        // Navigating drops the listener, so the next page must register again to receive resume
        // and pause events.
        lifeCycleListenerCallbackId = null;
    }

    public void setLifeCycleListenerCallbackId(String lifeCycleListenerCallbackId) {
        this.lifeCycleListenerCallbackId = lifeCycleListenerCallbackId;
    }

    public void runOnUiThread(Runnable runnable) {
        containerActivity.runOnUiThread(runnable);
    }

    public boolean needClearHistroy() {
        return isNeedClearHistroy;
    }

    public void setNeedClearHistroy(boolean needClearHistroy) {
        isNeedClearHistroy = needClearHistroy;
    }

    public void clearHistory(){
        if (webView != null) {
            webView.clearHistory();
        }
    }
}
