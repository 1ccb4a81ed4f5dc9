/*
 * Forwards every indicator update, both from setData and from page changes, to an optional
 * OutsideIndicator as a data position. The built-in dots are still updated, and hideIndicator can
 * hide them.
 */
package com.lornetro.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 指示点放在控件外面的轮播图：hideIndicator() 隐藏自带指示点，翻页时通过
 * OutsideIndicator.setIndication 告诉外面的指示器当前数据位置
 */
public class BannerViewPagerWithIndicatorOutside extends BannerViewPager {

    public interface OutsideIndicator {
        void setIndication(int newPosition);
    }

    private OutsideIndicator outsideIndicator;

    public BannerViewPagerWithIndicatorOutside(Context context) {
        super(context);
    }

    public BannerViewPagerWithIndicatorOutside(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerViewPagerWithIndicatorOutside(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void hideIndicator() {
        // Uses GONE because setData only changes the dots' visibility when it is not GONE, so the
        // dots stay hidden across later setData calls.
        indicatorLayout.setVisibility(GONE);
    }

    public void setOutsideIndicator(OutsideIndicator outsideIndicator) {
        this.outsideIndicator = outsideIndicator;
    }

    public boolean isLoop() {
        return isLoop;
    }

    /** 让外面的指示器显示第 position 个数据 */
    public void setIndicator(int position) {
        // Does nothing until setOutsideIndicator has been called; setData then reports position 0
        // through here.
        if (outsideIndicator != null) {
            outsideIndicator.setIndication(position);
        }
    }

    /**
     * The built-in dots update even while hidden, and the outside indicator then receives the same
     * data position.
     */
    @Override
    protected void onIndicatorChanged(int position) {
        super.onIndicatorChanged(position);
        setIndicator(position);
    }
}
