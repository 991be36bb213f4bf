/*
 * Stand-in for swipebacklayout (me.imid.swipebacklayout.lib.SwipeBackLayout), not served by any
 * registry: a frame around the activity's content; a drag from a tracked edge across a third of
 * the width finishes the activity.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike the library's layout, the content does not slide with the finger. The activity just
 * finishes on release, and only EDGE_LEFT is defined, with no right, bottom or all-edges flag.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;

    private int edgeFlags;
    private Activity activity;
    private float downX;
    private boolean tracking;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    /** Moves the window's content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            float edge = 20 * getResources().getDisplayMetrics().density;
            tracking = (edgeFlags & EDGE_LEFT) != 0 && downX <= edge;
        }
        return tracking && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!tracking) return super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            tracking = false;
            if (action == MotionEvent.ACTION_UP && ev.getX() - downX > getWidth() / 3f && activity != null) {
                activity.finish();
            }
        }
        return true;
    }
}
