/*
 * Same spacing arithmetic as GridSpacingItemDecoration, but the constructor takes space before
 * spanCount, so swapped arguments still compile.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * spanCount 列网格的间距 space；includeEdge 为 true 时左右和上下外边也留 space
 */
public class ThreeItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int spanCount;
    private boolean includeEdge;

    public ThreeItemDecoration(int space, int spanCount, boolean includeEdge) {
        this.space = space;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no current adapter position gets no offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        // Example with spanCount 2 and space 20: with edges, columns get left/right 20/10 and
        // 10/20; without edges they get 0/10 and 10/0. Either way the gap between columns is 20.
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            // With edges, the first row gets a top gap and every row a bottom gap; without edges,
            // only rows after the first get a top gap.
            if (position < spanCount) {
                outRect.top = space;
            }
            outRect.bottom = space;
        } else {
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            if (position >= spanCount) {
                outRect.top = space;
            }
        }
    }
}
