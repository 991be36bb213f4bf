/*
 * Dispatches system action codes from JavaScript to clipboard copy, the dialer, device and network
 * queries, page back and finish, lifecycle registration, and opening a URL in a browser or a new
 * WebView. Only the device and network queries answer JavaScript, each with a SUCCESS JsMessage;
 * the other actions reply with nothing. Copy and dial let a JSONException from bad content reach
 * the caller, while the URL actions log it and do nothing. Subclasses supply only
 * openWithNewWebView.
 */
package com.rennetro.android.hybrid.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;

import com.rennetro.android.hybrid.engine.SHEngine;
import com.rennetro.android.hybrid.log.LogUtils;
import com.rennetro.android.hybrid.model.JsMessage;
import com.rennetro.android.hybrid.util.PhoneUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@des 系统插件抽象实现
 */
public abstract class AbsSystemPlugin extends SHPlugin {

    public AbsSystemPlugin(SHEngine engine) {
        super(engine);
    }

    @Override
    public void init() {

    }

    @Override
    public void exec(String action, String callbackId, String content) throws JSONException {
        // Codes "100" to "108" are handled; any other code is silently ignored.
        switch (action) {
            case "100": {
                handleCopyClipBoard(content);
                break;
            }
            case "101": {
                handleTelephoneCall(content);
                break;
            }
            case "102": {
                handleDeviceInfo(callbackId);
                break;
            }
            case "103": {
                handleNetWorkStatus(callbackId);
                break;
            }
            case "104": {
                handleGoBack();
                break;
            }
            case "105": {
                handleFinishActivity();
                break;
            }
            case "106": {
                handleRegisterLifeCycleEvent(callbackId);
                break;
            }
            case "107" : {
                handleOpenWithBrowser(content);
                break;
            }
            case "108" : {
                handleOpenWithNewWebView(content);
                break;
            }
            default: {
                break;
            }
        }
    }

    private void handleOpenWithNewWebView(String content) {
        String url = getUrl(content);
        if (null != url) {
            openWithNewWebView(url);
        }
    }

    /**获取Url*/
    private String getUrl(String content) {
        // Stays null when content is not JSON or lacks a "url" key, since JSONObject.getString
        // throws on a missing key.
        String url = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            url = jsonObject.getString("url");
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
        }

        return url;
    }

    private void handleOpenWithBrowser(String content) {
        String url = getUrl(content);
        if (null != url) {
            try {
                Intent intent = new Intent();
                // ACTION_VIEW lets the system pick an app to handle the URI.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // The broad catch also covers ActivityNotFoundException, raised when no app can
                // handle the URI.
                engine.startActivity(intent);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }
    }

    private void handleRegisterLifeCycleEvent(String callbackId) {
        // Only stores the id on the engine; nothing is sent back from here.
        engine.setLifeCycleListenerCallbackId(callbackId);
    }

    /**结束Activity*/
    private void handleFinishActivity() {
        engine.finishActivity();
    }

    private void handleGoBack() {
        engine.goBack();
    }

    private void handleNetWorkStatus(String callbackId) {
        String ret = PhoneUtil.getNetType(engine.getActivity());
        // The network type string from PhoneUtil becomes the result as is.
        JsMessage msg = new JsMessage(callbackId, JsMessage.Status.SUCCESS, ret);
        engine.addMsg(msg);
    }

    /**
     * Has the same shape as the network query, with PhoneUtil's device description as the result.
     */
    private void handleDeviceInfo(String callbackId) {
        String ret = PhoneUtil.getDeviceInfo(engine.getActivity());
        JsMessage msg = new JsMessage(callbackId, JsMessage.Status.SUCCESS, ret);
        engine.addMsg(msg);
    }

    private void handleTelephoneCall(String content) throws JSONException {
        JSONObject jsonObject = new JSONObject(content);
        String phoneNum = jsonObject.getString("content");
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        engine.startActivity(intent);
    }

    private void handleCopyClipBoard(String content) throws JSONException {
        JSONObject jsonObject = new JSONObject(content);
        // Both this handler and the dial handler read their text from the "content" key.
        String copyText = jsonObject.getString("content");
        ClipboardManager cmb = (ClipboardManager) engine.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(copyText);
    }

    /**用新的WebView打开url*/
    protected abstract void openWithNewWebView(String url);
}
