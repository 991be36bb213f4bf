/*
 * Base screen for the pay flow, reading its shared state from RechargeDataCache. On creation it
 * copies the chosen platform from the cached payment parameters. Subclasses then load face values
 * through requestPayCards, which caches them per platform. When an order is done, finishOrder
 * either opens the success screen, polls the order status on a timer for certain platforms, or
 * hands off to directTo. Each result screen is opened through the host PayBaseFragmentActivity.
 */
package com.snail.pay.sdk.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.snail.pay.sdk.core.BaseFragment;
import com.snail.pay.sdk.core.entry.Cards;
import com.snail.pay.sdk.core.entry.CheckOrder;
import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.entry.Platform;
import com.snail.pay.sdk.core.session.CardsSession;
import com.snail.pay.sdk.core.session.CheckOrderSession;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SDKUtil;
import com.snail.pay.sdk.fragment.common.PayFaildFragment;
import com.snail.pay.sdk.fragment.common.PayOkFragment;
import com.snail.pay.sdk.v.CaptchaDialog;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;
import com.snail.sdk.core.util.TimerCountTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayBaseFragment extends BaseFragment {

	/**点击后直接关闭**/
	public static final int WEB_ACTIONBAR_ACTION_CLOSE = 0;
	/**返回上一页**/
	public static final int WEB_ACTIONBAR_ACTION_BACK = 1;
	/**执行自定义事件**/
	public static final int WEB_ACTIONBAR_ACTION_CUSTOM = 2;
	private static String TAG = SDKUtil.getLogTag(PayBaseFragment.class);
	
	protected FragmentActivity _mContext;
	/**
	 * This is the same list object held by the cache at construction time, so items added to it
	 * there show up here. A list assigned to the cache field later does not.
	 */
	protected List<Platform> platforms = RechargeDataCache.getInstance().platforms;//显示的平台
	protected String limit_money_tip;
	protected String no_limit_money_tip;
	protected Cards payCards;
	/**
	 * Face-value results keyed by the platform id as a string. The cache lives only as long as
	 * this fragment instance.
	 */
	protected Map<String, Cards> cards_cache = new HashMap<String, Cards>();
	protected View otherCharge;

	protected TextView chargeMoneyText;
	protected View chargeMoneyUnit, chargeMoneyImage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		_mContext = getActivity();
		// The platform fields are only filled when payment parameters already exist. Otherwise
		// they keep whatever values they had.
		if(RechargeDataCache.getInstance().paymentParams != null) {
			platformId = RechargeDataCache.getInstance().paymentParams.platformId;
			platformName = RechargeDataCache.getInstance().paymentParams.platformName;
			platPosition = RechargeDataCache.getInstance().paymentParams.platPosition;
			getPlatformLimit(platformId);
		}
		limit_money_tip = ResUtil.getString("snailpay_charge_limit_money_tip");
		no_limit_money_tip = ResUtil.getString("snailpay_charge_no_limit_money_tip");
		LogUtil.i(TAG, "初始化PayBaseFragment");
	}

	/**
	 * 初始化平台界面的底部按钮
	 * @param view
	 */
	protected void initFloatBottom(View view) {
		otherCharge =  view.findViewById(ResUtil.getViewId("snailpay_button_orter_pay"));
		if(otherCharge != null) {
			otherCharge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBack();
				}
			});	
		}
		
		View right_button = view.findViewById(ResUtil.getViewId("snailpay_button_right_action"));
		
		// The dial button is shown only when payment parameters exist and carry a non-empty
		// telephone number. Otherwise it keeps its layout visibility.
		if(right_button != null && RechargeDataCache.getInstance().paymentParams != null) {
			final String telephone = RechargeDataCache.getInstance().paymentParams.platformTelephone;
			if(TextUtils.isEmpty(telephone)) {
				return;
			}
			
			right_button.setVisibility(View.VISIBLE);
			right_button.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// Reads the number again at click time, so it dials the value current then
					// rather than the one checked above.
					String telephone = RechargeDataCache.getInstance().paymentParams.platformTelephone;
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ telephone));
					_mContext.startActivity(intent);
				}
			});
		}
	}
	
	/**
	 * 游戏拉起的充值界面不显示: 金额标题、金额设置、外接充值点
	 */
	protected void GoneTipForGame(View view) {
		chargeMoneyText = (TextView)view.findViewById(ResUtil.getViewId("snailpay_charge_money_text"));
		chargeMoneyUnit = view.findViewById(ResUtil.getViewId("snailpay_charge_money_text_unit"));
		chargeMoneyImage = view.findViewById(ResUtil.getViewId("snailpay_charge_money_image"));
		
		if(chargeMoneyText != null ) {
			chargeMoneyText.setText(ResUtil.getString("snailpay_recharge"));
		}
		
		if(chargeMoneyUnit != null ) {
			chargeMoneyUnit.setVisibility(View.GONE);
		}
		
		if(chargeMoneyImage != null ) {
			chargeMoneyImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 功能简述：创建验证码对话框
	 * 
	 * @param context
	 * @param hostType
	 * @param l
	 */
	protected CaptchaDialog showCaptchaDialog(Context context, int hostType,
			CaptchaDialog.OnDialogCallbackListener l) {
		CaptchaDialog dialog = new CaptchaDialog(context, getPayService(),
				hostType, l);
		return dialog;
	}
	
	
	/**
	 * 请求面值列表
	 * @param platformId 平台id 
	 */
	protected void requestPayCards(int platformId) {
		// A negative id means no platform is chosen, so nothing is loaded.
		if(platformId < 0) {
			return;
		}
		final String key = String.valueOf(platformId);
		if(cards_cache.containsKey(String.valueOf(platformId))) {
			payCards = cards_cache.get(key);
		} else {
			payCards = null;
		}
		if(payCards != null && payCards.getCards() != null && payCards.getCards().size() > 0) {
			notifyCardGridViewRefresh();
			displayMyPage(0);
		} else {
			getPayService().getRequest(_mContext,
					new CardsSession(platformId, new OnFinishListener<Cards>() {
	
						@Override
						public void notifyUIRefresh(Cards entry) {
							LogUtil.i(TAG, entry.getMessage());
							
							// Stores the reply before validating it, so an empty reply is cached
							// too but will still be requested again next time.
							cards_cache.put(key, entry); //缓存返回的数据
							payCards = entry;
							// An error is reported only when there is neither a single card nor
							// any card in the list.
							if (payCards.getOneCard() == null
									&& payCards.getCards().size() <= 0) {
								notifyShowError("没有请求到面额!");
							} else {
								notifyCardGridViewRefresh();
								displayMyPage(0);
							}
						}
			
						@Override
						public void notifyShowError(String message) {
							AlertUtil.show(_mContext,  message);
						}
					}));
		}
	}
	
	/**
	 * 请求平台列表
	 */
	protected void requestPayPlatforms() {
		// Uses only the list already in the cache and sends no request. An empty list leaves the
		// grid untouched.
		if(platforms != null && platforms.size() > 0) {
			notifyPlatformGridViewRefresh();
		}
	}
	
	// 当前定时任务
	private TimerCountTask timerTask;
	
	/**
	 * 轮询订单获取支付结果
	 * 
	 * @param times
	 * @param seconds
	 * 
	 */
	protected void postCheckOrderTask(final int times , int seconds) {
		// Polls the order status on each timer tick. payState and payImprestState keep the last
		// response so that notifyCountFinish can decide the outcome. A check still out when the
		// count ends decides it when its reply comes, and no second result screen follows.
		AlertUtil.showProgress(_mContext, "等待完成支付....");
		
		timerTask = new TimerCountTask(new TimerCountTask.OnTimerTaskListener() {
			private String payState;
			private String payImprestState;
			// Number of status checks sent but not yet answered, whether by a reply or an error.
			private int checking;
			private boolean countFinished;
			// Set once the success screen has opened, so notifyCountFinish opens no second screen.
			private boolean shown;
			
			@Override
			public void notifyUIRefresh(final int timeLeft) {
				Order order = RechargeDataCache.getInstance().order;
				// Counted before sending, so a count that ends while this check is still out waits
				// for it.
				checking++;
				requestCheckOrder(order.getImprestOrder().getOrderNo(), false, new OnFinishListener<CheckOrder>() {

					@Override
					public void notifyUIRefresh(CheckOrder entry) {
						checking--;
						payState = entry.getPayState();
						payImprestState = entry.getImprestState();
						// Success needs both the pay state and the imprest state to be "1". Any
						// other pair keeps polling until the count ends.
						if ("1".equals(payImprestState) && "1".equals(payState)) {
							timerTask.stopCount();
							shown = true;
							AlertUtil.hideProgress();
							startFragment(new PayOkFragment());
						} else if (countFinished) {
							notifyCountFinish();
						}
					}

					@Override
					public void notifyShowError(String message) {
						checking--;
						if (countFinished) {
							notifyCountFinish();
						}
					}
				});
			}

			@Override
			public void notifyCountFinish() {
				countFinished = true;
				// Returns while checks are still pending. The last reply or error calls this again
				// with countFinished already set.
				if (checking > 0 || shown) {
					return;
				}
				AlertUtil.hideProgress();
				if ("1".equals(payImprestState) && "1".equals(payState)) {
					startFragment(new PayOkFragment());
				} else {
					startFragment(new PayFaildFragment());
				}
			}
		});
		timerTask.startTimer(times, seconds);
	}
	
	/**
	 * 检测订单
	 * 
	 * @param orderId
	 * @param isQuery
	 * @param l
	 */
	protected void requestCheckOrder(String orderId, boolean isQuery, OnFinishListener<CheckOrder> l) {
		CheckOrderSession session = new CheckOrderSession(orderId, l);
		session.setShowProgress(false);
		getPayService().getRequest(this._mContext, session);
	}
	
	/**
	 * 完成订单
	 */
	protected void finishOrder(Order order) {
		try {
			// Platform 100 goes straight to the success screen without storing the order or
			// polling.
			if (platformId == 100) {
				startFragment(new PayOkFragment());
			} else {
				// The order must be in the cache before polling starts, because each timer tick
				// reads its order number from there.
				RechargeDataCache.getInstance().paymentParams.orderResponse = order.getResult();
				RechargeDataCache.getInstance().order = order;
				if (platformId == 304 || platformId == 223
						 || platformId == 227 || platformId == 181 || platformId == 507) { //需要轮询订单结果的平台
					postCheckOrderTask(2, 2000);
				} else {
					directTo();
				}
			}
		} catch (Exception e) {
			AlertUtil.show(_mContext, e.getMessage());
		}
	}
	
	/**
	 * Empty hook for platforms that are not polled. Subclasses override it to continue the flow.
	 */
	protected void directTo() {
		
	}
	
	/**
	 * The hosting activity must be a PayBaseFragmentActivity, or this cast throws.
	 */
	protected void startFragment(final PayBaseFragment fragment) {
		if(fragment != null) {
			((PayBaseFragmentActivity) _mContext).startFragment(fragment);
		}
	}
}
