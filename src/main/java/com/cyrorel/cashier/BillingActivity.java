/*
 * Opens a page through this dialog activity: startPage puts the target class name under the
 * "class" extra and an optional Bundle under "args", then starts BillingActivity from the engine's
 * current activity. The latest created instance is kept in a static field so static code can close
 * it through finishSelf.
 */
package com.cyrorel.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrorel.cashier.utils.T;
import com.cyrorel.os.DialogPageActivity;
import com.cyrorel.os.MyEngine;
import com.cyrorel.utils.LogUtil;

public class BillingActivity extends DialogPageActivity {
    
	private static BillingActivity billingActivity;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// If the base setup throws, the error is printed and logged, and the activity finishes
		// instead of crashing.
		try {
			super.onCreate(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
			T.shortShow(this, e.toString());
			LogUtil.e("@CyroRel.", "BillingActivity.onCreate: " + e.toString());
			
			finish();
		}
		
		// Each new instance replaces the previous reference, so finishSelf only closes the most
		// recently created page.
		billingActivity=this;
	}

	public static void startPage(Class<?> activityClass) {
		// With no arguments, the "args" extra is stored as null.
		startPage(activityClass, null);
	}
    
    public static void startPage(Class<?> activityClass, Bundle args) {
		Activity activity = MyEngine.getEngine().getActivity();

		Intent intent = new Intent(activity, BillingActivity.class);
		intent.putExtra("class", activityClass.getName());
		intent.putExtra("args", args);
		activity.startActivity(intent);
	}
    
    public static void finishSelf(){
    	// Does nothing if no BillingActivity has been created yet.
    	if(null!=billingActivity){
    		billingActivity.finish();
    	}
    }
    
}
