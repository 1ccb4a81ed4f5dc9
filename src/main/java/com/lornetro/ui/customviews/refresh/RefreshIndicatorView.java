package com.lornetro.ui.customviews.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载使用的头部和尾部：高度随手势变化，显示状态文字和进度圈
 */
class RefreshIndicatorView extends LinearLayout {

    static final int STATE_RESET = 0;
    static final int STATE_PULL = 1;
    static final int STATE_RELEASE = 2;
    static final int STATE_REFRESHING = 3;

    private final boolean isHeader;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final int triggerHeight;
    private int state = STATE_RESET;

    RefreshIndicatorView(Context context, boolean isHeader) {
        super(context);
        this.isHeader = isHeader;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        triggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());
        progressBar = new ProgressBar(context);
        int pb = triggerHeight / 2;
        addView(progressBar, new LayoutParams(pb, pb));
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(triggerHeight / 6, 0, 0, 0);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(STATE_RESET);
    }

    int getTriggerHeight() {
        return triggerHeight;
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE:
                textView.setText(isHeader ? "松开刷新" : "松开加载更多");
                break;
            case STATE_REFRESHING:
                textView.setText(isHeader ? "正在刷新..." : "正在加载...");
                break;
            default:
                textView.setText(isHeader ? "下拉刷新" : "上拉加载更多");
                break;
        }
    }

    void setShowHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.height = height;
        setLayoutParams(lp);
    }

    int getShowHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : Math.max(lp.height, 0);
    }
}
