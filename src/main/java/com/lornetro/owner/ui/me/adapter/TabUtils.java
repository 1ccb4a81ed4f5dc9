/*
 * Animates the scale of TabLayout tabs that use custom views, and spaces tabs by giving each one
 * equal weight plus fixed side margins. It holds no state and is reached through a lazily created
 * singleton. setIndicator acts only on the tabs that exist when it is called.
 */
package com.lornetro.owner.ui.me.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 自定义标签的工具：选中的标签放大到原尺寸，未选中的缩小；设置指示条左右留白。
 */
public class TabUtils {
    private static final float SCALE_SELECTED = 1.0f;
    /**
     * Unselected custom tab views shrink to 90% of their size, and the selected one returns to
     * full size.
     */
    private static final float SCALE_UNSELECTED = 0.9f;
    private static TabUtils instance;

    private TabUtils() {
    }

    public static synchronized TabUtils getInstance() {
        if (instance == null) {
            instance = new TabUtils();
        }
        return instance;
    }

    /**
     * 标签切换时：选中的放大，取消选中的缩小
     */
    public void initEvent(TabLayout tabLayout) {
        // Only selection changes animate. The tab already selected when this listener is added is
        // not scaled, and tabs without a custom view are skipped.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    setAnim(tab.getCustomView(), SCALE_UNSELECTED, SCALE_SELECTED);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    setAnim(tab.getCustomView(), SCALE_SELECTED, SCALE_UNSELECTED);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 缩放动画
     * @param view 标签视图
     * @param from 起始比例
     * @param to   结束比例
     */
    public void setAnim(View view, float from, float to) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        // Both axes animate together over 200 ms, so the view keeps its aspect ratio while it
        // scales, for example from 0.9 to 1.0.
        set.setDuration(200);
        set.start();
    }

    /**
     * 设置每个标签的左右外边距（dp），指示条随之缩短
     */
    public void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        // The tab container is taken to be the TabLayout's first child. If that child is missing
        // or is not a ViewGroup, nothing is changed.
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        // dp values are converted to pixels and truncated: 10 dp at density 2.75 gives 27.5, which
        // is stored as 27.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                tabLayout.getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                tabLayout.getResources().getDisplayMetrics());
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip, and the margins
            // then narrow each tab inside its share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
