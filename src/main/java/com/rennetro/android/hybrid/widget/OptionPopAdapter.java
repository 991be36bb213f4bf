/*
 * Adapts a list of WebViewOptionItem to rows of the popup menu. Each row shows the item's title.
 * Tapping a row posts a success JsMessage carrying the item's callBackId and action to the engine,
 * then dismisses the popup that owns the adapter.
 */
package com.rennetro.android.hybrid.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennetro.android.hybrid.R;
import com.rennetro.android.hybrid.engine.SHEngine;
import com.rennetro.android.hybrid.model.JsMessage;

import java.util.List;

public class OptionPopAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ListPopupWindow mListPopupWindow;
    /**
     * Held by reference, so the owner can change the list and then call notifyDataSetChanged; null
     * counts as empty.
     */
    private List<WebViewOptionItem> optionItemLists;
    private SHEngine engine;

    public OptionPopAdapter(Context context, SHEngine engine,
            ListPopupWindow listPopupWindow,
            List<WebViewOptionItem> optionItemLists) {
        this.mListPopupWindow = listPopupWindow;
        this.optionItemLists = optionItemLists;
        inflater = LayoutInflater.from(context);
        this.engine = engine;
    }

    @Override
    public int getCount() {
        return optionItemLists != null ? optionItemLists.size() : 0;
    }

    @Override
    public WebViewOptionItem getItem(int position) {
        // Positions at or past the end yield null instead of throwing.
        return optionItemLists != null && position < optionItemLists.size() ? optionItemLists.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call; convertView is not reused.
        View view = inflater.inflate(R.layout.option_popup_item_layout, parent, false);
        TextView option_item = (TextView) view.findViewById(R.id.tv_option);
        final WebViewOptionItem item = getItem(position);
        // A null item leaves a blank row with no click listener.
        if (null != item) {
            option_item.setText(item.mTitle);
            option_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    engine.addMsg(JsMessage.SuccessMessage(item.callBackId, item.mAction));
                    mListPopupWindow.dismiss();
                }
            });
        }
        return view;

    }
}
