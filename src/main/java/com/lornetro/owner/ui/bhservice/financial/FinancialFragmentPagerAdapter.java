/*
 * Supplies a ViewPager with a fixed list of fragments and tab titles that match by index. The page
 * count comes from the fragment list alone.
 */
package com.lornetro.owner.ui.bhservice.financial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器：页面和标题按下标一一对应。
 */
public class FinancialFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<String> mTitles;
    private List<Fragment> mFragments;

    public FinancialFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than fragments. Position 3 with three titles gets an empty title
        // instead of an index exception.
        return position < mTitles.size() ? mTitles.get(position) : "";
    }
}
