/*
 * Gives every item a bottom gap of space and, with more than one column, splits space across each
 * item's left and right so every gap between columns equals space.
 */
package com.lornetro.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表/网格间距：spanCount 列，每项下方留 space，列与列之间留 space
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        outRect.bottom = space;
        if (spanCount > 1) {
            int column = position % spanCount;
            // e.g. space 10, span 2: column 0 gets left 0 and right 5, column 1 gets left 5 and
            // right 0, leaving 10 between them and none at the outer edges.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
        }
    }
}
