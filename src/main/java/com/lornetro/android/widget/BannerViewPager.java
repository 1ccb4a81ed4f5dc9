/*
 * A FrameLayout that stacks a ViewPager showing the caller's ImageViews, with a row of indicator
 * dots at the bottom right. In loop mode the view list is expected to carry an extra copy at each
 * end. onPageSelected maps an edge copy to its real page, and onPageScrollStateChanged jumps there
 * without animation once scrolling stops, so swiping appears endless. toDataPosition turns view
 * positions into data positions for both the dots and the click callbacks. A main-thread Handler
 * runnable advances pages while wheel mode is on; a touch pauses it and detaching stops it.
 * setData reads isLoop to derive the dot count and the start page.
 */
package com.lornetro.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图。setData 的视图列表在循环(setLoop(true))时首尾各多一张：最后一张的副本在前，
 * 第一张的副本在后(a,b,c 给出 c,a,b,c,a)；点击回调的位置是数据列表里的位置。
 * setWheel(true) 时每 scrollTime 毫秒自动翻到下一张。
 */
public class BannerViewPager extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected ViewPager viewPager;
    protected LinearLayout indicatorLayout;
    protected List<ImageView> indicators = new ArrayList<>();
    /**
     * Pages in adapter order; in loop mode this includes the two edge copies, so the data count is
     * size minus 2.
     */
    protected List<ImageView> views = new ArrayList<>();
    protected boolean isLoop = false;
    private boolean isWheel = false;
    private int scrollTime = 5000;
    /**
     * 0 means no resource is set, and onIndicatorChanged then draws a plain oval dot instead.
     */
    private int pointSelectRes = 0;
    private int pointNormalRes = 0;
    /**
     * The view position the pager should settle on; in loop mode an edge copy is redirected here
     * to its real counterpart.
     */
    protected int currentPosition = 0;
    private OnItemClickListener mItemClickListener;
    /**
     * Bound to the main looper, so the runnable changes pages on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself only while wheel mode is on and there is more than one page;
            // otherwise the chain ends until setWheel posts it again.
            if (isWheel && views.size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // Past the last page, loop mode jumps to view 1 (the first real item) and non-loop
                // mode jumps to 0, both without animation; e.g. with c,a,b,c,a (size 5), from item
                // 4 next is 5, so it goes to 1.
                if (next >= views.size()) {
                    next = isLoop ? 1 : 0;
                    viewPager.setCurrentItem(next, false);
                } else {
                    viewPager.setCurrentItem(next, true);
                }
                handler.postDelayed(this, scrollTime);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        indicatorLayout.setPadding(pad, pad, pad, pad);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With c,a,b,c,a, max is 4: view 0 (copy of c) maps to 3, and view 4 (copy of a)
                // maps to 1.
                int max = views.size() - 1;
                currentPosition = position;
                if (isLoop) {
                    if (position == 0) {
                        currentPosition = max - 1;
                    } else if (position == max) {
                        currentPosition = 1;
                    }
                }
                onIndicatorChanged(toDataPosition(currentPosition));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // After a swipe onto an edge copy has settled, switch without animation to the
                // real page chosen in onPageSelected, which shows the same image.
                if (state == ViewPager.SCROLL_STATE_IDLE && isLoop && currentPosition != viewPager.getCurrentItem()) {
                    viewPager.setCurrentItem(currentPosition, false);
                }
            }
        });
    }

    protected int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** 是否循环，在 setData 之前调用 */
    public void setLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /** 是否自动轮播 */
    public void setWheel(boolean isWheel) {
        // Pending callbacks are always removed before posting, so repeated calls never queue two
        // runnables; the first step waits a full scrollTime.
        this.isWheel = isWheel;
        if (isWheel && views.size() > 1) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, scrollTime);
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    /** 自动轮播间隔(毫秒) */
    public void setScrollTime(int scrollTime) {
        this.scrollTime = scrollTime;
    }

    /** 指示点居中 */
    public void setIndicatorCenter() {
        // Casts to FrameLayout.LayoutParams, which the constructor set when adding the layout.
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(lp);
    }

    /** 指示点的选中和未选中图片 */
    public void setPointBg(int selectRes, int normalRes) {
        pointSelectRes = selectRes;
        pointNormalRes = normalRes;
    }

    /**
     * Replaces the pages, rebuilds the dots, wires click listeners and a new adapter, and restarts
     * at the first data item; null views leave the banner empty.
     */
    public void setData(List<ImageView> views, List<?> list, OnItemClickListener listener) {
        this.mItemClickListener = listener;
        this.views.clear();
        if (views != null) {
            this.views.addAll(views);
        }
        // In loop mode the two copies are not counted, floored at 0: 5 views give 3 dots, and 2
        // views give 0.
        int dataCount = isLoop ? Math.max(0, this.views.size() - 2) : this.views.size();
        indicators.clear();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < dataCount; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicatorLayout.addView(dot, lp);
            indicators.add(dot);
        }
        // hideIndicator() 隐藏的指示点保持隐藏
        if (indicatorLayout.getVisibility() != GONE) {
            // A single item shows no dots, but INVISIBLE keeps their space in the layout.
            indicatorLayout.setVisibility(dataCount > 1 ? VISIBLE : INVISIBLE);
        }
        for (int i = 0; i < this.views.size(); i++) {
            final ImageView v = this.views.get(i);
            // The view index is captured and mapped at click time, so a click on an edge copy
            // reports its real data item.
            final int position = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(toDataPosition(position));
                    }
                }
            });
        }
        viewPager.setAdapter(new ViewPagerAdapter());
        // Loop mode starts on view 1 (the first real item) when there are more than two views;
        // otherwise it starts on 0.
        currentPosition = isLoop && this.views.size() > 2 ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        // Marks data item 0 directly, since setCurrentItem may not trigger onPageSelected here.
        onIndicatorChanged(0);
        // Restarts the auto-scroll timer for the new page count, or stops it when there is one
        // page or none.
        setWheel(isWheel);
    }

    /** 视图位置 -> 数据位置 */
    protected int toDataPosition(int viewPosition) {
        // E.g. c,a,b,c,a: dataCount is 3; view 0 gives -1, which wraps to 2 (c); view 4 gives 3,
        // which wraps to 0 (a); view 2 gives 1 (b).
        if (!isLoop) {
            return viewPosition;
        }
        int dataCount = views.size() - 2;
        // In loop mode, two views or fewer leave no real items, so every position maps to 0.
        if (dataCount <= 0) {
            return 0;
        }
        int p = viewPosition - 1;
        if (p < 0) {
            p = dataCount - 1;
        } else if (p >= dataCount) {
            p = 0;
        }
        return p;
    }

    /** 选中第 position 个数据时更新指示点 */
    protected void onIndicatorChanged(int position) {
        // A position outside the dot range leaves every dot unselected.
        for (int i = 0; i < indicators.size(); i++) {
            ImageView dot = indicators.get(i);
            boolean selected = i == position;
            int res = selected ? pointSelectRes : pointNormalRes;
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                GradientDrawable d = new GradientDrawable();
                d.setShape(GradientDrawable.OVAL);
                d.setColor(selected ? Color.WHITE : 0x88FFFFFF);
                dot.setImageDrawable(d);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Auto-scroll is paused while a finger is down and re-armed with a full interval on
        // release or cancel; the event still goes to the pager so it can swipe.
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(runnable);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setWheel(isWheel);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the runnable stops page changes after the view leaves the window; reattaching
        // does not restart them until setWheel or a touch release.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can have only one parent, so it is removed from any previous parent before
            // being added to the pager.
            View v = views.get(position);
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
