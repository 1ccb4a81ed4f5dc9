package com.lornetro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Draws its text on one line at x 0 and sizes itself from the text's own width and font height
 * instead of TextView's layout.
 */
public class WrapTextView extends TextView {
    private float mWidth;
    private float mHeight;
    private Paint.FontMetrics mFontMetrics;

    public WrapTextView(Context context) {
        this(context, null);
    }

    public WrapTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        init();
    }

    private void init() {
        TextPaint textPaint = getPaint();
        // Text and paint are measured in the constructor and again on every measure pass;
        // onMeasure then clamps or replaces these values.
        mWidth = textPaint.measureText(getText().toString());
        mFontMetrics = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this gives the ascent's size plus the
        // descent: ascent -30 and descent 8 give 38.
        mHeight = mFontMetrics.descent - mFontMetrics.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        init();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                mWidth = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                mWidth = mWidth > widthSize ? widthSize : mWidth;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                mHeight = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                // one extra pixel when the text height fits within the limit
                mHeight = mHeight > heightSize ? heightSize : mHeight + 1;
                break;
        }
        // Rounded up so a fractional text width or height is not cut off.
        setMeasuredDimension((int) Math.ceil(mWidth), (int) Math.ceil(mHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        // The current color is copied onto the shared paint on every draw so state-dependent text
        // colors apply.
        textPaint.setColor(getCurrentTextColor());
        // Baseline sits 2 pixels above the measured height.
        canvas.drawText(getText().toString(), 0, mHeight - 2, textPaint);
    }
}
