/*
 * Shows one payment order fetched from the server by the "orderId" extra and lets the user cancel
 * it or pay it. onCreate only binds views and hides the two status-dependent areas. onResume calls
 * getData each time the screen becomes visible, so returning from the payment web page or after a
 * cancel refreshes the order. setData fills the fields and stores the pay channel in unionAccPay,
 * which onClick requires before payOrder opens the payment page in WebViewActivity. cancelOrder
 * sends the same order id to the cancel endpoint and reloads the order on success.
 */
package com.lornetro.owner.ui.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.CancelBillBean;
import com.lornetro.model.PayDetailBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.wheel2.TextUtil;

import java.util.HashMap;

import org.apache.http.Header;

public class BillToPayActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    /**
     * Read from the Intent on each getData call and reused by cancelOrder and payOrder.
     */
    private String orderId;

    /**
     * 订单编号
     */
    private TextView mTvNum;
    /**
     * 下单时间
     */
    private TextView mTvTime;
    /**
     * 缴费项目
     */
    private TextView mTvProject;
    /**
     * 缴费房屋
     */
    private TextView mTvHouse;
    /**
     * 缴费方式
     */
    private TextView mTvPayType;
    /**
     * 缴费时间
     */
    private TextView mTvPayTime;
    /**
     * 缴费周期
     */
    private TextView mTvPayCycle;
    /**
     * 订单金额
     */
    private TextView mTvMoney;
    /**
     * 优惠金额
     */
    private TextView mTvDiscount;
    /**
     * 应付金额
     */
    private TextView mTvPayReal;

    /**
     * 取消订单
     */
    private TextView mTvCancel;

    /**
     * 立即支付
     */
    private TextView mTvPay;

    /**
     * Area shown only when orderStatus is 10.
     */
    private LinearLayout mLlPay;
    /**
     * Area shown only when orderStatus is 0.
     */
    private LinearLayout mLlBottom;

    /**
     * One Gson instance, created in initView, parses every response in this screen.
     */
    private Gson gson;
    /**
     * Pay channel code from the last detail response that was applied; it is null until setData
     * runs, which blocks paying.
     */
    private String unionAccPay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_to_pay);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate means each return to the screen fetches the
        // current order status.
        getData();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mTvNum = (TextView) findViewById(R.id.bill_topay_order_num);
        mTvTime = (TextView) findViewById(R.id.bill_topay_order_time);
        mTvProject = (TextView) findViewById(R.id.bill_topay_order_project);
        mTvHouse = (TextView) findViewById(R.id.bill_topay_order_house);
        mTvPayType = (TextView) findViewById(R.id.bill_topay_order_paytype);
        mTvPayTime = (TextView) findViewById(R.id.bill_topay_order_paytime);
        mTvPayCycle = (TextView) findViewById(R.id.bill_topay_order_paycycle);
        mTvMoney = (TextView) findViewById(R.id.bill_topay_order_money);
        mTvDiscount = (TextView) findViewById(R.id.bill_topay_order_discount);
        mTvPayReal = (TextView) findViewById(R.id.bill_topay_real);
        mTvCancel = (TextView) findViewById(R.id.bill_topay_cancel);
        mTvPay = (TextView) findViewById(R.id.bill_topay_pay);
        mLlPay = (LinearLayout) findViewById(R.id.bill_topay_order_pay_ll);
        mLlBottom = (LinearLayout) findViewById(R.id.bill_topay_bottom_ll);
        // Both status areas start hidden, so no action shows before the status is known.
        mLlPay.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.GONE);

        mTvCancel.setOnClickListener(this);
        mTvPay.setOnClickListener(this);

        gson = new Gson();
    }

    public void onLeftClicked(View view) {
        finish();
    }

    /**
     * 获取订单详情
     */
    private void getData() {
        showLoadingDialog("数据加载中...");
        orderId = getIntent().getStringExtra("orderId");
        // The title is cleared while loading and set to the order status name once data arrives.
        tvTitle.setText("");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        // Request shape: service "info" plus a nested request map that holds only orderId; the
        // cancel call uses the same shape.
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, String> request = new HashMap<>();
        request.put("orderId", orderId);
        params.put("request", request);
        asyncUtils.getJson("https://pay.example/yjqapp/rest/propertyPaymentInfo/getPaymentDetail", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String returnData) {
                PayDetailBean payDetailBean = gson.fromJson(returnData, PayDetailBean.class);
                // A null parse result or a missing response leaves the previous values on screen;
                // the dialog is closed either way.
                if (payDetailBean != null && payDetailBean.response != null) {
                    setData(payDetailBean);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int errorNo, Header[] headers, byte[] data, Throwable error) {
                // A failure only closes the dialog: no message is shown and the views keep their
                // current values.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 赋值
     */
    private void setData(PayDetailBean bean) {
        tvTitle.setText(bean.response.orderStatusName);
        mTvNum.setText(bean.response.orderNo);
        mTvTime.setText(bean.response.orderDate);
        mTvProject.setText(bean.response.projectName);
        mTvHouse.setText(bean.response.orderAddress);
        mTvPayType.setText(bean.response.unionAccPayName);
        mTvPayTime.setText(bean.response.paymentDatetime);
        // The month count gets a 个月 suffix, so 3 becomes "3个月".
        mTvPayCycle.setText(bean.response.paymentTotalMonth + "个月");
        mTvMoney.setText(bean.response.receivableMoney);
        mTvDiscount.setText(bean.response.favourableMoney);
        mTvPayReal.setText(bean.response.paymentAmount);
        // orderStatus 10 shows the pay area, 0 shows the bottom area, and any other value hides
        // both, so the two are never visible together.
        if (bean.response.orderStatus == 10) {
            mLlPay.setVisibility(View.VISIBLE);
        } else {
            mLlPay.setVisibility(View.GONE);
        }
        if (bean.response.orderStatus == 0) {
            mLlBottom.setVisibility(View.VISIBLE);
        } else {
            mLlBottom.setVisibility(View.GONE);
        }
        // Saved for onClick, which checks it before calling payOrder.
        unionAccPay = bean.response.unionAccPay;
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, String> request = new HashMap<>();
        request.put("orderId", orderId);
        params.put("request", request);
        asyncUtils.getJson("https://pay.example/yjqapp/rest/propertyPaymentInfo/getPaymentOrderCancel", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String returnData) {
                dismissLoadingDialog();
                CancelBillBean bean = gson.fromJson(returnData, CancelBillBean.class);
                // A cancel counts as successful only when status is the string "0" and a response
                // object is present; then getData reloads the order so the status areas update.
                if (bean != null && "0".equals(bean.status) && bean.response != null) {
                    //取消成功后刷新一下本地的数据
                    getData();
                } else {
                    showCustomToast("取消失败");
                }
            }

            @Override
            public void onFailure(int errorNo, Header[] headers, byte[] data, Throwable error) {
                dismissLoadingDialog();
                showCustomToast("取消失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bill_topay_cancel) {
            cancelOrder();
        } else if (id == R.id.bill_topay_pay) {
            // Paying needs both orderId and unionAccPay; unionAccPay is set only by setData, so
            // tapping before the details load shows the error toast.
            if (TextUtil.isEmpty(orderId) || TextUtil.isEmpty(unionAccPay)) {
                showCustomToast("支付参数错误！");
            } else {
                payOrder();
            }
        }
    }

    private void payOrder() {
        // Both the order id and the pay channel are appended to the query string as they are.
        String prefix = "https://pay.example/yjqapp/propertyPayment_Payment_retryOrderPayClientPage.do?reOrderId="
                + orderId + "&unionORaccPay=" + unionAccPay;
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("isFromHomeFragNew", true);
        intent.putExtra("extra_prefix", prefix);
        intent.putExtra("moduleTitle", "物业缴费");
        startActivity(intent);
    }
}
