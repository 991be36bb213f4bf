/*
 * Holds the parameters a caller passes in to identify the game, channel and registration modes.
 * The constructor fills six of the fields with their documented defaults. The rest, such as seed,
 * areaId, the access fields and the server and role names, stay null until the caller sets them.
 */
package com.albedex.data;

public class ImportParams {
    /** 游戏ID 默认：”36” */
    public String gameId;
    /** 渠道ID 默认：”0” */
    public String channelId;
    /** 短信登录方式 默认：”TESTING” */
    public String smsLoginType;
    /** 普通注册方式 默认：”SJ” */
    public String commonRegisterType;
    /** 一键注册方式 默认：”SWA” */
    public String oneKeyRegisterType;
    public String oneKeyFromValue;

    public String seed;
    public String areaId;
    /** 产品ID 默认：”7” */
    public String pid;
    public String accessId;
    public String accessPasswd;
    /** accessId类型 */
    public String accessType;

    public String serverId;
    public String serverName;
    public String gameRoleName;
    public String gameName;


    public ImportParams() {
        gameId = "36";
        channelId = "0";
        pid = "7";
        smsLoginType = "TESTING";
        commonRegisterType = "SJ";
        oneKeyRegisterType = "SWA";
    }

}
