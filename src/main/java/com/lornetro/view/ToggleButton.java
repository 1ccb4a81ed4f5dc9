/*
 * Image-based on/off switch. It stretches a background bitmap over the view and draws a slider
 * bitmap at the left edge when closed or the right edge when open. Without images it falls back to
 * a pill-shaped track and a white circle. A click flips the state, redraws and then tells the
 * listener; setToggleState changes the state without notifying anyone.
 */
package com.lornetro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：背景图加一个滑块图，滑块在右边为打开，在左边为关闭；点击切换并通知监听者
 */
public class ToggleButton extends View {

    public enum ToggleState {
        Open, Close
    }

    private Bitmap toggleBackground;
    private Bitmap slideImage;
    private ToggleState toggleState = ToggleState.Close;
    private OnToggleStateChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ToggleButton(Context context) {
        super(context);
        init();
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setClickable(true);
    }

    public void setToggleBackgroundResource(int resId) {
        toggleBackground = BitmapFactory.decodeResource(getResources(), resId);
        requestLayout();
        invalidate();
    }

    public void setSlideImage(int resId) {
        slideImage = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setToggleState(ToggleState state) {
        this.toggleState = state;
        invalidate();
    }

    public ToggleState getToggleState() {
        return toggleState;
    }

    public void setOnToggleStateChangeListener(OnToggleStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes the background bitmap's own size only when neither dimension is EXACTLY.
        // Otherwise, or with no background, default View measuring applies.
        if (toggleBackground != null
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(toggleBackground.getWidth(), toggleBackground.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        RectF bg = new RectF(0, 0, w, h);
        if (toggleBackground != null) {
            canvas.drawBitmap(toggleBackground, null, bg, paint);
        } else {
            // Without a background image the track color follows the state, and corner radii of
            // half the height make a pill shape.
            paint.setColor(toggleState == ToggleState.Open ? 0xFF4CD964 : 0xFFDDDDDD);
            canvas.drawRoundRect(bg, h / 2f, h / 2f, paint);
        }
        // The default slider is a square as tall as the view. A slider image instead keeps its
        // aspect ratio at that height: a 40x60 image in a 30px-tall view is 20px wide.
        float slideW = h;
        float left = toggleState == ToggleState.Open ? w - slideW : 0;
        RectF slide = new RectF(left, 0, left + slideW, h);
        if (slideImage != null) {
            // A zero-height image would divide by zero, so the square width is kept in that case.
            if (slideImage.getHeight() > 0) {
                slideW = (float) slideImage.getWidth() * h / slideImage.getHeight();
            }
            left = toggleState == ToggleState.Open ? w - slideW : 0;
            slide.set(left, 0, left + slideW, h);
            canvas.drawBitmap(slideImage, null, slide, paint);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawOval(slide, paint);
        }
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so the callback receives the new state.
        // super.performClick then fires any OnClickListener.
        toggleState = toggleState == ToggleState.Open ? ToggleState.Close : ToggleState.Open;
        invalidate();
        if (listener != null) {
            listener.onToggleStateChange(toggleState);
        }
        return super.performClick();
    }

    public interface OnToggleStateChangeListener {
        void onToggleStateChange(ToggleState state);
    }
}
