/*
 * Adds the same space on all four sides of each cell, so neighbouring cells sit twice that far
 * apart.
 */
package com.quaratia.WorldWideCard.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** An even gap around each cell of a grid. */
public class RecyclerViewGridDivider extends RecyclerView.ItemDecoration {

    private final int space;

    public RecyclerViewGridDivider(Context context) {
        // 4 dp in pixels, truncated; at density 2.75 that is 11 px.
        space = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
