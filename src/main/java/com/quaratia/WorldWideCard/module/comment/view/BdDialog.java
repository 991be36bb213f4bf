package com.quaratia.WorldWideCard.module.comment.view;

import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

/** Builder-style dialog: set layout, gravity, height and a view listener, then show(). */
public class BdDialog extends BaseDialog {

    private FragmentManager fragmentManager;
    private int layoutRes;
    private int gravity = Gravity.CENTER;
    private int height;
    private boolean showKeyBord;
    private ViewListener viewListener;

    public static BdDialog create(FragmentManager manager) {
        BdDialog dialog = new BdDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public BdDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BdDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Height in pixels. */
    public BdDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BdDialog setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        return this;
    }

    public BdDialog setShowKeyBord(boolean showKeyBord) {
        this.showKeyBord = showKeyBord;
        return this;
    }

    public BaseDialog show() {
        show(fragmentManager, "BdDialog");
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return layoutRes;
    }

    @Override
    protected void bindView(View view) {
        if (viewListener != null) {
            viewListener.bindView(view);
        }
    }

    @Override
    protected int getHeight() {
        return height;
    }

    @Override
    protected int getGravity() {
        return gravity;
    }

    @Override
    protected boolean isShowKeyBord() {
        return showKeyBord;
    }

    public interface ViewListener {
        void bindView(View view);
    }
}
