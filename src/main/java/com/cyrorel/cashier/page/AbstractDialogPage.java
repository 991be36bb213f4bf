/*
 * Base page for the cashier's dialog pages. It creates a loading dialog when the page is created
 * and dismisses it when the page is destroyed. It also offers two exits: one opens the result
 * page, the other closes the activity and reports the cached result to the payment callback.
 */
package com.cyrorel.cashier.page;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.cyrorel.cashier.callback.PaymentCallback;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.utils.DialogManage;
import com.cyrorel.os.DialogPage;
import com.cyrorel.utils.LogUtil;
import com.cyrorel.utils.ResUtil;

public class AbstractDialogPage extends DialogPage {

    protected Dialog loadingDlg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDlg = DialogManage.getInstance().loadDialog(getActivity());
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the parent teardown runs, so it does not outlive the
        // page.
        if (loadingDlg != null) {
            loadingDlg.dismiss();
        }
        super.onDestroy();
    }

    /**
     * @param name_p Page xml中定义的id为bar_title的控件的文本值
     */
    protected void setPageActionBarTitle(String name_p) {
        // A null or empty title leaves the bar text unchanged. Otherwise the layout must contain
        // cyrorel_bar_title.
        if (!TextUtils.isEmpty(name_p)) {
            TextView title = (TextView) this.findViewById(ResUtil.getViewId("cyrorel_bar_title"));
            title.setText(name_p);
        }
    }

    /**
     * The page stack is cleared and the activity finished before forwarding to PaymentResultPage;
     * this method itself reports nothing to the payment callback.
     */
    public void goToResultPage() {
        getPageManager().clearAllPageStack();
        getActivity().finish();
        getPageManager().forward(PaymentResultPage.class);
    }

    /**
     * The callback receives whatever resultCode and resultMessage were last stored in DataCache,
     * so callers must set them first. When no callback is registered, the page just closes.
     */
    public void finishPay() {
        getPageManager().clearAllPageStack();
        getActivity().finish();

        PaymentCallback callback = DataCache.getInstance().paymentCallback;
        if (callback != null) {
            callback.onPaymentCallback(DataCache.getInstance().resultCode, DataCache.getInstance().resultMessage);
        }
    }

    /**
     * 获取状态栏高度，就在需要时调用就可以了。
     */
    protected int getStatusBarHeight() {
        Resources resources = getContext().getResources();
        // If the platform has no such dimen, getIdentifier returns 0 and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * 获取虚拟按键的高度
     * @return 底部虚拟按键高度
     */
    protected int getNavigationBarHeight() {
        Resources resources = getContext().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        LogUtil.i("@CyroRel.", "getNavigationBarHeight: "+height);
        return height;
    }

}
