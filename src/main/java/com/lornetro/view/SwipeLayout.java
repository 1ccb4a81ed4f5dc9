/*
 * Swipe-to-reveal row. A ViewDragHelper lets only the second child (the front) be dragged
 * horizontally between 0 and minus the first child's width, and the first child is pinned to the
 * right edge underneath it. On release the front settles open or closed, and computeScroll drives
 * that animation frame by frame. Touch interception and handling go to the helper only when the
 * front child exists after inflation.
 */
package com.lornetro.view;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑删除条目：第一个子视图是藏在后面的按钮区，第二个子视图是前景内容；
 * 前景向左拖过按钮区一半宽度时展开，否则收回。
 */
public class SwipeLayout extends FrameLayout {

    public enum Status { Close, Open, Dragging }

    private View mBackLayout;
    private View mFrontLayout;
    /**
     * Drag range in pixels, equal to the back child's measured width. It is refreshed on every
     * layout and is 0 before the first one.
     */
    private int mRange;
    private final ViewDragHelper mDragHelper;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mFrontLayout;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return mRange;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the front between -mRange (fully open) and 0 (closed). A drag past either
                // end stops at that edge.
                if (left > 0) {
                    return 0;
                }
                if (left < -mRange) {
                    return -mRange;
                }
                return left;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A leftward fling opens. With no velocity it opens only past half the range: with
                // mRange 200, left -120 is below -100, so it opens. Any rightward velocity closes.
                if (xvel < 0 || (xvel == 0 && mFrontLayout.getLeft() < -mRange / 2)) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than two children both fields stay null, and the layout behaves as a plain
        // FrameLayout.
        if (getChildCount() >= 2) {
            mBackLayout = getChildAt(0);
            mFrontLayout = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBackLayout != null && mFrontLayout != null) {
            mRange = mBackLayout.getMeasuredWidth();
            int w = getMeasuredWidth();
            // After FrameLayout's own layout, the back child is placed flush with the right edge,
            // under the area the front uncovers when it slides left.
            mBackLayout.layout(w - mRange, 0, w, mBackLayout.getMeasuredHeight());
        }
    }

    public void open() {
        // smoothSlideViewTo returns true while motion remains. The invalidate then starts the
        // computeScroll loop that carries the slide forward.
        if (mFrontLayout != null && mDragHelper.smoothSlideViewTo(mFrontLayout, -mRange, 0)) {
            postInvalidateOnAnimation();
        }
    }

    public void close() {
        if (mFrontLayout != null && mDragHelper.smoothSlideViewTo(mFrontLayout, 0, 0)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mFrontLayout == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mFrontLayout == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }
}
