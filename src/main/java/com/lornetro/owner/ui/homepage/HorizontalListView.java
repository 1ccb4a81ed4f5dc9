/*
 * Places every adapter item side by side in one row, shifted left by a scroll offset, and scrolls
 * by drag or fling. rebuild() creates all item views at once; it runs on every adapter change and
 * resets the offset to the start. onMeasure sums the child widths into mContentWidth, which bounds
 * the offset. scrollContent clamps the offset and requests a layout, and onLayout then places the
 * children shifted by it. Each touch goes to the children and also to a GestureDetector that
 * handles drag, fling and item taps.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滚动的列表：条目由 ListAdapter 从左到右排开，左右拖动浏览，点击条目回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Pixels the content is shifted left, always kept between 0 and maxOffset().
     */
    private int mOffsetX = 0;
    /**
     * Set by the last onMeasure, and zero until the first measure, which limits scrolling to
     * nothing before then.
     */
    private int mContentWidth = 0;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    private final Rect mRect = new Rect();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling. Returning true is required for the detector
                // to report the scroll and fling that follow.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // reveals items further right.
                scrollContent((int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a leftward swipe, which has negative velocity,
                // must raise the offset. computeScroll then follows the scroller within 0 to
                // maxOffset.
                mScroller.fling(mOffsetX, 0, (int) -velocityX, 0, 0, maxOffset(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The child index equals the adapter position because rebuild adds the children in
                // adapter order. Only the first child hit is clicked.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(mRect);
                    if (mRect.contains((int) e.getX(), (int) e.getY())) {
                        if (getOnItemClickListener() != null) {
                            performItemClick(child, i, mAdapter.getItemId(i));
                        }
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViewsInLayout();
        // Resetting the offset keeps it from pointing past the content after the data shrinks.
        mOffsetX = 0;
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // An item without layout params gets wrap-content width and full height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int maxHeight = 0;
        // Children get the exact height when this view's height is exact; otherwise they measure
        // freely.
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mContentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A positive fixed width in the layout params is used exactly. Wrap or match width
            // lets the child choose its own width.
            int childWidthSpec = lp != null && lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            mContentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Height is the given size when exact, the tallest child capped by the limit under
        // AT_MOST, or the tallest child when unspecified. Width always takes the given size.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : heightMode == MeasureSpec.AT_MOST ? Math.min(maxHeight, heightSize) : maxHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // With offset 150 and 100-pixel items, the first item spans -150..-50 and the third spans
        // 50..150.
        int x = -mOffsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, 0, x + w, child.getMeasuredHeight());
            x += w;
        }
    }

    private int maxOffset() {
        // Five 100-pixel items in a 320-pixel view allow offsets 0..180. Content narrower than the
        // view gives 0, so it cannot scroll.
        return Math.max(0, mContentWidth - getWidth());
    }

    private void scrollContent(int dx) {
        // Layout is requested only when the clamped value actually changes, so dragging at an edge
        // does nothing.
        int target = Math.max(0, Math.min(maxOffset(), mOffsetX + dx));
        if (target != mOffsetX) {
            mOffsetX = target;
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // The scroller reports an absolute position. Turning it into a delta here applies the
            // same clamping as dragging.
            scrollContent(mScroller.getCurrX() - mOffsetX);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, and the detector sees every event too, so dragging works
        // even when a child consumes the touch.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }
}
