/*
 * Header or footer bar for PullToRefreshView. setShowHeight drives its height, and setState drives
 * its text and spinner. onPull turns a pull ratio into a height and switches between
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH at ratio 1. The trigger height is 56dp.
 */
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
class RefreshIndicatorView extends LinearLayout implements ILoadingLayout {

    private final boolean isHeader;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final int triggerHeight;
    private State state = State.NONE;

    RefreshIndicatorView(Context context, boolean isHeader) {
        super(context);
        this.isHeader = isHeader;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 56dp converted to pixels, for example 168px at density 3.0. The cast drops any fraction.
        triggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());
        progressBar = new ProgressBar(context);
        // The spinner is half the trigger height square, and the text is padded by a sixth of it.
        int pb = triggerHeight / 2;
        addView(progressBar, new LayoutParams(pb, pb));
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(triggerHeight / 6, 0, 0, 0);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RESET falls to the default branch, which hides the spinner and shows the pull hint.
        setState(State.RESET);
    }

    /** 松手即刷新所需的高度 */
    @Override
    public int getContentSize() {
        return triggerHeight;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void setState(State state) {
        this.state = state;
        // The spinner is shown only for REFRESHING and LOADING.
        progressBar.setVisibility(state == State.REFRESHING || state == State.LOADING ? VISIBLE : GONE);
        switch (state) {
            case RELEASE_TO_REFRESH:
                textView.setText(isHeader ? "松开刷新" : "松开加载更多");
                break;
            case REFRESHING:
            case LOADING:
                textView.setText(isHeader ? "正在刷新..." : "正在加载...");
                break;
            case NO_MORE_DATA:
                textView.setText("没有更多数据了");
                break;
            default:
                textView.setText(isHeader ? "下拉刷新" : "上拉加载更多");
                break;
        }
    }

    /** 手指拉动时：scale 为已拉出的高度与 getContentSize() 之比，拉够了提示松开 */
    @Override
    public void onPull(float scale) {
        setShowHeight((int) (scale * triggerHeight));
        // A scale of 0.5 gives half the trigger height and PULL_TO_REFRESH. A scale of 1 or more
        // gives RELEASE_TO_REFRESH. Height is not capped, so scale 2 opens twice the trigger
        // height.
        setState(scale >= 1 ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
    }

    void setShowHeight(int height) {
        // A negative value, such as a finger moving back past its start, is clamped to zero
        // height.
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Layout params exist only once the view is added to a parent; before that the call does
        // nothing.
        if (lp == null) {
            return;
        }
        lp.height = height;
        setLayoutParams(lp);
    }
}
