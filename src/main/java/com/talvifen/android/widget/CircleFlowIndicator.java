/*
 * Draws a centred row of circles, one for each getSideBuffer() of the attached ViewFlow. The
 * circle for the current position is filled and the others are outlined. ViewFlow connects itself
 * through setViewFlow and reports each switch through onSwitched; both only store state and
 * invalidate. The dot count is read from the ViewFlow each time the view is measured or drawn.
 */
package com.talvifen.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图下方的圆点指示器：画出 ViewFlow 的真实图片数个圆点，当前一张为实心。
 */
public class CircleFlowIndicator extends View {

    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewFlow mViewFlow;
    private int mCurrent;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4dp radius in pixels, not rounded; the spacing used below is 4 × radius, so each dot
        // takes a slot two diameters wide.
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
        mActivePaint.setStyle(Paint.Style.FILL);
        mActivePaint.setColor(0xFFFFFFFF);
        mInactivePaint.setStyle(Paint.Style.STROKE);
        mInactivePaint.setStrokeWidth(1);
        mInactivePaint.setColor(0xFFFFFFFF);
    }

    void setViewFlow(ViewFlow viewFlow) {
        mViewFlow = viewFlow;
        invalidate();
    }

    /** ViewFlow 每换一张时调用。 */
    void onSwitched(View view, int position) {
        mCurrent = position;
        invalidate();
    }

    private int getCount() {
        // Zero dots until a ViewFlow is attached.
        return mViewFlow == null ? 0 : mViewFlow.getSideBuffer();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // The view sizes itself to fit its dots only when the width is UNSPECIFIED; AT_MOST and
        // EXACTLY both take the spec size. Unless the height is exact, it is the diameter plus 2
        // px plus padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (getPaddingLeft() + getPaddingRight() + count * 4 * mRadius)
                : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 2);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count <= 0) {
            return;
        }
        float spacing = 4 * mRadius;
        // Centres the row; e.g. width 100, count 3, radius 4 gives spacing 16 and start (100 − 48)
        // / 2 + 8 = 34, so the centres are 34, 50 and 66.
        float start = (getWidth() - count * spacing) / 2 + spacing / 2;
        float cy = getHeight() / 2f;
        // The modulo maps a large adapter position onto a real image, e.g. position 7 with 3
        // images fills dot 1.
        int active = mCurrent % count;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * spacing, cy, mRadius, i == active ? mActivePaint : mInactivePaint);
        }
    }
}
