/*
 * Hosts two repair-request tabs, each a separate RepairFragment told which category to load
 * through a "type" argument. The titles, types and fragments lists are matched by index: the pager
 * adapter reads all three by page position. An incoming "repaireType" extra picks the starting
 * tab. The history button opens NewRepairHistoryActivity with a "recordType" that follows the
 * current tab, but only when the network is available.
 */
package com.lornetro.owner.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.property.fragment.RepairFragment;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepairMatterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab titles and the category codes in types are matched by position, so both lists must stay
     * the same length and order as fragments.
     */
    private List<String> titles = Arrays.asList("户内报修", "公区报事");
    private List<String> types = Arrays.asList("4", "1");
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * Only the value 1 opens the second tab. Any other value, including the default 4 when the
     * extra is absent, opens the first.
     */
    private int repaireType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_matter);
        initView();
    }

    private void initView() {
        repaireType = getIntent().getIntExtra("repaireType", 4);
        fragments = new ArrayList<Fragment>();
        // Two separate instances, so each page keeps its own "type" argument.
        fragments.add(new RepairFragment());
        fragments.add(new RepairFragment());
        RelativeLayout rl_back_left = (RelativeLayout) findViewById(R.id.rl_back);
        TextView tv_history = (TextView) findViewById(R.id.tv_history);
        rl_back_left.setOnClickListener(this);
        tv_history.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tab_repair);
        viewPager = (ViewPager) findViewById(R.id.vp_repair);
        RepairFragmentAdapter repairFragmentAdapter = new RepairFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(repairFragmentAdapter);
        // 为tabayout控件添加标题栏
        tabLayout.setupWithViewPager(viewPager);
        // For example, repaireType 1 selects page 1, whose fragment gets type "1". The default 4
        // selects page 0, which gets type "4".
        if(repaireType==1){
            viewPager.setCurrentItem(1);
        }else{
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_history:
                // Without a connection a toast is shown and the history screen is not opened.
                if(!PublicFunction.isNetworkAvailable(getBaseContext())){
                    showCustomToast("网络连接失败!");
                    return;
                }
                Intent mIntent = new Intent(this, NewRepairHistoryActivity.class);
                int currentItem = viewPager.getCurrentItem();
                // Matches the types list: page 0 sends 4 and page 1 sends 1. Any other position
                // adds no extra.
                if(currentItem==0){
                    mIntent.putExtra("recordType",4);
                }else if(currentItem==1){
                    mIntent.putExtra("recordType",1);
                }
                startActivity(mIntent);
                break;
        }
    }


    /**
     * Inner class so it can read the activity's fragments, types and titles lists directly.
     */
    public class RepairFragmentAdapter extends FragmentPagerAdapter{
        public RepairFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Attaches the page's category code as the "type" argument before returning the
            // existing instance. The null branch is only reachable with an empty list, where
            // getCount already reports 0 pages.
            if (fragments.size()>0) {
                RepairFragment repairFragment = (RepairFragment) fragments.get(position);
                Bundle extras = new Bundle();
                extras.putString("type", types.get(position));
                repairFragment.setArguments(extras);
                return repairFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
