/*
 * Base class for SharedReader and SharedDeleter. It holds the short key names under which
 * preference values are stored. It also takes the context from SnailData once in its constructor,
 * for use by the subclasses' ShareUtil calls.
 */
package com.tortetro.sdkcore.localdata.sharedprefs;

import android.content.Context;

import com.tortetro.sdkcore.entry.SnailData;

public class SharedSuper {
    
    /**
     * The key names are package-private, so only classes in this package use them. Changing a
     * string leaves data saved under the old name unreachable.
     */
    static final String IS_INTI_SUCCESS = "i_s";

	static final String ACC_1 = "a_o";

	static final String ACC_REPLACE = "a_r";

	static final String ACC_3 = "a_t";

	static final String AID = "a_i";

	static final String PASSWORD = "n_n_u";

	static final String SESSION_ID = "s_i";

	static final String ROLE_SESSION = "r_o_s";

	static final String ROLE_USERID = "r_a_u";

	static final String UID = "u_d";

	static final String ACCOUNT = "p_n";

	static final String NICK_NAME = "n_n";

	/**
	 * REALNAME_STATUS and the three CERTIFICATION keys are suffixes appended after the AID rather
	 * than full keys. C_PHOTO works the other way round, with the AID added after it.
	 */
	static final String REALNAME_STATUS = "r_l_s";
	
	/**
	 * 实名认证姓名
	 */
	static final String CERTIFICATION_NAME = "c_c_n";
	
	/**
	 * 实名认证身份证号
	 */
	static final String CERTIFICATION_PASSWORD = "c_c_p";
	
	/**
	 * 实名认证电话号码
	 */
	static final String CERTIFICATION_PHONENO = "c_c_p_n";

	static final String SSO_SESSION_ID = "sso_s_i";

	static final String ACCOUNT_ARRAY = "p_n_array";

	static final String IS_FROM_RANDOM_REG = "i_f_r_r";

	static final String MOBILE_UUID = "de_u";

	static final String UUID = "ca_u";

	static final String SIM_CARD_INFO = "o_d_m";

	static final String IS_CHANGPWD_FAILED = "m_h";

	static final String IS_ONE_KEY = "o_k";

	static final String CIMEI = "e_c_e";

	static final String IMSI_FOR_LOGIN = "i_f_l";
	static final String IMSI_PHONE_NUM = "i_p_n";
	static final String IS_IMSI_LOGIN = "i_i_l";
	
	/**
	 * sdk最后一次登陆的渠道
	 */
	static final String CHANNEL_FOR_LOGIN = "c_f_l";
	/**
     * 头像地址
     */
    static final String C_PHOTO = "c_p";
	
	static final String ALIAS = "alias";
	
	/**
	 * 是否为账号登录
	 */
	static final String IS_ACCOUNT_LOGIN = "is_acc_login";
	
	static final String SNAILLOG_DEVICE_UUID = "snailsdk_u_d_s";
	/**
	 * 本地存储渠道ID，充值接口所用参数
	 */
	static final String CHANNELID = "c_channelid";
	
	static final String SSO = "sso";
	
	static final String IS_EMAIL = "i_em";
	
	static final String HAS_SET_FLOAT_POS = "h_s_f_p";
	
	/**
	 * 退出数据的缓存
	 */
	static final String LOGOUT_DATA = "l_g_d_a";

	static final String TOKEN = "t_k";
	
    /**
     * This is set from SnailData when the object is built, so every read or clear goes through the
     * context SnailData held at that moment.
     */
    protected Context context;

	protected SharedSuper() {
		context = SnailData.getInstance().getContext();
	}
}
