/*
 * A vertical index bar that draws the entries of allByte in equal slots and maps the touch y to a
 * slot. dispatchTouchEvent consumes every event. Down and move highlight the touched slot and
 * report its entry when it changes, while up or cancel clear the highlight and background. onDraw
 * reads choose and showBkg, which only the touch handling sets.
 */
package com.lornetro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市/小区列表右侧的字母索引条。allByte 为要显示的字母，手指按下或滑过某个字母时回调该字母。
 */
public class LocLetterListView extends View {

    /**
     * Public and replaceable; each entry gets one slot, and null entries draw as empty.
     */
    public String[] allByte = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted entry, or -1 for none.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBkg = false;

    public LocLetterListView(Context context) {
        super(context);
    }

    public LocLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBkg) {
            canvas.drawColor(Color.parseColor("#10000000"));
        }
        if (allByte == null || allByte.length == 0) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division, so any leftover pixels stay unused at the bottom. Example: a height of
        // 540 and 27 entries give 20-pixel slots.
        int singleHeight = height / allByte.length;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        // 12sp, shrunk to 90% of a slot when the slots are smaller.
        paint.setTextSize(Math.min(textSize, singleHeight * 0.9f));
        for (int i = 0; i < allByte.length; i++) {
            String letter = allByte[i] == null ? "" : allByte[i];
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#8c8c8c"));
            paint.setFakeBoldText(i == choose);
            float xPos = width / 2f - paint.measureText(letter) / 2f;
            // The baseline sits at the bottom of slot i: slot 3 of 20-pixel slots draws at y 80.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letter, xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        if (allByte == null || allByte.length == 0) {
            return true;
        }
        // Fraction of the height times the count. Example: y 85 on a 540-high bar with 27 entries
        // gives 4.25, so index 4.
        final int c = (int) (y / getHeight() * allByte.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                showBkg = true;
                // The listener fires once per new slot, not on every move within one slot; indexes
                // outside 0 to length-1 leave the choice as it is.
                if (oldChoose != c && c >= 0 && c < allByte.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(allByte[c]);
                    }
                    choose = c;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBkg = false;
                choose = -1;
                invalidate();
                break;
        }
        // Always consumed, even with no entries, so touches never reach views behind the bar.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
