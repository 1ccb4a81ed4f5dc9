/*
 * Shows the order list as a single page: one OrderActivityBG_Fragment, created with 0 and an empty
 * string, is placed in a ViewPager through MyFragmentPagerAdapter while the TabLayout stays
 * hidden. The back key and the right button finish with RESULT_OK. The left button finishes
 * without setting a result. The fragment interaction callback is implemented but does nothing.
 */
package com.lornetro.owner.ui.binguo;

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
import java.util.List;

public class BinGuoBoxOrderActivity extends BaseActivityCompact implements
        OrderActivityBG_Fragment.OnFragmentInteractionListener {



    private TextView mTvTitle;
    private LinearLayout mLeftLayout;
    private ImageView mBtnLeft;

    private TabLayout mTablayout;
    private ViewPager mViewpager;

    private LayoutInflater mInflater;

    private List<String> mTbItemArray = new ArrayList<String>();
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_tablayout);

        initView();

        // Clearing first keeps exactly one fragment in the field lists; no titles are added,
        // because the TabLayout is hidden and never linked to the pager.
        mFragmentList.clear();
        mTbItemArray.clear();

        mFragmentList.add(OrderActivityBG_Fragment.newInstance(0, ""));

        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),mTbItemArray,mFragmentList);
        // ViewPager treats limits below 1 as its default of 1; with a single page this makes no
        // visible difference.
        mViewpager.setOffscreenPageLimit(0);
        mViewpager.setAdapter(fragmentPagerAdapter);


    }

    private void initView(){

        mBtnLeft = (ImageView)findViewById(R.id.btnLeft);
        mLeftLayout = (LinearLayout)findViewById(R.id.leftLayout);
        mTvTitle = (TextView)findViewById(R.id.tvTitle);

        mTvTitle.setText(getString(R.string.my_wuren_order));

        mLeftLayout.setVisibility(View.VISIBLE);

        mTablayout = (TabLayout) findViewById(R.id.order_activity_tablayout);
        // Hidden because there is only one page and no titles.
        mTablayout.setVisibility(View.GONE);
        mViewpager = (ViewPager) findViewById(R.id.order_activity_viewpager);

        mInflater = LayoutInflater.from(this);
    }

    //点击退出
    public void onLeftClicked(View view) {
        // Finishes without setResult, so the caller gets the default cancelled result, unlike with
        // the back key and the right button.
        finish();
    }

    //右边按钮点击
    public void onRightClicked(View view) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Serves pages straight from the lists it is given, which it keeps by reference; the page
     * count is the fragment list size, and titles are read at the same index.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter{

        private List<String> mTitle;
        private List<Fragment> mFragment;
        private FragmentManager fm;

        public MyFragmentPagerAdapter(FragmentManager fm,List<String> title,List<Fragment> f){
            super(fm);
            this.fm = fm;
            mTitle = title;
            mFragment = f;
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

}
