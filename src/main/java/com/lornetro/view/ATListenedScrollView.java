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
        }
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
