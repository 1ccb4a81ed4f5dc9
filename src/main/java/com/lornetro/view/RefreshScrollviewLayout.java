/*
 * A SwipeRefreshLayout that also triggers load-more. While attached, it listens to every scroll
 * change in its view tree. When its content child is scrolled to the bottom, it marks itself
 * loading and calls the listener. The loading flag blocks further triggers until the caller calls
 * setLoading(false), which also takes the footer out of the loading layout. The footer view is
 * built once and reused across loads.
 */
package com.lornetro.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 包着一个滚动视图的下拉刷新布局：滚动到底部时调用 OnLoadListener.onLoad 加载更多，
 * 加载中在 setLoadingLayout 给定的布局末尾显示“加载中”，setLoading(false) 时移除。
 */
public class RefreshScrollviewLayout extends SwipeRefreshLayout {

    private OnLoadListener mOnLoadListener;
    private ViewGroup mLoadingLayout;
    private View mFooterView;
    private View mScrollChild;
    private boolean isLoading = false;

    /**
     * Registered on the view tree observer, so it runs for scrolls anywhere in the window; canLoad
     * filters out the ones that don't apply.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (canLoad()) {
                        loadData();
                    }
                }
            };

    public RefreshScrollviewLayout(Context context) {
        this(context, null);
    }

    public RefreshScrollviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed on detach so the observer stops calling into this view.
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    /**
     * Cached on first use; the class name test skips the support library's own refresh indicator.
     */
    private View getScrollChild() {
        if (mScrollChild == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // SwipeRefreshLayout 自己的刷新圈不是内容
                if (!child.getClass().getName().startsWith("android.support.v4.widget.")) {
                    mScrollChild = child;
                    break;
                }
            }
        }
        return mScrollChild;
    }

    /**
     * The child must be unable to scroll further down yet able to scroll up, so content shorter
     * than the view never triggers a load. An ongoing refresh or load also blocks it.
     */
    private boolean canLoad() {
        View child = getScrollChild();
        return mOnLoadListener != null && !isLoading && !isRefreshing() && child != null
                && child.getHeight() > 0 && !child.canScrollVertically(1) && child.canScrollVertically(-1);
    }

    private void loadData() {
        // The flag is set before the callback, so scroll events raised while the callback runs
        // don't start a second load.
        setLoading(true);
        mOnLoadListener.onLoad();
    }

    /** 加载更多时在其末尾显示“加载中”的布局 */
    public void setLoadingLayout(ViewGroup loadingLayout) {
        this.mLoadingLayout = loadingLayout;
    }

    public void setLoading(boolean loading) {
        // Stored even without a loading layout, so load-more stays blocked until this is called
        // with false.
        isLoading = loading;
        if (mLoadingLayout == null) {
            return;
        }
        // On false, the footer is removed only if it sits in the current loading layout.
        if (isLoading) {
            if (mFooterView == null) {
                mFooterView = createFooterView();
            }
            // Added only when it has no parent, so repeated true calls don't add it twice.
            if (mFooterView.getParent() == null) {
                mLoadingLayout.addView(mFooterView);
            }
        } else if (mFooterView != null && mFooterView.getParent() == mLoadingLayout) {
            mLoadingLayout.removeView(mFooterView);
        }
    }

    private View createFooterView() {
        Context context = getContext();
        // 10dp in pixels, used as padding and, doubled, as the spinner's size.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(pad, pad, pad, pad);
        ProgressBar pb = new ProgressBar(context);
        footer.addView(pb, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        TextView tv = new TextView(context);
        tv.setText("加载中...");
        tv.setTextColor(Color.GRAY);
        tv.setPadding(pad, 0, 0, 0);
        footer.addView(tv);
        // Full width, so the centered gravity places the spinner and text in the middle of the
        // loading layout.
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
