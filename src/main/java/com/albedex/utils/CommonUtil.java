/*
 * Gathers device, network and account details through the engine's context, and offers format
 * checks and display masking for account data. Device identifiers are resolved through
 * BillingConfiguration's "uuid" key. getUUID, getUUIDBySim and getDeviceID reuse a stored value
 * when it is suitable, and otherwise derive one from the SIM serial, Build.SERIAL or a random UUID
 * and store it. The session ID and aid come from the account in DataCache when there is one, else
 * from preferences. AccountCheck uses isValidEmail, isAscOrDesc and isSame.
 */
package com.albedex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyrorel.os.MyEngine;
import com.cyrorel.utils.LogUtil;
import com.albedex.data.DataCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

    /**
     * The fifth field is always the constant 2. When deviceId is empty, the third and sixth fields
     * both hold the getDeviceID result.
     */
    public static String getFromValue(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceID();
        }
        // 渠道id|apk版本号|uuid|运营商|接入方式|设备id
        String result = DataCache.getInstance().importParams.channelId + "|"
                + getAppVersion() + "|" + deviceId + "|" + getProviderName() + "|"
                + 2 + "|" + getDeviceID();
        LogUtil.d("@CyroRel" + "fromValue", result);
        return result;
    }

    /**
     * A stored ID other than empty or "unknown" is returned as is. Otherwise a param such as
     * "13812345678", which passes isValidMobile, takes the SIM-based path, and any other param
     * takes getDeviceID. Either path stores its result. The result is also copied to
     * DataCache.currentLoginUUID.
     */
    public static String getUUID(String param) {
        String devID = null;
        BillingConfiguration preferences = new BillingConfiguration(MyEngine.getEngine().getContext());
        devID = preferences.getUUID();
        if (TextUtils.isEmpty(devID) || devID.equals("unknown")) {
            if (isValidMobile(param)) {
                devID = getUUIDBySim();
            } else {
                devID = getDeviceID();
            }
        }
        DataCache.getInstance().currentLoginUUID = devID;
        return devID;
    }

    /**
     * The fallback order is SIM serial, then Build.SERIAL if it is longer than 4 characters and
     * not "unknown", then a random UUID. The value chosen is always saved as "uuid", overwriting
     * any earlier one.
     */
    public static String getUUIDBySim() {
        String devID = null;
        BillingConfiguration preferences = new BillingConfiguration(MyEngine.getEngine().getContext());
        devID = getSimSerialCode();
        if (!TextUtils.isEmpty(devID)) {
            preferences.setUUID(devID);
        } else {
            devID = Build.SERIAL;
            if (!TextUtils.isEmpty(devID) && !devID.equals("unknown") && devID.length() > 4) {
                preferences.setUUID(devID);
            } else {
                devID = UUID.randomUUID().toString();
                preferences.setUUID(devID);
            }
        }
        return devID;
    }

    public static String getDeviceID() {
        String devID = null;
        BillingConfiguration preferences = new BillingConfiguration(MyEngine.getEngine().getContext());
        devID = preferences.getUUID();

        // A stored ID equal to the current SIM serial is also replaced. So an ID saved by
        // getUUIDBySim from the SIM is swapped here for the hardware serial or a random UUID.
        if (TextUtils.isEmpty(devID) || devID.equals("unknown") || devID.equals(getSimSerialCode())) {
            devID = Build.SERIAL;
            if (!TextUtils.isEmpty(devID) && !devID.equals("unknown") && devID.length() > 4) {
                preferences.setUUID(devID);
            } else {
                devID = UUID.randomUUID().toString();
                preferences.setUUID(devID);
            }
        }
        return devID;
    }

    public static String getSessionID() {
        // 当前登陆的sessionID;
        String sessionID = null;
        // 判断是否已经登陆
        if (DataCache.getInstance().account != null && DataCache.getInstance().account.sessionId != null) {
            sessionID = DataCache.getInstance().account.sessionId;
        } else {
            BillingConfiguration preferences = new BillingConfiguration(MyEngine.getEngine().getContext());
            sessionID = preferences.getSessionID();
        }
        return sessionID;
    }

    public static int getAid() {
        int aid;
        // When an account exists, its aid is returned even if it is 0. The preference is not
        // consulted.
        if (DataCache.getInstance().account != null) {
            aid = DataCache.getInstance().account.aid;
        } else {
            BillingConfiguration preferences = new BillingConfiguration(MyEngine.getEngine().getContext());
            aid = preferences.getAid();
        }
        return aid;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable() {
        try {
            Context context = MyEngine.getEngine().getContext();
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            // Any exception, including a missing connectivity service, ends in false.
            if (info != null && info.isAvailable() && info.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                // 获取其他网卡信息，不是loopback类型
                if (!intf.isLoopback() && !intf.isVirtual() && intf.isUp() && !intf.getName().equals("ppp0")) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // 不是IPv6地址
                        if (!(inetAddress instanceof Inet6Address)) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取本地软件版本号
     */
    public static String getAppVersion() {
        String app_version = "";
        try {
            Context context = MyEngine.getEngine().getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, the empty string is returned.
            app_version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app_version;
    }

    /**
     * 获取SIMcode
     */
    public static String getSimSerialCode() {
        String code = "";
        try {
            Context context = MyEngine.getEngine().getContext();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only an exception yields the empty string. Otherwise whatever the telephony service
            // returns is passed back.
            code = telephonyManager.getSimSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取IMEI号，IMEI是International MobileEquipment（国际移动设备
     */
    public static String getIMEICode() {
        String code = "";
        try {
            Context context = MyEngine.getEngine().getContext();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            code = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取IMSI号,IMSI(国际移动用户识别码) IdentityNumber）
     */
    public static String getIMSICode() {
        String code = "";
        try {
            Context context = MyEngine.getEngine().getContext();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            code = telephonyManager.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取运营商
     * <p>
     * 1表示中国联通 2表示中国移动 3表示中国电信
     */
    public static String getProviderName() {
        try {
            Context context = MyEngine.getEngine().getContext();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telephonyManager.getSubscriberId();
            // An IMSI with any other prefix, or none, returns the empty string, as does an
            // exception.
            if (!TextUtils.isEmpty(imsi)) {
                if (imsi.startsWith("46000") || imsi.startsWith("46002"))
                {
                    return "2";// 中国移动
                } else if (imsi.startsWith("46001")) {
                    return "1";// 中国联通
                } else if (imsi.startsWith("46003")) {
                    return "3";// 中国电信
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /*
     * 将输入流转换为字符串
     */
    public static String inputStream2String(InputStream inStream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            // The stream is read in 1024-byte chunks until read returns -1. It is not closed here.
            while ((len = inStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // After an IOException the bytes read so far are still decoded.
            e.printStackTrace();
        }
        // The bytes are decoded with the platform's default charset.
        return new String(out.toByteArray());
    }

    /**
     * 校验字符串是否全为汉字
     *
     * @param str 汉字校验
     */
    public static Boolean isChinese(String str) {
        if (str == null || str.equals("")) {
            return false;
        } else {
            // The whole string must lie in U+4E00 to U+9FA5, so "中文" passes but "中文a" does not.
            // Null and empty strings return false.
            if (Pattern.compile("[\u4e00-\u9fa5]+").matcher(str).matches()) {
                return true;
            } else {
                return false;
            }
        }
    }

    private static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // This per-character test is broader than the range above: it also accepts CJK extensions,
        // CJK punctuation, general punctuation and full-width forms.
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
            return true;
        }
        return false;
    }

    /***************************
     * 校验身份证号需要的方法
     ********************************************/

    /**
     * 验证身份证号是否合格
     */
    public static Boolean isValidIdentity(String identity) {
        // The input is lowercased before validation, and only the exact result "YES" counts as
        // valid.
        String result = IDCardUtil.IDCardValidate(identity.toLowerCase());
        if (result.equals("YES")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断用户当前是否已经登录
     */
    public static Boolean isAlbeDex() {
        if (DataCache.getInstance().account == null) {
            return false;
        }
        String sessionId = DataCache.getInstance().account.sessionId;
        // Because aid is concatenated onto an empty string, it is never empty text. The result
        // therefore depends on an account existing and its sessionId being non-empty.
        String aid = "" + DataCache.getInstance().account.aid;
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(aid)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 拼接mobile前6位、auth第5到7位和ts后2位
     */
    public static String updataThreeString(String s) {
        String dest = "";
        try {
            JSONObject json = new JSONObject(s);
            String mobile = json.get("mobile").toString();
            String auth = json.get("auth").toString();
            String ts = json.get("ts").toString();
            // With mobile "13812345678", auth "abcdefgh" and ts "123456", the result is "138123" +
            // "efg" + "56" = "138123efg56". A JSON parse error or a missing key returns the empty
            // string. A field shorter than its slice throws StringIndexOutOfBoundsException, which
            // is not caught here.
            dest = mobile.substring(0, 6) + auth.substring(4, 7) + ts.substring(ts.length() - 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dest;
    }

    public static boolean isValidPwd(String newpwd) {
        if (TextUtils.isEmpty(newpwd)) {
            return false;// 密码不能为空
        } else if (isAscOrDesc(newpwd, 1) || isAscOrDesc(newpwd, -1)) {
            return false;// 密码不能为递增或递减字符
        } else {
            Pattern p = Pattern.compile("^[0-9a-zA-Z]{6,20}$");
            // 密码不能全部使用相同字符
            Pattern p1 = Pattern.compile("^([\\w])\\1+$");
            Matcher m = p.matcher(newpwd);
            Matcher m1 = p1.matcher(newpwd);
            if (m1.matches()) {
                return false;
            } else {
                if (m.matches()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * 判断全部字符是否相同
     */
    public static boolean isSame(String pwd) {
        char[] pass = pwd.toCharArray();
        boolean zhengxu = true;
        // Empty and one-character strings return true, because the loop never runs.
        for (int j = 1; j < pass.length; j++) {
            if (pass[j] != pass[0]) {
                zhengxu = false;
                break;
            }
        }
        return zhengxu;
    }

    /**
     * 判断字符是否递增或递减
     *
     * @param way 1为增序判断1，-1为减序判断1
     */
    public static boolean isAscOrDesc(String str, int way) {
        boolean num = true;
        char[] pass = str.toCharArray();
        for (int i = 1; i < pass.length; i++) {
            char tian = pass[i - 1];
            char tianWhole = pass[i];
            // Each character must equal the previous one plus way. "abc" with 1 and "cba" with -1
            // return true, and "135" with 1 returns false. Strings shorter than two characters
            // return true.
            if ((char) (tian + way) != tianWhole) {
                num = false;
                break;
            } else {
                num = true;
            }
        }
        return num;
    }

    /**
     * 检查手机号码(简单检查，不包括各手机号的号段)
     *
     * @param mobile 手机号码
     */
    public static boolean isValidMobile(String mobile) {
        boolean result = false;
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // This accepts exactly 11 digits starting with 1.
        Pattern p = Pattern.compile("^[1][0-9]{10}$"); // 验证手机号
        Matcher m = p.matcher(mobile);
        result = m.matches();
        return result;
    }

    /**
     * 检查邮箱格式是否正确
     */
    public static boolean isValidEmail(String email) {
        /**
         * ^[\w.-]+@[\w.-]+(\.[A-Za-z0-9]{2,})+$
         * <p>
         * ^ 匹配字符串开头 [\w.-]+ 一个或多个任意字母,数字,下划线,点以及短线 @ 匹配"@" [\w.-]+ 一个或多个任意字母,数字,下划线,点以及短线 () 小括号表示分组 \. 匹配"."
         * [A-Za-z0-9]{2,} 2个或多个任意字母以及数字 (\.[A-Za-z0-9]{2,})+ 1个或多个分组 $ 以以上格式结束
         */

        boolean result = false;
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        Pattern p = Pattern.compile("^[\\w.-]+@[\\w.-]+(\\.[A-Za-z0-9]{2,})+$");
        Matcher m = p.matcher(email);
        result = m.matches();
        return result;
    }

    /**
     * 显示手机号,隐藏3到-4位置为***,不足7位不隐藏
     */
    public static String showMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        char[] numChar = mobile.toCharArray();
        for (int i = 0; i < numChar.length; i++) {
            // Indices from 3 through length-4 are masked. "13812345678" becomes "138*****678". Six
            // characters or fewer are shown unchanged, and seven characters mask only index 3.
            if (i >= 3 && i <= (numChar.length - 4)) {
                sb.append("*");
            } else {
                sb.append(numChar[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 显示email，保留@符前面的前3个字符，其余隐藏
     */
    public static String showEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        }
        String[] email_head = email.split("@");
        StringBuilder sb = new StringBuilder();
        char[] chars = email_head[0].toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i < 3) {
                sb.append(chars[i]);
            } else {
                sb.append("*");
            }
        }
        sb.append("@").append(email_head[1]);
        return sb.toString();
    }

    /**
     * 保留两位小数
     */
    public static String showPrice(BigDecimal price) {
        double price1 = price.doubleValue();
        // Extra decimals are truncated toward zero by longValue, so 12.345 gives 1234 and "12.34".
        // The sign is added separately: -0.5 gives -50, and the output is "-0.50" rather than
        // losing the sign on a zero integer part.
        long pirce2 = price.movePointRight(2).longValue();
        String tailNum = (pirce2 < 0 ? "-" : "") + String.valueOf(Math.abs(pirce2 / 100));
        String endNum = String.valueOf(Math.abs(pirce2 % 100));
        if (endNum.length() == 1) {
            endNum = "0" + endNum;
        }
        return tailNum + "." + endNum;
    }

    /**
     * 替换空格
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Whitespace is removed first, then every "-" and "+". "+86 138-1234" becomes
            // "861381234". Null input returns the empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
            dest = dest.replaceAll("[-]", "");
            dest = dest.replaceAll("[+]", "");//替换+、-号
        }
        return dest;
    }
}
