/*
 * A LinearLayout whose height is capped at 70% of the display height, while a smaller limit from
 * the parent still applies.
 */
package com.lornetro.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 高度不超过屏幕高度 70% 的 LinearLayout(底部弹出的规格选择面板)
 */
public class MaxHeightLinearView extends LinearLayout {

    public MaxHeightLinearView(Context context) {
        super(context);
    }

    public MaxHeightLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightLinearView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast truncates, e.g. a 2001px display gives a cap of 1400.
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.7f);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Rewrites the spec only when it is unbounded or larger than the cap; with a 1400 cap,
        // AT_MOST 1800 becomes AT_MOST 1400, EXACTLY 1800 becomes EXACTLY 1400, UNSPECIFIED
        // becomes AT_MOST 1400, and AT_MOST 1000 is left as is.
        if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                    mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
