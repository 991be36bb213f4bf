/*
 * Shows a payment platform's page in a WebView. onCreateView turns the cached order's JSON payment
 * parameters into a query string and loads the order's pay URL with it. Each link the page follows
 * is loaded in the same WebView and stored in url. When that link is the notify URL for the
 * current order number, the success screen is started, and onBack then ends the pay process
 * instead of going back. A window closed by the page's script, and the OK button, both end the
 * process with code 1 and finish the activity.
 */
package com.snail.pay.sdk.fragment.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.listener.PaymentListener;
import com.snail.sdk.core.util.ResUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class PayWebViewFragment extends PayBaseFragment implements View.OnClickListener {
    private WebView webView;
    private View ok_button;


    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = SnailPayUtil.inflateView(inflater,container,ResUtil.getLayoutId("snailpay_pay_webview_activity"));
        // Inflation failed, so no view is returned and none of the WebView setup runs.
        if (view == null) {
            return null;
        }
        view.requestFocus();

        initTitle(view, RechargeDataCache.getInstance().paymentParams.platformName);
        webView = (WebView) view.findViewById(ResUtil.getViewId("snailpay_webview"));
        ok_button = view.findViewById(ResUtil.getViewId("snailpay_ok_button"));
        ok_button.setOnClickListener(this);
        // The OK button starts hidden, and nothing in this class shows it again.
        ok_button.setVisibility(View.GONE);

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // Application cache limit of 1024 * 1024 * 8 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        webView.setHorizontalScrollBarEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView views, String UrlDataCacheString) {
                // Kept so onBack can tell whether the page has reached the success URL.
                url = UrlDataCacheString;
                WebView webView = views;
                webView.loadUrl(UrlDataCacheString);
                if (isOkUrl(UrlDataCacheString)) {
                    _mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            startFragment(new PayOkFragment());
                        }
                    });
                }
                // Returning true skips the WebView's own handling, so the explicit loadUrl above
                // is what loads the link.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                PaymentListener.finishPayProcess(1);
                _mContext.finish();
                super.onCloseWindow(window);

            }

        });
        RechargeDataCache cache = RechargeDataCache.getInstance();
        String postUrl = cache.order.getPayUrl();
        String params = cache.order.getPaymentParams();
        // 将json字符串转换为post参数，"{"a":"a","b":"b"}" =====》a=a&b=b
        String postData = buildPostString(params);
        Map<String, String> headers = new HashMap<String, String>();
        // The parameters go in the query string of a GET with a fixed Referer header, not in a
        // POST body.
        headers.put("Referer", "http://merchant.example/");
        webView.loadUrl(postUrl + "?" + postData, headers);
        return view;
    }

    @Override
    public void onBack() {
        // url is null until the page navigates, so an early back press goes to the activity.
        if (isOkUrl(url)) {
            PaymentListener.finishPayProcess(1);
            _mContext.finish();
        } else {
            _mContext.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.equals(ok_button)) {
            PaymentListener.finishPayProcess(1);
            _mContext.finish();
        }

    }

    /**
     * 将json字符串转换为post参数，"{"a":"a","b":"b"}" =====》a=a&b=b
     */
    private String buildPostString(String params) {
        StringBuilder strBuilder = new StringBuilder();
        try {
            JSONObject jsonObject = new JSONObject(params);
            Iterator<?> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // For example {"a":"x y","b":"1"} yields a=x+y&b=1. Values are URL-encoded as
                // UTF-8, keys are appended unencoded, and the order follows the JSONObject's key
                // iteration.
                String value = jsonObject.getString(key);
                strBuilder.append(key);
                strBuilder.append("=");
                strBuilder.append(URLEncoder.encode(value, "utf-8"));
                strBuilder.append("&");

            }
            // Drops the trailing '&'. An empty object leaves the builder empty and gives "".
            if (strBuilder.length() > 0) {
                strBuilder.deleteCharAt(strBuilder.length() - 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return strBuilder.toString();
    }

    private boolean isOkUrl(String urlStr) {
        if (null == urlStr || !urlStr.startsWith("http://")) {
            return false;
        }
        try {
            // Success only when the URL has the notify prefix and ends with the current order
            // number. Any exception while reading the order is swallowed and gives false.
            if (urlStr.startsWith("http://www.99bill.com/gwfnotify/notifyMerchant.htm?") && urlStr.endsWith(RechargeDataCache.getInstance().order.getImprestOrder().getOrderNo())) {
                return true;
            }
        } catch (Exception e) {
            // do nothing
        }

        return false;
    }
}
