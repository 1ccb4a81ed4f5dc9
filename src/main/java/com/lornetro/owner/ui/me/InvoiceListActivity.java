/*
 * Lists the user's invoices in a RecyclerView with pull-to-refresh, and opens
 * InvoiceDetailActivity for a tapped row. getDate clears the shared list and posts a body holding
 * an empty request map. On status "0" it appends the parsed response entries, or shows the
 * empty-state layout when there are none; any other status shows the server's error message. The
 * adapter is built over the same lists object, so each change to it is followed by
 * notifyDataSetChanged. onCreate calls initView before getDate because getDate uses the adapter,
 * context and empty-state view that initView sets up.
 */
package com.lornetro.owner.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.model.InvoiceListBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.adapter.InvoiceListAdapter;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class InvoiceListActivity extends BaseActivity implements OnRefreshListener {
    private RecyclerView rv_invoice;
    private SmartRefreshLayout refresh;
    private Gson gson = new Gson();
    /**
     * Shared with the adapter and the row click callback. Only its contents change; the reference
     * never does.
     */
    private List<InvoiceListBean.ResponseEntity> lists = new ArrayList<>();
    private InvoiceListAdapter listAdapter;
    private Context mContext ;
    private LinearLayout property_bill_list_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        initView();
        getDate();
        
    }
    
    private void initView() {
        TitleView title = findViewById(com.lb.czmplayer.R.id.title);
        title.setTitle("我的票据");
        title.setTitleColor(Color.BLACK);
        title.hideRight();
        title.setLeftImage(this.getResources().getDrawable(R.mipmap.icon_fanhui));
    
        property_bill_list_nodata = (LinearLayout) findViewById(R.id.property_bill_list_nodata);
    
        rv_invoice = findViewById(R.id.rv_invoice);
        refresh = findViewById(R.id.refresh);
    
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setOnRefreshListener(this);
        
        mContext = this;
        // mContext is assigned just above, because the adapter, the layout manager and later
        // AsyncUtils all take it.
        listAdapter = new InvoiceListAdapter(mContext, lists);
        rv_invoice.setLayoutManager(new LinearLayoutManager(mContext));
        rv_invoice.setAdapter(listAdapter);
        listAdapter.setItemCalllBack(new InvoiceListAdapter.CheckItemCallBack() {
            @Override
            public void ItemData(int position) {
                Intent intent = new Intent(mContext, InvoiceDetailActivity.class);
                // Passes the tapped entry itself as a Serializable extra. InvoiceDetailActivity
                // reads it back under the same "invoice" key.
                intent.putExtra("invoice", (Serializable) lists.get(position));
                startActivity(intent);
            }
        });
    
    
    }
    
    private void getDate() {
        // Clearing and notifying first removes stale rows while the reload runs, and keeps a
        // refresh from appending duplicates.
        lists.clear();
        listAdapter.notifyDataSetChanged();
        showLoadingDialog("正在加载");
        property_bill_list_nodata.setVisibility(View.GONE);
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        String url_vip = "https://community.example/yjqapp/rest/propertyPaymentInfo/invoiceList";
        // The body map holds one entry, request, which maps to an empty map.
        HashMap data = new HashMap<>();
        HashMap<String,String> request = new HashMap<>();
        data.put("request", request);
        asyncUtils.postJson(url_vip, data, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                InvoiceListBean bean = gson.fromJson(result, InvoiceListBean.class);
                // Status "0" marks success. A null or empty response list shows the empty-state
                // layout instead of rows.
                if ("0".equals(bean.getStatus())) {
                    if (bean.getResponse() == null || bean.getResponse().size() == 0){
                        property_bill_list_nodata.setVisibility(View.VISIBLE);
                    }else {
                        property_bill_list_nodata.setVisibility(View.GONE);
                        lists.addAll(bean.getResponse());
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On any other status, the server's own error message is shown and the list
                    // stays empty.
                    ToastUtils.showToast(mContext, bean.getErrMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure only closes the dialog and shows a network-error toast; the
                // empty-state layout stays hidden.
                dismissLoadingDialog();
                ToastUtils.showToast(mContext, "加载失败，请检查网络");
            }
        });
    }
    
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the list. finishRefresh is called right after getDate starts the request, so the
        // refresh header closes while the loading dialog covers the fetch.
        getDate();
        refreshLayout.finishRefresh();
    }
}
