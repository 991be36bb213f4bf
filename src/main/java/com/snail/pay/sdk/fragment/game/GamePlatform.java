/*
 * Platform picker. When a grid item is tapped, the chosen Platform's id, name, telephone and grid
 * position are written into a fresh PaymentParams in the shared RechargeDataCache. The id is also
 * stored as the remembered platform, and the fragment mapped to that id is started. Ids with no
 * fragment show an "unsupported" alert instead.
 */
package com.snail.pay.sdk.fragment.game;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.snail.pay.sdk.core.entry.PaymentParams;
import com.snail.pay.sdk.core.entry.Platform;
import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SDKUtil;
import com.snail.pay.sdk.fragment.PayBaseFragment;
import com.snail.pay.sdk.fragment.base.PlatformBaseFragment;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.LogUtil;

/**
 * 渠道选择界面
 */
public class GamePlatform extends PlatformBaseFragment implements
        AdapterView.OnItemClickListener {
    private static String TAG = "SNAILSDK_GamePlatform";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The grid comes from the base class; the click listener is attached once the activity
        // exists.
        gridView.setOnItemClickListener(this);
    }

    /**
     * 充值方式被点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Platform payState = platforms.get(position);
        LogUtil.i(TAG, String.format("渠道 —— %s id：%d", payState.getName(), payState.getPlatformId()));
        // A new PaymentParams replaces any earlier selection, so no field from a previously chosen
        // platform carries over.
        RechargeDataCache.getInstance().paymentParams = new PaymentParams();
        platformId = payState.getPlatformId();
        platformName = payState.getName();
        RechargeDataCache.getInstance().remember_platform_id = platformId;
        RechargeDataCache.getInstance().paymentParams.platformId = platformId;
        RechargeDataCache.getInstance().paymentParams.platformName = platformName;
        RechargeDataCache.getInstance().paymentParams.platformTelephone = payState.getPlatformTelephone();
        RechargeDataCache.getInstance().paymentParams.platPosition = position;
        PayBaseFragment fragment = SDKUtil.getFragmentForPlatformId(platformId);
        if (fragment != null) {
            startFragment(fragment);
        } else {
            AlertUtil.show(_mContext, "暂不支持该充值方式");
        }
    }

}
