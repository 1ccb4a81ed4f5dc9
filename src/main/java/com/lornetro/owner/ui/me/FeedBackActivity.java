/*
 * Shows the user's feedback entries in a paged, pull-to-refresh list, lets them delete an entry,
 * and gates new feedback on room certification. getDataList posts the current pageNum and merges
 * the reply into mList, which feeds FeedBackAdapter. Pull-to-refresh resets to page 1, load-more
 * advances the page, and loadFailure undoes that advance. Deletion is confirmed in a dialog and
 * sent by deleteItem. The submit button runs getAdressData, which either opens SuggestActivity for
 * a result or prompts for certification; a result code of 200 triggers a reload.
 */
package com.lornetro.owner.ui.me;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.model.CertificationListBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.SuggestActivity;
import com.lornetro.owner.ui.me.adapter.FeedBackAdapter;
import com.lornetro.owner.ui.me.bean.FeedBackItemDeleteBean;
import com.lornetro.owner.ui.me.bean.FeedBackListBean;
import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.owner.ui.unifypay.utils.CentreDialog;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.weight.DeleteAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private TitleView title;
    private SmartRefreshLayout refresh;
    private RecyclerView srv;
    private TextView tvSubmit;
    /**
     * Next page to request, starting at 1. Load-more raises it before the call, and loadFailure
     * lowers it again when that page fails.
     */
    private int pageNum =1;
    /**
     * Backing list shared by the click, delete and paging code; positions reported by the adapter
     * index into it.
     */
    private List<FeedBackListBean.ResponseBean> mList=new ArrayList<>();

    private LinearLayout llNofeedback;
    private FeedBackAdapter feedBackAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_feedback);
        findview();
        initView();
        // The first load runs only after findview and initView, because its callbacks use refresh,
        // llNofeedback and feedBackAdapter.
        getDataList();
    }

    private void initView() {
        title.setTitle("意见反馈");
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success handler replace mList instead of appending
                // to it.
                pageNum =1;
                getDataList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getDataList();
            }
        });
        srv.setLayoutManager(new LinearLayoutManager(this));
        feedBackAdapter = new FeedBackAdapter(this);
        srv.setAdapter(feedBackAdapter);
        // Spacing is given in dp and converted to pixels by DensityUtil. Only the first row gets a
        // 10dp top gap, so rows are separated by their 10dp bottom gaps alone, and every row has
        // 14dp side margins.
        srv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtil.dip2px(FeedBackActivity.this, 10);
                }
                outRect.bottom = DensityUtil.dip2px(FeedBackActivity.this, 10);
                outRect.left = DensityUtil.dip2px(FeedBackActivity.this, 14);
                outRect.right = DensityUtil.dip2px(FeedBackActivity.this, 14);
            }
        });

        feedBackAdapter.setOnClickListener(new FeedBackAdapter.OnClickListener() {
            @Override
            public void onItemDelete(int pos) {
                showNotice(pos);
            }

            @Override
            public void onItemClick(int pos) {
                // Opens the detail screen with the entry at the same index in mList.
                FeedbackDetailActivity.luncher(FeedBackActivity.this,mList.get(pos));
            }

            @Override
            public void showNoData() {
                llNofeedback.setVisibility(View.VISIBLE);
            }

            @Override
            public void notifyRemoveItem(int pos) {
                // Outside a page-1 reload, mList loses entries only through this callback, which
                // keeps its indexes in step with the adapter's rows.
                mList.remove(pos);
            }
        });
    }

    /**
     * The position is captured when the dialog opens, and the id is read from mList only when the
     * user confirms. The negative button's listener is empty.
     */
    private void showNotice(final int pos) {
        new DeleteAlertDialog(this)
                .builder()
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = mList.get(pos).getFeedbackId();
                        deleteItem(id,pos);
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .show();
    }

    private void findview() {
        title = (TitleView) findViewById(com.lb.czmplayer.R.id.title);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        srv = (RecyclerView) findViewById(R.id.srv);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        llNofeedback = (LinearLayout) findViewById(R.id.ll_nofeedback);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                getAdressData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from a launched screen triggers a reload. autoRefresh, with a 500
        // ms delay, drives the pull-to-refresh listener, which resets to page 1 and reloads.
        if(resultCode==200){
            refresh.autoRefresh(500);
        }
    }

    public void getDataList() {
        // The blocking loading dialog is skipped during a pull-to-refresh, whose header already
        // shows progress. The request asks for 15 entries of page pageNum.
        if(!refresh.isRefreshing())showLoadingDialog("数据加载中...");
            AsyncUtils asyncUtils = new AsyncUtils(this);
        Map<String, Object> mapService = new HashMap<String, Object>();
        mapService.put("service", "getGoodsCategorys");
        Map<String, Object> mapRequest = new HashMap<String, Object>();
        mapRequest.put("perSize", "15");
        mapRequest.put("pageNum", pageNum+"");
        mapService.put("request", mapRequest);
        asyncUtils.postJson("https://api.example/yjqapp/rest/goodsfeedInfo/myFeedInfo", mapService, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
            dismissLoadingDialog();
            LogUtils.i("getDataList  = " + response);
            Gson gson = new Gson();
            try {
                FeedBackListBean feedbackListBean = gson.fromJson(response, FeedBackListBean.class);
                // Status "0" means success. Any other status, a null response list or a parse
                // error goes to loadFailure, which also stops the header or footer animation.
                if ("0".equals(feedbackListBean.getStatus())) {
                    List<FeedBackListBean.ResponseBean> xlist = feedbackListBean.getResponse();
                    if(xlist!=null){
                        // Page 1 replaces the list and later pages append to it. An empty later
                        // page returns early, leaving the list, the views and pageNum as they are.
                        if(pageNum ==1){
                            refresh.finishRefresh();
                            mList.clear();
                            mList.addAll(xlist);
                        }else{
                            refresh.finishLoadMore();
                            if(xlist.size()<=0){
                                return;
                            }else{
                                mList.addAll(xlist);
                            }
                        }
                        // Both branches pass the same list to the adapter; they differ only in
                        // whether the empty-state view is shown.
                        if(mList.size()>0){
                            llNofeedback.setVisibility(View.GONE);
                            feedBackAdapter.setData(mList);
                        }
                        else{
                            llNofeedback.setVisibility(View.VISIBLE);
                            feedBackAdapter.setData(mList);
                        }
                    }else{
                        loadFailure();
                    }
                } else {
                    loadFailure();
                }
            } catch (Exception e) {
                loadFailure();
                e.printStackTrace();
            }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            dismissLoadingDialog();
            LogUtils.i("getDataList  = " + e.getMessage());
            loadFailure();
            }

            });
    }
    /**
     * Example: a load-more of page 3 fails, so pageNum drops back to 2 and the next load-more asks
     * for page 3 again. A page-1 failure only stops the refresh header.
     */
    private void loadFailure(){
        if(pageNum >1){
            pageNum--;
            refresh.finishLoadMore();
        }else{
            refresh.finishRefresh();
        }
    }


    /**
     * Sends the entry id, and only a success status removes row pos through the adapter. A network
     * failure only closes the loading dialog, with no message to the user.
     */
    public void deleteItem(String itemid, final int pos) {
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        Map<String, Object> mapService = new HashMap<String, Object>();
        mapService.put("service", "getGoodsCategorys");
        Map<String, Object> mapRequest = new HashMap<String, Object>();
        mapRequest.put("feedbackId", itemid);
        mapService.put("request", mapRequest);
        asyncUtils.postJson("https://api.example/yjqapp/rest/goodsfeedInfo/deleteFeedInfo", mapService, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
            dismissLoadingDialog();
            LogUtils.i("deleteItem  = " + response);
            Gson gson = new Gson();
            try {
                FeedBackItemDeleteBean bean = gson.fromJson(response, FeedBackItemDeleteBean.class);
                if ("0".equals(bean.getStatus())) {
                    // pos was captured when the confirm dialog opened, so the removal relies on
                    // the list not having changed while the request ran.
                    feedBackAdapter.removeList(pos);
                } else {
                    Toast.makeText(FeedBackActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(FeedBackActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
            }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            dismissLoadingDialog();
            LogUtils.i("deleteItem  = " + e.getMessage());
            }

            });
    }

    /**
     * Decides whether the user may write feedback. The request carries the stored userId and a
     * paymentFlag of 0, and the reply lists the user's certified locations.
     */
    protected void getAdressData() {
        showLoadingDialog("数据加载中...");
        AsyncUtils au = new AsyncUtils(this);
        Map<String, Object> mapService = new HashMap<String, Object>();
        mapService.put("service", "info");
        Map<String, Object> mapRequest = new HashMap<String, Object>();
        mapRequest.put("paymentFlag", "0");
        mapService.put("request", mapRequest);
        mapService.put("userId",PublicFunctionU.getPrefString("userId", ""));
        au.getJson("https://api.example/yjqapp/rest/crmServiceInfo/crmAuthLocationList" , mapService, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
            dismissLoadingDialog();
            // A null body ends here with no prompt. A non-zero status, a null list or no matching
            // project all fall through to showDialog.
            if (response == null) {
                return;
            }
            Gson gson = new Gson();
            CertificationListBean adresslist = gson.fromJson(response, CertificationListBean.class);
            if ("0".equals(adresslist.status)) {
                List<CertificationListBean.Response> rlist = adresslist.response;
                    if(rlist!=null){
                        // The stored default project id must equal one location's projectId. The
                        // first match opens SuggestActivity with request code 100 and returns
                        // before the prompt.
                        String pid = PublicFunction.getPrefString("default_project_id", "");
                        for (CertificationListBean.Response bean : rlist) {
                            if (pid.equals(bean.projectId)) {
                                Intent intent = new Intent(FeedBackActivity.this, SuggestActivity.class);
                                startActivityForResult(intent, 100);
                                return;
                            }
                        }
                    }
            }
            showDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            // On a network failure the loading dialog closes and neither the form nor the prompt
            // is shown.
            dismissLoadingDialog();
            }

            });
    }




    /**
     * 弹窗提示是否认证房间
     */
    private void showDialog() {
        // Reuses a bill-result dialog layout with its close icon hidden. Back and outside taps
        // cannot dismiss it, so the user must choose one of the two text buttons.
        final View view = View.inflate(FeedBackActivity.this, R.layout.dialog_bill_result, null);
        final CentreDialog dialog = new CentreDialog(FeedBackActivity.this, view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final TextView tv_dialog_bill_result = (TextView) view.findViewById(R.id.tv_dialog_bill_result);
        final ImageView img_dialog_result_cancel = (ImageView) view.findViewById(R.id.img_dialog_result_cancel);
        final TextView tv_dialog_bill_content = (TextView) view.findViewById(R.id.tv_dialog_bill_content);
        final TextView tv_dialog_bill_cancel = (TextView) view.findViewById(R.id.tv_dialog_bill_cancel);
        img_dialog_result_cancel.setVisibility(View.INVISIBLE);
        tv_dialog_bill_content.setText("你还未认证房间，请先认证房间。");
        tv_dialog_bill_result.setText("去认证");
        tv_dialog_bill_cancel.setText("取消");

        tv_dialog_bill_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Certification is started as a plain activity, not for a result, so returning
                // from it neither reloads the list nor reopens the check.
                Intent intent = new Intent(FeedBackActivity.this, CertificationAddActivity.class);
                startActivity(intent);
            }
        });
        tv_dialog_bill_cancel.setVisibility(View.VISIBLE);
        tv_dialog_bill_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
