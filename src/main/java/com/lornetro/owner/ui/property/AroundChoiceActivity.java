/*
 * Hosts a ViewPager with a single page, an AroundBusinessFragment, under the
 * surrounding-businesses title.
 */
package com.lornetro.owner.ui.property;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.neighborhood.AroundBusinessFragment;

import java.util.ArrayList;
import java.util.List;

public class AroundChoiceActivity extends BaseActivity {

	private ViewPager mViewPager;
	/**
	 * Backs the pager adapter, so page count and order follow this list. It is filled before the
	 * adapter is set.
	 */
	private List<Fragment> mFragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.around_choice_layout);
		initView();
	}

	public void onLeftClicked(View v) {
		finish();
	}

	private void initView() {

		mFragments = new ArrayList<Fragment>();

		AroundBusinessFragment businessFragment = new AroundBusinessFragment();
		mFragments.add(businessFragment);

		TextView title = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.leftLayout).setVisibility(
				View.VISIBLE);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_category);
		title.setText(R.string.surrounding_businesses);
		// The adapter returns fragments from mFragments by position. With one entry, the pager has
		// only page 0.
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}

			@Override
			public int getCount() {
				return mFragments.size();
			}
		});
	}
}
