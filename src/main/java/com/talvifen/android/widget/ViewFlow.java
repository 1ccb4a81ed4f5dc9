/*
 * Shows one adapter item at a time as its only child, fetching a new view from the adapter each
 * time the position changes. setAdapter, setSelection, data-set notifications, swipes and the
 * auto-flow timer all change the position through showPosition. showPosition normalises the
 * position, swaps the child and notifies the indicator. Auto flow posts mFlowRunnable on a
 * main-looper handler, and the runnable reposts itself while mAutoFlow stays true; stopping the
 * timer or detaching the view removes it. mSideBuffer only sets the indicator's dot count.
 */
package com.talvifen.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 轮播图：一次显示适配器中的一项，左右滑动切换，开启自动轮播后每隔 timeSpan 毫秒翻到下一项。
 * 适配器可以给出很大的 getCount()（循环轮播），mSideBuffer 为真实的图片数，指示器按 位置 % mSideBuffer 显示当前点。
 */
public class ViewFlow extends AdapterView<Adapter> {

    private Adapter mAdapter;
    private int mCurrentPosition;
    private View mCurrentView;
    /**
     * Kept at 1 or more by setmSideBuffer.
     */
    private int mSideBuffer = 1;
    /**
     * Milliseconds between automatic advances; it is read each time a post is scheduled, so a
     * change applies from the next post.
     */
    private long mTimeSpan = 3000;
    private boolean mAutoFlow;
    private CircleFlowIndicator mIndicator;
    private float mDownX;
    private boolean mDragging;
    private final int mTouchSlop;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mFlowRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAutoFlow) {
                // Moves one item forward; showPosition wraps past the last item to 0, so the flow
                // loops.
                showPosition(mCurrentPosition + 1);
                // The runnable reposts itself; the chain ends when mAutoFlow is false at the next
                // run or when the callback is removed.
                mHandler.postDelayed(this, mTimeSpan);
            }
        }
    };

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Both notifications show the same position again so a view is fetched for the changed
            // data; if the count has dropped to or below that position, showPosition resets it to
            // 0.
            showPosition(mCurrentPosition);
        }

        @Override
        public void onInvalidated() {
            showPosition(mCurrentPosition);
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer trigger a reshow
        // here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // Keeps the current position across an adapter change; a position out of range for the new
        // adapter wraps to 0.
        showPosition(mCurrentPosition);
    }

    @Override
    public View getSelectedView() {
        return mCurrentView;
    }

    @Override
    public void setSelection(int position) {
        showPosition(position);
    }

    @Override
    public int getSelectedItemPosition() {
        return mCurrentPosition;
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        mIndicator = indicator;
        if (mIndicator != null) {
            mIndicator.setViewFlow(this);
        }
    }

    public void setTimeSpan(long timeSpan) {
        mTimeSpan = timeSpan;
    }

    public void setmSideBuffer(int sideBuffer) {
        // Values of 0 or less become 1; the indicator is then invalidated so it redraws with the
        // new count.
        mSideBuffer = sideBuffer > 0 ? sideBuffer : 1;
        if (mIndicator != null) {
            mIndicator.onSwitched(mCurrentView, mCurrentPosition);
        }
    }

    public int getSideBuffer() {
        return mSideBuffer;
    }

    public void startAutoFlowTimer() {
        mAutoFlow = true;
        // Any pending post is removed first, so repeated starts never leave two advances queued.
        mHandler.removeCallbacks(mFlowRunnable);
        mHandler.postDelayed(mFlowRunnable, mTimeSpan);
    }

    public void stopAutoFlowTimer() {
        mAutoFlow = false;
        mHandler.removeCallbacks(mFlowRunnable);
    }

    /** 换成 position 处的一项；没有适配器或适配器为空时只记下位置。 */
    private void showPosition(int position) {
        // Negative positions become 0 before the empty check, so the position is recorded even
        // when there is no data.
        mCurrentPosition = position < 0 ? 0 : position;
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // A position past the end wraps to 0 rather than stopping at the last item, e.g. count 5
        // and position 5 give 0.
        if (mCurrentPosition >= mAdapter.getCount()) {
            mCurrentPosition = 0;
        }
        View old = mCurrentView;
        // getView is always called with a null convertView, so each switch asks the adapter for a
        // view; it is fetched before the old child is removed.
        View child = mAdapter.getView(mCurrentPosition, null, this);
        if (old != null) {
            // The in-layout add and remove calls do not each request a layout; the single
            // requestLayout below covers both.
            removeViewInLayout(old);
        }
        mCurrentView = child;
        if (child != null) {
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // A child without params gets MATCH_PARENT; onLayout stretches it over the whole
                // view in either case.
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, 0, lp, true);
        }
        requestLayout();
        invalidate();
        if (mIndicator != null) {
            mIndicator.onSwitched(mCurrentView, mCurrentPosition);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mCurrentView != null) {
            // The child's width is forced to this view's width, while its height is measured in
            // the parent's height mode; unless that mode is EXACTLY, this view takes the child's
            // measured height, e.g. a wrap_content banner as tall as its image.
            int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
            mCurrentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = mCurrentView.getMeasuredHeight();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mCurrentView != null) {
            // The single child fills the whole view.
            mCurrentView.layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel past the slop, measured from the down point, makes this
                // view take the touch stream.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // The direction is decided only on release, from the total horizontal travel: a
                // right swipe goes back only when the position is above 0, and a left swipe goes
                // forward, wrapping at the end.
                float dx = ev.getX() - mDownX;
                if (dx > mTouchSlop && mCurrentPosition > 0) {
                    showPosition(mCurrentPosition - 1);
                } else if (dx < -mTouchSlop) {
                    showPosition(mCurrentPosition + 1);
                }
                // Restarting the timer means a full timeSpan passes after a manual swipe before
                // the next automatic advance.
                if (mAutoFlow) {
                    // 手动翻页后重新计时
                    startAutoFlowTimer();
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending advance; mAutoFlow is left unchanged.
        mHandler.removeCallbacks(mFlowRunnable);
    }
}
