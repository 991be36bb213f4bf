/*
 * Lists payment platforms with a name and an image per row, marking one selected row by swapping
 * the image background between two fixed drawables. setAdapter stores the initial selection and
 * either creates a CommonAdapter or refreshes the existing one with new data. Row binding paints
 * each image pressed or normal from cardTypePosition. onItemClick moves the selection and reports
 * it to the OnGridViewClickListener. Rows have no click handler of their own, so selection changes
 * arrive only through the list's item click.
 */
package com.snail.pay.sdk.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.snail.pay.sdk.core.entry.Platform;
import com.snail.pay.sdk.listener.OnGridViewClickListener;
import com.snail.sdk.core.adapter.CommonAdapter;
import com.snail.sdk.core.adapter.ViewHolder;
import com.snail.sdk.core.util.ResUtil;

import java.util.List;

public class CardTypeListView extends ListView implements AdapterView.OnItemClickListener{
	
	public enum Pattern {
		focus, select
	}
	
	private CommonAdapter<Platform> adapter;
	private OnGridViewClickListener clickCall;
	private int cardTypePosition = -1;
	/**
	 * Resolved once per view, so every row uses the same pair of drawables whatever its platform.
	 */
	private final int normalId = ResUtil.getDrawableId("snailpay_item_cardtype_listview_normal");
	private final int pressdId = ResUtil.getDrawableId("snailpay_item_cardtype_listview_pressd");

	public CardTypeListView(Context context) {
		super(context);
	}

	public CardTypeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CardTypeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The expanded AT_MOST spec makes the list report the height of all its rows rather than a
		// scrolling viewport.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setAdapter(Context context, int pos, boolean isCustomMode,
			Pattern pattern, List<Platform> datas) {
		// Stored before binding so the row at pos is drawn pressed; -1 leaves every row normal.
		this.cardTypePosition = pos;
		if (adapter != null) {
			clearAllSelected();
			adapter.notifyDataSetChanged(datas);
		} else {
			setOnItemClickListener(this);
			int resource = ResUtil.getLayoutId("snailpay_game_card_item_forlist");
			adapter = new CommonAdapter<Platform>(context, datas, resource) {

				@Override
				public void convert(ViewHolder helper, final Platform item,
						final int position) {

					
					final ImageView imageView = (ImageView)helper.getView(ResUtil.getViewId("snailpay_game_card_imageview"));
					final TextView textView = (TextView)helper.getView(ResUtil.getViewId("snailpay_game_card_textview"));
					// Each row shows the platform name next to the image whose background marks
					// selection.
					textView.setText(item.getName());
					
					if(cardTypePosition == position){
						imageView.setBackgroundResource(pressdId);
					}else{
						imageView.setBackgroundResource(normalId);
					}
				}
			};
			setAdapter(adapter);
		}
	}

	public void setAdapter(Context context, int position, List<Platform> datas) {
		setAdapter(context, position, false, Pattern.focus, datas);
	}

	public void clearAllSelected() {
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
		return cardTypePosition >= 0 ? adapter.getItem(cardTypePosition) : null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// With cardTypePosition at -1, getChildAt returns null and the reset is skipped; otherwise
		// the previous row's image goes back to the normal drawable.
		View oldView = getChildAt(cardTypePosition);
		if (oldView != null) {
			ImageView oldImageView = (ImageView)oldView.findViewById(ResUtil.getViewId("snailpay_game_card_imageview"));
			oldImageView.setBackgroundResource(normalId);
		}
		
		cardTypePosition = position;
		
		// The row is found by child index, which is the clicked row while child indices match
		// adapter positions.
		ImageView newImageView = (ImageView)getChildAt(cardTypePosition).findViewById(ResUtil.getViewId("snailpay_game_card_imageview"));
		newImageView.setBackgroundResource(pressdId);
		// Called without a null check, so setOnGridItemClickListener must run before the first
		// click.
		clickCall.onItemClick(view, cardTypePosition);
	}

	
	
}
