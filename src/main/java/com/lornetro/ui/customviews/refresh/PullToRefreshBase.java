/*
 * Stacks a header indicator, the subclass's refreshable view and a footer indicator in a vertical
 * LinearLayout, with both indicators starting at zero height. Once a drag passes the touch slop,
 * the touch methods decide whether it pulls the header down or the footer up. They then feed half
 * the finger travel, as a fraction of that indicator's content size, to its onPull. On release,
 * the indicator's state decides whether to start a refresh or load or to collapse. New pulls and
 * scroll loads are refused while mPullRefreshing or mPullLoading is set, until the matching
 * complete method clears it.
 */
package com.lornetro.ui.customviews.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的基类，包着一个可刷新的视图 T。
 * 下拉超过头部高度松手后调用 onPullDownToRefresh，上拉超过尾部高度松手后调用 onPullUpToRefresh；
 * 调用方加载完后调用 onPullDownRefreshComplete / onPullUpRefreshComplete 收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger travel is halved before it reaches the indicator, so a 200px drag counts as 100px of
     * pull.
     */
    private static final float OFFSET_RADIO = 2.0f;

    protected T mRefreshableView;
    private RefreshIndicatorView mHeaderLayout;
    private RefreshIndicatorView mFooterLayout;
    private OnRefreshListener<T> mRefreshListener;
    /**
     * Pull-to-refresh starts on; pull-up loading and scroll loading start off.
     */
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;
    /**
     * True once the current gesture is claimed for pulling. Either touch method sets it, and up,
     * cancel or a new down clears it.
     */
    private boolean mIsHandledTouchEvent = false;
    /**
     * Direction of the claimed gesture: true for the header, false for the footer.
     */
    private boolean mIsPullingDown;
    private float mLastMotionY = -1;
    /**
     * Press point that every slop test and pull distance is measured from, rather than the
     * previous move.
     */
    private float mDownY;
    private int mTouchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * createRefreshableView runs inside the base constructor, before subclass field initializers,
     * so it must not rely on subclass fields.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new RefreshIndicatorView(context, true);
        mFooterLayout = new RefreshIndicatorView(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        // The order of addView sets the layout: the header on top, the content taking all
        // remaining height through weight 1, and the footer below. Both indicators begin with zero
        // height.
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** 创建可以刷新的视图 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新视图已到顶部，可以下拉 */
    protected abstract boolean isReadyForPullDown();

    /** 可刷新视图已到底部，可以上拉 */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    protected boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    /** 下拉刷新完成，收起头部 */
    public void onPullDownRefreshComplete() {
        // Always resets and collapses the header, even when no refresh was running, which is why
        // release also calls it to drop a pull that did not go far enough.
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        mHeaderLayout.setState(ILoadingLayout.State.RESET);
        mHeaderLayout.setShowHeight(0);
    }

    /** 上拉加载完成，收起尾部 */
    public void onPullUpRefreshComplete() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        mFooterLayout.setState(ILoadingLayout.State.RESET);
        mFooterLayout.setShowHeight(0);
    }

    protected void startRefreshing() {
        if (mPullRefreshing) {
            return;
        }
        // The flag is set before the listener runs, so a listener that completes at once leaves it
        // cleared, and a second call during a refresh does nothing.
        mPullRefreshing = true;
        mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        // Holds the header open at its full content size while the refresh runs.
        mHeaderLayout.setShowHeight(mHeaderLayout.getContentSize());
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    protected void startLoading() {
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        mFooterLayout.setShowHeight(mFooterLayout.getContentSize());
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    /** 滚动到底部时自动加载(scrollLoadEnabled)，由子类在滚动停止时调用 */
    protected void onScrollToEnd() {
        // Unlike startLoading, this sets mPullLoading without changing the footer's state or
        // height. onPullUpRefreshComplete must still be called to clear the flag.
        if (mScrollLoadEnabled && !mPullLoading && !mPullRefreshing && mRefreshListener != null) {
            mPullLoading = true;
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private boolean canPullDown() {
        // A pull is offered only when its mode is on, nothing is running, and the subclass reports
        // the content at the matching edge.
        return mPullRefreshEnabled && !mPullRefreshing && !mPullLoading && isReadyForPullDown();
    }

    private boolean canPullUp() {
        return mPullLoadEnabled && !mPullRefreshing && !mPullLoading && isReadyForPullUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With both modes off, every event passes to the children untouched.
        if (!mPullRefreshEnabled && !mPullLoadEnabled) {
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Up and cancel end any claim and are never intercepted, so a tap that never passed the
        // slop reaches the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mDownY = mLastMotionY;
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the press point, so slow drags that add up past the slop still
                // count. With slop 16 and a 20px downward drag while the content is at the top,
                // the header is claimed.
                float deltaY = event.getY() - mDownY;
                if (Math.abs(deltaY) > mTouchSlop) {
                    if (deltaY > 0 && canPullDown()) {
                        mIsHandledTouchEvent = true;
                        mIsPullingDown = true;
                    } else if (deltaY < 0 && canPullUp()) {
                        mIsHandledTouchEvent = true;
                        mIsPullingDown = false;
                    }
                    mLastMotionY = event.getY();
                }
                break;
            default:
                break;
        }
        // Returning true makes this view take the rest of the gesture, and the child receives a
        // cancel.
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mDownY = mLastMotionY;
                // Taking the down lets this view receive the following moves when no child
                // consumed the press.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reached when the gesture was not claimed during interception, so the direction
                // test runs here too; the event is declined until the drag passes the slop in an
                // allowed direction.
                if (!mIsHandledTouchEvent) {
                    float deltaY = ev.getY() - mDownY;
                    if (deltaY > mTouchSlop && canPullDown()) {
                        mIsHandledTouchEvent = true;
                        mIsPullingDown = true;
                    } else if (deltaY < -mTouchSlop && canPullUp()) {
                        mIsHandledTouchEvent = true;
                        mIsPullingDown = false;
                    } else {
                        return false;
                    }
                }
                // With the finger 300px below the press point and a header content size of 100,
                // distance is 150 and onPull gets 1.5. A 300px upward drag also gives the footer
                // 1.5, because the sign is flipped.
                float distance = (ev.getY() - mDownY) / OFFSET_RADIO;
                if (mIsPullingDown) {
                    mHeaderLayout.onPull(distance / mHeaderLayout.getContentSize());
                } else {
                    mFooterLayout.onPull(-distance / mFooterLayout.getContentSize());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On RELEASE_TO_REFRESH, release starts the operation for the side being pulled;
                // any other state resets and collapses that indicator.
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    if (mIsPullingDown) {
                        if (mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startRefreshing();
                        } else {
                            onPullDownRefreshComplete();
                        }
                    } else {
                        if (mFooterLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startLoading();
                        } else {
                            onPullUpRefreshComplete();
                        }
                    }
                    return true;
                }
                // A release that was never claimed is not consumed.
                return false;
            default:
                return false;
        }
    }
}
