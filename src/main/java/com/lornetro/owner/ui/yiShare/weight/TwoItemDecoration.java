/*
 * Spaces the cells of a spanCount-column grid by space pixels between columns and between rows,
 * and leaves the outer edges flush.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 两列(spanCount 列)网格的间距：列之间留 space，第二行起顶部留 space，外边不留
 */
public class TwoItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int spanCount;

    public TwoItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (-1), such as one being removed, gets no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // For space 12 and spanCount 2, column 0 gets left 0 and right 6, and column 1 gets left 6
        // and right 0, so each gap totals 12 and every cell loses 6.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
