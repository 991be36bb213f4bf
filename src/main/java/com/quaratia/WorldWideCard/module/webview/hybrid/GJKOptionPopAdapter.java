/*
 * Supplies the rows of the header's overflow popup from a list that GJKHeaderView owns and
 * refills. Each row shows an option's title. Tapping a row queues a success message with that
 * option's callback id and action on the engine, then dismisses the popup.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaratia.WorldWideCard.R;
import com.rennetro.android.hybrid.model.JsMessage;
import com.rennetro.android.hybrid.widget.ListPopupWindow;
import com.rennetro.android.hybrid.widget.WebViewOptionItem;

import java.util.List;

/**
 * 弹窗adapter
 */

public class GJKOptionPopAdapter extends BaseAdapter {
    /**
     * Shared with GJKHeaderView. The adapter only reads it, on each getCount and getView call, and
     * never changes it.
     */
    private List<WebViewOptionItem> optionItemLists;
    private LayoutInflater inflater;
    private ListPopupWindow mListPopupWindow;
    private GJKSHEngine engine;

    public GJKOptionPopAdapter(Context context, GJKSHEngine engine, ListPopupWindow listPopupWindow, List<WebViewOptionItem> optionItemLists) {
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
        // A position at or past the end returns null instead of throwing. getView then leaves that
        // row blank and without a click handler.
        return optionItemLists != null && position < optionItemLists.size() ? optionItemLists.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.option_popup_item_layout, parent, false);
        TextView option_item = (TextView) view.findViewById(R.id.tv_option);
        final WebViewOptionItem item = getItem(position);
        if (item != null) {
            option_item.setText(item.mTitle);
            option_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page receives item.mAction as the success payload, under the callback id
                    // of the Header that added this option.
                    engine.addMsg(JsMessage.SuccessMessage(item.callBackId, item.mAction));
                    mListPopupWindow.dismiss();
                }
            });
        }
        return view;
    }
}
