/*
 * A GridView of payment amount cards that keeps one selected position in cardsPosition and reports
 * changes through OnGridViewFocuslistener. setAdapter renders RadioButton items whose click, focus
 * and checked state drive selection. setOboxAdapter renders TextView items coloured with spans and
 * driven by the grid's own selection, click and focus listeners. With no position given, the first
 * bound item priced exactly 100 becomes the default, applied by a delayed requestSelectItem.
 * onMeasure expands the height so every row is laid out.
 */
package com.snail.pay.sdk.v;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.snail.pay.sdk.core.entry.Cards;
import com.snail.pay.sdk.core.util.SDKUtil;
import com.snail.pay.sdk.listener.OnGridViewFocuslistener;
import com.snail.sdk.core.adapter.CommonAdapter;
import com.snail.sdk.core.adapter.ViewHolder;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 遵循规则：选区或点击后仅有一项具有选中状态
 * 
 */
public class CardGridView extends GridView implements AdapterView.OnItemSelectedListener,
		AdapterView.OnItemClickListener, View.OnFocusChangeListener {

	private static String TAG = "SNAILSDK_" + CardGridView.class.getSimpleName();
	/**
	 * 0 means no background resource is applied to items.
	 */
	private int backgroundResId = 0;
	private ColorStateList textColorResId;
	/**
	 * -1 means nothing is selected yet; convert may then pick the first card priced 100.
	 */
	private int cardsPosition = -1;
	/**
	 * Receives focus and click positions; may be null, and every use checks for that.
	 */
	private OnGridViewFocuslistener call;
	/**
	 * The list the adapter shows; getCard reads from it at cardsPosition.
	 */
	private List<Cards.Card> datas;

	/**
	 * focus attaches per-item focus listeners; select makes items non-focusable, so only taps
	 * change the choice.
	 */
	public static enum Pattern {
		/**根据焦点来显示状态**/
		focus,
		/**根据自定义标识显示状态**/
		select
	}
	
	/**
	 * rmb shows the price, then amount and currency on a second line; tutubi shows only amount and
	 * currency.
	 */
	public static enum PriceMode {
		/**人民币模式**/
		rmb,
		/**兔兔币模式**/
		tutubi
	}

	/**
	 * Unlike the two-argument constructor, this one and the one-argument constructor leave
	 * backgroundResId at 0 and textColorResId null, so items keep their layout styling.
	 */
	public CardGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CardGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Rect resources are the default; when isGameSDK is true, the plain variants replace them.
		backgroundResId = ResUtil.getDrawableId("snailpay_item_card_selectors_rect");
		int textColorId = ResUtil.getDrawableId("snailpay_item_card_text_colors_rect");
		if (SDKUtil.isGameSDK()) {
			backgroundResId = ResUtil.getDrawableId("snailpay_item_card_selectors");
			textColorId = ResUtil.getDrawableId("snailpay_item_card_text_colors");
		}
		
		textColorResId = ResUtil.getColorStateList(context, textColorId);
		LogUtil.i(TAG, String.format("backgroundResId-%s  textColorResId-%s", backgroundResId, textColorResId));
	}

	public CardGridView(Context context) {
		super(context);
	}
	
	/**
	 * 调用此方法前需先实例化
	 * 
	 * @param mContext
	 * @param position
	 *            默认选中项
	 * @param isCustomMode
	 *            是否自定义模式，如果是自定义模式的话，开发人员自己设置某项为点击状态。非自定义模式的话，自动在该类的适配器中设置为金额为100的项为默认选中
	 * @param datas
	 */
	public void setAdapter(Context mContext, int position, final boolean isCustomMode, final Pattern pattern, final PriceMode priceMode, List<Cards.Card> datas, final OnGridViewFocuslistener call) {
		this.cardsPosition = position;
		this.call = call;
		this.datas = datas;
		// Reuse path: new data replaces the old, checks are cleared, and position is selected
		// after 100 ms so the new views exist. pattern, priceMode and isCustomMode from the first
		// call stay in effect, because convert captured them.
		if (adapter != null) {
			clearAllSelected();
			adapter.notifyDataSetChanged(this.datas);
			requestSelectItem(position, 100L);
		} else {
			int layoutId = ResUtil.getLayoutId("snailpay_pay_card_item_rect");
			if (SDKUtil.isGameSDK()) {
				layoutId = ResUtil.getLayoutId("snailpay_pay_card_item");
			}
			adapter = new CommonAdapter<Cards.Card>(mContext, this.datas, layoutId) {

				@Override
				public void convert(ViewHolder helper, final Cards.Card item,
						final int pos) {
					int viewId = ResUtil.getViewId("snailpay_one_text");
					RadioButton radioButton = (RadioButton) helper.getView(viewId);

					// compareTo ignores scale, so a price of 100.00 also matches; only the first
					// such item binds while cardsPosition is still negative.
					if (cardsPosition < 0 && item.getPrice().compareTo(new BigDecimal(100)) == 0) {
						cardsPosition = pos;
					}
					
					if (priceMode == PriceMode.rmb) {
						// Trailing zeros are dropped: a price like 9.50 prints as 9.5. A price of
						// 100.00 prints as 100.
						radioButton.setText(String.format("%s元\n%s%s", item.getPrice().stripTrailingZeros().toPlainString(), item.getMoney(), item.getCurrencyName()));
					} else {
						 radioButton.setText(item.getMoney() + item.getCurrencyName());
					}
					
					if (backgroundResId > 0) {
						radioButton.setBackgroundResource(backgroundResId);
					}
					if (textColorResId != null) {
						radioButton.setTextColor(textColorResId);
					}

					radioButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							// Tapping the already selected card does nothing; otherwise all checks
							// are cleared before the new one is set, so at most one stays checked.
							if (cardsPosition != pos) {
								clearAllSelected();

								LogUtil.d(TAG, String.format(
										"onClick 当前焦点位置 %s", cardsPosition));
								// In focus pattern, this can also trigger the focus listener
								// below, which selects the same pos.
								view.requestFocus();
								
								if (view instanceof RadioButton) {
									cardsPosition = pos;
									if (call != null) {
										call.onItemFocus(cardsPosition);
									}
									requestSelectItem(cardsPosition);
								}
							}
						}
					});
					
					// Gaining focus checks this item and reports it; losing focus clears every
					// check.
					if (pattern == Pattern.focus) {
						radioButton.setOnFocusChangeListener(new OnFocusChangeListener() {
							
							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								if (hasFocus && v instanceof RadioButton) {
									cardsPosition = pos;
									
									LogUtil.d(TAG, String.format(
											"onFocusChange 当前焦点位置 %s", cardsPosition));
									if (call != null) {
										call.onItemFocus(cardsPosition);
									}
									requestSelectItem(cardsPosition);
								} else {
									clearAllSelected();
								}
							}
						});
						
					} else {
						radioButton.setFocusable(false);
						radioButton.setFocusableInTouchMode(false);
					}
				}

			};
			// GridView.setAdapter, not one of this class's overloads.
			setAdapter(adapter);
			// After 100 ms, selects cardsPosition, which convert may have set to the card priced
			// 100; if it is still -1, item 0 is chosen.
			if (!isCustomMode) {
				requestSelectItem(-1, 100L);
			}
		}
	}
	
	private CommonAdapter<Cards.Card> adapter;
	public void setOboxAdapter(Context mContext, final int position, final boolean isCustomMode, List<Cards.Card> datas, final OnGridViewFocuslistener call) {
		this.cardsPosition = position;
		this.call = call;
		this.datas = datas;
		// Unlike setAdapter, reuse here only swaps the data, with no clearing or reselecting.
		if (adapter != null) {
			adapter.notifyDataSetChanged(this.datas);
		} else {
			int layoutId = ResUtil.getLayoutId("snailpay_pay_card_item");
			adapter = new CommonAdapter<Cards.Card>(mContext, this.datas, layoutId) {

				@Override
				public void convert(ViewHolder helper, final Cards.Card item,
						final int pos) {
					int viewId = ResUtil.getViewId("snailpay_one_text");
					TextView textView = (TextView) helper.getView(viewId);
					
					// Text up to and including the newline is red; e.g. price 6.00 shows as 6元 on
					// line one, with amount and currency in parentheses below.
					String content = String.format("%s元\n(%s %s)", item.getPrice().stripTrailingZeros().toPlainString(), item.getMoney(), item.getCurrencyName());
					SpannableStringBuilder span = new SpannableStringBuilder(content);
					span.setSpan(new ForegroundColorSpan(Color.RED), 0, content.indexOf("\n") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Custom mode only records the given position when that item binds; no white
					// highlight is added here.
					if (isCustomMode) {
						if (position == pos) {
							cardsPosition = pos;
						}
					} else {
						// The current position, or the first card priced 100 when none is set,
						// gets a white span over its whole text on top of the red one.
						if (!isCustomMode && (cardsPosition == pos || (item.getPrice().compareTo(new BigDecimal(100)) == 0 && cardsPosition < 0))) {
							cardsPosition = pos;
							span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					textView.setText(span);
				}

			};
			setAdapter(adapter);
			// Selection, click and focus events on the grid are handled by this class's methods
			// below.
			setOnItemSelectedListener(this);
			setOnItemClickListener(this);
			setOnFocusChangeListener(this);
			
			// Only a negative position triggers the delayed default selection.
			if (position < 0) {
				requestSelectItem(-1, 100L);
			}
		}
	}

	/**
	 * 默认的来设置
	 * @param mContext
	 * @param position
	 * @param isCustomMode
	 * @param datas
	 * @param call
	 */
	public void setAdapter(Context mContext, int position, final boolean isCustomMode, List<Cards.Card> datas, final OnGridViewFocuslistener call) {
		// Uses focus pattern; the next overload adds tutubi price mode.
		setAdapter(mContext, position, isCustomMode, Pattern.focus, datas, call);
	}
	
	public void setAdapter(Context mContext, int position,
			final boolean isCustomMode, final Pattern pattern, List<Cards.Card> datas, final OnGridViewFocuslistener call) {
		setAdapter(mContext, position, isCustomMode, pattern, PriceMode.tutubi, datas, call);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large height lets the grid measure tall enough for all its rows, as
		// needed inside a scrolling parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void requestSelectItem(final int position, long delayMillis) {
		// A zero or negative delay does nothing. A negative position is resolved to cardsPosition
		// only when the runnable runs, after convert has had time to set it.
		if (0 < delayMillis) {
			postDelayed(new Runnable() {

				@Override
				public void run() {
					LogUtil.d(TAG,
							String.format("当前焦点位置 %s", cardsPosition));
					requestSelectItem(position < 0 ? cardsPosition : position);
				}
			}, delayMillis);
		}
	}

	public void requestSelectItem(int pos) {
		// Negative positions clamp to 0, and the callback fires even if no view exists at that
		// index yet.
		pos = pos > 0 ? pos : 0;
		cardsPosition = pos;
		if (call != null) {
			call.onItemFocus(cardsPosition);
		}
		// getChildAt indexes laid-out children, which match adapter positions only while all rows
		// are laid out.
		View itemView = getChildAt(pos);
		if (itemView != null) {
			itemView.requestFocus();
			if (itemView instanceof RadioButton) {
				RadioButton radioButton = (RadioButton) itemView;
				// The checked button is made unclickable, and clearAllSelected makes it clickable
				// again.
				radioButton.setClickable(false);
				radioButton.setChecked(true);
			}
		}
	}

	/**
	 * 将所有项设置为未选中状态
	 */
	public void clearAllSelected() {
		if (getAdapter() != null) {
			// Loops over the adapter count; rows without a laid-out view return null and are
			// skipped.
			for (int i = 0; i < getAdapter().getCount(); i++) {
				View itemView = getChildAt(i);
				if (itemView != null) {
					if (itemView instanceof RadioButton) {
						RadioButton radioButton = (RadioButton) itemView;
						radioButton.setClickable(true);
						radioButton.setChecked(false);
					} else {
						itemView.setSelected(false);
					}
				}
			}
		}
	}
	
	public Cards.Card getCard() {
		// Returns null with no data or an out-of-range position, such as -1 before anything is
		// selected.
		if (datas != null && cardsPosition >= 0 && cardsPosition < datas.size()) {
			return datas.get(cardsPosition);
		}
		
		return null;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Reports the position, then resets every TextView child to a red first line and makes the
		// selected one fully white; view is cast to TextView, as in the setOboxAdapter layout.
		if (call != null && position >= 0) {
			call.onItemFocus(position);
		}
		
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child != null && child instanceof TextView) {
				TextView textView = (TextView) child;
				String content = textView.getText().toString();
				SpannableStringBuilder span = new SpannableStringBuilder(content);
				// With no newline, indexOf returns -1, so the span covers the empty range 0 to 0.
				span.setSpan(new ForegroundColorSpan(Color.RED), 0, content.indexOf("\n") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(span);
			}
		}
		
		cardsPosition = position;
		TextView textView = (TextView) view;
		String content = textView.getText().toString();
		SpannableStringBuilder span = new SpannableStringBuilder(content);
		span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Restores the red first line on the last selected item only.
		View view = getChildAt(cardsPosition);
		if (view != null && view instanceof TextView) {
			TextView textView = (TextView) view;
			String content = textView.getText().toString();
			SpannableStringBuilder span = new SpannableStringBuilder(content);
			span.setSpan(new ForegroundColorSpan(Color.RED), 0, content.indexOf("\n") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(span);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks update the position and report through onItemClick, not onItemFocus.
		cardsPosition = position;
		if (call != null) {
			call.onItemClick(position);
		}
	}

	@Override
	public void onFocusChange(View view, boolean foucs) {
		if (foucs) {
			// When the grid gains focus, cardsPosition is selected again after 1 ms.
			requestSelectItem(cardsPosition, 1L);
		}
	}

}
