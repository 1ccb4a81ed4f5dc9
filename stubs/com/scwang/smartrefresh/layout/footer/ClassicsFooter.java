/*
 * Small working replacement for the pull-to-refresh library (not the original code): the footer
 * shown below the content while it is pulled up; a text tells the state (and when there is no
 * more data), a spinner turns while loading.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsFooter extends LinearLayout {

    private final TextView mTitle;
    private final ProgressBar mProgress;
    private boolean mNoMoreData;
    private RefreshState mState = RefreshState.None;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = size / 2;
        addView(mProgress, lp);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitle.setTextColor(0xff666666);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onStateChanged(RefreshState.None);
    }

    /** Called by the layout on each state change. */
    public void onStateChanged(RefreshState state) {
        mState = state;
        mProgress.setVisibility(state == RefreshState.Loading && !mNoMoreData ? VISIBLE : GONE);
        if (mNoMoreData) {
            mTitle.setText("没有更多数据了");
            return;
        }
        switch (state) {
            case ReleaseToLoad:
                mTitle.setText("释放立即加载");
                break;
            case Loading:
                mTitle.setText("正在加载...");
                break;
            case LoadFinish:
                mTitle.setText("加载完成");
                break;
            default:
                mTitle.setText("上拉加载更多");
                break;
        }
    }

    /** Called by the layout when the caller reports that no more data follows (or a refresh resets it). */
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        onStateChanged(mState);
    }

}
