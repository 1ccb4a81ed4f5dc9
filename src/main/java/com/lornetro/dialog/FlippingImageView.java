/*
 * An ImageView that spins one full turn per second around its centre, repeating forever, from
 * startAnimation() until stopAnimation(). It remembers whether spinning was requested, so it
 * resumes after being detached and reattached. When no drawable is set, it draws its own orange
 * 270-degree arc instead of an image.
 */
package com.lornetro.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 加载中图标，startAnimation()后不停地翻转旋转
 */
public class FlippingImageView extends ImageView {

    private RotateAnimation mAnimation;
    private Paint mPaint;
    private final RectF mArcRect = new RectF();
    private boolean mIsHasAnimation;

    public FlippingImageView(Context context) {
        super(context);
    }

    public FlippingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlippingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Built once and reused: 0 to 360 degrees about the view's centre (0.5, 0.5 relative), 1000 ms
     * per turn, restarting with linear timing so the speed stays constant across repeats.
     */
    private void ensureAnimation() {
        if (mAnimation == null) {
            mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mAnimation.setDuration(1000);
            mAnimation.setRepeatCount(Animation.INFINITE);
            mAnimation.setRepeatMode(Animation.RESTART);
            mAnimation.setInterpolator(new LinearInterpolator());
        }
    }

    public void startAnimation() {
        ensureAnimation();
        mIsHasAnimation = true;
        // Calls View's startAnimation(Animation) overload; the no-argument method is this class's
        // own.
        startAnimation(mAnimation);
    }

    public void stopAnimation() {
        // The flag is cleared so that a later reattach does not resume spinning.
        mIsHasAnimation = false;
        clearAnimation();
    }

    /** 布局里没给图片时画一段圆弧作为加载图标 */
    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            super.onDraw(canvas);
            return;
        }
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFFFF7A00);
        }
        // The stroke is a tenth of the shorter side, at least 2 px; e.g. 60x40 gives 4 px.
        // Insetting the rect by the stroke keeps the whole line inside the view.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        mPaint.setStrokeWidth(stroke);
        mArcRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Starts at 0 degrees (3 o'clock) and sweeps 270 degrees clockwise, leaving a quarter gap
        // so the rotation is visible.
        canvas.drawArc(mArcRect, 0, 270, false, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the running animation but keeps mIsHasAnimation, which onAttachedToWindow reads
        // to resume.
        clearAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsHasAnimation) {
            startAnimation();
        }
    }
}
