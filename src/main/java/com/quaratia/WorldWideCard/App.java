package com.quaratia.WorldWideCard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.multidex.MultiDex;

import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.base.L;
import com.quaratia.WorldWideCard.base.UserManagerObserver;
import com.quaratia.WorldWideCard.getui.BDGuideIntentService;
import com.quaratia.WorldWideCard.getui.BDGuidePushService;
import com.quaratia.WorldWideCard.module.login.vo.LoginVo;
import com.quaratia.WorldWideCard.user.UserManager;
import com.quaratia.WorldWideCard.util.CommonUtil;
import com.quaratia.WorldWideCard.util.Const;
import com.quaratia.WorldWideCard.util.ImageUtil;
import com.quaratia.WorldWideCard.util.ToastUtils;
import com.igexin.sdk.PushManager;
import com.mob.MobApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Callable;

public class App extends MobApplication {

	private static App instance;
	private static Context mContext;

	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mContext = this;

		// 只在主进程中初始化
		Observable.fromCallable(new Callable<String>() {
			@Override
			public String call() throws Exception {
				return CommonUtil.getProcessName();
			}
		})
				.filter(new Predicate<String>() {
					@Override
					public boolean test(String processName) throws Exception {
						// Must match the process name exactly, so a changed application id or
						// process name turns init() off everywhere.
						return "com.quaratia.WorldWideCard".equals(processName);
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String processName) throws Exception {
						init();
					}
				});
	}

	private void init() {
		initLog();
		initLeakCanary();
		initStetho();
		initGetui();
		initShare();
		// Auto login runs only from init(), so it happens only in the main process.
		if(UserManager.isAutoLogin()) {
			autoLogin();
		}
	}

	private void autoLogin() {
		UserManager.loginByToken(new UserManagerObserver<LoginVo>() {
			@Override
			public void onSuccess(@NonNull LoginVo loginVo) {

			}

			@Override
			public void onResultError() {
				// token过期，进入登录页面
				ToastUtils.showLong(R.string.login_timeout);
				ContainerActivityWithNavbar.startLoginFragment(mContext);
			}

			@Override
			public void onFailure() {

			}
		});
	}

	/**
	 * 将分享的图片放到sd卡中
	 */
	private void initShare(){
		try {
			File file = new File(Const.SD_IMAGE_PATH + "push.png");
			// The image is written only once; an existing file is kept even if the launcher icon
			// changes later, and any failure is only logged.
			if(!file.exists()){
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
				ImageUtil.saveBitmap(Const.SD_IMAGE_PATH + "push.png",ImageUtil.getBitmapByte(bitmap));
			}
		} catch (Exception e) {
			L.d("init Share image error");
		}
	}

	private void initGetui() {
		PushManager.getInstance().initialize(getApplicationContext(), BDGuidePushService.class);
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), BDGuideIntentService.class);
	}

	private void initStetho() {
	}

	private void initLog() {
	}

	private void initLeakCanary() {
	}

	/**
	 * 获取应用程序实例
	 *
	 * @return 应用程序实例
	 */
	public static App getInstance() {
		return instance;
	}

	/**
	 * 获取应用Context
	 *
	 * @return 应用Context
	 */
	public static Context getAppContext() {
		// Throws if called before onCreate has run, while getContext() returns null in that case.
		if (instance == null) {
			throw new RuntimeException("APP instance is null");
		}
		return instance.getApplicationContext();
	}

	public static Context getContext(){
		return mContext;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must run here, before onCreate, so classes from secondary dex files can load.
		MultiDex.install(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
