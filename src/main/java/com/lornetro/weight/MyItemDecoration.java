/*
 * Spaces the items of a RecyclerView grid. The dp space is converted to pixels once, and each
 * item's offsets then depend on its column and row.
 */
package com.lornetro.weight;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpancount;
    private int mSpace;
    private int mSize;

    public MyItemDecoration(Context context, int space, int spancount) {
        // Converts dp to px rounded to the nearest pixel, e.g. space 10 at density 3 gives 30.
        mSpace = (int) (context.getResources().getDisplayMetrics().density
                * space + 0.5f);
        this.mSpancount = spancount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        int Position = parent.getChildAdapterPosition(view);
        // spancount must be nonzero because it is the modulus. With 3 columns and 30 px, positions
        // 0, 3, ... get 15 px on the right, positions 2, 5, ... get 15 px on the left, and middle
        // columns keep what super set. Positions from 3 on get 30 px on top.
        if (Position % mSpancount == 0) {
            outRect.right =  (int)(mSpace/2.0+0.5);
            outRect.left = 0;
        } else if ((Position +1) % mSpancount == 0) {
            outRect.left = (int)(mSpace/2.0+0.5);
            outRect.right = 0;
        }
        if(Position>=mSpancount){
            outRect.top = mSpace;
        }
    }
}
