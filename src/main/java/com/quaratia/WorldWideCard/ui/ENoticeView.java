/*
 * Rebuilds its children from a list of HomeActive items, one single-line TextView each, and lets
 * the ViewFlipper rotate them. A click reports the item behind the tapped line.
 */
package com.quaratia.WorldWideCard.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quaratia.WorldWideCard.module.info.model.HomeActive;

import java.util.List;

/** News ticker: shows one title at a time and moves to the next every few seconds. */
public class ENoticeView extends ViewFlipper {

    private OnNoticeClickListener onNoticeClickListener;

    public ENoticeView(Context context) {
        super(context);
    }

    public ENoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<HomeActive> data) {
        // Stopping and clearing first lets setData run again without stacking old titles or
        // leaving an old flip cycle running.
        stopFlipping();
        removeAllViews();
        for (final HomeActive item : data) {
            TextView tv = new TextView(getContext());
            tv.setText(item.title);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setOnClickListener(v -> {
                // The listener is read at click time, so it may be set before or after setData.
                if (onNoticeClickListener != null) {
                    onNoticeClickListener.onClick(item);
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With zero or one item nothing flips; the 3000 ms interval applies only from two items
        // up.
        if (data.size() > 1) {
            setFlipInterval(3000);
            startFlipping();
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.onNoticeClickListener = listener;
    }

    public interface OnNoticeClickListener {
        void onClick(HomeActive item);
    }
}
