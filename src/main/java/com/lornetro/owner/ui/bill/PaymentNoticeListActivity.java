/*
 * Lists payment notices fetched from getPaymentNoticeList, with an empty-state view when there are
 * none. Tapping a row marks that notice read and opens NoticeDetailActivity for request 993. The
 * "read all" text sends an empty notice id instead. A successful readNotice call reloads the list
 * through getData. The list is also reloaded on every onResume. loadSeq ensures only the newest
 * load's response updates the screen.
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
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.adapter.PaymentNoticeAdapter;
import com.lornetro.owner.ui.bean.PaymentNoticeBean;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentNoticeListActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private RecyclerView rvNotice;
    private List<PaymentNoticeBean.ResponseEntity> lists = new ArrayList<>();
    private Gson gson = new Gson();
    private PaymentNoticeAdapter noticeAdapter;
    private TextView tvRead;
    private LinearLayout property_bill_list_nodata;
    /**
     * Load counter. Each getData call increments it, and its callbacks ignore results once a newer
     * load has started.
     */
    private int loadSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_notice_list);
        initView();
        // onResume calls getData again right after this. On first start two loads run, and only
        // the second one's result is applied.
        getData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        TitleView title = findViewById(com.lb.czmplayer.R.id.title);
        title.setTitle("通知中心");
        title.setTitleColor(Color.BLACK);
        title.hideRight();
        title.setLeftImage(getResources().getDrawable(R.mipmap.icon_fanhui));
        property_bill_list_nodata =  findViewById(R.id.property_bill_list_nodata);
        rvNotice = findViewById(R.id.rv_notice);
        tvRead = findViewById(R.id.tv_read);
        tvRead.setOnClickListener(this);
        mContext = this;
        rvNotice.setLayoutManager(new LinearLayoutManager(mContext));
        noticeAdapter = new PaymentNoticeAdapter(mContext, lists);
        rvNotice.setAdapter(noticeAdapter);
        noticeAdapter.setItemCalllBack(new PaymentNoticeAdapter.CheckItemCallBack() {
            @Override
            public void ItemData(int position) {
                // Marking the notice read and opening the detail screen run side by side. A
                // successful readNotice reloads the list through getData.
                setRead(lists.get(position).getNoticeId());
                Intent intent = new Intent(mContext,NoticeDetailActivity.class);
                intent.putExtra("createTime",lists.get(position).getCreateTime());
                intent.putExtra("amount",lists.get(position).getAmount());
                intent.putExtra("houseCode",lists.get(position).getHouseCode());
                startActivityForResult(intent,993);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        showLoadingDialog("正在加载");
        // The list is cleared and the empty view hidden before the request, so old rows do not
        // show while loading.
        property_bill_list_nodata.setVisibility(View.GONE);
        lists.clear();
        noticeAdapter.notifyDataSetChanged();
        final int seq = ++loadSeq;
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, String> request = new HashMap<>();
        map.put("request", request);
        asyncUtils.getJson("https://api.example/app/rest/propertyPaymentInfo/getPaymentNoticeList", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // Stale responses stop here, after the dialog is dismissed. For example, the
                // onCreate load has seq 1 and the onResume load makes loadSeq 2. When the first
                // response arrives, 1 != 2 and it is dropped.
                if (seq != loadSeq) return;
                PaymentNoticeBean paymentNoticeBean = gson.fromJson(result, PaymentNoticeBean.class);
                if ("0".equals(paymentNoticeBean.getStatus())) {
                    // An empty response list shows the empty view. Status "0" with a null response
                    // shows neither rows nor the empty view.
                    if (paymentNoticeBean.getResponse() != null){
                        int size = paymentNoticeBean.getResponse().size();
                        if (size > 0){
                            lists.addAll(paymentNoticeBean.getResponse());
                            noticeAdapter.notifyDataSetChanged();
                            property_bill_list_nodata.setVisibility(View.GONE);
                        }else {
                            property_bill_list_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtils.showToast(mContext, paymentNoticeBean.getErrMsg());
                    property_bill_list_nodata.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                if (seq != loadSeq) return;
                ToastUtils.showToast(mContext, "加载失败");
                property_bill_list_nodata.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_read){
            // Sends an empty noticeId with flag "2", whereas a row tap sends that row's single
            // noticeId.
            setRead("");
        }
    }

    /**
     * 设置已读
     */
    private void setRead(String noticeIds){
        showLoadingDialog("正在加载");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, String> request = new HashMap<>();
        request.put("noticeId",noticeIds );
        request.put("flag", "2");
        map.put("request", request);
        asyncUtils.getJson("https://api.example/app/rest/propertyPaymentInfo/readNotice", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Missing "status" or "errMsg" keys throw JSONException, which is printed
                    // and shown as a message. Success reloads the list.
                    if(!jsonObject.getString("status").equals("0")){
                        ToastUtils.showToast(mContext, jsonObject.getString("errMsg"));
                    }else {
                        getData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(mContext, "请求失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                ToastUtils.showToast(mContext, "请求失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list closes only when the detail screen returns result code 993 for request 993. Any
        // other return falls through to the onResume reload.
        if (resultCode == 993 && requestCode == 993){
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }
}
