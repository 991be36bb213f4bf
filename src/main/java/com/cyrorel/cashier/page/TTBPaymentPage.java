/*
 * Runs the payment page where an order is paid from the TTB balance, optionally combined with
 * checked vouchers. onCreate reads the amount due from DataCache, resets the cached TTB data,
 * shows the loading dialog and requests the pay types. Every HTTP reply reaches onHttpResult,
 * which finds its request by comparing it with the stored session fields; UI updates are posted to
 * the handler as messages. A successful pay-type reply shows the balance, refreshes the vouchers
 * and requests the handling charge, which ends the loading dialog. The pay button first checks the
 * bound phone, then opens a bind dialog or an SMS dialog, or calls ttbPayPre, which builds the
 * amount string and sends the payment.
 */
package com.cyrorel.cashier.page;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.cashier.callback.TTBPayInterface;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.PaymentParams;
import com.cyrorel.cashier.data.TTBParams;
import com.cyrorel.cashier.net.session.QueryHandlingChargeSession;
import com.cyrorel.cashier.net.session.QueryMobileSession;
import com.cyrorel.cashier.net.session.TTBBindPhoneSession;
import com.cyrorel.cashier.net.session.TTBPayTypeSession;
import com.cyrorel.cashier.net.session.TTBPaymentSession;
import com.cyrorel.cashier.net.session.TTBSendPaySMSSession;
import com.cyrorel.cashier.page.adapter.VoucherAdapter;
import com.cyrorel.cashier.utils.CommonUtil;
import com.cyrorel.cashier.utils.DialogManage;
import com.cyrorel.cashier.utils.ObservableScrollView;
import com.cyrorel.cashier.utils.T;
import com.cyrorel.net.http.HttpApp;
import com.cyrorel.net.http.HttpResult;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.OnHttpResultListener;
import com.cyrorel.utils.LogUtil;
import com.cyrorel.utils.ResUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 兔兔币支付页面
 */
public class TTBPaymentPage extends AbstractDialogPage implements TTBPayInterface, View.OnClickListener,
		OnHttpResultListener
{
	private static final String CURRENT_PAGE_NAME = TTBPaymentPage.class.getSimpleName();
	/**
	 * Message codes for the handler. Each matches one switch branch and fixes what arg1, arg2 and
	 * obj carry.
	 */
	private static final int MSG_TTB_PAYTYPE_GET = 1;
	private static final int MSG_TTB_NEEDMONEY_CHANGE = 2;
	private static final int MSG_TTB_HANDLING_CHARGE = 3;

	private HttpApp httpApp;

	/**
	 * Each field holds the latest request of its kind. onHttpResult routes a reply by comparing it
	 * with these fields, so each one is assigned before its request is sent.
	 */
	private HttpSession ttbPayTypeSession;
	private HttpSession ttbBindPhoneSession;
	private HttpSession ttbSendSMSSession;
	private HttpSession ttbPaymentSession;
	private HttpSession queryMobileSession;

	/**
	 * Filled from the pay-type reply and compared with the amount due to decide whether paying is
	 * allowed.
	 */
	private Double leftMoney = 0.0; // 兔兔币的余额钱
	private Double productMoney = 0.0; // 需付金额
	private Double selectVoucherMoney = 0.0; // 选中要使用的代金券金额
	/**
	 * Cleared in the refresh and in ttbPayPre; ttbPayPre then sets it to the TTB part plus the
	 * voucher total.
	 */
	private Double selectMoney = 0.0; // 选择的金额

	/**
	 * Stored in bindType before each bind request, so the shared bind-phone reply branch knows
	 * whether it answers a code send or a code check.
	 */
	private static final String BIND_PHONE_TYPE_SEND = "1";
	private static final String BIND_PHONE_TYPE_VALIDATE = "2";

	/**
	 * One entry per paid part as "typeId,amount#". The TTB part uses type "o", so a 5 voucher of
	 * type V1 on a 20 order gives "V1,5#o,15.00#".
	 */
	private static final String TTB_FORMAT = "%s,%s#";
	private static final String TTB_LEFT_FORMAT = "兔兔币余额：<font color='#ff5843'>%s</font>";
	private static final String TITLE_FORMAT = "需付金额：<font color='#ff5843'>%s</font>";

	private static final String HANDLING_FORMAT1 = "手续费：<font color='#ff5843'>%s</font>";
	private static final String HANDLING_FORMAT2 = "优惠：<font color='#ff5843'>%s</font>";

	private TextView leftAmountTv;
	private TextView usageAmountTv;
	private TextView handlingTv;
	private ListView listView;
	private Dialog dialogBindPhone;

	private View buttonClose;
	private View buttonPay;
	private View otherPayBtn;
	private View otherPayBtn2;

	private DialogManage.TimeCount thisTimeCount;// 在生命周期结束的时候需要手动执行onfinish

	private VoucherAdapter voucherAdapter;

	private HttpSession handlingChargeSession; // 手续费查询请求
	/**
	 * Formatted fee or discount text. It stays empty until a handling-charge message arrives and
	 * is copied to DataCache with the payment result.
	 */
	private String handlingMoney = ""; // 手续费

	private String bindType = "0"; // 0-默认;1-发送验证;2-验证码验证

	@Override
	public int createLayoutId()
	{
		return ResUtil.getLayoutId("snailcashier_activity_ttb");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Pans the window instead of resizing it when the keyboard opens for the phone and code
		// fields of the dialogs.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		httpApp = new HttpApp(this.getContext());
		httpApp.setOnHttpResultListener(this);
		// Errors are not shown by HttpApp because onHttpResult builds its own toast for each
		// HttpError.
		httpApp.setShowErrorToast(false);

		ObservableScrollView scrollview = (ObservableScrollView) findViewById(ResUtil
				.getViewId("cyrorel_ttb_scrollview"));
		scrollview.smoothScrollTo(0, 0);

		leftAmountTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_ttb_tv_leftmoney"));
		usageAmountTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_ttb_tv_needmoney"));
		// A null money leaves productMoney at 0.0. A non-numeric string makes Double.valueOf
		// throw.
		if (DataCache.getInstance().paymentParams.money != null)
		{
			this.productMoney = Double.valueOf(DataCache.getInstance().paymentParams.money);
		}
		usageAmountTv.setText(Html.fromHtml(String.format(TITLE_FORMAT, CommonUtil.cashFormat(productMoney))));

		handlingTv = (TextView) findViewById(ResUtil.getViewId("cyrorel_ttb_tv_handling"));
		listView = (ListView) findViewById(ResUtil.getViewId("cyrorel_ttb_cash_lv"));
		buttonClose = findViewById(ResUtil.getViewId("cyrorel_title_button_back"));
		buttonClose.setOnClickListener(this);

		// Fresh cache objects, so the handler and the voucher adapter never read balance or
		// voucher data left over from an earlier visit.
		DataCache.getInstance().ttbLeftParams = new TTBParams();
		DataCache.getInstance().ttbVoucherParamsList = new ArrayList<TTBParams>();

		// The loading dialog stays up until the handling-charge step ends, or until a failure
		// dismisses it or leaves the page.
		loadingDlg.show();
		ttbPayTypeRequest();
		// The footer is added before setAdapter, which older platform releases require.
		// getFooterView also fills the button fields that setPayButtonEnabled uses.
		listView.addFooterView(getFooterView());

		// The adapter gets this page as its TTBPayInterface, so voucher changes come back through
		// reFreshNeedMoneyCount and setPayButtonEnabled.
		voucherAdapter = new VoucherAdapter(getContext(), this, this.listView);
		listView.setAdapter(voucherAdapter);
	}

	public View getFooterView()
	{
		View footerview = View.inflate(getActivity(), ResUtil.getLayoutId("snailcashier_footer_ttb"), null);

		buttonPay = footerview.findViewById(ResUtil.getViewId("cyrorel_ttb_pay_btn"));
		otherPayBtn = footerview.findViewById(ResUtil.getViewId("cyrorel_ttb_pay_other"));
		// The low-balance notice stays hidden until setPayButtonEnabled(false) shows it.
		otherPayBtn.setVisibility(View.INVISIBLE);
		((TextView) otherPayBtn)
				.setText(Html
						.fromHtml("<font color='#ff4444'>您的账户余额不足，请先充值兔兔币，或试试</font><u><font color='#4dbd21'>其他付款方式</font></u><font color='#ff4444'>。</font>"));
		otherPayBtn.setOnClickListener(this);
		otherPayBtn2 = footerview.findViewById(ResUtil.getViewId("cyrorel_ttb_pay_other2"));
		((TextView) otherPayBtn2).setText(Html.fromHtml("<u>" + ResUtil.getString("snailcashier_payment_btn_other_pay")
				+ "</u>"));
		otherPayBtn2.setOnClickListener(this);
		buttonPay.setOnClickListener(this);

		return footerview;
	}

	@Override
	public void onClick(View v)
	{
		// The low-balance link, the plain other-payment link and the back button all return to the
		// previous page.
		if (v.equals(otherPayBtn) || v.equals(otherPayBtn2) || v.equals(buttonClose))
		{
			this.back2SelectPage();
		}
		else if (v.equals(buttonPay))
		{
			// Paying starts with the bound-phone check, not with the payment. The payment is sent
			// from that reply's branch or from the dialogs it opens.
			queryMobileRequest();
		}
	}

	@Override
	public Double getNeedMoneyCount()
	{
		// Amount due after vouchers. selectVoucherMoney is only updated by the refresh and by
		// ttbPayPre, so this reads the last computed total.
		return productMoney - selectVoucherMoney;
	}

	@Override
	public void reFreshNeedMoneyCount()
	{
		// Re-sums the checked vouchers from the cached list. An empty usage amount counts as "0",
		// and zero or unchecked entries are skipped. For example, checked "5", checked "" and
		// unchecked "3" give 5.
		ArrayList<TTBParams> voucherParamList = (ArrayList<TTBParams>) (DataCache.getInstance().ttbVoucherParamsList);
		selectVoucherMoney = 0.0;
		selectMoney = 0.0;

		for (TTBParams param : voucherParamList)
		{
			String usageAmount = param.getUsageAmount();
			if (usageAmount.isEmpty())
			{
				usageAmount = "0";
			}
			if (param.getCheck() && !usageAmount.equals("0"))
			{
				selectVoucherMoney = selectVoucherMoney + Double.valueOf(usageAmount);
			}
		}
		// The new amount due goes through the handler, which updates the label and the pay button
		// in MSG_TTB_NEEDMONEY_CHANGE.
		Message message = new Message();
		message.obj = productMoney - selectVoucherMoney;
		message.what = MSG_TTB_NEEDMONEY_CHANGE;
		handler.sendMessage(message);
	}

	@Override
	public void setPayButtonEnabled(Boolean enabled)
	{
		// Enabled hides the low-balance notice and shows the plain other-payment link. Disabled
		// does the reverse and greys out the pay button.
		if (enabled)
		{
			otherPayBtn.setVisibility(View.INVISIBLE);
			otherPayBtn2.setVisibility(View.VISIBLE);
			buttonPay.setEnabled(true);
		}
		else
		{
			otherPayBtn.setVisibility(View.VISIBLE);
			otherPayBtn2.setVisibility(View.INVISIBLE);
			buttonPay.setEnabled(false);
		}
	}

	/**
	 * Created without a Looper, so it binds to the thread that constructs the page. All label and
	 * button updates below run there.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case MSG_TTB_PAYTYPE_GET:
				// An empty balance string counts as 0.0 instead of reaching Double.valueOf.
				if (DataCache.getInstance().ttbLeftParams.amount.isEmpty())
				{
					leftMoney = 0.0;
				}
				else
				{
					leftMoney = Double.valueOf(DataCache.getInstance().ttbLeftParams.amount);
				}
				leftAmountTv.setText(Html.fromHtml(String.format(TTB_LEFT_FORMAT, CommonUtil.cashFormat(leftMoney))));
				// This first check compares the balance with the full productMoney. Later checks
				// in MSG_TTB_NEEDMONEY_CHANGE use the amount after vouchers.
				if (leftMoney >= productMoney)
				{
					setPayButtonEnabled(true);
				}
				else
				{
					setPayButtonEnabled(false);
				}
				// Vouchers are refreshed only after the balance is known. The handling-charge
				// request follows, so fees are queried only after a successful pay-type reply.
				voucherAdapter.reFreshData();

				// msg
				// arg1 handlingType 1:优惠 2:手续费
				// arg2 handlingAlgorithm 1:百分比 2:固定值
				// obj handlingValue 根据handlingAlgorithm来 百分比或固定值

				ttbPayHandlingRequest(); // 手续费请求
				break;
			case MSG_TTB_NEEDMONEY_CHANGE:

				usageAmountTv.setText(Html.fromHtml(String.format(TITLE_FORMAT,
						CommonUtil.cashFormat((Double) (msg.obj)))));
				// For example, a balance of 10 against 15 due disables paying and shows the
				// low-balance notice.
				if (leftMoney >= (Double) (msg.obj))
				{
					setPayButtonEnabled(true);
				}
				else
				{
					setPayButtonEnabled(false);
				}
				break;
			case MSG_TTB_HANDLING_CHARGE:
				String money = "";
				// arg2 1 means a percentage of productMoney, so 1.5 on 200 gives 3. arg2 2 means a
				// fixed value. Any other arg2 leaves money empty.
				Double handlingValue = (Double) msg.obj;

				if (msg.arg2 == 1)
				{
					money = money + CommonUtil.cashFormat2(productMoney * handlingValue / 100);
				}
				else if (msg.arg2 == 2)
				{
					money = money + CommonUtil.cashFormat2(handlingValue);
				}
				TTBPaymentPage.this.handlingMoney = money;
				// arg1 picks the label: 1 shows a discount, 2 a fee. Other values leave the label
				// text unchanged.
				if (msg.arg1 == 1)
				{
					handlingTv.setText(Html.fromHtml(String.format(HANDLING_FORMAT2, "" + money)));
				}
				else if (msg.arg1 == 2)
				{
					handlingTv.setText(Html.fromHtml(String.format(HANDLING_FORMAT1, "" + money)));
				}
				// Ends the loading dialog shown in onCreate, at the end of the initial request
				// chain.
				loadingDlg.dismiss();
				break;
			}
		}
	};

	private void ttbPayTypeRequest()
	{
		ttbPayTypeSession = new TTBPayTypeSession();
		httpApp.request(ttbPayTypeSession);
	}

	/**
	 * 手续费相关请求
	 */
	private void ttbPayHandlingRequest()
	{
		handlingChargeSession = new QueryHandlingChargeSession();
		httpApp.request(handlingChargeSession);
	}

	/**
	 * 兔兔币绑定手机请求
	 */
	private void ttbBindPhoneRequest(String type, String aid, String mobileno, String verifyCode)
	{
		ttbBindPhoneSession = new TTBBindPhoneSession(type, aid, mobileno, verifyCode);
		httpApp.request(ttbBindPhoneSession);
	}

	/**
	 * 兔兔币支付发送短信请求
	 */
	private void ttbSendPaySMSRequest()
	{
		ttbSendSMSSession = new TTBSendPaySMSSession();
		httpApp.request(ttbSendSMSSession);
	}

	private void queryMobileRequest()
	{
		queryMobileSession = new QueryMobileSession();
		httpApp.request(queryMobileSession);

		// Shows loading only if it is not already up, so an open dialog is not shown a second
		// time.
		if (!loadingDlg.isShowing())
		{
			loadingDlg.show();
		}
	}

	private void ttbPayRequest(String ttbDjjMoney, String validatecode)
	{
		ttbPaymentSession = new TTBPaymentSession(ttbDjjMoney, validatecode);
		httpApp.request(ttbPaymentSession);
	}

	/**
	 * Rebuilds the voucher total and the payment string from the cached list, then sends the
	 * payment only when the parts add up to productMoney. validatecode is null when no SMS check
	 * is required.
	 */
	private void ttbPayPre(String validatecode)
	{
		ArrayList<TTBParams> voucherParamList = (ArrayList<TTBParams>) (DataCache.getInstance().ttbVoucherParamsList);
		String formatMoney = "";
		selectVoucherMoney = 0.0;
		selectMoney = 0.0;

		// o:兔兔币
		for (TTBParams param : voucherParamList)
		{
			String usageAmount = param.getUsageAmount();
			if (usageAmount.isEmpty())
			{
				usageAmount = "0";
			}
			if (param.getCheck() && !usageAmount.equals("0"))
			{
				selectVoucherMoney = selectVoucherMoney + Double.valueOf(usageAmount);
				// Voucher entries use the raw usage text. Only the TTB part is rounded below.
				formatMoney = formatMoney + String.format(TTB_FORMAT, param.getTypeID(), param.getUsageAmount());
			}
		}
		Double needTTBMoney = productMoney - selectVoucherMoney;
		// new BigDecimal(double) keeps the exact binary value. Rounding half up to two places
		// turns a value such as 14.999999999999998 into 15.00.
		BigDecimal ttbMoneyBigDecimal = new BigDecimal(needTTBMoney);
		ttbMoneyBigDecimal = ttbMoneyBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

		formatMoney = formatMoney + String.format(TTB_FORMAT, "o", ttbMoneyBigDecimal);
		selectMoney = needTTBMoney + selectVoucherMoney;
		LogUtil.d("@CyroRel.",
				"需付金额-" + needTTBMoney + "兔兔币余额-" + leftMoney + "选中代金券总金额-" + selectVoucherMoney + "最终选择的金额-"
						+ selectMoney + "\nformatMoney-[" + formatMoney + "]");
		// When compareMoney does not return 0, only a toast is shown and no payment request is
		// sent.
		if (CommonUtil.compareMoney(selectMoney, productMoney) != 0)
		{
			T.shortShow(getContext(), "所选金额与支付金额不匹配");
		}
		else
		{
			ttbPayRequest(formatMoney, validatecode);
		}
	}

	private void back2SelectPage()
	{
		getPageManager().backward();
	}

	@Override
	public void onHttpResult(HttpResult httpResult)
	{
		// One Message is shared by all branches. Only the branches that post to the handler fill
		// it.
		Message message = new Message();
		if (httpResult.isSuccess())
		{
			HttpSession httpSession = httpResult.getHttpSession();
			String data = (String) httpSession.getResponseData();

			if (httpSession.equals(ttbPayTypeSession)) // 支付页面初始化请求类
			{
				TTBPayTypeSession.Response response = new TTBPayTypeSession.Response(data);
				if (response.getDataCode() == 1)
				{
					message.what = MSG_TTB_PAYTYPE_GET;
					handler.sendMessage(message);
				}
				else
				{
					T
							.shortShow(getContext(),
									response.getFuckedMessage(response.getDataCode(), response.getDataMessage()));
					this.back2SelectPage();
				}
			}
			else if (httpSession.equals(handlingChargeSession)) // 手续费请求类
			{
				QueryHandlingChargeSession.Response response = new QueryHandlingChargeSession.Response(data);
				if (response.isCodeSuccess())
				{
					// The fee is applied only when the reply's payment id equals the current
					// platformid. Otherwise the label is hidden and loading ends here.
					if (DataCache.getInstance().paymentParams.platformid == response.getPaymentId()) // 确保是获取到当时支付的手续费
					{
						// msg
						// arg1 handlingType 1:优惠 2:手续费
						// arg2 handlingAlgorithm 1:百分比 2:固定值
						// obj handlingValue 根据arg2来,百分比或固定值
						message.what = MSG_TTB_HANDLING_CHARGE;
						message.arg1 = response.getDiscountType();
						message.arg2 = response.getCalcStandard();
						message.obj = response.getValue();
						handler.sendMessage(message);
						handlingTv.setVisibility(View.VISIBLE);
					}
					else
					{
						handlingTv.setVisibility(View.GONE);
						loadingDlg.dismiss();
					}
				}
				else
				{
					handlingTv.setVisibility(View.GONE);
					T.shortShow(getContext(), response.getFuckedMessage());
					this.back2SelectPage();
				}
			}
			else if (httpSession.equals(ttbBindPhoneSession)) // 绑定手机
			{
				TTBBindPhoneSession.Response response = new TTBBindPhoneSession.Response(data);
				if (response.getCode() == 1)
				{
					// bindType tells which bind request this reply answers. A validation closes
					// the bind dialog and offers to continue. A send reports the remaining SMS
					// count: above 0 it is appended to the toast, and 0 shows the no-more-sends
					// text.
					if (bindType.equals(BIND_PHONE_TYPE_VALIDATE))
					{
						T.shortShow(getContext(), response.getMessage());
						dialogBindPhone.dismiss();
						displayBindSuccessDlg();
					}
					else if (bindType.equals(BIND_PHONE_TYPE_SEND))
					{
						if (response.getCode() == 1)
						{
							String toastStr = ResUtil.getString("snailcashier_sms_send_ok");
							if (response.getRemainderCounts() > 0)
							{
								toastStr = toastStr
										+ String.format(ResUtil.getString("snailcashier_counts_phone_send"),
												response.getRemainderCounts() + "");
								T.shortShow(getContext(), toastStr);
							}
							else if (response.getRemainderCounts() == 0)
							{
								T.shortShow(getContext(), ResUtil.getString("snailcashier_sms_no_again"));
							}
						}
						else
						{
							if (response.getRemainderCounts() == 0)
							{
								T.shortShow(getContext(),
										ResUtil.getString("snailcashier_sms_send_upper_limit"));
							}
							else if (response.getRemainderCounts() == -1)
							{
								T.shortShow(getContext(), ResUtil.getString("snailcashier_sms_send_fail"));
							}
							else
							{
								T.shortShow(getContext(), response.getFuckedMessage());
							}
						}
					}
				}
				else
				{
					T.shortShow(getContext(), response.getFuckedMessage());
				}
			}
			else if (httpSession.equals(ttbSendSMSSession)) // 兔兔币支付发送短信验证码
			{
				TTBSendPaySMSSession.Response response = new TTBSendPaySMSSession.Response(data);
				// dialogBindPhone is the SMS dialog here, because this request is only sent from
				// displayGetPaySMSDlg's get-code callback.
				TextView dialogTv = (TextView) dialogBindPhone.findViewById(ResUtil
						.getViewId("cyrorel_dlg_bind_phone_tip"));
				if (response.getDataCode() == 1)
				{
					T.shortShow(getContext(), ResUtil.getString("snailcashier_sms_send_ok"));
					if (response.getRemainderCounts() > 0)
					{
						String toastStr = String.format(ResUtil.getString("snailcashier_counts_phone_send"),
								response.getRemainderCounts() + "");
						dialogTv.setVisibility(View.VISIBLE);
						dialogTv.setText(toastStr);
					}
					else if (response.getRemainderCounts() == 0)
					{
						dialogTv.setVisibility(View.VISIBLE);
						dialogTv.setText(ResUtil.getString("snailcashier_sms_no_again"));
					}
				}
				else
				{
					if (response.getRemainderCounts() == 0)
					{
						dialogTv.setVisibility(View.VISIBLE);
						dialogTv.setText(ResUtil.getString("snailcashier_sms_send_upper_limit"));
					}
					else if (response.getRemainderCounts() == -1)
					{
						dialogTv.setVisibility(View.GONE);
						T.shortShow(getContext(), ResUtil.getString("snailcashier_sms_send_fail"));
					}
					else
					{
						T.shortShow(getContext(),
								response.getFuckedMessage(response.getDataCode(), response.getDataMessage()));
					}
					// When the server says no phone is bound, the SMS dialog is replaced by the
					// bind prompt.
					if (response.getMessage().equals("未绑定手机"))
					{
						dialogBindPhone.dismiss();
						displayPromptDlg();
					}
				}
			}
			else if (httpSession.equals(ttbPaymentSession)) // 兔兔币支付请求
			{
				TTBPaymentSession.Response response = new TTBPaymentSession.Response(data);
				// createDate is stored before the result code is checked, so the result page has
				// it on success and on failure.
				DataCache.getInstance().createDate = response.getCreateDate();
				if (response.getDataCode() == 1)
				{
					// Both branches store code, message and fee in DataCache and open the result
					// page. Only failure also toasts the message.
					int resultCode = 1;
					String resultMessage = ResUtil.getString("snailcashier_payment_result_ok");
					this.getActivity().finish();
					DataCache.getInstance().resultCode = resultCode;
					DataCache.getInstance().resultMessage = resultMessage;
					DataCache.getInstance().handlingCharge = handlingMoney;
					goToResultPage();

				}
				else
				{
					int resultCode = response.getDataCode();
					String resultMessage = response.getFuckedMessage(response.getDataCode(), response.getDataMessage()); // 错误信息
					DataCache.getInstance().resultCode = resultCode;
					DataCache.getInstance().resultMessage = resultMessage;
					DataCache.getInstance().handlingCharge = handlingMoney;
					T.shortShow(getContext(), resultMessage);
					goToResultPage();
				}
			}
			else if (httpSession.equals(queryMobileSession)) // 查询当前绑定手机
			{
				// A bind state of "1" with a non-empty mobile stores the number. ttbIsSMS then
				// chooses the SMS dialog or a direct payment. Any other state prompts the user to
				// bind a phone.
				QueryMobileSession.Response response = new QueryMobileSession.Response(data);
				loadingDlg.dismiss();
				if (response.getCode() == 1)
				{
					if (response.getBindState().equals("1"))
					{
						if (!response.getMobile().isEmpty()) // 有绑定手机时，需短信验证则显示发送验证码Dialog
						{
							DataCache.getInstance().paymentParams.mobileNo = response.getMobile();
							if (DataCache.getInstance().ttbIsSMS)
							{
								displayGetPaySMSDlg();
							}
							else
							{
								loadingDlg.show();
								ttbPayPre(null);
							}
						}
						else
						{
							displayPromptDlg();
						}
					}
					else
					{
						displayPromptDlg();
					}
				}
				else
				{
					T.shortShow(getContext(), response.getFuckedMessage());
				}
			}
		}
		else
		{
			// Any failed request hides the fee label, maps the HttpError to a message and leaves
			// the page. RESPONSE_ERROR and unmatched errors both use the unknown-error text.
			handlingTv.setVisibility(View.GONE);
			String toastString = ResUtil.getString("snailcashier_toast_error_unknown");
			if (httpResult.getHttpError() == HttpResult.HttpError.CONNECT_FAILED)
			{
				toastString = ResUtil.getString("error_http_connect_fail");
			}
			else if (httpResult.getHttpError() == HttpResult.HttpError.CONNECT_TIME_OUT)
			{
				toastString = ResUtil.getString("error_http_connect_timeout");
			}
			else if (httpResult.getHttpError() == HttpResult.HttpError.RESPONSE_ERROR)
			{
				toastString = ResUtil.getString("snailcashier_toast_error_unknown");
			}
			else if (httpResult.getHttpError() == HttpResult.HttpError.ERROR)
			{
				toastString = ResUtil.getString("error_http_connect_unknown");
			}
			else if (httpResult.getHttpError() == HttpResult.HttpError.OUT_OF_MEMORY)
			{
				toastString = ResUtil.getString("error_http_connect_oom");
			}
			T.shortShow(getContext(), toastString);
			this.back2SelectPage();
		}
	}

	/**
	 * Confirming opens the bind-phone dialog. Closing leaves the page.
	 */
	private void displayPromptDlg()
	{
		Dialog dialog = DialogManage.getInstance().customDialog(getContext(),
				ResUtil.getString("snailcashier_dialog_tip"),
				ResUtil.getString("snailcashier_dialog_unbind_ttb"),
				ResUtil.getString("snailcashier_dialog_bind"), new DialogManage.ButtonClickListener()
				{
					@Override
					public void onOkBtnClick()
					{
						displayBindPhoneDlg();
					}

					@Override
					public void onCloseBtnClick()
					{
						back2SelectPage();
					}

				});
		dialog.show();
	}

	/**
	 * After a successful bind, confirming continues the same way as the bound-phone branch: SMS
	 * dialog or direct payment.
	 */
	private void displayBindSuccessDlg()
	{
		Dialog dialog = DialogManage.getInstance().customDialog(getContext(),
				ResUtil.getString("snailcashier_dialog_tip"),
				ResUtil.getString("snailcashier_dialog_bind_phone_success"),
				ResUtil.getString("snailcashier_dialog_ok"), new DialogManage.ButtonClickListener()
				{
					@Override
					public void onOkBtnClick()
					{
						if (DataCache.getInstance().ttbIsSMS)
						{
							displayGetPaySMSDlg();
						}
						else
						{
							ttbPayPre(null);
						}
					}

					@Override
					public void onCloseBtnClick()
					{
					}

				});
		dialog.show();
	}

	/**
	 * The get-code button sets bindType to send and keeps its countdown for onDestroy. Confirming
	 * sets it to validate. bindType is set before each request because the reply branch reads it.
	 */
	private void displayBindPhoneDlg()
	{
		final PaymentParams paymentParams = DataCache.getInstance().paymentParams;
		dialogBindPhone = DialogManage.getInstance().bindPhoneDialog(getContext(), 1,
				ResUtil.getString("snailcashier_dialog_bind_phone"),
				ResUtil.getString("snailcashier_dialog_ok"), new DialogManage.ButtonClickListener2()
				{
					@Override
					public void onOKBtnClick(String etphone, String etcaptcha)
					{

						bindType = BIND_PHONE_TYPE_VALIDATE;
						ttbBindPhoneRequest(BIND_PHONE_TYPE_VALIDATE, paymentParams.aid, etphone, etcaptcha);
					}

					@Override
					public void onGetCodeBtnClick(String etphone, DialogManage.TimeCount timeCount)
					{
						thisTimeCount = timeCount;
						bindType = BIND_PHONE_TYPE_SEND;
						ttbBindPhoneRequest(BIND_PHONE_TYPE_SEND, paymentParams.aid, etphone, null);
					}

					@Override
					public void onCloseBtnClick()
					{
						back2SelectPage();
					}

				});
		dialogBindPhone.show();
	}

	private void displayGetPaySMSDlg()
	{
		// Confirming pays with the typed code. Getting a code sends the pay SMS and keeps the
		// countdown, so onDestroy can stop it.
		dialogBindPhone = DialogManage.getInstance().bindPhoneDialog2(getContext(), 2,
				new DialogManage.ButtonClickListener2()
				{
					@Override
					public void onOKBtnClick(String etphone, String etcaptcha)
					{
						ttbPayPre(etcaptcha);
					}

					@Override
					public void onGetCodeBtnClick(final String etphone, final DialogManage.TimeCount timeCount)
					{
						thisTimeCount = timeCount;
						ttbSendPaySMSRequest();
					}

					@Override
					public void onCloseBtnClick()
					{

					}
				});
		Button getCodeBtn = (Button) dialogBindPhone.findViewById(ResUtil
				.getViewId("cyrorel_dlg_bind_phone_get_btn2"));
		dialogBindPhone.show();
		// The click is simulated right after show, so the first SMS is sent as soon as the dialog
		// opens.
		getCodeBtn.performClick();
	}

	@Override
	public void onDestroy()
	{
		// Any open bind or SMS dialog is closed, and a running countdown is cancelled and finished
		// before the page goes away.
		if (dialogBindPhone != null)
		{
			dialogBindPhone.dismiss();
		}
		if (thisTimeCount != null)
		{
			thisTimeCount.cancel();
			thisTimeCount.onFinish();
		}
		super.onDestroy();
	}
}
