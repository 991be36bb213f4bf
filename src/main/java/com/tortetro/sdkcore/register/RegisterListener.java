/*
 * Registration outcome; onFailure receives either an ErrorCode constant or a server msgcode.
 */
package com.tortetro.sdkcore.register;

public interface RegisterListener {
	void onSuccess();
	void onFailure(int resultCode ,String msg);
}
