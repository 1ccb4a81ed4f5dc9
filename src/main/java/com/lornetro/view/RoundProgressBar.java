/*
 * Ring progress view whose center shows progress as a whole-number percentage of max.
 */
package com.lornetro.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆环进度条，中间显示百分比
 */
public class RoundProgressBar extends RingProgressView {

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String getCenterText() {
        // The result truncates toward zero: progress 2 of max 3 gives 66%. With max 0 it shows 0%
        // instead of dividing by zero.
        int percent = max == 0 ? 0 : (int) (((float) progress / (float) max) * 100);
        return percent + "%";
    }
}
