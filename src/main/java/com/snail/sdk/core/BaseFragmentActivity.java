/*
 * Base activity that hides the title bar and turns the back key into fragment navigation.
 * onBackPressed calls fragmentBack, which pops the support fragment back stack or finishes the
 * activity. setMyTitle and setPayFinshListener do nothing here.
 */
package com.snail.sdk.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.snail.sdk.core.listener.FragmentCallBack;
import com.snail.sdk.core.listener.OnPlatformPayFinshListener;

/**
 * 基类FragmentActivity
 */
public class BaseFragmentActivity extends FragmentActivity implements FragmentCallBack {

	protected OnPlatformPayFinshListener l;
	protected Fragment currentFragment;

	/**
	 * Reset to zero in onCreate and decremented in fragmentBack, but never incremented in this
	 * class.
	 */
	protected int fragmentBackStackSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before any content view is set, so this
		// stays in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		fragmentBackStackSize = 0;
	}

	public int getFragmentBackStackSize() {

		return fragmentBackStackSize;
	}

	protected void fragmentBack() {

		// Decremented on every back press, whether a pop or finish follows. It does not read the
		// fragment manager's own entry count.
		fragmentBackStackSize--;
		// With one back-stack entry or none left, back closes the activity instead of popping to an empty
		// container.
		if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
			finish();
		} else {
			getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	public void setMyTitle(String title) {
		// 空实现
	}

	@Override
	public void onBackPressed() {
		fragmentBack();
	}

	@Override
	public void setPayFinshListener(OnPlatformPayFinshListener payFinishListener) {
		// 空实现
	}

}
