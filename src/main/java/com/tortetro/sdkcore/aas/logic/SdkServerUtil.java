/*
 * Wraps the SDK's calls to the platform server: the app key check at start-up, login verification,
 * role lookup and team role identity, logout, session revalidation, one-tap random registration
 * and feedback, plus helpers that derive the channel, platform id, vendor and app channel sent
 * with them. The methods share state through the static INIT_STATE, the login data kept in shared
 * preferences by the reader, writer and deleter classes, and the SDK data singleton. verifyAppInfo
 * saves the init flag and then either revalidates a stored login through verifyLogin or sets
 * INIT_STATE itself. login chains into getRoleData in GAME mode, and login failures from both pass
 * through loginCallBack. Every request address goes through url(), so an app string resource can
 * replace the default host.
 */
package com.tortetro.sdkcore.aas.logic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.tortetro.sdkcore.aas.model.LoginRole;
import com.tortetro.sdkcore.entry.SnailData;
import com.tortetro.sdkcore.localdata.manifest.ManifestReader;
import com.tortetro.sdkcore.localdata.sharedprefs.ShareUtil;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedDeleter;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedReader;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedWriter;
import com.tortetro.sdkcore.login.account.AccountLoginRequest;
import com.tortetro.sdkcore.model.SnailOrdinaryListener;
import com.tortetro.sdkcore.open.MiscCallbackListener;
import com.tortetro.sdkcore.open.OnActiveResultListener;
import com.tortetro.sdkcore.open.RoleIdentityListener;
import com.tortetro.sdkcore.open.SDKType;
import com.tortetro.sdkcore.util.Const;
import com.tortetro.sdkcore.util.HttpUtil;
import com.tortetro.sdkcore.util.LogUtil;
import com.tortetro.sdkcore.util.MD5;
import com.tortetro.sdkcore.util.PhoneUtil;
import com.tortetro.sdkcore.util.SnailUtil;
import com.snail.sdk.core.util.StoreFileUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.tortetro.sdkhttp.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.albedex.SnailRegisterManager;
import com.albedex.SnailSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only: every member is static and the class keeps no per-instance state.
 */
public class SdkServerUtil {

    public static final String TAG = "SdkServerUtil";
    /**
     * Every address constant starts with HOST, because url() keeps only the part after HOST's
     * length; for LOGOUT_URL with a host override H, the request goes to H followed by
     * "sdk/user/logout".
     */
    private static final String APP_KEY_URL = "https://api.platform.example/store/platform/sdk/appkey/exist";
    private static final String CHECK_USER_ACTIVE_URL = "https://api.platform.example/store/platform/sdk/user/active";
    private static final String ROLE_GETROLE_URL = "https://api.platform.example/store/platform/sdk/user/role";
    private static final String LOGIN_URL = "https://api.platform.example/store/platform/sdk/login";
    private static final String LOGIN_ROLEIDENTITY_URL = "https://api.platform.example/store/platform/sdk/user/role/identity";
    private static final String LOGOUT_URL = "https://api.platform.example/store/platform/sdk/user/logout";
    private static final String LOGIN_VERIFY_URL = "https://api.platform.example/store/platform/sdk/online";
    private static final String FEEDBACK_URL = "https://api.platform.example/store/platform/center/user/feedback";
    /**
     * The default base address; its length is also the number of characters url() strips from each
     * constant.
     */
    private static final String HOST = "https://api.platform.example/store/platform/";

    /**
     * A host setting: the string resource of that name when the app has one, else the default.
     */
    public static String host(String name, String defaultValue) {
        // The context may still be null before the SDK data is set up; then id stays 0 and the
        // default is returned without a resource lookup.
        Context context = SnailData.getInstance().getContext();
        // The code treats an id of 0 as "no string resource of this name", which selects the
        // default on the next line.
        int id = context == null ? 0 : SnailUtil.getResId(context, name, "string");
        return id == 0 ? defaultValue : context.getString(id);
    }

    /** A platform URL on the host set by tortetro_platform_host. */
    private static String url(String address) {
        // The override must end the way HOST does, since the remaining path is appended directly;
        // an address that does not begin with HOST would lose its first HOST.length() characters.
        return host("tortetro_platform_host", HOST) + address.substring(HOST.length());
    }

    /**
     * 0 until verifyAppInfo has finished, 1 once the app key is accepted and any stored login has
     * been rechecked, -1 when the key check was rejected or threw.
     */
    public static byte INIT_STATE = 0;

    /**
     * Runs synchronously: the GET, and verifyLogin's POST when a login is stored, both block the
     * calling thread until they return.
     */
    public static void verifyAppInfo() {

        StringBuilder data = new StringBuilder();
        // The query string is assembled by hand, so the app id and app key are sent exactly as
        // stored, without URL encoding.
        data.append(url(APP_KEY_URL)).append("?").append("nAppId").append("=")
                .append(SnailData.getInstance().getAppId()).append("&")
                .append("cAppkey").append("=")
                .append(SnailData.getInstance().getAppKey());

        String result;
        int val;
        try {

            LogUtil.d("TAG", "url is " + data.toString());
            result = HttpUtil.sendGetRequest(data.toString());
            LogUtil.d("TAG", "init result is" + result);

            JSONObject json = new JSONObject(result);
            // getInt throws when "val" is missing or not a number; the catch below turns that into
            // INIT_STATE -1.
            val = json.getInt("val");
            if (val == 1) {
                // The init flag is written before the login check, so it stays set even when
                // verifyLogin later clears the login data.
                SharedWriter writer = new SharedWriter();
                // 写入init标识，标识验证过appkey,appid
                writer.saveInit(true);
                SharedReader reader = new SharedReader();
                // verifyLogin sets INIT_STATE to 1 in its finally block whatever the server says,
                // so both branches here end at 1.
                if (reader.isLogin()) {
                    verifyLogin();
                } else {
                    // 更改激活和登陆状态
                    SdkServerUtil.INIT_STATE = 1;
                }
            } else {
                SdkServerUtil.INIT_STATE = -1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            SdkServerUtil.INIT_STATE = -1;
        }

    }

    /**
     * 检测是否需要激活账号
     *
     * @param listener 回调方法
     */
    public static void getActiveState(final OnActiveResultListener listener) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        SharedReader reader = new SharedReader();
        params.put("nAppId", String.valueOf(SnailData.getInstance().getAppId()));
        params.put("nUserId", reader.getUid());
        params.put("cIdentity", reader.getSessionId());
        // The OS field is the fixed value "1".
        params.put("cOs", "1");

        LogUtil.d("TAG", "getActiveState params is " + params.toString());

        client.get(url(CHECK_USER_ACTIVE_URL), params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);

                LogUtil.d("TAG", "getActiveState result is " + new String(responseBody));

                try {

                    String str = new String(responseBody, "UTF-8");
                    JSONObject json = new JSONObject(str);
                    int code = json.getInt("code");
                    if (code == 0) {
                        // A false val only asks for activation when the reply also carries a
                        // non-empty activation address; an empty one is treated as no activation
                        // needed.
                        boolean val = json.getBoolean("val");
                        if (!val) {
                            String cActiveUrl = json.getJSONObject("item").getString("cActiveUrl");
                            if (TextUtils.isEmpty(cActiveUrl)) {
                                listener.unwantedActive();
                            } else {
                                // The address is stored before needActive so the listener can read
                                // it from the shared data.
                                SnailData.getInstance().setActiveUrl(cActiveUrl);
                                listener.needActive();
                            }
                        } else {
                            listener.unwantedActive();
                        }
                    } else {
                        listener.unwantedActive();
                    }

                } catch (Exception e) {

                    LogUtil.e("TAG", e.getMessage(), e);
                    listener.unwantedActive();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

                LogUtil.e("TAG", error.getMessage(), error);
                listener.unwantedActive();
            }
        });
    }

    /**
     * GAME mode reads the channel from StoreFileUtil and falls back to "630" when it is empty;
     * other SDK types return the stored login channel as is, with no fallback.
     */
    public static String getChannel() {

        String cChannel;
        if (Const.curSDKType == SDKType.GAME) {
            cChannel = StoreFileUtil.getChannel();
            cChannel = (TextUtils.isEmpty(cChannel)) ? "630" : cChannel;
        } else {
            cChannel = new SharedReader().getLoginChannel();
        }
        return cChannel;
    }

    /**
     * 登陆时计算平台相关参数
     *
     * @return String
     */
    public static String getPlatformId() {
        String pId;
        // O2O always reports the fixed id "6"; every other type reads StoreFileUtil and falls back
        // to "36" when empty.
        if (Const.curSDKType == SDKType.O2O) {
            pId = "6";
        } else {
            pId = StoreFileUtil.getPlatformId();
            pId = TextUtils.isEmpty(pId) ? "36" : pId;
        }
        return pId;
    }

    /**
     * 登录验证
     *
     * @param nUserId        用户Id
     * @param appId          要发送到得appID
     * @param csessionid     用户登录id
     * @param listener       回调通知
     */
    public static void login(final String nUserId, final int appId, final String csessionid,
                             final LoginCallbackListener listener) {

        Context context = SnailData.getInstance().getContext();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("nUserId", nUserId);
        params.put("nAppId", appId + "");
        params.put("cSessionId", csessionid);
        params.put("cImei", SnailUtil.getCIMEI(context));
        params.put("uuid", SnailSDK.getLoginUUID());
        params.put("cLoginType","1");
        // Device details are sent as one JSON string; if a put throws, the fields added so far are
        // still sent.
        JSONObject sExtend = new JSONObject();
        try {
            sExtend.put("cMacAddr",PhoneUtil.getMacAddress(context));
            sExtend.put("cChannel", getChannel());
            String appChannel = getAppChannel(context);
            if(!TextUtils.isEmpty(appChannel)){
                LogUtil.d("TAG","login appchannel is " + appChannel);
                sExtend.put("cAppChannel",appChannel);
                // The app channel goes both inside sExtend and as a top-level field, and an empty
                // one is left out of both.
                params.put("cAppChannel", appChannel);
            }
            sExtend.put("cOs","Android" + Build.VERSION.RELEASE);
            sExtend.put("cPhoneModel",Build.MODEL);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        params.put("sExtend",sExtend.toString());
        // getChannel is read again here, so this normally matches the cChannel inside sExtend.
        params.put("cChannel", getChannel());
        params.put("iPlatformId", getPlatformId());
        params.put("cPlatformVersion", StoreFileUtil.getPlatformVersion());
        // The reported SDK version is a fixed string.
        params.put("cSdkVersion", "2.0.3");

        LogUtil.d("TAG", "islogin url is ===== " + url(LOGIN_URL));
        LogUtil.d("TAG", "islogin params is " + params.toString());

        client.post(url(LOGIN_URL), params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    String str = new String(responseBody, "UTF-8");
                    LogUtil.d("TAG", "islogin result is " + str);

                    JSONObject json = new JSONObject(str);
                    int code = json.getInt("code");

                    if (code == 0) {
                        SharedWriter writer = new SharedWriter();
                        JSONObject item = json.getJSONObject("item");

                        String uid = item.getString("nUserId");
                        // The server's cIdentity is saved both as the session id and as the SSO
                        // session id.
                        String session = item.getString("cIdentity");

                        writer.saveUid(uid);
                        writer.saveSessionId(session);
                        writer.saveSsoSessionId(session);
                        writer.saveNickName(item.getString("sNickName"));
                        writer.savePhoto(item.getString("cPhoto"));

                        // A non-zero start time marks a timed login; for a start of 1000 ms and a
                        // reply at 3500 ms, 2500 is reported, and resetting it to 0 makes each
                        // login report only once.
                        if (SnailLog.loginStartTime != 0) {
                            long act_time = System.currentTimeMillis() - SnailLog.loginStartTime;
                            SnailLog.collectLogin(context, act_time, 1);
                            ShareUtil.save(context, "login_time", System.currentTimeMillis());
                            SnailLog.loginStartTime = 0;
                        }

                        // GAME mode: when val is true getRoleData makes the forwardTo call after
                        // loading roles; otherwise the account's own id and session also become
                        // the role id and role session.
                        if (Const.curSDKType == SDKType.GAME) {
                            boolean val = json.getBoolean("val");
                            if (val) {
                                // 有对应角色
                                getRoleData(context, listener);
                            } else {
                                // 没有对应角色
                                writer.saveRoleUserId(uid);
                                writer.saveRoleSession(session);
                                if (listener != null) {
                                    listener.forwardTo();
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.forwardTo();
                            }
                        }

                    } else {
                        // loginCallBack logs out first when the code is 1008.
                        SnailUtil.showToast("登录验证失败");
                        loginCallBack(listener, code);
                    }

                } catch (Exception e) {
                    LogUtil.e("TAG", "login error " + e.getMessage(), e);
                    SnailUtil.showToast("登录验证出现异常");
                    // Exceptions thrown by forwardTo or getRoleData's setup are also caught here
                    // and reported as -17.
                    loginCallBack(listener, -17);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                LogUtil.e("TAG", "login error " + error.getMessage(), error);
                SnailUtil.showToast("无法连接验证服务器");
                // -16 stands for no reply from the server, separate from -17 for a reply that
                // could not be handled.
                loginCallBack(listener, -16);
            }
        });
    }

    /**
     * 登录验证成功后验证角色,主要是对一体机
     *
     * @param context  上下文
     * @param listener 回调通知
     */
    public static void getRoleData(Context context, final LoginCallbackListener listener) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        SharedReader reader = new SharedReader();
        SnailData data = SnailData.getInstance();
        params.put("nAppId", data.getAppId() + "");
        params.put("cIdentity", reader.getSessionId());
        params.put("nUserId", reader.getUid());
        params.put("channelId", new ManifestReader().getMeidaID());
        params.put("prodVersion", SnailUtil.getAppVersion(context));
        params.put("deviceId", PhoneUtil.getEventUUID(context));
        params.put("vendor",getVendor(context));

        LogUtil.d("TAG", "getRoleData params is " + params.toString());

        client.get(url(ROLE_GETROLE_URL), params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);

                try {
                    String str = new String(responseBody, "UTF-8");
                    LogUtil.d("TAG", "getRoleData result is " + str);
                    JSONObject json = new JSONObject(str);
                    int code = json.getInt("code");
                    LoginRole roleData = LoginRole.getInstance();
                    // Cleared once the code is read, before it is checked, so a failing reply also
                    // leaves no roles from an earlier login; a reply that fails to parse skips the
                    // clear.
                    roleData.clear();

                    if (code == 0) {
                        // optJSONObject yields null when "list" is absent or not an object, but a
                        // list missing "data" or "header" throws and is reported as -17.
                        JSONObject list = json.optJSONObject("list");
                        if (list == null) {
                            if (listener != null) {
                                listener.forwardTo();
                            }
                        } else {
                            roleData.initData(list.getJSONArray("data"), list.getJSONArray("header"));
                            if (listener != null) {
                                listener.forwardTo();
                            }
                        }
                    } else if (code == 9007) {
                        if (listener != null) {
                            listener.forwardTo();
                        }
                    } else {
                        loginCallBack(listener, code);
                    }

                } catch (Exception e) {
                    LogUtil.e("TAG", e.getMessage(), e);
                    SnailUtil.showToast("角色验证出现异常");
                    loginCallBack(listener, -17);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                LogUtil.e("TAG", error.getMessage(), error);
                SnailUtil.showToast("无法连接验证角色服务器");
                loginCallBack(listener, -16);
            }
        });
    }

    /**
     * 角色识别，一体机使用团队登录
     *
     * @param nRoleUserId 角色Id
     */
    public static void getRoleIdentity(String nRoleUserId, final RoleIdentityListener listener) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        SharedReader reader = new SharedReader();
        params.put("nAppId", SnailData.getInstance().getAppId() + "");
        params.put("cIdentity", reader.getSessionId());
        params.put("nUserId", reader.getUid());
        params.put("nRoleUserId", nRoleUserId);

        LogUtil.d(TAG, "getRoleIdentity data is " + params.toString());

        client.post(url(LOGIN_ROLEIDENTITY_URL), params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {

                    String str = new String(responseBody, "UTF-8");
                    LogUtil.d("TAG", "getRoleIdentity result is " + str);
                    JSONObject json = new JSONObject(str);
                    int code = json.getInt("code");
                    if (code == 0) {
                        JSONObject obj = json.getJSONObject("item");
                        String[] args = new String[4];
                        args[0] = obj.getString("nUserId");
                        args[1] = obj.getString("cSessionId");
                        args[2] = obj.getString("sNickname");
                        args[3] = obj.getString("cPhoto");
                        listener.result(0, args);
                    } else {
                        listener.result(code, null);
                    }

                } catch (Exception e) {
                    LogUtil.e("TAG", "login error " + e.getMessage(), e);
                    listener.result(-7, null);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                LogUtil.e("TAG", "login error " + error.getMessage(), error);
                listener.result(-16, null);
            }
        });
    }

    /**
     * Logs the game in as the account itself: the account id and session are copied into the role
     * id and role session, so the four-value check below passes exactly when the account id and
     * session are present. Success reports 0 and records login and entry logs; otherwise it
     * reports -3.
     */
    public static void gameLoginDefault(Context context) {

        SharedReader reader = new SharedReader();
        SharedWriter writer = new SharedWriter();
        writer.saveRoleUserId(reader.getUid());
        writer.saveRoleSession(reader.getSessionId());
        if (!TextUtils.isEmpty(reader.getUid()) && !TextUtils.isEmpty(reader.getSessionId())
                && !TextUtils.isEmpty(reader.getRoleUserId())
                && !TextUtils.isEmpty(reader.getRoleSession())) {
            MiscCallbackListener.finishLoginProcess(0);

            // 一体机登录成功后添加 收集uid
            SnailLog.collectLogin(context, 0, 1);
            SnailLog.collectEnter(context, SnailData.getInstance().getAppId(),
                    reader.getSessionId(), reader.getUid());
        } else {
            MiscCallbackListener.finishLoginProcess(-3);
        }

    }

    /**
     * Expects code and args from getRoleIdentity's listener; a non-zero code is passed straight to
     * finishLoginProcess without touching args, which is null in that case.
     */
    public static void gameLoginByTeam(int code, String[] args, Context context) {
        if (code == 0) {
            SharedWriter writer = new SharedWriter();
            SharedReader reader = new SharedReader();
            writer.saveRoleUserId(args[0]);
            writer.saveRoleSession(args[1]);
            writer.saveNickName(args[2]);
            writer.savePhoto(args[3]);
            // The role values were just written, so this checks that the account id and session
            // from login are still stored.
            if (!TextUtils.isEmpty(reader.getUid()) && !TextUtils.isEmpty(reader.getSessionId())
                    && !TextUtils.isEmpty(reader.getRoleUserId())
                    && !TextUtils.isEmpty(reader.getRoleSession())) {

                MiscCallbackListener.finishLoginProcess(0);

                // 一体机登录成功后添加 收集uid
                SnailLog.collectLogin(context, 0, 1);
                SnailLog.collectEnter(context, SnailData.getInstance().getAppId(),
                        reader.getSessionId(), reader.getUid());
            } else {
                MiscCallbackListener.finishLoginProcess(-3);
            }
        } else {
            MiscCallbackListener.finishLoginProcess(code);
        }
    }

    /**
     * 登录返回处理
     */
    private static void loginCallBack(LoginCallbackListener listener, int resultCode) {

        if (resultCode == 1008) {
            logout();
        }

        if (listener != null) {
            // The listener gets a first argument of 0 for one-tap registration logins and 1 for
            // ordinary ones.
            if (new SharedReader().getIsOneKey(false)) {
                //一键注册登陆的错误，sdk内未自动失败处理，需要调用者处理，接口区别于普通登陆错误
                listener.end(0, resultCode);
            } else {
                listener.end(1, resultCode);
            }
        }
    }

    /**
     * 调用服务器关闭session
     */
    public static void logout() {

        AsyncHttpClient client = new AsyncHttpClient();
        SnailData data = SnailData.getInstance();
        RequestParams params = new RequestParams();

        // The parameters are read before the clear below; the uuid at least comes from the
        // preferences being cleared, so moving the clear above this would send it empty.
        params.put("nUserId", data.getLoginUin());
        params.put("nAppId", data.getAppId() + "");
        params.put("cIdentity", data.getSessionId());
        params.put("uuid", new SharedReader().getUuid());

        LogUtil.d("TAG", "logout params is " + params.toString());
        client.post(url(LOGOUT_URL), params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The reply is only logged; neither outcome changes local state.
                String str = new String(responseBody);
                LogUtil.d("TAG", "logout result is " + str);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                LogUtil.e("TAG", "logout error is " + error.getMessage(), error);
            }
        });
        // 清空缓存
        SharedDeleter deleter = new SharedDeleter();
        deleter.clearLoginData();
    }

    /**
     * Synchronous: a non-zero code or any failure clears the stored login so the user must sign in
     * again, while code 0 replaces the stored session with the one returned in "val".
     */
    public static void verifyLogin() {

        SnailData data = SnailData.getInstance();
        StringBuilder params = new StringBuilder();
        // A hand-built form body whose values are not URL encoded.
        params.append("nUserId").append("=").append(data.getLoginUin()).append("&");
        params.append("nAppId").append("=").append(data.getAppId()).append("&");
        params.append("cSessionId").append("=").append(data.getSessionId());

        LogUtil.d("TAG", "verify login params is " + params.toString());

        try {

            // The two numbers are the timeout arguments HttpUtil.sendPostRequestTime takes.
            String reslut = HttpUtil.sendPostRequestTime(url(LOGIN_VERIFY_URL), params.toString(), 5000, 10000);

            JSONObject json = new JSONObject(reslut);

            int code = json.getInt("code");
            if (code != 0) {
                // session过期，清除原有登录信息，重新登录
                SharedDeleter deleter = new SharedDeleter();
                deleter.clearLoginData();
            } else {
                String session = json.getString("val");
                SharedWriter writer = new SharedWriter();
                writer.saveSessionId(session);
                LogUtil.d("TAG", "app is already logined. go ahead.");
            }

        } catch (Exception e) {
            e.printStackTrace();

            SharedDeleter deleter = new SharedDeleter();
            deleter.clearLoginData();

        } finally {

            // Set in finally so initialisation finishes even when revalidation fails; a rejected
            // or unreachable session only means the user is logged out.
            SdkServerUtil.INIT_STATE = 1;
        }
    }

    /**
     * Never returns an empty value: a null or empty provider name becomes "N/A".
     */
    public static String getVendor(Context context){
        String providerName = SnailUtil.getProviderName(context);
        if(TextUtils.isEmpty(providerName)){
            providerName = "N/A";
        }
        return providerName;
    }

    /**
     * 一键注册
     *
     * @param activity 生成随机账号后自动登录
     * @param listener 回调通知
     */
    public static void randomRegister(final Activity activity, final LoginCallbackListener listener) {

        // 用于区分各个游戏使用的唯一ID
        int gameid = SnailData.getInstance().getPlatformAppId();
        String gid;
        if (gameid != 0) {
            gid = String.valueOf(gameid);
        } else {
            gid = "36";
        }

        LogUtil.d("TAG", "general register gameid is " + gid);
        // 快速注册后自动登录
        SnailRegisterManager.registerByRandom(activity, gid, new SnailSDK.Callback() {
            @Override
            public void onCallback(boolean res, String endString, String[] cookies, String errorMsg) {
                if (res) {
                    try {
                        LogUtil.d("RandomRegister", "RandomRegister data received");
                        JSONObject json = new JSONObject(endString);
                        if ("1".equals(json.getString("msgcode"))) {
                            final String account = json.getString("passport");
                            final String password = json.getString("passwd");
                            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                                // Only the toast wording differs between the STORE type and the
                                // others.
                                if (Const.curSDKType == SDKType.STORE)
                                    SnailUtil.showToast("您已成功注册，请尽快去个人中心修改密码！");
                                else
                                    SnailUtil.showToast("您已成功注册，请尽快去用户中心修改密码！");
                                // 快速注册后确保自动登录
                                new AccountLoginRequest().login(activity, account, MD5.encrypt(password).toUpperCase(), true, listener);

                            } else {
                                //一键注册登陆的错误，sdk内未自动失败处理，需要调用者处理，接口区别于普通登陆错误
                                SnailUtil.showToast("获取账密失败");
                                listener.end(0, -18);
                            }
                        } else {
                            SnailUtil.showToast("无法生成随机账号，请手动注册！");
                            LogUtil.d("SdkServerUtil:randomRegister", json.getString("message"));
                            listener.end(0, -18);
                        }
                    } catch (Exception e) {
                        LogUtil.e("TAG", e.getMessage(), e);
                        SharedDeleter deleter = new SharedDeleter();
                        deleter.clearLoginData();

                        SnailUtil.showToast("服务器返回数据异常" + SnailUtil.appendCode(101));
                        listener.end(0, -18);
                    }
                } else {
                    LogUtil.e("RandomRegister", errorMsg);
                    SnailUtil.showToast("无法连接服务器");
                    listener.end(0, -18);
                }
            }
        });

    }

    /**
     * 用户发送意见反馈
     *
     * @param sContext   反馈内容
     * @param sContact   用户联系信息
     */
    public static void feedBack(String sContext,String sContact,final SnailOrdinaryListener listener){

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        SharedReader reader = new SharedReader();
        params.put("nAppId",SnailData.getInstance().getAppId() + "");
        params.put("nUserId",reader.getUid());
        params.put("cIdentity",reader.getSessionId());
        params.put("sContext",sContext);
        params.put("sContact",sContact);
        params.put("cExtend","");
        params.put("nFeedbackAppId",SnailData.getInstance().getAppId() + "");

        LogUtil.d("TAG", "feedBack data is " + params.toString());

        client.post(url(FEEDBACK_URL), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {

                    String str = new String(responseBody, "UTF-8");
                    LogUtil.d("TAG", "feedBack result is " + str);
                    int code = new JSONObject(str).getInt("code");

                    if (code == 0) {
                        // 提交成功
                        listener.result(0);
                    } else {
                        listener.result(code);
                    }

                } catch (Exception e) {
                    LogUtil.w("TAG", e);
                    listener.result(-7);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtil.w("TAG", error);
                listener.result(-16);

            }
        });
    }

    /**
     * 从APK的META-INF或assets/snailchannel.snail获取AppChannel,用于统计APP渠道id
     * @return String类型 appChannelId
     */
    public static String getAppChannel(Context context) {

        String appC = "";

        LogUtil.d(TAG,"start get AppChannel");

        boolean isNewAppC = SnailData.getInstance().needReadAppCId();

        if (isNewAppC) {

            // On success this helper has already cached the value, so only the asset fallback
            // needs the setAppCId call below.
            appC = getAppChannelFromMETA(context);

            if (!TextUtils.isEmpty(appC)) {
                LogUtil.d(TAG,"get New AppC:"+appC);
            } else {

                //老版本读取assets/snailchannel.snail
                BufferedReader mIn = null;
                try {
                    LogUtil.d(TAG,"start get old AppChannel");
                    mIn = new BufferedReader(new InputStreamReader(context.getAssets()
                            .open("snailchannel.snail")));

                    // Only the first line is used; an empty asset makes readLine return null,
                    // which is then cached and returned, and login's isEmpty check treats it like
                    // an empty channel.
                    appC = mIn.readLine();

                } catch (Exception e) {
                    LogUtil.w(TAG,"getAppChannel "+e.getMessage());
                } finally {
                    if (mIn != null) {
                        try {
                            mIn.close();
                        } catch (Exception e) {
                            LogUtil.e(TAG,"getAppChanne colse error "+e.getMessage());
                        }
                    }
                }
                SnailData.getInstance().setAppCId(appC);
            }
        } else {
            appC = SnailData.getInstance().getAppCId();
            LogUtil.d(TAG,"get cache AppChannel");
        }

        return appC;

    }

    /**
     * 从APK中META-INF/snailchannel_条目读取APP渠道，区分APP渠道包
     */
    private static String getAppChannelFromMETA(Context context){
        String appC = "";
        ApplicationInfo appInfo = context.getApplicationInfo();
        String soucrce = appInfo.sourceDir;
        LogUtil.d(TAG,"appInfo.sourceDir : "+soucrce);

        ZipFile zipfile = null;
        String startTarget = "META-INF/snailchannel_";

        try {
            zipfile = new ZipFile(soucrce);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()){
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();
                // The first matching entry in the zip's enumeration order wins.
                if(name.startsWith(startTarget)){

                    LogUtil.d(TAG,"find same snailchannel :"+name);

                    appC = name.replace(startTarget, "");
                    break;
                }
            }

        } catch (IOException e) {
            LogUtil.w(TAG,"getAppChannelFromMETA "+e.getMessage());
        }finally {
            if(zipfile != null){
                try {
                    zipfile.close();
                } catch (IOException e) {
                    LogUtil.e(TAG,"getAppChannelFromMETA close "+e.getMessage());
                }
            }
        }

        // Cached even when nothing was found; getAppChannel then overwrites the empty value with
        // the asset result.
        SnailData.getInstance().setAppCId(appC);
        if(TextUtils.isEmpty(appC)){
            appC = "";
            LogUtil.d(TAG,"failed to get new AppC");
        }
        return appC;

    }
}
