/*
 * Wraps the account, payment and statistics SDKs behind static methods that callers use without
 * holding any SDK object. Most methods forward straight to the SnailCommplatform singleton,
 * SnailPaySdk, SnailStatistics or BillingService and hand back the result either as a return value
 * or through the listener or callback the caller supplies. The class keeps no mutable state; login
 * data such as the uid, session id and account lives inside the SnailCommplatform instance, which
 * setUserCover writes and the getters read. snailChargeSdkInit reads the current account at the
 * moment it runs, and the two billing methods build fresh BillingSecurity credentials for each
 * request.
 */
package com.quaratia.WorldWideCard.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.snail.pay.sdk.core.PayConst;
import com.snail.statistics.SnailStatistics;
import com.cyrorel.cashier.BillingService;
import com.cyrorel.cashier.callback.FaceCallback;
import com.cyrorel.cashier.callback.PaymentCallback;
import com.cyrorel.cashier.net.base.BillingSecurity;
import com.tortetro.mobilesdk.OnGetSTListener;
import com.tortetro.mobilesdk.OnPayProcessListener;
import com.tortetro.mobilesdk.OnRefreshTgtListener;
import com.tortetro.mobilesdk.SnailCommplatform;
import com.tortetro.mobilesdk.SnailErrorCode;
import com.tortetro.sdkcore.model.AccountListCache;
import com.tortetro.sdklogic.open.listener.OnBindMobileListener;
import com.tortetro.sdklogic.open.listener.OnChangePwdListener;
import com.tortetro.sdklogic.open.listener.OnDownlinkSmsListener;
import com.tortetro.sdklogic.open.listener.OnGetBindMobileNumListener;
import com.tortetro.sdklogic.open.listener.OnGetMobileCodeListener;
import com.tortetro.sdklogic.open.listener.OnLoginListener;
import com.tortetro.sdklogic.open.listener.OnQueryMobileListener;
import com.tortetro.sdklogic.open.listener.OnRegistListener;
import com.tortetro.sdklogic.open.listener.OnResetPwdListener;
import com.tortetro.snailsdk_pay.open.SnailPaySdk;
import com.tortetro.snailsdk_pay.open.listener.GetPlatformsLintener;
import com.tortetro.snailsdk_pay.open.listener.InitChargeSdkLintener;
import com.tortetro.snailsdk_pay.open.listener.OnChargeFinishLintener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclassing SnailErrorCode lets callers reach that class's inherited members through the
 * LoginSDKUtil name as well.
 */
public class LoginSDKUtil extends SnailErrorCode {

    /**
     * Adds no members; it only gives OnPayProcessListener a nested alias, and its instances can be
     * passed wherever snailNetworkHallPay expects an OnPayProcessListener.
     */
    public static abstract class onPayListener extends OnPayProcessListener // 支付结果监听器
    {
    }

    /**
     * 参数区域
     */

    // CP游戏 SDK需要的APPID
    public static final String ABILITY_APP_ID = "YOUR_APP_ID";
    // 沙箱环境开关
    private static final boolean useSandBox = false;
    // CP游戏SDK需要的APPKEY
    public static final String ABILITY_APP_KEY = "YOUR_APP_KEY";
    // 支付：
    // 为CP分配的ACCESSID
    public static final String ACCESS_ID = "194";
    /**
     * ACCESS_ID and ACCESS_TYPE go as strings, in this order, into SnailPaySdk.initChargeSdk from
     * snailChargeSdkInit.
     */
    public static final String ACCESS_TYPE = "9";

    /**
     * These three ints are read from the PayConst.PagerType enum once, when the class is
     * initialised, and stay fixed afterwards.
     */
    public static final int MOBILE_WEB_PAGE = PayConst.PagerType.MOBILE_WEB_PAGE.value();
    public static final int STORE_CHARGE_PAGE = PayConst.PagerType.STORE_CHARGE_PAGE.value();
    public static final int GAME_WEB_PAGE = PayConst.PagerType.GAME_WEB_PAGE.value();

    // 渠道id
    public static final String CID = "quhuoma";


    /************************************
     **************登录SDK相关***************
     ************************************/

    /**
     * 初始化Account SDK
     *
     * @param activity
     * @param channelId 渠道号
     */
    public static void snailSdkInit(Context activity, String channelId) {
        // Hands the fixed ABILITY_APP_ID and ABILITY_APP_KEY to the platform together with the
        // caller's channel; the parameter is typed Context, so an Activity is not required despite
        // its name.
        SnailCommplatform.getInstance().sdkInit(activity, channelId, ABILITY_APP_ID, ABILITY_APP_KEY);
    }

    /**
     * 账号登录
     *
     * @param activity      调用界面
     * @param account       用户名
     * @param password      密码
     * @param isRandom      随机注册
     * @param loginListener 登录回调
     */
    public static void snailAccountLogin(Activity activity, String account, String password, boolean isRandom,
                                         OnLoginListener loginListener) {
        // All five arguments pass through unchanged; the outcome arrives only through
        // loginListener, as this method returns nothing.
        SnailCommplatform.getInstance().sdkAccountLogin(activity, account, password, isRandom, loginListener);
    }

    /**
     * 快速登录
     *
     * @param activity      调用界面
     * @param loginListener 登录回调
     */
    public static void snailQuickLogin(Activity activity, OnLoginListener loginListener) {
        SnailCommplatform.getInstance().sdkQuickLogin(activity, loginListener);
    }

    /**
     * 手机登录
     *
     * @param activity      调用界面
     * @param loginListener 登录回调
     */
    public static void snailPhoneLogin(Activity activity, OnLoginListener loginListener) {
        SnailCommplatform.getInstance().snailPhoneLogin(activity, loginListener);
    }

    /**
     * 注册：手机账号
     *
     * @param activity 调用界面
     */
    public static void snailPhoneRegist(Activity activity, OnRegistListener registListener) {
        // Phone registration takes an Activity, while the account registration below takes none
        // and receives the username and password directly.
        SnailCommplatform.getInstance().sdkPhoneRegist(activity, registListener);
    }

    /**
     * 注册：帐号注册
     *
     * @param username 注册的用户名
     * @param password 密码
     */
    public static void snailAccountRegist(String username, String password, OnRegistListener registListener) {
        SnailCommplatform.getInstance().sdkAccountRegist(username, password, registListener);

    }

    /**
     * 注册接口：下行资源获取注册验证码
     *
     * @param mobileNum             手机号
     * @param onDownlinkSmsListener 回调监听
     */
    public static void snailGetCodeBydownlinkRegist(String mobileNum, OnDownlinkSmsListener onDownlinkSmsListener) {
        // First step of downlink registration: the code this requests is what snailDownlinkRegist
        // expects as vercode, sent with the same mobileNum.
        SnailCommplatform.getInstance().getCodeBydownlinkRegist(mobileNum, onDownlinkSmsListener);
    }

    /**
     * 注册接口：使用下行验证码注册
     *
     * @param mobileNum 手机号
     * @param password  密码
     * @param vercode   验证码
     * @param onRegisterListener
     */
    public static void snailDownlinkRegist(String mobileNum, String password, String vercode,
                                           OnRegistListener onRegisterListener) {
        // Second step; call it after snailGetCodeBydownlinkRegist has delivered a code for this
        // mobileNum, and the result arrives on onRegisterListener.
        SnailCommplatform.getInstance().downlinkRegist(mobileNum, password, vercode, onRegisterListener);
    }

    /**
     * 找回密码:获取找回密码验证码
     *
     * @param retrievePasswordUserInfo 必须为输入的帐号或手机号
     * @param onQueryMobileListener    回调
     */
    public static void snailGetResetPwdCode(String retrievePasswordUserInfo,
                                            OnQueryMobileListener onQueryMobileListener) {
        // Starts the reset flow; the same retrievePasswordUserInfo must be passed again to
        // snailResetPwd together with the code this produces.
        SnailCommplatform.getInstance().sdkGetResetPwdCode(retrievePasswordUserInfo, onQueryMobileListener);
    }

    /**
     * 找回密码/重置密码
     *
     * @param retrievePasswordUserInfo 必须为输入的帐号或手机号
     * @param resetPwdCode             验证码
     * @param newPassword              新密码
     * @param onResetPwdListener       回调
     */
    public static void snailResetPwd(String retrievePasswordUserInfo, String resetPwdCode,
                                     String newPassword, OnResetPwdListener onResetPwdListener) {
        // Completes the reset with the code from snailGetResetPwdCode; argument order is account
        // or phone, then code, then new password.
        SnailCommplatform.getInstance().sdkResetPassword(retrievePasswordUserInfo, resetPwdCode, newPassword,
                onResetPwdListener);
    }

    /**
     * 修改密码
     *
     * @param nwePwd 新密码
     */
    public static void snailChangePwd(String nwePwd, OnChangePwdListener onChangePwdListener) {
        // This overload sends only the new password, while the two-argument form also sends the
        // old one; both map to overloads of sdkChangePwd.
        SnailCommplatform.getInstance().sdkChangePwd(nwePwd, onChangePwdListener);
    }

    /**
     * 修改密码
     *
     * @param oldPwd 旧密码
     * @param newPwd 新密码
     */
    public static void snailChangePwd(String oldPwd, String newPwd, OnChangePwdListener onChangePwdListener) {
        SnailCommplatform.getInstance().sdkChangePwd(oldPwd, newPwd, onChangePwdListener);
    }

    /**
     * 唤起论坛登录
     */
    public static void snailBBsLogin() {
        SnailCommplatform.getInstance().snailBBsLogin();
    }

    /**
     * 获取第三方的st
     */
    public static void snailGetSt(String address, OnGetSTListener isListener) {
        // address is passed through unchanged and the st comes back only via isListener, unlike
        // snailGetTgt, which returns its value directly.
        SnailCommplatform.getInstance().snailGetSt(address, isListener);
    }

    /**
     * 刷新TGT
     *
     * @param onRefreshTgtListener
     */
    public static void snailRefreshTgt(OnRefreshTgtListener onRefreshTgtListener) {
        // Refresh reports its outcome only through onRefreshTgtListener; snailGetTgt below is the
        // direct read of the current TGT.
        SnailCommplatform.getInstance().snailRefreshTgt(onRefreshTgtListener);
    }

    /**
     * 获取第三方 TGT
     */
    public static String snailGetTgt() {
        return SnailCommplatform.getInstance().snailGetTgt();
    }

    /**
     * 绑定手机，单独获取验证码
     *
     * @param bingMobile                手机号
     * @param onGetMobileCodeListener 回调
     */
    public static void snailBindMobileGetCode(String bingMobile,
                                              OnGetMobileCodeListener onGetMobileCodeListener) {
        // Step one of binding a phone: requests the code, which snailBindMobile then needs
        // alongside the same number.
        SnailCommplatform.getInstance().sdkBindMobileGetCode(bingMobile, onGetMobileCodeListener);
    }

    /**
     * 绑定手机 验证码
     *
     * @param bingMobile        手机号
     * @param bingMobileCode    验证码
     * @param onBindMobileListener 回调
     */
    public static void snailBindMobile(String bingMobile, String bingMobileCode,
                                       OnBindMobileListener onBindMobileListener) {
        SnailCommplatform.getInstance().sdkBindMobile(bingMobile, bingMobileCode, onBindMobileListener);
    }

    /**
     * 获取已绑定的手机号码
     *
     * @param onGetBindMobileNumListener 回调
     */
    public static void snailGetBindMobileNum(OnGetBindMobileNumListener onGetBindMobileNumListener) {
        SnailCommplatform.getInstance().sdkGetBindMobileNum(onGetBindMobileNumListener);
    }

    /**
     * CP登出接口 CP登出时需要调用此接口
     *
     * @param activity
     */
    public static void snailLogout(Context activity) {
        SnailCommplatform.getInstance().snailLogout(activity);
    }

    /**
     * *****login over***************
     */
    /**
     * *****charge ***************
     */

    /**
     * 游戏充值初始化
     *
     * @param activity
     * @param monitorListener
     */
    public static void snailChargeSdkInit(Activity activity, InitChargeSdkLintener monitorListener) {
        // getAccount is evaluated at call time, so initChargeSdk receives whatever account the
        // platform holds at that moment, such as one stored by setUserCover; calling this earlier
        // passes whatever getAccount returns before any account is set.
        SnailPaySdk.initChargeSdk(activity, ACCESS_ID, ACCESS_TYPE,
                getAccount(activity), monitorListener);

    }

    /**
     * 获取渠道
     *
     * @param activity
     * @param getPlatformsLintener
     */
    public static void snailChargeGetPlatformList(Activity activity,
                                                  GetPlatformsLintener getPlatformsLintener) {
        // The platform list arrives through getPlatformsLintener rather than as a return value.
        SnailPaySdk.getChargePlatforms(activity, getPlatformsLintener);
    }

    /**
     * 进入充值
     *
     * @param activity
     * @param channelId
     * @param leastMoney
     * @param rechargeListener
     */
    public static void snailChargeJump(Activity activity, int channelId, int leastMoney,
                                       OnChargeFinishLintener rechargeListener) {
        // leastMoney and channelId are forwarded as given to toChargeActivity; this method does no
        // range checking of its own.
        SnailPaySdk.toChargeActivity(activity, channelId, leastMoney, rechargeListener);
    }

    public static void snailChargeJump(Activity activity, int channelId,
                                       OnChargeFinishLintener rechargeListener) {
        // Convenience form that fixes leastMoney at -1 and passes it through unchanged, so how -1
        // is treated is decided by SnailPaySdk.toChargeActivity.
        snailChargeJump(activity, channelId, -1, rechargeListener);
    }

    /**
     * 获得下行验证码超时时间（毫秒）
     *
     * @return
     */
    public static long snailGetSmsTimeout() {
        // Scales the platform's timeout by 1000 to get milliseconds, e.g. 60 becomes 60000; the
        // long literal makes the multiplication happen in long arithmetic, so large values do not
        // overflow int.
        return SnailCommplatform.getInstance().snailGetSmsTimeout() * 1000L;
    }

    /**
     * *****charge over**************
     */

    public static int snailGetSmsDelayTime() {
        // Returns the same platform value as snailGetSmsTimeout without the 1000 factor, so 60
        // stays 60; callers needing milliseconds should use snailGetSmsTimeout.
        return SnailCommplatform.getInstance().snailGetSmsTimeout();
    }

    /**
     * 网关支付
     *
     * @param account      帐号
     * @param productName  商品名称
     * @param orderNum     订单号
     * @param orderMoney   订单金额
     * @param orderSource  订单来源
     * @param platformId   支付平台
     */
    public static void snailNetworkHallPay(Activity activity, String account,
                                           String productName, String orderNum,
                                           String orderMoney, String orderSource,
                                           int platformId, OnPayProcessListener onPayProcessListener) {
        // Everything is forwarded in the declared order; orderMoney stays a string and no parsing
        // or validation happens here, with the outcome reported through onPayProcessListener.
        SnailCommplatform.getInstance().snailNetworkHallPay(activity, account, productName, orderNum, orderMoney,
                orderSource, platformId, onPayProcessListener);
    }

    /**
     * 设置用户的缓存
     *
     * @param context
     * @param loginUid
     * @param sessionId
     * @param account
     */
    public static void setUserCover(Context context, String loginUid, String sessionId, String account) {
        // Login uid and session id are always overwritten, even with null or empty values, while
        // the account below is only replaced when non-empty.
        SnailCommplatform.getInstance().setLoginUid(loginUid);
        SnailCommplatform.getInstance().setSessionId(sessionId);
        // TextUtils.isEmpty is true for both null and a zero-length string, so either keeps the
        // account already stored in the platform.
        if (!TextUtils.isEmpty(account)) {
            SnailCommplatform.getInstance().setAccount(account);
        }
    }

    /**
     * 由游戏方游戏绑定的游戏昵称
     *
     * @return
     */
    public static String getNickName(Context context) {
        return SnailCommplatform.getInstance().getNickName();
    }

    /**
     * 由帐号系统给出的昵称
     *
     * @return
     */
    public static String getAlias(Context context) {
        return SnailCommplatform.getInstance().getAlias();
    }

    /**
     * 由帐号系统给出的头像
     *
     * @return
     */
    public static String getPhoto(Context context) {
        return SnailCommplatform.getInstance().getPhoto();
    }

    /**
     * 是否登录
     *
     * @return
     */
    public static boolean isLogined() {
        return SnailCommplatform.getInstance().isLogined();
    }

    /**
     * 返回设备信息
     */
    public static String getCIMEI() {
        return "";
    }

    /**
     * 返回帐号系统生成 如 s1234567
     *
     * @param context
     * @return
     */
    public static String getAccount(Context context) {
        // Feeds snailChargeSdkInit, which calls it with its Activity; the value comes from the
        // platform's current login state.
        return SnailCommplatform.getInstance().getAccount();
    }

    public static String getAccountCover() {
        return SnailCommplatform.getInstance().getAccountCover();
    }

    /**
     * 返回用户显示帐号 ，即用户自定义帐号．
     *
     * @param context
     * @return
     */
    public static String getDisplayAccount(Context context) {
        return SnailCommplatform.getInstance().getDisplayAccount();
    }

    /**
     * 获取loginuid 即登陆回调时候创建的UID
     *
     * @return
     */
    public static String getLoginUin() {
        return SnailCommplatform.getInstance().getLoginUin();
    }

    /**
     * 获取sessionid
     *
     * @return
     */
    public static String getSessionId() {
        return SnailCommplatform.getInstance().getSessionId();
    }

    /**
     * @param activity
     * @return
     */
    public static boolean canImeiLogin(Context activity) {
        return SnailCommplatform.getInstance().canImeiLogin(activity);
    }

    /**
     * 返回当前sdk的版本号
     *
     * @return
     */
    public static String getVersion() {
        return SnailCommplatform.getInstance().getVersion();
    }

    /**
     * 是否是随机帐号注册 true是 false否
     *
     * @return
     */
    public static boolean isRandomReg() {
        return SnailCommplatform.getInstance().isRandomReg();
    }

    /**
     * 获取当前登录成功的所有帐号
     *
     * @param context
     * @return
     */
    public static List<AccountListCache.Account> getAccountListCache(Context context) {
        // The list is whatever the platform returns for this Context; removeAccount below takes an
        // entry out by its account string.
        return SnailCommplatform.getInstance().getAccountListCache(context);
    }

    public static void removeAccount(String account) {
        SnailCommplatform.getInstance().removeAccount(account);
    }

    /**
     * 根据帐号 获取帐号的密码
     *
     * @param accoount
     */
    public static String getPasswordByAccount(String accoount) {
        return SnailCommplatform.getInstance().getPassword(accoount);
    }

    /**
     * 返回登录帐号的信息字符串
     */
    public static String getLoginInfo() {
        return SnailCommplatform.getInstance().getLoginInfo();
    }

    /**
     * 返回appid
     */
    public static int getAppId() {
        return SnailCommplatform.getInstance().getAppId();
    }

    /**
     * 获取设备唯一ID
     *
     * @param context
     * @return
     */
    public static String getDeviceUUid(Context context) {
        return SnailCommplatform.getInstance().getDeviceUUid(context);
    }

    /**
     * sdk统计
     *
     * @param delaySend_min_time
     * @param delaySend_max_time
     */
    public static void setDelays(int delaySend_min_time, int delaySend_max_time) {
        // Statistics calls go to SnailStatistics and do not touch the SnailCommplatform login
        // state; the minimum and maximum delays are forwarded in that order.
        SnailStatistics.setDelays(delaySend_min_time, delaySend_max_time);
    }

    public static void commitOneEvent(Context context, String url) {
        SnailStatistics.commitOneEvent(context, url);
    }

    public static void commitOneEvent(Context context, String url, boolean intime, String addData, String channelId) {
        SnailStatistics.commitOneEvent(context, url, intime, addData, channelId);
    }

    public static void commitOneEvent(Context context, String url, boolean style, String error) {
        SnailStatistics.commitOneEvent(context, url, style, error);
    }

    public static void commitOneEvent(Context context, String url, String channelId) {
        // Routes to the four-argument SnailStatistics.commitOneEvent with an empty string in the
        // third slot, so url and channelId keep their positions.
        SnailStatistics.commitOneEvent(context, url, "", channelId);
    }

    private static BillingSecurity generateBillingSecurity() {
        // A new BillingSecurity is built for every billing request; its four string arguments are
        // positional, in the order erpId, plantId, mobileAesKey, Ckey given by the inline notes,
        // so reordering them changes which credential the service sees.
        return new BillingSecurity(
                "340", // erpId
                "6", // plantId
                "YOUR_MOBILE_AES_KEY", // mobileAesKey
                "YOUR_CKEY" // Ckey
        );

    }

    /**
     * 查询兔兔币面值
     *
     * @param context
     * @param callback
     */
    public static void queryTTBFaceValue(Context context, FaceCallback callback) {
        // Credentials come from generateBillingSecurity and the face values are delivered through
        // callback.
        BillingService.queryTTBFaceValue(context, generateBillingSecurity(), callback);
    }

    /**
     * 兔兔币话费充值
     *
     * @param context
     * @param faceValue      TTB
     * @param mobileNo       手机号
     * @param paymentCallback
     */
    public static void reChargeTTB(Context context,String faceValue, String mobileNo,
                                   PaymentCallback paymentCallback) {

        Map<String, String> payInfo = new HashMap<String, String>();
        // The merchant code and the single payInfo entry are constants handed to BillingService
        // unchanged.
        String merchantCode = "10101117";
        payInfo.put("77", "YOUR_MERCHANT_KEY"); // 商户号key值
        // For faceValue 10 the product name becomes 10 followed by the currency word, price is 10
        // and qty is 1.
        String productName =faceValue + "兔兔币"; // 物品描述
        int qty=1;  //物品数量
        // Integer.valueOf throws NumberFormatException when faceValue is null or not a decimal
        // integer, so a value like 10.5 fails here before any billing request is made.
        int price = Integer.valueOf(faceValue);
        // Arguments go positionally: payInfo, merchantCode, productName, price, qty, mobileNo,
        // then fresh credentials; price and qty are both ints, so their order is not checked by
        // the compiler.
        BillingService.reChargeTTB(context, payInfo, merchantCode, productName, price, qty,  mobileNo,generateBillingSecurity(), paymentCallback);

    }
}
