/*
 * Lets the user fill in the extra bank card fields the server asked for, then places the
 * voice-payment order. initCardInfo reads the BankCardInfo left in RechargeDataCache, shows or
 * hides one view per field key, and binds each view to its CardInfo. Address fields open a
 * two-step picker, a province dialog then a city dialog, swapped through replaceDialogView. On
 * confirm, createTransdata joins the field values in map key order with "|" separators, and
 * PayOneSession builds the order.
 */
package com.snail.pay.sdk.fragment.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.snail.pay.sdk.core.entry.BankCardInfo;
import com.snail.pay.sdk.core.entry.Order;
import com.snail.pay.sdk.core.session.order.PayOneSession;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.sdk.core.adapter.CommonAdapter;
import com.snail.sdk.core.adapter.ViewHolder;
import com.snail.sdk.core.entry.BaseEntry;
import com.snail.sdk.core.listener.OnFinishListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;

import java.util.Arrays;
import java.util.LinkedHashMap;

public class PayPhoneInfoFragment extends PayBaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	/**
	 * Dialog size as a fraction of the screen, e.g. a 1080x1920 screen gives 928x1017 after int
	 * truncation.
	 */
	static private final float PAY_LAYOUT_WIDTH_PERCENT = 0.86f;
	static private final float PAY_LAYOUT_HEIGHT_PERCENT = 0.53f;

	private String TAG = "SNAILSDK_PhonePayInfoFragment";
	private View layout;
	private View surePay;
	private MyDialog dialog;
	private CommonAdapter<String> cityAdapter;
	private ListView provinceListView;
	private ListView cityListView;
	private View provinceView;
	private View cityView;
	/**
	 * Screen size is read in onCreateView and used later by MyDialog.onCreate, so dialogs depend
	 * on the view having been created.
	 */
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Index of the chosen province, kept so the city click can build the "province,city" label.
	 */
	private int currentPosition;
	/**
	 * Remembers the chosen bank address so initCardInfo can restore its label when the view is
	 * rebuilt.
	 */
	private String bankaddr_city;
	/**
	 * Province names; the entry at the same index in "snailpay_citys" holds that province's
	 * cities.
	 */
	private String[] provinces = ResUtil.getStringArray("snailpay_provinces");
	/**
	 * Empty until a province is picked, so the city adapter starts with no rows.
	 */
	private String[] citys = new String[0];
	/**
	 * Insertion-ordered map, so the server's key order fixes the segment order in transdata.
	 */
	private LinkedHashMap<String, BankCardInfo.CardInfo> infos;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_pay_phone_info_activity"));
		if (view == null) {
			return null;
		}
		initTitle(view, "语音支付");
		
		layout = view.findViewById(ResUtil.getViewId("sanilpay_layout_main"));
		
		// 初始化银行卡信息
		initCardInfo(inflater, view, container);
		
		surePay = view.findViewById(ResUtil.getViewId("snailpay_sure_button"));
		surePay.setOnClickListener(this);
		screenWidth = _mContext.getResources().getDisplayMetrics().widthPixels;
		screenHeight = _mContext.getResources().getDisplayMetrics().heightPixels;
		return view;
	}
	
	/**
	 * Each key needs a view with id "snailpay_phone_pay_info_<key>", e.g. key "bankaddr" maps to
	 * "snailpay_phone_pay_info_bankaddr". If the cached entry is not a BankCardInfo, infos is left
	 * unset.
	 */
	public void initCardInfo(final LayoutInflater inflater,View view,final ViewGroup container) {
		BaseEntry entry = RechargeDataCache.getInstance().paymentParams.entry;
		if (entry instanceof BankCardInfo) {
			infos = ((BankCardInfo)entry).getInfos();
			for (final String key : infos.keySet()) {
				// 显示数据
				View info = view.findViewById(ResUtil.getViewId(String.format("snailpay_phone_pay_info_%s", key)));
				info.setVisibility(infos.get(key).isShow() ? View.VISIBLE : View.GONE);
				// Only visible address fields get the province and city picker.
				if (("bankaddr".equals(key) || "saleaddr".equals(key)) && infos.get(key).isShow()) {
					info.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							createListView(inflater, key, container);
						}
					});
					if ("bankaddr".equals(key) && (info instanceof TextView) && !TextUtils.isEmpty(bankaddr_city)) {
						((TextView) info).setText(bankaddr_city);
					}
				}
				// Binding the view to its CardInfo lets createTransdata read the value and
				// onItemClick write the picked city.
				infos.get(key).setView(info);
			}
		}

		layout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(surePay)) {
			String transdata = createTransdata();														
			// Null transdata means a shown field was empty and a toast was already raised, so no
			// order is placed.
			if (!TextUtils.isEmpty(transdata)) {
				RechargeDataCache.getInstance().paymentParams.transdata = createTransdata();
				LogUtil.i(TAG, transdata);
				// 进行下单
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
					public void notifyShowError(String message) {
						AlertUtil.show(_mContext, message);
					}
				}));
			}
		}
	}
	
	/**
	 * idtype, ip and saleaddr always get fixed values whatever their views hold; every other key
	 * takes its view's text. Each key adds a trailing "|", e.g. keys name, idtype, cardno holding
	 * "A" and "123" give "A|01|123|". The first shown field with empty text stops the loop, and
	 * its hint becomes the error.
	 */
	public String createTransdata() {
		String message = null;
		StringBuffer stb = new StringBuffer();
		for(String key : infos.keySet()) {
			BankCardInfo.CardInfo info = infos.get(key);
			if ("idtype".equals(key)) {
				stb.append("01");
			} else if ("ip".equals(key)) {
				stb.append("127.0.0.1");
			} else if ("saleaddr".equals(key)) {
				stb.append("示例市示例路1号");
			} else {
				// EditText is tested before TextView because it is a TextView subclass. Hidden
				// fields add their text, possibly empty, without the emptiness check.
				if (info.getView() instanceof EditText) {
					EditText edit = (EditText)info.getView();
					if (info.isShow() && TextUtils.isEmpty(edit.getText())) {
						message = edit.getHint().toString();
						break;
					} 
					stb.append(edit.getText());
				} else if (info.getView() instanceof TextView) {
					TextView text = (TextView)info.getView();
					if (info.isShow() && TextUtils.isEmpty(text.getText())) {
						message = text.getHint().toString();
						break;
					}
					stb.append(text.getText());
				}
			}
			stb.append("|");
		}
		
		// The field's hint is followed by a fixed "cannot be empty" suffix in the toast.
		if (!TextUtils.isEmpty(message)) {
			SnailPayUtil.showToast(message + "不能为空");
			return null;
		}
		return stb.toString();
	}
	
	/**
	 * Builds both the province and city views up front but shows only the province dialog now. The
	 * city list is tagged with the field key, so onItemClick knows which field to fill.
	 */
	private void createListView(LayoutInflater inflater,String tag,ViewGroup container) {
		provinceView = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_select_dialog_activity"));
		if (provinceView == null) {
			return;
		}
		this.provinceListView = (ListView)provinceView.findViewById(ResUtil.getViewId("snailpay_list_view"));
		int dialog_layout_id = ResUtil.getLayoutId("snailpay_select_dialog_item");
		provinceListView.setAdapter(new CommonAdapter<String>(_mContext, Arrays.asList(provinces), dialog_layout_id) {
			@Override
			public void convert(ViewHolder helper, String item, int position) {
				TextView name = (TextView)helper.getView(ResUtil.getViewId("snailpay_text_name"));
				name.setText(item);
			}
		});
		provinceListView.setOnItemClickListener(this);
		
		TextView text = (TextView)provinceView.findViewById(ResUtil.getViewId("snailpay_title_text"));
		text.setText("选择省");
		
		// Created with the current city array and refilled whenever a province is picked.
		cityAdapter = new CommonAdapter<String>(_mContext, Arrays.asList(citys),dialog_layout_id) {
			@Override
			public void convert(ViewHolder helper, String item, int position) {
				TextView name = (TextView)helper.getView(ResUtil.getViewId("snailpay_text_name"));
				name.setText(item);
			}
		};
		cityView = SnailPayUtil.inflateView(inflater, container, ResUtil.getLayoutId("snailpay_select_dialog_activity"));
		if (cityView == null) {
			return;
		}
		this.cityListView = (ListView)cityView.findViewById(ResUtil.getViewId("snailpay_list_view"));
		cityListView.setTag(tag);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(this);
		
		TextView cityText = (TextView)cityView.findViewById(ResUtil.getViewId("snailpay_title_text"));
		cityText.setText("选择市");
		
		replaceDialogView(provinceView, PAY_LAYOUT_WIDTH_PERCENT, PAY_LAYOUT_HEIGHT_PERCENT);
	}
	
	/**
	 * Dialog that sizes its content view from the fragment's screen size times the given
	 * percentages.
	 */
	public class MyDialog extends Dialog {
		
		private View view;
		private float widthPercent;
		private float heightPercent;
		
		public MyDialog(Context context,View view,float widthPercent,float heightPercent) {
			super(context, ResUtil.getResId("snail_pay_dialog_theme", "style"));
			this.view = view;
			this.widthPercent = widthPercent;
			this.heightPercent = heightPercent;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The window feature must be requested before setContentView, or the request fails.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			int width = (int)(screenWidth * widthPercent);
			int height = (int)(screenHeight * heightPercent);
			LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(width, height);
			setContentView(view, l);
		}
	}
	
	/**
	 * Dismisses any open dialog first, so at most one picker is shown. Neither back nor outside
	 * touches close it, so the user must pick an item.
	 */
	private void replaceDialogView(View view,final float widthPercent,final float heightPercent) {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new MyDialog(_mContext, view, widthPercent, heightPercent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.equals(provinceListView)) {
			currentPosition = position;
			String[] city_infos = ResUtil.getStringArray("snailpay_citys");
			if (position <= city_infos.length) {
				// Each city entry is a comma-separated string, e.g. "X,Y,Z" yields three city
				// rows.
				citys = city_infos[position].split(",");
				cityAdapter.notifyDataSetChanged(Arrays.asList(citys));
			}
			// Swaps the province dialog for the city dialog in place.
			replaceDialogView(cityView, PAY_LAYOUT_WIDTH_PERCENT, PAY_LAYOUT_HEIGHT_PERCENT);
		} else if (parent.equals(cityListView)) {
			// The tag is the field key set in createListView, either "bankaddr" or "saleaddr".
			View info_view = infos.get(cityListView.getTag()).getView();
			if (info_view instanceof TextView) {
				TextView info = (TextView)info_view;
				// The label joins province and city with a comma. Only the bank address is also
				// kept in bankaddr_city.
				String city = provinces[currentPosition] + "," + citys[position];
				if ("bankaddr".equals(cityListView.getTag())) {
					bankaddr_city = city;
				}
				info.setText(city);
			}
			dialog.dismiss();
		}
	}
}
