/*
 * Hosts the order screen as tabs over a ViewPager, with one OrderActivityTB_Fragment per string in
 * the order_tablayout_item array. onCreate builds the fragments and tabs in one loop, so page
 * index i and title i match. It then hands both lists to MyFragmentPagerAdapter and links the
 * TabLayout to the pager. The back key and the right button finish with RESULT_OK, while the left
 * button finishes without setting a result, so the caller gets the default cancel code.
 */
package com.lornetro.owner.ui.me;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivityCompact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderActivityTabLayout extends BaseActivityCompact
        implements OrderActivityTB_Fragment.OnFragmentInteractionListener {

    private TabLayout mTablayout;
    private ViewPager mViewpager;
    private ImageView mBtnLeft;
    private LinearLayout mLeftLayout;
    private TextView mTvTitle;

    /**
     * Replaced in onCreate by an Arrays.asList view, which is fixed-size, so add or remove on it
     * throws UnsupportedOperationException.
     */
    private List<String> mTbItemArray = new ArrayList<String>();
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_tablayout);

        initView();
        // initView has to come first because the loop below uses mTablayout.
        mTbItemArray = Arrays.asList(getResources().getStringArray(R.array.order_tablayout_item));

        for (int i = 0; i < mTbItemArray.size(); i++) {
            mFragmentList.add(OrderActivityTB_Fragment.newInstance(i, ""));
            // setupWithViewPager later clears these tabs and rebuilds them from the adapter's page
            // titles, which hold the same strings.
            mTablayout.addTab(mTablayout.newTab().setText(mTbItemArray.get(i)));
        }

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mTbItemArray, mFragmentList);
        // ViewPager raises a limit below 1 to 1, so neighbouring pages are still kept alive.
        mViewpager.setOffscreenPageLimit(0);
        mViewpager.setAdapter(adapter);
        mTablayout.setupWithViewPager(mViewpager);//viewpager 与tablayout关联起来
        // Rebuilds the tabs once more from the adapter's titles.
        mTablayout.setTabsFromPagerAdapter(adapter);//设置适配器

    }

    /**
     * FragmentPagerAdapter asks getItem only for a position whose fragment is not already in the
     * FragmentManager, so after a restore the restored fragments are shown, not the new list
     * entries.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;
        private List<String> mTitle;
        private List<Fragment> mFragment;

        public MyFragmentPagerAdapter(FragmentManager fm, List<String> mTitle, List<Fragment> mFragment) {
            super(fm);
            this.fm = fm;
            this.mTitle = mTitle;
            this.mFragment = mFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle.get(position);
        }
    }

    /**
     * Returns 0 before initView has run; TabLayout itself returns -1 when no tab is selected.
     */
    public int getSelected() {
        if (mTablayout != null) {
            return mTablayout.getSelectedTabPosition();
        } else {
            return 0;
        }
    }

    private void initView() {
        mBtnLeft = (ImageView) findViewById(R.id.btnLeft);
        mLeftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);

        mTvTitle.setText(getString(R.string.my_physical_order));
        mLeftLayout.setVisibility(View.VISIBLE);

        mTablayout = (TabLayout) findViewById(R.id.order_activity_tablayout);
        mViewpager = (ViewPager) findViewById(R.id.order_activity_viewpager);
        mInflater = LayoutInflater.from(this);
    }


    public void onLeftClicked(View v) {
        this.finish();
    }


    public void onRightClicked(View v) {
        // Reports RESULT_OK the same way the back key does.
        setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
