package com.quaratia.WorldWideCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaratia.WorldWideCard.base.BaseActivityWithNavBar;
import com.quaratia.WorldWideCard.base.BaseFragment;
import com.quaratia.WorldWideCard.base.L;
import com.quaratia.WorldWideCard.module.bbs.BBSFragment;
import com.quaratia.WorldWideCard.module.home.HomeFragment;
import com.quaratia.WorldWideCard.module.mine.MineFragment;
import com.quaratia.WorldWideCard.module.strategy.StrategyFragment;
import com.quaratia.WorldWideCard.ui.CustomTabLayout;
import com.quaratia.WorldWideCard.ui.ScrollableViewPager;
import com.quaratia.WorldWideCard.util.Codecs;
import com.quaratia.WorldWideCard.util.PermissionUtil;
import com.quaratia.WorldWideCard.util.ShareUtil;
import com.quaratia.WorldWideCard.util.ToastUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Hosts the four main tab fragments in a pager and receives TakePhoto results and permission
 * callbacks.
 */
public class MainActivity extends BaseActivityWithNavBar implements TakePhoto.TakeResultListener, InvokeListener {

	@BindView(R.id.content_viewPager)
	ScrollableViewPager viewPager;
	@BindView(R.id.bottom_tablayout)
	CustomTabLayout bottomTabLayout;

	private  ContentViewPagerAdapter fragmentAdapter;

	@Override
	protected void initView(){
		viewPager.setAllowUserScrollable(true);
		// With four pages, a limit of 3 keeps every tab's fragment alive, so switching tabs never
		// destroys and recreates them.
		viewPager.setOffscreenPageLimit(3);
		fragmentAdapter = new ContentViewPagerAdapter(getSupportFragmentManager(), this);
		viewPager.setAdapter(fragmentAdapter);
		initBottomTab();

		String userInfo = ShareUtil.read(App.getContext(), "user_accoount_local_key", "");
		if(!TextUtils.isEmpty(userInfo)) {
			Codecs.aesDecryptHex(userInfo, "YOUR_AES_KEY_16B");
		}

	}

	/**
	 * Resets every tab icon to its normal drawable; onTabSelected calls this first and then sets
	 * the selected icon on one tab only.
	 */
	private void initTabImage(){
		for(int i = 0; i < fragmentAdapter.getCount();i++){
			TabLayout.Tab tab = bottomTabLayout.getTabAt(i);
			ImageView imageView = ButterKnife.findById(tab.getCustomView(),R.id.bottom_item_img);
			switch (i){
				case 0:imageView.setImageResource(R.drawable.selector_radio_index);break;
				case 1:imageView.setImageResource(R.drawable.selector_radio_friends);break;
				case 2:imageView.setImageResource(R.drawable.selector_radio_find);break;
				case 3:imageView.setImageResource(R.drawable.selector_radio_mine);break;
				default:break;
			}
		}//end for
	}

	public void initBottomTab(){
		// This rebuilds the tabs from the adapter, so custom views must be attached after this
		// call.
		bottomTabLayout.setupWithViewPager(viewPager);
		for(int i = 0; i < fragmentAdapter.getCount();i++){
			TabLayout.Tab tab = bottomTabLayout.getTabAt(i);
			View tabView = LayoutInflater.from(this).inflate(R.layout.bottom_tab_item, null,false);
			ImageView imageView = ButterKnife.findById(tabView,R.id.bottom_item_img);
			TextView tv = ButterKnife.findById(tabView,R.id.bottom_item_textview);
			switch (i){
				// Page 0 is shown first, so tab 0 starts with its selected icon. Case numbers
				// follow the order of mFragments.
				case 0:imageView.setImageResource(R.drawable.index_radio_select);tv.setText(R.string.home_tab_index);break;
				case 1:imageView.setImageResource(R.drawable.selector_radio_friends);tv.setText(R.string.home_tab_yanzhengma);break;
				case 2:imageView.setImageResource(R.drawable.selector_radio_find);tv.setText(R.string.home_tab_quka);break;
				case 3:tv.setText(R.string.home_tab_mine);imageView.setImageResource(R.drawable.selector_radio_mine);break;
				default:break;
			}
			if(tab!=null)
				tab.setCustomView(tabView);
		}//end for

		bottomTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// false switches pages without the scroll animation.
				viewPager.setCurrentItem(tab.getPosition(),false);
				initTabImage();

				View tabView= tab.getCustomView();
				ImageView imageView = ButterKnife.findById(tabView,R.id.bottom_item_img);
				switch (tab.getPosition()){
					case 0:imageView.setImageResource(R.drawable.index_radio_select);break;
					case 1:imageView.setImageResource(R.drawable.friends_radio_select);break;
					case 2:imageView.setImageResource(R.drawable.find_radio_select);break;
					case 3:imageView.setImageResource(R.drawable.mine_radio_select);break;
					default:break;
				}
				tab.setCustomView(tabView);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	@Override
	protected void initListener() {

	}



	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void initNavBar() {
		navBar.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
		navBar.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both permission requests use request code 1.
		PermissionUtil.getLoctionPermissions(this, 1);
		PermissionUtil.getOtherPermissions(this, 1);
		UMConfigure.init(this,1,"");
	}




	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/*处理拍照及图片裁剪结果*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// TakePhoto gets the result before the superclass sees it.
		getTakePhoto().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int initLayout() {
		return R.layout.activity_main;
	}



	@Override
	public void finish() {
		// Every finish() on this activity goes through backtoDest() instead of the framework
		// finish.
		backtoDest();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() is never called; back is handled by the home fragment or by
		// finish().
		snailFragmentOnBack();
	}

	private void snailFragmentOnBack(){
		// For a page already added, instantiateItem returns the existing fragment rather than
		// building a new one.
		final Fragment currentFragment = (Fragment) fragmentAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
		if(currentFragment instanceof HomeFragment){
			BaseFragment fragment = (BaseFragment) currentFragment;
			fragment.snailFragmentBackPressed();
		} else {
			this.finish();
		}
	}


	//==========================================================================================================
	//																						Inner Classes
	//==========================================================================================================
	private static class ContentViewPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * The order here fixes the tab positions used by every switch on tab index.
		 */
		private Class[] mFragments = {HomeFragment.class, BBSFragment .class, StrategyFragment.class,MineFragment.class};
		private Context mContext;

		public ContentViewPagerAdapter(FragmentManager fm, Context context) {
			super(fm);
			this.mContext = context;
		}

		@Override
		public Fragment getItem(int position) {
			// Fragment.instantiate creates the fragment through its public no-argument
			// constructor.
			return Fragment.instantiate(mContext, mFragments[position].getName());
		}

		@Override
		public int getCount() {
			return mFragments.length;
		}
	}

	//==========================================================================================================
	//                                                                                      TakePhoto Listener
	//==========================================================================================================
	private TakePhoto takePhoto;
	private InvokeParam invokeParam;

	public TakePhoto getTakePhoto() {
		if (takePhoto == null) {
			// Created lazily and wrapped by the invocation handler, so each TakePhoto call first
			// goes through invoke() for its permission check.
			takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
		}
		return takePhoto;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the stored call so a request that was waiting for permission can go ahead once it
		// is granted.
		PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
	}

	@Override
	public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
		PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
		// Only a call that is waiting for permission is saved for onRequestPermissionsResult.
		if (PermissionManager.TPermissionType.WAIT.equals(type)) {
			this.invokeParam = invokeParam;
		}
		return type;
	}


	/**
	 * 配置图片压缩参数
	 * @param width
	 * @param height
	 * @param takePhoto
	 */
	private void configCompress(int width,int height,TakePhoto takePhoto) {
		// The size limit is 100 * 1024 = 102400 bytes. The pixel limit is the larger side, for
		// example 1920 for 1080x1920.
		final int MAX_SIZE = 100 * 1024;//压缩到的最大大小
		CompressConfig config = new CompressConfig.Builder()
				.setMaxSize(MAX_SIZE)
				.setMaxPixel(width >= height ? width : height)
				.enableReserveRaw(false)//设置是否保留原文件
				.create();
		takePhoto.onEnableCompress(config, true);
	}

	@Override
	public void takeSuccess(TResult result) {
	}

	@Override
	public void takeFail(TResult result, String msg) {
		ToastUtils.showShort(R.string.change_faild);
		L.i("takeFail:" + msg);
	}

	@Override
	public void takeCancel() {
		L.i(getResources().getString(R.string.msg_operation_canceled));
	}
}
