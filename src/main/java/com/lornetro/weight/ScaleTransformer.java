/*
 * Used as a ViewPager page transformer, it shrinks and fades pages as they move away from the
 * centre, down to 70% size and 50% opacity.
 */
package com.lornetro.weight;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 文件描述: ViewPager页面缩放的工具类
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.7f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one page away are held at the minimum, so a page coming in from
        // off-screen starts from there.
        if (position < -1) {
            // position为左边第一个不可见的位置，可以理解为-1.1
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position > 1) {
            // position为右边第一个不可见的位置，可以理解为1.1
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            // position为左边或右边可见的页面
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Alpha falls faster than scale. At position 0.2 the scale is 0.94 and alpha about
            // 0.67. From |position| 0.3 on, scaleFactor is clamped to 0.7, so alpha is already 0.5
            // while the scale at -0.5 is still 0.85.
            if (position < 0) {//position范围 -1 ~ 0
                // 向左滑出屏幕时逐渐缩小，0.7~1
                float scale = position * (1 - MIN_SCALE) + 1;
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else {//position范围 0 ~ 1
                // 向右滑出屏幕时逐渐缩小，1~0.7
                float scale = 1 - position * (1 - MIN_SCALE);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
            // 透明度逐渐变大 0.5~1
            page.setAlpha((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA) + MIN_ALPHA);
        }
    }
}
