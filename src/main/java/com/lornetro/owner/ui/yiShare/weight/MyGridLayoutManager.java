/*
 * Grid layout manager with a switch that turns scrolling off while keeping the normal grid layout.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可关闭滚动的网格布局管理器，嵌套在滚动页面里时 setCanScroll(false)
 */
public class MyGridLayoutManager extends GridLayoutManager {

    /**
     * Starts enabled, so it behaves like a plain grid until setCanScroll(false).
     */
    private boolean isScrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setCanScroll(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Each axis is ANDed with the flag, so false blocks scrolling in both directions and true
        // restores the grid's own rule for its orientation.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
