/*
 * Base for the payment sessions. Each call builds a host URL and request parameters from the
 * singleton RechargeDataCache. That cache must hold importParams before any session builds its
 * request, and order requests also need paymentParams. Subclasses combine one host with their
 * path, and start from accessParams or orderParams before adding their own fields.
 */
package com.snail.pay.sdk.core.session;

import com.snail.pay.sdk.core.entry.ImportParams;
import com.snail.pay.sdk.core.entry.PaymentParams;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.sdk.core.entry.BaseEntry;
import com.snail.sdk.core.http.BaseSession;
import com.snail.sdk.core.http.params.SnailParams;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.util.ResUtil;

/**
 * Base of the pay sessions: the three hosts and the parameters every request carries. A host is
 * the string resource snailpay_host_* when it exists, else the bare host of ImportParams.
 */
public abstract class PaySession<E extends BaseEntry> extends BaseSession<E> {

	public PaySession(OnFinishListener<E> finishListener) {
		super(finishListener);
	}

	protected static String host(String setting, String bareHost) {
		try {
			return ResUtil.getString(setting);
		} catch (Exception e) {
			return "https://" + bareHost;
		}
	}

	protected String platformHost() {
		return host("snailpay_host_platform", importParams().hostPlatform);
	}

	protected String imprestHost() {
		return host("snailpay_host_imprest", importParams().hostImprest);
	}

	protected String cardHost() {
		return host("snailpay_host_card", importParams().hostCard);
	}

	/**
	 * Read anew on every call, so changes made to the cache take effect on the next request.
	 */
	protected ImportParams importParams() {
		return RechargeDataCache.getInstance().importParams;
	}

	protected PaymentParams paymentParams() {
		return RechargeDataCache.getInstance().paymentParams;
	}

	/** accessId, accessType, gameId and account. */
	protected SnailParams accessParams() {
		ImportParams importParams = importParams();
		SnailParams params = new SnailParams();
		params.put("accessId", importParams.accessid);
		params.put("accessType", importParams.accesstype);
		params.put("gameId", importParams.gameId);
		params.put("account", importParams.account);
		return params;
	}

	/** The access parameters plus the order fields the pay screens have filled in. */
	protected SnailParams orderParams() {
		SnailParams params = accessParams();
		PaymentParams payment = paymentParams();
		params.put("platformId", String.valueOf(payment.platformId));
		params.put("amount", String.valueOf(payment.amount));
		params.put("productName", payment.productName);
		params.put("captchaValue", payment.captchaValue);
		params.put("random", payment.random);
		// Card fields are sent only when a card is chosen.
		if (payment.card != null) {
			params.put("cardId", String.valueOf(payment.card.getId()));
			// BigDecimal keeps the price's scale: a price of 10.00 times an amount of 3 gives
			// 30.00, written without exponent notation.
			params.put("money", payment.card.getPrice().multiply(new java.math.BigDecimal(payment.amount)).toPlainString());
		}
		// extend is sent only when the import parameters mark it as extra.
		if (importParams().isExtra) {
			params.put("extend", importParams().extraChecking);
		}
		return params;
	}
}
