/*
 * Starts the payment for the selected platform once the base class calls directTo. Platforms 171,
 * 188 and 229 need the order's pay URL and continue in PayWebViewFragment. Platform 446 first asks
 * for the phone-state permission, and other ids go straight to toPay with the order's JSON
 * parameters. One shared listener receives results: it is handed to the activity and wrapped by a
 * broadcast receiver for PAY_RESULT_RECEIVER. Success opens PayOkFragment and failure shows a
 * toast.
 */
package com.snail.pay.sdk.fragment.game;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.pay.sdk.core.util.SnailPayUtil;
import com.snail.pay.sdk.fragment.PayBaseFragmentActivity;
import com.snail.pay.sdk.fragment.base.PayOneBaseFragment;
import com.snail.pay.sdk.fragment.common.PayOkFragment;
import com.snail.pay.sdk.fragment.common.PayWebViewFragment;
import com.snail.pay.sdk.utils.PermissionRequest;
import com.snail.sdk.core.listener.OnPlatformPayFinshListener;
import com.snail.sdk.core.util.AlertUtil;
import com.snail.sdk.core.util.LogUtil;
import com.tortetro.cjg.wxapi.TencentPayResultReceiver;

/**
 * 如果PlatformId为171、188或229,则进入WebView支付页面,
 * 否则直接调用对应渠道的支付
 */
public class PayDirectOneFragment extends PayOneBaseFragment {
    private static String TAG = SnailPayUtil.getLogTag(PayDirectOneFragment.class);
    /**
     * Action of the broadcast that carries pay results back to this fragment.
     */
    public static final String PAY_RESULT_RECEIVER = "com.snail.pay_result_receiver";//广播接收器
    private IntentFilter intentFilter;
    private TencentPayResultReceiver payResultReceiver;
    private PermissionRequest permissionRequest;


    private OnPlatformPayFinshListener payFinishListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.i(TAG, "Game-PayOneFragment");
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created once, so the activity and the receiver keep pointing at the same listener across
        // restarts.
        if (payFinishListener == null) {
            payFinishListener = new OnPlatformPayFinshListener() {

                @Override
                public void onPaySuccess(int code, final String message) {
                    AlertUtil.hideProgress();
                    LogUtil.i(TAG, String.format("支付结果——%s", message));
                    ((PayBaseFragmentActivity) _mContext).startFragment(new PayOkFragment());
                }

                @Override
                public void onPayFailed(final String message) {
                    // Posted to the UI thread so the toast and progress dismissal run there
                    // whatever thread reports the failure.
                    _mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertUtil.hideProgress();
                            LogUtil.i(TAG, String.format("支付结果——%s", message));
                            SnailPayUtil.showToast(message);
                        }
                    });

                }
            };
        }
        // Set again on every start so the activity always reports to this fragment's listener.
        fragmentCallActivity.setPayFinshListener(payFinishListener);
        // The null check limits registration to one per fragment instance; onDestroy unregisters
        // it.
        if (payResultReceiver == null && _mContext != null) {
            intentFilter = new IntentFilter(PAY_RESULT_RECEIVER);
            payResultReceiver = new TencentPayResultReceiver(payFinishListener);
            // From API 33 the receiver is registered as not exported, so other apps cannot send to
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                _mContext.registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                _mContext.registerReceiver(payResultReceiver, intentFilter);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payResultReceiver != null) {
            _mContext.unregisterReceiver(payResultReceiver);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void directTo() {
        final RechargeDataCache cache = RechargeDataCache.getInstance();
        switch (platformId) {
            case 171:
            case 188:
            case 229:
                // A null or empty pay URL means the page cannot be opened, so an alert is shown
                // and confirming it goes back.
                if (TextUtils.isEmpty(RechargeDataCache.getInstance().order.getPayUrl())) {
                    AlertUtil.show(_mContext, "参数校验失败, 请重新提交。", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBack();
                        }
                    });
                } else {
                    startFragment(new PayWebViewFragment());
                }
                break;
            case 446:
                permissionRequest = new PermissionRequest(getActivity(), this);
                // Request code 10000 identifies this request. A denial finishes the whole activity
                // instead of paying.
                permissionRequest.startRequest(false, "android.permission.READ_PHONE_STATE", 10000, new PermissionRequest.Callback() {
                    @Override
                    public void onCallback(boolean isAllowed) {
                        if (isAllowed) {
                            toPay(_mContext, platformId, cache.order.getPaymentParams(), payFinishListener);
                        } else {
                            getActivity().finish();
                        }
                    }
                });
                break;
            default:
                toPay(_mContext, platformId, cache.order.getPaymentParams(), payFinishListener);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the pending PermissionRequest, which fires the callback set in
        // directTo.
        permissionRequest.onResponse(requestCode, permissions, grantResults);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Clears any progress dialog still showing when the fragment comes back to the foreground.
        AlertUtil.hideProgress();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }
}
