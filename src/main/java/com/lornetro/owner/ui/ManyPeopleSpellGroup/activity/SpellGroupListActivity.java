/*
 * Lists group-buy offers with pull-to-refresh, load-more and a sort and filter bar. findView binds
 * the views and registers this activity as the click handler for the bar's four items. initView
 * sets up the refresh header and footer, an adapter filled with three empty strings, and a
 * drop-down filter popup. Taps on default, price and time go through changeButtonState, which
 * updates the arrow icons and currentState. A tap on status opens the popup and highlights
 * ivStatus until the popup is dismissed.
 */
package com.lornetro.owner.ui.ManyPeopleSpellGroup.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrara.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.ManyPeopleSpellGroup.adapter.SpellGroupListAdapter;
import com.lornetro.owner.ui.yiShare.weight.SpellGroupPullDownPop;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

// 拼团列表
public class SpellGroupListActivity extends BaseActivity implements View.OnClickListener {


    private TitleView titleView;
    private TextView tvMoren;
    private TextView tvStatus;
    private LinearLayout llPrice;
    private LinearLayout llTime;
    private ImageView ivStatus;
    private LinearLayout llStatus;
    private ImageView ivPrice;
    private ImageView ivTime;

    /**
     * Page counter: reset to 1 on refresh and incremented on each load-more.
     */
    private int pageNum = 1;
    private RecyclerView rvList;

    private SmartRefreshLayout refresh;

    private SpellGroupListAdapter groupListAdapter;
    private List<Object> mList = new ArrayList<>();
    private int currentState = 1; // 当前状态  1默认  2 价格 3 时间

    private int priceState = 0;  //  0, 没有状态， 1 升序 ， 2 降序
    /**
     * Uses the same 0/1/2 encoding as priceState but is tracked independently.
     */
    private int timeState = 0;

    private int state = 1;
    private SpellGroupPullDownPop downPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spell_group_list);
        findView();
        initView();
    }

    private void initView() {
        titleView.setTitle("多人拼团");
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        groupListAdapter = new SpellGroupListAdapter(this);
        // Three empty strings give the adapter three rows. mList is the same list instance that is
        // then passed to setData.
        for (int i = 0; i < 3; i++) {
            mList.add("");
        }
        groupListAdapter.setData(mList);
        rvList.setAdapter(groupListAdapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // Ends the refresh animation at once; only pageNum changes.
                refreshLayout.finishRefresh();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                refreshLayout.finishLoadMore();
            }


        });
        downPop = new SpellGroupPullDownPop(this);
        downPop.setCallBack(new SpellGroupPullDownPop.OnCallBack() {
            @Override
            public void getFilterId(int filterId) {
                // The filter id chosen in the popup is only logged.
                LogUtils.i("筛选id: " + filterId);
            }
        });
        downPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the highlight that onClick set when the popup opened, on any dismissal.
                ivStatus.setSelected(false);
            }
        });
    }

    private void findView() {
        titleView = findViewById(R.id.title);
        tvMoren = findViewById(R.id.tv_moren);
        tvStatus = findViewById(R.id.tv_status);
        llPrice = findViewById(R.id.ll_price);
        llTime = findViewById(R.id.ll_time);
        llStatus = findViewById(R.id.ll_status);
        ivPrice = findViewById(R.id.iv_price);
        ivTime = findViewById(R.id.iv_time);
        ivStatus = findViewById(R.id.iv_status);
        refresh = findViewById(R.id.refresh);
        rvList = findViewById(R.id.rv_list);

        // Each click lands in onClick, which maps the view id either to a sort type or to the
        // popup.
        tvMoren.setOnClickListener(this);
        llPrice.setOnClickListener(this);
        llTime.setOnClickListener(this);
        llStatus.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_moren:
                changeButtonState(1);
                break;
            case R.id.ll_price:
                changeButtonState(2);
                break;
            case R.id.ll_time:
                changeButtonState(3);
                break;
            case R.id.ll_status:
                if (downPop != null) {
                    ivStatus.setSelected(true);
                    // Anchors the popup below llStatus, offset by the values DensityUtil.dip2px
                    // computes from -8 and 8.
                    downPop.showAsDropDown(llStatus, DensityUtil.dip2px(this, -8), DensityUtil.dip2px(this, 8));
                }
                break;
        }
    }

    /**
     * Price and time each cycle 0→1→2→1→2, and state 0 occurs only before the first tap, so three
     * price taps give up, down, up. Tapping one sort never resets the other's state or icon, and
     * type 1 only recolors the default label.
     */
    private void changeButtonState(int type) {
        switch (type) {
            case 1: // 默认
                tvMoren.setTextColor(getResources().getColor(R.color.face_btn_bg));
                break;
            case 2: // 价格排序      0, 没有状态， 1 升序 ， 2 降序
                if (priceState == 0) {
                    ivPrice.setImageResource(R.drawable.icon_hour_up);
                    priceState = 1;
                } else if (priceState == 1) {
                    ivPrice.setImageResource(R.drawable.icon_hour_down);
                    priceState = 2;
                } else {
                    ivPrice.setImageResource(R.drawable.icon_hour_up);
                    priceState = 1;
                }
                break;
            case 3: // 按时间
                if (timeState == 0) {
                    ivTime.setImageResource(R.drawable.icon_hour_up);
                    timeState = 1;
                } else if (timeState == 1) {
                    ivTime.setImageResource(R.drawable.icon_hour_down);
                    timeState = 2;
                } else {
                    ivTime.setImageResource(R.drawable.icon_hour_up);
                    timeState = 1;
                }
                break;
        }
        // Records the last chosen sort type. It is set for every type passed in, including any
        // that no case handles.
        currentState = type;

    }

}
