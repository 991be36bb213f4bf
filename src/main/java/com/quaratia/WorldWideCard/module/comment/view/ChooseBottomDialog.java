/*
 * Shows a dialog anchored to the bottom of the screen with three choices (pick a photo, use the
 * camera, cancel) as soon as it is constructed. BdDialog builds it from a layout and calls
 * initView once the view exists. Every tap first dismisses the dialog stored in mDialog, then
 * calls the matching method on the listener.
 */
package com.quaratia.WorldWideCard.module.comment.view;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaratia.WorldWideCard.R;

/**
 * 在底部选择图片操作的Dialog
 */
public class ChooseBottomDialog {
    private OnChoosePicListener listener;
    private BaseDialog mDialog;

    /**
     * The listener is assigned before createDialog runs, so it is already set when any click
     * handler reads it.
     */
    public ChooseBottomDialog(FragmentManager fm, OnChoosePicListener listener) {
        this.listener = listener;
        createDialog(fm);
    }

    private void createDialog(FragmentManager fm) {
        // mDialog holds the instance returned by show(); the click handlers later call dismiss on
        // this field.
        mDialog = BdDialog.create(fm)
                .setLayoutRes(R.layout.choose_dialog_bottom_layout)
                .setGravity(Gravity.BOTTOM)
                .setViewListener(this::initView)
                .show();
    }

    /**
     * 初始化布局的方法
     *
     * @param view 这是初始化的view
     */
    final void initView(View view) {
        TextView tv_choose_pic = ButterKnife.findById(view, R.id.tv_choose_pic);
        TextView tv_choose_camare = ButterKnife.findById(view, R.id.tv_choose_camare);
        TextView tv_choose_cancle = ButterKnife.findById(view, R.id.tv_choose_cancle);

        // Each handler dismisses before notifying, so the listener method runs with the dialog
        // already closing.
        tv_choose_pic.setOnClickListener(v -> {
            mDialog.dismiss();
            listener.choosePhotosClick();
        });
        tv_choose_camare.setOnClickListener(v -> {
            mDialog.dismiss();
            listener.chooseCamereClick();
        });

        tv_choose_cancle.setOnClickListener(v -> {
            mDialog.dismiss();
            listener.chooseCancle();
        });

    }

    /**
     * 选择监听
     */
    public interface OnChoosePicListener {
        void choosePhotosClick();

        void chooseCamereClick();

        void chooseCancle();
    }

}
