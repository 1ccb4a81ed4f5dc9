/*
 * Wheel picker drawn straight onto a canvas. The adapter supplies one view per index, and onDraw
 * renders rows around currentItem shifted by scrollingOffset, fading all rows but the center one.
 * Drags, flings and taps from the GestureDetector feed doScroll or setCurrentItem. These move
 * currentItem whenever the offset passes a whole item and notify the changing listeners. When a
 * gesture or fling ends, justify snaps the leftover offset to the nearest item. Item height is
 * measured once from adapter item 0 and cached until the adapter changes.
 */
package com.lornetro.view.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.lornetro.view.wheel.widget.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器：条目由 WheelViewAdapter 提供，上下拖动选择，当前项改变时通知 OnWheelChangedListener
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;

    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int itemHeight = 0;
    private WheelViewAdapter viewAdapter;
    /**
     * Pixel shift of the rows from their rest position. Positive values move rows down, toward
     * earlier items.
     */
    private float scrollingOffset = 0;
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Last Scroller y already applied, so computeScroll passes on only the change since the
     * previous frame.
     */
    private int lastScrollY;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Keeps the selection in range when the data shrinks. An empty adapter leaves it at 0.
            if (currentItem >= getItemsCount()) {
                currentItem = Math.max(0, getItemsCount() - 1);
            }
            invalidate();
        }

        @Override
        public void onInvalidated() {
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setColor(0xFFCCCCCC);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling so the finger takes over the wheel.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so it is negated. Dragging down
                // gives a positive delta and moves toward earlier items.
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling starts from 0, and computeScroll feeds each frame's difference to
                // doScroll, so only relative movement matters.
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemHeight > 0) {
                    // The tap's distance from the center is rounded to whole rows. With a height
                    // of 200 and rows of 40, a tap at y 180 is 80 below center and selects the
                    // item two later. setCurrentItem clamps the result.
                    int distance = (int) e.getY() - getHeight() / 2;
                    int items = Math.round((float) distance / itemHeight);
                    if (items != 0) {
                        setCurrentItem(currentItem + items);
                    }
                }
                return true;
            }
        });
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Cleared so that getItemHeight measures the new adapter's first item.
        itemHeight = 0;
        scrollingOffset = 0;
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Clamps the index into range and drops any partial scroll. Listeners are notified only when
     * the index really changes, and with no items nothing happens.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0) {
            index = 0;
        } else if (index >= count) {
            index = count - 1;
        }
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * The first call measures item 0 with no size limits and caches its height. If there is no
     * item, or it measures 0, 40 dp is used and cached instead.
     */
    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            View item = viewAdapter.getItem(0, null, null);
            if (item != null) {
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = item.getMeasuredHeight();
            }
        }
        if (itemHeight <= 0) {
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    /**
     * Adds delta to the offset and turns each whole item of offset into a step of currentItem,
     * keeping the remainder. With rows of 40, currentItem 5 and an offset reaching 90, two items
     * are moved, currentItem becomes 3 and 10 remains. Past either end the move stops at the first
     * or last item, and the offset pushing beyond it is dropped.
     */
    private void doScroll(float delta) {
        int h = getItemHeight();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        int itemsMoved = (int) (scrollingOffset / h);
        int pos = currentItem - itemsMoved;
        if (pos < 0) {
            itemsMoved = currentItem;
            pos = 0;
            scrollingOffset = Math.min(scrollingOffset, itemsMoved * h);
        } else if (pos >= count) {
            itemsMoved = currentItem - count + 1;
            pos = count - 1;
            scrollingOffset = Math.max(scrollingOffset, itemsMoved * h);
        }
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            scrollingOffset -= itemsMoved * h;
            notifyChangingListeners(old, currentItem);
        }
        if (currentItem == 0 && scrollingOffset > 0) {
            scrollingOffset = 0;
        }
        if (currentItem == count - 1 && scrollingOffset < 0) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    /**
     * Finishes the nearer way. With rows of 40, an offset of 25 is past half, so doScroll(15)
     * completes one item step. An offset of 15 is simply reset to 0.
     */
    private void justify() {
        int h = getItemHeight();
        if (Math.abs(scrollingOffset) > h / 2f) {
            doScroll(scrollingOffset > 0 ? h - scrollingOffset : -h - scrollingOffset);
        }
        scrollingOffset = 0;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // When the fling runs out the leftover offset is snapped; otherwise another frame is
            // scheduled.
            if (scroller.isFinished()) {
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height the wheel asks for visibleItems rows, so 5 rows of 40 gives 200.
        // The width is taken from the spec size in every mode.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : getItemHeight() * visibleItems;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int h = getItemHeight();
        int width = getWidth();
        int center = getHeight() / 2;
        // One extra row on each side, for example 7 rows for 5 visible, so that rows sliding in
        // during a scroll are drawn.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            View item = viewAdapter.getItem(i, null, null);
            if (item == null) {
                continue;
            }
            // The row view is not attached to the view tree, so it is measured and laid out here
            // at the full width and item height before drawing.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, h);
            // Row i sits (i - currentItem) rows from the center slot, plus the scroll offset.
            float top = center - h / 2f + (i - currentItem) * h + scrollingOffset;
            canvas.save();
            canvas.translate(0, top);
            if (i != currentItem) {
                // Rows other than the current one are drawn through a layer at alpha 120 of 255,
                // so they appear faded.
                canvas.saveLayerAlpha(0, 0, width, h, 120);
                item.draw(canvas);
                canvas.restore();
            } else {
                item.draw(canvas);
            }
            canvas.restore();
        }
        // The two lines mark the center slot, which holds currentItem at rest.
        canvas.drawLine(0, center - h / 2f, width, center - h / 2f, linePaint);
        canvas.drawLine(0, center + h / 2f, width, center + h / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or adapter-less wheel still consumes the touch, so nothing behind it receives
        // the touch.
        if (!isEnabled() || getViewAdapter() == null) {
            return true;
        }
        if (getParent() != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops a scrolling parent from taking over a drag that starts here.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Snaps on release only when no fling is running. A running fling is snapped in
        // computeScroll when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }
}
