/*
 * Shows a centred dialog with a text field, a title taken from a resource and OK and cancel
 * buttons, and opens the keyboard when it appears. Button presses go back to the caller through
 * OnEditDialogListener, and an empty entry is refused.
 */
package com.quaratia.WorldWideCard.module.comment.view;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.util.ToastUtils;

public class EditCenterDialog {


    private int titleRes;
    /**
     * Holds a string resource for the confirm button label; 0 or a negative value means the
     * default OK label is used.
     */
    private int sureText;
    private OnEditDialogListener listener;

    private BaseDialog mDialog;

    /**
     * The listener must not be null, because both buttons call it.
     */
    public EditCenterDialog(FragmentManager manager,int titleRes,int sureText,OnEditDialogListener listener){
        this.titleRes = titleRes;
        this.sureText = sureText;
        this.listener = listener;
        createDialog(manager);
    }

    public EditCenterDialog(FragmentManager manager,int titleRes,OnEditDialogListener listener){
        this.titleRes = titleRes;
        // Setting 0 here makes initView fall back to the default OK label.
        this.sureText = 0;
        this.listener = listener;
        createDialog(manager);
    }


    private void createDialog(FragmentManager manager){

       mDialog = BdDialog.create(manager)
                .setLayoutRes(R.layout.edit_dialog_layout)
                .setGravity(Gravity.CENTER)
                .setViewListener(View -> initView(View))
                .setShowKeyBord(true)
                .show();

    }

    void initView(View view){
        TextView tipContentText = ButterKnife.findById(view, R.id.tv_content);
        tipContentText.setText(titleRes);
        Button setBtn = ButterKnife.findById(view, R.id.btn_set);
        // Any value of 0 or below is treated as no custom label.
        if (sureText <= 0){
            setBtn.setText(R.string.dialog_ok);
        }else {
            setBtn.setText(sureText);
        }
        Button cancelBtn = ButterKnife.findById(view, R.id.btn_cancel);
        cancelBtn.setText(R.string.cancle_text);
        EditText editText = ButterKnife.findById(view, R.id.dialog_edit_text);

        //取消按钮点击事件
        cancelBtn.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the callback sees the dialog
            // already closed.
            mDialog.dismiss();
            listener.cancle();
        });
        //确定按钮点击事件
        setBtn.setOnClickListener(v -> {
            String editString = editText.getText().toString().trim();
            // The text is trimmed first, so input made only of spaces counts as empty; the dialog
            // then stays open and a toast is shown.
            if (TextUtils.isEmpty(editString)){
                ToastUtils.showShort(R.string.nikename_no_empty);
            }else {
                mDialog.dismiss();
                listener.sure(editString);
            }
        });
    }


    /**
     * Callback for the two buttons: cancle takes no arguments, and sure receives the trimmed text,
     * which is never empty.
     */
    public interface OnEditDialogListener{

        void cancle();

        void sure(String content);

    }
}
