/*
 * Integer result codes shared across the SDK. 0 means success. -1 to -22 cover platform, account,
 * SMS and registration failures. -1000 and -1001 cover missing parameters and a required login.
 * -2002 to -2006 cover payment outcomes and -5000 a missing pay result. SESSION_OUTOFDATE, 1008,
 * is the only positive code. Declaration order does not follow value order; for example, -19 is
 * declared after -1000.
 */
package com.tortetro.sdkcore.open;

public class ErrorCode {
	public static final int SNAIL_COM_PLATFORM_ERROR_UNINIT = -1;

	/**
	 * 取消注册操作
	 */
	public static final int SNAIL_COM_PLATFORM_ERROR_CANCEL = -2;

	/**
	 * 未知错误
	 */
	public static final int SNAIL_COM_PLATFORM_ERROR_UNKNOW = -3;

	/**
	 * 下发梦网短信错误
	 */
	public static final int SNAIL_COM_PLATFORM_ERROR_SEND_SMS_FAILED = -4;

	/**
	 * 服务器返回uuid错误
	 */
	public static final int SNAIL_COM_PLATFORM_ERROR_UUID = -5;

	/**
	 * 服务器返回状态为success，但是用户没有赚取货币，如rich list里面
	 */
	public static final int SNAIL_COM_PLATFORM_ERROR_SEND_STATE = -6;

	/**
	 * Register requests report this when a server response cannot be parsed.
	 */
	public static final int SNAIL_COM_PLATFORM_ERROR_SERVER_RES_ERROR = -7;

	/**
	 * 操作失败
	 */
	public static final int SNAIL_COM_PLATFORM_ERROR_OPERATION_FAILED = -8;

	/**
	 * 网络环境未准备，请稍后重试
	 */
	public static final int SNAIL_COM_PLATFORM_ERROR_NETWORK_ERROR = -9;
	
	/**
	 * 一键注册失败
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_ONE_KEY_REGISTER_FAILED=-10;
	
	/**
	 * 登录失败 
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_LOGIN_FAIL=-11;
	
	/**
	 * 账号被冻结
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_ACCOUNT_FROZEN=-12;
	
	/**
	 * 账号被锁定
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_ACCOUNT_LOCKED=-13;
	
	/**
	 * 密码不正确
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_PASSWORD_INCORRECT=-14;
	
	/**
	 * 短信发送超时
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_SEND_SMS_TIMEOUT = -15;
	
	/**
	 * 无法连接上服务器
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_CONNECT_TO_SERVER_FAILED=-16;
	
	/**
	 * 验证失败
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_VERIFY_FAILED=-17;
	
	/**
	 * 注册失败
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_REGISTER_FAILED=-18; 

	/**
	 * Only non-negative success value; the register flows signal success through onSuccess rather
	 * than this code.
	 */
	public static final int SNAIL_COM_PLATFORM_SUCCESS = 0;
	
	/**
	 * 本地参数不全。
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_PARAM_IS_NULL = -1000;
	
	/**
	 * AID与UUID不匹配
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_AIDUUD_NOTMATCH = -19; 
	
	/**
	 * 当前手机不支持一键注册
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_UNABLE_ONE_KEY_REGISTER = -20; 
	
	/**
	 * 发送短信发生EXCEPTION
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_SEND_SMS_THROW_EXCEPTION = -21;
	
	/**
	 * 当前号码未注册
	 * */ 
	public static final int SNAIL_COM_PLATFORM_ERROR_ACCOUNT_NON_EXISTENT = -22; 
	
	/**
	 * 取消支付
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_PAY_CANCEL =-2002;
	
	/**
	 * 请求已提交
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_PAY_REQUEST_SUBMITTED=-2003;
	
	/**
	 * 交易关闭
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_PAY_CLOSED=-2004;
	
	/**
	 * 支付失败
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_PAY_FAILURE=-2005;
	
	/**
	 * 支付异常
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_OTHER_PAY=-2006;
	
	/**
	 * apk框架支付回调为空。
	 * */
	public static final int SNAIL_APK_ERROR_NO_RESULT = -5000;
	
	/**
	 * sessionid失效
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_SESSION_OUTOFDATE = 1008;
	
	/**
	 * 用户在账户中心取消登陆，需登录
	 * */
	public static final int SNAIL_COM_PLATFORM_ERROR_NEED_LOGIN = -1001;
	
}
