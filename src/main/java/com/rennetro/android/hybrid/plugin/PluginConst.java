/*
 * String keys shared by the plugins: plugin names, the common argument key "content", and each
 * plugin's action codes. Action codes start at "100" inside every plugin and repeat across
 * plugins. A code therefore means something only together with its plugin name: "100" is debug
 * under "log" but login under "account".
 */
package com.rennetro.android.hybrid.plugin;

public final class PluginConst {

    /**
     * Plugin names; each has its own list of action codes below.
     */
    public static final String PLUGIN_HEADER = "header";
    public static final String PLUGIN_LOG = "log";
    public static final String PLUGIN_ACCOUNT = "account";
    public static final String PLUGIN_SHARE = "share";
    public static final String PLUGIN_CONTACT = "contact";
    public static final String PLUGIN_SYSTEM = "system";
    public static final String PLUGIN_UPLOAD_IMG = "upload_img";

    //通用的参数 key
    public static final String PLUGIN_METHOD_ARGUMENT_CONTENT = "content";

    //header 方法列表
    public static final String EXPORT_HEADER_SET_HEADER = "100";

    //log 方法列表
    public static final String EXPORT_LOG_DEBUG = "100";

    //account 方法列表
    public static final String EXPORT_ACCOUNT_LOGIN = "100";
    public static final String EXPORT_ACCOUNT_LOGOUT = "101";

    //share 方法列表
    public static final String EXPORT_SHOW_SHARE_WINDOW = "100";
    public static final String EXPORT_SHARE_WITH_TARGET_PLATFORM = "101";

    //contact 方法列表
    public static final String EXPORT_CONTACT_CHOOSE_CONTACT = "100";
    public static final String EXPORT_CONTACT_QUERY_CONTACT_BY_NUMBER = "101";

    //App 系统相关 方法列表
    public static final String EXPORT_SYSTEM_COPY_TO_CLIP_BOARD = "100";
    public static final String EXPORT_SYSTEM_TELEPHONE_CALL = "101";
    public static final String EXPORT_SYSTEM_GET_DEVICE_INFO = "102";
    public static final String EXPORT_SYSTEM_GET_NETWORK_STATUS = "103";
    public static final String EXPORT_SYSTEM_GO_BACK = "104";
    public static final String EXPORT_SYSTEM_FINISH_ACTIVITY = "105";
    public static final String EXPORT_SYSTEM_LIFE_CYCLE_EVENT = "106";
    public static final String EXPORT_SYSTEM_OPEN_URL_WITH_SYSTEM_BROWSER = "107";
    public static final String EXPORT_SYSTEM_OPEN_URL_WITH_NEW_WEBVIEW = "108";

}
