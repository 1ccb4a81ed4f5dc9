/*
 * Supplies a caller-provided list of fragments to a ViewPager, with one page per fragment in list
 * order.
 */
package com.lornetro.owner.ui.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页（收藏、物业通知）的 ViewPager 适配器，页面由 getFragment 传入。
 */
public class MyCollectAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments = new ArrayList<>();

    public MyCollectAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 设置页面并刷新
     */
    public void getFragment(List<Fragment> fragments) {
        // Keeps the caller's list itself, not a copy. A null list is tolerated because getCount
        // then reports zero pages.
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
