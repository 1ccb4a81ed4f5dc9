/*
 * Spaces the cells of a spanCount-column grid with a fixed 4dp gap between columns and rows, using
 * the same edge math as TwoItemDecoration.
 */
package com.lornetro.owner.ui.yiShare.yidependent;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 九宫格图片的间距：spanCount 列，格子之间留 4dp，外边不留
 */
public class NineItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int space;

    public NineItemDecoration(int spanCount) {
        this.spanCount = spanCount;
        // Uses the system display density rather than the view's context, so at density 3 the gap
        // is 12 pixels.
        this.space = (int) (4 * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        // With 3 columns and a 12px gap, the columns get left/right offsets of (0,8), (4,4) and
        // (8,0), so every gap sums to 12.
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
