/*
 * Fetches a captcha for a given uuid from the /captcha path, and yields a Captcha.
 */
package com.snail.pay.sdk.core.session;

import com.snail.pay.sdk.core.entry.Captcha;
import com.snail.sdk.core.http.params.SnailParams;
import com.snail.sdk.core.listener.OnFinishListener;

/**
 * 验证码图片; hostType 0 asks the imprest host, 1 the card host.
 */
public class CaptchaSession extends PaySession<Captcha> {
	private int hostType;
	private String uuid;

	public CaptchaSession(int hostType, String uuid, boolean showProgress, OnFinishListener<Captcha> finishListener) {
		super(finishListener);
		this.hostType = hostType;
		this.uuid = uuid;
		this.showProgress = showProgress;
	}

	@Override
	public String getLable() {
		return "验证码";
	}

	@Override
	public Class<Captcha> getCurrentClass() {
		return Captcha.class;
	}

	@Override
	public SnailParams buildParams() {
		SnailParams params = accessParams();
		params.put("uuid", uuid);
		return params;
	}

	@Override
	public String getRequestUrl() {
		// Only hostType 1 picks the card host; 0 and every other value fall to the imprest host.
		return (hostType == 1 ? cardHost() : imprestHost()) + "/captcha";
	}
}
