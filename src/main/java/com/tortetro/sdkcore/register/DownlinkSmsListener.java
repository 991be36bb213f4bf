/*
 * Callback for an SMS code request; the constants name server msgcode values that reach onFailure
 * unchanged.
 */
package com.tortetro.sdkcore.register;

public interface DownlinkSmsListener {
	public static final int SUCCESS =1;
	public static final int NULLPARAM =0;
	public static final int HADREG =3;
	public static final int WAIT =2;
	
	void onSuccess();

	void onFailure(int resultCode, String msg);
}
