package com.meltatra.integralmall.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ListFragmentPagerAdapter extends FragmentPagerAdapter {
	private static final int TAB_COUNT = 4;
	private List<Fragment> mFragmentList;

	public ListFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		mFragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		// Fragments are handed out for every position that getCount reports; without a list,
		// no position is valid.
		if (mFragmentList == null) {
			return null;
		}
		return mFragmentList.get(position);
	}

	@Override
	public int getCount() {
		return mFragmentList == null ? 0 : mFragmentList.size();
	}
}
