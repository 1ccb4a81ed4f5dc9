/*
 * Presents two history lists as swipeable pages under tabs. initView builds the pages: a
 * RepairHistoryFragment made with type 4 first and a RepairsHistoryFragment made with type 1
 * second. It removes any fragments the fragment manager still holds, then binds the pager to the
 * TabLayout and picks the start page from the "recordType" extra. The custom views ll_tab1 and
 * ll_tab2 switch the same ViewPager that the TabLayout follows, so both stay in step.
 */
package com.lornetro.owner.ui.property;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.property.fragment.RepairHistoryFragment;
import com.lornetro.owner.ui.property.fragment.RepairsHistoryFragment;
import com.lornetro.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewRepairHistoryActivity extends BaseActivity implements View.OnClickListener{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout llTabOne, llTabTwo;
    private TextView tvTextOne, tvTextTwo;
    private View viewOne, viewTwo;
    /**
     * Indexed by pager position through getPageTitle, so the order must match the order of
     * fragments.
     */
    private List<String> titles = Arrays.asList("我的报修", "我的报事");
    private List<Integer> types = Arrays.asList(4, 1);
    private List<Fragment> fragments;
    /**
     * From the "recordType" extra: 1 opens the second page and 4 the first; any other value,
     * including the default -1, leaves the pager on its first page.
     */
    private int repaireType;
    /**
     * Holds the pager position most recently read by onClick.
     */
    private int currentItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_repair_matter);
        initView();
    }

    private void initView() {
        repaireType = getIntent().getIntExtra("recordType", -1);
        LogUtils.i("报修的历史repaireType=" + repaireType);
        fragments = new ArrayList<>();
        fragments.add(RepairHistoryFragment.getInstance(4));
        fragments.add(RepairsHistoryFragment.getInstance(1));
        RelativeLayout rlBack = (RelativeLayout) this.findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        TextView tvHistory = (TextView) this.findViewById(R.id.tv_history);
        tvHistory.setVisibility(View.GONE);
        tabLayout = (TabLayout) this.findViewById(R.id.tab_repair);
        llTabOne = (LinearLayout) this.findViewById(R.id.ll_tab1);
        llTabTwo = (LinearLayout) this.findViewById(R.id.ll_tab2);
        llTabOne.setOnClickListener(this);
        llTabTwo.setOnClickListener(this);
        tvTextOne = (TextView) this.findViewById(R.id.tv_one);
        tvTextTwo = (TextView) this.findViewById(R.id.tv_two);
        viewOne = this.findViewById(R.id.view1);
        viewTwo = this.findViewById(R.id.view2);
        // FragmentPagerAdapter reuses a fragment already held under its tag instead of calling
        // getItem, so stale fragments are removed before the adapter is attached, and the pager
        // then shows the instances built above.
        clearCacheFramgents();
        viewPager = (ViewPager) this.findViewById(R.id.vp_repair);
        HistoryFragmentAdapter historyFragmentAdapter = new HistoryFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(historyFragmentAdapter);
        // The tabs are created from the adapter's getPageTitle values, so they read the two titles
        // above.
        tabLayout.setupWithViewPager(viewPager);
        if (repaireType == 1) {
            viewPager.setCurrentItem(1);
        } else if (repaireType == 4) {
            viewPager.setCurrentItem(0);
        }
    }

    private void clearCacheFramgents() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> cacheFragments = fragmentManager.getFragments();
        if (cacheFragments != null && cacheFragments.size() > 0) {
            for (Fragment fragment : cacheFragments) {
                // Each fragment is removed in its own committed transaction; commits run
                // asynchronously on the main thread.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_tab1:
                currentItem = viewPager.getCurrentItem();
                // The pager moves only when it is not already on the tapped page.
                if (currentItem != 0) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.ll_tab2:
                currentItem = viewPager.getCurrentItem();
                if (currentItem != 1) {
                    viewPager.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }

    public class HistoryFragmentAdapter extends FragmentPagerAdapter{

        public HistoryFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null only for an empty list; initView always adds two fragments, so
            // positions 0 and 1 resolve.
            if (fragments.size() > 0) {
                return fragments.get(position);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            // This is 2, from the list built in initView.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
