/*
 * Collects the SMS verification code for an order and confirms the payment with it. onCreate reads
 * the order number from the page arguments and the card and payment details from DataCache, builds
 * the views, then at once sends an SMS request and starts a 60-second resend countdown. The SMS
 * and confirm requests go through one HttpApp whose listener is this page. onHttpResult tells the
 * two apart by comparing the returned session with the getSmsSession and paySession fields.
 * initData must run before initViews and requestSMS, because they use httpApp, phoneNum and money,
 * which it sets.
 */
package com.cyrorel.cashier.page;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrorel.cashier.data.BankParams;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.session.YibaoPaySMSSession;
import com.cyrorel.cashier.net.session.YibaoPayValidateSession;
import com.cyrorel.cashier.utils.T;
import com.cyrorel.cashier.utils.TimeCountView;
import com.cyrorel.cashier.utils.ui.VerifyCodeView;
import com.cyrorel.net.http.HttpApp;
import com.cyrorel.net.http.HttpResult;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.OnHttpResultListener;
import com.cyrorel.utils.ResUtil;

/**
 *  输入验证码界面
 */
public class YibaoBankPayConfirmPage extends AbstractDialogPage implements OnHttpResultListener{

    /**
     * One request helper serves both requests, and this page is its result listener.
     */
    private HttpApp httpApp;
    /**
     * Both session fields are overwritten on each new request, and onHttpResult compares each
     * returned session against them to choose the handling branch.
     */
    private HttpSession paySession;
    private HttpSession getSmsSession;


    private VerifyCodeView captchaView;     // 验证码输入框
    private TextView sendTv;
    private TextView countTv;
    private TextView moneyTv;
    private Button payBtn;

    private View backBtn;

    private PaymentParams paymentParams;
    private BankParams bankParams;

    private String yibaoOrderId;
    private String captchaNum;
    private String phoneNum;
    private String money;

    /**
     * The format is rendered through Html.fromHtml, and %s receives the cached amount. For example
     * "10.00" shows the grey label followed by a green "￥10.00".
     */
    private String MONEY_FORMAT = "<font color='#9b9b9b'>需支付</font><font color='#4dbd21'>￥%s</font>";
    /**
     * %s receives whole seconds left, so 45300 ms remaining shows as 45.
     */
    private String COUNT_FORMAT = "<font color='#4dbd21'>%s秒</font><font color='#9b9b9b'>后可重发</font>";
    private String SMS_FORMAT = "短信验证码已发送至%s";


    private TimeCountView timeCountView;

    @Override
    public int createLayoutId() {
        return ResUtil.getLayoutId("snailcashier_activity_yibao_pay");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        // initData has already stepped back when the order number is missing, and httpApp was
        // never created in that case, so initViews and requestSMS must not run.
        if (TextUtils.isEmpty(yibaoOrderId)) {
            return;
        }
        initViews();
        requestSMS();
    }

    private void initData() {
        setPageActionBarTitle("短信验证码");

        /** 页面跳转过来传参 */
        Bundle bundle = getPageArgs();
        if (bundle != null) {
            yibaoOrderId = bundle.getString("yibaoOrderNum");
        }
        // With no order number neither the SMS request nor the confirm request can be made, so
        // the page steps back. The rest of setup is skipped after backward().
        if (TextUtils.isEmpty(yibaoOrderId)) {
            T.shortShow(getContext(), "获取订单号失败");
            getPageManager().backward();
            return;
        }
        /** 获取用户支付信息 */
        paymentParams = DataCache.getInstance().paymentParams;
        bankParams = DataCache.getInstance().bankParams;
        phoneNum = bankParams.getPhone();
        money = paymentParams.money;

        httpApp = new HttpApp(getContext());
        httpApp.setDialogAutoDismiss(true);
        httpApp.setOnHttpResultListener(this);
    }

    /**
     * 界面重写Back键功能
     */
    @Override
    public void onBackPressed() {
        // Back closes the whole activity instead of returning to an earlier page through the page
        // manager.
        getActivity().finish();
    }

    private void initViews() {
        /** 控件初始化 */
        backBtn = findViewById(ResUtil.getViewId("cyrorel_title_button_back"));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        captchaView = (VerifyCodeView) findViewById(ResUtil.getViewId("cyrorel_yb_pay_et_captcha"));
        sendTv = (TextView)findViewById(ResUtil.getViewId("cyrorel_yb_pay_tv_send"));
        countTv = (TextView)findViewById(ResUtil.getViewId("cyrorel_yb_pay_tv_count"));
        moneyTv = (TextView)findViewById(ResUtil.getViewId("cyrorel_yb_pay_tv_money"));
        payBtn = (Button)findViewById(ResUtil.getViewId("cyrorel_yb_pay_btn"));

        sendTv.setText(String.format(SMS_FORMAT, phoneNum));
        moneyTv.setText(Html.fromHtml(String.format(MONEY_FORMAT, money)));


        /** 倒计时 */
        countTv.setClickable(false);
        // 60000 ms total with 1000 ms ticks. countTv stays unclickable while ticking, so a resend
        // is only possible once the finish callback makes it clickable.
        timeCountView = new TimeCountView(60000, 1000, countTv, new TimeCountView.TimeCountViewListener() {
            @Override
            public void onCountViewFinish() {
                countTv.setClickable(true);
                countTv.setText("点击获取新验证码");
            }

            @Override
            public void onCountViewTick(long millisUntilFinished) {
                countTv.setClickable(false);
                countTv.setText(Html.fromHtml(String.format(COUNT_FORMAT, millisUntilFinished / 1000)));
            }
        });

        /** 重新获取验证码 */
        countTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSMS();
            }
        });

        /** 点击支付按钮，确认支付 */
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code blocks the confirm request and only shows a prompt.
                captchaNum = captchaView.getVerifyCodeStr();
                if (TextUtils.isEmpty(captchaNum)) {
                   T.shortShow(getContext(), "请输入验证码");
                }else {
                    yibaoConfirmPay();
                }
            }
        });

    }

    /**
     *  请求短信验证码
     */
    private void requestSMS() {
        // The countdown starts before the request is sent, so resending is locked at once.
        // onHttpResult resets it if the SMS request fails.
        timeCountView.start();
        getSmsSession = new YibaoPaySMSSession(yibaoOrderId);
        httpApp.request(getSmsSession);

    }


    /**
     *  确认短信验证码
     */
    private void yibaoConfirmPay() {
        paySession = new YibaoPayValidateSession(yibaoOrderId, captchaNum);
        httpApp.request(paySession);
    }

    @Override
    public void onHttpResult(HttpResult result) {
        HttpSession session = result.getHttpSession();
        String jsonData = (String) session.getResponseData();
        if (result.isSuccess()) {
            if (session.equals(getSmsSession)) {                                // 短信验证码请求结果
                YibaoPaySMSSession.Response response = new YibaoPaySMSSession.Response(jsonData);
                if (response.isYibaoSuccess()) {
                    T.shortShow(getContext(), "短信已下发");
                } else {
                    T.shortShow(getContext(), "短信发送失败，请重试");
                    // cancel stops the ticks, and onFinish is invoked directly to run the finish
                    // handling now instead of after the remaining seconds, so the user can ask for
                    // a new code.
                    if (timeCountView != null) {
                        timeCountView.cancel();
                        timeCountView.onFinish();
                    }
                }

            } else if (session.equals(paySession)) {                             // 验证码确认请求结果
                YibaoPayValidateSession.Response response = new YibaoPayValidateSession.Response(jsonData);
                if (response.isYibaoSuccess()) {
                    // On success the activity is finished and the result page is opened.
                    getActivity().finish();
                    goToResultPage();
                } else {
                    // Response code 600116 keeps the user on this page to retype the code. Any
                    // other failure stores resultCode 0 and the server message in DataCache before
                    // the result page is shown.
                    if (response.getCode() == 600116) {
                        T.shortShow(getContext(), "短信验证码错误，请重新输入");
                    } else {
                        DataCache.getInstance().resultCode = 0;
                        DataCache.getInstance().resultMessage = response.getMessage();
                        T.shortShow(getContext(), response.getMessage());
                        goToResultPage();
                    }
                }

            }

        } else if (session.equals(getSmsSession) && timeCountView != null) {
            timeCountView.cancel();
            timeCountView.onFinish();
        }

    }

    @Override
    public void onDestroy() {
        // The countdown is stopped when the page is destroyed so its callbacks no longer update
        // countTv.
        if (timeCountView != null) {
            timeCountView.cancel();
            timeCountView.onFinish();
        }
        super.onDestroy();
    }
}
