/*
 * Shared drawing for ring progress views. onDraw paints a full background circle, then an arc that
 * starts at the top and sweeps clockwise in proportion to progress over max, then the subclass's
 * center text. Subclasses supply only getCenterText and may preset max. setProgress clamps the
 * value and uses postInvalidate, so it can be called from a worker thread. The getters and setters
 * synchronize on the view.
 */
package com.lornetro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度的公共画法：灰色底环，彩色进度弧，中间显示文字
 */
abstract class RingProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    protected int max = 100;
    protected int progress = 0;
    protected int ringColor = 0xFFDDDDDD;
    protected int progressColor = 0xFFFF7A00;
    protected int textColor = 0xFFFF7A00;

    RingProgressView(Context context) {
        super(context);
    }

    RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    RingProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }

    /** 中间显示的文字，返回 null 不显示 */
    protected abstract String getCenterText();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The stroke is one twelfth of the shorter side, with a floor of 2px. For a 240x240 view
        // it is 20, and the radius is 120 - 10 = 110, so the stroke stays inside the bounds.
        float stroke = Math.max(2f, Math.min(w, h) / 12f);
        float radius = Math.min(w, h) / 2f - stroke / 2f;
        float cx = w / 2f;
        float cy = h / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(ringColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(progressColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // With max 0 no arc is drawn, which avoids dividing by zero. Progress 30 of max 60 sweeps
        // 180 degrees, starting at -90 degrees (the top).
        if (max > 0) {
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
        String text = getCenterText();
        if (text != null) {
            // The rings share this paint, so its style and stroke width are reset before the text
            // is drawn.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(radius / 2f);
            float textWidth = paint.measureText(text);
            // Text size is half the radius. x centers the measured width, and a baseline at cy
            // plus a third of the size roughly centers the glyphs vertically.
            canvas.drawText(text, cx - textWidth / 2, cy + paint.getTextSize() / 3, paint);
        }
    }
}
