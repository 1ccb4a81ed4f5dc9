/*
 * Turns ViewPager's horizontal paging into vertical paging. Touch coordinates are mapped across
 * axes before ViewPager sees them. A wrapping page transformer cancels the horizontal page offset
 * and replaces it with a vertical one.
 */
package com.lornetro.view.verticaltablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager：把触摸的横纵坐标对调交给 ViewPager，并把页面从横向摆放转成纵向摆放。
 * 调用方设置的页面变换先执行，纵向位移叠加在它设置的位移上。
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Installs the wrapping transformer even when the caller sets none, so pages are laid out
        // vertically from the start.
        setPageTransformer(true, null);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Alpha and translationY are reset first, because the final translationY is added
                // to whatever the caller's transformer sets.
                page.setAlpha(1);
                page.setTranslationY(0);
                if (transformer != null) {
                    transformer.transformPage(page, position);
                }
                // At position 1 the page is moved back one width, onto the current page's x, and
                // down one height.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getTranslationY() + position * page.getHeight());
            }
        });
    }

    /**
     * Maps the y proportion onto x and the x proportion onto y, changing the event in place. In a
     * 400x800 view, (100, 600) becomes (300, 200), and applying it again gives back (100, 600). A
     * zero size leaves the event untouched.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapped back because the same event object is still dispatched to children after the
        // intercept check.
        swapXY(ev);
        return intercepted;
    }

    /** 纵向翻页：能否上下滚动即 ViewPager 能否翻到上一页/下一页。 */
    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
