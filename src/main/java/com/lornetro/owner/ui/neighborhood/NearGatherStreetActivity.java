/*
 * Builds a three-page market screen from a ViewPager of three fragments and a hand-built tab strip
 * above it, with one tab per title and vertical dividers between tabs. Titles and fragments are
 * matched by index, so both lists must keep the same order and length. Each tab adds exactly one
 * entry to indicatorImages, its lower indicator. The page listener shows only the indicator at the
 * selected index, while tapping a tab moves the pager to that index. initTitle must run after
 * mContext, mTitleView and the lists are set up.
 */
package com.lornetro.owner.ui.neighborhood;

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
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 附近集市
 */
public class NearGatherStreetActivity extends BaseActivity {

    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private List<String> mTitleList;

    /**
     * Holds one indicator per tab, in tab order, so index i belongs to page i; only the lower
     * indicator of each tab is stored here.
     */
    private List<ImageView> indicatorImages;
    private Context mContext;
    private LinearLayout mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_gather_street);
        initView();
    }

    public void onLeftClicked(View view) {
        finish();
    }

    private void initView() {
        mContext = this;
        mTitleList = new ArrayList<>();
        indicatorImages = new ArrayList<>();
        mFragments = new ArrayList<>();
        SpecialFragment specialFragment = new SpecialFragment();
        SupermarketFragment supermarketFragment = new SupermarketFragment();
        AroundBusinessFragment aroundBusinessFragment = new AroundBusinessFragment();

        // The order of these adds fixes the page indices and must match the title order in
        // initTitle.
        mFragments.add(specialFragment);
        mFragments.add(supermarketFragment);
        mFragments.add(aroundBusinessFragment);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_category);
        mTitleView = (LinearLayout) findViewById(R.id.view_title);
        tvTitle.setText(R.string.near_gather_street);
        initTitle();

        // The adapter hands back the instances created above for each position instead of building
        // new ones.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one indicator is visible after each selection; selecting page 2, for
                // example, hides indicators 0 and 1 and shows 2. INVISIBLE rather than GONE keeps
                // every tab the same height.
                for (int i = 0; i < indicatorImages.size(); i++) {
                    indicatorImages.get(i).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTitle() {
        mTitleList.add(getString(R.string.daily_special_price));
        mTitleList.add(getString(R.string.life_market));
        mTitleList.add(getString(R.string.near_selection));
        for (int i = 0; i < mTitleList.size(); i++) {
            // Dividers go only between tabs, so three titles produce two dividers and five
            // children in the strip.
            if (i > 0) {
                ImageView divider = new ImageView(mContext);
                divider.setBackgroundResource(R.drawable.title_category_divider_vertical);
                divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                mTitleView.addView(divider);
            }
            LinearLayout linearLayout = getTitleText(mTitleList.get(i),i);
            mTitleView.addView(linearLayout);
        }
        mTitleView.setVisibility(View.VISIBLE);
    }

    private LinearLayout getTitleText(String text, final int position) {
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        ll.setBackgroundResource(R.drawable.title_category_item_bg_selector);
        // A weight of 1 on every tab spreads the strip's spare width evenly across the tabs.
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

        ImageView leftIndicator = new ImageView(mContext);
        leftIndicator.setImageResource(R.drawable.viewpager_indicator);
        // The upper indicator is never shown or tracked, but being INVISIBLE rather than GONE it
        // still takes up its space above the text.
        leftIndicator.setVisibility(View.INVISIBLE);
        ll.addView(leftIndicator);

        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.black_light));
        // sp2px converts 17 sp to pixels for the current display, so the size is passed with
        // COMPLEX_UNIT_PX rather than as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PublicFunction.sp2px(mContext, 17.0f));
        ll.addView(textView);


        ImageView rightIndicator = new ImageView(mContext);
        rightIndicator.setImageResource(R.drawable.viewpager_indicator);
        rightIndicator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The first tab starts marked because the pager opens on page 0 before any selection event
        // arrives.
        rightIndicator.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        indicatorImages.add(rightIndicator);
        ll.addView(rightIndicator);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per tab, so tapping the third tab selects page 2, which
                // then runs onPageSelected to move the indicator.
                mViewPager.setCurrentItem(position);
            }
        });
        return ll;
    }

}
