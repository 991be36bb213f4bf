/*
 * Reports SDK usage and error events to statistics endpoints through SnailStatistics and plain
 * HTTP posts. dataCollectionInit stores game, server, role and account values in static fields
 * that the lifecycle reporters read, so it should run before collectActive, collectInit,
 * collectLogin and the rest. Each lifecycle reporter builds an actionimp query signed with
 * buildKey and carrying the Wi-Fi IP and MAC, then sends it together with a second event URL from
 * buildUrl. needCollect gates the lifecycle reporters and needCollectError gates the
 * separator-joined error reporters. collectEnter saves a visit id in default preferences, and
 * collectOut depends on it.
 */
package com.tortetro.sdkcore.aas.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.snail.statistics.SnailStatistics;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedReader;
import com.tortetro.sdkcore.open.SDKType;
import com.tortetro.sdkcore.util.Const;
import com.tortetro.sdkcore.util.HttpUtil;
import com.tortetro.sdkcore.util.LogUtil;
import com.tortetro.sdkcore.util.MD5;

import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 日志收集
 */
public class SnailLog {
    /**
     * Joins stack frames, messages and custom pieces in the error reports, and also prefixes each
     * piece in collectOnLoginFaild.
     */
    public static final String LINE_SEPARATOR = "|";
    public static final String TAG = "SnailLog";

    public static final String DOMAIN = "sqm.woniu.com";

    public static final String ACTIONIMP = "actionimp.json";

    public static final int FULL_DATA = 0;
    public static final int SHORT_DATA = 1;
    /**
     * Gate for collectOnCatchError, collectOnLoginFaild and collectOnUpdateError. It is false by
     * default, so those methods report nothing until it is set to true.
     */
    public static boolean needCollectError = false;
    /**
     * Gate for dataCollectionInit and the lifecycle reporters; when false they log and return
     * before touching any state. collectEnter, collectOut and the network helpers do not check it.
     */
    public static boolean needCollect = true;

    /**
     * Set only by dataCollectionInit. Until then these strings are null and appear as the text
     * null in the query strings, whether appended directly or passed through encode.
     */
    private static String sServerIp;
    private static String sServerId;
    private static String sRoleName;
    private static String sAccount;
    private static String sChannelId;
    /**
     * Zero until dataCollectionInit runs. It is part of every actionimp query and of buildKey's
     * input.
     */
    public static int sGameId;
    public static String sAid;

    /**
     * 登陆的开始时间
     */
    public static long loginStartTime = 0;

    /**
     * 登陆后sdk使用的开始时间
     */
    public static long usedStartTime = 0;
    /**
     * 切换账号的开始时间
     */
    public static long switchStartTime = 0;

    /**
     * 客户端类型：Android:19
     */
    public static int clientType = 19;

    /**
     * 统计请求地址
     */
    private static final String mAppstaticUrl = "http://dm.app.snail.com/collect/freestore.json?";

    /**
     * 初始化游戏基本信息
     *
     * @param context     上下文
     * @param gameId      游戏ID
     * @param serverId    游戏服务器Id
     * @param server_IP   服务器IP
     * @param account     用户蜗牛账号
     * @param role        用户游戏角色
     * @param channel_Id  渠道号
     */
    public static void dataCollectionInit(Context context, int gameId, String serverId,
                                          String server_IP, String account, String role, String channel_Id) {
        // Returning here leaves every static field as it was, so later reports keep old or default
        // values.
        if (!SnailLog.needCollect) {
            LogUtil.d("TAG", "dataCollectionInit is closed!");
            return;
        }
        sGameId = gameId;
        sServerId = serverId;
        sServerIp = server_IP;
        sAccount = account;
        sRoleName = role;
        sChannelId = channel_Id;
        // Any SDK type other than GAME selects the test host for the statistics user agent.
        boolean isTestHost = Const.curSDKType != SDKType.GAME;
        SnailStatistics.initUserAgent(context, isTestHost, gameId + "", SdkServerUtil.getPlatformId(), "2.0.3");

    }


    /**
     * 激活时调用该方法
     *
     * @param context
     */
    public static void collectActive(Context context) {
        if (!SnailLog.needCollect) {
            LogUtil.d("TAG", "collectActive is closed!");
            return;
        }
        // The is_first flag in default preferences makes activation report once per install: it
        // stays true until both events below have been handed to SnailStatistics.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean is_first = sharedPreferences.getBoolean("is_first", true);
        if (is_first) {
            int act_id = 30;
            String ip = getIPAddress(context);
            // 本机MAC地址
            String mac = getMacAddress(context);
            // Unlike the other reporters, this uses the account passed to dataCollectionInit, not
            // the one read from SharedReader.
            String v_key = buildKey(sGameId, sServerId, act_id, sAccount);
            // act_result and act_time are sent empty. Only the account and role name are encoded;
            // the IP, MAC, server id and server IP are appended as they are.
            String commitParams = "game_id=" + sGameId + "&server_id=" + sServerId + "&act_id="
                    + act_id + "&act_result=" + "&act_time=" + "&acount=" + encode(sAccount) + "&role_name="
                    + encode(sRoleName) + "&c_ip=" + ip + "&c_type=" + clientType + "&server_ip="
                    + sServerIp + "&mac_addr=" + mac + "&v_key=" + v_key;
            LogUtil.d(TAG, "collectActive params is " + commitParams);
            String url = "http://" + domain() + "/" + ACTIONIMP + "?" + commitParams;
            SnailStatistics.commitOneEvent(context, url, false, null);
            SnailStatistics.commitOneEvent(context, buildUrl(act_id), "", "");
            // commit writes synchronously, so the flag is stored before the method returns.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("is_first", false);
            editor.commit();
        }
    }

    /**
     * 初始化时调用该方法
     *
     * @param context
     */
    public static void collectInit(Context context) {
        if (!SnailLog.needCollect) {
            LogUtil.d("TAG", "collectInit is closed!");
            return;
        }
        // Same report shape as collectActive, but sent on every call and signed with the account
        // read from SharedReader.
        int act_id = 32;
        String ip = getIPAddress(context);
        // 本机MAC地址
        String mac = getMacAddress(context);
        String account = new SharedReader().getPlainAccount();
        // A null or empty stored account becomes an empty string, so encode does not write the
        // text null and buildKey signs the same value that is sent.
        if (TextUtils.isEmpty(account)) {
            account = "";
        }
        String v_key = buildKey(sGameId, sServerId, act_id, account);
        String commitParams = "game_id=" + sGameId + "&server_id=" + sServerId + "&act_id="
                + act_id + "&act_result=" + "&act_time=" + "&acount=" + encode(account) + "&role_name="
                + encode(sRoleName) + "&c_ip=" + ip + "&c_type=" + clientType + "&server_ip=" + sServerIp
                + "&mac_addr=" + mac + "&v_key=" + v_key;
        LogUtil.d(TAG, "collectInit params is " + commitParams);
        String url = "http://" + domain() + "/" + ACTIONIMP + "?" + commitParams;
        SnailStatistics.commitOneEvent(context, url, false, null);
        SnailStatistics.commitOneEvent(context, buildUrl(act_id), "", "");
    }


    /**
     * 登陆和自动登陆的用户调用该方法
     * @param context
     * @param sp_timediff
     * @param result
     */
    public static void collectLogin(Context context, long sp_timediff, int result) {
        if (!SnailLog.needCollect) {
            LogUtil.d("TAG", "collectLogin is closed!");
            return;
        }
        // The only actionimp report that fills act_result and act_time, taken from result and
        // sp_timediff.
        int act_id = 2;
        String ip = getIPAddress(context);
        // 本机MAC地址
        String mac = getMacAddress(context);
        String account = new SharedReader().getPlainAccount();
        if (TextUtils.isEmpty(account)) {
            account = "";
        }
        String v_key = buildKey(sGameId, sServerId, act_id, account);
        String commitParams = "game_id=" + sGameId + "&server_id=" + sServerId + "&act_id=" + act_id
                + "&act_result=" + result + "&act_time=" + sp_timediff + "&acount=" + encode(account)
                + "&role_name=" + encode(sRoleName) + "&c_ip=" + ip + "&c_type=" + clientType
                + "&server_ip=" + sServerIp + "&mac_addr=" + mac + "&v_key=" + v_key;
        LogUtil.d(TAG, "collectLogin params is " + commitParams);

        String url = "http://" + domain() + "/" + ACTIONIMP + "?" + commitParams;
        SnailStatistics.commitOneEvent(context, url, false, null);
        SnailStatistics.commitOneEvent(context, buildUrl(act_id), "", "");
    }


    /**
     * 注销登陆调用该方法
     * @param context
     * @param allTimeInSDK SDK总使用时间
     */
    public static void collectLogout(Context context, long allTimeInSDK) {
        if (!SnailLog.needCollect) {
            LogUtil.d("TAG", "collectLogout is closed!");
            return;
        }
        int act_id = 33;
        String ip = getIPAddress(context);
        // 本机MAC地址
        String mac = getMacAddress(context);
        String account = new SharedReader().getPlainAccount();
        if (TextUtils.isEmpty(account)) {
            account = "";
        }
        String v_key = buildKey(sGameId, sServerId, act_id, account);
        String commitParams = "game_id=" + sGameId + "&server_id=" + sServerId + "&act_id="
                + act_id + "&act_result=" + "&act_time=" + "&acount=" + encode(account) + "&role_name="
                + encode(sRoleName) + "&c_ip=" + ip + "&c_type=" + clientType + "&server_ip="
                + sServerIp + "&mac_addr=" + mac + "&v_key=" + v_key;
        LogUtil.d(TAG, "collectLogout params is " + commitParams);
        String url = "http://" + domain() + "/" + ACTIONIMP + "?" + commitParams;

        // The total SDK time goes both as the fourth argument of the actionimp event and as the c
        // value of the second URL; for example, 5000 gives c=5000.
        SnailStatistics.commitOneEvent(context, url, false, String.valueOf(allTimeInSDK));
        SnailStatistics.commitOneEvent(context, buildUrl(act_id, String.valueOf(allTimeInSDK)), "", "");
    }


    /**
     * 游戏切换到前台
     *
     * @param context
     */
    public static void collectOnResume(Context context) {
        if (!SnailLog.needCollect) {
            LogUtil.d("TAG", "collectOnResume is closed!");
            return;
        }
        int act_id = 10;
        String ip = getIPAddress(context);
        // 本机MAC地址
        String mac = getMacAddress(context);
        String account = new SharedReader().getPlainAccount();
        if (TextUtils.isEmpty(account)) {
            account = "";
        }
        String v_key = buildKey(sGameId, sServerId, act_id, account);
        String commitParams = "game_id=" + sGameId + "&server_id=" + sServerId + "&act_id="
                + act_id + "&act_result=" + "&act_time=" + "&acount=" + encode(account) + "&role_name="
                + encode(sRoleName) + "&c_ip=" + ip + "&c_type=" + clientType + "&server_ip="
                + sServerIp + "&mac_addr=" + mac + "&v_key=" + v_key;

        LogUtil.d(TAG, "collectOnResume params is " + commitParams);
        String url = "http://" + domain() + "/" + ACTIONIMP + "?" + commitParams;

        // Resume and pause pass true as the third argument, while the other lifecycle reports pass
        // false.
        SnailStatistics.commitOneEvent(context, url, true, null);
        SnailStatistics.commitOneEvent(context, buildUrl(act_id), "", "");
    }


    /**
     * 游戏停留时间，在游戏切后台时调用
     *
     * @param context
     * @param times
     */
    public static void collectOnPause(Context context, long times) {
        if (!SnailLog.needCollect) {
            LogUtil.d("TAG", "collectOnPause is closed!");
            return;
        }
        int act_id = 20;
        String ip = getIPAddress(context);
        // 本机MAC地址
        String mac = getMacAddress(context);
        String account = new SharedReader().getPlainAccount();
        if (TextUtils.isEmpty(account)) {
            account = "";
        }
        String v_key = buildKey(sGameId, sServerId, act_id, account);
        String commitParams = "game_id=" + sGameId + "&server_id=" + sServerId + "&act_id="
                + act_id + "&act_result=" + "&act_time=" + "&acount=" + encode(account) + "&role_name="
                + encode(sRoleName) + "&c_ip=" + ip + "&c_type=" + clientType + "&server_ip="
                + sServerIp + "&mac_addr=" + mac + "&v_key=" + v_key;

        LogUtil.d(TAG, "collectOnPause params is " + commitParams);
        String url = "http://" + domain() + "/" + ACTIONIMP + "?" + commitParams;

        // Here the buildUrl event is sent before the actionimp one, the reverse of the other
        // reporters, and the pause duration goes with both.
        SnailStatistics.commitOneEvent(context, buildUrl(act_id, String.valueOf(times)), "", "");
        SnailStatistics.commitOneEvent(context, url, true, String.valueOf(times));
    }

    /**
     * 错误日志格式
     *
     * @param e
     * @return
     */
    public static String builderMessage(Context context, Exception e) {
        StringBuilder sb = new StringBuilder();
        try {
            // 异常日志格式
            for (int i = Math.min(10, e.getStackTrace().length - 1); i < e.getStackTrace().length && i >= 0; i--) {
                StackTraceElement element = e.getStackTrace()[i];
                sb.insert(0, element.toString() + LINE_SEPARATOR);
            }
            // The message goes before the frames, for example msg|f0|f1|f2|. A null message
            // becomes the text null.
            sb.insert(0, e.getMessage() + LINE_SEPARATOR);
        } catch (Exception e1) {
            // Any failure, such as a null exception, sends an act 50 event with the default text
            // and yields an empty string.
            SnailLog.collectOnUpdateError(context, "");
            return "";
        }
        return sb.toString();
    }

    /**
     * 收集异常状态
     *
     * @param context
     * @param e
     */
    public static void collectOnCatchError(Context context, Exception e) {
        collectOnCatchError(context, e, "");
    }

    /**
     * 收集异常状态
     *
     * @param context
     * @param e
     */
    public static void collectOnCatchError(Context context, Exception e, String customString) {
        if (!SnailLog.needCollectError) {
            LogUtil.d("TAG", "collectOnCatchError is closed!");
            return;
        }
        String commitString = SnailLog.builderMessage(context, e);
        // The custom text is appended after the trace. If builderMessage returned empty, a custom
        // text still produces something like |text, which is reported.
        if (!TextUtils.isEmpty(customString)) {
            commitString += LINE_SEPARATOR + customString;
        }

        if (!TextUtils.isEmpty(commitString)) {
            int act_id = 40;
            // The whole string, separators included, is URL-encoded here. collectOnLoginFaild
            // instead encodes each piece and leaves the separators raw.
            SnailStatistics.commitOneEvent(context, buildUrl(act_id, encode(commitString)), "", "");
        }
    }

    /**
     * 收集SDK登陆失败的错误日志
     *
     * @param context
     */
    public static void collectOnLoginFaild(Context context, String... customString) {
        if (!SnailLog.needCollectError) {
            LogUtil.d("TAG", "collectOnLoginFaild is closed!");
            return;
        }

        String commitString = "";
        // Each piece is encoded and prefixed with the separator, and empty pieces are skipped. For
        // example, ("a", "", "b") gives |a|b, and calling with no arguments sends nothing.
        for (int i = 0; i < customString.length; i++) {
            String tmp = customString[i];
            try {
                tmp = URLEncoder.encode(tmp, "UTF-8");

            } catch (Exception e) {
                // If encoding fails, the piece keeps its raw value and a separate act 50 event is
                // sent. A null piece lands here and is then skipped as empty.
                SnailLog.collectOnUpdateError(context, tmp);
            }
            if (!TextUtils.isEmpty(tmp)) {
                commitString += LINE_SEPARATOR + tmp;
            }
        }

        if (!TextUtils.isEmpty(commitString)) {
            int act_id = 41;
            SnailStatistics.commitOneEvent(context, buildUrl(act_id, commitString), "", "");
        }
    }

    /**
     * 上传错误日志出错时的处理
     *
     * @param context
     */
    public static void collectOnUpdateError(Context context, String customString) {
        if (!SnailLog.needCollectError) {
            LogUtil.d("TAG", "collectOnCatchError is closed!");
            return;
        }
        int act_id = 50;
        // A null or empty customString sends a fixed default text instead.
        if (!TextUtils.isEmpty(customString)) {
            SnailStatistics.commitOneEvent(context, buildUrl(act_id, customString), "", "");
        } else {
            SnailStatistics.commitOneEvent(context,
                    buildUrl(act_id, "上传错误日志出错"), "", "");
        }

    }


    /** The actionimp host: string resource tortetro_log_domain, else DOMAIN. */
    private static String domain() {
        return SdkServerUtil.host("tortetro_log_domain", DOMAIN);
    }

    /** URL-encodes a query value as UTF-8; a null value is written as "null". */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }

    /**
     * Used where no extra value is reported, so c is empty.
     */
    private static String buildUrl(int eId) {
        return buildUrl(eId, "");
    }

    /**
     * The base comes from SdkServerUtil.host, with mAppstaticUrl as fallback. That default already
     * ends in ?, so the parameters follow directly.
     */
    private static String buildUrl(int eId, String c) {
        SharedReader sharedReader = new SharedReader();
        String account = sharedReader.getPlainAccount();
        String aId = sharedReader.getAid();
        String eIdStr = "eId=" + eId;
        String aIdStr = "aId=" + aId;
        // Only acc is encoded here. aId and c are inserted as given, so callers encode c first
        // where needed.
        String accStr = "acc=" + encode(account);
        // e and r are always empty, and s is the current time in milliseconds.
        String s = "s=" + System.currentTimeMillis();
        String eStr = "e=";
        String rStr = "r=";
        String cStr = "c=" + c;
        return SdkServerUtil.host("tortetro_log_collect_url", mAppstaticUrl) + eIdStr + "&" + aIdStr + "&" + accStr + "&"
                + s + "&" + eStr + "&" + rStr + "&" + cStr;

    }


    /**
     * 上报进入记录，并保存返回的nVisitLogId
     *
     * @param context
     * @param nAppId
     * @param cIdentity
     * @param nUserId
     */
    public static void collectEnter(final Context context, int nAppId, String cIdentity, String nUserId) {
        // Not gated by needCollect. The values are joined without URL encoding, so cIdentity and
        // nUserId go into the form body as given.
        StringBuilder data = new StringBuilder();
        data.append("nAppId=" + nAppId).append("&");
        data.append("cIdentity=" + cIdentity).append("&");
        data.append("nUserId=" + nUserId);
        LogUtil.d("TAG", "on enter data is " + data.toString());
        HttpUtil.post("http://api.app1.snail.com/store/platform/app/log/enter", data.toString(),
                new HttpUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String httpResponse) {
                        LogUtil.d("TAG", "enter result is " + httpResponse);
                        try {
                            // A response that is not JSON or lacks a val field throws and is only
                            // printed, leaving any earlier nVisitLogId in place.
                            JSONObject jo = new JSONObject(httpResponse);
                            String nVisitLogId = jo.getString("val");
                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("nVisitLogId", nVisitLogId);
                            editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, Throwable e) {
                        LogUtil.e("TAG", e.getMessage(), e);
                    }
                });
    }

    /**
     * 上报退出记录，需要先有保存的nVisitLogId
     *
     * @param context
     * @param nAppId
     * @param cIdentity
     * @param nUserId
     */
    public static void collectOut(Context context, int nAppId, String cIdentity, String nUserId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String nVisitLogId = sp.getString("nVisitLogId", "");
        // Without an nVisitLogId saved by a successful collectEnter, nothing is posted.
        if (!TextUtils.isEmpty(nVisitLogId)) {
            StringBuilder data = new StringBuilder();
            data.append("nAppId=" + nAppId).append("&");
            data.append("cIdentity=" + cIdentity).append("&");
            data.append("nUserId=" + nUserId).append("&");
            data.append("nVisitLogId=" + nVisitLogId);
            LogUtil.d("TAG", "on out data is " + data.toString());
            HttpUtil.post("http://api.app1.snail.com/store/platform/app/log/out", data.toString(),
                    new HttpUtil.HttpCallbackListener() {
                        @Override
                        public void onSuccess(String httpResponse) {
                            LogUtil.d("TAG", "out result is " + httpResponse);
                        }

                        @Override
                        public void onFailure(String errorMessage, Throwable e) {
                            LogUtil.e("TAG", e.getMessage(), e);
                        }
                    });
        }
    }

    /**
     * 登陆激活等key值验证
     *
     * @return
     */
    public static String buildKey(int game_id, String server_id, int act_id, String acount) {
        // This is string concatenation, not addition: game 100, server s1, act 2 and account bob
        // give 100s12bob, whose MD5 hex digest is then upper-cased. A null server id or account
        // enters as null.
        String data = game_id + server_id + act_id + acount;
        String encodeKey = MD5.encrypt(data);
        LogUtil.d(TAG, "encoded key is " + encodeKey);
        return encodeKey.toUpperCase(Locale.getDefault());
    }


    /**
     * 获得本机MAC地址
     */
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String macAddr = "";
        // Without connection info, an empty string is returned.
        if (info != null) {
            macAddr = info.getMacAddress();
            LogUtil.d(TAG, "mac address is " + macAddr);
        }
        return macAddr;
    }

    public static String getIPAddress(Context context) {
        // Any failure reaching the Wi-Fi service returns an empty string instead of propagating.
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                String ipAddress = intToIP(info.getIpAddress());
                LogUtil.d(TAG, "ip address is " + ipAddress);
                return ipAddress;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获得网络连接类型
     *
     * @param context
     * @return
     */
    public static String getNetworkConnection(Context context) {
        ConnectivityManager conn_manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile is checked first, so a device with both mobile and Wi-Fi connected reports 3.
        // Wi-Fi alone gives 1, and neither gives 0.
        NetworkInfo networkinfo = conn_manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (networkinfo != null) {
            NetworkInfo.State wifi = networkinfo.getState();
            if (wifi == NetworkInfo.State.CONNECTED) {
                return "3";
            }
        }
        networkinfo = conn_manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkinfo != null) {
            NetworkInfo.State wifi = networkinfo.getState();
            if (wifi == NetworkInfo.State.CONNECTED) {
                return "1";
            }
        }
        return "0";
    }

    /**
     * The int holds the address lowest byte first: 0x0100A8C0 gives 192.168.0.1. Shifts bind
     * tighter than &, and each mask drops the sign bits that >> carries in.
     */
    public static String intToIP(int paramInt) {
        return (paramInt & 0xFF) + "." + (0xFF & paramInt >> 8) + "." + (0xFF & paramInt >> 16)
                + "." + (0xFF & paramInt >> 24);
    }
}
