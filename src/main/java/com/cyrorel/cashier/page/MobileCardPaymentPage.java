/*
 * Collects a payment by mobile top-up card: the user picks one of three operators, then enters the
 * card number, password and captcha. pay() checks these inputs, copies them into the shared
 * DataCache.paymentParams and sends PhoneCardPaymentSession through HttpApp. A reply stores its
 * code and message in DataCache and then opens the result page, while a network failure only shows
 * a toast. A global layout listener scrolls the root view so the other-payment link stays above
 * the soft keyboard. The captcha picture is reloaded at creation, on tapping its row, when either
 * card field is cleared and after any reply code other than 1.
 */
package com.cyrorel.cashier.page;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.session.PhoneCardPaymentSession;
import com.cyrorel.cashier.utils.CommonUtil;
import com.cyrorel.cashier.utils.LoadCaptchaPicture;
import com.cyrorel.cashier.utils.T;
import com.cyrorel.cashier.utils.ui.ClearEditText;
import com.cyrorel.net.http.HttpApp;
import com.cyrorel.net.http.HttpResult;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.OnHttpResultListener;
import com.cyrorel.utils.ResUtil;

/**
 * Description:<br><br>
 * 手机充值卡支付
 */
public class MobileCardPaymentPage extends AbstractDialogPage implements View.OnClickListener {

    private static final String CURRENT_PAGE_NAME = MobileCardPaymentPage.class.getSimpleName();
    /**
     * The %s receives the amount after CommonUtil.cashFormat, and Html.fromHtml turns the font tag
     * into the colored amount.
     */
    private static final String TITLE_FORMAT = "需付金额：<font color='#ff5843'>%s</font>";

    private HttpApp httpApp;
    /**
     * The window Y of otherPayTv, taken on the first layout pass; 0 means not yet recorded, so a
     * link really placed at Y 0 would be re-recorded on every pass.
     */
    private int targetViewY = 0;
    private View closeBtn, payBtn, ydBtn, ltBtn, dxBtn, otherPayTv, captchaImg;
    private ImageView ydSelect, ltSelect, dxSelect;
    private ClearEditText cardEditText,pwdEditText,captchaEditText;
    private TextView captchaTv;
    /**
     * Stays null until an operator row is tapped, and pay() refuses to continue while it is null.
     */
    private String whichOperator;//运营商

    /**
     * A single loader serves every captcha reload on this page.
     */
    private LoadCaptchaPicture loadCaptchaPicture = new LoadCaptchaPicture();

    private View rootView;

    @Override
    public int createLayoutId() {
        return ResUtil.getLayoutId("snailcashier_activity_card_mobile");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getPageArgs();
        // A missing titlename yields null, which setPageActionBarTitle ignores, leaving the
        // layout's own title.
        String actionBarName = bundle.getString("titlename");
        this.setPageActionBarTitle(actionBarName);//设置actionBar标题

        String needMoney = DataCache.getInstance().paymentParams.money;
        // The amount is cached as a string; Double.valueOf throws NumberFormatException on
        // non-numeric text and NullPointerException on null.
        needMoney = CommonUtil.cashFormat(Double.valueOf(needMoney));

        //XML组件引用
        rootView = findViewById(ResUtil.getViewId("cyrorel_card_mobile_rootview"));
        closeBtn = findViewById(ResUtil.getViewId("cyrorel_title_button_back"));
        payBtn = findViewById(ResUtil.getViewId("cyrorel_card_mobile_pay_btn"));
        TextView title = (TextView)findViewById(ResUtil.getViewId("cyrorel_card_mobile_tv_needmoney"));
        title.setText(Html.fromHtml(String.format(TITLE_FORMAT,needMoney)));
        ydBtn = findViewById(ResUtil.getViewId("cyrorel_card_mobile_rl_yd"));
        ltBtn = findViewById(ResUtil.getViewId("cyrorel_card_mobile_rl_lt"));
        dxBtn = findViewById(ResUtil.getViewId("cyrorel_card_mobile_rl_dx"));
        ydSelect = (ImageView) findViewById(ResUtil.getViewId("cyrorel_card_mobile_ck_yd"));
        ltSelect = (ImageView) findViewById(ResUtil.getViewId("cyrorel_card_mobile_ck_lt"));
        dxSelect = (ImageView) findViewById(ResUtil.getViewId("cyrorel_card_mobile_ck_dx"));
        cardEditText = (ClearEditText)findViewById(ResUtil.getViewId("cyrorel_card_mobile_et_cardnum"));
        pwdEditText = (ClearEditText)findViewById(ResUtil.getViewId("cyrorel_card_mobile_et_pwdnum"));
        captchaEditText = (ClearEditText)findViewById(ResUtil.getViewId("cyrorel_card_mobile_et_captchanum"));
        RelativeLayout rl_tv_captchaNum = (RelativeLayout) findViewById(ResUtil.getViewId("cyrorel_card_mobile_rl_captchanum"));
        captchaTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_card_mobile_tv_captchanum"));
        captchaImg = findViewById(ResUtil.getViewId("cyrorel_card_mobile_img_captchanum"));
        otherPayTv = findViewById(ResUtil.getViewId("cyrorel_card_mobile_pay_other"));

        //运营商选择
        initCheck();

        closeBtn.setOnClickListener(this);
        payBtn.setOnClickListener(this);
        otherPayTv.setOnClickListener(this);
        captchaTv.setText(Html.fromHtml("<u>点击获取验证码</u>"));
        ((TextView)otherPayTv).setText(Html.fromHtml("<u>" + ResUtil.getString("snailcashier_payment_btn_other_pay") + "</u>"));

        // Tapping the captcha row fetches a fresh picture into captchaImg and updates captchaTv.
        rl_tv_captchaNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptchaPicture.getPicture((ImageView) captchaImg, captchaTv);
            }
        });

        // Clearing the card number empties the captcha entry and fetches a new picture, so a typed
        // answer is never left paired with a replaced image.
        cardEditText.setClearTextListener(new ClearEditText.OnClearTextListener() {
            @Override
            public void finished() {
                captchaEditText.setText("");
                loadCaptchaPicture.getPicture((ImageView) captchaImg, captchaTv);
            }
        });

        // Clearing the password does the same as clearing the card number.
        pwdEditText.setClearTextListener(new ClearEditText.OnClearTextListener() {
            @Override
            public void finished() {
                captchaEditText.setText("");
                loadCaptchaPicture.getPicture((ImageView) captchaImg, captchaTv);
            }
        });


        // The first captcha is requested as soon as the views are bound, so one is already loading
        // when the page appears.
        loadCaptchaPicture.getPicture((ImageView) captchaImg, captchaTv);

        // Registered here and removed in onDestroy, because the listener holds rootView and
        // otherPayTv.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        // 网络组件创建
        httpApp = new HttpApp(this.getContext());
        // HttpApp's own error toast is turned off because the result listener in phoneCardPayment
        // shows its own messages for each HttpError.
        httpApp.setShowErrorToast(false);
    }

    /**
     * 运营商选择事件初始化
     */
    private void initCheck() {
        // The three operator rows share this page's onClick, which tells them apart by view
        // identity.
        ydBtn.setOnClickListener(this);
        ltBtn.setOnClickListener(this);
        dxBtn.setOnClickListener(this);
        //初始化为未选择状态
        CommonUtil.setImageViewBackground(ydSelect, ResUtil.getDrawableId("cyrorel_pay_normal"));
        CommonUtil.setImageViewBackground(ltSelect, ResUtil.getDrawableId("cyrorel_pay_normal"));
        CommonUtil.setImageViewBackground(dxSelect, ResUtil.getDrawableId("cyrorel_pay_normal"));
    }



    @Override
    public void onClick(View v) {
        // Each operator branch stores its code and marks only its own row as selected, clearing
        // the other two, so at most one row ever shows selected.
        if (v.equals(ydBtn)) {
            whichOperator = "YD";
            CommonUtil.setImageViewBackground(ydSelect, ResUtil.getDrawableId("cyrorel_pay_select"));
            CommonUtil.setImageViewBackground(ltSelect, ResUtil.getDrawableId("cyrorel_pay_normal"));
            CommonUtil.setImageViewBackground(dxSelect, ResUtil.getDrawableId("cyrorel_pay_normal"));
        } else if (v.equals(ltBtn)) {
            whichOperator = "LT";
            CommonUtil.setImageViewBackground(ydSelect, ResUtil.getDrawableId("cyrorel_pay_normal"));
            CommonUtil.setImageViewBackground(ltSelect, ResUtil.getDrawableId("cyrorel_pay_select"));
            CommonUtil.setImageViewBackground(dxSelect, ResUtil.getDrawableId("cyrorel_pay_normal"));
        } else if (v.equals(dxBtn)) {
            whichOperator = "DX";
            CommonUtil.setImageViewBackground(ydSelect, ResUtil.getDrawableId("cyrorel_pay_normal"));
            CommonUtil.setImageViewBackground(ltSelect, ResUtil.getDrawableId("cyrorel_pay_normal"));
            CommonUtil.setImageViewBackground(dxSelect, ResUtil.getDrawableId("cyrorel_pay_select"));
        } else if (v.equals(otherPayTv) || v.equals(closeBtn)) {
            this.getPageManager().backward();
        } else if (v.equals(payBtn)) {
            //校验输入并发送请求
            pay();
        }
    }



    /**
     * The inputs are checked in a fixed order: operator, card number, password, captcha. The first
     * missing one shows its toast and stops. The text is not trimmed, so whitespace-only input
     * passes. Only when every check passes are the values written into the shared PaymentParams,
     * and only then is the request sent.
     */
    private void pay() {
        String cardNo = cardEditText.getText().toString();
        String cardPwd = pwdEditText.getText().toString();
        String captchaNum = captchaEditText.getText().toString();
        if (whichOperator == null) {
            T.shortShow(getContext(), ResUtil.getString("snailcashier_mobile_card_toast_select"));
        } else if (cardNo.isEmpty()) {
            T.shortShow(getContext(), ResUtil.getString("snailcashier_mobile_card_toast_card_num"));
        } else if (cardPwd.isEmpty()) {
            T.shortShow(getContext(), ResUtil.getString("snailcashier_mobile_card_toast_card_pwd"));
        } else if (captchaNum.isEmpty()) {
            T.shortShow(getContext(), ResUtil.getString("snailcashier_mobile_card_toast_card_captcha"));
        } else {
            PaymentParams params = DataCache.getInstance().paymentParams;
            params.cardno = cardNo;
            params.cardpwd = cardPwd;
            params.smscode = captchaNum;
            params.cardtype = whichOperator;
            phoneCardPayment();
        }
    }




    /**
     * 电充值请求发送
     */
    private void phoneCardPayment() {
        PhoneCardPaymentSession session = new PhoneCardPaymentSession();
        // The listener is attached before request() so it is in place when this session's result
        // arrives.
        httpApp.setOnHttpResultListener(new OnHttpResultListener() {
            @Override
            public void onHttpResult(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    HttpSession httpSession = httpResult.getHttpSession();
                    String responseString = (String) httpSession.getResponseData();
                    PhoneCardPaymentSession.Response response = new PhoneCardPaymentSession.Response(responseString);

                    // createDate is cached from every successful HTTP reply, whatever its data
                    // code.
                    DataCache.getInstance().createDate = response.getCreateDate();

                    //当返回码为 1 的时候直接跳转到结果页面
                    if (response.getDataCode() == 1){
                        // Code 1 uses the local success string instead of the server's message.
                        int resultCode = 1;
                        String resultMessage = ResUtil.getString("snailcashier_payment_result_ok");
                        getActivity().finish();
                        DataCache.getInstance().resultCode = resultCode;
                        DataCache.getInstance().resultMessage = resultMessage;
                        goToResultPage();
                    } else {
                        // Any other code reloads the captcha and then stores the server code and
                        // the message getFuckedMessage derives from that code and message. That
                        // message is toasted, and the result page opens anyway.
                        loadCaptchaPicture.getPicture((ImageView) captchaImg, captchaTv);
                        int resultCode = response.getDataCode();
                        String resultMessage = response.getFuckedMessage(response.getDataCode(), response.getDataMessage());
                        DataCache.getInstance().resultCode = resultCode;
                        DataCache.getInstance().resultMessage = resultMessage;
                        T.shortShow(getContext(), resultMessage);
                        goToResultPage();
                    }
                } else {
                    // Starts as the generic message, so any HttpError not listed below also shows
                    // it. Transport failures stay on this page and leave the cached result
                    // unchanged.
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
                    T.shortShow(getContext(), errorMsg);
                }
            }
        });
        httpApp.request(session);
    }

    /**
     * Called on every layout change of the window; this is how the page notices the soft keyboard
     * opening and closing.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {

            // 获取当前根视图在屏幕上显示的大小
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);

            // dy is how many pixels of the root view lie below the visible display frame, which is
            // roughly the keyboard height when it is shown.
            int dy = rootView.getRootView().getHeight()
                    - r.bottom;

            final int touchHeight = otherPayTv.getHeight();
            int path[] = new int[2];
            otherPayTv.getLocationInWindow(path);
            // The link's position is recorded only once, since readings taken after scrollTo would
            // already include the page's own scroll offset.
            if (targetViewY == 0) {
                targetViewY = path[1];
            } else {
                // bottomY is the distance from the recorded top of the link to the bottom of the
                // root view.
                int bottomY = rootView.getRootView().getHeight() - targetViewY;
                // 不可见高度超过阈值时视为软键盘弹出
                if (dy > 210) {
                    // This puts the link's bottom edge exactly at the top of the keyboard.
                    // Example: root 1920, targetViewY 1500 gives bottomY 420; with dy 800 and a 60
                    // px link the scroll is 60+800-420=440. The link then spans 1060 to 1120, and
                    // the visible bottom is 1920-800=1120.
                    rootView.scrollTo(0, touchHeight + dy - bottomY);
                } else {
                    // Once the hidden height is back at or below the threshold, the page returns
                    // to its unscrolled position.
                    rootView.scrollTo(0, 0);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Both calls remove the same listener; the older method name is used on API 16 and below.
        if (Build.VERSION.SDK_INT <= 16) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        } else {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page in the page stack instead of running the default back
        // handling.
        this.getPageManager().backward();
    }

}
