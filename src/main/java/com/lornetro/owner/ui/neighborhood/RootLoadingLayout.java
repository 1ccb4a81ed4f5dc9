/*
 * Stacks a centered progress spinner and a centered tip text in one FrameLayout, and making either
 * one visible hides the other. The host calls setPbVisible while loading and setTipsVisible with
 * setTipsText on failure. A tap on the text calls the registered listener.
 */
package com.lornetro.owner.ui.neighborhood;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面加载层：加载中显示进度圈，失败时显示提示文字，点击提示文字重新加载
 */
public class RootLoadingLayout extends FrameLayout {

    private ProgressBar mProgressBar;
    private TextView mTipsView;
    private OnTipsClickListener mOnTipsClickListener;

    public RootLoadingLayout(Context context) {
        this(context, null);
    }

    public RootLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so views built in code and from XML get the same two children:
     * a visible spinner and a tips text set to GONE.
     */
    public RootLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressBar = new ProgressBar(context);
        LayoutParams pbLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(mProgressBar, pbLp);
        mTipsView = new TextView(context);
        mTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTipsView.setTextColor(Color.GRAY);
        mTipsView.setGravity(Gravity.CENTER);
        mTipsView.setVisibility(GONE);
        addView(mTipsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one registered later still works. With no
                // listener registered, a tap does nothing.
                if (mOnTipsClickListener != null) {
                    mOnTipsClickListener.onTipsClickListener();
                }
            }
        });
    }

    /** 整个加载层的显示/隐藏 */
    public void setVisible(int visibility) {
        setVisibility(visibility);
    }

    /** 显示进度圈时隐藏提示文字 */
    public void setPbVisible(int visibility) {
        mProgressBar.setVisibility(visibility);
        // Hiding is not mutual: passing GONE hides only the spinner, so both children can end up
        // hidden.
        if (visibility == VISIBLE) {
            mTipsView.setVisibility(GONE);
        }
    }

    /** 显示提示文字时隐藏进度圈 */
    public void setTipsVisible(int visibility) {
        mTipsView.setVisibility(visibility);
        if (visibility == VISIBLE) {
            mProgressBar.setVisibility(GONE);
        }
    }

    public void setTipsText(String text) {
        mTipsView.setText(text);
    }

    public void setOnTipsClickListener(OnTipsClickListener listener) {
        this.mOnTipsClickListener = listener;
    }

    public interface OnTipsClickListener {
        void onTipsClickListener();
    }
}
