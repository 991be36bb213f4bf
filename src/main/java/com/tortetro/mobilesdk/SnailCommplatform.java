/*
 * Public facade of the login SDK, kept as one lazily made instance. sdkInit stores the application
 * context, app id and key in SnailData and the channel in preferences. Other calls forward to
 * login, register, password, bind, SSO or pay helpers, or read stored login state. Calls through
 * context() need a context set by sdkInit, or by snailLogout, which sets one itself when missing.
 * Bind and SSO results are translated into the caller's listener types.
 */
package com.tortetro.mobilesdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.albedex.AlbeDexManager;
import com.albedex.SnailSDK;
import com.albedex.SnailSSOManager;
import com.albedex.data.Account;
import com.albedex.data.DataCache;
import com.snail.pay.sdk.SnailPay;
import com.snail.pay.sdk.listener.PaymentListener;
import com.tortetro.sdkcore.aas.logic.SdkServerUtil;
import com.tortetro.sdkcore.bind.Bind;
import com.tortetro.sdkcore.bind.mobile.BindMobileRequest;
import com.tortetro.sdkcore.entry.SnailData;
import com.tortetro.sdkcore.init.InitRequset;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedDeleter;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedReader;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedWriter;
import com.tortetro.sdkcore.model.AccountListCache;
import com.tortetro.sdkcore.open.BindCallbackListener;
import com.tortetro.sdkcore.open.MiscCallbackListener;
import com.tortetro.sdkcore.open.SDKType;
import com.tortetro.sdkcore.util.Const;
import com.tortetro.sdkcore.util.LogUtil;
import com.tortetro.sdkcore.util.SnailUtil;
import com.tortetro.sdklogic.changepwd.ChangePwdLogic;
import com.tortetro.sdklogic.login.AccountLogin;
import com.tortetro.sdklogic.login.Logout;
import com.tortetro.sdklogic.login.PhoneLogin;
import com.tortetro.sdklogic.login.QuickLogin;
import com.tortetro.sdklogic.open.listener.OnBindMobileListener;
import com.tortetro.sdklogic.open.listener.OnChangePwdListener;
import com.tortetro.sdklogic.open.listener.OnDownlinkSmsListener;
import com.tortetro.sdklogic.open.listener.OnGetBindMobileNumListener;
import com.tortetro.sdklogic.open.listener.OnGetMobileCodeListener;
import com.tortetro.sdklogic.open.listener.OnLoginListener;
import com.tortetro.sdklogic.open.listener.OnQueryMobileListener;
import com.tortetro.sdklogic.open.listener.OnRegistListener;
import com.tortetro.sdklogic.open.listener.OnResetPwdListener;
import com.tortetro.sdklogic.regist.RegistLogic;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The login SDK's entry point. Each call hands on to sdklogic / sdkcore / albedex; the stored
 * login state is read through SharedReader, so the getters also answer (logged out) before
 * sdkInit.
 */
public class SnailCommplatform {

    private static final String TAG = "SnailCommplatform";
    private static SnailCommplatform instance;

    /**
     * synchronized so two threads cannot both create an instance.
     */
    public static synchronized SnailCommplatform getInstance() {
        if (instance == null) {
            instance = new SnailCommplatform();
        }
        return instance;
    }

    private SnailCommplatform() {
    }

    /**
     * The application context stored in SnailData; null until sdkInit or snailLogout sets it.
     */
    private Context context() {
        return SnailData.getInstance().getContext();
    }

    /**
     * Sets the app's id, key and channel and initialises the passport client; then (in the
     * background) the app-key check and the SMS timeout.
     */
    public void sdkInit(Context context, String channelId, final String appId, final String appKey) {
        // Only the application context is stored, so the singleton holds no Activity.
        Context appContext = context.getApplicationContext();
        SnailData data = SnailData.getInstance();
        data.setContext(appContext);
        // A non-numeric app id is only logged; the app id keeps SnailData's earlier value and init
        // goes on.
        try {
            data.setAppId(Integer.parseInt(appId));
        } catch (NumberFormatException e) {
            LogUtil.w(TAG, "app id is not a number: " + appId);
        }
        data.setAppKey(appKey);
        SharedWriter writer = new SharedWriter();
        // The same channel id is saved both as the login channel and as the channel id.
        writer.saveLoginChannel(channelId);
        writer.saveChannelId(channelId);
        // Static, so this sets the run mode for the whole process.
        Const.curSDKType = SDKType.STORE;
        // the app's id and key are its passport access; type 5 is the user platform's (cf. BillingSecurity)
        SnailSDK.InitParams(appContext, appId, appKey, "5", appKey);
        new SharedReader().checkChangPwdFlag();
        new InitRequset().getSmsTime(appId, appKey);
        // sdkInit returns without waiting for the app check, and no result of it reaches the
        // caller here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SdkServerUtil.verifyAppInfo();
            }
        }).start();
    }

    public void sdkAccountLogin(Activity activity, String account, String password, boolean isRandom,
                                OnLoginListener listener) {
        AccountLogin.accountLogin(activity, account, password, isRandom, listener);
    }

    public void sdkQuickLogin(Activity activity, OnLoginListener listener) {
        QuickLogin.quickLogin(activity, listener);
    }

    public void snailPhoneLogin(Activity activity, OnLoginListener listener) {
        PhoneLogin.phoneLogin(activity, listener);
    }

    public void sdkPhoneRegist(Activity activity, OnRegistListener listener) {
        RegistLogic.phoneRegist(activity, listener);
    }

    /**
     * Account registration takes no Activity, unlike the phone routes above.
     */
    public void sdkAccountRegist(String account, String password, OnRegistListener listener) {
        RegistLogic.accountRegist(account, password, listener);
    }

    public void getCodeBydownlinkRegist(String mobile, OnDownlinkSmsListener listener) {
        RegistLogic.getCodeBydownlinkRegist(mobile, listener);
    }

    public void downlinkRegist(String mobile, String password, String code, OnRegistListener listener) {
        RegistLogic.downlinkRegist(mobile, password, code, listener);
    }

    /**
     * Forwards to the bound-mobile query, so the listener is the query type, not a code listener.
     */
    public void sdkGetResetPwdCode(String accountOrMobile, OnQueryMobileListener listener) {
        ChangePwdLogic.queryPassPortMobile(accountOrMobile, listener);
    }

    public void sdkResetPassword(String account, String code, String newPassword, OnResetPwdListener listener) {
        ChangePwdLogic.resetPassword(account, code, newPassword, listener);
    }

    /** Without the old password: works for a random-registered account (its stored password). */
    public void sdkChangePwd(String newPassword, OnChangePwdListener listener) {
        ChangePwdLogic.changePwd(null, newPassword, listener);
    }

    public void sdkChangePwd(String oldPassword, String newPassword, OnChangePwdListener listener) {
        ChangePwdLogic.changePwd(oldPassword, newPassword, listener);
    }

    /** Gets the SSO ticket (TGT) for the forum from the current passport session. */
    public void snailBBsLogin() {
        // The outcome is only logged; no listener hears of it and the returned data is not kept
        // here.
        AlbeDexManager.getTGTBySessionId(context(), new SnailSDK.Callback() {
            @Override
            public void onCallback(boolean success, String data, String[] args, String errorMessage) {
                LogUtil.d(TAG, "bbs login " + success + " " + (success ? "" : errorMessage));
            }
        });
    }

    public void snailGetSt(String serviceUrl, final OnGetSTListener listener) {
        // Uses the cached TGT, which is empty when no account is cached. On success the listener
        // gets args[0] and data; on failure it gets null and the error message.
        SnailSSOManager.requestST(context(), snailGetTgt(), serviceUrl, new SnailSDK.Callback() {
            @Override
            public void onCallback(boolean success, String data, String[] args, String errorMessage) {
                if (success) {
                    listener.onGetSt(args[0], data);
                } else {
                    listener.onGetSt(null, errorMessage);
                }
            }
        });
    }

    public void snailRefreshTgt(final OnRefreshTgtListener listener) {
        AlbeDexManager.getTGTBySessionId(context(), new SnailSDK.Callback() {
            @Override
            public void onCallback(boolean success, String data, String[] args, String errorMessage) {
                // Success needs a non-empty first arg as well as the flag; otherwise onFailure
                // gets the error message and null.
                if (success && args != null && !TextUtils.isEmpty(args[0])) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(errorMessage, null);
                }
            }
        });
    }

    public String snailGetTgt() {
        Account account = DataCache.getInstance().account;
        // An empty string, not null, when no account is cached; otherwise whatever the account
        // holds.
        return account == null ? "" : account.getTgt();
    }

    public void sdkBindMobileGetCode(String mobile, final OnGetMobileCodeListener listener) {
        new Bind().getMobileCode(mobile, new BindResult() {
            @Override
            public void onResult(int resultCode) {
                // Only GetMobileCode.SUCCESS counts; every other code goes to onFailure with a
                // fixed message.
                if (resultCode == BindCallbackListener.GetMobileCode.SUCCESS) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(resultCode, "获取验证码失败");
                }
            }
        });
    }

    public void sdkBindMobile(String mobile, String code, final OnBindMobileListener listener) {
        new BindMobileRequest().bindMobile(mobile, code, new BindResult() {
            @Override
            public void onResult(int resultCode) {
                // Only BindMobile.SUCCESS counts; any other code reports a fixed failure message.
                if (resultCode == BindCallbackListener.BindMobile.SUCCESS) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(resultCode, "绑定手机失败");
                }
            }
        });
    }

    public void sdkGetBindMobileNum(final OnGetBindMobileNumListener listener) {
        new Bind().getBindMobileNum(new BindResult() {
            // Overrides the two-argument form, so onBind gets the phone whatever the code; only
            // one-argument results fail, with a separate message for UNBIND.
            @Override
            public void onResult(int resultCode, String phone) {
                listener.onBind(phone);
            }

            @Override
            public void onResult(int resultCode) {
                listener.onFailure(resultCode, resultCode == BindCallbackListener.GetBindMobileNum.UNBIND
                        ? "未绑定手机" : "查询绑定手机失败");
            }
        });
    }

    /** Bind requests answer through one of the two onResult forms. */
    private abstract static class BindResult implements BindCallbackListener {
        /**
         * Default routing: the phone is dropped and the one-argument form is called, so the other
         * bind calls implement only that.
         */
        @Override
        public void onResult(int resultCode, String phone) {
            onResult(resultCode);
        }
    }

    public void snailLogout(Context context) {
        // Lets logout work before sdkInit; Logout itself gets the given context, not the
        // application one.
        if (context() == null) {
            SnailData.getInstance().setContext(context.getApplicationContext());
        }
        new Logout().execute(context);
    }

    public int snailGetSmsTimeout() {
        return SnailData.getInstance().getSmsTimeout();
    }

    public void snailNetworkHallPay(Activity activity, String account, String productName, String orderNo,
                                    String money, String orderSource, int platformId,
                                    OnPayProcessListener listener) {
        // Registered before the pay starts; the finish callback below passes its action code to
        // MiscCallbackListener, not straight to this listener.
        MiscCallbackListener.setOnPayProcessListener(listener);
        SnailPay.storeToPayByConfirm(activity, account, productName, orderNo, money, orderSource, platformId,
                new PaymentListener.OnFinishListener() {
                    @Override
                    public void finishPayProcess(int action) {
                        MiscCallbackListener.finishPayProcess(action);
                    }
                });
    }

    public void setLoginUid(String uid) {
        // Writes through a new SharedWriter each call; nothing is cached in this class.
        new SharedWriter().saveUid(uid);
    }

    public void setSessionId(String sessionId) {
        // The same id is stored as both the session id and the SSO session id.
        SharedWriter writer = new SharedWriter();
        writer.saveSessionId(sessionId);
        writer.saveSsoSessionId(sessionId);
    }

    public void setAccount(String account) {
        new SharedWriter().saveAccount(account);
    }

    public String getNickName() {
        return new SharedReader().getNickName();
    }

    public String getAlias() {
        return new SharedReader().getAlias();
    }

    public String getPhoto() {
        return new SharedReader().getPhoto();
    }

    public boolean isLogined() {
        return new SharedReader().isLogin();
    }

    /** The full account name, e.g. s1234567. */
    public String getAccount() {
        return new SharedReader().getPlainAccount();
    }

    /** The account name with its middle masked. */
    public String getAccountCover() {
        return new SharedReader().getAccount();
    }

    public String getDisplayAccount() {
        return new SharedReader().getShowAlias();
    }

    public String getLoginUin() {
        // Read from SnailData, unlike the neighbouring getters that use SharedReader.
        return SnailData.getInstance().getLoginUin();
    }

    public String getSessionId() {
        return SnailData.getInstance().getSessionId();
    }

    /** Whether the SIM gives an IMSI for phone-number login. */
    public boolean canImeiLogin(Context context) {
        // TextUtils.isEmpty treats null as empty, so only a non-empty IMSI counts.
        return !TextUtils.isEmpty(SnailUtil.getImsi(context));
    }

    public String getVersion() {
        // A fixed string in code, not read from the build.
        return "2.0.3";
    }

    public boolean isRandomReg() {
        return new SharedReader().getBoolAboutRandomReg();
    }

    public List<AccountListCache.Account> getAccountListCache(Context context) {
        return AccountListCache.getInstance(context).getAccounts();
    }

    public void removeAccount(String account) {
        new SharedDeleter().removeAccount(account);
    }

    public String getPassword(String account) {
        return new SharedReader().getPassword(account);
    }

    /** The logged-in account as JSON: uid, sessionId, aid, account, alias. */
    public String getLoginInfo() {
        // Built fresh on each call. org.json drops a key whose value is null, and if a put throws,
        // the keys added before it are still returned.
        SharedReader reader = new SharedReader();
        JSONObject info = new JSONObject();
        try {
            info.put("uid", reader.getUid());
            info.put("sessionId", reader.getSessionId());
            info.put("aid", reader.getAid());
            info.put("account", reader.getPlainAccount());
            info.put("alias", reader.getAlias());
        } catch (JSONException e) {
            LogUtil.w(TAG, e);
        }
        return info.toString();
    }

    public int getAppId() {
        // Keeps its earlier value when sdkInit was given a non-numeric app id.
        return SnailData.getInstance().getAppId();
    }

    public String getDeviceUUid(Context context) {
        return SnailUtil.getCIMEI(context);
    }
}
