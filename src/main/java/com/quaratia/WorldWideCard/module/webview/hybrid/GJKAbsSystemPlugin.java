/*
 * Base for the system service. exec switches on the action code, and each handler either starts an
 * Intent through the engine, calls an engine method (go back, finish, keep a lifecycle callback
 * id), or queues a JsMessage carrying the callbackId. Only opening a URL in a new web view is left
 * to subclasses. Handlers that read "content" let a JSONException escape exec, while the URL
 * handlers log the error and do nothing.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;

import com.rennetro.android.hybrid.log.LogUtils;
import com.rennetro.android.hybrid.model.JsMessage;
import com.rennetro.android.hybrid.util.PhoneUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GJKAbsSystemPlugin extends GJKSHPlugin {

    // 100复制文案
    // 101拨打电话
    // 102获取设备信息
    // 103获取网络连接状态
    // 104返回上一级浏览器WEB页面
    // 105关闭当前webView
    // 106设置宿主监听当前WebView所处的生命周期
    // 107通过浏览器打开资源
    private static final String ACTION_COPY_CLIPBOARD = "100";
    private static final String ACTION_TELEPHONE_CALL = "101";
    private static final String ACTION_GET_DEVICE_INFO = "102";
    private static final String ACTION_GET_NETWORK_STATUS = "103";
    private static final String ACTION_GO_BACK = "104";
    private static final String ACTION_FINISH_ACTIVITY = "105";
    private static final String ACTION_REGISTER_LIFE_CYCLE_EVENT = "106";
    private static final String ACTION_OPEN_WITH_BROWSER = "107";
    private static final String ACTION_OPEN_WITH_NEW_WEBVIEW = "108";

    public GJKAbsSystemPlugin(GJKSHEngine gjkSHengine) {
        super(gjkSHengine);
    }

    @Override
    public void init() {
        //do nothing
    }

    @Override
    public void exec(String action, String callbackId, String rawArgs) throws JSONException {
        // Only "102" and "103" reply with data, and "106" hands its callbackId to the engine. The
        // other actions send no reply, and unknown codes are ignored.
        switch (action) {
            case ACTION_COPY_CLIPBOARD:
                handleCopyClipBoard(rawArgs);
                break;
            case ACTION_TELEPHONE_CALL:
                handleTelephoneCall(rawArgs);
                break;
            case ACTION_GET_DEVICE_INFO:
                handleDeviceInfo(callbackId);
                break;
            case ACTION_GET_NETWORK_STATUS:
                handleNetWorkStatus(callbackId);
                break;
            case ACTION_GO_BACK:
                handleGoBack();
                break;
            case ACTION_FINISH_ACTIVITY:
                handleFinishActivity();
                break;
            case ACTION_REGISTER_LIFE_CYCLE_EVENT:
                handleRegisterLifeCycleEvent(callbackId);
                break;
            case ACTION_OPEN_WITH_BROWSER:
                handleOpenWithBrowser(rawArgs);
                break;
            case ACTION_OPEN_WITH_NEW_WEBVIEW:
                handleOpenWithNewWebView(rawArgs);
                break;
        }
    }

    private void handleOpenWithNewWebView(String rawArgs) {
        String url = getUrl(rawArgs);
        if (url != null) {
            openWithNewWebView(url);
        }
    }

    /**
     * This is called only when getUrl found a non-null "url".
     */
    protected abstract void openWithNewWebView(String url);

    /**
     * Returns null for malformed JSON or a missing "url" key, after logging it. Both callers treat
     * null as "do nothing".
     */
    private String getUrl(String rawArgs) {
        String url = null;
        try {
            url = new JSONObject(rawArgs).getString("url");
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
        }
        return url;
    }

    private void handleOpenWithBrowser(String rawArgs) {
        String url = getUrl(rawArgs);
        if (url != null) {
            // Any exception while building or starting the VIEW intent, such as no app handling
            // the URI, is logged and swallowed, so exec returns normally.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                engine.startActivity(intent);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }
    }

    private void handleRegisterLifeCycleEvent(String callbackId) {
        engine.setLifeCycleListenerCallbackId(callbackId);
    }

    private void handleFinishActivity() {
        engine.finishActivity();
    }

    private void handleGoBack() {
        engine.goBack();
    }

    private void handleNetWorkStatus(String callbackId) {
        // The PhoneUtil string is sent unchanged as the SUCCESS payload. It is queued with addMsg
        // rather than returned from exec, so the page collects it through
        // GJKExposedJsApi.retrieve.
        String ret = PhoneUtil.getNetType(engine.getActivity());

        JsMessage msg = new JsMessage(callbackId, JsMessage.Status.SUCCESS, ret);
        engine.addMsg(msg);
    }

    private void handleDeviceInfo(String callbackId) {
        String ret = PhoneUtil.getDeviceInfo(engine.getActivity());

        JsMessage msg = new JsMessage(callbackId, JsMessage.Status.SUCCESS, ret);
        engine.addMsg(msg);
    }

    private void handleTelephoneCall(String rawArgs) throws JSONException {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
        // without the user. For example, {"content":"5550100"} becomes tel:5550100.
        String phoneNum = new JSONObject(rawArgs).getString("content");

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        engine.startActivity(intent);
    }

    private void handleCopyClipBoard(String rawArgs) throws JSONException {
        String copyText = new JSONObject(rawArgs).getString("content");

        // This uses android.text.ClipboardManager, whose setText stores plain text.
        ClipboardManager cmb = (ClipboardManager) engine.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(copyText);
    }
}
