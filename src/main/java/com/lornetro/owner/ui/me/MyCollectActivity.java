/*
 * Shows the user's collections as tabs over a ViewPager, one MyCollectChildFragment per entry of
 * the my_collect string array. onCreate calls findView, which looks up the views and only then
 * calls initView, because initView uses them all. Each tab gets a custom view that switches pages
 * on tap, and TabUtils handles tab events and positions the indicator.
 */
package com.lornetro.owner.ui.me;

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
import com.lornetro.owner.ui.yiShare.activity.BaseAppComptActivity;
import com.lornetro.owner.ui.yiShare.fragment.MyCollectChildFragment;
import com.lornetro.owner.ui.yiShare.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseAppComptActivity {

    private TitleView titleView;
    private TabLayout tab;
    private ViewPager vp;
    private String[] titles;
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollect);
        findView();
    }
    private void initView(){
        titles = getResources().getStringArray(R.array.my_collect);
        titleView.setTitle("我的收藏");
        MyCollectAdapter adapter = new MyCollectAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        vp.setOffscreenPageLimit(3);
        fragments.clear();
        // One fragment per title, created with its index, so the titles array sets the number of
        // pages.
        for (int i = 0; i < titles.length; i++) {
            fragments.add(MyCollectChildFragment.getInstance(i));

        }
        // The fragment list is given to the adapter before setupWithViewPager, which builds its
        // tabs from the adapter's pages.
        adapter.getFragment(fragments);
        //绑定
        tab.setupWithViewPager(vp);

        //自定义tab
        for (int j = 0; j < fragments.size(); j++) {
            //得到对应的tab
            TabLayout.Tab tabs = tab.getTabAt(j);
            //设置自定义view
            tabs.setCustomView(getCustomView(j));
        }

        //tab 的监听
        TabUtils.getInstance().initEvent(tab);
        // Posted so the indicator is placed on the first tab after the TabLayout has been laid out
        // and its tab sizes are known.
        tab.post(new Runnable() {
            @Override
            public void run() {
                TabUtils.getInstance().setIndicator(tab,0,0);
            }
        });
    }
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        tab = (TabLayout) findViewById(R.id.tab_collect);
        vp = (ViewPager) findViewById(R.id.vp_collect);
        initView();
    }
    //自定义tab
    private View getCustomView(final int position) {
        // Inflated against tab without attaching, so the layout's parameters apply while TabLayout
        // adds the view itself.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, tab, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_tab);
        textView.setText(titles[position]);
        // Every tab gets the same text colour; tabs other than the first also go through
        // TabUtils.setAnim with 1.0f and 0.9f.
        if (position == 0) {
            textView.setTextColor(Color.parseColor("#575757"));
        } else {
            textView.setTextColor(Color.parseColor("#575757"));
            TabUtils.getInstance().setAnim(view,1.0f,0.9f);
        }
        // A tap on the custom view selects its page directly.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp.setCurrentItem(position);
            }
        });
        return view;
    }
}
