/*
 * Hosts a tab strip over a ViewPager with one InitiativeGatheringTB_Fragment per title in a
 * string-array resource. onCreate finds the views, creates each fragment with its index and a tab
 * with its title, then joins tabs and pager through FinancialFragmentPagerAdapter. getSelected
 * reports which tab is selected.
 */
package com.lornetro.owner.ui.bhservice.financial.initiative;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivityCompact;
import com.lornetro.owner.ui.bhservice.financial.FinancialFragmentPagerAdapter;
import com.lornetro.owner.ui.bhservice.financial.OnFragmentInteractionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主动收款
 */
public class InitiativeGatheringActivity extends BaseActivityCompact implements OnFragmentInteractionListener {

    private TextView mTvTitle;
    private LinearLayout mLeftLayout;

    private TabLayout mTablayout;
    private ViewPager mViewpager;

    /**
     * 设置Fragment翻页控件
     */
    private List<String> mTbItemArray = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.financial_gathering_activity);
        // initView must come first, because the loop below adds tabs to mTablayout.
        initView();
        // Replaces the initial empty list with a fixed-size list over the resource array. The
        // numbers of fragments and tabs both follow its length.
        mTbItemArray = Arrays.asList(getResources().getStringArray(R.array.financial_initiative_payment_detail_item));
        //初始化各fragment
        for (int i = 0; i < mTbItemArray.size(); i++) {
            mFragmentList.add(InitiativeGatheringTB_Fragment.newInstance(i, ""));
            mTablayout.addTab(mTablayout.newTab().setText(mTbItemArray.get(i)));
        }
        FinancialFragmentPagerAdapter mAdapter = new FinancialFragmentPagerAdapter(getSupportFragmentManager(), mTbItemArray, mFragmentList);
        // ViewPager raises limits below 1 to 1, so the pages next to the current one are still
        // kept alive.
        mViewpager.setOffscreenPageLimit(0);
        mViewpager.setAdapter(mAdapter);
        // setupWithViewPager repopulates the tab strip from the adapter, replacing the tabs added
        // in the loop.
        mTablayout.setupWithViewPager(mViewpager);
        mTablayout.setTabsFromPagerAdapter(mAdapter);
    }

    private void initView() {

        mLeftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        //标题
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getResources().getText(R.string.financial_initiative_payment));
        mTvTitle.setTextColor(getResources().getColor(R.color.financial_text));
        mLeftLayout.setVisibility(View.VISIBLE);

        mTablayout = (TabLayout) findViewById(R.id.financial_activity_tablayout);
        mViewpager = (ViewPager) findViewById(R.id.financial_activity_viewpager);

    }

    public int getSelected() {
        // Returns 0 while the tab strip is unset. Otherwise it returns TabLayout's selected
        // position, which is -1 when no tab is selected.
        if (mTablayout != null) {
            return mTablayout.getSelectedTabPosition();
        } else {
            return 0;
        }
    }

    /**
     * Required by OnFragmentInteractionListener; the Uri is ignored and nothing happens.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Ends the activity and returns to the screen that launched it.
     */
    public void onLeftClicked(View view) {
        finish();
    }
}
