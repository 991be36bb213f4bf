/*
 * Configures a BaseDialog through chained setters that store plain fields, then shows it on the
 * FragmentManager given to create, under the tag "BdDialog". The fields feed the BaseDialog hooks
 * when the fragment builds its view and starts, so every setter must run before show(). The caller
 * wires the inflated view through the listener.
 */
package com.quaratia.WorldWideCard.module.comment.view;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builder-style dialog: set layout, gravity, height and a view listener, then show(). Rebuilt by
 * the system (rotation, restored process), it has lost those settings and closes.
 */
public class BdDialog extends BaseDialog {

    private FragmentManager fragmentManager;
    private int layoutRes;
    /**
     * Centred unless setGravity is called; height 0 means wrap content through BaseDialog, and
     * layoutRes 0 means no layout was set.
     */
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layoutRes is 0 when no layout was set or when the system rebuilt the instance. The
        // dialog then dismisses with state loss allowed, so it does not throw after state is
        // saved, and it shows no content.
        if (layoutRes == 0) {
            dismissAllowingStateLoss();
            return null;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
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
