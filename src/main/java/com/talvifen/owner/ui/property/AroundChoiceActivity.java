/*
 * Hosts a ViewPager whose only page is an AroundBusinessFragment, under the surrounding-businesses
 * title and with a back button that closes the screen.
 */
package com.talvifen.owner.ui.property;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.neighborhood.AroundBusinessFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边商家的界面
 * 
 */
public class AroundChoiceActivity extends BaseActivity {

	/**
	 * Backing list for the pager adapter, which reports its size as the page count; here it holds
	 * one fragment.
	 */
	private List<Fragment> mFragments;
	private ViewPager mViewPager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.around_choice_layout);
		initView();
	}

	/**
	 * 返回按钮
	 * 
	 * @param v
	 */
	public void onLeftClicked(View v) {
		finish();
	}



	private void initView() {
		mFragments = new ArrayList<Fragment>();
		Fragment mNearSelectionFragment = new AroundBusinessFragment();
		mFragments.add(mNearSelectionFragment);
		TextView titleText = (TextView) findViewById(R.id.tvTitle);
		// Makes the back row visible; its click is handled by onLeftClicked.
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_category);
		titleText.setText(R.string.surrounding_businesses);
		// The adapter reads pages from mFragments by position, so pages have to be in the list
		// before the pager is drawn.
		mViewPager.setAdapter(new FragmentPagerAdapter(
				getSupportFragmentManager()) {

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
