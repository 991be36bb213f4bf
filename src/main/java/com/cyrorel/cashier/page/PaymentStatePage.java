/*
 * Shows the order number, product name and amount from the shared DataCache, fetches the available
 * payment platforms, lays them out as an icon grid, and routes a tapped platform to the page that
 * handles it. Replies for both the platform-list request and the generic payment-order request
 * come back through onHttpResult, which tells them apart by the stored session fields. Some
 * platform branches go through BillingLogic callbacks (finishSSOLogin, finishGetAid, getBankList).
 * Those callbacks read the platformId and bundle that onItemClick saved, so both fields must be
 * set before any of the callbacks arrive.
 */
package com.cyrorel.cashier.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cyrorel.cashier.BillingLogic;
import com.cyrorel.cashier.data.BankParams;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentConst;
import com.cyrorel.cashier.data.PaymentPlatform;
import com.cyrorel.cashier.net.session.PaymentSession;
import com.cyrorel.cashier.net.session.PaymentTypesSession;
import com.cyrorel.cashier.net.session.YibaoBankBindValidateSession;
import com.cyrorel.cashier.net.session.YibaoBankOrderSession;
import com.cyrorel.cashier.utils.ActivityTrans;
import com.cyrorel.cashier.utils.CommonUtil;
import com.cyrorel.cashier.utils.DialogManage;
import com.cyrorel.cashier.utils.T;
import com.cyrorel.net.http.HttpApp;
import com.cyrorel.net.http.HttpResult;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.OnHttpResultListener;
import com.cyrorel.utils.AlertUtil;
import com.cyrorel.utils.ResUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentStatePage extends AbstractDialogPage implements View.OnClickListener, BillingLogic.SSOLoginListener, BillingLogic.PageFinishListener, AdapterView.OnItemClickListener, OnHttpResultListener {
    private HttpApp httpApp;
    private BillingLogic billingLogic;

    private PaymentTypesSession paymentTypesSession;
    private PaymentSession paymentSession;

    private View barTv;
    /**
     * Counts taps on the bar; see onClick for how it wraps.
     */
    private int buttonVersionClickCount;
    private View closeBtn;
    private View quotaPromptTv;
    private GridView gridView;
    /**
     * Starts empty and is replaced by the server list. Grid positions index straight into it, so
     * the adapter must always be built from this same list.
     */
    private List<PaymentPlatform> platformList;

    /**
     * Set in onItemClick and read later by the login and aid callbacks to decide where to go next.
     */
    private int platformId;
    /**
     * Carries "titlename" for whichever page is forwarded to, including forwards made later from
     * callbacks or from onHttpResult.
     */
    private Bundle bundle;


    @Override
    public int createLayoutId() {
        return ResUtil.getLayoutId("snailcashier_activity_state");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        billingLogic = new BillingLogic(getContext());
        httpApp = new HttpApp(getContext());
        httpApp.setOnHttpResultListener(this);


        platformList = new ArrayList<PaymentPlatform>();


        barTv = findViewById(ResUtil.getViewId("cyrorel_bar_click"));
        barTv.setOnClickListener(this);

        closeBtn = findViewById(ResUtil.getViewId("cyrorel_title_button_back"));
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.setOnClickListener(this);

        quotaPromptTv = findViewById(ResUtil.getViewId("cyrorel_limit_tv"));
        quotaPromptTv.setOnClickListener(this);


        TextView orderTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_state_text_order"));
        TextView nameTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_state_text_name"));
        TextView moneyTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_state_text_money"));

        orderTv.setText(DataCache.getInstance().paymentParams.orderno);
        nameTv.setText(DataCache.getInstance().paymentParams.productname);
        moneyTv.setText(DataCache.getInstance().paymentParams.money);


        this.gridView = (GridView) findViewById(ResUtil.getViewId("cyrorel_state_grid_view"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins are 10dp on left, top and right, but the bottom uses the navigation bar height
        // so the last row is not hidden behind it.
        lp.setMargins(getGridViewMarginSize(), getGridViewMarginSize(), getGridViewMarginSize(), getNavigationBarHeight());
        this.gridView.setLayoutParams(lp);
        this.gridView.setOnItemClickListener(this);

    }

    private int getGridViewMarginSize() {
        return CommonUtil.dip2px(getContext(), 10.0F);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the list is already loaded, for example on returning from a forwarded page, the
        // grid is rebuilt without a new request. An empty or null list triggers a fresh fetch on
        // every resume.
        if (platformList != null && platformList.size() > 0) {
            gridView.setAdapter(createAdapter());
        } else {
            paymentTypesSession = new PaymentTypesSession();
            httpApp.request(paymentTypesSession);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.equals(closeBtn)) {
            getActivity().finish();
        } else if (view.equals(quotaPromptTv)) {
            DialogManage.getInstance().quotaPromptDialog(getContext()).show();
        } else if (view.equals(barTv)) {
            //显示版本号
            if (buttonVersionClickCount < 3) {
                buttonVersionClickCount++;
            } else {
                buttonVersionClickCount = 0;
                AlertUtil.show(getContext(), "version: 2.3.1");
            }

        }

    }


    @Override
    public void onHttpResult(HttpResult httpResult) {
        if (httpResult.isSuccess()) {

            HttpSession httpSession = httpResult.getHttpSession();
            // The cast assumes both sessions deliver their body as a String.
            String responseString = (String) httpSession.getResponseData();


            // Each request stores its session in a field, and the reply is matched against those
            // fields. A reply matching neither field is ignored.
            if (httpSession.equals(paymentTypesSession)) {
                PaymentTypesSession.Response response = new PaymentTypesSession.Response(responseString);
                // A code of 1 is success. An empty list leaves the grid blank; it does not close
                // the page.
                if (response.getCode() == 1) {
                    this.platformList = response.getList();
                    if (platformList != null && platformList.size() > 0) {
                        gridView.setAdapter(createAdapter());
                    }
                } else {
                    String message = response.getFuckedMessage();
                    T.shortShow(getContext(), message);
                    //自动退出
                    getActivity().finish();
                }

            } else if (httpSession.equals(paymentSession)) {
                PaymentSession.Response response = new PaymentSession.Response(responseString);
                if (response.getDataCode() == 1) {
                    // These three cached values are read by the pages that follow;
                    // PaymentWebViewPage, for one, builds its URL from orderPaymentParams and
                    // tenPayUrl.
                    DataCache.getInstance().orderPaymentParams = response.getPaymentParams();

                    DataCache.getInstance().createDate = response.getCreateDate();

                    DataCache.getInstance().tenPayUrl = response.getTenPayUrl();

                    // Forwards with the bundle built in onItemClick, so it carries the tapped
                    // platform's title.
                    getPageManager().forward(PaymentPage.class, bundle);
                } else {
                    String message = response.getFuckedMessage(response.getDataCode(), response.getDataMessage());
                    T.shortShow(getContext(), message);
                }
            }

        } else {

            // Starts from the generic message, so any error kind not listed below keeps it.
            // RESPONSE_ERROR sets the same text explicitly.
            String errorMsg = ResUtil.getString("snailcashier_toast_error_unknown");
            if (httpResult.getHttpError() == HttpResult.HttpError.CONNECT_FAILED) {
                errorMsg = ResUtil.getString("error_http_connect_fail");
            } else if (httpResult.getHttpError() == HttpResult.HttpError.CONNECT_TIME_OUT) {
                errorMsg = ResUtil.getString("error_http_connect_timeout");
            } else if (httpResult.getHttpError() == HttpResult.HttpError.RESPONSE_ERROR) {
                errorMsg = ResUtil.getString("snailcashier_toast_error_unknown");
            } else if (httpResult.getHttpError() == HttpResult.HttpError.ERROR) {
                errorMsg = ResUtil.getString("error_http_connect_unknown");
            } else if (httpResult.getHttpError() == HttpResult.HttpError.OUT_OF_MEMORY) {
                errorMsg = ResUtil.getString("error_http_connect_oom");
            }

            // Every transport failure closes the activity, whichever request failed. The toast is
            // still shown with the page's context afterwards.
            getActivity().finish();

            T.shortShow(getContext(), errorMsg);
        }
    }


    private SimpleAdapter createAdapter() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (PaymentPlatform platform : platformList) {
            Map<String, Object> map = new HashMap<String, Object>();

            int resourceId = 0;
            // A non-positive id skips the lookup. So do a failed lookup and a resource id of 0;
            // all three end with the fallback icon below.
            if (platform.getPlatformId() > 0) {

                try {
                    resourceId = ResUtil.getDrawableId(PaymentConst.MAP.get(platform.getPlatformId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (resourceId == 0) {
                resourceId = ResUtil.getDrawableId("cyrorel_pay_no_icon");
            }

            // SimpleAdapter binds an Integer value to an ImageView as a drawable resource id. The
            // keys "image" and "text" must match the from array below.
            map.put("image", resourceId);
            map.put("text", platform.getPlatformName());

            data.add(map);
        }

        int resource = ResUtil.getLayoutId("snailcashier_item_state");
        // from[i] is bound to to[i]: the icon map entry goes to the image view and the name to the
        // text view.
        String[] from = new String[]{"image", "text"};
        int[] to = new int[]{ResUtil.getViewId("cyrorel_state_payment_image"), ResUtil.getViewId("cyrorel_state_payment_text")};
        SimpleAdapter adapter = new SimpleAdapter(getContext(), data, resource, from, to);
        return adapter;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // position is an index into platformList, valid because the adapter rows were built from
        // this list in the same order.
        platformId = platformList.get(position).getPlatformId();
        // Also written into the shared payment parameters so later requests carry the chosen
        // platform.
        DataCache.getInstance().paymentParams.platformid = platformId;

        T.sandboxShow(getContext(), "platformId:" + platformId);
        String token = DataCache.getInstance().paymentParams.account;
        String tgt = DataCache.getInstance().paymentParams.tgt;

        bundle = new Bundle();
        bundle.putString("titlename", platformList.get(position).getPlatformName());
        // Branches that need both account and tgt show the login dialog when either is empty. Its
        // completion lands in finishSSOLogin, which then re-reads platformId. Ids not listed fall
        // to default, which places a generic order; that order's reply is handled in onHttpResult.
        switch (platformId) {
            case 2022:
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(tgt)) {
                    billingLogic.ssoLoginDialogShow(getContext(), loadingDlg, this);
                } else {
                    billingLogic.getAid(loadingDlg, this);
                }
                break;
            case 2009:
            case 2017:
                getPageManager().forward(MobileCardPaymentPage.class, bundle);
                break;
            case 4001:
            case 4013:
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(tgt)) {
                    billingLogic.ssoLoginDialogShow(getContext(), loadingDlg, this);
                } else {
                    getPageManager().forward(TTBPaymentPage.class, bundle);
                }
                break;
            case 2020:
            case 2021:
            case 2024:
            case 2025:
                getPageManager().forward(QRPaymentPage.class, bundle);
                break;
            case 2008:
                getPageManager().forward(SnailCardPaymentPage.class, bundle);
                break;
            default:
                paymentSession = new PaymentSession();
                httpApp.request(paymentSession);
                break;
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DialogManage.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void finishSSOLogin() {
        // The loading dialog is closed here even though the 2022/2024/2025 branch passes the same
        // dialog straight back to getAid.
        if (loadingDlg != null) {
            loadingDlg.dismiss();
        }
        // Resumes the flow the tap started. For example, tapping 4013 while signed out shows login
        // first; once login finishes, this opens TTBPaymentPage with the saved bundle.
        switch (platformId) {
            case 2022:
            case 2024:
            case 2025:
                billingLogic.getAid(loadingDlg, this);
                break;
            case 4001:
            case 4013:
                getPageManager().forward(TTBPaymentPage.class, bundle);
                break;
            default:
                break;
        }
    }


    @Override
    public void finishGetAid() {
        // Reached after getAid completes. For 2022 the next step is the bank-list lookup; 2024 and
        // 2025 open the QR page with the saved bundle.
        switch (platformId) {
            case 2022:
                //获取银行列表
                billingLogic.getBankList();
                break;
            case 2024:
            case 2025:
                getPageManager().forward(QRPaymentPage.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void getBankList(List<BankParams> list) {
        if (loadingDlg != null) {
            loadingDlg.dismiss();
        }
        // A null or empty list means no bank is on file, so the user is sent to the first bind
        // page instead of the payment page.
        if (list != null && list.size() > 0) {
            getPageManager().forward(YibaoPaymentPage.class, bundle);
            ActivityTrans.bottomInAnimation(getActivity());
        } else {
            getPageManager().forward(YibaoBankBindPage1.class, bundle);
        }
    }

    /**
     * The Yibao order, bind-request, SMS and validation callbacks below take no action on this
     * page.
     */
    @Override
    public void getOrderNum(YibaoBankOrderSession.Response response) {

    }

    @Override
    public void getBindRequestId(String requestId) {

    }

    @Override
    public void finishSendBindSms(String requestId) {

    }

    @Override
    public void finishValidateBind(YibaoBankBindValidateSession.Response response) {

    }
}
