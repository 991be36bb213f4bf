/*
 * Lazily created, process-wide holder for an application Context and the configuration store built
 * from it. Only the first setApplicationContext call is accepted, and that call creates the
 * BaseConfiguration. getConfiguration returns null until then.
 */
package com.snail.sdk.core;

import android.content.Context;

import com.snail.sdk.core.common.BaseConfiguration;
import com.snail.sdk.core.common.IConfiguration;
import com.snail.sdk.core.util.LogUtil;

/**
 * 
 * Sdk驱动入口类
 * 这是一个单例模式
 */
public class SnailEngine {

	private static SnailEngine engine;

	private SnailEngine() {
		LogUtil.i("SnailPay_SnailEngine", "SnailEngine() &&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
	}

	private Context context;
	private IConfiguration configuration;

	public static SnailEngine getEngine() {
		if (engine == null) {
			LogUtil.i("SnailPay_SnailEngine", "getEngine() ******************************");
			engine = new SnailEngine();
		}
		return engine;
	}

	/**
	 * 获得全局上下文
	 * 
	 * @return
	 */
	public Context getApplicationContext() {
		return context;
	}

	/**
	 * 设置全局上下文
	 * 
	 * @param context
	 */
	public void setApplicationContext(Context context) {
		// Later calls, even with a different context, are ignored, so the configuration is built
		// only once.
		if (this.context == null) {
			LogUtil.i("SnailPay_SnailEngine", context + "");
			this.context = context;
			onStart();
		}
	}

	private void onStart() {
		// Reads the default shared preferences of the stored context, through BaseConfiguration.
		configuration = new BaseConfiguration(context);
	}

	/**
	 * 获得配置
	 * 
	 * @return
	 */
	public IConfiguration getConfiguration() {
		return configuration;
	}

}
