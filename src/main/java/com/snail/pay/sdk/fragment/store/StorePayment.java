/*
 * Runs the recharge center: a ViewPager with four tabs for phone bill, mobile data, StorePlatform
 * and game recharge. It needs cached import parameters; without them it reports
 * finishPayProcess(2) and finishes. The adapter creates each page fragment once and keeps it in a
 * field, so the page listener, the back button and setMyTitle reach the same instances. Selecting
 * a page sets SnailConst.curSDKType and currentFragment, stores the page index in
 * importParams.currentPage, and shows that page's saved title. The title back button delegates to
 * the current page's onBack; system back ends the whole flow.
 */
package com.snail.pay.sdk.fragment.store;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.snail.pay.sdk.core.SnailConst;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.fragment.PayBaseFragmentActivity;
import com.snail.pay.sdk.listener.PaymentCenterListener;
import com.snail.pay.sdk.tab.PagerSlidingTabStrip;
import com.snail.sdk.core.SDKType;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.ResUtil;

public class StorePayment extends PayBaseFragmentActivity implements
		View.OnClickListener {

	public static final byte ACTIVITY_REQUEST = 0x58;

	public static final int SCREEN_ORIENTATION_PORTRAIT = 0; // 竖屏

	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1; // 横屏

	// UI
	private View titleLayout;
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private MyPagerAdapter pagerAdapter;
	private DisplayMetrics dm;
	private String[] tabTitles = new String[] { "充话费", "充流量", "充兔兔币", "充游戏" };
	/**
	 * Holds one title per tab in tab order; entries stay null until setMyTitle fills them.
	 */
	private String[] titles = new String[tabTitles.length];
	private TextView textTitle;
	private View buttonBack;

	// Business
	private PayBaseFragment currentFragment;
	private StorePlatform storePlatformFragment;
	private MobileDataWebView mobileDataFragment;
	private GameWebView gameRechargeFragment;
	private RechargeWebView mobileRechargeFragment;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (RechargeDataCache.getInstance().importParams == null) {
			LogUtil.i("StorePayment", "importParams is null");
			PaymentCenterListener.finishPayProcess(2);
			finish();
		} else {

			RechargeDataCache.getInstance().importParams.sdkType = 1;

			setContentView(ResUtil.getLayoutId("snailpay_center_activity"));

			titleLayout = findViewById(ResUtil.getViewId("snailpay_title_layout"));
			if (titleLayout != null) {
				titleLayout.setBackgroundColor(-1359555);
			}

			textTitle = (TextView)findViewById(ResUtil.getViewId("snailpay_title_text"));
			textTitle.setText("充值中心");
			buttonBack = findViewById(ResUtil.getViewId("snailpay_title_button_back"));
			buttonBack.setOnClickListener(this);

			dm = getResources().getDisplayMetrics();

			pager = (ViewPager) findViewById(ResUtil.getViewId("snailpay_tab_pager"));
			tabs = (PagerSlidingTabStrip)findViewById(ResUtil.getViewId("snailpay_tab_tabs"));

			// Positions map to fragments in the same order as MyPagerAdapter.getItem; any other
			// position leaves currentFragment unchanged.
			tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					switch (position) {
					case 0:
						SnailConst.curSDKType = SDKType.NETWORK;
						currentFragment = mobileRechargeFragment;
						break;
					case 1:
						SnailConst.curSDKType = SDKType.NETWORK;
						currentFragment = mobileDataFragment;
						break;
					case 2:
						SnailConst.curSDKType = SDKType.STORE;
						currentFragment = storePlatformFragment;
						break;
					case 3:
						SnailConst.curSDKType = SDKType.NETWORK;
						currentFragment = gameRechargeFragment;
						break;
					default:
						break;
					}
					// A page is recorded only once its fragment exists; for example, titles[2]
					// still null shows "充值中心".
					if (currentFragment != null) {
						RechargeDataCache.getInstance().importParams.currentPage = position;
						if (textTitle != null)
							// 页面标题为空时显示默认标题
							textTitle.setText(TextUtils.isEmpty(titles[position]) ? "充值中心"
									: titles[position]);
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int statu) {

				}
			});
			// With a limit of 4 every page stays alive, so web pages are not rebuilt when
			// switching tabs.
			pager.setOffscreenPageLimit(titles.length);
			pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
			pager.setAdapter(pagerAdapter);
			tabs.setViewPager(pager);

			// Reopening the activity restores the last page index saved in importParams.
			pager.setCurrentItem(RechargeDataCache.getInstance().importParams.currentPage);

			// currentFragment is set directly for the restored page; the adapter's caching makes
			// this the same instance the pager shows.
			currentFragment = (PayBaseFragment) pagerAdapter
					.getItem(RechargeDataCache.getInstance().importParams.currentPage);
			setTabsValue();

		}
	}

	/**
	 * Sizes are converted from dp and sp to pixels with the display metrics; for example, a 4 dp
	 * indicator at density 2.0 is 8 px.
	 */
	private void setTabsValue() {
		tabs.setShouldExpand(true);
		tabs.setDividerColor(0);
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, dm));
		tabs.setUnderlinePaddingBottom((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm)); // padding
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, dm));
		tabs.setTabTextSizeNormal((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 12, dm));
		tabs.setTextColor(Color.parseColor("#979797"));
		tabs.setBackgroundColor(Color.parseColor("#ffffff"));
		tabs.setIndicatorColor(Color.parseColor("#FC5353"));
		tabs.setSelectedTextColor(Color.parseColor("#FC5353"));
		tabs.setTabBackground(0);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Each fragment is created on first request and then reused; a position outside 0 to 3
			// returns null.
			PayBaseFragment fragment = null;
			switch (position) {
			case 0:
				if (mobileRechargeFragment == null) {
					mobileRechargeFragment = new  RechargeWebView();
				}
				fragment = mobileRechargeFragment;
				break;
			case 1:
				if (mobileDataFragment == null) {
					mobileDataFragment = new MobileDataWebView();
				}
				fragment = mobileDataFragment;
				break;
			case 2:
				if (storePlatformFragment == null) {
					storePlatformFragment = new StorePlatform();
				}
				fragment = storePlatformFragment;
				break;
			case 3:
				if (gameRechargeFragment == null) {
					gameRechargeFragment = new GameWebView();
				}
				fragment = gameRechargeFragment;
				break;
			}
			return fragment;
		}
	}

	@Override
	public void onClick(View v) {
		// The title back button leaves navigation to the visible page's onBack.
		if (v.equals(buttonBack)) {
			currentFragment.onBack();
		}
	}

	
	

	@Override
	public void setMyTitle(final String title) {
		// The update is posted to the main looper, so callers on any thread can set the title. It
		// is stored under the current page, so switching back restores it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				titles[RechargeDataCache.getInstance().importParams.currentPage] = title;
				if (textTitle != null)
					textTitle.setText(title);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// System back always reports 2 and closes the activity, whatever fragments are stacked.
		super.onBackPressed();
		PaymentCenterListener.finishPayProcess(2);
		finish();
	}

	
	
	
}
