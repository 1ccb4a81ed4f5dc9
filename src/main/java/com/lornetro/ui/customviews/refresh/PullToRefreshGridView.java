/*
 * Fits a GridView into the pull-to-refresh base class. The isReady checks tell the base when the
 * grid sits at its top or bottom edge. When scroll loading is on and scrolling comes to rest at
 * the end, the grid calls onScrollToEnd. createRefreshableView must run before either check,
 * because both read mGridView.
 */
package com.lornetro.ui.customviews.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.GridView;

/**
 * 可下拉刷新、上拉(或滚动到底)加载的 GridView
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> implements OnScrollListener {

    private GridView mGridView;

    public PullToRefreshGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull-up loading starts off, so loading at the end comes from onScrollStateChanged only
        // when isScrollLoadEnabled() is true.
        setPullLoadEnabled(false);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context);
        mGridView = gridView;
        // The view listens to its own grid's scrolling, so a listener set directly on the grid
        // would replace this one and stop scroll-to-end detection.
        gridView.setOnScrollListener(this);
        return gridView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        final Adapter adapter = mGridView.getAdapter();
        // A missing or empty adapter counts as being at the top, so an empty grid can still be
        // pulled down to refresh.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // With position 0 first, the first child's top must also be at least 0; a top of -12 means
        // the row is partly scrolled off, so the grid is not ready.
        int mostTop = (mGridView.getChildCount() > 0) ? mGridView.getChildAt(0).getTop() : 0;
        return mGridView.getFirstVisiblePosition() == 0 && mostTop >= 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        final Adapter adapter = mGridView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // The last adapter position must be visible and the grid must be unable to scroll further
        // down, so a last row shown only in part still gives false.
        return mGridView.getLastVisiblePosition() >= adapter.getCount() - 1
                && !mGridView.canScrollVertically(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This runs only when scrolling reaches IDLE, so one stop at the end gives one
        // onScrollToEnd call, not one per scroll frame.
        if (isScrollLoadEnabled() && scrollState == OnScrollListener.SCROLL_STATE_IDLE && isReadyForPullUp()) {
            onScrollToEnd();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
