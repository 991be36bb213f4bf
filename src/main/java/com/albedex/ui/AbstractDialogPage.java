/*
 * Gives dialog pages a loading dialog and a 16:9 size. The dialog is built in onCreate and
 * dismissed in onDestroy. getLayoutParams sets the page to 80% of the screen's height in portrait,
 * or 80% of its width in landscape, and derives the other side from the 16:9 ratio.
 */
package com.albedex.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.cyrorel.os.DialogPage;
import com.albedex.utils.DialogManage;

public class AbstractDialogPage extends DialogPage {
    protected Dialog loadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDialog = DialogManage.getInstance().loadDialog(getActivity());
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onCreate did not reach the assignment before the
        // page was destroyed.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // DialogPage的宽和高
        int orientation = getContext().getResources().getConfiguration().orientation;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        // A 1920-pixel-tall portrait screen gives height 1536 and width 1536*9/16 = 864. A
        // 1920-wide landscape screen gives 1536 by 864. Any other orientation value keeps
        // WRAP_CONTENT for both sides.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏16:9
            width = (int) ((screenHeight * 0.8 * 9) / 16);
            height = (int) (screenHeight * 0.8);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (int) (screenWidth * 0.8);
            height = (int) ((screenWidth * 0.8 * 9) / 16);
        }

        return new ViewGroup.LayoutParams(width, height);
    }

}
