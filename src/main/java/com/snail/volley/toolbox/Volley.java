package com.snail.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * One request queue for the whole process, made by the served Volley on first use.
 */
public class Volley {

	private static RequestQueue queue;

	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (queue == null) {
			queue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}
}
