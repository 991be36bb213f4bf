/*
 * Fetches the face-value list for one platform id from the imprest host's /cards path, and yields
 * Cards.
 */
package com.snail.pay.sdk.core.session;

import com.snail.pay.sdk.core.entry.Cards;
import com.snail.sdk.core.http.params.SnailParams;
import com.snail.sdk.core.listener.OnFinishListener;

/**
 * 渠道的面值列表
 */
public class CardsSession extends PaySession<Cards> {
	private int platformId;

	public CardsSession(int platformId, OnFinishListener<Cards> finishListener) {
		super(finishListener);
		this.platformId = platformId;
	}

	@Override
	public String getLable() {
		return "面值列表";
	}

	@Override
	public Class<Cards> getCurrentClass() {
		return Cards.class;
	}

	@Override
	public SnailParams buildParams() {
		SnailParams params = accessParams();
		// Uses the id passed to the constructor, not the one in the cached PaymentParams.
		params.put("platformId", String.valueOf(platformId));
		return params;
	}

	@Override
	public String getRequestUrl() {
		return imprestHost() + "/cards";
	}
}
