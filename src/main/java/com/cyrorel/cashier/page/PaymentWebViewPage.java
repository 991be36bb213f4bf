/*
 * Loads a payment page in a WebView, built from a cached action URL plus the cached order
 * parameters turned into a URL-encoded query string. Every navigation is kept inside the WebView
 * and checked against the front-end URL held in the payment parameters. A matching URL records
 * success in DataCache and moves to the result page. The back button does the same success check
 * on the last URL seen; back presses and a back tap with no match clear the page stack and step
 * back.
 */
package com.cyrorel.cashier.page;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.utils.WebViewOption;
import com.cyrorel.utils.LogUtil;
import com.cyrorel.utils.ResUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentWebViewPage extends AbstractDialogPage implements View.OnClickListener {


    private WebView webView;
    private View backBtn;
    /**
     * The last URL navigated to. It stays null until the first navigation, so an early back tap
     * never counts as success.
     */
    private String url;

    @Override
    public int createLayoutId() {
        return ResUtil.getLayoutId("snailcashier_activity_webview");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        String actionBarName = getPageArgs().getString("titlename");
        setPageActionBarTitle(actionBarName);


        // Shown before loading starts and dismissed in onPageFinished.
        loadingDlg.show();


        backBtn = findViewById(ResUtil.getViewId("cyrorel_title_button_back"));
        backBtn.setOnClickListener(this);

        webView = (WebView) findViewById(ResUtil.getViewId("cyrorel_payment_webview"));

        new WebViewOption(webView);

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PaymentWebViewPage.this.url = url;
                // Loads the URL in this same WebView and returns true, so the link never leaves
                // the page. Every such link is also checked for the success URL.
                view.loadUrl(url);
                if (isOkUrl(url))
                    paySuccess();

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDlg != null) {
                    loadingDlg.dismiss();
                }
            }
        };

        webView.setWebViewClient(webViewClient);

        String actionUrl = DataCache.getInstance().tenPayUrl;
        String paymentParams = DataCache.getInstance().orderPaymentParams;

        String post = buildPostString(paymentParams);
        // If the parameter JSON fails to parse, post is empty and the URL ends with a bare "?".
        webView.loadUrl(actionUrl + "?" + post);


    }

    private void paySuccess() {
        // A result code of 1 with a success message is what the result page receives from here.
        DataCache.getInstance().resultCode = 1;
        DataCache.getInstance().resultMessage = "支付成功";

        goToResultPage();
    }


    @Override
    public void onClick(View view) {
        if (view.equals(backBtn)) {
            if (isOkUrl(url))
                paySuccess();
            else {
                getPageManager().clearPageStack(1);
                getPageManager().backward();
            }

        }
    }


    @Override
    public void onBackPressed() {
        getPageManager().clearPageStack(1);
        getPageManager().backward();
    }


    /**
     * Only values are encoded, not keys, and pairs follow JSONObject key order. For example,
     * {"a":"1 2","b":"x"} gives "a=1+2&b=x", since URLEncoder turns a space into "+".
     */
    private String buildPostString(String paymentParamsJson) {
        StringBuilder builder = new StringBuilder();
        try {
            JSONObject jsoPayment = new JSONObject(paymentParamsJson);
            Iterator<?> iterator = jsoPayment.keys();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = jsoPayment.getString(key);

                builder.append(key);
                builder.append("=");
                builder.append(URLEncoder.encode(value, "utf-8"));
                builder.append("&");
            }
            // drop the trailing "&"
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    private boolean isOkUrl(String url) {
        boolean result = false;
        if (DataCache.getInstance().isSandbox) {
            LogUtil.d("WebView", "URL=" + url);
        }
        try {
            DataCache dataCache = DataCache.getInstance();
            // A match needs a non-null URL and a non-null front-end URL, and is a plain prefix
            // test. Any exception leaves result false.
            if (url != null && dataCache.paymentParams.fontendurl != null && url.startsWith(dataCache.paymentParams.fontendurl)) {
                result = true;
            }
        } catch (Exception ex) {
        }
        return result;
    }
}
