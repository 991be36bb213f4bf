/*
 * Lets the user pick a bank for card payment, split into credit-card and debit-card tabs.
 * onCreateView wires both tabs and the list but keeps them hidden, and onActivityCreated
 * highlights the selected tab and loads the banks once through BanksSession. When the banks
 * arrive, updateViewPayState binds MyAdapter and reveals the content. Tab clicks swap the shared
 * data field between the two lists of the cached Banks, and MyAdapter reads that field directly.
 * Tapping a bank writes its code plus a card-type suffix into RechargeDataCache and then builds an
 * order through PayOneSession.
 */
package com.snail.pay.sdk.fragment.common;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.snail.pay.sdk.core.entry.Banks;
import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.session.BanksSession;
import com.snail.pay.sdk.core.session.order.PayOneSession;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ChooseBankFragment
 * @Description: 选择银行页面
 */

public class ChooseBankFragment extends PayBaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * These tags serve both as view tags and as parts of resource names; for example the credit
	 * layout id is looked up as "snailpay_tab_tabs_layout_credit".
	 */
	private static final String DEBIT_TAG = "debit";
	private static final String CREDIT_TAG = "credit";

	private TextView text_ic;
	private View debit_layout;
	private TextView debit_name;
	private ImageView debit_image;
	private View credit_layout;
	private TextView credit_name;
	private ImageView credit_image;
	/**
	 * Holds the server's bank lists; once it is set, requestBanks reuses it instead of asking the
	 * server again.
	 */
	private Banks jsonBanks;
	private ListView listView;
	private MyAdapter adapter;
	private View layout;
	private View tab_layout;
	/**
	 * The list currently on screen. It is replaced rather than modified, and it starts empty so
	 * the adapter reports 0 rows before loading.
	 */
	private List<Banks.Bank> data = new ArrayList<Banks.Bank>();
	/**
	 * Credit is the default tab, matching the credit list that is shown first after loading.
	 */
	private String selectTag = CREDIT_TAG;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = SnailPayUtil.inflateView(inflater, container,
				ResUtil.getLayoutId("snailpay_pay_choose_bank_activity"));
		if (view == null) {
			return null;
		}

		view.requestFocus();

		initTitle(view, "选择银行");

		text_ic = (TextView)view.findViewById(ResUtil
				.getViewId("snailpay_text_title"));
		text_ic.setText("常用银行");
		layout = view.findViewById(ResUtil
				.getViewId("snailpay_choose_bank_layout"));
		// The bank area and tab bar stay hidden until the banks load, so a tab cannot be clicked
		// while jsonBanks, which onClick reads, is still null.
		layout.setVisibility(View.GONE);

		tab_layout = view.findViewById(ResUtil
				.getViewId("snailpay_tab_layout"));
		tab_layout.setVisibility(View.GONE);

		// String.format inserts the tag into the resource name, giving
		// "snailpay_tab_tabs_layout_credit" here and the matching "_debit" names below.
		credit_layout = view.findViewById(ResUtil.getViewId(String.format(
				"snailpay_tab_tabs_layout_%s", CREDIT_TAG)));
		credit_name = (TextView) view.findViewById(ResUtil.getViewId(String
				.format("snailpay_tab_tabs_%s_name", CREDIT_TAG)));
		credit_image = (ImageView) view
				.findViewById(ResUtil.getViewId(String.format(
						"snailpay_tab_tabs_%s_image", CREDIT_TAG)));
		credit_name.setText("信用卡");
		// onClick reads this tag back to learn which tab was pressed.
		credit_layout.setTag(CREDIT_TAG);
		credit_layout.setOnClickListener(this);

		debit_layout = view.findViewById(ResUtil.getViewId(String.format(
				"snailpay_tab_tabs_layout_%s", DEBIT_TAG)));
		debit_name = (TextView) view.findViewById(ResUtil.getViewId(String
				.format("snailpay_tab_tabs_%s_name", DEBIT_TAG)));
		debit_image = (ImageView) view.findViewById(ResUtil
				.getViewId(String.format("snailpay_tab_tabs_%s_image",
						DEBIT_TAG)));
		debit_name.setText("储蓄卡");
		debit_layout.setTag(DEBIT_TAG);
		debit_layout.setOnClickListener(this);

		listView = (ListView) view.findViewById(ResUtil
				.getViewId("snailpay_list_view"));
		listView.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// setTagView needs the tab views found in onCreateView, so it runs only once the view
		// exists.
		setTagView();
		requestBanks();
	}

	/**
	 * @Description:
	 *               银行列表
	 * @return void
	 */
	private void requestBanks() {
		// When the fragment keeps its fields while its view is rebuilt, the loaded banks are bound
		// again without a new request.
		if (jsonBanks != null) {
			updateViewPayState();

		} else {
			// 加载存储卡,信用卡
			getPayService().getRequest(_mContext,
					new BanksSession(new OnFinishListener<Banks>() {

						@Override
						public void notifyUIRefresh(Banks entry) {
							jsonBanks = entry;
							// The first list shown is always the credit list; before loading, the
							// tab bar is hidden, so selectTag can only still be the credit default
							// at this point.
							data = entry.getCredit_banks();
							updateViewPayState();
						}

						@Override
						public void notifyShowError(String errorInfo) {
							AlertUtil.show(_mContext, errorInfo);
						}
					}));
		}
	}

	/**
	 * @Description:
	 *               更新信用卡、储蓄卡列表
	 * @return void
	 */
	private void updateViewPayState() {
		// A fresh adapter is enough here because it keeps no list of its own and reads data on
		// each call.
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		layout.setVisibility(View.VISIBLE);
		tab_layout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// setTagView makes the selected tab unclickable, so in practice clicks reach this branch
		// only from the other tab.
		if (v.equals(credit_layout) || v.equals(debit_layout)) {
			selectTag = v.getTag().toString(); // 记录选择tag
			setTagView();
			if (selectTag.equals(CREDIT_TAG)) {
				data = jsonBanks.getCredit_banks();
			} else if (selectTag.equals(DEBIT_TAG)) {
				data = jsonBanks.getDebit_banks();
			}
			// data is swapped before notifyDataSetChanged because getCount and getView read the
			// field at call time.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * @Description:
	 *               设置信用卡/储蓄卡tag
	 * @return void
	 */
	private void setTagView() {
		// 全部置空
		credit_name.setTextColor(Color.BLACK);
		credit_image.setVisibility(View.GONE);
		credit_layout.setClickable(true);

		debit_name.setTextColor(Color.BLACK);
		debit_image.setVisibility(View.GONE);
		debit_layout.setClickable(true);

		TextView textView = null;
		ImageView imageView = null;

		// The selected tab gets red text (255, 54, 63), a visible marker image and loses
		// clickability; the other tab stays black and clickable after the reset above.
		if (selectTag.equals(CREDIT_TAG)) {
			textView = credit_name;
			imageView = credit_image;
			credit_layout.setClickable(false);
		} else if (selectTag.equals(DEBIT_TAG)) {
			textView = debit_name;
			imageView = debit_image;
			debit_layout.setClickable(false);
		}

		// textView is non-null because selectTag only ever holds one of the two tags assigned in
		// onCreateView.
		textView.setTextColor(Color.rgb(255, 54, 63));
		imageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes data, the list of the tab now shown, not the adapter's getItem.
		Banks.Bank bank = data.get(position);

		// For a bank with code "B01" on the credit tab, backcd becomes "B01_C"; on the debit tab
		// it becomes "B01_D".
		if (bank != null) {
			// 设置支付银行虚拟代号
			RechargeDataCache.getInstance().paymentParams.backcd = bank
					.getBankcd() + (selectTag == CREDIT_TAG ? "_C" : "_D");

			// buildOrder sends the session; a response code of "1" hands the order to finishOrder,
			// and any other code shows the server message.
			buildOrder(new PayOneSession(new OnFinishListener<Order>() {

				@Override
				public void notifyUIRefresh(Order entry) {
					if (!"1".equals(entry.getCode())) {
						AlertUtil.show(_mContext, entry.getMessage());
					} else {
						finishOrder(entry);
					}

				}

				@Override
				public void notifyShowError(String errorInfo) {
					AlertUtil.show(_mContext, errorInfo);

				}
			}));
		}
	}

	/** 
	 * @ClassName: MyAdapter
	 * @Description: 银行列表adapter
	 */

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count follows whichever list data currently refers to.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return fixed values; clicks resolve banks through data
			// instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each call inflates a new row and ignores convertView; the annotation silences the
			// lint check for that.
			View v = View.inflate(
					_mContext,
					ResUtil
							.getLayoutId("snailpay_pay_choose_bank_item"), null);

			ImageView imageView = (ImageView) v.findViewById(ResUtil
					.getViewId("snailpay_text_item_image"));
			TextView textView = (TextView) v.findViewById(ResUtil
					.getViewId("snailpay_text_item_name"));
			// The drawable id from the bank's image name is used as returned, with no fallback
			// icon.
			int drawableId = ResUtil
					.getDrawableId(data.get(position).getImageName());
			imageView.setImageResource(drawableId);
			textView.setText(data.get(position).getName());
			return v;
		}
	}
}
