/*
 * Release screen that switches between three listing kinds (long lease, short lease and sale), one
 * fragment each in a ViewPager. initTitle builds a tab strip whose indicator images are kept in
 * the same order as the fragments. count tracks the selected tab and is updated both by swiping
 * and by tapping a tab. The right title button opens HouseInfoActivity with the type label that
 * matches count.
 */
package com.talvifen.owner.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.HouseLeaseInfo;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

public class HouseSalesPublicActivity extends BaseActivity {

	private Context mContext;
	/**
	 * Index of the selected page, 0 to 2. It starts at 0, matching the first page.
	 */
	private int count;
	private FragmentPagerAdapter adapter;
	/**
	 * One indicator per tab, in tab order, so its index equals the page index.
	 */
	private List<ImageView> indicatorImages;
	private List<Fragment> mFragments;
	private List<String> mTitleList;
	private ViewPager mViewPager;
	private LinearLayout mTitleView;// 标题

	// 记录当前选中的发布类型
	private HouseLeaseInfo houseLeaseInfo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_sales_public);
		initView();
	}

	public void onLeftClicked(View v) {
		finish();
	}

	private void initView() {
		mContext = this;
		mTitleList = new ArrayList<String>();
		indicatorImages = new ArrayList<ImageView>();
		mFragments = new ArrayList<Fragment>();
		houseLeaseInfo = new HouseLeaseInfo();
		Fragment mLeaseLongFragment = new HouseLongItemFragment();
		Fragment mLeaseShortFragment = new HouseShortItemFragment();
		Fragment mHouseSalesFragment = new HouseSalesPublicItemFragment();
		// This order must match the titles in initTitle and the labels in onRightClicked.
		mFragments.add(mLeaseLongFragment);
		mFragments.add(mLeaseShortFragment);
		mFragments.add(mHouseSalesFragment);

		TextView titleText = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		ImageView mIvRight = (ImageView) findViewById(R.id.imageRight);
		mIvRight.setVisibility(View.VISIBLE);
		mIvRight.setBackgroundResource(R.drawable.add_btn_selector);
		TextView mTvRight = (TextView) findViewById(R.id.textRight);
		mTvRight.setVisibility(View.GONE);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_public);
		mTitleView = (LinearLayout) findViewById(R.id.house_public_tab);
		titleText.setText(R.string.house_sale_type_release);

		initTitle();
		// Returns the same fragment instances held in mFragments rather than creating new ones.
		adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}

			@Override
			public int getCount() {
				return mFragments.size();
			}
		};

		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Shows only the selected page's indicator, so exactly one indicator is visible.
				for (int i = 0; i < indicatorImages.size(); i++) {
					indicatorImages.get(i).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
				}
				count = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});

	}

	private void initTitle() {
		mTitleList.add(getString(R.string.house_sale_public_long));
		mTitleList.add(getString(R.string.house_sale_public_short));
		mTitleList.add(getString(R.string.house_sale_public_sales));
		// Puts a divider before every tab except the first. Three titles give tab, divider, tab,
		// divider, tab, so five children.
		for (int i = 0; i < mTitleList.size(); i++) {
			if (i > 0) {
				ImageView dividerImage = new ImageView(mContext);
				dividerImage.setBackgroundResource(R.drawable.title_category_divider_vertical);
				dividerImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				mTitleView.addView(dividerImage);
			}
			String title = mTitleList.get(i);
			LinearLayout itemView = getTitleText(title, i);
			mTitleView.addView(itemView);
		}
		mTitleView.setVisibility(View.VISIBLE);
	}

	private LinearLayout getTitleText(String titleName, final int position) {
		LinearLayout itemView = new LinearLayout(mContext);
		itemView.setOrientation(LinearLayout.VERTICAL);
		itemView.setGravity(Gravity.CENTER);
		itemView.setBackgroundResource(R.drawable.title_category_item_bg_selector);
		// A weight of 1 makes the tabs share the strip's width equally.
		itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT, 1));

		ImageView topImageView = new ImageView(mContext);
		topImageView.setImageResource(R.drawable.viewpager_indicator);
		// INVISIBLE still takes layout space, unlike GONE.
		topImageView.setVisibility(View.INVISIBLE);
		itemView.addView(topImageView);

		TextView titleText = new TextView(mContext);
		titleText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		titleText.setGravity(Gravity.CENTER);
		titleText.setText(titleName);
		titleText.setTextColor(getResources().getColor(R.color.black_light));
		// sp2px converts 17 sp to pixels because the size is set in COMPLEX_UNIT_PX.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PublicFunction.sp2px(mContext, 17));
		itemView.addView(titleText);

		ImageView indicatorImage = new ImageView(mContext);
		indicatorImage.setImageResource(R.drawable.viewpager_indicator);
		indicatorImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Only the first tab starts highlighted, matching the pager's initial page 0.
		indicatorImage.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
		indicatorImages.add(indicatorImage);
		itemView.addView(indicatorImage);

		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A real page change also fires onPageSelected, which updates the indicators.
				// count is set here as well.
				mViewPager.setCurrentItem(position);
				count = position;
			}
		});
		return itemView;
	}

	public void onRightClicked(View v) {

		Intent intent = new Intent();
		intent.setClass(this, HouseInfoActivity.class);
		// Maps count to a label: 0 gives long lease, 1 gives short lease, and any other value
		// gives sales.
		if (count==0) {
			houseLeaseInfo.setRentType(getString(R.string.house_sale_public_long));
		} else if(count==1) {
			houseLeaseInfo.setRentType(getString(R.string.house_sale_public_short));
		}else{
			houseLeaseInfo.setRentType(getString(R.string.house_sale_public_sales));
		}
		String data = houseLeaseInfo.getRentType();
		intent.putExtra("type", data);
		startActivity(intent);

	}

}
