/*
 * Base for register requests: the constructor captures SnailData's context and a main-looper
 * Handler, so SnailData must already hold a context before any subclass is created.
 */
package com.tortetro.sdkcore.register;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tortetro.sdkcore.entry.SnailData;

public abstract class SnailRegister {
	
	protected Context context;
	protected String TAG = "SnailRegister";
	protected Handler mainHandler;
	
	protected SnailRegister() {
		context = SnailData.getInstance().getContext();
		mainHandler = new Handler(Looper.getMainLooper());
	}

}
