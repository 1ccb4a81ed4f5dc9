/*
 * Shows the details of one paid property bill. onCreate reads the order number and address from
 * the launching Intent. initView binds the views and gives each RecyclerView an adapter built on
 * the lists and refundList fields. getData posts the order number as JSON and fills those lists
 * and the text views from the parsed reply. Because each adapter holds the same list object that
 * getData appends to, notifyDataSetChanged is enough to refresh it. Both the title back arrow and
 * the system back key finish with result code 100.
 */
package com.lornetro.owner.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.PropertyHistoryDetailBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.adapter.PropertyHistoryDetailAdapter;
import com.lornetro.owner.ui.adapter.PropertyHistoryRefundAdapter;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class HistoryDetailActivity extends BaseActivity {
    private TextView tv_address, tv_yj, tv_jm, tv_sj, tv_type, tv_time, tv_no, tv_status, tv_invoice, tv_message,tv_wancheng;
    private RecyclerView rv_bill, rv_refund;
    private RelativeLayout rl_invoice, rl_refund;

    /**
     * Copied from the Intent extras in onCreate; of these, only address is put on screen, in
     * tv_address.
     */
    private String orderNo, contactName, contactTel, address;
    private Context mContext;
    private Gson gson = new Gson();
    /**
     * These list objects are handed to the two adapters in initView, so the adapters show whatever
     * getData appends here; the shown code only appends and never clears.
     */
    private List<PropertyHistoryDetailBean.ResponseEntity.ItemsEntity> lists = new ArrayList<>();
    private List<PropertyHistoryDetailBean.ResponseEntity.RefundListEntity> refundList = new ArrayList<>();
    private PropertyHistoryDetailAdapter historyDetailAdapter;
    private PropertyHistoryRefundAdapter refundAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        Intent i = getIntent();
        orderNo = i.getStringExtra("orderNo");//订单编号
        contactName = i.getStringExtra("contactName");//联系人
        contactTel = i.getStringExtra("contactTel");//联系人电话
        address = i.getStringExtra("address");//地址
        // initView must run before getData, because the network callback writes into the views and
        // adapters that initView creates.
        initView();
        getData();
    }

    private void initView() {
        // The title view id is taken from the com.lb.czmplayer R class, not from this app's R.
        TitleView titleView = (TitleView) findViewById(com.lb.czmplayer.R.id.title);
        titleView.setTitle("缴费详情");
        titleView.setTitleColor(Color.BLACK);
        titleView.hideRight();
        titleView.setLeftImage(getResources().getDrawable(R.mipmap.icon_fanhui));
        titleView.setBack(new TitleView.OnBackClickListener() {
            @Override
            public void onClick() {
                // Uses the same result code 100 as onBackPressed, so both ways of leaving report
                // the same result to the caller.
                setResult(100);
                HistoryDetailActivity.this.finish();
            }
        });
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_yj = (TextView) findViewById(R.id.tv_yj);
        tv_jm = (TextView) findViewById(R.id.tv_jm);
        tv_sj = (TextView) findViewById(R.id.tv_sj);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_invoice = (TextView) findViewById(R.id.tv_invoice);
        tv_message = (TextView) findViewById(R.id.tv_message);
        rv_bill = (RecyclerView) findViewById(R.id.rv_bill);
        rv_refund = (RecyclerView) findViewById(R.id.rv_refund);
        rl_invoice = (RelativeLayout) findViewById(R.id.rl_invoice);
        rl_refund = (RelativeLayout) findViewById(R.id.rl_refund);
        tv_wancheng=(TextView)findViewById(R.id.tv_wancheng);
        // mContext is set here, before getData passes it to AsyncUtils and to the toasts.
        mContext = this;
        tv_address.setText(address);
        historyDetailAdapter=new PropertyHistoryDetailAdapter(this,lists);
        rv_bill.setLayoutManager(new LinearLayoutManager(mContext));
        rv_bill.setAdapter(historyDetailAdapter);
        rv_bill.setHasFixedSize(true);
        // Nested scrolling is turned off so this list does not scroll on its own inside a
        // scrolling parent; the refund list below is set up the same way.
        rv_bill.setNestedScrollingEnabled(false);
        refundAdapter=new PropertyHistoryRefundAdapter(this,refundList);
        rv_refund.setLayoutManager(new LinearLayoutManager(mContext));
        rv_refund.setAdapter(refundAdapter);
        rv_refund.setHasFixedSize(true);
        rv_refund.setNestedScrollingEnabled(false);
    }

    private void getData() {
        // The loading dialog is dismissed in both onSuccess and onFailure, so it closes whatever
        // the outcome.
        showLoadingDialog("正在加载");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        // The body sent has the shape {"request": {"orderNo": orderNo}}.
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, String> requests = new HashMap<>();
        requests.put("orderNo", orderNo);
        param.put("request", requests);
        String url = "https://wx.community.example/app/rest/propertyPaymentInfo/selectOrderPayment";
        asyncUtils.postJson(url, param, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                PropertyHistoryDetailBean baseBean = gson.fromJson(content, PropertyHistoryDetailBean.class);
                // A status of "0" means success; any other status shows the server's errMsg as a
                // toast and leaves the screen empty.
                if ("0".equals(baseBean.getStatus())) {
                    PropertyHistoryDetailBean.ResponseEntity bean = baseBean.getResponse();
                    lists.addAll(bean.getItems());
                    historyDetailAdapter.notifyDataSetChanged();
                    // Order status 40 is the only value that shows the refund section, fills
                    // refundList and sets the label to refund succeeded; every other status hides
                    // the section and shows the completed label.
                    if(bean.getOrderStatus()==40){
                        rl_refund.setVisibility(View.VISIBLE);
                        refundList.addAll(bean.getRefundList());
                        refundAdapter.notifyDataSetChanged();
                        tv_wancheng.setText("退款成功");
                    }else {
                        rl_refund.setVisibility(View.GONE);
                        tv_wancheng.setText("已完成");
                    }
                    baseBean.getResponse().getPropertyOwner();

                    // Each amount is prefixed with the yuan sign and shown as returned, with no
                    // number formatting.
                    tv_yj.setText("￥"+bean.getReceivableMoney());
                    tv_jm.setText("￥"+bean.getFavourableMoney());
                    tv_sj.setText("￥"+bean.getPaymentAmount());
                    // Pay type codes 1 to 7 each map to one payment-method label; any other code
                    // leaves tv_type with the text it already had.
                    if (bean.getPayType() == 1) {
                        tv_type.setText("微信支付");
                    } else if (bean.getPayType() == 2) {
                        tv_type.setText("支付宝支付");
                    }else if (bean.getPayType() == 3){
                        tv_type.setText("现金支付");
                    }else if (bean.getPayType() == 4){
                        tv_type.setText("刷卡支付");
                    }else if (bean.getPayType() == 5){
                        tv_type.setText("银联其他支付");
                    }else if (bean.getPayType() == 6){
                        tv_type.setText("汇款支付");
                    }else if (bean.getPayType() == 7){
                        tv_type.setText("支票支付");
                    }
                    tv_time.setText(bean.getPaymentDatetime());
                    tv_no.setText(bean.getOrderCode());
                    // Invoice 1 shows issued, and 2 and 3 both show in progress. Any other value
                    // shows not invoiced and hides both the invoice-type row and the contact row.
                    if (bean.getInvoice() == 1) {
                        tv_status.setText("已开");
                    }else if (bean.getInvoice() == 2) {
                        tv_status.setText("开票中");
                    }else if (bean.getInvoice() == 3) {
                        tv_status.setText("开票中");
                    }else {
                        tv_status.setText("未开票");
                        tv_invoice.setVisibility(View.GONE);
                        tv_message.setVisibility(View.GONE);
                    }
                    // An invoiceType other than 3 or 5 leaves tv_invoice unchanged.
                    if (bean.getInvoiceType() == 3) {
                        tv_invoice.setText("电子发票");
                    }else if (bean.getInvoiceType() == 5) {//3:电子发票,5:电子收据
                        tv_invoice.setText("电子收据");
                    }
                    if (!bean.getCustomerPhone().isEmpty()) {
                        String num = bean.getCustomerPhone();
                        // Numbers of 11 or more characters keep the first three characters and
                        // everything from index 7, so 13812345678 becomes 138****5678; shorter
                        // numbers are shown whole.
                        if (num.length() >= 11) {
                            num = num.substring(0, 3) + "****" + num.substring(7);
                        }
                        tv_message.setText(bean.getCustomerName() + " " + num);
                    }else{
                        tv_message.setText(bean.getCustomerName() + " ");
                    }
                } else {
                    ToastUtils.showToast(mContext, baseBean.getErrMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a transport failure, a generic load-failed toast is shown and both lists stay
                // empty.
                dismissLoadingDialog();
                ToastUtils.showToast(mContext, "加载失败");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key returns the same result code 100 as the title arrow.
        setResult(100);
        this.finish();
    }
}
