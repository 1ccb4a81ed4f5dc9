/*
 * A ScrollView that forwards each scroll position change to one optional listener after the base
 * class has handled it. It passes itself along with the new and old offsets, so one listener can
 * tell several views apart.
 */
package com.lornetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能把滚动位置变化通知出去的 ScrollView
 */
public class OScrollView extends ScrollView {

    /**
     * A single listener: setting another replaces it, and null stops notifications.
     */
    private ScrollViewListener scrollViewListener = null;

    public OScrollView(Context context) {
        super(context);
    }

    public OScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base class runs first, and the listener is then called with the same four values.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(OScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
