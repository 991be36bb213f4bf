/*
 * Runs the prepaid-card payment step: the user picks a card type, types the card password and a
 * captcha, and submits. onCreate builds the selectable card list from DataCache.snailCardList,
 * wires the grid, the captcha views and the buttons, and loads the first captcha picture. pay
 * checks the input and writes it into the shared paymentParams, then snailCardPayment sends the
 * request and stores the outcome in DataCache before opening the result page. A global-layout
 * listener added in onCreate and removed in onDestroy scrolls the page so the bottom link stays
 * visible when the visible window shrinks.
 */
package com.cyrorel.cashier.page;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.MobileCardParams;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.data.PaymentPlatform;
import com.cyrorel.cashier.net.session.SnailCardPaymentSession;
import com.cyrorel.cashier.page.adapter.SnailCardGridAdapter;
import com.cyrorel.cashier.utils.CommonUtil;
import com.cyrorel.cashier.utils.LoadCaptchaPicture;
import com.cyrorel.cashier.utils.T;
import com.cyrorel.cashier.utils.ui.ClearEditText;
import com.cyrorel.net.http.HttpApp;
import com.cyrorel.net.http.HttpResult;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.OnHttpResultListener;
import com.cyrorel.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class SnailCardPaymentPage extends AbstractDialogPage implements View.OnClickListener {
    private static final String CURRENT_PAGE_NAME = SnailCardPaymentPage.class.getSimpleName();
    /**
     * HTML template for the amount line, in which %s takes the formatted amount and is shown in
     * red.
     */
    private static final String TITLE_FORMAT = "需付金额：<font color='#ff5843'>%s</font>";
    private ClearEditText pwdEditText;
    private ClearEditText captchaEditText;
    private TextView captchaTv;
    private View captchaIv;
    private View payBtn;
    private View otherPayTv;
    private View closeBtn;

    private HttpApp httpApp;
    private View rootView;
    /**
     * Window y of the other-payment link, taken on the first layout pass; 0 means it has not been
     * taken yet.
     */
    private int targetViewY = 0;
    private SnailCardGridAdapter snailCardGridAdapter;
    /**
     * One entry per cached card platform, whose check flag holds the grid selection.
     */
    private ArrayList<MobileCardParams> cardList = new ArrayList<MobileCardParams>();


    private LoadCaptchaPicture loadCaptchaPicture = new LoadCaptchaPicture();

    @Override
    public int createLayoutId() {
        return ResUtil.getLayoutId("snailcashier_activity_card_snail");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String actionBarName = getPageArgs().getString("titlename");
        setPageActionBarTitle(actionBarName);
        httpApp = new HttpApp(getContext());
        httpApp.setShowErrorToast(false);

        // Each platform's name becomes the card name and its content becomes the card type sent
        // with the payment; all entries start unchecked.
        List<PaymentPlatform> snailCardList = DataCache.getInstance().snailCardList;
        for (int i = 0; i < snailCardList.size(); i++) {
            MobileCardParams mobileCardParams = new MobileCardParams();
            mobileCardParams.setCardName(snailCardList.get(i).getPlatformName());
            mobileCardParams.setCardType(snailCardList.get(i).getContent());
            mobileCardParams.setCheck(false);
            cardList.add(mobileCardParams);
        }

        snailCardGridAdapter = new SnailCardGridAdapter(getContext(), cardList);

        TextView cashTv;
        GridView gridView;
        rootView = findViewById(ResUtil.getViewId("cyrorel_card_snail_rootview"));
        gridView = (GridView) findViewById(ResUtil.getViewId("cyrorel_card_snail_grid"));
        gridView.setAdapter(snailCardGridAdapter);
        // Single selection: every entry is unchecked before the tapped one is checked, so at most
        // one card is ever checked.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (cardList.size() > 0) {
                    for (int i = 0; i < cardList.size(); i++) {
                        cardList.get(i).setCheck(false);
                    }
                    cardList.get(position).setCheck(true);
                    snailCardGridAdapter.notifyDataSetChanged();
                }
            }
        });

        String needMoney = DataCache.getInstance().paymentParams.money;
        // The cached amount is a string and is parsed as a double before formatting; a value that
        // is not a number makes Double.valueOf throw.
        needMoney = CommonUtil.cashFormat(Double.valueOf(needMoney));

        closeBtn = findViewById(ResUtil.getViewId("cyrorel_title_button_back"));
        payBtn = findViewById(ResUtil.getViewId("cyrorel_card_snail_pay_btn"));
        closeBtn.setOnClickListener(this);
        payBtn.setOnClickListener(this);
        cashTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_card_snail_tv_needmoney"));
        cashTv.setText(Html.fromHtml(String.format(TITLE_FORMAT, needMoney)));
        pwdEditText = (ClearEditText) findViewById(ResUtil.getViewId("cyrorel_card_snail_et_pwdnum"));
        captchaEditText = (ClearEditText) findViewById(ResUtil.getViewId("cyrorel_card_snail_et_captchanum"));

        // Clearing the password also clears the captcha and loads a new picture, so the next try
        // does not reuse the old code.
        pwdEditText.setClearTextListener(new ClearEditText.OnClearTextListener() {
            @Override
            public void finished() {
                captchaEditText.setText("");// 验证码也清空
                loadCaptchaPicture.getPicture((ImageView) captchaIv, captchaTv);
            }
        });

        RelativeLayout captchaRl;
        captchaRl = (RelativeLayout) findViewById(ResUtil.getViewId("cyrorel_card_snail_rl_captchanum"));
        captchaTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_card_snail_tv_captchanum"));
        captchaTv.setText(Html.fromHtml("<u>点击获取验证码</u>"));
        captchaIv = (View) findViewById(ResUtil.getViewId("cyrorel_card_snail_img_captchanum"));
        // Tapping anywhere in the captcha row loads a new picture.
        captchaRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptchaPicture.getPicture((ImageView) captchaIv, captchaTv);
            }
        });

        otherPayTv = findViewById(ResUtil.getViewId("cyrorel_card_snail_pay_other"));
        otherPayTv.setOnClickListener(this);
        ((TextView) otherPayTv).setText(Html.fromHtml("<u>" + ResUtil.getString("snailcashier_payment_btn_other_pay") + "</u>"));


        loadCaptchaPicture.getPicture((ImageView) captchaIv, captchaTv);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }


    @Override
    public void onClick(View v) {
        // The back button and the other-payment link both go back one page.
        if (v.equals(otherPayTv) || v.equals(closeBtn)) {
            getPageManager().backward();
        } else if (v.equals(payBtn)) {
            pay();
        }
    }

    /**
     * Checks run in a fixed order (card type, password present, password length, captcha present),
     * and the first failure shows its toast and stops.
     */
    private void pay() {
        PaymentParams paymentParams = DataCache.getInstance().paymentParams;

        for (MobileCardParams cardParams : cardList) {
            if (cardParams.getCheck()) {
                // The selected card's type is written into the shared paymentParams, not into a
                // local value.
                paymentParams.cardtype = cardParams.getCardType();
            }
        }
        if (paymentParams.cardtype == null) {
            T.shortShow(getContext(), "请选择充值卡类型");
            return;
        }


        String inputPwd = pwdEditText.getText().toString();
        String inputCaptcha = captchaEditText.getText().toString();
        if (inputPwd.isEmpty()) {
            T.shortShow(getContext(), "请输入充值卡密码");
            return;
        }
        // Passwords shorter than 18 characters are rejected; longer ones are not checked here.
        if (inputPwd.length() < 18) {
            T.shortShow(getContext(), "请输入正确的充值卡密码");
            return;
        }
        if (inputCaptcha.isEmpty()) {
            T.shortShow(getContext(), "请输入验证码");
            return;
        }

        // Stored on the shared params just before the session is created in snailCardPayment.
        paymentParams.cardpwd = inputPwd;
        paymentParams.smscode = inputCaptcha;

        snailCardPayment();
    }

    /**
     * A data code of 1 records result code 1 and the success message. Any other code records the
     * server's code and message, shows it as a toast and loads a new captcha. Both cases then open
     * the result page. A transport failure only shows a toast and leaves the user on this page to
     * try again.
     */
    public void snailCardPayment() {
        SnailCardPaymentSession session = new SnailCardPaymentSession();
        httpApp.setOnHttpResultListener(new OnHttpResultListener() {
            @Override
            public void onHttpResult(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    HttpSession httpSession = httpResult.getHttpSession();
                    String resultString = (String) httpSession.getResponseData();
                    SnailCardPaymentSession.Response response = new SnailCardPaymentSession.Response(resultString);
                    DataCache.getInstance().createDate = response.getCreateDate();
                    if (response.getDataCode() == 1) {
                        int resultCode = 1;
                        String resultMessage = ResUtil.getString("snailcashier_payment_result_ok");
                        // The activity is finished before the result fields are set and the result
                        // page is opened.
                        getActivity().finish();
                        DataCache.getInstance().resultCode = resultCode;
                        DataCache.getInstance().resultMessage = resultMessage;
                        goToResultPage();
                    } else {
                        loadCaptchaPicture.getPicture((ImageView) captchaIv, captchaTv);

                        int resultCode = response.getDataCode();
                        String resultMessage = response.getFuckedMessage(response.getDataCode(), response.getDataMessage());

                        DataCache.getInstance().resultCode = resultCode;
                        DataCache.getInstance().resultMessage = resultMessage;
                        T.shortShow(getContext(), resultMessage);
                        goToResultPage();
                    }
                } else {
                    T.shortShow(getContext(), ResUtil.getString("snailcashier_toast_error_unknown"));
                }
            }
        });


        httpApp.request(session);
    }

    // 软键盘弹出时滚动页面，使底部视图保持可见
    protected ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Measures how much of the window bottom is hidden: the root height minus the bottom
            // of the visible frame.
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);

            int screenHeight = rootView.getRootView().getHeight();
            int invisibleHeight = screenHeight - r.bottom;
            int targetViewHeight = otherPayTv.getHeight();

            int[] location = new int[2];
            otherPayTv.getLocationInWindow(location);

            // The first pass only records where the link sits, so it never scrolls.
            if (targetViewY == 0) {
                targetViewY = location[1];
            } else {
                // Worked example: a root 1920 high, a visible bottom of 1100 (820 hidden), the
                // link at y 1700 and 60 high gives 220 left below the link, so the page scrolls up
                // by 60 + 820 - 220 = 660. When 210 or fewer pixels are hidden, the scroll is
                // reset to 0.
                int leftHeight = rootView.getRootView().getHeight() - targetViewY;

                if (invisibleHeight > 210) {
                    rootView.scrollTo(0, (targetViewHeight + invisibleHeight) - leftHeight);
                } else {
                    rootView.scrollTo(0, 0);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // API levels up to 16 use the older removeGlobalOnLayoutListener, and newer ones use
        // removeOnGlobalLayoutListener; both remove the listener added in onCreate, so it cannot
        // run after the page is gone.
        if (Build.VERSION.SDK_INT <= 16) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        } else {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        super.onDestroy();
    }
}
