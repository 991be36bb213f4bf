/*
 * Presents the available payment channels in a grid and lets subclasses act on the channel the
 * user taps. onCreateView inflates the page and finds the GridView, and onActivityCreated starts
 * the inherited channel query. The overridden notifyPlatformGridViewRefresh then binds the
 * inherited platforms list to that grid. onItemClick is empty here so subclasses can supply the
 * tap handling, and they call finishPay when an order completes.
 */
package com.snail.pay.sdk.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.snail.pay.sdk.core.entry.Platform;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.listener.PaymentCenterListener;
import com.snail.sdk.core.adapter.CommonAdapter;
import com.snail.sdk.core.adapter.ViewHolder;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;

/**
 * @ClassName: PlatformBaseFragment
 * @Description: 选择充值通道基类
 */

public class PlatformBaseFragment extends PayBaseFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Log tag used by the refresh message below.
	 */
	private static String TAG = "SNAILSDK_PlatformBaseFragment";

	protected View view;
	protected GridView gridView;
	protected CommonAdapter<Platform> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// If inflation yields null, the fragment returns null before the title and grid are set
		// up, so gridView stays unset.
		view = SnailPayUtil.inflateView(inflater, container,
				ResUtil.getLayoutId("snailpay_platform_activity"));
		if (view == null) {
			return null;
		}
		initTitle(view, "选择充值方式");

		// The grid found here is the one every later refresh binds its adapter to.
		gridView = (GridView) view.findViewById(ResUtil
				.getViewId("snailpay_grid_view"));

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The channel query waits until the activity exists, because its results are drawn into
		// the grid found in onCreateView.
		super.onActivityCreated(savedInstanceState);
		// 查询支付渠道
		requestPayPlatforms();
	}

	/**
	 * @Description:
	 *               刷新支付通道
	 * @return void
	 */
	@Override
	public void notifyPlatformGridViewRefresh() {
		LogUtil.i(TAG, "刷新渠道列表");
		final int layoutId = ResUtil
				.getLayoutId("snailpay_platform_item");
		// The adapter is created only on the first refresh; later refreshes pass the current
		// platforms list to the existing adapter instead of building a new one.
		if (adapter == null) {
			adapter = new CommonAdapter<Platform>(_mContext, platforms,
					layoutId) {

				@Override
				public void convert(ViewHolder helper, Platform item, int position) {
					ImageView imageIcon = helper.getView(ResUtil
							.getViewId("snailpay_image_icon"));
					// 选择渠道图标
					int drawableId = ResUtil
							.getDrawableId(item.getImageName());
					// A result of 0 is treated as no matching drawable, so a channel whose image
					// name is unknown shows the empty placeholder icon.
					if (drawableId == 0) {
						drawableId = ResUtil
								.getDrawableId("snailpay_icon_empty");

					}

					// The else branch clears the background with 0, so an item view that showed
					// the new badge loses it when bound to a channel that is not new.
					if (item.getIsNew()) {
						imageIcon.setBackgroundResource(ResUtil
								.getDrawableId("snailpay_icon_gridview_new"));
					} else {
						imageIcon.setBackgroundResource(0);
					}

					imageIcon.setImageResource(drawableId);

					TextView textName = helper
							.getView(ResUtil
									.getViewId("snailpay_text_name"));
					textName.setText(item.getName());
				}
			};

		} else {
			adapter.notifyDataSetChanged(platforms);
		}
		// The adapter is set on the grid on every refresh, including right after
		// notifyDataSetChanged.
		gridView.setAdapter(adapter);

	}

	/**
	 * Intentionally empty; subclasses override it to react to a tapped channel.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * @Description:
	 *               提交订单完成后, 调用结束
	 * @return void
	 */
	protected void finishPay(int resultCode) {
		// 充值完成
		if (resultCode == 1) {
			// Only result code 1 is handled: the listener is told first, then the activity closes;
			// any other code leaves both untouched.
			PaymentCenterListener.finishPayProcess(resultCode);
			if (_mContext != null) {
				_mContext.finish();
			}
		}
	}
}
