/*
 * Scrolling vertical tab strip. setTabAdapter builds one QTabView per adapter position inside a
 * vertical LinearLayout. A click on any tab goes through setTabSelected, which moves the checked
 * state, scrolls the tab toward the middle and notifies the registered listeners. mSelectedTab is
 * the selection state shared by these paths, and it is cleared whenever the adapter is replaced.
 */
package com.lornetro.view.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖排标签栏：标签由 TabAdapter 提供，点击标签选中它并通知 OnTabSelectedListener
 */
public class VerticalTabLayout extends ScrollView {

    private Context mContext;
    private LinearLayout mTabStrip;
    private TabView mSelectedTab;
    private TabAdapter mTabAdapter;
    private final List<OnTabSelectedListener> mTabSelectedListeners = new ArrayList<>();

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Lets the strip stretch to the full height when the tabs are shorter than the view.
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces all tabs, and a null adapter leaves an empty strip with no selection. Tab 0 is
     * selected at the end, so listeners added before this call receive onTabSelected for position
     * 0.
     */
    public void setTabAdapter(TabAdapter adapter) {
        mTabStrip.removeAllViews();
        // Cleared so that the first tab of the new set counts as a new selection, not a
        // reselection.
        mSelectedTab = null;
        mTabAdapter = adapter;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            QTabView tab = new QTabView(mContext);
            tab.setIcon(adapter.getIcon(i)).setTitle(adapter.getTitle(i)).setBadge(adapter.getBadge(i));
            int bg = adapter.getBackground(i);
            // A background of 0 means none, and the tab is made transparent instead.
            if (bg != 0) {
                tab.setBackgroundResource(bg);
            } else {
                tab.setBackgroundColor(Color.TRANSPARENT);
            }
            addTab(tab);
        }
        if (mTabStrip.getChildCount() > 0) {
            setTabSelected(0);
        }
    }

    private void addTab(final TabView tabView) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mTabStrip.addView(tabView, params);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is looked up at click time rather than captured, so it matches the
                // tab's current place in the strip.
                int position = mTabStrip.indexOfChild(view);
                setTabSelected(position);
            }
        });
    }

    public TabView getTabAt(int position) {
        return (TabView) mTabStrip.getChildAt(position);
    }

    /**
     * A position outside the strip is ignored, since getTabAt gives null. Tapping the already
     * selected tab changes nothing visually and only sends onTabReselected. Otherwise the old tab
     * is unchecked before the new one is checked and scrolled to.
     */
    public void setTabSelected(int position) {
        TabView view = getTabAt(position);
        if (view == null) {
            return;
        }
        boolean reselected = view == mSelectedTab;
        if (!reselected) {
            if (mSelectedTab != null) {
                mSelectedTab.setChecked(false);
            }
            view.setChecked(true);
            mSelectedTab = view;
            scrollToTab(position);
        }
        for (int i = 0; i < mTabSelectedListeners.size(); i++) {
            OnTabSelectedListener listener = mTabSelectedListeners.get(i);
            if (listener != null) {
                if (reselected) {
                    listener.onTabReselected(view, position);
                } else {
                    listener.onTabSelected(view, position);
                }
            }
        }
    }

    private void scrollToTab(int position) {
        final TabView tabView = getTabAt(position);
        int y = getScrollY();
        // Holds the tab's vertical center relative to the visible area. A tab with top 300 and
        // height 100, with scrollY 50, gives 300. With a view height of 400 the target is 200, so
        // the view scrolls down by 100.
        int tabTop = tabView.getTop() + tabView.getHeight() / 2 - y;
        int target = getHeight() / 2;
        if (tabTop != target) {
            smoothScrollBy(0, tabTop - target);
        }
    }

    /**
     * Null is ignored, and a listener added twice is called twice.
     */
    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            mTabSelectedListeners.add(listener);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
