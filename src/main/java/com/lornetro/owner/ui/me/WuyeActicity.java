/*
 * Shows the "my property" screen: a list of four fixed entries for repair, report, praise and
 * complaint, where a tap opens the matching history screen. onCreate calls findView, initView and
 * initData in that order, because views must be found before they are configured and the adapter
 * must exist before initList gives it data. A tap arrives as the entry's display name. turnToOrder
 * maps that name to a record type code and then chooses the target Activity and its extras.
 */
package com.lornetro.owner.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welrara.community.R;
import com.lornetro.model.MeOrderBean;
import com.lornetro.model.User;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.adapter.AllOrderListAdapter;
import com.lornetro.owner.ui.property.NewRepairHistoryActivity;
import com.lornetro.owner.ui.property.RepairHistoryActivity;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class WuyeActicity  extends BaseActivity {

    private TitleView titleView;
    private RecyclerView rvOrder;
    private List<MeOrderBean> orderList = new ArrayList<>();
    private AllOrderListAdapter listAdapter;
    private User mUser;
    private boolean showXinzhengJinRong;

    private String endurl;
    private String mUserID;
    private boolean showTianHang = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_allshapping_order);
        findView();
        initView();
        // Runs after initView because initList only passes data on when listAdapter is already
        // set.
        initData();
    }

    private void initData() {
        initList();
    }

    private void initView() {
        titleView.setTitle("我的物业");
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new AllOrderListAdapter(this);
        rvOrder.setAdapter(listAdapter);
        // The listener receives the tapped entry's label, not its position.
        listAdapter.setOnItemClickListener(new AllOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String typeName) {
                turnToOrder(typeName);
            }
        });
    }

    private void turnToOrder(String typeName) {
        // When offline it shows a toast and returns, so nothing is logged or started.
        if (!PublicFunction.isNetworkAvailable(this)){
            showCustomToast(R.string.network_is_anavailable);
            return;
        }
        // -1 stands for an unknown label, and it falls to the default of the next switch, so such
        // a tap does nothing.
        int recordType = -1;

        // String switch compares with equals, so these labels must match the ones added in
        // initList exactly.
        switch (typeName){
            case "报修":
                recordType = 0;
                break;
            case "报事":
                recordType = 1;
                break;
            case "表扬":
                recordType = 2;
                break;
            case "投诉":
                recordType = 3;
                break;
            default:
                break;
        }
        // Repair (0) opens NewRepairHistoryActivity with recordType 4 and report (1) opens it with
        // recordType 1. Praise (2) and complaint (3) share RepairHistoryActivity and pass their
        // code unchanged. Every branch logs click id 504 before starting the screen.
        switch (recordType) {
            case 0:
                clickLog(504);
                Intent intentBaoxiu = new Intent(this, NewRepairHistoryActivity.class);
                intentBaoxiu.putExtra("recordType", 4);
                startActivity(intentBaoxiu);
                break;
            case 1:
                clickLog(504);
                Intent intentBaoshi = new Intent(this, NewRepairHistoryActivity.class);
                intentBaoshi.putExtra("recordType", 1);
                startActivity(intentBaoshi);
                break;
            case 2:
            case 3:
                clickLog(504);
                Intent intentH = new Intent(this, RepairHistoryActivity.class);
                intentH.putExtra("recordType", recordType);
                startActivity(intentH);
                break;
            default:
                break;
        }
    }
    /**
     * Records the click with the given id, an empty middle argument and this screen's class name.
     */
    private void clickLog(int logId) {
        SaveClickInfoUtil.saveClickLog(this, logId, "", getClassName());
    }
    private void findView() {
        titleView = (TitleView) findViewById(com.lb.czmplayer.R.id.title);
        rvOrder = (RecyclerView) findViewById(R.id.rv_order);
    }

    private void initList() {


        // Cleared first so that calling it again does not add the entries twice.
        orderList.clear();
        // These labels are the keys that turnToOrder matches, so renaming one here means changing
        // its switch case too.
        orderList.add(new MeOrderBean("报修", R.drawable.icon_baoxiu));
        orderList.add(new MeOrderBean("报事", R.drawable.icon_baoshi));
        orderList.add(new MeOrderBean("表扬", R.drawable.icon_biaoyang));
        orderList.add(new MeOrderBean("投诉", R.drawable.icon_tousu_my));
        // If called before initView, the list is built but never handed to an adapter.
        if (listAdapter != null)listAdapter.setData(orderList);

    }
}
