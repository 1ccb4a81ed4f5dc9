/*
 * Gives the main-screen tabs a fixed creation order. onCreateView inflates the layout id from
 * setViewLayout, binds views through initView, runs initData, and then returns the view.
 */
package com.lornetro.owner.ui.main.mainFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主界面各标签页的基类：由子类给出布局（setViewLayout），创建视图后依次调用 initView、initData。
 * 加载框、Gson、统计等沿用首页 BaseFragment。
 */
public abstract class BaseFragment extends com.lornetro.owner.ui.homepage.fragment.BaseFragment {

    /**
     * @return 页面布局 id
     */
    public abstract int setViewLayout();

    /**
     * 绑定控件
     */
    public abstract void initView(View view);

    /**
     * 加载数据，视图创建后调用
     */
    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setViewLayout(), container, false);
        // initView runs before initData because subclasses load data into the views it binds, as
        // HomeFragemnt does with its title and list.
        initView(view);
        initData();
        return view;
    }
}
