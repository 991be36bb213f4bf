package com.snail.pay.sdk.core.util;

import android.content.Context;

import com.snail.pay.sdk.core.PayConst;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.fragment.base.PayGameCardBaseFragment;
import com.snail.pay.sdk.fragment.base.PayMobileCardBaseFragment;
import com.snail.pay.sdk.fragment.base.PaySmsBaseFragment;
import com.snail.pay.sdk.fragment.base.PaySnailCardBaseFragment;
import com.snail.sdk.core.util.ShareUtil;

/**
 * The older name of SnailPayUtil, with the two calls only this name has.
 */
public class SDKUtil extends SnailPayUtil {

	/** The platform id PayOkFragment saved for the current account; 0 when none. */
	public static int getLocalPlatId(Context context) {
		return ShareUtil.read(context, "snailpay_platform_id_" + RechargeDataCache.getInstance().importParams.account, 0);
	}

	/** The payment screen of a channel id, or null when the id has none. */
	public static PayBaseFragment getFragmentForPlatformId(int platformId) {
		switch (platformId) {
		case PayConst.Platform.TYPE_SNAIL_CARD:
			return new PaySnailCardBaseFragment();
		case PayConst.Platform.TYPE_MOBILE_CARD:
		case PayConst.Platform.TYPE_MOBILE_CARD_JHPAY:
		case PayConst.Platform.TYPE_MOBILE_CARD_NNKJPAY:
			return new PayMobileCardBaseFragment();
		case PayConst.Platform.TYPE_GAME_CARD:
		case PayConst.Platform.TYPE_JUNW_PAY:
			// the card-type view of snailpay_game_card_activity is the store one (a list)
			return isGameSDK() ? null : new PayGameCardBaseFragment();
		case PayConst.Platform.TYPE_UNIPAY_PAY:
		case PayConst.Platform.TYPE_YIDONG_SMS_PAY:
		case PayConst.Platform.TYPE_SJL_SMS_PAY:
			return new PaySmsBaseFragment();
		case PayConst.Platform.TYPE_QUICK_MONEY_PAY:
		case PayConst.Platform.TYPE_UPOMP_PHONE_PAY:
		case PayConst.Platform.TYPE_ALIPAY_APP:
		case PayConst.Platform.TYPE_UPOMP:
		case PayConst.Platform.TYPE_WECHAT:
		case PayConst.Platform.TYPE_QQ_PAY:
		case PayConst.Platform.TYPE_ALIPAY_WEB:
		case PayConst.Platform.TYPE_TENPAY:
			if (isGameSDK()) {
				return new com.snail.pay.sdk.fragment.game.PayDirectOneFragment();
			}
			return new com.snail.pay.sdk.fragment.store.PayDirectOneFragment();
		default:
			return null;
		}
	}
}
