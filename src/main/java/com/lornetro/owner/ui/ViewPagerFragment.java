/*
 * Fragment base that reports visibility changes to subclasses through onFragmentVisibleChange.
 * Hints that arrive before the view exists are only recorded; onViewCreated then reports true if
 * the page is already visible. The isFragmentVisible flag makes sure false is sent only after a
 * true.
 */
package com.lornetro.owner.ui;

import android.os.Bundle;
import android.view.View;

/**
 * ViewPager 中的页面基类：页面对用户的可见性变化时回调 onFragmentVisibleChange，
 * 视图创建时已可见也回调一次。
 */
public class ViewPagerFragment extends BaseFrag {
    /**
     * The last visibility reported to the subclass, used to suppress a false that has no earlier
     * true.
     */
    private boolean isFragmentVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 视图未创建时只记录，等 onViewCreated 再回调
        if (getView() == null) {
            return;
        }
        // Every true hint reports true, even when the page was already marked visible.
        if (isVisibleToUser) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag check avoids a second true when the hint already fired after the view existed.
        if (getUserVisibleHint() && !isFragmentVisible) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    /**
     * 页面可见性变化
     * @param isVisible true 对用户可见，false 不可见
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
