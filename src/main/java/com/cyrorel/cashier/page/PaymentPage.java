/*
 * Launches an in-app payment through the SDK chosen by the platform id in the shared DataCache,
 * then records the outcome back into DataCache and calls finishPay. onCreate dispatches on
 * paymentParams.platformid: Alipay runs on a worker thread and posts its raw result string to
 * mHandler, UnionPay starts an external activity whose reply arrives in onActivityResult, and
 * WeChat sends its request and closes the activity at once without writing a result here. Each SDK
 * path first probes with Class.forName that the library is present, finishing the activity with a
 * toast if not.
 */
package com.cyrorel.cashier.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alipay.sdk.app.PayTask;
import com.cyrorel.cashier.alipay.PayResult;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.utils.T;
import com.cyrorel.utils.LogUtil;
import com.cyrorel.utils.ResUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;

public class PaymentPage extends AbstractDialogPage {

	private static final String CURRENT_PAGE_NAME = PaymentPage.class.getSimpleName();

	/**
	 * Saved in onCreate so onActivityResult can tell that a returned result belongs to the
	 * UnionPay flow.
	 */
	private int platformId;
	/**
	 * Bound to the looper of the thread that constructs the page; it receives the Alipay result
	 * string from the payment thread so DataCache, the toast and finishPay run off the worker
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultInfo = payResult.getMemo();
			String resultStatus = payResult.getResultStatus();
			// Only a status of exactly "9000" counts as success (code 1); any other status,
			// including null, stores code 0 with the memo as the message and shows it as a toast.
			if (TextUtils.equals(resultStatus, "9000")) {
				DataCache.getInstance().resultCode = 1;
				DataCache.getInstance().resultMessage = ResUtil.getString("snailcashier_payment_result_ok");
			} else {
				T.shortShow(getContext(), resultInfo);
				DataCache.getInstance().resultCode = 0;
				DataCache.getInstance().resultMessage = resultInfo;
			}

			finishPay();
		}
	};

	@Override
	public View onCreateView() {
		// The page has no visible UI of its own; an empty layout sized 0 by 0 stays out of the way
		// while the payment SDK takes over.
		return (new RelativeLayout(getContext()));
	}

	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		return (new ViewGroup.LayoutParams(0, 0));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		platformId = DataCache.getInstance().paymentParams.platformid;

		// Ids 2003 and 2013 both go to WeChat, and 2019 hands the same page args to the web view
		// page.
		switch (platformId) {
		case 2002:
			alipayApp();
			break;
		case 2003:
		case 2013:
			wxpayApp();
			break;
		case 2005:
			upompApp();
			break;
		case 2019:
			getPageManager().forward(PaymentWebViewPage.class, getPageArgs());
			break;
		default:
			// An unknown platform id closes the activity without writing any result.
			getActivity().finish();
			break;

		}
	}

	//处理银联返回数据
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other platform, or a reply without extras, is ignored here and finishPay is not
		// called.
		if(platformId == 2005
				&& data != null
				&& data.getExtras() != null) {
			String str = data.getExtras().getString("pay_result");
			// Defaults matter: a non-empty value matching none of the branches, such as "unknown",
			// leaves code 0 with an empty message.
			int payResultCode = 0;
			String payResultMsg = "";
			if (TextUtils.isEmpty(str)) {
				payResultCode = 0;
				payResultMsg = ResUtil.getString("snailcashier_payment_result_fail");
			} else if (str.equalsIgnoreCase("success")) {
				payResultCode = 1;
				payResultMsg = ResUtil.getString("snailcashier_payment_result_ok");
			} else if (str.equalsIgnoreCase("fail")) {
				payResultCode = 0;
				payResultMsg = ResUtil.getString("snailcashier_payment_result_fail");
			} else if (str.equalsIgnoreCase("cancel")) {
				payResultCode = 0;
				payResultMsg = ResUtil.getString("snailcashier_payment_result_cancel");
			}

			DataCache.getInstance().resultCode = payResultCode;
			DataCache.getInstance().resultMessage = payResultMsg;

			finishPay();
		}
	}
	
//支付宝支付
	public void alipayApp() {
		try {
			Class.forName("com.alipay.sdk.app.PayTask");
		} catch (Exception e) {
			e.printStackTrace();
			getActivity().finish();
			T.shortShow(getContext(), "支付宝Library工程没有导入");
			return;
		}

		// PayTask.pay blocks until the user finishes, so it runs on a new thread and hands its
		// result back through mHandler.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				String source = null;

				try {
					JSONObject orderPaymentParams = new JSONObject(DataCache
							.getInstance().orderPaymentParams);
					source = orderPaymentParams.getString("source");
				} catch (Exception e) {
					e.printStackTrace();
					// A missing or malformed "source" closes the activity and, because source
					// stays null, pay is skipped and mHandler never gets a message.
					getActivity().finish();
				}

				if (source != null) {
					PayTask alipay = new PayTask(getActivity());
					String result = alipay.pay(source,true);

					String version = alipay.getVersion();
					LogUtil.i("@CyroRel.AliPay", "version: " + version);
					// obj carries the raw result string that PayResult parses in handleMessage.
					Message msg = new Message();
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

//银联手机支付
	public void upompApp(){
		try {
			Class.forName("com.unionpay.UPPayAssistEx");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			T.shortShow(getContext(), "银联Library工程没有导入");
			getActivity().finish();
			return;
		}

		String unionMobilePayImprestSubmit = null;
		try {
			JSONObject orderPaymentParams = new JSONObject(DataCache.getInstance().orderPaymentParams);
			// A parse error leaves the value null, which the empty check below turns into closing
			// the activity.
			unionMobilePayImprestSubmit = orderPaymentParams.getString("unionMobilePayImprestSubmit");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(unionMobilePayImprestSubmit)) {
			getActivity().finish();
		} else {
			String tnRequestParams = "";
			try {
				// Takes the first '&'-separated pair that starts with "tn" and drops its first
				// three characters, so "a=1&tn=123&b=2" yields "123"; with no match the value
				// stays "", and a bare "tn" throws and is caught below.
				String[] strArray = unionMobilePayImprestSubmit.split("&");
				for (String str : strArray) {
					if(str.startsWith("tn")) {
						tnRequestParams = str.substring(3, str.length());
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				getActivity().finish();
				return;
			}
			/*****************************************************
			 * 参数说明 参数： context mode 参数说明：参数代表支付环境 “00”
			 *        - 银联正式环境，“01”- 银联测试环境, 该环境中不发生真实交易。
			 *****************************************************/
			if(DataCache.getInstance().isYLSandbox) {
				// The started activity reports back through onActivityResult with a "pay_result"
				// extra.
				UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class, null, null, tnRequestParams, "01");
			} else {
				UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class, null, null, tnRequestParams, "00");
			}

		}

	}

//微信支付
	public void wxpayApp() {
		try {
			Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			T.shortShow(getContext(), "微信支付工程没有导入");
			getActivity().finish();
			return;
		}

		String orderPaymentParams = DataCache.getInstance().orderPaymentParams;

		PayReq req = new PayReq();

		try {
			// Every field except packageValue, which is a fixed literal, comes from the order
			// params JSON.
			JSONObject jsonObject = new JSONObject(orderPaymentParams);
			req.appId = jsonObject.getString("appid");
			req.partnerId = jsonObject.getString("partnerid");
			req.prepayId = jsonObject.getString("prepayid");
			req.nonceStr = jsonObject.getString("noncestr");
			req.timeStamp = jsonObject.getString("timestamp");
			req.packageValue = "Sign=WXPay";
			req.sign = jsonObject.getString("sign");
		} catch (Exception e) {
			e.printStackTrace();
			getActivity().finish();
		}

		IWXAPI weixinAppApi = WXAPIFactory.createWXAPI(getContext(),
				req.appId);

// 将该app注册到微信
		weixinAppApi.registerApp(req.appId);

		// A missing or too old WeChat goes back one page instead of closing, so the user can
		// choose another method.
		if (!weixinAppApi.isWXAppInstalled()) {
			T.shortShow(getContext(), "您尚未安装微信，请安装后再试");
			getPageManager().backward();
			return;
		}
		
		if (!weixinAppApi.isWXAppSupportAPI()) {
			T.shortShow(getContext(), "您的微信版本过低，请升级微信后再试");
			getPageManager().backward();
			return;
		}

		// After sending, the page stack is cleared and the activity closes; no result is written
		// to DataCache on this path.
		weixinAppApi.sendReq(req);
		getPageManager().clearAllPageStack();
		getActivity().finish();
	}
}
