/*
 * Routes results of named login and account operations to listeners. Callers register an
 * AlbeDexCallbackResult for each action string with addAction, and onCallback later looks up that
 * action and runs its listener on the Android main thread. The ACTION_ constants are the keys of
 * that table. Each action holds one listener, so registering the same action again replaces the
 * earlier one, and results for actions with no listener are dropped without notice.
 */
package com.albedex.callback;

import android.os.Handler;
import android.os.Looper;

import com.cyrorel.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AlbeDexCallback
{
	private final static String TAG = "@CyroRel" + AlbeDexCallback.class.getSimpleName();

	/** 证书校验 */
	public static final String ACTION_VERIFY_SSO_AUTH = "action.verify.sso.auth";
	/** 获取TGT */
	public static final String ACTION_GET_TGT_BY_SESSIONID = "action.get.tgt.by.sessionid";
	/** 获取ST */
	public static final String ACTION_GET_SSO_ST = "action.get.sso.st";
	/** 获取绑定信息(by sessionId) */
	public static final String ACTION_GET_BIND_INFO_BY_SESSIONID = "action.get.bind.info.by.sessionid";
	/** 登录 */
	public static final String ACTION_LOGIN_COMMON = "action.login.common";
	/** 获取短信登录验证码 */
	public static final String ACTION_GET_SMS_BY_LOGIN = "action.get.sms.by.login";
	/** 短信登录 */
	public static final String ACTION_LOGIN_BY_SMS = "action.login.sms";
	/** 单点登录 */
	public static final String ACTION_LOGIN_SSO = "action.login.sso";
	/** 单点退出 */
	public static final String ACTION_LOGOUT_SSO = "action.logout.sso";
	/** 退出 */
	public static final String ACTION_LOGOUT_COMMON = "action.logout.common";
	/** 绑定手机号 */
	public static final String ACTION_BIND_MOBILEPHONE = "action.bind.mobilephone";
	/** 获取绑定手机短信验证码 */
	public static final String ACTION_GET_SMS_FOR_BIND_MOBILEPHONE = "action.get.sms.for.bind.mobilephone";
	/** 修改密码 */
	public static final String ACTION_MODIFY_PWD = "action.modify.pwd";
	/** 检验老手机号码是否为该帐号绑定收号 */
	public static final String ACTION_VERIFY_OLD_MOBILEPHONE = "action.verify.old.mobilephone";
	/** 获取老手机短信验证码 */
	public static final String ACTION_GET_SMS_FOR_VERIFY_OLD_MOBILEPHONE = "action.get.sms.for.verify.old.mobilephone";

  private Map<String, AlbeDexCallbackResult> map = new HashMap<String, AlbeDexCallbackResult>();

  public void addAction(String action, AlbeDexCallbackResult result)
  {
    map.put(action, result);
  }

  public Set<String> getActions()
  {
    // Returns the map's live key view, so later addAction calls show up in it, and removing a key
    // from the set also removes its listener.
    return map.keySet();
  }

	/**
	 * @param resultCode
	 * 	1.Constant.CODE_OK:成功.
	 * 	2.Constant.CODE_FAIL:失败.
	 * 	3.其他对应相关错误码.
	 * @param action
	 * @param params
	 */
  public void onCallback(final int resultCode, final String action, final String[] params)
  {
    // Checked on the calling thread; for an unregistered action nothing is posted and the method
    // returns at once.
    if (map.containsKey(action))
    {
      final String act = action;
      // Posting to the main looper makes onResult run on the UI thread whichever thread reports
      // the result, and always after onCallback has returned.
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          try
          {
            // The listener is looked up again when the task runs, so a listener registered for the
            // same action in between receives the result.
            map.get(act).onResult(resultCode, act, params);
          } catch (Exception e)
          {
            // Any exception from the listener is logged, not rethrown, so it cannot break the main
            // thread's message loop.
            LogUtil.e(TAG, "", e);
          }
        }
      });
    }
  }
}
