/*
 * Gives plugins access to the container: the activity, the fragment, the WebView, the local
 * resource proxy and a shared cached thread pool. It owns the queue of native-to-JS messages:
 * addMsg enqueues and, unless a page call is in progress, asks the fragment to tell the page to
 * read, while popAndEncodeMsg drains the queue for JsBridge. It also routes activity results to
 * the one plugin that asked for them and sends resume and pause events to a callback the page
 * registered.
 */
package com.rennetro.android.hybrid.engine;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.rennetro.android.hybrid.WebViewFragment;
import com.rennetro.android.hybrid.engine.local.ResourceProxy;
import com.rennetro.android.hybrid.log.LogUtils;
import com.rennetro.android.hybrid.message.NativeToJsMessageNotifyInterface;
import com.rennetro.android.hybrid.message.NativeToJsMessageQueue;
import com.rennetro.android.hybrid.model.Header;
import com.rennetro.android.hybrid.model.JsMessage;
import com.rennetro.android.hybrid.plugin.SHPlugin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 这个类提供程序级别的上下文操作。
 *
 */
public class SHEngine {

    //与前台FG 交互的 接口。
    private WebContainerUIInterface uiInterface;
    //js调用是否正在处理中,处理中不通知js读取消息队列
    private boolean isWorking = false;
    private NativeToJsMessageQueue queue;
    // 等待activity 回调返回的Plugin
    private SHPlugin waitingPlugin;
    // 容器的activity 实例
    private Activity containerActivity;
    // 提供通知js读取消息。
    private NativeToJsMessageNotifyInterface notifier;
    //本地资源 代理实例
    private ResourceProxy resourceProxy;
    // fragment中的webview，特殊情况下,机器可能杀死webview
    private WebView webView;
    private boolean isNeedClearHistroy = false;
    private String lifeCycleListenerCallbackId = null;
    /**
     * Cached pool: threads are created as needed and reused, with no upper bound on their number.
     */
    private ExecutorService threadPool;

    private WebViewFragment containerFragment;

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public SHEngine(WebViewFragment fragment, Activity activity, WebView webView, ResourceProxy resourceProxy) {
        this.containerFragment = fragment;
        this.queue = new NativeToJsMessageQueue();
        // The fragment serves as both the read notifier and the UI interface, so it must implement
        // both interfaces.
        this.notifier = fragment;
        this.containerActivity = activity;
        this.webView = webView;
        this.resourceProxy = resourceProxy;
        this.uiInterface = fragment;
        this.threadPool = Executors.newCachedThreadPool();
    }

    public void startActivity(Intent intent) {
        containerActivity.startActivity(intent);
    }


    /**
     * activity 回调将，引入 containerFragment.onActivityResult结果的处理。
     *
     * @param requestPlugin
     * @param intent
     * @param requestCode
     */
    public void startActivityForResult(SHPlugin requestPlugin, Intent intent, int requestCode) {
        // Only one plugin waits at a time; a second request made before the result arrives
        // replaces the first.
        this.waitingPlugin = requestPlugin;
        containerFragment.startActivityForResult(intent, requestCode);
    }

    public Activity getActivity() {
        return this.containerActivity;
    }

    /**
     * 相应activity 的onActivityResult()回调
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result goes to the waiting plugin whatever the requestCode, and the slot is then
        // cleared so the same plugin is not called again for a later result.
        if (this.waitingPlugin != null) {
            this.waitingPlugin.onActivityResult(requestCode, resultCode, intent);
        }
        this.waitingPlugin = null;
    }

    /**
     * 通知js读取。
     */
    private void onNativeToJsAvailable() {
        this.notifier.onNativeToJsAvailable();
    }

    /**
     * 更新js消息队列状态(是否在繁忙)。
     *
     * @param status
     */
    public void updateEngineStatus(boolean status) {
        this.isWorking = status;
    }

    /**
     * 添加消息到queue中。
     *
     * @param msg
     */
    public void addMsg(JsMessage msg) {
        LogUtils.d(String.format("添加msg到消息队列,信息为 %s ", msg.toString()));
        this.queue.addMessage(msg);
        // While JsBridge runs a page call the flag is true and no notice is sent, because the
        // queued messages are returned from that call.
        if (!this.isWorking && !queue.isEmpty()) {
            onNativeToJsAvailable();
        }
    }

    /**
     * 从js消息队列中取出msg并编码。
     *
     * @return
     */
    public String popAndEncodeMsg() {
        return this.queue.readMessages();
    }

    public ResourceProxy getResourceProxy() {
        return this.resourceProxy;
    }

    /**
     * 刷新header栏。
     *
     * @param header
     */
    public void refreshHeader(Header header) {
        this.uiInterface.refreshHeader(header);
    }

    public void goBack() {
        // JavascriptInterface methods run on a background thread, so WebView navigation is posted
        // to the UI thread.
        containerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                containerFragment.goBack();
            }
        });
    }

    public void finishActivity() {
        this.getActivity().finish();
    }

    public void onResume() {
        if (this.lifeCycleListenerCallbackId != null) {
            // Sends the event only once the page has registered a lifecycle callback id.
            addMsg(JsMessage.SuccessMessage(this.lifeCycleListenerCallbackId, "resume"));
        }
    }

    public void onPause() {
        if (this.lifeCycleListenerCallbackId != null) {
            addMsg(JsMessage.SuccessMessage(lifeCycleListenerCallbackId, "pause"));
        }
    }

    public void urlRedirect() {
        // Drops the registered id, so no resume or pause events are sent until a page registers
        // again.
        this.lifeCycleListenerCallbackId = null;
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
        this.isNeedClearHistroy = needClearHistroy;
    }

    public void clearHistory() {
        // The WebView may be absent, in which case nothing happens.
        if (webView != null) {
            webView.clearHistory();
        }
    }
}
