/*
 * A PopupWindow whose content is a ListView inflated from list_popup_window_layout. Callers supply
 * the adapter, the item click listener and the animation style. Only the height is set here, so
 * callers must also set the width.
 */
package com.rennetro.android.hybrid.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rennetro.android.hybrid.R;

public class ListPopupWindow extends PopupWindow {

    private View mMenuView;
    private ListView listView;

    public ListPopupWindow(Activity context) {
        super(context);
        init(context);
    }

    private void init(Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.list_popup_window_layout, null);
        listView = (ListView) mMenuView.findViewById(R.id.popup_list);
        // A divider height of zero hides the separators between rows.
        listView.setDividerHeight(0);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x0);
        // A transparent background keeps the layout's own look; with focusable set, it lets
        // outside touches and the back key dismiss the popup.
        this.setBackgroundDrawable(dw);
    }

    public void setAdapter(BaseAdapter baseAdapter) {
        listView.setAdapter(baseAdapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        listView.setOnItemClickListener(mOnItemClickListener);
    }

    public void setAnimation(int animation) {
        this.setAnimationStyle(animation);
    }
}
