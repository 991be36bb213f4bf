/*
 * Shows short or long Toast messages and does nothing when the context is null.
 */
package com.cyrorel.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast
 */
public class T {

    public static void shortShow(Context context, String msg) {
    	if(context==null) return;
    	
        // A null string is skipped rather than shown.
        if (msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * This overload takes a string resource id, which Toast resolves through the context.
     */
    public static void shortShow(Context context, int msg) {
    	if(context==null) return;
    	
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void longShow(Context context, String msg) {
    	if(context==null) return;
    	
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

}
