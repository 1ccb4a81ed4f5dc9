/*
 * Small working replacement for the XRecyclerView library (not the original code).
 * A RecyclerView whose adapter is wrapped with a pull-down header (first row) and a load-more
 * footer (last row). Pulling the list down at its top and releasing past the header height, or
 * refresh(), calls LoadingListener.onRefresh(); refreshComplete() closes the header. Scrolling to
 * within the limit number of the end calls onLoadMore() once; loadMoreComplete() ends it.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = -0x5a5a01;
    private static final int TYPE_FOOTER = -0x5a5a02;
    private static final float DRAG_RATE = 3f;

    private ArrowRefreshHeader mRefreshHeader;
    private LoadingMoreFooter mFootView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean isLoadingData;
    private int limitNumberToCallLoadMore = 1;
    private float mLastY = -1;

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new ArrowRefreshHeader(context);
        mFootView = new LoadingMoreFooter(context);
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return mRefreshHeader;
    }

    public LoadingMoreFooter getDefaultFootView() {
        return mFootView;
    }

    /**
     * The style is ignored in this stub, so the refresh spinner stays a plain ProgressBar. The
     * library uses this value to pick the header's progress indicator style.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * The style is ignored in this stub, so the footer keeps a plain ProgressBar. The library uses
     * this value to pick the footer's progress indicator style.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        if (mRefreshHeader != null) {
            mRefreshHeader.setArrowImageView(resId);
        }
    }

    public void setLimitNumberToCallLoadMore(int limit) {
        limitNumberToCallLoadMore = limit;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.inner.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    /** Starts a refresh as if the header had been pulled and released. */
    public void refresh() {
        if (mRefreshHeader != null && mLoadingListener != null) {
            mRefreshHeader.startRefreshing();
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        if (mRefreshHeader != null) {
            mRefreshHeader.refreshComplete();
        }
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        if (mFootView != null) {
            mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    public void destroy() {
        mLoadingListener = null;
        mRefreshHeader = null;
        mFootView = null;
    }

    private boolean isOnTop() {
        return mRefreshHeader != null && mRefreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && mLoadingListener != null
                        && mRefreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            }
            default:
                mLastY = -1;
                if (isOnTop() && mLoadingListener != null && mRefreshHeader.releaseAction()) {
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && getScrollState() == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        LayoutManager lm = getLayoutManager();
        if (mLoadingListener == null || isLoadingData || lm == null || mFootView == null
                || (mRefreshHeader != null && mRefreshHeader.getState() >= ArrowRefreshHeader.STATE_REFRESHING
                && mRefreshHeader.getState() != ArrowRefreshHeader.STATE_DONE)) {
            return;
        }
        int last;
        if (lm instanceof GridLayoutManager) {
            last = ((GridLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            last = into.length == 0 ? -1 : into[0];
            for (int v : into) {
                last = Math.max(last, v);
            }
        } else {
            return;
        }
        int count = lm.getItemCount();
        if (count > lm.getChildCount() && last >= count - 1 - limitNumberToCallLoadMore) {
            isLoadingData = true;
            mFootView.setState(LoadingMoreFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(android.view.View itemView) {
            super(itemView);
        }
    }

    /** The caller's adapter with the header before and the footer after its rows. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }

        /**
         * No span lookup is set here, so with a GridLayoutManager the header and footer each take
         * a single cell. The library's wrapper makes them span the full row.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(detach(mRefreshHeader != null ? mRefreshHeader
                        : new ArrowRefreshHeader(parent.getContext())));
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(detach(mFootView != null ? mFootView
                        : new LoadingMoreFooter(parent.getContext())));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        private android.view.View detach(android.view.View v) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            return v;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position == 0 || position == getItemCount() - 1) {
                return;
            }
            inner.onBindViewHolder(holder, position - 1);
        }
    }
}
