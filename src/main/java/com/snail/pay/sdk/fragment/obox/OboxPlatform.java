/*
 * Shows the payment channels in a grid and turns a tap into a fresh payment session.
 * notifyPlatformGridViewRefresh binds the inherited platforms list to a CommonAdapter, creating it
 * on first use. onItemClick, registered in onActivityCreated, reads the tapped Platform and writes
 * a new PaymentParams into the shared RechargeDataCache singleton. It then opens whichever
 * fragment SDKUtil maps to that platform id, or shows an alert when there is none.
 */
package com.snail.pay.sdk.fragment.obox;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.snail.pay.sdk.core.entry.PaymentParams;
import com.snail.pay.sdk.core.entry.Platform;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SDKUtil;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.fragment.base.PlatformBaseFragment;
import com.snail.sdk.core.adapter.CommonAdapter;
import com.snail.sdk.core.adapter.ViewHolder;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;

public class OboxPlatform extends PlatformBaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Log tag shared by every message this fragment writes.
	 */
	private static String TAG = SnailPayUtil.getLogTag(OboxPlatform.class);
	/**
	 * Lets the layout listener move the selection to the first channel only once, on the first
	 * layout pass after the adapter is created.
	 */
	private boolean isSelectionFirst = true;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void notifyPlatformGridViewRefresh() {
		LogUtil.i(TAG, "刷新渠道列表");
		int layoutId;
		// Later refreshes reuse the existing adapter and only hand it the current platforms list.
		if (adapter != null) {
			adapter.notifyDataSetChanged(platforms);
		} else {
			layoutId = ResUtil.getLayoutId("snailpay_platform_item");
			if (adapter == null) {
				// Each grid cell shows the channel's drawable, found by the resource name the
				// Platform carries, and the channel's name.
				adapter = new CommonAdapter<Platform>(_mContext, platforms,
						layoutId) {
					@Override
					public void convert(ViewHolder helper, Platform item,
							int position) {

						ImageView imageUrl = (ImageView) helper
								.getView(ResUtil
										.getViewId("snailpay_image_icon"));
						int imageId = ResUtil.getDrawableId(item
								.getImageName());
						// A lookup result of 0 means the name matched no drawable, so the generic
						// empty icon is used instead.
						if (imageId == 0) {
							imageId = ResUtil
									.getDrawableId("snailpay_icon_empty");
						}
						imageUrl.setImageResource(imageId);
						TextView name = (TextView) helper.getView(ResUtil
								.getViewId("snailpay_text_name"));
						name.setText(item.getName());
					}
				};
			}

			// The listener stays registered after the flag is cleared, so every later layout pass
			// runs it without changing the selection.
			gridView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							if (isSelectionFirst) {
								gridView.setSelection(0);
								isSelectionFirst = false;
							}
						}
					});
		}
		// Runs on both paths, so the grid is given the adapter again even when only its data
		// changed.
		gridView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Platform payState = platforms.get(position);

		LogUtil.i(TAG, String.format("渠道 —— %s id：%d", payState.getName(),
				payState.getPlatformId()));
		// Replaces the whole PaymentParams, so fields filled during an earlier channel choice do
		// not carry over into this session.
		RechargeDataCache.getInstance().paymentParams = new PaymentParams();
		platformId = payState.getPlatformId();
		platformName = payState.getName();
		RechargeDataCache.getInstance().remember_platform_id = platformId;
		RechargeDataCache.getInstance().paymentParams.platformId = platformId;
		RechargeDataCache.getInstance().paymentParams.platformName = platformName;
		RechargeDataCache.getInstance().paymentParams.platformTelephone = payState
				.getPlatformTelephone();
		// The grid index is kept so later screens can find this Platform in the same list again.
		RechargeDataCache.getInstance().paymentParams.platPosition = position;
		PayBaseFragment fragment = SDKUtil
				.getFragmentForPlatformId(platformId);
		if (fragment != null) {
			this.startFragment(fragment);
		} else {
			AlertUtil.show(_mContext, "暂不支持该充值方式");
		}

	}
}
