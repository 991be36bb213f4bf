/*
 * Runs the cashier's network steps (SSO login, fetching an aid, bank list, bank order, card
 * binding with SMS code, face-value query and mobile order creation) through one shared HttpApp
 * and routes every reply back into onHttpResult. Each request method stores its new session in a
 * dedicated field. onHttpResult matches the finished session against those fields with equals to
 * pick the branch. Results go to the caller's listeners, to callbacks held in DataCache, or into
 * DataCache.paymentParams. Listener and loading-dialog fields are shared and overwritten by each
 * call, so a reply is delivered to whatever the latest call stored.
 */
package com.cyrorel.cashier;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.cyrorel.cashier.callback.PaymentCallback;
import com.cyrorel.cashier.data.BankParams;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.net.base.BillingSecurity;
import com.cyrorel.cashier.net.session.CreateMobileOrderSession;
import com.cyrorel.cashier.net.session.GetAidSession;
import com.cyrorel.cashier.net.session.QueryMobileContentSession;
import com.cyrorel.cashier.net.session.SSOLoginSession;
import com.cyrorel.cashier.net.session.YibaoBankBindSMSSession;
import com.cyrorel.cashier.net.session.YibaoBankBindSession;
import com.cyrorel.cashier.net.session.YibaoBankBindValidateSession;
import com.cyrorel.cashier.net.session.YibaoBankListSession;
import com.cyrorel.cashier.net.session.YibaoBankOrderSession;
import com.cyrorel.cashier.page.PaymentStatePage;
import com.cyrorel.cashier.utils.DialogManage;
import com.cyrorel.cashier.utils.T;
import com.cyrorel.net.http.HttpApp;
import com.cyrorel.net.http.HttpResult;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.OnHttpResultListener;
import com.cyrorel.utils.LogUtil;
import com.cyrorel.utils.ResUtil;

import java.util.List;

public class BillingLogic implements OnHttpResultListener {

    private static final String CURRENT_PAGE_NAME = BillingLogic.class.getSimpleName();

    private Context context;

    private HttpApp httpApp;

    /**
     * Each field holds only the most recent session of its kind. onHttpResult can route a reply
     * only while its session is still the one held here.
     */
    private HttpSession getAidSession;
    private HttpSession getBankListSession;
    private HttpSession yibaoCreateOrderSession;
    private HttpSession yibaoBindSession;
    private HttpSession yibaoBindSendSession;
    private HttpSession yibaoBindValidateSession;
    private HttpSession queryMobileContentSession;
    private HttpSession createMobileOrderSession;

    /**
     * Overwritten by every method that takes a listener. getBankList sets none and reports to the
     * listener an earlier call left here.
     */
    private PageFinishListener pageFinishListener;

    /**
     * Success callbacks for the bank-card and aid steps. onHttpResult calls them only on success
     * paths, except finishSendBindSms, which also receives null when the SMS step fails.
     */
    public interface PageFinishListener {
        void finishGetAid();

        void getBankList(List<BankParams> list);

        void getOrderNum(YibaoBankOrderSession.Response response);

        void getBindRequestId(String requestId);

        void finishSendBindSms(String requestId);

        void finishValidateBind(YibaoBankBindValidateSession.Response response);
    }

    private SSOLoginSession ssoSession;
    /**
     * Kept so the SSO success branch can dismiss the login dialog once a ticket has been parsed.
     */
    private Dialog ssoLoginDialog;

    /**
     * Shared by all request methods. Most failure branches and every transport failure dismiss it.
     * Most success branches leave it showing.
     */
    private Dialog loadingDialog;

    private SSOLoginListener ssoLoginListener;

    public interface SSOLoginListener {
        void finishSSOLogin();
    }


    /**
     * Registers this object as the result listener, so every request issued through httpApp ends
     * in onHttpResult.
     */
    public BillingLogic(Context context) {
        this.context = context;
        httpApp = new HttpApp(getContext());
        httpApp.setOnHttpResultListener(this);
    }

    private Context getContext() {
        return context;
    }

    /**
     * Builds the login dialog and wires its OK button to the SSO request. The loading dialog and
     * listener are stored first because the reply handler needs them to dismiss the dialog and
     * report success.
     */
    public void ssoLoginDialogShow(Context context, Dialog loadingDialog, SSOLoginListener l) {
        this.loadingDialog = loadingDialog;
        this.ssoLoginListener = l;
        ssoLoginDialog = DialogManage.getInstance().ssoLoginDialog(context,
                new DialogManage.ButtonClickListener3() {
                    @Override
                    public void onOKBtnClick(EditText loginAccount_et, EditText loginPwd_et, Button loginBtn) {
                        String str1 = loginAccount_et.getText().toString().trim();
                        String str2 = loginPwd_et.getText().toString().trim();
                        // The account is checked before the password, so if both are blank only
                        // the account message ("account cannot be empty") appears.
                        if (str1.isEmpty()) {
                            T.shortShow(BillingLogic.this.getContext(), "账号不能为空");
                        } else if (str2.isEmpty()) {
                            T.shortShow(BillingLogic.this.getContext(), "密码不能为空");
                        } else {
                            // Credentials go into the shared payment params before the request
                            // starts, presumably for the SSO session to read.
                            DataCache.getInstance().paymentParams.account = str1;
                            DataCache.getInstance().paymentParams.password = str2;
                            ssoSession = new SSOLoginSession();
                            // Error toasts are turned off for this request. The failure branch of
                            // onHttpResult shows the server's own message instead.
                            httpApp.setShowErrorToast(false);
                            httpApp.setDialogUseful(false);
                            // Outside sandbox the log level is set to 1 here, and set to 1 again
                            // when the ticket arrives.
                            if (!DataCache.getInstance().isSandbox) {
                                LogUtil.LEVEL = 1;
                            }
                            httpApp.request(ssoSession);
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onCloseBtnClick() {
                    }
                });
        ssoLoginDialog.show();
    }


    /**
     * Fetches an aid only if none is cached. Either way, success ends in l.finishGetAid with the
     * loading dialog showing.
     */
    public void getAid(Dialog dialog, PageFinishListener l) {
        pageFinishListener = l;
        loadingDialog = dialog;
        if (TextUtils.isEmpty(DataCache.getInstance().paymentParams.aid)) {
            String account = DataCache.getInstance().paymentParams.account;
            // With no account in the payment params, the method shows a toast and sends no
            // request, so the listener is never called.
            if (TextUtils.isEmpty(account)) {
                T.shortShow(getContext(), "获取不到当前账号");
            } else {
                getAidSession = new GetAidSession(account);
                httpApp.setDialogUseful(false);
                httpApp.setShowErrorToast(true);
                httpApp.request(getAidSession);
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } else {
            // With a cached aid, the listener is called at once, on the calling thread, with no
            // network round trip.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            l.finishGetAid();
        }
    }

    /**
     * Takes no listener or dialog. The reply goes to the pageFinishListener and loadingDialog
     * stored by an earlier call, so one of those must come first.
     */
    public void getBankList() {
        getBankListSession = new YibaoBankListSession();
        httpApp.setDialogUseful(false);
        httpApp.setShowErrorToast(true);
        httpApp.request(getBankListSession);
    }

    /**
     * Requests a new bank order. The reply is passed to getOrderNum without any success check.
     */
    public void yibaoCreateOrderNum(Dialog dialog, PageFinishListener l) {
        pageFinishListener = l;
        loadingDialog = dialog;
        yibaoCreateOrderSession = new YibaoBankOrderSession();
        httpApp.setDialogUseful(false);
        httpApp.setShowErrorToast(true);
        httpApp.request(yibaoCreateOrderSession);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void yibaoBindCard(Dialog dialog, PageFinishListener l) {
        pageFinishListener = l;
        loadingDialog = dialog;
        yibaoBindSession = new YibaoBankBindSession();
        httpApp.setDialogUseful(false);
        httpApp.setShowErrorToast(true);
        // Outside sandbox the log level becomes 3 for the bind request. The bind reply branch sets
        // it back to 1.
        if (!DataCache.getInstance().isSandbox) {
            LogUtil.LEVEL = 3;
        }
        httpApp.request(yibaoBindSession);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Asks for an SMS code for the given card. The reply dismisses the loading dialog whatever the
     * outcome.
     */
    public void yibaoBindCardSms(String cardNumber, Dialog dialog, PageFinishListener l) {
        pageFinishListener = l;
        loadingDialog = dialog;
        yibaoBindSendSession = new YibaoBankBindSMSSession(cardNumber);
        httpApp.setDialogUseful(false);
        httpApp.setShowErrorToast(true);
        httpApp.request(yibaoBindSendSession);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Sends the SMS code with the card number. The dialog is dismissed on reply, and only success
     * reaches finishValidateBind.
     */
    public void yibaoBindCardValidate(String smsCode, String cardNumber, Dialog dialog, PageFinishListener l) {
        pageFinishListener = l;
        loadingDialog = dialog;
        yibaoBindValidateSession = new YibaoBankBindValidateSession(cardNumber, smsCode);
        httpApp.setDialogUseful(false);
        httpApp.setShowErrorToast(true);
        httpApp.request(yibaoBindValidateSession);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Unlike the bank methods, this leaves the dialog to HttpApp itself (setDialogUseful(true))
     * and does not use loadingDialog. The result goes to DataCache.faceCallback.
     */
    public void queryMobileContent(BillingSecurity billingSecurity) {
        queryMobileContentSession = new QueryMobileContentSession(billingSecurity);
        httpApp.setDialogUseful(true);
        httpApp.request(queryMobileContentSession);
    }

    /**
     * Checks the amount against DataCache.ttbReChargeUnit before creating the order. The outcome
     * is reported through DataCache.paymentCallback.
     */
    public void createMobileOrder(String mobileNo, String ttbiz, String shmoney, String amount, BillingSecurity security) {
        int money = -1;
        // A non-numeric amount leaves money at -1, so it always fails the next check. For example,
        // with a unit of 10, "abc" and "5" are both rejected with "金额不能低于10元" (amount cannot be
        // below 10 yuan).
        try {
            money = Integer.valueOf(shmoney);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (money < DataCache.getInstance().ttbReChargeUnit) {
            T.shortShow(getContext(), "金额不能低于" + DataCache.getInstance().ttbReChargeUnit + "元");
        } else {
            createMobileOrderSession = new CreateMobileOrderSession(mobileNo, "w", shmoney, amount, ttbiz, null,
                    security);
            httpApp.setDialogUseful(true);
            if (!DataCache.getInstance().isSandbox) {
                LogUtil.LEVEL = 3;
            }
            httpApp.request(createMobileOrderSession);
        }
    }

    @Override
    public void onHttpResult(HttpResult result) {
        // The raw response body is cast to String before the success check, because both branches
        // parse it.
        HttpSession session = result.getHttpSession();
        String responseStr = (String) session.getResponseData();
        if (result.isSuccess()) {
            if (session.equals(ssoSession)) {
                // Extract the ticket from the form action URL of the SSO response
                String str;
                try {
                    // Worked trace for a body containing action="<path>/tickets/ABC"
                    // method="post". Splitting on "action=" keeps the text after it. Splitting on
                    // " method" keeps "\"<path>/tickets/ABC\"". Splitting on "tickets/" keeps
                    // "ABC\"". Removing quotes leaves ABC.
                    str = responseStr.split("action=")[1];
                    str = str.split(" method")[0];
                    str = str.split("tickets/")[1].replace("\"", "");
                } catch (ArrayIndexOutOfBoundsException e) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    T.shortShow(getContext(), ResUtil.getString("snailcashier_toast_error_unknown"));
                    return;
                }
                DataCache.getInstance().paymentParams.tgt = str;
                LogUtil.d("@CyroRel.", "TGT received");
                if (!DataCache.getInstance().isSandbox) {
                    LogUtil.LEVEL = 1;
                }
                if (ssoLoginDialog != null) ssoLoginDialog.dismiss();
                // Uses the listener stored by ssoLoginDialogShow, which must have been called
                // before this request.
                ssoLoginListener.finishSSOLogin();
            } else if (session.equals(getAidSession)) {
                GetAidSession.Response resp = new GetAidSession.Response(responseStr);
                // Only code 1 counts as success. The aid is cached so later getAid calls skip the
                // request.
                if (resp.getCode() == 1) {
                    DataCache.getInstance().paymentParams.aid = resp.getAid();
                    pageFinishListener.finishGetAid();
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    String msg = resp.getFuckedMessage();
                    T.shortShow(getContext(), msg);
                }
            } else if (session.equals(getBankListSession)) {
                YibaoBankListSession.Response resp = new YibaoBankListSession.Response(responseStr);
                if (resp.isYibaoSuccess()) {
                    // The list is cached in DataCache as well as handed to the listener.
                    DataCache.getInstance().yibaoBankList = resp.getBankList();
                    pageFinishListener.getBankList(resp.getBankList());
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    T.shortShow(getContext(), resp.getFuckedMessage());
                }
            } else if (session.equals(yibaoCreateOrderSession)) {
                YibaoBankOrderSession.Response resp = new YibaoBankOrderSession.Response(responseStr);
                // No success check here. The listener receives the parsed response whatever its
                // content.
                pageFinishListener.getOrderNum(resp);
            } else if (session.equals(yibaoBindSession)) {
                YibaoBankBindSession.Response resp = new YibaoBankBindSession.Response(responseStr);
                // Sets the log level back to 1 after yibaoBindCard raised it to 3.
                if (!DataCache.getInstance().isSandbox) {
                    LogUtil.LEVEL = 1;
                }
                if (resp.isYibaoSuccess()) {
                    pageFinishListener.getBindRequestId(resp.getRequestId());
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    T.shortShow(getContext(), resp.getFuckedMessage());
                }
            } else if (session.equals(yibaoBindSendSession)) {
                YibaoBankBindSMSSession.Response resp = new YibaoBankBindSMSSession.Response(responseStr);
                // Dismissed before either outcome, so the listener runs with the dialog already
                // closed.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (resp.isYibaoSuccess()) {
                    T.shortShow(getContext(), "短信已下发");
                    pageFinishListener.finishSendBindSms(resp.getRequestId());
                } else {
                    // A null request id tells the listener the SMS step failed.
                    pageFinishListener.finishSendBindSms(null);
                    T.shortShow(getContext(), resp.getFuckedMessage());
                }
            } else if (session.equals(yibaoBindValidateSession)) {
                YibaoBankBindValidateSession.Response resp = new YibaoBankBindValidateSession.Response(responseStr);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (resp.isYibaoSuccess()) {
                    pageFinishListener.finishValidateBind(resp);
                } else {
                    T.shortShow(getContext(), resp.getFuckedMessage());
                }
            } else if (session.equals(queryMobileContentSession)) {
                QueryMobileContentSession.Response resp = new QueryMobileContentSession.Response(responseStr);
                // faceCallback is set by BillingService.queryTTBFaceValue just before the request,
                // and receives code, message and face-value array unfiltered.
                DataCache.getInstance().faceCallback
                        .onResult(resp.getCode(), resp.getMessage(), resp.getTTBCashArray());
            } else if (session.equals(createMobileOrderSession)) {
                PaymentCallback callback = DataCache.getInstance().paymentCallback;

                // Without a payment callback there is nowhere to report, so the reply is only
                // logged.
                if (callback == null) {
                    LogUtil.e(CURRENT_PAGE_NAME, "PaymentCallback is null");
                } else {
                    if (!DataCache.getInstance().isSandbox) {
                        LogUtil.LEVEL = 1;
                    }
                    CreateMobileOrderSession.Response resp = new CreateMobileOrderSession.Response(responseStr);
                    // Any code other than 1 is passed straight to the caller. The local checks
                    // below report -1.
                    if (resp.getCode() != 1) {
                        callback.onPaymentCallback(resp.getCode(), resp.getMessage());
                    } else {
                        String orderNum = resp.getTTBOrder();
                        if (TextUtils.isEmpty(orderNum)) {
                            callback.onPaymentCallback(-1, "service orderNum is null");
                        } else if (TextUtils.isEmpty(resp.getMerchantId())) {
                            callback.onPaymentCallback(-1, "service merchantId is null");
                        } else {
                            // The merchant id returned by the server must be a key in the map
                            // passed to reChargeTTB. If it is missing or maps to an empty value,
                            // the result is "key not match".
                            String key = DataCache.getInstance().keyMap.get(resp.getMerchantId());
                            if (TextUtils.isEmpty(key)) {
                                callback.onPaymentCallback(-1, "key not match");
                            } else {
                                // Overwrites the payment params built in reChargeTTB with the
                                // order details from the server, which PaymentStatePage is then
                                // opened with.
                                DataCache.getInstance().paymentParams.merchantid = resp.getMerchantId();
                                DataCache.getInstance().paymentParams.key = key;

                                DataCache.getInstance().paymentParams.aid = resp.getAid();
                                DataCache.getInstance().paymentParams.account = resp.getAccount();
                                DataCache.getInstance().paymentParams.backendurl = resp.getBackUrl();
                                DataCache.getInstance().paymentParams.orderno = orderNum;
                                DataCache.getInstance().paymentParams.gameid = resp.getGameId();
                                DataCache.getInstance().paymentParams.clientip = resp.getClientIp();
                                DataCache.getInstance().paymentParams.mode = resp.getImprestMode();

                                BillingActivity.startPage(PaymentStatePage.class);
                            }
                        }
                    }
                }
            }
        } else {
            // SSO failures show the server's message when a body exists and keep the billing
            // activity open, so the login dialog can be retried.
            if (session.equals(ssoSession)) {
                responseStr = (String) session.getResponseData();
                if (responseStr == null) {
                    T.shortShow(getContext(), ResUtil.getString("snailcashier_toast_error_unknown"));
                } else {
                    SSOLoginSession.Response resp = new SSOLoginSession.Response(responseStr);
                    T.shortShow(getContext(), resp.getMessage());
                }
            } else {
                // Starts from the generic message and replaces it by error type. An unrecognised
                // type keeps the generic one.
                String msg = ResUtil.getString("snailcashier_toast_error_unknown");
                if (result.getHttpError() == HttpResult.HttpError.CONNECT_FAILED) {
                    msg = ResUtil.getString("error_http_connect_fail");
                } else if (result.getHttpError() == HttpResult.HttpError.CONNECT_TIME_OUT) {
                    msg = ResUtil.getString("error_http_connect_timeout");
                } else if (result.getHttpError() == HttpResult.HttpError.RESPONSE_ERROR) {
                    msg = ResUtil.getString("snailcashier_toast_error_unknown");
                } else if (result.getHttpError() == HttpResult.HttpError.ERROR) {
                    msg = ResUtil.getString("error_http_connect_unknown");
                } else if (result.getHttpError() == HttpResult.HttpError.OUT_OF_MEMORY) {
                    msg = ResUtil.getString("error_http_connect_oom");
                }
                T.shortShow(getContext(), msg);
                // Any non-SSO transport failure closes the billing activity after the toast.
                BillingActivity.finishSelf();
            }
            // Runs for every failed request, including SSO, so the spinner never outlives a failed
            // call.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

}
