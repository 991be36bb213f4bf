/*
 * Builds and shows a single-line text-input dialog from an inflated layout and reports the user's
 * choice through OnEditDialogListener. The caller receives the shown Dialog and is responsible for
 * dismissing it after a confirm.
 */
package com.quaratia.WorldWideCard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaratia.WorldWideCard.R;

public class DialogUtil {



    /**
     * 编辑框对话框-->可输入文字
     *
     * @param onEditDialogListener
     * @param text
     */
    public static Dialog showEditDialog(Activity context,
                                        int text, OnEditDialogListener onEditDialogListener) {
        // Passes 0 as the button label, which the main overload maps to the default OK text.
        return showEditDialog(context, text, 0, onEditDialogListener);
    }

    /**
     * 编辑框对话框-->可输入文字
     *
     * @param context
     * @param text
     * @param textEdit
     * @param onEditDialogListener
     */
    public static Dialog showEditDialog(Activity context,
                                        int text, int textEdit, final OnEditDialogListener onEditDialogListener) {
        // Returns null for a null activity, so callers must check the result before using it.
        if (context == null)
            return null;
        final Dialog dialog = new Dialog(context, R.style.baseDialogStyle);
        View view = initBaseView(context, R.layout.edit_dialog_layout);
        TextView tipContentText = (TextView) view.findViewById(R.id.tv_content);
        tipContentText.getPaint().setFakeBoldText(true);
        tipContentText.setText(text);
        Button setBtn = (Button) view.findViewById(R.id.btn_set);
        setBtn.getPaint().setFakeBoldText(true);
        // Any non-positive textEdit, such as 0 or -1, falls back to R.string.dialog_ok; a positive
        // value is used as a string resource id.
        if (textEdit <= 0)
            setBtn.setText(R.string.dialog_ok);
        else
            setBtn.setText(textEdit);

        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        cancelBtn.setText(R.string.cancle_text);
        final EditText editText = (EditText) view.findViewById(R.id.dialog_edit_text);
        // Dismisses first and then notifies. The listener is not null-checked here or in the
        // confirm handler, so it must be non-null by the time a button is clicked.
        cancelBtn.setOnClickListener(view12 -> {
            dialog.dismiss();
            onEditDialogListener.cancle();
        });

        // Confirm hands over the trimmed input but does not dismiss, so an empty or invalid entry
        // can be rejected while the dialog stays open.
        setBtn.setOnClickListener(view1 -> {
            String editString = editText.getText().toString().trim();
            onEditDialogListener.sure(editString);
        });

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, layoutParams);

        dialog.show();
        return dialog;
    }



    /**
     * Inflates with a null root, so the layout's root params are not applied. showEditDialog
     * supplies MATCH_PARENT by WRAP_CONTENT params when setting the content view.
     */
    private static View initBaseView(Context context, int viewLayoutId) {
        return LayoutInflater.from(context).inflate(
                viewLayoutId, null);
    }

    /**
     * cancle runs after the dialog has been dismissed; sure receives the trimmed text while the
     * dialog is still shown.
     */
    public interface OnEditDialogListener {
        void cancle();

        void sure(String inputString);
    }

    public interface OnDialogListener {
        void cancle();

        void sure();
    }

    public interface OnEditNotCancleDialogListener {
        void sure(String inputString);
    }
}
