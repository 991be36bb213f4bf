/*
 * Builds a payment panel where the user either picks a card from a grid or types a custom amount
 * priced against a single "one card", then shows the price and submits the choice. Focus on a grid
 * item and focus or typing in the amount field switch the shared isCustomMode flag and num, and
 * changeTextPrice reads both to refresh the price label. For platform ids 229 and 304, two tabs
 * switch platformId and reload cards, and paying opens a bank or phone screen instead of the
 * captcha-and-order flow. Cards are requested in onActivityCreated, and the pay button gets its
 * click listener only in notifyCardGridViewRefresh, after cards arrive.
 */
package com.snail.pay.sdk.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.snail.pay.sdk.core.entry.Cards;
import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.entry.Tabs;
import com.snail.pay.sdk.core.session.order.PayOneSession;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.fragment.common.ChooseBankFragment;
import com.snail.pay.sdk.fragment.common.PayPhoneFragment;
import com.snail.pay.sdk.listener.OnGridViewFocuslistener;
import com.snail.pay.sdk.v.CaptchaDialog;
import com.snail.pay.sdk.v.CardGridView;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 金额和支付都可以自定义的支付卡面板基类.
 */
public class PayOneBaseFragment extends PayBaseFragment implements OnGridViewFocuslistener, View.OnClickListener,
		View.OnFocusChangeListener, TextWatcher {
	private static String TAG = "SNAILSDK_PayOneBaseFragment";

	/** UI */
	protected View view;
	protected View tab_layout;
	protected View custom_layout;
	protected CardGridView gridView;
	protected EditText customMoney;
	protected TextView textPrice;
	protected View buttonPay;
	
	protected boolean isKeyboardShowing;
	/**
	 * Units to charge: 1 for a grid card, the typed amount in custom mode, and 0 when that text
	 * does not parse.
	 */
	protected int num = 1;
	/**
	 * -1 means no grid card is preselected; it is reset on every tab switch.
	 */
	protected int cardsPosition = -1;
	/**
	 * True while the amount field, not the grid, decides the order.
	 */
	protected boolean isCustomMode = false;
	
	/**
	 * LinkedHashMap keeps insertion order, so tabs are always set up and iterated quick first,
	 * then phone; each Tabs holds its key, label, platform id and later its view.
	 */
	protected final Map<String, Tabs> tabs = new LinkedHashMap<String, Tabs>() {
        private static final long serialVersionUID = 1L;
        {
            put("quick", new Tabs("quick", "快捷支付", 229));
            put("phone", new Tabs("phone", "电话支付", 304));
        }
    };
	/**
	 * Key of the highlighted tab; requestSubmitOrder also uses it to look up the platform id it
	 * records.
	 */
	protected String selectTag = "quick";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_pay_one_activity"));
		if (view == null) {
			return null;
		}
		
		initTitle(view, platformName);
		initFloatBottom(view);
		LogUtil.i(TAG, platformName);
		
		//layout
		custom_layout = view.findViewById(ResUtil.getViewId("snailpay_custom_layout"));
		
		//edit
		customMoney = (EditText) view.findViewById(ResUtil.getViewId("snailpay_one_edit_amount"));
		// Limits input to five characters, so a typed amount is at most 99999 and still parses as
		// an int.
		customMoney.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		// The hint falls back to the no-limit tip; when the platform has a limit, that limit fills
		// the single slot of limit_money_tip.
		Spanned hintMsg = Html.fromHtml(no_limit_money_tip);
		String limit = getPlatformLimit(platformId);
		if (limit != null) {
			hintMsg = Html.fromHtml(String.format(limit_money_tip, limit));
		}
		customMoney.setHint(hintMsg);
		customMoney.setOnFocusChangeListener(this);
		customMoney.addTextChangedListener(this);
		
		//grid
		gridView = (CardGridView) view.findViewById(ResUtil.getViewId("snailpay_grid_view"));
		
		//tab
		tab_layout = view.findViewById(ResUtil.getViewId("snailpay_tab_layout"));
		// Tabs appear only for these two platform ids; setTabView afterwards relies on the views
		// stored through setView in this loop.
		if (platformId == 229 || platformId == 304) {
			for (String tag : tabs.keySet()) {
				View v = view.findViewById(ResUtil.getViewId(String.format("snailpay_tab_tabs_layout_%s", tag)));
				v.setTag(tag);
				v.setVisibility(View.VISIBLE);
				v.setOnClickListener(this);
				
				// Every highlight image starts hidden; setTabView shows the one for the selected
				// tag.
				view.findViewById(ResUtil.getViewId(String.format("snailpay_tab_tabs_%s_image", tag))).setVisibility(View.GONE);
				
				TextView tabName = (TextView) view.findViewById(ResUtil.getViewId(String.format("snailpay_tab_tabs_%s_name", tag)));
				tabName.setText(tabs.get(tag).getName());
				tabName.setTextColor(0xFF000000);

				tabs.get(tag).setView(v);
			}
			
			setTabView(selectTag);
		}
		
		//layout
		buttonPay = view.findViewById(ResUtil.getViewId("snailpay_pay_button"));
		
		//text
		textPrice = (TextView) view.findViewById(ResUtil.getViewId("snailpay_text_price"));
		// The price hint is a format string with one slot; it starts at 0.00 until a card is
		// focused.
		textPrice.setText(Html.fromHtml(String.format(textPrice.getHint().toString(), "0.00")));
		
		return view;
	}
	
	/**
	 * For a known tag, colors that tab red with its image shown and every other tab black without
	 * image, then switches platformId and refreshes the amount hint for the new platform's limit;
	 * an unknown tag changes nothing.
	 */
	private void setTabView(String newTag) {
		if (tabs.containsKey(newTag)) {
			for (String tag : tabs.keySet()) {
				TextView tabName = (TextView) tabs.get(tag).getView().findViewById(ResUtil.getViewId(String.format("snailpay_tab_tabs_%s_name", tag)));
				View tabImage = tabs.get(tag).getView().findViewById(ResUtil.getViewId(String.format("snailpay_tab_tabs_%s_image", tag)));
				
				if (tag.equals(newTag)) {
					tabName.setTextColor(0xFFFF363F);
					tabImage.setVisibility(View.VISIBLE);
				} else {
					tabName.setTextColor(0xFF000000);
					tabImage.setVisibility(View.GONE);
				}
			}
			
			// Changing platformId here is what makes the requestPayCards call that follows in
			// onClick load the new tab's cards.
			platformId = tabs.get(newTag).getPlatformId();
			
			Spanned hintMsg = Html.fromHtml(no_limit_money_tip);
			String limit = getPlatformLimit(platformId);
			if (limit != null) {
				hintMsg = Html.fromHtml(String.format(limit_money_tip, limit));
			}
			customMoney.setHint(hintMsg);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The cards arrive asynchronously and are handed to notifyCardGridViewRefresh.
		requestPayCards(platformId);
		
		// Restoring focus puts the panel back in custom mode; onFocusChange then clears the grid
		// selection.
		if (isCustomMode) {
			customMoney.requestFocus();
		}
	}
	
	@Override
    public void notifyCardGridViewRefresh() {		
		// With an empty card list the grid keeps its previous adapter; otherwise it is rebuilt
		// with the saved position and mode.
		if (payCards.getCards().size() > 0) {
			gridView.setAdapter(_mContext, cardsPosition, isCustomMode, payCards.getCards(), this);
		}
		// Without a one card a custom amount can be neither priced nor ordered, so the amount area
		// is hidden.
		if (payCards.getOneCard() == null) {
			custom_layout.setVisibility(View.GONE);
		}
		buttonPay.setOnClickListener(this);
    }
	
	private void changeTextPrice() {
		// Uses the grid card unless none is selected or custom mode is on, then the one card; for
		// example, typing 50 in custom mode shows getChargePrice(oneCard, 50). With neither card
		// the label is left as is.
		Cards.Card c = gridView.getCard();
		if (c == null || isCustomMode) {
			c = payCards.getOneCard();
		}
		if (c != null) {
			String msg = String.format(textPrice.getHint().toString(), getChargePrice(c, num));
			textPrice.setText(Html.fromHtml(msg));
		}
	}
	
	public void hideKeyboard() {
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager)_mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				customMoney.getWindowToken(), 0);
		
		isKeyboardShowing = false;
	}
	
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only custom mode reacts; onItemFocus clears the field after turning custom mode off, so
		// that clear leaves num at 1.
		if(isCustomMode) {
			// Starting at 0 means empty or non-numeric text prices as zero, for example "" gives 0
			// while "12" gives 12.
			num = 0;
			try{
				num = Integer.parseInt(s.toString());
			}catch(Exception e){
				
			}
			
			changeTextPrice();
			
			// Moves the cursor to the end, which matters after onFocusChange sets the text again.
			CharSequence text = customMoney.getText(); 
			if (text instanceof Spannable) { 
				Spannable spanText = (Spannable)text; 
				Selection.setSelection(spanText, text.length()); 
			} 
		}
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.equals(customMoney)) {
			if (hasFocus) {
				// Clearing the grid selection keeps gridView.getCard from overriding the typed
				// amount.
				gridView.clearAllSelected();
				isKeyboardShowing = true;
				isCustomMode = true;
				// Setting the same text again fires onTextChanged now that custom mode is on, so
				// num and the price are recomputed from the amount already typed.
				customMoney.setText(customMoney.getText());
			} 
		}
	}
	
	@Override
	public void onItemFocus(int position) {
		cardsPosition = position;
		// Custom mode must be off before the field is cleared below, or onTextChanged would reset
		// num to 0.
		isCustomMode = false;
		num = 1;
		customMoney.setText("");
		
		if (isKeyboardShowing) {
			hideKeyboard();
		}
		
		changeTextPrice();
	}

	@Override
	public void onItemClick(int position) {

	}

	@Override
	public void onClick(View v) {
		// Tabs are recognised as FrameLayouts, and their tag holds the tabs key set in
		// onCreateView; any other click is compared with the pay button.
		if (v instanceof FrameLayout) {
			selectTag = v.getTag().toString();
			cardsPosition = -1;
			
			setTabView(selectTag);
			requestPayCards(platformId);
		} else if (v.equals(buttonPay)) {
			requestSubmitOrder();
		}
	}
	
	protected void requestSubmitOrder() {
		// Starts from the one card; in grid mode the focused grid card replaces it and num keeps
		// the 1 set by onItemFocus.
		Cards.Card card = payCards.getOneCard();
		if (!isCustomMode) {
			card = gridView.getCard();
		} else {
			try {
				// Custom mode parses the trimmed field again, so text that does not parse gives 0
				// and fails the check below.
				num = Integer.valueOf(customMoney.getText().toString().trim());
			} catch (Exception e) {
				num = 0;
			}
		}
		if (card != null && num > 0) {
			RechargeDataCache data = RechargeDataCache.getInstance();
			data.paymentParams.card = card;
			data.paymentParams.amount = num;
			data.paymentParams.productName = data.paymentParams.card.getCardName();
			// 单位面值的卡按充值金额命名
            if (data.paymentParams.card.getMoney() == 1) {
            	data.paymentParams.productName = String.format("面值%s元", data.paymentParams.amount);
            }
            
            // Card value times amount must reach leastCharge, for example a card worth 10 with
            // amount 1 against a leastCharge of 20 shows the alert and stops.
            if (data.paymentParams.card.getMoney() * data.paymentParams.amount < data.importParams.leastCharge) {
            	String msg = String.format("您至少要选择充值  %s %s", data.importParams.leastCharge, data.paymentParams.card.getCurrencyName());
            	LogUtil.i(TAG, msg);
            	AlertUtil.show(_mContext, msg);
            	return;
            }
            
			// A non-null message means num is outside the platform limit and nothing is ordered.
			String msg = checkPlatformLimit(platformId, num);
			if (msg != null) {
				AlertUtil.show(_mContext, msg);
			} else if (platformId == 229 || platformId == 304) {
				// The tab platforms only record the platform id here and leave paying to the bank
				// or phone screen.
				RechargeDataCache.getInstance().paymentParams.platformId = tabs.get(selectTag).getPlatformId();
				if (platformId == 229) {
					startFragment(new ChooseBankFragment());
				} else {
					startFragment(new PayPhoneFragment());
				}
			} else {
				// Other platforms ask for a captcha, store its value and random token, then build
				// a PayOneSession order; code "1" finishes the order and any other code shows the
				// server message.
				showCaptchaDialog(_mContext, 0, new CaptchaDialog.OnDialogCallbackListener() {
	
					@Override
					public void onCaptchaCallback(int buttonType, String captcha, String random) {
						RechargeDataCache.getInstance().paymentParams.captchaValue = captcha;
						RechargeDataCache.getInstance().paymentParams.random = random;
						
						buildOrder(new PayOneSession(new OnFinishListener<Order>() {
							@Override
							public void notifyUIRefresh(Order obj) {
								if (!"1".equals(obj.getCode())) {
									AlertUtil.show(_mContext, obj.getMessage());
								} else {
									finishOrder(obj);
								}
							}
							@Override
							public void notifyShowError(String msg) {
								AlertUtil.show(_mContext, msg);
							}
						}));
					}
				});
			}
		} else {
			// Shown whenever there is no card or num is not positive.
			AlertUtil.show(_mContext, "充值金额必须大于1");
		}
	}
}
