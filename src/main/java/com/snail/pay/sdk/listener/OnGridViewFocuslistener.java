package com.snail.pay.sdk.listener;

/**
 * CardGridView reports moves of the selection through onItemFocus and taps through onItemClick.
 */
public interface OnGridViewFocuslistener {
	/**
	 * 选择了某项，但焦点不一定移动到该项上
	 * 
	 * @param position
	 */
	public void onItemFocus(int position);

	/**
	 * 选择了某项，且焦点移动到该项
	 * 
	 * @param position
	 */
	public void onItemClick(int position);
}
