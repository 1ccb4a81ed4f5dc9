/*
 * Tells a listener whether a pull-down refresh gesture is in progress, and keeps a refresh visible
 * for at least one second.
 */
package com.lornetro.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class MySmartRefreshLayout extends SmartRefreshLayout {
    OnScrollToTopListener mOnScrollToTopListener;

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void notifyStateChanged(RefreshState state) {
        super.notifyStateChanged(state);
        // Both pull states report onScrollToTop and every other state reports onNotScrollToTop.
        // The listener is used unchecked, so it must be set before the first state change.
        if (state == RefreshState.PullDownToRefresh) {
            mOnScrollToTopListener.onScrollToTop();
        } else if (state == RefreshState.ReleaseToRefresh) {
            mOnScrollToTopListener.onScrollToTop();
        } else {
            mOnScrollToTopListener.onNotScrollToTop();
        }
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mOnScrollToTopListener.onNotScrollToTop();
        // The delay is whatever remains of 1000 ms since refreshing began, e.g. 300 ms elapsed
        // gives 700, and 1500 ms gives 0 through Math.max.
        return finishRefresh(Math.max(0, 1000 - (int) (System.currentTimeMillis() - mLastRefreshingTime)));
    }

    public void setScrollToTopListener(OnScrollToTopListener onScrollToTopListener) {
        mOnScrollToTopListener = onScrollToTopListener;
    }

    public interface OnScrollToTopListener {
        void onScrollToTop();

        void onNotScrollToTop();
    }
}
