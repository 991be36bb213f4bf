/*
 * Watches global layout passes of the activity's first content child and, whenever the bottom of
 * the visible window frame moves, gives the web view an exact height and re-lays it out shortly
 * after. The constructor only captures that child, so the activity's content view must already be
 * set. Callers pair addListener with removeListener.
 */
package com.quaratia.WorldWideCard.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quaratia.WorldWideCard.R;

/**
 * Android Bug 5497 workaround: resizes the web view when the soft keyboard changes the visible area.
 * The content view must contain a view with id R.id.web_view whose parent is a LinearLayout.
 */
public class AndroidBug5497Workaround {

    private View mChildOfContent;
    /**
     * Bottom edge seen at the last resize. It starts at 0, so the first layout pass resizes
     * whenever the visible bottom is nonzero.
     */
    private int usableHeightPrevious;

    /**
     * Kept in a field so that removeListener unregisters the same instance that addListener
     * registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            possiblyResizeChildOfContent();
        }
    };

    public AndroidBug5497Workaround(Activity activity) {

        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
    }

    public void addListener() {
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void removeListener() {
        mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    private void possiblyResizeChildOfContent() {

        View webView = mChildOfContent.findViewById(R.id.web_view);

        LinearLayout.LayoutParams webviewLayout = (LinearLayout.LayoutParams) webView.getLayoutParams();

        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            // The arithmetic reduces to usableHeightNow minus 200. With a 2000 px root and a
            // visible bottom of 1200, the difference is 800 and the web view gets 1000 px.
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // set an exact height instead of wrap_content
            webviewLayout.height = usableHeightSansKeyboard - heightDifference - 200;

            // The layout request is posted to the main looper 100 ms later instead of being issued
            // inside the current layout pass.
            new Handler(Looper.getMainLooper()).postDelayed(() -> webView.requestLayout(), 100);
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Returns the frame's bottom coordinate rather than its height, so any top offset of the
        // visible frame stays counted in the usable value.
        return (r.bottom);
    }

}
