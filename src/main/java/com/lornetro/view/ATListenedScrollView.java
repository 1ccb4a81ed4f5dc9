package com.lornetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能把滚动位置变化通知出去的 ScrollView
 */
public class ATListenedScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public ATListenedScrollView(Context context) {
        super(context);
    }

    public ATListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ATListenedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
            if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
                onScrollListener.onBottomArrived();
            }
        }
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        if (onScrollListener != null) {
            int action = ev.getActionMasked();
            onScrollListener.onScrollStateChanged(this, action == android.view.MotionEvent.ACTION_UP
                    || action == android.view.MotionEvent.ACTION_CANCEL ? OnScrollListener.SCROLL_STATE_IDLE
                    : OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollStateChanged(ATListenedScrollView atScrollView, int scrollState);

        void onBottomArrived();
    }
}
