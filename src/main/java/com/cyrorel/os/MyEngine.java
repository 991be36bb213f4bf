package com.cyrorel.os;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Holds the SDK's context and follows the activity in front (the one pages are started from).
 */
public class MyEngine {

	private static MyEngine engine;

	private Context context;
	private Activity activity;
	private Application watched;

	public static synchronized MyEngine getEngine() {
		if (engine == null) {
			engine = new MyEngine();
		}
		return engine;
	}

	public void setContext(Context context) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		if (app instanceof Application && app != watched) {
			watched = (Application) app;
			watched.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityCreated(Activity a, Bundle savedInstanceState) {
					activity = a;
				}

				@Override
				public void onActivityStarted(Activity a) {
				}

				@Override
				public void onActivityResumed(Activity a) {
					activity = a;
				}

				@Override
				public void onActivityPaused(Activity a) {
				}

				@Override
				public void onActivityStopped(Activity a) {
				}

				@Override
				public void onActivitySaveInstanceState(Activity a, Bundle outState) {
				}

				@Override
				public void onActivityDestroyed(Activity a) {
					if (activity == a) {
						activity = null;
					}
				}
			});
		}
	}

	public Context getContext() {
		return context;
	}

	/** The activity last created or resumed and not yet destroyed. */
	public Activity getActivity() {
		return activity;
	}

	/** Pages start from the activity in front, so the host class is not kept. */
	public void setSDKActivityClass(Class<?> sdkActivityClass) {
	}
}
