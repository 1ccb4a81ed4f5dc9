/*
 * Text wheel that keeps its whole scroll state in totalScrollY, a pixel distance from
 * initPosition, rather than in an index. Drags add to it directly, and flings and snaps drive it
 * through a Scroller that computeScroll reads. Each movement ends in smoothToSelected, which
 * animates to a whole-item multiple and then reports the index. onDraw and currentIndex both
 * derive rows from totalScrollY and itemHeight, wrapping indices in loop mode and clamping them
 * otherwise.
 */
package com.lornetro.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮：上下拖动或甩动选择一项，停下时选中中间那一项并回调 OnItemSelectedListener。
 * setNotLoop() 后首尾不相接。
 */
public class LoopView extends View {

    /** 未选中文字颜色 */
    public int colorGray = 0xFFAFAFAF;
    /** 选中文字颜色 */
    public int colorBlack = 0xFF313131;
    /** 选中区上下分割线颜色 */
    public int colorLightGray = 0xFFC5C5C5;

    private List<String> items = new ArrayList<>();
    private boolean isLoop = true;
    private int itemsVisible = 7;
    private float textSize;
    private int initPosition = 0;
    private int selectedItem = 0;
    private OnItemSelectedListener listener;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Positive values move toward later items, and one itemHeight equals one item.
     */
    private float totalScrollY = 0;
    private float itemHeight;
    /**
     * True while the short snap animation runs, so computeScroll can tell its end from the end of
     * a fling.
     */
    private boolean settling = false;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                settling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollByDistance(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                settling = false;
                // The velocity is negated so a downward fling lowers totalScrollY, matching the
                // sign drags use. The range spans half of the int range each way from zero.
                scroller.fling(0, (int) totalScrollY, 0, (int) -velocityY, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float center = getHeight() / 2f;
                // Rounds the tap's distance from center to whole rows, then lets smoothToSelected
                // snap and report. With rows of 32, a tap 45 px below center moves one item later.
                int offset = Math.round((e.getY() - center) / itemHeight);
                totalScrollY += offset * itemHeight;
                smoothToSelected();
                return true;
            }
        });
    }

    public final void setNotLoop() {
        isLoop = false;
    }

    public final void setTextSize(float size) {
        if (size > 0) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            requestLayout();
            invalidate();
        }
    }

    /**
     * Resets the scroll so initPosition itself sits in the center. The listener is not called.
     */
    public final void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        selectedItem = initPosition;
        totalScrollY = 0;
        invalidate();
    }

    /** 同时显示的条目数 */
    protected void setItemsVisible(int count) {
        itemsVisible = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    protected List<String> getItems() {
        return items;
    }

    /** 选中第 index 项(不回调) */
    protected void setSelection(int index) {
        setInitPosition(index);
    }

    /** 当前选中项的位置 */
    protected int getSelectedIndex() {
        return selectedItem;
    }

    public final void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The given list is kept as is, and a null list becomes empty. An initPosition past the end
     * falls back to 0.
     */
    public final void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        totalScrollY = 0;
        if (initPosition >= this.items.size()) {
            initPosition = 0;
        }
        selectedItem = initPosition;
        invalidate();
    }

    /**
     * Without looping, totalScrollY is held between the offsets of the first and last items. With
     * 5 items, initPosition 2 and rows of 32, that range is -64 to 64.
     */
    private void scrollByDistance(float distance) {
        totalScrollY += distance;
        if (!isLoop) {
            float top = -initPosition * itemHeight;
            float bottom = (items.size() - 1 - initPosition) * itemHeight;
            if (totalScrollY < top) {
                totalScrollY = top;
            } else if (totalScrollY > bottom) {
                totalScrollY = bottom;
            }
        }
        invalidate();
    }

    /**
     * With 5 items, initPosition 3 and a totalScrollY of three rows, the raw index is 6. It wraps
     * to 1 in loop mode or clamps to 4 otherwise. Returns 0 when there are no items or before the
     * first measure.
     */
    private int currentIndex() {
        if (items.isEmpty() || itemHeight <= 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            index = ((index % items.size()) + items.size()) % items.size();
        } else {
            index = Math.max(0, Math.min(items.size() - 1, index));
        }
        return index;
    }

    private void smoothToSelected() {
        if (itemHeight <= 0) {
            return;
        }
        // Nearest whole-item offset: with rows of 32, 40 rounds to 32.
        float target = Math.round(totalScrollY / itemHeight) * itemHeight;
        // Within a pixel it snaps at once and reports without animating.
        if (Math.abs(target - totalScrollY) < 1) {
            totalScrollY = target;
            invalidate();
            onItemSelected();
            return;
        }
        settling = true;
        // Scroller works in ints, so the start is truncated. The exact target is set again when
        // the animation ends in computeScroll.
        scroller.startScroll(0, (int) totalScrollY, 0, (int) (target - totalScrollY), 200);
        postInvalidateOnAnimation();
    }

    /**
     * Stores the index now but calls the listener from a later main-thread message, outside the
     * current draw or touch call.
     */
    private void onItemSelected() {
        final int index = currentIndex();
        selectedItem = index;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onItemSelected(index);
                }
            });
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            totalScrollY = scroller.getCurrY();
            if (!isLoop) {
                // Applies the end clamp again to positions the scroller produced.
                scrollByDistance(0);
            }
            postInvalidateOnAnimation();
            if (scroller.isFinished()) {
                // At the end of a snap it lands exactly on the target and reports. At the end of a
                // fling it starts the snap instead.
                if (settling) {
                    settling = false;
                    float target = Math.round(totalScrollY / itemHeight) * itemHeight;
                    totalScrollY = target;
                    onItemSelected();
                } else {
                    smoothToSelected();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paintCenterText.setTextSize(textSize);
        // Rows are twice the text size. onDraw recomputes this as well.
        itemHeight = textSize * 2.0f;
        int height = (int) (itemHeight * itemsVisible);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : height;
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        itemHeight = textSize * 2.0f;
        paintOuterText.setTextSize(textSize);
        paintOuterText.setColor(colorGray);
        paintCenterText.setTextSize(textSize);
        paintCenterText.setColor(colorBlack);
        paintIndicator.setColor(colorLightGray);
        float centerY = getHeight() / 2f;
        float firstLine = centerY - itemHeight / 2;
        float secondLine = centerY + itemHeight / 2;
        canvas.drawLine(0, firstLine, getWidth(), firstLine, paintIndicator);
        canvas.drawLine(0, secondLine, getWidth(), secondLine, paintIndicator);

        // Splits the scroll into whole rows and a remainder, both rounding toward zero. With rows
        // of 32, 40 gives base initPosition + 1 shifted up 8 px, and -40 gives initPosition - 1
        // shifted down 8 px.
        float offsetInItem = totalScrollY % itemHeight;
        int baseIndex = initPosition + (int) (totalScrollY / itemHeight);
        // One row beyond the visible half on each side keeps rows entering during a scroll drawn.
        int half = itemsVisible / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = baseIndex + i;
            if (isLoop) {
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            String text = items.get(index);
            float y = centerY + i * itemHeight - offsetInItem;
            // Only the row within half an item of the center uses the center paint.
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint p = center ? paintCenterText : paintOuterText;
            float textWidth = p.measureText(text);
            // Text is centered horizontally. The baseline sits a third of the text size below the
            // row center, which roughly centers the text vertically.
            canvas.drawText(text, (getWidth() - textWidth) / 2f, y + textSize / 3f, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A drag released without a fling is not handled by the detector, so it is snapped here
        // when no animation is running.
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            smoothToSelected();
        }
        return true;
    }
}
