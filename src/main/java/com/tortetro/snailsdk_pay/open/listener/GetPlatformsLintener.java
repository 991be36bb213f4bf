/*
 * Receives the copied charge platform list, or a failure message.
 */
package com.tortetro.snailsdk_pay.open.listener;

import com.tortetro.snailsdk_pay.open.model.ChargePlatform;

import java.util.List;

public interface GetPlatformsLintener {

	void onSuccess(List<ChargePlatform> platforms);

	void onFailed(String msg);

}
