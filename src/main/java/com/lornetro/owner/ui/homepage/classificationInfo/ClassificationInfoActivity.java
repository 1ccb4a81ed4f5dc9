/*
 * Shows a project's categories as a vertical tab strip linked to a vertical pager, with a third
 * smart-home tab and page only when the saved icon configuration lists that column. onCreate
 * builds the views first and only then registers the smart-home SDK, which onDestroy unregisters.
 * isShowSmartHome must run before either adapter is built, because both read showSmartHome to
 * decide between two and three entries. Tab taps move the pager, and pager swipes select the
 * matching tab, so both always show the same index.
 */
package com.lornetro.owner.ui.homepage.classificationInfo;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.application.OApplication;
import com.lornetro.model.HomePageIconConfig;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.InitSmartHomeClass;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.verticaltablayout.QTabView;
import com.lornetro.view.verticaltablayout.TabAdapter;
import com.lornetro.view.verticaltablayout.TabView;
import com.lornetro.view.verticaltablayout.VerticalTabLayout;
import com.lornetro.view.verticaltablayout.VerticalViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassificationInfoActivity extends BaseActivity {

	/**
	 * Floors for the page transformer: a page shrinks to 75% at most, and because both floors are
	 * equal the alpha formula below yields the same value as the scale.
	 */
	private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.75f;
	private String result;
	/**
	 * Decides whether a third tab and fragment exist; only isShowSmartHome sets it, so it stays
	 * false when no saved configuration is present.
	 */
	public boolean showSmartHome;
	private List<HomePageIconConfig.IconColumnListEntity> temp;
	private InitSmartHomeClass initSmartHomeClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classification);
		initView();
		initSmart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initSmart; initSmartHomeClass is assigned in onCreate,
		// so it is set by the time the activity is destroyed.
		initSmartHomeClass.unRegisterSmartHomeSDK();
	}

	private void initSmart() {
		initSmartHomeClass = new InitSmartHomeClass(this, null);
		initSmartHomeClass.registerSHForMain(OApplication.getOApplicationContext(),false);
	}

	private void initView() {
		// The cached icon configuration is keyed per project by appending the saved default
		// project id, and an empty string means nothing is cached.
		result = PublicFunction.getPrefString("load_icon_config" + PublicFunction.getPrefString("default_project_id", ""), "");
		// Must come before the adapters below are created, since both read showSmartHome in their
		// constructors.
		isShowSmartHome();
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tvTitle.setText(PublicFunction.getPrefString("default_project_name", ""));


		final VerticalViewPager verticalViewPager = (VerticalViewPager) findViewById(R.id.verticalviewpager);
        final VerticalTabLayout tablayout = (VerticalTabLayout) findViewById(R.id.tablayout);
		tablayout.setTabAdapter(new MyTabAdapter(showSmartHome));
		// Selecting a tab jumps the pager to the same index; this works only because tab titles
		// and fragments are added in the same order.
		tablayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabView tab, int position) {
				verticalViewPager.setCurrentItem(position);
			}

			@Override
			public void onTabReselected(TabView tab, int position) {
			}
		});

		verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The reverse link: a swipe selects the tab at the new index, keeping the tab
				// strip in step with the pager.
				tablayout.setTabSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// DummyAdapter is built after showSmartHome is known, so its page count (2 or 3) matches
		// the tab count from MyTabAdapter.
		verticalViewPager.setAdapter(new DummyAdapter(getSupportFragmentManager()));
		verticalViewPager.setPageMargin(getResources().getDimensionPixelSize(com.yyzh.unifypay.R.dimen.activity_horizontal_margin));
		verticalViewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(android.R.color.white)));
		verticalViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				int pageWidth = page.getWidth();
				int pageHeight = page.getHeight();

				// Pages more than one page away are hidden; pages within one page get scaled and
				// faded, and pages further below are hidden as well.
				if (position < -1) { // [-Infinity,-1)
					// This page is way off-screen above.
					page.setAlpha(0);

				} else if (position <= 1) { // [-1,1]
					// Modify the default slide transition to shrink the page as well
					float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
					// Example: height 1000, width 500, position 0.1 gives scale 0.9, vertMargin 50
					// and horzMargin 25, so the page shifts by 50 - 12.5 = 37.5 (upward when
					// position is positive), and alpha = 0.75 + 0.15/0.25*0.25 = 0.9.
					float vertMargin = pageHeight * (1 - scaleFactor) / 2;
					float horzMargin = pageWidth * (1 - scaleFactor) / 2;
					if (position < 0) {
						page.setTranslationY(vertMargin - horzMargin / 2);
					} else {
						page.setTranslationY(-vertMargin + horzMargin / 2);
					}

					// Scale the page down (between MIN_SCALE and 1)
					page.setScaleX(scaleFactor);
					page.setScaleY(scaleFactor);

					// Fade the page relative to its size.
					page.setAlpha(MIN_ALPHA +
							(scaleFactor - MIN_SCALE) /
									(1 - MIN_SCALE) * (1 - MIN_ALPHA));

				} else { // (1,+Infinity]
					// This page is way off-screen below.
					page.setAlpha(0);
				}
			}
		});
	}
	/**
	 * Parses the cached JSON and scans the column list. Entries with a null funUri are skipped. A
	 * non-null entry named as the smart-home column sets the flag and stops the loop, and any
	 * other non-null entry sets it false. With empty or missing data the flag is left unchanged.
	 */
	private void isShowSmartHome() {
		if (!TextUtils.isEmpty(result)) {
			HomePageIconConfig homePageIconConfig = new Gson().fromJson(result, HomePageIconConfig.class);
			temp = homePageIconConfig.iconColumnList;
			if (temp != null && temp.size() > 0) {
				for (HomePageIconConfig.IconColumnListEntity tempStr : temp) {
					if (tempStr.funUri != null) {
						if ("智能家居".equals(tempStr.name)) {
							showSmartHome = true;
							break;
						}
						showSmartHome = false;
					}
				}
			}
		}
	}

	/**
	 * Supplies tab titles in fixed order: recently used, property related, then smart home only
	 * when the flag is true. This mirrors the fragment order in DummyAdapter.
	 */
	class MyTabAdapter implements TabAdapter {

		List<String> titles = new ArrayList<>();
		List<String> tempList = Arrays.asList("最近使用", "物业相关");
		public MyTabAdapter(boolean showSmartHome) {
			titles.addAll(tempList);
			if (showSmartHome)
				titles.add("智能家居");

		}

		@Override
		public int getCount() {
			if(null != titles && titles.size() > 0)
				return titles.size();
			return 0;
		}

		@Override
		public QTabView.TabIcon getIcon(int position) {
			return new QTabView.TabIcon.Builder()
					.setIcon(R.drawable.orange_vertical, R.drawable.add_icon)
					.setIconSize(PublicFunction.dip2px(ClassificationInfoActivity.this, 5.0f), -1)
					.setIconGravity(Gravity.LEFT)
					.setIconMargin(25)
					.build();
		}

		@Override
		public QTabView.TabTitle getTitle(int position) {
			return new QTabView.TabTitle.Builder(ClassificationInfoActivity.this)
					.setContent(titles.get(position))
					.build();
		}

		@Override
		public int getBackground(int position) {
			return 0;
		}

		@Override
		public int getBadge(int position) {
			if(position ==  titles.size())
				return position;
			return 0;
		}
	}

	/**
	 * Creates every fragment up front in the constructor, so getItem returns the same instance for
	 * a position rather than building a new one.
	 */
	public class DummyAdapter extends FragmentPagerAdapter {

		List<Fragment> fragments;

		public DummyAdapter(FragmentManager fm) {
			super(fm);
			fragments = new ArrayList<>();
			fragments.add(RecentlyUsedFrag.newInstance(0));
			fragments.add(PropertyClassificationFrag.newInstance(1));
			if (showSmartHome)
				fragments.add(new SmartHomeFrag());
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Only the first two positions have a title; the optional third page gets null.
			switch (position) {
				case 0:
					return "PAGE " + 0;
				case 1:
					return "PAGE " + 1;
				default:
					return null;
			}
		}
	}
}
