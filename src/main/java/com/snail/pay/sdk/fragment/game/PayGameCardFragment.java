/*
 * Game-card payment screen. The base class builds the view, and the game tips are then hidden.
 * Once the activity is created, the card list for the current platform id is requested.
 */
package com.snail.pay.sdk.fragment.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.snail.pay.sdk.fragment.base.PayGameCardBaseFragment;
import com.snail.sdk.core.util.LogUtil;

/**
 * 游戏点卡方式
 */
public class PayGameCardFragment extends PayGameCardBaseFragment {
    private static String TAG = "SNAILSDK_PayOneFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.i(TAG, "Game-PayGameCardFragment");
        super.onCreateView(inflater, container, savedInstanceState);
        GoneTipForGame(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Issued after onCreateView has built the view and the activity has been created.
        requestPayCards(getNowPlatformId());
    }
}
