/*
 * Runs the first step of binding a bank card through Yibao: the user enters a card number, which
 * may be pre-filled from the card held in the shared DataCache. Pressing next sends a
 * YibaoBankInfoSession lookup through HttpApp. The result listener acts only on the reply to the
 * latest lookup. It goes back if the card is already bound and shows an error if no bank could be
 * identified. Otherwise it stores the returned BankParams, with the card's first six and last four
 * digits, in DataCache and moves to YibaoBankBindPage2, which reads them from there.
 */
package com.cyrorel.cashier.page;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrorel.cashier.data.BankParams;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.net.session.YibaoBankInfoSession;
import com.cyrorel.cashier.utils.DialogManage;
import com.cyrorel.cashier.utils.T;
import com.cyrorel.cashier.utils.ui.ClearEditText;
import com.cyrorel.net.http.HttpApp;
import com.cyrorel.net.http.HttpResult;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.OnHttpResultListener;
import com.cyrorel.utils.ResUtil;

public class YibaoBankBindPage1 extends AbstractDialogPage {
    private BankParams bankParams;
    private String cardNum;
    private ClearEditText cardNumEt;
    private Button nextBtn;
    private View backBtn;
    private TextView bankTv;

    private Dialog bankListTipDialog;
    private HttpApp httpApp;
    /**
     * Replaced on every lookup; the result listener compares against it so a reply to an earlier
     * request is ignored.
     */
    private HttpSession bankInfoSession;

    @Override
    public int createLayoutId() {
        return ResUtil.getLayoutId("snailcashier_activity_yibao_bind1");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageActionBarTitle("绑定银行卡");
        // Bank data left in DataCache by an earlier step is reused to pre-fill the card number
        // when it has one.
        bankParams = DataCache.getInstance().bankParams;
        if (bankParams != null && !TextUtils.isEmpty(bankParams.getCardNum()))
            cardNum = bankParams.getCardNum();

        httpApp = new HttpApp(getContext());
        httpApp.setDialogAutoDismiss(true);
        backBtn = findViewById(ResUtil.getViewId("cyrorel_title_button_back"));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPageManager().backward();
            }
        });
        cardNumEt = (ClearEditText) findViewById(ResUtil.getViewId("cyrorel_yb_bind_et_card_num"));
        if (!TextUtils.isEmpty(cardNum)) {
            cardNumEt.setText(cardNum);
            // Puts the cursor after the pre-filled digits so the user can keep typing or delete
            // from the end.
            cardNumEt.setSelection(cardNum.length());
        }
        nextBtn = (Button) findViewById(ResUtil.getViewId("cyrorel_yb_bind_btn_next"));
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击下一步去查询银行卡由哪个银行发的
                String bankNum = cardNumEt.getText().toString().trim();
                if (TextUtils.isEmpty(bankNum)) {
                    T.shortShow(getContext(), "卡号不能为空");
                } else {
                    // The number is trimmed, so input made only of spaces counts as empty and
                    // sends no request.
                    getBankName(bankNum);
                }
            }
        });
        bankTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_yb_bind_tv_other"));
        bankTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] arrays = getActivity().getResources().
                        getStringArray(ResUtil.getResId("cyrorel_banks", "array"));
                bankListTipDialog = DialogManage.getInstance().listDialog(getActivity(),
                        ResUtil.getString("snailcashier_yibao_bind_support"), arrays);
                bankListTipDialog.show();
            }
        });
    }

    /**
     * The parameter shadows the cardNum field, so the listener below works on the number just
     * submitted, not the pre-filled one.
     */
    private void getBankName(final String cardNum) {
        bankInfoSession = new YibaoBankInfoSession(cardNum);
        httpApp.setOnHttpResultListener(new OnHttpResultListener() {
            @Override
            public void onHttpResult(HttpResult httpResult) {
                final HttpSession httpSession = httpResult.getHttpSession();
                String responseString = (String) httpSession.getResponseData();
                if (httpResult.isSuccess()) {
                    // Only the session created by the most recent press is handled; failed results
                    // and other sessions fall through silently.
                    if (httpSession.equals(bankInfoSession)) {
                        YibaoBankInfoSession.Response bankInfoResponse = new YibaoBankInfoSession.Response(responseString);
                        // Code 3208 means the card is already bound, so the user is sent back to
                        // choose it for payment instead.
                        if (bankInfoResponse.getCode() == 3208) { // 银行卡已绑定,返回上一页
                            T.shortShow(getContext(), "该银行卡已绑定，请直接选择支付");
                            getPageManager().backward();
                        } else if (bankInfoResponse.getBankParams() == null) {
                            T.shortShow(getContext(), "银行卡号错误，请重新输入");
                        } else {
                            String bankName = bankInfoResponse.getBankParams().getCardName();
                            if (TextUtils.isEmpty(bankName)) {
                                T.shortShow(getContext(), "银行卡号错误，请重新输入");
                            } else {
                                // The lookup result replaces the cached BankParams before the
                                // masked digits are added, because the next page reads the card
                                // name and type from the cache.
                                DataCache.getInstance().bankParams = bankInfoResponse.getBankParams();
                                if (cardNum != null) {
                                    // For example "6222021234567890" stores "622202" as the top
                                    // part and "7890" as the last four.
                                    DataCache.getInstance().bankParams.setCardTopNum(cardNum.substring(0, 6));
                                    DataCache.getInstance().bankParams.setCardLastNum(cardNum.substring(cardNum.length() - 4, cardNum.length()));
                                }
                                getPageManager().forward(YibaoBankBindPage2.class);
                            }
                        }
                    }
                }
            }
        });
        httpApp.setDialogAutoDismiss(true);
        httpApp.request(bankInfoSession);
    }

    @Override
    public void onDestroy() {
        // The supported-bank list dialog only exists after the link was tapped, hence the null
        // check before dismissing it.
        if (bankListTipDialog != null)
            bankListTipDialog.dismiss();
        super.onDestroy();
    }
}
