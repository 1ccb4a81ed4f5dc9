/*
 * Hosts three fragments in a ViewPager under a tab strip built in code. initView creates the
 * fragments in a fixed order, and initTitle builds one tab per title in the same order. So tab i,
 * page i and indicatorImages entry i refer to the same page. Tapping a tab sets the pager's
 * current item, and the page-change listener then shows only the indicator under the selected
 * page's tab.
 */
package com.talvifen.owner.ui.neighborhood;

import android.content.Context;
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
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

//临近聚集街
public class NearGatherStreetActivity extends BaseActivity {
	
	/**
	 * List order defines the pager positions and must match the order of mTitleList.
	 */
	private List<Fragment> mFragments;
	private ViewPager mViewPager;
	private Context mContext;
	private LinearLayout mTitleView;
	private List<String> mTitleList;
	/**
	 * One indicator per tab, added by getTitleText in tab order, so index equals page position.
	 */
	private List<ImageView> indicatorImages;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_gather_street);
		initView();
		
	}

	public void onLeftClicked(View v) {
		this.finish();
	}

	private void initView() {
		mContext = this;
		mTitleList = new ArrayList<String>();
		indicatorImages = new ArrayList<ImageView>();
		mFragments = new ArrayList<Fragment>();
		Fragment mDailySpecialPriceFragment = new SpecialFragment();
		Fragment mLifeMarketFragment = new SupermarketFragment();
		Fragment mNearSelectionFragment = new AroundBusinessFragment();
		mFragments.add(mDailySpecialPriceFragment);
		mFragments.add(mLifeMarketFragment);
		mFragments.add(mNearSelectionFragment);
		
		TextView titleText = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_category);
		mTitleView = (LinearLayout) findViewById(R.id.view_title);
		titleText.setText(R.string.near_gather_street);
		// initTitle runs before the adapter and listener are attached, so indicatorImages is full
		// before any page-change callback.
		initTitle();
		// The adapter hands out the instances held in mFragments rather than creating new ones.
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
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Example: selecting page 2 makes indicators 0 and 1 invisible and indicator 2
				// visible.
				for (int i = 0; i < indicatorImages.size(); i++) {
					indicatorImages.get(i).setVisibility(i == arg0 ? View.VISIBLE: View.INVISIBLE);
				}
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
		mTitleList.add(getString(R.string.daily_special_price));
		mTitleList.add(getString(R.string.life_market));
		mTitleList.add(getString(R.string.near_selection));
		for (int i = 0; i < mTitleList.size(); i++) {
			// A divider goes before every tab except the first, so 3 tabs add 5 children to
			// mTitleView. Child indices therefore differ from tab positions, which is why
			// indicators are tracked in their own list.
			if (i > 0) {
				ImageView dividerImage = new ImageView(mContext);
				dividerImage.setBackgroundResource(R.drawable.title_category_divider_vertical);
				LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				dividerImage.setLayoutParams(dParams);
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
		// Weight 1 with each tab splits the strip's width equally among tabs; dividers only take
		// their own width.
		itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT, 1));
		ImageView topImageView = new ImageView(mContext);
		topImageView.setImageResource(R.drawable.viewpager_indicator);
		// An invisible copy of the indicator drawable takes the same space above the text as the
		// indicator below it.
		topImageView.setVisibility(View.INVISIBLE);
		itemView.addView(topImageView);
		
		TextView titleText = new TextView(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		titleText.setLayoutParams(lp);
		titleText.setGravity(Gravity.CENTER);
		titleText.setText(titleName);
		titleText.setTextColor(getResources().getColor(R.color.black_light));
		// 17sp is converted to pixels here, so the size is set with the pixel unit rather than
		// scaled a second time.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PublicFunction.sp2px(mContext, 17));
		itemView.addView(titleText);

		ImageView indicatorImage = new ImageView(mContext);
		indicatorImage.setImageResource(R.drawable.viewpager_indicator);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		indicatorImage.setLayoutParams(params);
		// Only the first indicator starts visible, matching the pager's initial page 0.
		indicatorImage.setVisibility(position == 0 ? View.VISIBLE: View.INVISIBLE);
		indicatorImages.add(indicatorImage);
		itemView.addView(indicatorImage);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured per tab. Changing pages fires onPageSelected, which updates
				// the indicators.
				mViewPager.setCurrentItem(position);
			}
		});
		return itemView;
	}

}
