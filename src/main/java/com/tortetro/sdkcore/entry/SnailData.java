/*
 * Process-wide singleton that holds SDK runtime settings: app ids and key, the Android context,
 * screen orientation, SMS timeout, login time, the channel id, and server-supplied feature
 * switches. Feature switches live in configMap, filled one entry at a time by setConfigData, and
 * each switch getter falls back to its own default when the map is null or lacks the key. Login
 * state and the red-packet id list are not cached: they are read from shared preferences on every
 * call, keyed by the stored uid. Red-packet calls pass the stored context to ShareUtil, so
 * setContext should run before them. Apart from getInstance, no method is synchronized.
 */
package com.tortetro.sdkcore.entry;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.tortetro.sdkcore.localdata.sharedprefs.ShareUtil;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SnailData {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SnailData snailData;
    private Context context;
    private AppChannelId acId;
    private int cSource = 1;
    private int appId;
    private int platformAppId;
    private String meidaId;
    private String appKey;
    private int announcementNum;
    public  Map<String, ConfigData> configMap;
    private String gameServerId;
    /**
     * Separator for the stored red-packet list; an id that contains this text would be split into
     * several ids when read back.
     */
    private final String SPLIT_TAG = "SDKSPLIT";
    private int sOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * One-shot flag that is set when the red-packet list was empty before an add or is empty after
     * a remove, and is cleared by isChangedFloatView.
     */
    private Boolean isRedPacketInFloatViewChanged = false;
    private boolean autoRealName = true;

    /**
     * Default of 60, replaced only when InitRequset receives a positive smsTimeout from the
     * server.
     */
    private int smsTimeout = 60;

    private String activeUrl;


    public String getMeidaId() {
        return meidaId;
    }

    public void setMeidaId(String meidaId) {
        this.meidaId = meidaId;
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized SnailData getInstance() {
        if (snailData == null) {
            snailData = new SnailData();
        }
        return snailData;
    }

    private SnailData() {
    }

    public void setAutoRealName(boolean isAuto) {
        autoRealName = isAuto;
    }

    public boolean getAutoRealName() {
        return autoRealName;
    }

    public void setGameServerId(String id) {
        gameServerId = id;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    /**
     * A switch counts as on only when its cStatus is exactly 1; a missing "tradeonfloat" entry
     * means off.
     */
    public boolean isTradeOpen() {
        if (configMap != null && configMap.containsKey("tradeonfloat")) {
            return configMap.get("tradeonfloat").cStatus == 1;
        } else {
            return false;
        }
    }

    public String getRedPacketId() {
        if (configMap != null && configMap.containsKey("redpacketid")) {
            return configMap.get("redpacketid").sConf;
        } else {
            return "";
        }
    }

    public String getLogoutad() {
        if (configMap != null && configMap.containsKey("logoutad")) {
            return configMap.get("logoutad").sConf;
        } else {
            return "";
        }
    }
    /**
     * Unlike most switches here, a missing "payonfloat" entry means on.
     */
    public boolean isPayOpen() {
        if (configMap != null && configMap.containsKey("payonfloat")) {
            return configMap.get("payonfloat").cStatus == 1;
        } else {
            return true;
        }
    }
    /**
     * A missing "giftpacksbypay" entry also defaults to on.
     */
    public boolean isGiftPacksByPayOpen() {
        if (configMap != null && configMap.containsKey("giftpacksbypay")) {
            return configMap.get("giftpacksbypay").cStatus == 1;
        } else {
            return true;
        }
    }
    public boolean isGiftPacksOpen() {
        if (configMap != null && configMap.containsKey("giftpacks")) {
            return configMap.get("giftpacks").cStatus == 1;
        } else {
            return false;
        }
    }
    public boolean isGiftpacksPopupByFirstLogin() {
        if (configMap != null && configMap.containsKey("giftpackspopupbyfirstlogin")) {
            return configMap.get("giftpackspopupbyfirstlogin").cStatus == 1;
        } else {
            return false;
        }
    }

    public boolean isEspAuthOpen() {
        if (configMap != null && configMap.containsKey("espauth")) {
            return configMap.get("espauth").cStatus == 1;
        } else {
            return false;
        }
    }

    /**
     * Placeholder number returned when the server sent no "hotline" entry.
     */
    public String getHotLine() {
        if (configMap != null && configMap.containsKey("hotline")) {
            return configMap.get("hotline").sConf;
        }
        return "0000-00000000";
    }

    //一键反馈开关
    public boolean isCollectErrorOpen() {
        if (configMap != null && configMap.containsKey("isCollectError")) {
            return configMap.get("isCollectError").cStatus == 1;
        } else {
            return false;
        }
    }

    public boolean isActivationCodeOpen() {
        if (configMap != null && configMap.containsKey("activationcode")) {
            return configMap.get("activationcode").cStatus == 1;
        } else {
            return false;
        }
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public int getAppId() {
        return appId;
    }

    public int getPlatformAppId() {
        return platformAppId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setPlatformAppId(int platformAppId) {
        this.platformAppId = platformAppId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        if (this.context != context) {
            this.context = context;
        }
    }

    /**
     * Builds a new SharedReader on each call, so the value always reflects what is currently
     * stored.
     */
    public String getLoginUin() {
        SharedReader sr = new SharedReader();
        return sr.getUid();
    }

    public String getSessionId() {
        SharedReader sr = new SharedReader();
        return sr.getSessionId();
    }

    /**
     * Logged in requires both a non-empty uid and a non-empty session id in storage.
     */
    public boolean isLogin() {
        if (TextUtils.isEmpty(getLoginUin()) || TextUtils.isEmpty(getSessionId())) {
            return false;
        } else
            return true;
    }

    /**
     * Sets the screen orientation.
     *
     * @param orientation one of the values in {@link ActivityInfo}.
     * @see #getScreenOrientation()
     */
    public void setScreenOrientation(int orientation) {
        this.sOrientation = orientation;
    }

    /**
     * Returns the screen orientation.
     *
     * @return one of the values in {@link ActivityInfo}.
     * @see #setScreenOrientation(int)
     */
    public int getScreenOrientation() {
        return sOrientation;
    }
    /**
     * Only the plain landscape and sensor-landscape constants count; other landscape variants
     * return false.
     */
    public boolean islandscape(){
        return (sOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || sOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * hold the value of announcement number
     *
     * @return announcement number
     */
    public int getAnnouncementNum() {
        return this.announcementNum;
    }

    public void setAnnouncementNum(int code) {
        this.announcementNum = code;
    }


    /**
     * Requires "cFuncName" and a numeric "cStatus". A missing name throws on trim and a
     * non-numeric status throws NumberFormatException, before anything is stored. An empty or
     * missing "iPlatformId" becomes null. Example: {"cFuncName":" payonfloat ","cStatus":"0"} is
     * stored under "payonfloat", so isPayOpen then returns false. A later entry with the same
     * trimmed name replaces the earlier one.
     */
    public void setConfigData(Map<String, String> map) {
        ConfigData data = new ConfigData();
        data.cFuncName = map.get("cFuncName").trim();
        data.sFuncName = map.get("sFuncName");
        data.sAppIds = map.get("sAppIds");
        data.cType = map.get("cType");
        data.sConf = map.get("sConf");
        data.cStatus = Integer.parseInt(map.get("cStatus"));
        data.iPlatformId = TextUtils.isEmpty(map.get("iPlatformId")) ? null : Integer.valueOf(map.get("iPlatformId").trim());

        // Replacing an empty map loses nothing, so an empty map and a null map are handled the
        // same way.
        if (configMap == null || configMap.size() == 0) {
            configMap = new HashMap<String, ConfigData>();
        }
        configMap.put(data.cFuncName, data);
    }

    private long loginTime;

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public long getLoginTime() {
        return loginTime;
    }

    /**
     * 获取短信发送后回调结果超时时间
     */
    public int getSmsTimeout(){
        return smsTimeout;
    }

    /**
     * 设置短信发送后回调结果超时时间
     */
    public void setSmsTimeout(int smsTimeout) {
        this.smsTimeout = smsTimeout ;
    }

    /**
     * isRead becomes true only through setAppCId, which is what needReadAppCId checks.
     */
    private class AppChannelId {
        private String id;
        private boolean isRead;
    }

    public void setAppCId(String id) {
        if (acId == null) {
            acId = new AppChannelId();
        }
        acId.id = id;
        acId.isRead = true;
    }

    /**
     * Stays true until setAppCId has been called at least once.
     */
    public boolean needReadAppCId() {
        if (acId == null || acId.isRead == false) {
            return true;
        } else
            return false;
    }

    /**
     * Calling this before setAppCId throws instead of returning null.
     */
    public String getAppCId() {
        if (acId == null) {
            throw new NullPointerException("you need set Id");
        } else
            return acId.id;
    }

    /**
     * 红包记录方式
     *
     * @param value
     */
    public void setRedPacket(String value) {
        // Reads the stored list, appends the value if it is absent, and writes the whole list back
        // under uid + "_redpackets". A duplicate is not appended, but the list is still saved.
        ArrayList<String> list = getRedPacketList();
        if (list == null) {
            list = new ArrayList<String>();
        }
        // A missing list was replaced by an empty one above, so the first red packet stored for a
        // user always raises the change flag.
        if (list.size() == 0) {
            isRedPacketInFloatViewChanged = true;
        }
        if (!list.contains(value)) {
            list.add(value);
        }
        ShareUtil.save(context, new SharedReader().getUid() + "_redpackets", formatList(list));
    }
    /**
     * 获取红包id集合
     */
    private ArrayList<String> getRedPacketList() {
        ArrayList<String> list = null;

        // A missing key or an empty stored string both yield null rather than an empty list.
        String redPacketStr = ShareUtil.read(context, new SharedReader().getUid() + "_redpackets", null);
        if (redPacketStr != null && !TextUtils.isEmpty(redPacketStr)) {
            list = new ArrayList<String>(Arrays.asList(redPacketStr.split(SPLIT_TAG)));
        }
        return list;
    }
    /**
     * 获取红包Id string
     */
    public String getRedPacket() {
        // Returns the first stored id, or an empty string when nothing is stored.
        String ret = "";
        ArrayList<String> list = getRedPacketList();
        if (list != null && list.size() >= 1) {
            ret = list.get(0);
        }
        return ret;
    }
    /**
     * 从本地存储中移除红包
     *
     * @param value
     */
    public ArrayList<String> removeRedPacket(String value) {
        // Returns null and writes nothing when no list is stored. Otherwise it saves the list
        // after removal even if the value was absent. An emptied list is saved as "", which
        // getRedPacketList later reads back as null.
        ArrayList<String> list = getRedPacketList();
        if (list == null) {

        } else {
            if (list.contains(value)) {
                list.remove(value);
            }
            // The flag is raised whenever the list ends up empty, including when it was already
            // empty apart from a missing value.
            if (list.size() <= 0) {
                isRedPacketInFloatViewChanged = true;
            }
            ShareUtil.save(context, new SharedReader().getUid() + "_redpackets", formatList(list));
        }
        return list;
    }

    /**
     * 返回红包列表是否处于改变状态
     */
    public Boolean isChangedFloatView() {
        // Reading the flag resets it, so only the first caller after a change sees true.
        Boolean change = isRedPacketInFloatViewChanged;
        isRedPacketInFloatViewChanged = false;
        return change;
    }

    /**
     * 把红包ID列表拼装成string，以SPLIT_TAG隔开
     *
     * @param list
     */
    private String formatList(ArrayList<String> list) {
        // Example: ["a","b"] becomes "aSDKSPLITb", and an empty or null list becomes "".
        String ret = "";
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    ret = list.get(i).toString();
                } else {
                    ret += SPLIT_TAG + list.get(i).toString();
                }
            }
        }
        return ret;
    }

    public int getcSource() {
        return cSource;
    }

    public void setcSource(int cSource) {
        this.cSource = cSource;
    }

    /**
     * Inner config record. The boolean switch getters read only cStatus, and the string getters
     * read only sConf.
     */
    public class ConfigData {
        public String cFuncName;
        public int cStatus;

        public String sFuncName;
        public String sAppIds;
        public String cType;
        public String sConf;
        public Integer iPlatformId;

    }
}
