package com.cyrorel.os;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Host of one DialogPage: builds the page class named by the extra "class" with the Bundle extra
 * "args", and passes the activity's events on to it.
 */
public class DialogPageActivity extends Activity {

	private DialogPage page;
	private PageManager pageManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		pageManager = new PageManager(this);
		String className = getIntent().getStringExtra("class");
		try {
			page = (DialogPage) Class.forName(className).newInstance();
		} catch (Exception e) {
			throw new RuntimeException("no page " + className, e);
		}
		page.attach(this, getIntent().getBundleExtra("args"));
		PageManager.STACK.add(this);
		View view = page.onCreateView();
		if (view != null) {
			setContentView(view, page.getLayoutParams());
		}
		page.onCreate(savedInstanceState);
	}

	public PageManager getPageManager() {
		return pageManager;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (page != null) {
			page.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (page != null) {
			page.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		PageManager.STACK.remove(this);
		if (page != null) {
			page.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (page != null) {
			page.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (page != null) {
			page.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (page != null) {
			page.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
