/*
 * Lists seven fixed condition levels and returns the one the user taps to the calling screen as a
 * result. initView creates the adapter over the shared list, and getData then fills that list and
 * notifies the adapter, so getData must come after initView. Each entry's id is its index as text
 * and its type is the label. A tap returns RESULT_OK with "oldId" and "oldType" and closes the
 * screen; pull to refresh only ends the animation.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welrara.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.owner.ui.yiShare.yibean.GoodsType;

import java.util.ArrayList;
import java.util.List;

/**
 * Title：SelectNewOrOldActivity
 * <p>
 * Description：选择新旧程度
 */
public class SelectNewOrOldActivity extends BaseActivity {
    private SmartRefreshLayout refresh;
    private TitleView titleView;
    private RecyclerView rvList;
    /**
     * The adapter holds this same list, so it is changed in place and then the adapter is
     * notified, never replaced.
     */
    private List<GoodsType> list = new ArrayList<>();
    private StringAdapter stringAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_neworlod);
        findView();
        initView();
        // Runs after initView because it calls notifyDataSetChanged on the adapter created there.
        getData();
    }

    private void initView() {
        titleView.setTitle("宝贝新旧程度");
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(false);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        stringAdapter = new StringAdapter(this, list);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(itemDecoration);
        rvList.setAdapter(stringAdapter);
        stringAdapter.setListener(new StringAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent();
                // For example, tapping the third row returns oldId "2" and oldType "八成新".
                intent.putExtra("oldId", list.get(position).getGoodsCategoryId());
                intent.putExtra("oldType", list.get(position).getGoodsCategoryType());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        refresh.setEnableLoadMore(false);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh at once because the list is built locally and has nothing to
                // reload.
                refreshlayout.finishRefresh();
            }
        });
    }

    private void findView() {
        refresh = findViewById(R.id.refresh);
        titleView = findViewById(R.id.titleview);
        rvList = findViewById(R.id.rv_list);
    }

    private void getData() {
        // Clearing first keeps the list at seven entries even if this method runs again.
        list.clear();
        String[] look = {"全新", "九成新", "八成新", "七成新", "六成新", "五成新", "五成新以下"};
        // The bound 7 matches the length of look; adding a level means changing both.
        for (int i = 0; i < 7; i++) {
            GoodsType goodsType = new GoodsType();
            // The id is the index as text, so "全新" gets "0" and "五成新以下" gets "6".
            goodsType.setGoodsCategoryId(i + "");
            goodsType.setGoodsCategoryType(look[i]);
            list.add(goodsType);
        }
        stringAdapter.notifyDataSetChanged();
    }
}
