/*
 * Shows a titled list of group members, with one row per item, divided by vertical separators.
 * onCreate inflates the layout, findView binds the title bar and RecyclerView, and initView then
 * sets them up. The adapter is attached to the list before its data is set, and that data is six
 * strings "0" to "5" built in a loop.
 */
package com.lornetro.owner.ui.ManyPeopleSpellGroup.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.ManyPeopleSpellGroup.adapter.PeopleInfoListAdapter;
import com.lornetro.owner.ui.yiShare.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

// 拼团详情   所有团员页面
public class PeopleInfoListActivity extends BaseActivity {

    private TitleView titleView;
    private RecyclerView rvList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_info_list);

        // findView must run before initView, because initView dereferences titleView and rvList,
        // which stay null until they are bound.
        findView();
        initView();
    }

    private void initView() {
        titleView.setTitle("拼团团员");
        rvList.setLayoutManager(new LinearLayoutManager(this));
        PeopleInfoListAdapter infoListAdapter = new PeopleInfoListAdapter(this);
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(infoListAdapter);

        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add(i+"");
        }
        infoListAdapter.setData(list);
    }

    private void findView() {
        titleView = findViewById(R.id.title);
        rvList = findViewById(R.id.rv_list);
    }
}
