/*
 * Vertical LinearLayout that stacks a header indicator, the first other child as content, and a
 * footer indicator. onInterceptTouchEvent watches vertical drags beyond the touch slop. It takes
 * the gesture when the content cannot scroll further that way and no refresh is running.
 * onTouchEvent then sizes the header or footer by half the finger distance. On release it starts a
 * refresh if the indicator reached RELEASE_TO_REFRESH, and collapses it otherwise. While a refresh
 * runs, both pulls are blocked until the caller calls the matching complete method.
 */
package com.lornetro.ui.customviews.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 包住布局里的一个内容视图(列表、网格或滚动视图)：在顶部下拉时调用 OnHeaderRefreshListener，
 * 在底部上拉时调用 OnFooterRefreshListener；调用方加载完后调用 onHeaderRefreshComplete /
 * onFooterRefreshComplete 收起。
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * Finger distance is divided by this, so the indicator grows at half speed: a 112px drag opens
     * it 56px.
     */
    private static final float OFFSET_RADIO = 2.0f;

    private RefreshIndicatorView mHeaderView;
    private RefreshIndicatorView mFooterView;
    private View mContentView;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;
    private boolean mEnablePullTorefresh = true;
    private boolean mEnablePullLoadMoreDataStatus = true;
    private boolean mHeaderRefreshing;
    private boolean mFooterRefreshing;
    /**
     * Shared between intercept and touch handling. It is true once this view owns the current
     * gesture. Intercept resets it on DOWN, and the touch handler resets it on release.
     */
    private boolean mIsHandled;
    /**
     * Direction of the owned gesture, which picks whether the header or the footer is driven.
     */
    private boolean mPullingDown;
    private float mDownY;
    private int mTouchSlop;

    public PullToRefreshView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = new RefreshIndicatorView(context, true);
        mFooterView = new RefreshIndicatorView(context, false);
        // The header is inserted at index 0 with height 0, so it stays hidden until pulled. The
        // addView override skips it as content.
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer is added after the inflated children, so it sits below the content.
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Picks the first child that is neither indicator as the content whose scroll limits gate
        // pulling.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContentView = child;
                break;
            }
        }
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only the first non-indicator child becomes content; later children do not change it.
        if (mContentView == null && child != mHeaderView && child != mFooterView) {
            mContentView = child;
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    /** 是否允许下拉刷新 */
    public void setEnablePullTorefresh(boolean enable) {
        mEnablePullTorefresh = enable;
    }

    /** 是否允许上拉加载更多(没有更多数据时关掉) */
    public void setEnablePullLoadMoreDataStatus(boolean enable) {
        mEnablePullLoadMoreDataStatus = enable;
    }

    public void onHeaderRefreshComplete() {
        mHeaderRefreshing = false;
        mHeaderView.setState(ILoadingLayout.State.RESET);
        // Collapses the header to zero height after resetting its text and spinner.
        mHeaderView.setShowHeight(0);
    }

    public void onFooterRefreshComplete() {
        mFooterRefreshing = false;
        mFooterView.setState(ILoadingLayout.State.RESET);
        mFooterView.setShowHeight(0);
    }

    /** 加载完成；size 为当前已有的数据条数，仅用于收起尾部 */
    public void onFooterRefreshComplete(int size) {
        // The size argument is ignored; this behaves like the no-argument version.
        onFooterRefreshComplete();
    }

    private void startHeaderRefresh() {
        mHeaderRefreshing = true;
        mHeaderView.setState(ILoadingLayout.State.REFRESHING);
        // Holds the header open at its trigger height while the listener loads.
        mHeaderView.setShowHeight(mHeaderView.getContentSize());
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void startFooterRefresh() {
        mFooterRefreshing = true;
        mFooterView.setState(ILoadingLayout.State.REFRESHING);
        mFooterView.setShowHeight(mFooterView.getContentSize());
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private boolean canPullDown() {
        // Pull-down is allowed only when enabled, when no refresh is running and when the content
        // cannot scroll up any more. Missing content counts as at the top.
        return mEnablePullTorefresh && !mHeaderRefreshing && !mFooterRefreshing
                && (mContentView == null || !mContentView.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return mEnablePullLoadMoreDataStatus && !mHeaderRefreshing && !mFooterRefreshing
                && (mContentView == null || !mContentView.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // ACTION_MASK removes the pointer index, so multi-touch actions map to their base action.
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mIsHandled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getY() - mDownY;
                // deltaY is positive when the finger moves down, so a downward drag past the slop
                // opens the header.
                if (deltaY > mTouchSlop && canPullDown()) {
                    mIsHandled = true;
                    mPullingDown = true;
                } else if (deltaY < -mTouchSlop && canPullUp()) {
                    mIsHandled = true;
                    mPullingDown = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Returning true takes the rest of the gesture from the content child, and onTouchEvent
        // handles it from then on.
        return mIsHandled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                // Claiming DOWN keeps later moves coming here when no child consumed the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // When the gesture was not intercepted, the direction is decided here the same
                // way. Under the slop, the move is declined.
                if (!mIsHandled) {
                    float d = event.getY() - mDownY;
                    if (d > mTouchSlop && canPullDown()) {
                        mIsHandled = true;
                        mPullingDown = true;
                    } else if (d < -mTouchSlop && canPullUp()) {
                        mIsHandled = true;
                        mPullingDown = false;
                    } else {
                        return false;
                    }
                }
                // If getContentSize() is 100px, a 250px downward drag gives distance 125 and scale
                // 1.25, which sets RELEASE_TO_REFRESH.
                float distance = (event.getY() - mDownY) / OFFSET_RADIO;
                if (mPullingDown) {
                    mHeaderView.onPull(distance / mHeaderView.getContentSize());
                } else {
                    // Negated because an upward drag gives a negative distance.
                    mFooterView.onPull(-distance / mFooterView.getContentSize());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsHandled) {
                    mIsHandled = false;
                    if (mPullingDown) {
                        // The indicator's last state decides on release: refresh if pulled far
                        // enough, otherwise collapse.
                        if (mHeaderView.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startHeaderRefresh();
                        } else {
                            onHeaderRefreshComplete();
                        }
                    } else {
                        if (mFooterView.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startFooterRefresh();
                        } else {
                            onFooterRefreshComplete();
                        }
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
}
