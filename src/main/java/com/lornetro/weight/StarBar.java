/*
 * Draws five stars, each filled from the left in proportion to the score, and can let the user set
 * the score by touching or dragging. setStarMark normalizes the score and redraws; onDraw rebuilds
 * one shared star path per star; touch input goes back through setStarMark, so its rounding and
 * clamping apply there too.
 */
package com.lornetro.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分条：5 颗星，starMark 为分数(可带小数)；integerMark 为 true 时分数取整；
 * ismove(true) 时可以用手指点击/滑动打分
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private float starMark = 0.0F;
    private boolean integerMark = false;
    private boolean canMove = true;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(0xFFFFB400);
        emptyPaint.setColor(0xFFDDDDDD);
    }

    /**
     * Affects only later setStarMark calls; the current score is not re-rounded or redrawn.
     */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void ismove(boolean move) {
        this.canMove = move;
    }

    public void setStarMark(float mark) {
        if (integerMark) {
            // Rounds up, so any fraction earns a whole star, e.g. 2.1 becomes 3.
            starMark = (int) Math.ceil(mark);
        } else {
            // Rounds to one decimal, e.g. 3.46 becomes 34.6, rounds to 35, giving 3.5.
            starMark = Math.round(mark * 10) * 1.0f / 10;
        }
        // Clamping runs after rounding, so the stored score always lies between 0 and 5.
        if (starMark > STAR_COUNT) {
            starMark = STAR_COUNT;
        } else if (starMark < 0) {
            starMark = 0;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int starSize = (int) (14 * density);
        // Without an exact size it asks for five 14dp stars with 4dp gaps; at density 2 that is
        // 28*5 + 8*4 = 172px wide and 28px high, and an AT_MOST limit is not applied.
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : starSize * STAR_COUNT + (int) (4 * density) * (STAR_COUNT - 1);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : starSize;
        setMeasuredDimension(w, h);
    }

    private void buildStar(float cx, float cy, float r) {
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten points alternate between the outer radius and 0.4 of it, 36 degrees apart,
            // starting straight up at pi/2; y is subtracted because screen y grows downward.
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy - radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getHeight();
        // Star size follows the height and leftover width is spread between stars, e.g. 172x28
        // gives (172-140)/4 = 8px gaps; when the view is too narrow the gap goes negative, so
        // stars shrink to width/5 and touch.
        float gap = STAR_COUNT > 1 ? (getWidth() - size * STAR_COUNT) / (STAR_COUNT - 1) : 0;
        if (gap < 0) {
            size = getWidth() / (float) STAR_COUNT;
            gap = 0;
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = i * (size + gap);
            buildStar(left + size / 2, size / 2, size / 2);
            canvas.drawPath(starPath, emptyPaint);
            // fill is how much of star i is covered, e.g. score 3.5 gives 3.5, 2.5, 1.5, 0.5,
            // -0.5: three full stars, a half star and an empty one.
            float fill = starMark - i;
            if (fill >= 1) {
                canvas.drawPath(starPath, fillPaint);
            } else if (fill > 0) {
                canvas.save();
                // Clips to the left fraction of the star's box, so only that part of the filled
                // star paints over the empty one.
                canvas.clipRect(left, 0, left + size * fill, size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canMove) {
            // When touch is off, events get View's default handling.
            return super.onTouchEvent(event);
        }
        // Clamping x to the view keeps the raw score in 0 to 5; e.g. width 172 and a touch at 86
        // gives 2.5, or 3 with integerMark.
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setStarMark(x * 1.0f / getWidth() * STAR_COUNT);
                break;
            default:
                break;
        }
        // Returning true for every event while enabled keeps the MOVE events coming after DOWN.
        return true;
    }
}
