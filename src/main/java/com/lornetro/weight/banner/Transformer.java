/*
 * Holds the page animation class for the banner pager. The default transformer resets every page
 * to full opacity, no offset and normal scale, so pages only slide.
 */
package com.lornetro.weight.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播图翻页动画
 */
public class Transformer {

    /** 默认：普通左右滑动 */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        }
    }
}
