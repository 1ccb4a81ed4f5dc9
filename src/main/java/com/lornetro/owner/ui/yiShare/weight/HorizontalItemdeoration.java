/*
 * Right-side spacing for a horizontal list whose item count is fixed when the decoration is made.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表的间距：共 count 项，相邻两项之间留 space，最后一项右侧不留
 */
public class HorizontalItemdeoration extends RecyclerView.ItemDecoration {

    private int count;
    private int space;

    public HorizontalItemdeoration(int count, int space) {
        this.count = count;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        // Example with count 4 and space 10: positions 0 to 2 get 10 on the right, while position
        // 3 and any later position get 0. count has no setter, so a longer list needs a new
        // decoration.
        if (position < count - 1) {
            outRect.right = space;
        } else {
            outRect.right = 0;
        }
    }
}
