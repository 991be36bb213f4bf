/*
 * Bottom sheet that shows the amount to pay and the chosen bank card, and starts the payment.
 * getData settles on a card: the cached selection if it equals an entry in the cached list,
 * otherwise the first entry, and writes it back to DataCache. Tapping the card opens
 * YibaoBankSelectPage. Tapping pay asks BillingLogic to create an order, and BillingLogic reports
 * back through the PageFinishListener callbacks. getOrderNum then forwards the order number to
 * YibaoBankPayConfirmPage, which reads it under the same bundle key.
 */
package com.cyrorel.cashier.page;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrorel.cashier.BillingLogic;
import com.cyrorel.cashier.data.BankParams;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.net.session.YibaoBankBindValidateSession;
import com.cyrorel.cashier.net.session.YibaoBankOrderSession;
import com.cyrorel.cashier.utils.ActivityTrans;
import com.cyrorel.cashier.utils.T;
import com.cyrorel.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class YibaoPaymentPage extends AbstractDialogPage implements View.OnClickListener, BillingLogic.PageFinishListener {


    /**
     * For example "10.00" is shown as "￥10.00".
     */
    private static final String MONEY_FORMAT = "￥%s";


    private BankParams bankParams;

    private ImageView closeBtn;
    private RelativeLayout cardItem;
    private Button payBtn;


    private String money;

    /**
     * BillingLogic creates the order and calls this page back through PageFinishListener.
     */
    private BillingLogic billingLogic;

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        int orientation = getContext().getResources().getConfiguration().orientation;

        int winWidth =  getContext().getResources().getDisplayMetrics().widthPixels;
        int winHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = winWidth;
            height = winHeight * 3 / 5;

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = winWidth;
            height = winHeight * 3 / 5;
        }
        return new ViewGroup.LayoutParams(width, height);
    }

    @Override
    public int createLayoutId() {
        return ResUtil.getLayoutId("snailcashier_activity_yibao_detail");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams windowParams = getActivity().getWindow().getAttributes();

        windowParams.gravity = Gravity.BOTTOM;
        getActivity().getWindow().setAttributes(windowParams);

        getData();
        initViews();
    }


    private void getData() {

        billingLogic = new BillingLogic(getContext());

        ArrayList<BankParams> bankListData = (ArrayList<BankParams>) DataCache.getInstance().yibaoBankList;
        bankParams = DataCache.getInstance().bankParams;
        // flag ends true only when the loop breaks on a match. Any earlier false assignment is
        // overwritten by that break.
        Boolean flag = false;
        if (bankListData != null && bankListData.size() > 0) {
            if (bankParams != null) {
                /** 让登录用户之前选择的银行卡选中 */
                for (int i = 0; i < bankListData.size(); i++) {
                    // The match relies on BankParams.equals, so the chosen entry is replaced by
                    // the list's own instance.
                    if (bankParams.equals(bankListData.get(i))) {
                        bankParams = bankListData.get(i);
                        flag = true;
                        break;
                    }else{
                        flag = false;
                    }

                }
                // If no entry matches, the first card in the list becomes the choice.
                if (!flag) {
                    bankParams = bankListData.get(0);
                }


            }else{
                bankParams = bankListData.get(0);
            }
            // The cache is updated only when the list is non-empty. With a null or empty list,
            // bankParams stays as the cached value, which may be null.
            DataCache.getInstance().bankParams = bankParams;
        }

        money = DataCache.getInstance().paymentParams.money;

    }

    private void initViews() {

        closeBtn = (ImageView)findViewById(ResUtil.getViewId("cyrorel_button_close"));
        cardItem = (RelativeLayout)findViewById(ResUtil.getViewId("cyrorel_yb_detail_rl_card"));
        TextView moneyTitleTv = (TextView)findViewById(ResUtil.getViewId("cyrorel_yb_detail_tv_content1"));
        TextView moneyTv = (TextView)findViewById(ResUtil.getViewId("cyrorel_yb_detail_tv_money"));
        ImageView cardImg = (ImageView)findViewById(ResUtil.getViewId("cyrorel_yb_detail_iv_card"));
        TextView cardTv = (TextView)findViewById(ResUtil.getViewId("cyrorel_yb_detail_tv_card"));
        payBtn = (Button)findViewById(ResUtil.getViewId("cyrorel_yb_detail_pay_btn"));

        cardItem.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        payBtn.setOnClickListener(this);

        moneyTv.setText(String.format(MONEY_FORMAT, money));

        // A fixed bank icon is set first and replaced below by the icon derived from the card's
        // bank code.
        cardImg.setImageResource(ResUtil.getDrawableId("cyrorel_pay_yb_bank_ccb"));

        // If the first string lookup throws, the title falls back to a second resource name.
        try {
            moneyTitleTv.setText(ResUtil.getString("cyrorel_yibao_pay_money_title"));

        } catch (Exception e) {
            moneyTitleTv.setText(ResUtil.getString("snailcashier_yibao_detail_content1"));
        }

        // The icon name is built from the lower-cased bank code. For example, "CCB" gives
        // "cyrorel_pay_yb_bank_ccb". bankParams must be non-null here, which needs a cached
        // card or a non-empty list.
        cardImg.setImageResource(ResUtil.getDrawableId("cyrorel_pay_yb_bank_"+bankParams.getBankCode().toLowerCase()));


        // Shows the card name with its last digits in full-width parentheses, for example name
        // plus "（1234）".
        cardTv.setText(bankParams.getCardName()+"（"+bankParams.getCardLastNum()+"）");

    }

    @Override
    public void onClick(View view) {

        if (view.equals(closeBtn)) {
            getPageManager().backward();
        }else if (view.equals(cardItem)) {
            getPageManager().forward(YibaoBankSelectPage.class);
            // The bottom-in transition is applied right after moving forward to the card list.
            ActivityTrans.bottomInAnimation(getActivity());

        }else if (view.equals(payBtn)) {

            // The loading dialog is handed to BillingLogic. getOrderNum dismisses it itself only
            // on the failure branch.
            billingLogic.yibaoCreateOrderNum(loadingDlg, this);

        }
    }

    @Override
    public void getOrderNum(YibaoBankOrderSession.Response response) {

        if (response.isYibaoSuccess()) {

            /** 获取 createDate */
            DataCache.getInstance().createDate = response.getCreateDate();
            // A successful response without an order number keeps the user on this page with a
            // retry prompt.
            if (TextUtils.isEmpty(response.getYibaoOrderNum())) {
                T.shortShow(getContext(), "获取订单号失败，请重试");
            } else {
                T.sandboxShow(getContext(), "yibao orderNum: " + response.getYibaoOrderNum());
                Bundle bundle = new Bundle();
                // The key "yibaoOrderNum" must match the one YibaoBankPayConfirmPage reads in
                // initData. Without it, that page steps back at once.
                bundle.putString("yibaoOrderNum", response.getYibaoOrderNum());
                getPageManager().forward(YibaoBankPayConfirmPage.class, bundle);
            }
        }else{
            // On failure the loading dialog is closed and the server message is shown, and the
            // user stays on this page.
            if (loadingDlg != null) {
                loadingDlg.dismiss();
            }
            T.shortShow(getContext(), response.getFuckedMessage());
        }

    }

    @Override
    public void getBankList(List<BankParams> validateList) {

    }

    @Override
    public void finishGetAid() {

    }

    @Override
    public void getBindRequestId(String requestId) {

    }

    @Override
    public void finishSendBindSms(String response) {

    }

    @Override
    public void finishValidateBind(YibaoBankBindValidateSession.Response response) {

    }
}
