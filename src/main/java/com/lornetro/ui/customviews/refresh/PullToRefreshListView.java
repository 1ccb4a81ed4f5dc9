/*
 * Fits a ListView into the pull-to-refresh base class and answers whether its first or last item
 * is fully in view. The list's single scroll listener slot is taken by this view. It checks for
 * scroll-to-end first and then forwards every callback to an optional outside listener.
 * createRefreshableView must run before the visibility checks, which read mListView.
 */
package com.lornetro.ui.customviews.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉(或滚动到底)加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {

    private ListView mListView;
    /**
     * Outside listener that receives each forwarded scroll callback. It may be null, and every
     * forward checks for that.
     */
    private OnScrollListener mScrollListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull-up loading starts off; end-of-list loading comes from onScrollStateChanged when
        // scroll loading is enabled.
        setPullLoadEnabled(false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        mListView = listView;
        listView.setOnScrollListener(this);
        return listView;
    }

    /** 代替直接给内部 ListView 设置的滚动监听，两者都会收到回调 */
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isFirstItemVisible();
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The load at the end is triggered before the outside listener hears about the same state
        // change.
        if (isScrollLoadEnabled() && scrollState == OnScrollListener.SCROLL_STATE_IDLE && isLastItemVisible()) {
            onScrollToEnd();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = mListView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // At position 0 the first child's top must not be negative; a partly scrolled-off first
        // row does not count as the top.
        int mostTop = (mListView.getChildCount() > 0) ? mListView.getChildAt(0).getTop() : 0;
        return mListView.getFirstVisiblePosition() == 0 && mostTop >= 0;
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = mListView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        final int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = mListView.getLastVisiblePosition();
        // Allows a gap of one position, so with 10 items (last index 9) the bottom check runs when
        // position 8 or 9 is the last visible one.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            // Converts the adapter position into a child index. With first visible 5 and last
            // visible 9, the index is child 4.
            final int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
            final int childCount = mListView.getChildCount();
            // The index is clamped to the last existing child, so it never points past
            // getChildCount() - 1.
            final int index = Math.min(childIndex, childCount - 1);
            final android.view.View lastVisibleChild = mListView.getChildAt(index);
            if (lastVisibleChild != null) {
                // getBottom() - getTop() is the list's own height, and the child's bottom is in
                // list coordinates, so this is true when the child ends inside the list.
                return lastVisibleChild.getBottom() <= mListView.getBottom() - mListView.getTop();
            }
        }
        // Reached when the end is not near or no child is found at that index.
        return false;
    }
}
