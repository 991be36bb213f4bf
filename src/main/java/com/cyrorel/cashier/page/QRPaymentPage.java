/*
 * Runs the QR-code payment step: creates the order, draws the returned payment URL as a QR bitmap,
 * then polls the order status until it succeeds or the retries run out. onCreate starts the order
 * request, and onHttpResult hands the URL to a worker thread that builds the bitmap. The handler
 * puts the bitmap on screen and schedules polls, and each poll is a delayed message that runs
 * payResultQuery. payResultQuery replaces the HttpApp listener, so requestQRUrl must set this page
 * back as the listener before any new order request. isQuery marks a pending poll chain, and
 * isClosed silences late messages and results once the page is left.
 */
package com.cyrorel.cashier.page;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.net.session.OrderQuerySession;
import com.cyrorel.cashier.net.session.PaymentSession;
import com.cyrorel.cashier.utils.CommonUtil;
import com.cyrorel.cashier.utils.DialogManage;
import com.cyrorel.cashier.utils.QRCode;
import com.cyrorel.cashier.utils.T;
import com.cyrorel.net.http.HttpApp;
import com.cyrorel.net.http.HttpResult;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.OnHttpResultListener;
import com.cyrorel.utils.LogUtil;
import com.cyrorel.utils.ResUtil;

public class QRPaymentPage extends AbstractDialogPage implements View.OnClickListener, OnHttpResultListener {

    private static final String CURRENT_PAGE_NAME = "@CyroRel." + QRPaymentPage.class.getSimpleName();
    /**
     * Delay in milliseconds before the first status query after the QR code is shown.
     */
    private static final int FIRST_SEC = 15 * 1000;
    /**
     * Delay in milliseconds between later queries.
     */
    private static final int SECOND_SEC = 10 * 1000;
    /**
     * Number of queries in the automatic chain: one after 15 s, then up to eight more 10 s apart,
     * which gives up after about 95 s.
     */
    private static final int MAX_QUERY = 9;
    private ImageView contentIv;
    private Button finishBtn;
    private LinearLayout contentLayout;
    private HttpApp httpApp;
    private Dialog qrImgFailDlg;
    private int platformId;
    /**
     * True from the moment a query is scheduled until a query succeeds, is cancelled or uses its
     * last retry; while it is true the finish button only shows a toast.
     */
    private Boolean isQuery = false;
    private Boolean isFinishBtnClick = false;
    /**
     * Set once the page is left or destroyed; late messages and query results are then ignored.
     */
    private boolean isClosed = false;
    private View backBtn;
    private View otherPayTv;


    @Override
    public int createLayoutId() {
        return ResUtil.getLayoutId("snailcashier_activity_qr");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        String actionBarName = getPageArgs().getString("titlename");
        setPageActionBarTitle(actionBarName);
        ImageView titleIv;
        LinearLayout bottomLayout;
        TextView qrPromptTv;
        // Read once here; the id picks the title image and tip below and is not reread.
        platformId = DataCache.getInstance().paymentParams.platformid;

        httpApp = new HttpApp(getContext());//网络请求初始化
        httpApp.setOnHttpResultListener(this);
        httpApp.setShowErrorToast(false); //关闭自带的提示
        httpApp.setDialogUseful(false);

        // Stays up through the order request and the drawing of the bitmap; it is dismissed in the
        // handler or on a failure.
        loadingDlg.show();
        // Built before the first request, because onHttpResult shows this dialog on any failure.
        qrImgFailDialogInit();

        backBtn = findViewById(ResUtil.getViewId("cyrorel_title_button_back"));
        backBtn.setOnClickListener(this);

        titleIv = (ImageView) findViewById(ResUtil.getViewId("cyrorel_qr_iv_title"));
        contentLayout = (LinearLayout) findViewById(ResUtil.getViewId("cyrorel_qr_ll"));
        bottomLayout = (LinearLayout) findViewById(ResUtil.getViewId("cyrorel_qr_ll_bottom"));
        contentIv = (ImageView) findViewById(ResUtil.getViewId("cyrorel_qr_iv_content"));
        finishBtn = (Button) findViewById(ResUtil.getViewId("cyrorel_qr_btn_finish"));
        qrPromptTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_qr_tv_tip"));

        finishBtn.setOnClickListener(this);

        //其他支付方式设置
        otherPayTv = findViewById(ResUtil.getViewId("cyrorel_qr_btn_other"));
        otherPayTv.setOnClickListener(this);
        ((TextView) otherPayTv).setText(Html.fromHtml("<u>" + ResUtil.getString("snailcashier_payment_btn_other_pay") + "</u>"));

        // One pair of platform ids gets one title image, tip text and tip colour, and the other
        // pair gets another; any other id keeps the layout's defaults.
        if (platformId == 2020 || platformId == 2024) {
            titleIv.setImageResource(ResUtil.getDrawableId("cyrorel_pay_zfb_qr_title"));
            qrPromptTv.setText(ResUtil.getString("snailcashier_ali_qr_tip"));
            qrPromptTv.setTextColor(Color.parseColor("#00a0e9"));
        } else if (platformId == 2021 || platformId == 2025) {
            titleIv.setImageResource(ResUtil.getDrawableId("cyrorel_pay_wx_qr_title"));
            qrPromptTv.setText(ResUtil.getString("snailcashier_wechat_qr_tip"));
            qrPromptTv.setTextColor(Color.parseColor("#00b700"));
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Lifts the bottom bar above the navigation bar by setting its height as the bottom
        // margin.
        lp.setMargins(0, 0, 0, getNavigationBarHeight());
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(lp);

        requestQRUrl();
    }

    @Override
    public void onClick(View v) {
        // Pressing finish while no query is pending starts one query after 500 ms with a single
        // retry, so one failed answer ends the page with the timeout toast.
        if (v.equals(finishBtn)) {
            if (!isQuery) {
                sendRetry(1, 500);
                isFinishBtnClick = true;
            } else {
                T.shortShow(getContext(), ResUtil.getString("snailcashier_payment_pay_toast_query"));
            }
        } else if (v.equals(otherPayTv)) {
            otherPay();
        } else if (v.equals(backBtn)) {
            getPageManager().clearAllPageStack();//清除所有页面
            getActivity().finish();
        }
    }

    @Override
    public void onBackPressed() {
        getPageManager().clearAllPageStack();//清除所有页面
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        if (qrImgFailDlg != null) {
            qrImgFailDlg.dismiss();
        }
        isClosed = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the thread that builds the
     * page; that is how the bitmap made on the worker thread reaches the ImageView. Message 0
     * carries the bitmap, and message 1 carries the retries left as an Integer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isClosed) {
                return;
            }
            switch (msg.what) {
                case 0: {
                    // 二维码画好后，执行15秒后查询
                    contentIv.setImageBitmap((Bitmap) msg.obj);
                    if (loadingDlg != null)
                        loadingDlg.dismiss();
                    // Skips starting the automatic chain if the finish button already scheduled a
                    // query.
                    if (!isQuery) {
                        sendRetry(MAX_QUERY, FIRST_SEC);
                    }
                    break;
                }
                case 1: {
                    // 订单查询
                    payResultQuery((int) msg.obj);
                    break;
                }
            }
        }
    };

    /**
     * Sets isQuery before posting, so the finish button is blocked as soon as a query is scheduled
     * and not only once it runs.
     */
    private void sendRetry(int retry, int millisecond) {
        isQuery = true;
        Message message = new Message();
        message.what = 1;
        message.obj = retry;
        handler.sendMessageDelayed(message, millisecond);
    }

    private void paintQR(String result) {
        int layoutHeight = contentLayout.getHeight();
        int layoutWidth = contentLayout.getWidth();
        LogUtil.i(CURRENT_PAGE_NAME, "layoutHeight: " + layoutHeight + "--layoutWidth: " + layoutWidth);
        int side = 180;
        // Uses the smaller side of the content area so the square QR code fits; for example, 900
        // high by 700 wide gives 700. The three branches cover every case, so the starting 180 is
        // always replaced.
        if (layoutHeight == layoutWidth) {
            side = layoutHeight;
        } else if (layoutHeight > layoutWidth) {
            side = layoutWidth;
        } else if (layoutHeight < layoutWidth) {
            side = layoutHeight;
        }
        // A zero result means the layout was not measured yet.
        if (side < 1) {
            side = CommonUtil.dip2px(getContext(), 180);
        }
        // The measured side is already in pixels; only the fallback goes through dip2px, so it
        // scales with screen density.
        // Runs on the worker thread started in onHttpResult. The view is touched only through the
        // handler.
        Bitmap bitmap = QRCode.generateBitmap(result, side, side);

        Message message = new Message();
        message.what = 0;     // 0--二维码url画好
        message.obj = bitmap;
        handler.sendMessage(message);
    }

    /**
     * Resets the listener here because an earlier poll may have replaced it; without this a retry
     * from the failure dialog would send the order reply to the poll listener.
     */
    private void requestQRUrl() {
        httpApp.setOnHttpResultListener(this);
        httpApp.request(new PaymentSession());
    }

    /**
     * Handles the order-creation reply. The order counts as created only when the data code is 1
     * and the params code is "success"; every other reply, and every transport error, shows a
     * toast and the failure dialog, whose buttons either retry the order or return to the previous
     * page.
     */
    @Override
    public void onHttpResult(HttpResult httpResult) {
        if (httpResult.isSuccess()) {
            HttpSession httpSession = httpResult.getHttpSession();
            String resultString = (String) httpSession.getResponseData();
            final PaymentSession.Response response = new PaymentSession.Response(resultString);
            // The create date is cached before the code is checked, so it is stored even when
            // order creation fails.
            DataCache.getInstance().createDate = response.getCreateDate();
            if (response.getDataCode() == 1 && response.getParamsCode().equals("success")) {
                // 下单成功后生成二维码，开始计时，15秒后查询，最多查询9次订单状态
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        paintQR(response.getQRUrl());
                    }
                }).start();
            } else {
                if (loadingDlg != null)
                    loadingDlg.dismiss();

                qrImgFailDlg.show();
                String resultMessage = response.getFuckedMessage(response.getDataCode(), response.getDataMessage());
                T.shortShow(getContext(), resultMessage);
            }
        } else {
            if (loadingDlg != null)
                loadingDlg.dismiss();

            String resultErrorMessage = ResUtil.getString("snailcashier_toast_error_unknown");
            // Maps each transport error to its own message; any error not listed keeps the
            // unknown-error text.
            if (httpResult.getHttpError() == HttpResult.HttpError.CONNECT_FAILED) {
                resultErrorMessage = ResUtil.getString("error_http_connect_fail");
            } else if (httpResult.getHttpError() == HttpResult.HttpError.CONNECT_TIME_OUT) {
                resultErrorMessage = ResUtil.getString("error_http_connect_timeout");
            } else if (httpResult.getHttpError() == HttpResult.HttpError.RESPONSE_ERROR) {
                resultErrorMessage = ResUtil.getString("snailcashier_toast_error_unknown");
            } else if (httpResult.getHttpError() == HttpResult.HttpError.ERROR) {
                resultErrorMessage = ResUtil.getString("error_http_connect_unknown");
            } else if (httpResult.getHttpError() == HttpResult.HttpError.OUT_OF_MEMORY) {
                resultErrorMessage = ResUtil.getString("error_http_connect_oom");
            }


            T.shortShow(getContext(), resultErrorMessage);
            qrImgFailDlg.show();
        }
    }

    private void qrImgFailDialogInit() {
        // Confirming shows the loading dialog again and repeats the order request; closing leaves
        // the page the same way as the other-payment link.
        qrImgFailDlg = DialogManage.getInstance().qrImgFailDialog(getActivity(), new DialogManage.ButtonClickListener() {
            @Override
            public void onOkBtnClick() {
                loadingDlg.show();
                requestQRUrl();
            }

            @Override
            public void onCloseBtnClick() {
                QRPaymentPage.this.otherPay();
            }
        });
    }


    /**
     * Marks the page closed and drops any queued messages before going back, so a pending query
     * cannot fire against a page the user has left.
     */
    private void otherPay() {
        isClosed = true;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        getPageManager().backward();
    }

    private void paySuccess() {
        DataCache.getInstance().resultCode = 1;
        DataCache.getInstance().resultMessage = ResUtil.getString("snailcashier_payment_result_ok");
        goToResultPage();
    }

    /**
     * The time argument is the number of tries left, counting this one. A failed or unfinished
     * answer with time above 1 schedules the next try with time minus 1 after 10 s. At time 1 it
     * shows the timeout toast, clears the page stack and finishes the activity. A cancelled
     * request only clears isQuery and schedules nothing.
     */
    private void payResultQuery(final int time) {
        OrderQuerySession session = new OrderQuerySession();
        // Replaces the listener set in onCreate. From here on every result of httpApp lands here
        // rather than in this page's onHttpResult, until requestQRUrl sets this page back as the
        // listener.
        httpApp.setOnHttpResultListener(new OnHttpResultListener() {
            @Override
            public void onHttpResult(HttpResult httpResult) {
                // Checked first because a reply can arrive after the page was left or destroyed.
                if (isClosed) {
                    return;
                }
                if (httpResult.isSuccess()) {
                    HttpSession httpSession = httpResult.getHttpSession();
                    String resultString = (String) httpSession.getResponseData();
                    OrderQuerySession.Response response = new OrderQuerySession.Response(resultString);
                    if (response.isQuerySuccess()) {
                        // 查询结果为成功
                        isQuery = false;
                        paySuccess();
                    } else {
                        if (time > 1) {
                            sendRetry(time - 1, SECOND_SEC);
                        } else {
                            isQuery = false;
                            T.shortShow(getContext(), "查询订单结果超时");
                            getPageManager().clearAllPageStack();//清除所有页面
                            getActivity().finish();
                        }
                    }
                } else if (httpResult.getHttpError() == HttpResult.HttpError.CANCEL) {
                    isQuery = false;
                } else {
                    if (time > 1) {
                        sendRetry(time - 1, SECOND_SEC);
                    } else {
                        isQuery = false;
                        T.shortShow(getContext(), "查询订单结果超时");
                        getPageManager().clearAllPageStack();   //清除所有页面
                        getActivity().finish();
                    }
                }
            }
        });


        httpApp.request(session);
    }


}
