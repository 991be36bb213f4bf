/*
 * Maps account action codes onto subclass hooks: "100" calls handleLogin and "101" calls
 * handleLogout, each given the engine's Activity.
 */
package com.rennetro.android.hybrid.plugin;

import android.app.Activity;

import com.rennetro.android.hybrid.engine.SHEngine;

import org.json.JSONException;

public abstract class AbsAccountPlugin extends SHPlugin {
	public AbsAccountPlugin(SHEngine engine) {
		super(engine);
	}

	@Override
	public void exec(String action, String callbackId, String content) throws JSONException {
		// Unknown codes are ignored. callbackId and content go unused, so nothing is reported back
		// to JavaScript.
		switch (action) {
		case "100": {
			handleLogin(engine.getActivity());
			break;
		}
		case "101": {
			handleLogout(engine.getActivity());
			break;
		}
		default: {
			break;
		}
		}
	}

	/**处理登录*/
	protected abstract void handleLogin(Activity activity);
	/**处理登出*/
	protected abstract void handleLogout(Activity activity);
}
