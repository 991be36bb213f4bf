package com.cyrorel.utils;

import android.content.Context;

/**
 * The same preference store as the pay SDK's configuration.
 */
public class BaseConfiguration extends com.snail.sdk.core.common.BaseConfiguration {

	public BaseConfiguration(Context context) {
		super(context);
	}
}
