/*
 * Spacing for a grid with one item per span. Each column's left and right insets are chosen so
 * every column loses the same total width, and row gaps are added above or below.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格等间距：spanCount 列，列间和行间都为 spacing，includeEdge 时四周也留 spacing
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no current adapter position reports a negative one and gets no offsets.
        if (position < 0) {
            return;
        }
        // The column comes from the adapter position, which assumes every item takes exactly one
        // span; spanCount must be above 0.
        int column = position % spanCount;
        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: left/right are 30/10, 20/20 and 10/30, so
            // every gap and both outer edges are 30 and each column loses 40.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Same example without edges: 0/20, 10/10 and 20/0, giving 30 between columns, no
            // outer margin and 20 lost per column. Only rows after the first get a top gap.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
