/*
 * Scales pager pages by their offset from the centre. The centred page is full size, and
 * neighbours shrink linearly to mMinScale, with the pivot moved toward the edge that faces the
 * centre.
 */
package com.lornetro.weight.pagerTransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 画廊式翻页：当前页原大小，两侧的页缩小到 0.85
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float DEFAULT_MIN_SCALE = 0.85f;
    private static final float DEFAULT_CENTER = 0.5f;

    private final float mMinScale = DEFAULT_MIN_SCALE;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        view.setPivotY(pageHeight / 2f);
        view.setPivotX(pageWidth / 2f);
        // Pages more than one width to the left stay at minimum scale, pivoting on their right
        // edge.
        if (position < -1) {
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
            view.setPivotX(pageWidth);
        } else if (position <= 1) {
            if (position < 0) {
                // Example: position -0.5 gives scale 0.5 * 0.15 + 0.85 = 0.925, with the pivot at
                // 0.75 of the width. At -1 this meets the far-left branch (0.85, right edge), so
                // there is no jump.
                float scaleFactor = (1 + position) * (1 - mMinScale) + mMinScale;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setPivotX(pageWidth * (DEFAULT_CENTER + (DEFAULT_CENTER * -position)));
            } else {
                float scaleFactor = (1 - position) * (1 - mMinScale) + mMinScale;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // Example: position 0.5 gives pivot 0.25 of the width. At 1 the pivot reaches 0,
                // matching the far-right branch.
                view.setPivotX(pageWidth * ((1 - position) * DEFAULT_CENTER));
            }
        } else {
            view.setPivotX(0);
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
        }
    }
}
