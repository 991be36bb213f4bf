/*
 * Callback for a click on a grid item, given its view and position.
 */
package com.snail.pay.sdk.listener;

import android.view.View;

public interface OnGridViewClickListener {
	public void onItemClick(View view, int position);
}
