/*
 * Runs the second step of Yibao card binding: the user completes holder, ID, phone and, for credit
 * cards, CVV2 and expiry details for the card cached in DataCache by the first step. Requesting an
 * SMS code validates the input, writes it into the cached BankParams and asks BillingLogic to
 * start the bind, while a 90-second countdown locks the phone field. BillingLogic then reports
 * back through the PageFinishListener callbacks in sequence: the bind request id triggers sending
 * the SMS, and the next button validates the code with that id. A successful validation stores the
 * bind id and creates an order, and the returned order number opens YibaoBankPayConfirmPage.
 */
package com.cyrorel.cashier.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrorel.cashier.BillingLogic;
import com.cyrorel.cashier.data.BankParams;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.net.session.YibaoBankBindValidateSession;
import com.cyrorel.cashier.net.session.YibaoBankOrderSession;
import com.cyrorel.cashier.utils.CommonUtil;
import com.cyrorel.cashier.utils.T;
import com.cyrorel.cashier.utils.TimeCountView;
import com.cyrorel.cashier.utils.ui.ClearEditText;
import com.cyrorel.utils.ResUtil;

import java.util.List;

public class YibaoBankBindPage2 extends AbstractDialogPage implements View.OnClickListener, BillingLogic.PageFinishListener {
    /**
     * These constants are the spinner positions of the identity-type array; the click handler maps
     * them to the codes "01" to "04".
     */
    private static final int TYPE_IDENTITY = 0;
    private static final int TYPE_PASSPORT = 1;
    private static final int TYPE_HKMACAO = 2;
    private static final int TYPE_TAIWAN = 3;
    private BillingLogic billingLogic;
    private BankParams bankParams;
    private String cardName;
    private View backBtn;
    private TextView cardTypeTv;
    private Spinner identitySp;
    private Button requestSmsBtn, nextBtn;
    private LinearLayout cvv2Layout, thruLayout;
    private ClearEditText userNameEt, idEt, phoneEt, cvv2Et, thruEt, captchaEt;
    private TimeCountView timeCountView;

    /**
     * Filled from the input fields only when the SMS button is pressed, so they hold the last
     * submitted values, not live text.
     */
    private String userName, idNum, phoneNum, cvv2Num, thruNum, identityType, smsCode;
    private int cardType, identityPosition;
    /**
     * Set once the bind request returns and again when the SMS is sent; the next button sends it
     * with the code to validate the bind.
     */
    private String requestId;

    @Override
    public int createLayoutId() {
        return ResUtil.getLayoutId("snailcashier_activity_yibao_bind2");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageActionBarTitle("完善银行卡信息");
        bankParams = DataCache.getInstance().bankParams;
        // Assumes the previous page cached BankParams; card name and type come from that lookup
        // and drive the layout below.
        cardName = bankParams.getCardName();
        cardType = bankParams.getCardType();
        billingLogic = new BillingLogic(getContext());
        initViews();
    }

    @Override
    public void onDestroy() {
        if (timeCountView != null) {
            // Cancelling stops further ticks, and calling onFinish by hand runs the finish
            // listener so the button and phone field are left enabled.
            timeCountView.cancel();
            timeCountView.onFinish();
        }
        super.onDestroy();
    }

    private void initViews() {
        backBtn = findViewById(ResUtil.getViewId("cyrorel_title_button_back"));
        cardTypeTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_yb_bind2_tv_card_type"));
        userNameEt = (ClearEditText) findViewById(ResUtil.getViewId("cyrorel_yb_bind2_et_name"));
        idEt = (ClearEditText) findViewById(ResUtil.getViewId("cyrorel_yb_bind2_et_identity"));
        phoneEt = (ClearEditText) findViewById(ResUtil.getViewId("cyrorel_yb_bind2_et_mobile"));
        cvv2Layout = (LinearLayout) findViewById(ResUtil.getViewId("cyrorel_yb_bind2_ll_cvv2"));
        thruLayout = (LinearLayout) findViewById(ResUtil.getViewId("cyrorel_yb_bind2_ll_thru"));
        cvv2Et = (ClearEditText) findViewById(ResUtil.getViewId("cyrorel_yb_bind2_et_cvv2"));
        thruEt = (ClearEditText) findViewById(ResUtil.getViewId("cyrorel_yb_bind2_et_thru"));
        captchaEt = (ClearEditText) findViewById(ResUtil.getViewId("cyrorel_yb_bind2_et_captcha"));
        identitySp = (Spinner) findViewById(ResUtil.getViewId("cyrorel_yb_bind2_sp_identity_type"));
        requestSmsBtn = (Button) findViewById(ResUtil.getViewId("cyrorel_yb_bind2_btn_captcha"));
        nextBtn = (Button) findViewById(ResUtil.getViewId("cyrorel_yb_bind2_btn_next"));

        // 根据是不是信用卡要填入cvv2和有效期
        if (bankParams.getCardType() == 2) {
            cvv2Layout.setVisibility(View.VISIBLE);
            thruLayout.setVisibility(View.VISIBLE);
            cardTypeTv.setText(cardName + " " + "信用卡");
        } else {
            cvv2Layout.setVisibility(View.GONE);
            thruLayout.setVisibility(View.GONE);
            cardTypeTv.setText(cardName + " " + "储蓄卡");
        }
        backBtn.setOnClickListener(this);
        requestSmsBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        // Runs for 90000 ms with a tick every 1000 ms. While it runs, the phone number cannot
        // change after a code was sent to it.
        timeCountView = new TimeCountView(90000, 1000, requestSmsBtn, new TimeCountView.TimeCountViewListener() {
            @Override
            public void onCountViewFinish() {
                phoneEt.setEnabled(true);
                requestSmsBtn.setEnabled(true);
                requestSmsBtn.setText("重新获取");
            }

            @Override
            public void onCountViewTick(long millisUntilFinished) {
                phoneEt.setEnabled(false);
                requestSmsBtn.setEnabled(false);
                // A tick with 89000 ms remaining shows "89秒", since integer division drops the
                // fraction.
                requestSmsBtn.setText(String.format("%s秒", millisUntilFinished / 1000));
            }
        });
        identitySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String[] identities = getActivity().getResources().
                        getStringArray(ResUtil.getResId("cyrorel_identities", "array"));
                // Only the position is kept; the code string is chosen from it when the SMS button
                // is pressed.
                identityPosition = pos;
                T.sandboxShow(getActivity(), identities[pos]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backBtn)) {
            getPageManager().backward();
        } else if (v.equals(requestSmsBtn)) {
            // 获取验证码
            userName = userNameEt.getText().toString().trim();
            idNum = idEt.getText().toString().trim();
            phoneNum = phoneEt.getText().toString().trim();
            cvv2Num = cvv2Et.getText().toString().trim();
            thruNum = thruEt.getText().toString().trim();
            // 信用卡验证cvv2和有效期
            if (cvv2Layout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cvv2Num))
                T.shortShow(getContext(), "cvv码不能为空");
            else if (thruLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(thruNum))
                T.shortShow(getContext(), "银行卡有效期不能为空");
            else if (TextUtils.isEmpty(userName))
                T.shortShow(getContext(), "姓名不能为空");
            else if (TextUtils.isEmpty(idNum))
                T.shortShow(getContext(), "证件号不能为空");
            else if (TextUtils.isEmpty(phoneNum))
                T.shortShow(getContext(), "手机号不能为空");
            else {
                // Each ID format is checked against the selected type and returns early on a
                // mismatch, so no request is made and the countdown does not start.
                switch (identityPosition) {
                    case TYPE_IDENTITY:
                        if (!CommonUtil.isValidIdentity(idNum)) {
                            T.shortShow(getContext(), "请输入正确的身份证号");
                            return;
                        }
                        identityType = "01";
                        break;
                    case TYPE_PASSPORT:
                        if (!CommonUtil.isValidPassport(idNum)) {
                            T.shortShow(getContext(), "请输入正确的护照编号");
                            return;
                        }
                        identityType = "02";
                        break;
                    case TYPE_HKMACAO:
                        if (!CommonUtil.isValidHKAndMacaoPassport(idNum)) {
                            T.shortShow(getContext(), "请输入正确的港澳回乡证号");
                            return;
                        }
                        identityType = "03";
                        break;
                    case TYPE_TAIWAN:
                        if (!CommonUtil.isValidTWPassport(idNum)) {
                            T.shortShow(getContext(), "请输入正确的台胞证号");
                            return;
                        }
                        identityType = "04";
                        break;
                }
                if (!CommonUtil.isValidMobile(phoneNum)) {
                    T.shortShow(getContext(), "请输入正确的手机号");
                } else {
                    // The card type is written back unchanged; CVV2 and expiry are only set when
                    // entered, so a debit card leaves them as they were.
                    bankParams.setUserName(userName);
                    bankParams.setIdengtityType(identityType);
                    bankParams.setIdengtityNum(idNum);
                    bankParams.setCardType(cardType);
                    bankParams.setPhone(phoneNum);
                    if (!TextUtils.isEmpty(cvv2Num))
                        bankParams.setCvv2(cvv2Num);
                    if (!TextUtils.isEmpty(thruNum))
                        bankParams.setBindValidThru(thruNum);
                    DataCache.getInstance().bankParams = bankParams;
                    // 到达第二页一旦获取验证码需要开始计时
                    billingLogic.yibaoBindCard(loadingDlg, this);
                    timeCountView.start();
                }
            }
        } else if (v.equals(nextBtn)) {
            smsCode = captchaEt.getText().toString().trim();
            if (TextUtils.isEmpty(smsCode))
                T.shortShow(getContext(), "验证码不能为空");
            else {
                // The code is sent together with the requestId saved from the earlier bind and SMS
                // callbacks.
                billingLogic.yibaoBindCardValidate(smsCode, requestId, loadingDlg, this);
            }
        }
    }

    @Override
    public void getOrderNum(YibaoBankOrderSession.Response orderResponse) {
        // 易宝下单成功
        if (orderResponse.isYibaoSuccess()) {
            // The creation date is cached before the order number is checked, so it is stored even
            // when the number is empty.
            DataCache.getInstance().createDate = orderResponse.getCreateDate();
            if (TextUtils.isEmpty(orderResponse.getYibaoOrderNum())) {
                T.shortShow(getContext(), "获取订单号失败，请重试");
            } else {
                T.sandboxShow(getContext(), "yibao orderNum: " + orderResponse.getYibaoOrderNum());
                Bundle bundle = new Bundle();
                // The confirm page reads the order number from this bundle key.
                bundle.putString("yibaoOrderNum", orderResponse.getYibaoOrderNum());
                getPageManager().forward(YibaoBankPayConfirmPage.class, bundle);
            }
        } else {
            // On a Yibao failure the loading dialog is closed here and the server's message is
            // shown.
            if (loadingDlg != null)
                loadingDlg.dismiss();
            T.shortShow(getContext(), orderResponse.getFuckedMessage());
        }
    }

    @Override
    public void finishGetAid() {

    }

    @Override
    public void getBankList(List<BankParams> list) {

    }

    @Override
    public void getBindRequestId(String requestId) {
        // 快捷绑卡后获取短信验证码
        this.requestId = requestId;
        billingLogic.yibaoBindCardSms(requestId, loadingDlg, this);
    }

    @Override
    public void finishSendBindSms(String requestId) {
        // 获取短信验证码完毕
        if (TextUtils.isEmpty(requestId) && timeCountView != null) {
            timeCountView.cancel();
            timeCountView.onFinish();
        }
        this.requestId = requestId;
    }

    @Override
    public void finishValidateBind(YibaoBankBindValidateSession.Response validateBindResponse) {
        // 短信验证码验证通过之后创建支付订单号
        bankParams.setBindId(validateBindResponse.getBindId());
        DataCache.getInstance().bankParams = bankParams;
        billingLogic.yibaoCreateOrderNum(loadingDlg, this);
    }
}
