/*
 * Grid divider decoration. getItemOffsets reserves a gap one divider thick on the right and bottom
 * of each item, and onDraw paints the theme's listDivider, or a flat-color fallback, into those
 * gaps. Column and row are derived from adapter position and span count. The last column gets no
 * right gap and the last row no bottom gap.
 */
package com.lornetro.view.rlvmulti.itemdecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格的分割线：每个格子右边和下边画一条线，最后一列不画右边，最后一行不画下边
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        if (mDivider == null) {
            mDivider = new ColorDrawable(0xFFE5E5E5);
        }
    }

    /**
     * The larger intrinsic dimension sets one thickness for both lines. A ColorDrawable reports -1
     * for both, which gives 1px.
     */
    private int size() {
        int s = Math.max(mDivider.getIntrinsicHeight(), mDivider.getIntrinsicWidth());
        return s > 0 ? s : 1;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Any layout manager that is not a grid counts as a single column.
        return 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int size = size();
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Index where the last row starts. 10 items in 3 columns leave 1 item in the last row, so
        // it starts at 9; 9 items give 9 - 3 = 6.
        int lastRowStart = itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = parent.getChildAdapterPosition(child);
            boolean lastColumn = (position + 1) % spanCount == 0;
            boolean lastRow = position >= lastRowStart;
            int left = child.getLeft() - params.leftMargin;
            // For items not in the last column, the bottom line extends by one thickness to fill
            // the corner where it meets the vertical line.
            int right = child.getRight() + params.rightMargin + (lastColumn ? 0 : size);
            int top = child.getBottom() + params.bottomMargin;
            if (!lastRow) {
                mDivider.setBounds(left, top, right, top + size);
                mDivider.draw(c);
            }
            // The vertical line runs the item's full height plus margins, inside the right gap.
            top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            left = child.getRight() + params.rightMargin;
            if (!lastColumn) {
                mDivider.setBounds(left, top, left + size, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        int childCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int size = size();
        boolean lastColumn = (position + 1) % spanCount == 0;
        int lastRowStart = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
        boolean lastRow = position >= lastRowStart;
        // These gaps match what onDraw paints: a right gap unless in the last column, and a bottom
        // gap unless in the last row.
        outRect.set(0, 0, lastColumn ? 0 : size, lastRow ? 0 : size);
    }
}
