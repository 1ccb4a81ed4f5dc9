/*
 * A RingProgressView preset for an upload overlay: each constructor calls init after the base
 * constructor, so the colors set there replace the inherited ones.
 */
package com.lornetro.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 图片上传进度：盖在图片上的圆环，中间显示百分比(0-100)
 */
public class CustomView6 extends RingProgressView {

    public CustomView6(Context context) {
        super(context);
        init();
    }

    public CustomView6(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomView6(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // White with alpha 0x66, so the unfilled part of the ring is semi-transparent.
        ringColor = 0x66FFFFFF;
        progressColor = Color.WHITE;
        textColor = Color.WHITE;
    }

    @Override
    protected String getCenterText() {
        // Example: progress 45 gives "45%".
        return progress + "%";
    }
}
