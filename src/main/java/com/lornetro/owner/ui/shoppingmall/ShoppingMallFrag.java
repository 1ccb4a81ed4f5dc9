/*
 * Hosts the mall screen: a tab strip bound to a pager of two child fragments (a
 * ShoppingMall_RecommendFrag instance and a NeigouFragment), plus a cart button shown only on the
 * first tab. The inflated root view is kept across onCreateView calls and detached from any old
 * parent, so init runs once and the tabs, pager and listeners are built a single time. Page
 * changes toggle the cart button and track currentFragment, and onResume refreshes the cart badge
 * count. NeigouFragment's back callback returns to tab 0 through setTabItem.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.homepage.ShoppingCartActivity;
import com.lornetro.owner.ui.homepage.fragment.NeigouFragment;
import com.lornetro.owner.ui.yiyantang.YiYanTangFrag;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商城界面
 */

public class ShoppingMallFrag extends BaseFrag {

    private View rootView;
    private Context mContext;
    private RelativeLayout rlShopCart;
    private TextView mShopcartCunt;
    private TabLayout mTablayout;
    private NoScrollViewPager mViewpager;
    private List<String> mTbItemArray = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private NeigouFragment neigouFragment;
    private Fragment currentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the cached view when onCreateView runs again; it is removed from its old parent
        // first because adding a view that already has a parent throws.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.shopping_mall_frag, null);
            init(rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps an existing context, otherwise the host activity. init uses it for the tab
        // indicator and the cart screen.
        mContext = this.mContext == null ? getActivity() : this.mContext;
    }

    private void init(View view) {
        //添加顶部标签
        mTbItemArray = Arrays.asList(getResources().getStringArray(R.array.shoppingmall_tablayout_item));

        mTablayout = (TabLayout) view.findViewById(R.id.shoppingmall_frag_tablayout);
        mViewpager = (NoScrollViewPager) view.findViewById(R.id.shoppingmall_frag_viewpager);

        for (int i = 0; i < mTbItemArray.size(); i++) {
            mTablayout.addTab(mTablayout.newTab().setText(mTbItemArray.get(i)));
        }

        Fragment fragment = ShoppingMall_RecommendFrag.newInstance("", "");

        mFragmentList.add(fragment);

        neigouFragment = new NeigouFragment();
        mFragmentList.add(neigouFragment);


        MyFragmentPagerAdapter fragmentAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),
                mTbItemArray, mFragmentList);

        mViewpager.setOffscreenPageLimit(0);

        mViewpager.setAdapter(fragmentAdapter);

        mTablayout.setupWithViewPager(mViewpager);
        mTablayout.setTabsFromPagerAdapter(fragmentAdapter);
        YiYanTangFrag.setIndicator(mContext, mTablayout, 15, 15);

        // Shows the cart only on page 0 and records the visible fragment; currentFragment stays
        // null until the first page change.
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showCar(position);
                currentFragment = mFragmentList.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rlShopCart = (RelativeLayout) view.findViewById(R.id.shop_mall_shopcart);
        mShopcartCunt = (TextView) view.findViewById(R.id.shop_mall_shopcart_cunt);

        rlShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ShoppingCartActivity.class));

            }
        });

        // When NeigouFragment signals back, the pager switches to the first tab, which also shows
        // the cart again.
        if (neigouFragment != null) {
            neigouFragment.setListener(new NeigouFragment.OnNeiGouBackListener() {
                @Override
                public void onCallBack() {
                    LogUtils.i("shop 里得到了内购的返回");
                    setTabItem(0);
                }
            });
        }
    }

    private void showCar(int i) {
        if (i == 0)
            rlShopCart.setVisibility(View.VISIBLE);
        else
            rlShopCart.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart count on every resume, so it is updated when the user comes back from
        // another screen such as the cart.
        PublicFunction.showShopCartGoodsCount(mShopcartCunt, mContext, true);
    }

    public void setTabItem(int position) {
        // Out-of-range positions are ignored, so with two fragments only 0 and 1 do anything. The
        // tab is selected as well so the strip matches the pager.
        if (position < 0 || position > mFragmentList.size() - 1) {
            return;
        }
        mViewpager.setCurrentItem(position);
        mTablayout.getTabAt(position).select();
    }

    /**
     * Serves fragments and titles straight from the lists passed in, by position; the count
     * follows the fragment list.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<String> tabs;
        private List<Fragment> mFragment;
        private FragmentManager fm;

        public MyFragmentPagerAdapter(FragmentManager fm, List<String> tabs, List<Fragment> mFragment) {
            super(fm);
            this.fm = fm;
            this.tabs = tabs;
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
            return tabs.get(position);
        }


    }

}
