/*
 * Countdown ring built on RingProgressView with the full circle set to 60, so progress reads as
 * seconds left.
 */
package com.lornetro.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 倒计时圆环：满圈 60，中间显示剩余的秒数
 */
public class RingProgressBar extends RingProgressView {

    public RingProgressBar(Context context) {
        super(context);
        max = 60;
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = 60;
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        max = 60;
    }

    @Override
    protected String getCenterText() {
        // Progress 45 shows as "45s". setProgress clamps the value into 0..max, so the text stays
        // within that range.
        return progress + "s";
    }
}
