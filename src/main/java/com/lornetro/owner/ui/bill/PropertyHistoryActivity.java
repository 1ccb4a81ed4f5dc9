/*
 * Shows the payment history of one house and lets the user switch between certified rooms.
 * onCreate reads the house code, address, contact details and room list from the launching intent,
 * builds the views, then loads data. getDate posts the house code to the server and fills the
 * shared list with orders whose status is 10 or 40. Tapping a row opens HistoryDetailActivity.
 * Tapping the address, when more than one room exists, opens ChooseRoomActivity; its result
 * replaces the room fields and triggers a reload through the refresh layout.
 */
package com.lornetro.owner.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.model.CertificationListBean;
import com.lornetro.model.PropertyHistoryBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.adapter.PropertyHistoryAdapter;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.http.Header;

public class PropertyHistoryActivity extends BaseActivity implements OnRefreshListener,View.OnClickListener {

    private String houseCode;
    private String address;
    private String contactName;
    private String contactTel;
    private String owner;
    private Context mContext;
    private PropertyHistoryAdapter propertyHistoryAdapter;
    private Gson gson = new Gson();
    /**
     * Passed to the adapter once in initView, then cleared, refilled and filtered in place, so the
     * positions the item callback reports index into this filtered list.
     */
    private List<PropertyHistoryBean.ResponseEntity> lists = new ArrayList<>();
    private LinearLayout property_bill_list_nodata;
    private RecyclerView rvBill;
    private TextView tvAddress;
    private SmartRefreshLayout refresh;
    /**
     * Rooms the user may switch between. More than one entry enables the address tap and the
     * trailing " >" marker.
     */
    private List<CertificationListBean.Response> certificationList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_history);
        Intent intent = getIntent();
        houseCode = intent.getStringExtra("houseCode");
        address = intent.getStringExtra("address");
        contactName = intent.getStringExtra("contactName");
        contactTel = intent.getStringExtra("contactTel");
        owner = intent.getStringExtra("owner");
        // Unchecked cast of the serialized extra; the list the caller stored under this key
        // replaces the empty default.
        certificationList = (List<CertificationListBean.Response>) intent.getSerializableExtra("certificationList");
        // initView has to run before getDate, because getDate uses mContext and the no-data view
        // that initView assigns.
        initView();
        getDate();
    }
    private void initView() {
        TitleView title = findViewById(com.lb.czmplayer.R.id.title);
        title.setTitle("历史缴费");
        title.setTitleColor(Color.BLACK);
        title.hideRight();
        title.setLeftImage(getResources().getDrawable(R.mipmap.icon_fanhui));
        property_bill_list_nodata = findViewById(R.id.property_bill_list_nodata);
        tvAddress = findViewById(R.id.tv_address);
        rvBill = findViewById(R.id.rv_bill);
        refresh = findViewById(R.id.refresh);

        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setOnRefreshListener(this);
        tvAddress.setOnClickListener(this);

        mContext = this;
        propertyHistoryAdapter = new PropertyHistoryAdapter(mContext,lists);
        rvBill.setLayoutManager(new LinearLayoutManager(mContext));
        rvBill.setAdapter(propertyHistoryAdapter);
        // The " >" suffix marks the address as tappable only when there is another room to switch
        // to.
        if (certificationList.size() > 1) {
            tvAddress.setText(address + " >");
        } else {
            tvAddress.setText(address);
        }
        // A row tap opens the detail screen for the order at that position, passing along the
        // current room's contact and address.
        propertyHistoryAdapter.setItemCalllBack(new PropertyHistoryAdapter.CheckItemCallBack() {
            @Override
            public void ItemData(int position) {
                Intent intent = new Intent(mContext,HistoryDetailActivity.class);
                intent.putExtra("orderNo", lists.get(position).getOrderNo());
                intent.putExtra("contactName", contactName);
                intent.putExtra("contactTel", contactTel);
                intent.putExtra("address", address);
                startActivity(intent);
            }
        });
    }

    private void getDate() {
        // The list is emptied before the request, so each load or refresh starts from nothing and
        // results are appended only in onSuccess.
        lists.clear();
        showLoadingDialog("正在加载");
        property_bill_list_nodata.setVisibility(View.GONE);
        AsyncUtils utils = new AsyncUtils(mContext);
        // Request body has the shape {"request": {"houseCode": ...}}.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> request = new HashMap<>();
        request.put("houseCode",houseCode);
        map.put("request", request);
        utils.postJson("https://wx.example/yjqapp/rest/propertyPaymentInfo/selectPaymentList", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                PropertyHistoryBean propertyBillBean = gson.fromJson(content, PropertyHistoryBean.class);

                // Status "0" counts as success; any other status shows the server's errMsg and
                // leaves the list unchanged.
                if("0".equals(propertyBillBean.getStatus())){
                    if(propertyBillBean.getResponse()==null ||propertyBillBean.getResponse().size()==0){
                        property_bill_list_nodata.setVisibility(View.VISIBLE);
                        propertyHistoryAdapter.notifyDataSetChanged();
                    }else {
                        property_bill_list_nodata.setVisibility(View.GONE);
                        lists.addAll(propertyBillBean.getResponse());
                        // Keeps only orders whose status is 10 or 40; for statuses 10, 20 and 40
                        // only the first and last stay. The raw ListIterator needs the cast.
                        for (ListIterator iterator = lists.listIterator(); iterator.hasNext();){
                            PropertyHistoryBean.ResponseEntity next = (PropertyHistoryBean.ResponseEntity) iterator.next();
                            if(next.getOrderStatus() != 10 && next.getOrderStatus() != 40){
                                iterator.remove();
                            }
                        }
                        // The no-data view can still appear when the server returned rows, if
                        // every one of them was filtered out.
                        if (lists.isEmpty()) {
                            property_bill_list_nodata.setVisibility(View.VISIBLE);
                        }
                        propertyHistoryAdapter.notifyDataSetChanged();
                    }
                }else {
                    ToastUtils.showToast(mContext,propertyBillBean.getErrMsg());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                ToastUtils.showToast(mContext, "加载失败");
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getDate();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_address:
                // With one room or none, the tap does nothing.
                if (certificationList.size() > 1) {
                    Intent intent = new Intent(mContext, ChooseRoomActivity.class);
                    intent.putExtra("certificationList", (Serializable) certificationList);
                    // Request code 200 is matched in onActivityResult.
                    startActivityForResult(intent, 200);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 200, result code 200 and non-null data switches the
        // room.
        if (requestCode == 200 && resultCode == 200 && data != null) {
            address = data.getStringExtra("address");
            houseCode = data.getStringExtra("houseCode");
            contactName = data.getStringExtra("contactName");
            contactTel = data.getStringExtra("contactTel");
            // The " >" suffix is added unconditionally here, since the chooser is only reachable
            // when more than one room exists.
            tvAddress.setText(address + " >");
            // Masks the middle digits of the number. For example, "12345678901" becomes "123" +
            // "****" + "8901". Numbers shorter than 11 characters are kept as they are.
            if (contactTel.length() >= 11) {
                contactTel = contactTel.substring(0, 3) + "****" + contactTel.substring(7);
            }
            // Flags only the chosen room as checked, so the list passed to the chooser on the next
            // tap carries the current choice.
            for (CertificationListBean.Response certificationBean : certificationList) {
                if (houseCode.equals(certificationBean.houseCode)) {
                    certificationBean.setCheck(true);
                }else {
                    certificationBean.setCheck(false);
                }
            }
            //切换房间重新加载
            refresh.autoRefresh();
        }
    }
}
