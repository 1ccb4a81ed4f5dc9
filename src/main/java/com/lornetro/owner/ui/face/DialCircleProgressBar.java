/*
 * Draws a ring of short arcs (ticks) that starts at the top and runs clockwise. Each tick whose
 * start angle is below the progress angle is drawn with the progress paint, and the rest with the
 * normal paint. Stroke width and the ring bounds are recomputed from the view size on every draw,
 * so the ring fits any size.
 */
package com.lornetro.owner.ui.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 人脸采集的刻度圆环：每隔 tickSplitAngle 度一个刻度，刻度宽 blockAngle 度；
 * progress 为已走过的角度(0-360)，走过的刻度高亮
 */
public class DialCircleProgressBar extends View {

    private float blockAngle = 1f;
    private float tickSplitAngle = 4f;
    private int progress = 0;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DialCircleProgressBar(Context context) {
        this(context, null);
    }

    public DialCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setColor(0xFFDDDDDD);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(0xFF2BB672);
    }

    public void setBlockAngle(float blockAngle) {
        this.blockAngle = blockAngle;
        invalidate();
    }

    public void setTickSplitAngle(float tickSplitAngle) {
        this.tickSplitAngle = tickSplitAngle;
        invalidate();
    }

    /** 一圈的刻度数 */
    public int getTotalTickCount() {
        // With the default 4-degree spacing there are 90 ticks. A spacing that does not divide 360
        // drops the remainder: 7 gives 51. A spacing of zero or less yields a single tick.
        return tickSplitAngle > 0 ? (int) (360 / tickSplitAngle) : 1;
    }

    /** 已走过的角度 0-360 */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, so -5 becomes 0 and 400 becomes 360. postInvalidate
        // allows calls from a non-UI thread.
        this.progress = Math.max(0, Math.min(360, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a fourteenth of the shorter side. Insetting the oval by half the stroke
        // keeps the thick arcs inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 14f;
        normalPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float half = stroke / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        int count = getTotalTickCount();
        for (int i = 0; i < count; i++) {
            // With progress 10 and spacing 4, the ticks starting at 0, 4 and 8 use the progress
            // paint, and the tick at 12 does not.
            float start = i * tickSplitAngle;
            Paint p = start < progress ? progressPaint : normalPaint;
            // Subtracting 90 moves angle 0 from three o'clock to the top.
            canvas.drawArc(oval, start - 90, blockAngle, false, p);
        }
    }
}
