/*
 * Static helpers for the cashier screens. They cover money formatting and comparison, checks on
 * identity, passport, password, phone and e-mail input, masked display of contacts, dp/sp/px
 * conversion, device and network identifiers, the ext JSON carrying SDK and channel versions, and
 * the signature of payment parameters. Helpers that need a Context or Activity take it from
 * MyEngine.getEngine(), so that engine must be set up first.
 */
package com.cyrorel.cashier.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.net.base.BillingEncode;
import com.cyrorel.os.MyEngine;
import com.cyrorel.utils.LogUtil;
import com.unionpay.UPConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    /**
     * 钱保留两位小数
     */
    public static String cashFormat(Double num) {
        // Zero gets a fixed string. Other values go through a "0.00" DecimalFormat with its
        // default half-even rounding, so 2.5 gives "2.50" and 1.125 gives "1.12". A null argument
        // throws on unboxing.
        String s = "";
        if (num == 0.0) {
            s = "0.00";
        } else {
            DecimalFormat decimal_format = new DecimalFormat("0.00");
            s = decimal_format.format(num);
        }
        return s;
    }

    public static Double cashFormat2(Double num) {
        // valueOf goes through Double.toString, so 1.005 becomes the decimal 1.005 and rounds
        // half-up to 1.01; the exact binary value would round to 1.00.
        double f1 = BigDecimal.valueOf(num.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return f1;
    }

    // 输入监听
    public static void editTextDeleteListener(final EditText et, final ImageView del) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Whitespace-only text counts as empty, so the delete icon
                // stays hidden until a visible character is typed.
                String str1 = et.getText().toString().trim();
                if (TextUtils.isEmpty(str1)) {
                    del.setVisibility(View.GONE);
                } else {
                    del.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static String inputStream2String(InputStream is) {
        // Copies the stream in 1024-byte chunks and decodes the bytes with the platform default
        // charset. An IOException ends the copy, and whatever was read so far is returned. The
        // stream is not closed here.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len;
        try {
            while ((len = is.read(data)) != -1) {
                baos.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String result = new String(baos.toByteArray());
        return result;
    }

    /**
     * 判断两个钱的大小
     *
     * @return val1>val2 返回1 val1=val2 返回0 val1<val2 返回-1
     */
    public static int compareMoney(Double val1, Double val2) {
        // Compares the exact binary values of the doubles; compareTo gives only -1, 0 or 1, and a
        // null argument throws on unboxing.
        BigDecimal data1 = new BigDecimal(val1);
        BigDecimal data2 = new BigDecimal(val2);
        return data1.compareTo(data2);
    }

    @SuppressWarnings("deprecation")
    public static void setImageViewBackground(View view, int drawableId) {
        // The drawable comes from the engine's context, not the view's. API 16 and later use
        // setBackground; older versions use the deprecated setBackgroundDrawable.
        Drawable drawable = MyEngine.getEngine().getContext().getResources().getDrawable(drawableId);
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static String getUUID() {
        return getDeviceID();
    }

    /**
     * A stored uuid wins. Otherwise Build.SERIAL is used if it has more than 4 characters and is
     * not "unknown", else a random UUID is generated. Either value is saved, so later calls return
     * the same id.
     */
    public static String getDeviceID() {
        CommonConfiguration configuration = new CommonConfiguration(MyEngine.getEngine().getContext());
        String uuid = configuration.getUUID();
        if(TextUtils.isEmpty(uuid)) {
            uuid = Build.SERIAL;
            if(TextUtils.isEmpty(uuid)||uuid.length()<=4||Build.UNKNOWN.equalsIgnoreCase(uuid)) {
                uuid = UUID.randomUUID().toString();
                configuration.setUUID(uuid);
            } else {
                configuration.setUUID(uuid);
            }
        }
        return uuid;
    }

    public static Long getCurrentSecond() {
        Date dt = new Date();
        Long time = dt.getTime();//这就是距离1970年1月1日0点0分0秒的毫秒数
        // Integer division drops the milliseconds; for example, 1999 ms gives 1.
        return time / 1000;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest integer: 10.3 dp
        // at density 2.0 gives 20.6 + 0.5, which casts to 21. The three converters below round the
        // same way, using scaledDensity for sp.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static Boolean isValidIdentity(String identity) {
        // Lower-cases the input and accepts it only when IDCardUtil.IDCardValidate returns exactly
        // "YES"; a null input throws.
        if (IDCardUtil.IDCardValidate(identity.toLowerCase()).equals("YES")) {
            return true;
        } else {
            return false;
        }
    }

    public static Boolean isValidPassport(String passport) {
        // Accepts 5 to 17 ASCII letters or digits and nothing else, for example "E1234567".
        String passport1 = "^[a-zA-Z]{5,17}$";
        String passport2 = "^[a-zA-Z0-9]{5,17}$";
        Matcher m1 = Pattern.compile(passport1).matcher(passport);
        Matcher m2 = Pattern.compile(passport2).matcher(passport);
        if (m1.matches() || m2.matches()) {
            return true;
        } else {
            return false;
        }
    }

    public static Boolean isValidHKAndMacaoPassport(String passport) {
        String passport1 = "^[HMhm]{1}([0-9]{10}|[0-9]{8})$";
        // Requires one H or M in either case followed by exactly 8 or 10 digits: "H12345678"
        // passes, while "H123456789" with 9 digits fails.
        if (Pattern.compile(passport1).matcher(passport).matches()) {
            return true;
        } else {
            return false;
        }
    }

    public static Boolean isValidTWPassport(String passport) {
        String passport1 = "^[0-9]{8}$";
        String passport2 = "^[0-9]{10}$";
        Matcher m1 = Pattern.compile(passport1).matcher(passport);
        Matcher m2 = Pattern.compile(passport2).matcher(passport);
        if (m1.matches() || m2.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 仅包含字母和数字，6-20位，且不包含连续字符、不能为重复字符
     */
    public static boolean isValidPwd(String pwd) {
        boolean result = false;
        // Rejects, in order: empty input; a whole string that steps by +1 or -1 at each character,
        // such as "abcdef" or "654321"; one repeated word character, such as "aaaaaa"; and
        // anything that is not 6 to 20 ASCII letters or digits. Only full-length runs are caught,
        // so "abcdefx" passes.
        if (!TextUtils.isEmpty(pwd) && !isAscOrDesc(pwd, 1) && !isAscOrDesc(pwd, -1)) {
            Pattern validPattern = Pattern.compile("^[0-9a-zA-Z]{6,20}$");
            Pattern badPattern = Pattern.compile("^([\\w])\\1+$");

            Matcher validMatcher = validPattern.matcher(pwd);
            Matcher bad = badPattern.matcher(pwd);
            if (!bad.matches() && validMatcher.matches()) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isSame(String str) {
        boolean result = true;
        char[] chars = str.toCharArray();
        for (int i = 1; i < chars.length; i++) {
            if (chars[i] != chars[0]) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * flag is the step between neighbouring characters: 1 tests for ascending, -1 for descending.
     * "123" with 1 gives true and "135" gives false; strings shorter than two characters give
     * true.
     */
    public static boolean isAscOrDesc(String str, int flag) {
        boolean result = true;
        char[] chars = str.toCharArray();
        for (int i = 1; i < chars.length; i++) {
            char pre = chars[i - 1];
            char cur = chars[i];
            if ((char) (pre + flag) != cur) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * 手机号判别，以1开头,以数字结尾，11位
     */
    public static boolean isValidMobile(String mobile) {
        boolean result = false;
        if (TextUtils.isEmpty(mobile)) {
            return result;
        } else {
            // Requires a leading 1 plus ten more digits, 11 digits in total, for example
            // "12345678901".
            Pattern p = Pattern.compile("^[1][0-9]{10}$");
            Matcher m = p.matcher(mobile);
            result = m.matches();
        }
        return result;
    }

    /**
     * 邮箱判别
     */
    public static boolean isValidEmail(String email) {
        boolean result = false;
        if (TextUtils.isEmpty(email)) {
            return result;
        } else {
            Pattern p = Pattern.compile("^[\\w.-]+@[\\w.-]+(\\.[A-Za-z0-9]{2,})+$");
            Matcher m = p.matcher(email);
            result = m.matches();
        }
        return result;
    }

    /**
     * 前三位和后三位显示，中间掩盖
     */
    public static String showMobile(String mobile) {
        String result;
        if (TextUtils.isEmpty(mobile)) {
            result = "";
        } else {
            StringBuilder builder = new StringBuilder();
            char[] chars = mobile.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // Keeps the first 3 and last 3 characters and masks the rest: "12345678901"
                // becomes "123*****901". Strings of six characters or fewer are shown unmasked.
                if (i >= 3 && i <= chars.length - 4) {
                    builder.append("*");
                } else {
                    builder.append(chars[i]);
                }
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * 邮箱，@前只显示前三位，其余掩盖，@后照常显示
     */
    public static String showEmail(String email) {
        String result;
        if (TextUtils.isEmpty(email)) {
            result = "";
        } else {
            String[] strs = email.split("@");
            StringBuilder builder = new StringBuilder();
            char[] chars = strs[0].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if (i < 3) {
                    builder.append(chars[i]);
                } else {
                    builder.append("*");
                }
            }
            builder.append("@");
            builder.append(strs[1]);
            result = builder.toString();
        }
        return result;
    }

    /**
     * 金额两位小数
     */
    public static String  showPrice(BigDecimal decimal) {
        double d = decimal.doubleValue();
        // Shifts the decimal point two places and truncates toward zero, so 12.349 gives 1234 and
        // "12.34", and -0.05 gives -5 and "-0.05". The sign is added separately because -5/100 is
        // 0.
        long l = decimal.movePointRight(2).setScale(0, BigDecimal.ROUND_DOWN).longValue();
        String integerDigits = (l < 0 ? "-" : "") + String.valueOf(Math.abs(l/100));
        String fractionDigits = String.valueOf(Math.abs(l%100));
        if (fractionDigits.length() ==1) {
            fractionDigits = "0" + fractionDigits;
        }
        return integerDigits + "." + fractionDigits;
    }

    /**
     * 获取ext添加platform自定义字段
     */
    public static String getExtContent(String str,String platformid) {
        StringBuilder builder = new StringBuilder();
        String ext;
        try {
            // Empty input gives a new object holding only the version fields; getPlatformVersion
            // supplies the closing brace.
            if(TextUtils.isEmpty(str)) {
                builder.append("{");
                builder.append(getPlatformVersion(platformid));
            } else {
                // An input ending in "}" has that brace removed, gets a comma unless only "{" is
                // left, and then has the version fields appended: {"a":1} becomes
                // {"a":1,"sdkversion":...,"channelversion":...}. Input not ending in "}" is
                // returned as is.
                if(str.substring(str.length()-1, str.length()).equals("}")) {
                    String frontStr = str.substring(0, str.length()-1);
                    builder.append(frontStr);
                    if(!frontStr.trim().equals("{")) {
                        builder.append(",");
                    }
                    builder.append(getPlatformVersion(platformid));
                } else {
                    builder.append(str);
                }
            }
        } catch(Exception e) {
            // Any exception, such as a null platformid, returns the input unchanged.
            e.printStackTrace();
            return str;
        }
        ext = builder.toString();
        return ext;
    }

    /**
     * Builds the two version fields plus the closing brace. channelversion is the PayTask version
     * for 2002, UPConfig.version for 2005, a fixed literal for 2003 and 2013, and an empty string
     * otherwise; the values are quoted without escaping.
     */
    private static String getPlatformVersion(String platformid) {
        StringBuilder builder = new StringBuilder();
        builder.append("\"sdkversion\":\"version: 2.3.1\"");
        builder.append(",");
        builder.append("\"channelversion\":");
        if(platformid.equals("2002")) {
            PayTask payTask = new PayTask(MyEngine.getEngine().getActivity());
            builder.append("\"" + payTask.getVersion() + "\"");
        } else if(platformid.equals("2005")) {
            builder.append("\"" + UPConfig.version + "\"");
        } else if(platformid.equals("2003") || platformid.equals("2013")){
            builder.append("\"570490883\"");
        } else {
            builder.append("\"\"");
        }
        builder.append("}");
        return builder.toString();
    }

    public static String getLocalIp(){
        try {
            for (Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces(); netInterfaces.hasMoreElements();) {
                NetworkInterface ni = netInterfaces.nextElement();
                // Skips loopback, virtual and down interfaces and the one named ppp0, then returns
                // the first non-IPv6 address found. Returns "" if nothing qualifies or the walk
                // throws.
                if (ni.isLoopback() || ni.isVirtual() || !ni.isUp() || ni.getName().equals("ppp0")) continue;
                for (Enumeration<InetAddress> ips = ni.getInetAddresses();ips.hasMoreElements();) {
                    InetAddress ia = ips.nextElement();
                    if (ia instanceof Inet6Address)
                        continue;
                    return ia.getHostAddress();//获取本机IP
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSimSerialCode() {
        String simSN = "";
        try {
            // Returns "" only when the lookup throws; otherwise it returns whatever the telephony
            // service gave back. The IMEI and IMSI helpers below follow the same pattern.
            TelephonyManager telephonyManager = (TelephonyManager) MyEngine.getEngine().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            simSN = telephonyManager.getSimSerialNumber(); // 获取手机sim卡序列号
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simSN;
    }
    public static String getIMEICode() {
        String IMEI = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) MyEngine.getEngine().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            IMEI = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return IMEI;
    }
    public static String getIMSICode() {
        String IMSI = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) MyEngine.getEngine().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            IMSI = telephonyManager.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return IMSI;
    }

    /**
     * time is in seconds. The long multiply by 1000L avoids the int overflow that would hit any
     * time past about 2.1 million seconds. The result is four characters, the two-digit month
     * followed by the last two year digits, in the default time zone.
     */
    public static String formatTimeForYibaoThru(int time) {
        SimpleDateFormat sdr = new SimpleDateFormat("MMyyyy");
        String formatTime = sdr.format(new Date(time * 1000L));
        return formatTime.substring(0, 2) + formatTime.substring(4, 6);
    }

    public static String sign(PaymentParams params) {
        StringBuilder builder = new StringBuilder();
        // TreeMap orders the keys alphabetically, so the same fields always give the same string.
        // For example, money "2" and orderno "1" give "money2orderno1" before the key is appended.
        // Null fields are left out.
        Map<String, String> map = new TreeMap<String, String>();
        if(params.orderno != null) {
            map.put("orderno", params.orderno);
        }
        if(params.merchantid != null) {
            map.put("merchantid", params.merchantid);
        }
        if(params.money != null) {
            map.put("money", params.money);
        }
        if(params.clientip != null) {
            map.put("clientip", params.clientip);
        }
        if(params.productname != null) {
            map.put("productname", params.productname);
        }
        if(params.backendurl != null) {
            map.put("backendurl", params.backendurl);
        }
        if(params.fontendurl != null) {
            map.put("fontendurl", params.fontendurl);
        }
        if(params.gameid != null) {
            map.put("gameid", params.gameid);
        }
        if(!TextUtils.isEmpty(params.account)) {
            map.put("account", params.account);
        }
        if(params.ext != null) {
            map.put("ext", params.ext);
        }
        if(params.imprestmode != null) {
            map.put("imprestmode", params.imprestmode);
        }
        if(params.mode != null) {
            map.put("mode", params.mode);
        }
        if(params.showhead != null) {
            map.put("showhead", params.showhead);
        }
        // A later put on the same key replaces the earlier one, so a non-null but empty account is
        // still included by this check.
        if(params.account != null) {
            map.put("account", params.account);
        }
        if(params.aid != null) {
            map.put("aid", params.aid);
        }
        for(String key:map.keySet()) {
            builder.append(key);
            builder.append(map.get(key));
        }
        // 日志中不输出签名密钥
        String unsigned = builder.toString();
        builder.append(params.key);
        String origin = builder.toString();
        if(DataCache.getInstance().isSandbox) {
            LogUtil.e("@CyroRel.", "原串：" + unsigned);
        }
        return BillingEncode.MD5(origin);
    }

}
