/*
 * Reserves space between grid cells through item offsets and paints colored strips along each
 * visible child's right and bottom edges. getItemOffsets splits one divider width across the cells
 * of a span and pushes every item after the first span away by one divider; onDraw paints on the
 * canvas under the items using the children's laid-out bounds. Only orientation value 1 selects
 * the column-split layout.
 */
package com.lornetro.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：格子之间画 dividerWidth 宽、dividerColor 色的线；
 * orientation 为 1 时竖排网格(按列数断行)，否则横排
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerWidth;
    private final Paint paint;

    public GridDividerItemDecoration(Context context, int orientation, int dividerWidth, int dividerColor) {
        this.orientation = orientation;
        this.dividerWidth = dividerWidth;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Any layout manager other than GridLayoutManager counts as one span, so the modulo below
     * always has a positive divisor.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // Views whose adapter position is unknown, such as ones being removed, get
        // RecyclerView.NO_POSITION and keep zero offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (orientation == 1) {
            // Splits one divider across the span so every cell gives up the same total width and
            // every gap equals dividerWidth; e.g. width 9, span 3: left is 0, 3, 6 and right is 6,
            // 3, 0, so each cell loses 6 and the gaps are 6+3 and 3+6.
            outRect.left = column * dividerWidth / spanCount;
            outRect.right = dividerWidth - (column + 1) * dividerWidth / spanCount;
            // Positions 0 to spanCount-1 form the first span and get no top offset, so the grid
            // starts flush; later positions sit one divider lower.
            if (position >= spanCount) {
                outRect.top = dividerWidth;
            }
        } else {
            // In the other orientation the same split goes to top and bottom, and items past the
            // first span get a left offset instead.
            outRect.top = column * dividerWidth / spanCount;
            outRect.bottom = dividerWidth - (column + 1) * dividerWidth / spanCount;
            if (position >= spanCount) {
                outRect.left = dividerWidth;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Uses each attached child's current bounds, so only visible children get strips and the
        // strips move with them while scrolling.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // 右边的竖线和下边的横线
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerWidth,
                    child.getBottom() + dividerWidth, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + dividerWidth,
                    child.getBottom() + dividerWidth, paint);
        }
    }
}
