/*
 * Shows the result page after a failed payment and lets the user check the order again.
 * onActivityCreated either hides the tips block, when the cached platform id is 304, or fills it
 * with fixed hints, and swaps the back button for a close button. onBack finishes the whole
 * activity. The button asks requestCheckOrder about the cached order number and turns the reply
 * into the success page, a failure toast or a still-pending toast.
 */
package com.snail.pay.sdk.fragment.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.snail.pay.sdk.core.entry.CheckOrder;
import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.ResUtil;

/**
 * @ClassName: PayFaildFragment
 * @Description: 支付失败页面
 */

public class PayFaildFragment extends PayBaseFragment implements View.OnClickListener {

	private Button buttonFaild;
	private TextView textMessage;
	private LinearLayout layout;// 支付失败弹出的提示语

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = SnailPayUtil.inflateView(inflater, container,
				ResUtil.getLayoutId("snailpay_faild_activity"));
		if (view == null) {
			return null;
		}
		initTitle(view, "充值结果");

		textMessage = (TextView) view.findViewById(ResUtil
				.getViewId("snailpay_text_message"));

		buttonFaild = (Button) view.findViewById(ResUtil
				.getViewId("snailpay_ok_button"));
		// The label set in code turns the shared OK button into "query order status".
		buttonFaild.setText("查询订单状态");
		buttonFaild.setOnClickListener(this);

		layout = (LinearLayout) view.findViewById(ResUtil
				.getViewId("snailpay_faild_info_layout"));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// With platform id 304 the whole tips block is hidden, so textMessage is left unfilled.
		if (RechargeDataCache.getInstance().paymentParams.platformId == 304) {
			layout.setVisibility(View.GONE);
		} else {
			textMessage.setText("1.到账可能存在几分钟延时，请您留意到账情况。\n2.请确保您的游戏卡余额充足，否则可能会导致充值失败。\n3.请检查您所选面额是否与您的卡面额一致，否则可能会导致充值失败。\n4.充值卡密码连续输入错误超过5次，您的充值卡充值权限将会被锁，请勿重复提交。\n5.如果您的充值卡充值权限被锁，请拨打相应服务提供商热线进行咨询及解锁。\n6.客服热线：12345。");
		}

		displayCloseBtn(View.VISIBLE);
		displayBackBtn(View.GONE);
	}

	@Override
	public void onBack() {
		// Going back closes the hosting activity rather than returning to earlier payment pages.
		getActivity().finish();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(buttonFaild)) {
			// This progress dialog is hidden in both the result and the error callback.
			AlertUtil
					.showProgress(_mContext, "等待支付结果...");
			Order order = RechargeDataCache.getInstance().order;
			requestCheckOrder(order.getImprestOrder().getOrderNo(), true,
					new OnFinishListener<CheckOrder>() {
						@Override
						public void notifyUIRefresh(CheckOrder entry) {
							AlertUtil.hideProgress();
							// Paid means both imprestState and payState are "1"; payState "2"
							// means failed; any other pair, e.g. "1" and "0", counts as pending,
							// so the user can query again.
							if ("1".equals(entry.getImprestState())
									&& "1".equals(entry.getPayState())) {
								startFragment(new PayOkFragment());
							} else if ("2".equals(entry.getPayState())) {
								SnailPayUtil.showToast("支付失败");
							} else {
								SnailPayUtil.showToast("支付结果确认中，请稍后再试");
							}
						}

						@Override
						public void notifyShowError(String error) {
							AlertUtil.hideProgress();
							SnailPayUtil
									.showToast(error);
						}
					});
		}
	}

}
