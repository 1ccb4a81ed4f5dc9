/*
 * Shows two YiyantangContentFrag pages in a ViewPager linked to a TabLayout, with custom tab views
 * whose titles come from the my_wuyeshuo string array. Tapping a tab view changes the page, and
 * the tab-selected listener shows the selected tab's line view and hides the old one. onCreate
 * calls findView, which binds the views and then calls initView, so all setup happens after the
 * views are found.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.me.adapter.MyCollectAdapter;
import com.lornetro.owner.ui.me.adapter.TabUtils;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.owner.ui.yiyantang.YiyantangContentFrag;

import java.util.ArrayList;
import java.util.List;

public class WuyeshuoActivity extends BaseAppComptActivity {
    private TabLayout tab;
    private ViewPager vp;
    private String[] titles;
    private List<Fragment> fragments = new ArrayList<>();
    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuyeshuo);
        findView();

    }

    private void initView() {
        titleView.setTitle("物业通知").setShare(false, null);
        // The array needs at least two entries, one per fragment, or getCustomView indexes past
        // its end.
        titles = getResources().getStringArray(R.array.my_wuyeshuo);
        MyCollectAdapter adapter = new MyCollectAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // A limit of 2 covers both pages, so the pager keeps them alive instead of rebuilding
        // them.
        vp.setOffscreenPageLimit(2);
        fragments.clear();
        fragments.add(YiyantangContentFrag.newInstance(3, "3"));
        fragments.add(YiyantangContentFrag.newInstance(2, "2"));
        // The fragment list is handed to the adapter after it is set on the pager.
        adapter.getFragment(fragments);
        // setupWithViewPager creates the tabs from the adapter, so the custom views are attached
        // afterwards, one per fragment.
        tab.setupWithViewPager(vp);
        for (int i = 0; i < fragments.size(); i++) {
            tab.getTabAt(i).setCustomView(getCustomView(i));
        }
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.line).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.line).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        TabUtils.getInstance().initEvent(tab);
        tab.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs on a later pass of the main thread queue, after this setup has
                // returned.
                TabUtils.getInstance().setIndicator(tab, 0, 0);
            }
        });
        // Tab 0 is already selected before the listener was added, so no callback fires for it and
        // its line is shown here.
        tab.getTabAt(0).getCustomView().findViewById(R.id.line).setVisibility(View.VISIBLE);
    }


    private void findView() {
        titleView = findViewById(R.id.titleview);
        tab = findViewById(R.id.tab_wuyeshou);
        vp = findViewById(R.id.vp_wuyeshou);
        initView();
    }

    private View getCustomView(final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, tab, false);
        TextView tvTab = (TextView) view.findViewById(R.id.tv_tab);
        tvTab.setText(titles[position]);
        if (position == 0) {
            tvTab.setTextColor(Color.parseColor("#575757"));
        } else {
            tvTab.setTextColor(Color.parseColor("#575757"));
            // Tabs other than the first pass 1f and 0.9f to TabUtils.setAnim.
            TabUtils.getInstance().setAnim(view, 1f, 0.9f);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the custom view switches the pager to that tab's page.
                vp.setCurrentItem(position);
            }
        });
        return view;
    }

}
