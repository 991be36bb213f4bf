package com.snail.sdk.core.listener;

/**
 * Calls from a fragment to its host activity.
 */
public interface FragmentCallBack {

	void setMyTitle(String title);

	void setPayFinshListener(OnPlatformPayFinshListener payFinishListener);
}
