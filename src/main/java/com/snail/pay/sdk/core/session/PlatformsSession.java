/*
 * Fetches the payment platform list from the platform host's /platforms path, sending only the
 * access parameters, and yields Platforms.
 */
package com.snail.pay.sdk.core.session;

import com.snail.pay.sdk.core.entry.Platforms;
import com.snail.sdk.core.http.params.SnailParams;
import com.snail.sdk.core.listener.OnFinishListener;

/**
 * 充值渠道列表
 */
public class PlatformsSession extends PaySession<Platforms> {

	public PlatformsSession(OnFinishListener<Platforms> finishListener) {
		super(finishListener);
	}

	@Override
	public String getLable() {
		return "充值渠道";
	}

	@Override
	public Class<Platforms> getCurrentClass() {
		return Platforms.class;
	}

	@Override
	public SnailParams buildParams() {
		return accessParams();
	}

	@Override
	public String getRequestUrl() {
		return platformHost() + "/platforms";
	}
}
