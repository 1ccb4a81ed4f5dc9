/*
 * Self-drawn rounded switch. An internal click listener flips a boolean, redraws and reports the
 * new value to OnToggleChanged. setToggleOn and setToggleOff change the state without notifying.
 * onDraw paints a filled track when on, or a bordered white track when off, plus a round knob at
 * the right or left end.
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
 * 圆角开关：点击切换开/关并把新状态告诉 OnToggleChanged
 */
public class ToggleButton1 extends View {

    private boolean toggleOn = false;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int onColor = Color.parseColor("#4ebb7f");
    private int offBorderColor = Color.parseColor("#dadbda");
    private int spotColor = Color.WHITE;

    public ToggleButton1(Context context) {
        super(context);
        init();
    }

    public ToggleButton1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToggleButton1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setClickable(true);
        // Toggling depends on this click listener. A later setOnClickListener call on this view
        // replaces it, and clicks then stop toggling.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private void toggle() {
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Any spec that is not EXACTLY, including AT_MOST, takes a default of 50x30 dp, which is
        // 100x60 px at density 2.
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : (int) (50 * density);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (30 * density);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(toggleOn ? onColor : offBorderColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The border is one fifteenth of the height, 2px for a 30px-tall view. When off, the white
        // inner track inset by this amount leaves a border-colored outline.
        float border = h / 15f;
        if (!toggleOn) {
            paint.setColor(Color.WHITE);
            rect.set(border, border, w - border, h - border);
            canvas.drawRoundRect(rect, radius - border, radius - border, paint);
        }
        // The knob's center sits one radius in from the end that matches the state. A
        // border-colored circle slightly larger than the white one outlines it.
        float cx = toggleOn ? w - radius : radius;
        paint.setColor(offBorderColor);
        canvas.drawCircle(cx, radius, radius - border / 2, paint);
        paint.setColor(spotColor);
        canvas.drawCircle(cx, radius, radius - border, paint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
