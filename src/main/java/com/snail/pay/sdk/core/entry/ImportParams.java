package com.snail.pay.sdk.core.entry;

import android.content.pm.ActivityInfo;

/**
 * 导入参数的封装
 */
public class ImportParams {
	/**
	 * These two values are the choices for sdkType.
	 */
	public static final int SNAILPAY_SDK_TYPE_SHOP = 0x01;
	public static final int SNAILPAY_SDK_TYPE_NETWORK = 0x02;
	/**运行时显示界面的 横竖屏 参数**/
	public int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	/**调起充值界面传递的用户登录信息**/
	public String loginInfo = "";
	/**希望呈现的充值 面板的初始值**/
	public int currentPage = 0;
	/**app在各个渠道上的唯一标识**/
	public String gameId;
	/**代理商id**/
	public String accessid;
	/**代理类型**/
	public String accesstype;
	
	/**平台账号**/
	public String account;
	/**平台充值后台地址**/
	public String hostPlatform;
	/**面值卡充值后台地址**/
	public String hostCard;
	/**余额充值后台地址**/
	public String hostImprest;
	/**渠道充值秘钥**/
	public String extraChecking;
	/**是否使用面值卡充值，使用渠道可以完全自定义充值的金额**/
	public boolean isExtra;
	/**最小的充值金额**/
	public int leastCharge;
	/**手机短信充值地址**/
	public String mobileSmsWebUrl;
	/**手机流量充值地址**/
	public String mobileDataWebUrl;
	/**游戏点券充值地址**/
	public String gameWebUrl;
	public boolean showPacks;
	/**统计渠道数据接入**/
	public boolean isAccess;
	public int sdkType;
}
