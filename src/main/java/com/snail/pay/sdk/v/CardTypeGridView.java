/*
 * Shows payment platforms as a grid of image cells, keeping one selected index in cardTypePosition
 * and swapping each cell's background between that platform's normal and pressed drawables.
 * setAdapter builds a CommonAdapter on its first call and pushes new data into the same adapter on
 * later calls. Both the cell image's click handler and the grid's item click handler move the
 * selection and then report it to the listener set by setOnGridItemClickListener. That listener
 * must be set before the first click. onMeasure makes the grid report the full height of its
 * content.
 */
package com.snail.pay.sdk.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.snail.pay.sdk.core.entry.Platform;
import com.snail.pay.sdk.listener.OnGridViewClickListener;
import com.snail.sdk.core.adapter.CommonAdapter;
import com.snail.sdk.core.adapter.ViewHolder;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;

import java.util.List;

public class CardTypeGridView extends GridView implements AdapterView.OnItemClickListener {
	
	private static String TAG = "SNAILSDK_CardTypeGridView";

	public enum Pattern {
		focus, select
	}

	private CommonAdapter<Platform> adapter;
	private OnGridViewClickListener clickCall;
	/**
	 * Index of the selected cell in adapter order, or -1 for none; getSubPlatform and both click
	 * handlers treat any negative value as no selection.
	 */
	private int cardTypePosition = -1;
	private int backgroundResId = 0;

	public CardTypeGridView(Context context) {
		super(context);
	}

	public CardTypeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the two-argument constructor, the one used when inflating from XML, looks up this
		// selector drawable; the other constructors leave backgroundResId at 0.
		backgroundResId = ResUtil.getDrawableId("snailpay_item_card_selectors");
		LogUtil.i(TAG, String.format("backgroundResId-%s", backgroundResId));
	}

	public CardTypeGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's 30 size bits, so
		// with AT_MOST the grid lays out every row and reports their total height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setAdapter(Context context, int pos, boolean isCustomMode,
			Pattern pattern, List<Platform> datas) {
		// Stored before any binding so convert already paints the cell at pos as pressed; pass -1
		// to start with nothing selected.
		this.cardTypePosition = pos;
		if (adapter != null) {
			clearAllSelected();
			adapter.notifyDataSetChanged(datas);
		} else {
			// Only the first call registers this view as its own item click handler and creates
			// the adapter.
			setOnItemClickListener(this);
			int resource = ResUtil.getLayoutId("snailpay_game_card_item");
			adapter = new CommonAdapter<Platform>(context, datas, resource) {

				@Override
				public void convert(ViewHolder helper, final Platform item,
						final int position) {

					
					final ImageView imageView = (ImageView)helper.getView(ResUtil.getViewId("snailpay_game_card_imageview"));
					// Drawable names come from the Platform item and are resolved to ids each time
					// a cell is bound.
					final int normalId = ResUtil.getDrawableId(item.getNormalImage());
					final int pressdId = ResUtil.getDrawableId(item.getPressdImage());
					// Binding reads the shared cardTypePosition, so a rebound cell shows the
					// current state; with cardTypePosition 2, cell 2 gets its pressed drawable and
					// every other cell its normal one.
					if(cardTypePosition == position){
						imageView.setBackgroundResource(pressdId);
					}else{
						imageView.setBackgroundResource(normalId);
					}
					
					imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// The old cell is reset before the index moves, because getSubPlatform
							// reads cardTypePosition and must still return the previously selected
							// platform here.
							if (cardTypePosition >= 0) {
								getChildAt(cardTypePosition).setBackgroundResource(ResUtil.getDrawableId(getSubPlatform().getNormalImage()));
							}
							
							v.setBackgroundResource(pressdId);
							// position is captured per bind, so the listener receives the index of
							// the cell this image belongs to.
							cardTypePosition = position;
							
							clickCall.onItemClick(v,cardTypePosition);
						}
					});
				}
			};
			setAdapter(adapter);
		}
	}

	public void setAdapter(Context context, int position, List<Platform> datas) {
		setAdapter(context, position, false, Pattern.focus, datas);
	}

	public void clearAllSelected() {
		// Counts adapter items but inspects child views; only children that are RadioButtons are
		// made clickable and unchecked, and other views are left unchanged.
		for (int i = 0; i < getAdapter().getCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof RadioButton) {
				view.setClickable(true);
				((RadioButton) view).setChecked(false);
			}
		}
	}

	public void setOnGridItemClickListener(OnGridViewClickListener clickCall) {
		this.clickCall = clickCall;
	}

	public int getPosition(){
		return cardTypePosition;
	}
	
	public Platform getSubPlatform() {
		// Returns the Platform at the selected index, or null while cardTypePosition is negative.
		return cardTypePosition >= 0 ? adapter.getItem(cardTypePosition) : null;
	}

	public void setItemBackgroundResId(int resId) {
		backgroundResId = resId;
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view,
			int position, long id) {
		// Same order as the image click handler: restore the old cell's normal drawable, move the
		// index, apply the new pressed drawable, then notify.
		if (cardTypePosition >= 0) {
			getChildAt(cardTypePosition).setBackgroundResource(ResUtil.getDrawableId(getSubPlatform().getNormalImage()));
		}
		cardTypePosition = position;
		// getSubPlatform already returns the clicked item here because cardTypePosition was
		// updated on the line before.
		view.setBackgroundResource(ResUtil.getDrawableId(getSubPlatform().getPressdImage()));
		clickCall.onItemClick(view,cardTypePosition);
	}
}
