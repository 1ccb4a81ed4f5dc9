/*
 * Shows the members who joined one group-buying offer as a pull-to-refresh list. onCreate builds
 * the views, reads the offer id from the starting intent, runs a first load behind a loading
 * dialog and then attaches the listeners. getListData posts that id and fills the shared
 * AssemblePersonAdapter from the parsed reply, while checkNet warns the user when the network is
 * down, both on resume and on each refresh.
 */
package com.lornetro.owner.ui.assemble;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.assemble.adapter.AssemblePersonAdapter;
import com.lornetro.owner.ui.assemble.bean.AssemblePersonBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class AssemblePersonActivity extends BaseActivity {

    private ImageView imgBack;
    private SmartRefreshLayout srlPerson;
    private RecyclerView rvPerson;

    private Gson gson;
    private AssemblePersonAdapter adapter;  //适配器
    private List<AssemblePersonBean.ResponseBean.BuyerListBean> buyerListBeans;  //用户集合

    /**
     * Offer id read from the "assembleGbId" intent extra in initView; it is sent as "gbId" in
     * every list request, so initView must run before getListData.
     */
    private String gbId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_assemble_person);

        gson = new Gson();

        initView();

        getListData(true);

        setListener();
    }

    private void setListener() {

        //返回
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //下拉刷新
        srlPerson.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The network check only shows a toast and does not stop the request below.
                checkNet();
                getListData(false);
                // The spinner is closed right away, without waiting for the reply, which arrives
                // later through the callback.
                refreshlayout.finishRefresh();
            }
        });
    }

    private void initView() {

        imgBack = (ImageView) findViewById(R.id.img_assemble_person_back);
        srlPerson = (SmartRefreshLayout) findViewById(R.id.srl_assemble_person);
        rvPerson = (RecyclerView) findViewById(R.id.rv_assemble_person);

        gbId = getIntent().getStringExtra("assembleGbId");

        // The whole list comes back in one reply, so only pull-down refresh is offered, never
        // paging.
        srlPerson.setEnableLoadMore(false);

        buyerListBeans = new ArrayList<>();
        // The adapter starts on this empty list and is filled only when a reply arrives.
        adapter = new AssemblePersonAdapter(buyerListBeans);
        //列表
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvPerson.setLayoutManager(manager);
        rvPerson.setAdapter(adapter);
        //刷新头部
        srlPerson.setRefreshHeader(new ClassicsHeader(this));
    }

    /**
     * needLoadingDialog is true for the first load and false for pull-to-refresh, where the
     * refresh header already shows progress.
     */
    private void getListData(boolean needLoadingDialog) {

        if (needLoadingDialog) {
            showLoadingDialog("正在加载中...");
        }

        String url = "https://api.example/app//rest/goodsGroupBuyingInfo/getBuyerList";
        AsyncUtils aysncUtils = new AsyncUtils(this);
        // The body nests the request fields under "request" beside a "service" name; "limitUser"
        // false is sent with the offer id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "genPaySignature");
        HashMap<String, Object> params = new HashMap<>();
        params.put("gbId", gbId);
        params.put("limitUser", false);
        map.put("request", params);
        aysncUtils.postJson(url, map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                // A reply made only of digits is not parsed as a buyer list.
                if (!TextUtils.isDigitsOnly(result)) {
                    AssemblePersonBean assemblePersonBean = null;
                    try {
                        assemblePersonBean = gson.fromJson(result, AssemblePersonBean.class);
                    } catch (JsonParseException e) {
                        // A reply that is not JSON leaves the rows already shown.
                    }
                    // Only a non-empty buyer list replaces the rows, so a failed parse, a missing
                    // field or an empty list keeps what is already shown.
                    if (assemblePersonBean != null && assemblePersonBean.getResponse() != null &&
                            assemblePersonBean.getResponse().getBuyerList() != null && assemblePersonBean.getResponse().getBuyerList().size() > 0) {
                        if (adapter != null) {
                            adapter.setNewData(assemblePersonBean.getResponse().getBuyerList());
                        }
                    }
                }
                // The dialog is dismissed on every reply and failure, even on a refresh that never
                // showed it.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the network warning each time the screen returns to the foreground.
        checkNet();
    }

    /**
     * 检查网络连接
     */
    private void checkNet() {
        if (!PublicFunction.isNetworkAvailable(this)) {
            showCustomToast("网络连接失败!");
        }
    }
}
