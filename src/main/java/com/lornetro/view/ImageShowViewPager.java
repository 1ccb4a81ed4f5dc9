/*
 * A ViewPager that stops intercepting drags while the current image is zoomed and reports it can
 * still scroll in the drag's direction. The image pans first, and the pager turns pages only after
 * that.
 */
package com.lornetro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 浏览大图的 ViewPager：当前页图片放大时先拖动图片，拖到边缘后才翻页。
 * 适配器通过 mCurrentView 告诉它当前显示的图片。
 */
public class ImageShowViewPager extends ViewPager {

    /**
     * Set by the adapter to the image on the visible page; null turns off the zoom check.
     */
    public TouchImageView mCurrentView;
    private float downX;

    public ImageShowViewPager(Context context) {
        super(context);
    }

    public ImageShowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        if (mCurrentView != null && mCurrentView.isZoomed()) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Direction comes from the whole gesture since the down event: a finger to the
                // right of its start gives -1.
                int direction = ev.getX() > downX ? -1 : 1;
                if (mCurrentView.canScrollHorizontallyImage(direction)) {
                    return false;
                }
            }
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
