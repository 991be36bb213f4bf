/*
 * Callback for a click on a tab, given its view and position.
 */
package com.snail.pay.sdk.listener;

import android.view.View;

public interface OnTabClickListener {
	public void onItemClick(View view, int position);

}
