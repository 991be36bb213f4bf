/*
 * Shows a centered dialog with two options and maps each to one listener method. Like the bottom
 * chooser, it opens during construction, and BdDialog calls initView to wire the buttons. Each tap
 * dismisses the dialog held in mDialog before notifying the listener.
 */
package com.quaratia.WorldWideCard.module.comment.view;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaratia.WorldWideCard.R;

/**
 * 个人信息编辑对话框
 */
public class ChooseCenterDialog {
    private OnChooseDialogListener listener;
    private BaseDialog mDialog;

    public ChooseCenterDialog(FragmentManager fm, OnChooseDialogListener listener) {
        this.listener = listener;
        createDialog(fm);
    }

    private void createDialog(FragmentManager fm) {
        // This uses the same builder chain as the bottom chooser, but with a different layout and
        // Gravity.CENTER.
        mDialog = BdDialog.create(fm)
                .setLayoutRes(R.layout.choose_dialog_layout)
                .setGravity(Gravity.CENTER)
                .setViewListener(this::initView)
                .show();
    }

    /**
     * 初始化布局的方法
     *
     * @param view 这是初始化的view
     */
    final void initView(View view) {
        // The layout has no cancel view, so the listener only hears about these two choices.
        TextView tv_change_head = ButterKnife.findById(view, R.id.tv_change_head);
        TextView tv_change_nick_name = ButterKnife.findById(view, R.id.tv_change_nick_name);

        tv_change_nick_name.setOnClickListener(v -> {
            mDialog.dismiss();
            listener.changeNickNameClick();
        });
        tv_change_head.setOnClickListener(v -> {
            mDialog.dismiss();
            listener.changeHeadClick();
        });
    }

    /**
     * 选择监听
     */
    public interface OnChooseDialogListener {
        void changeNickNameClick();

        void changeHeadClick();
    }
}
