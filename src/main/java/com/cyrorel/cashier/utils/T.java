/*
 * Toast helpers that silently skip a null context or empty text; sandboxShow shows its prefixed
 * message only when the cached sandbox flag is set.
 */
package com.cyrorel.cashier.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyrorel.cashier.data.DataCache;

public class T {

    public static void shortShow(Context context, String msg) {

        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * This resource-id variant checks only the context; the id must name a string resource.
     */
    public static void shortShow(Context context, int msgId) {

        if (context == null) {
            return;
        }
        Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();

    }

    public static void longShow(Context context, String msg) {

        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

    }
    
    /**
     * 提示沙盒环境
     */
    public static void sandboxShow(Context context, String msg) {
    	// The flag is checked first, so outside sandbox mode nothing happens even for valid input.
    	if(DataCache.getInstance().isSandbox) {
	        if (context == null || TextUtils.isEmpty(msg)) {
	            return;
	        }
	        Toast.makeText(context, "沙盒环境：\n" + msg, Toast.LENGTH_SHORT).show();
    	}

    }

}
