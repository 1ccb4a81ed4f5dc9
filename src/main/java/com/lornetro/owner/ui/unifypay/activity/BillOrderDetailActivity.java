/*
 * Shows the details of one payment order. It takes the order number from the launch intent and
 * posts it as a JSON request to the order payment query endpoint. The reply is parsed with Gson
 * and used to fill the header text views and the list of line items. initView wires the views and
 * the adapter before calling getData, because the async callback writes into them through setData.
 * isEmpty decides, field by field, when to show the "- -" placeholder instead of the server value.
 */
package com.lornetro.owner.ui.unifypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.unifypay.adapter.BillColumnAdapter;
import com.lornetro.owner.ui.unifypay.bean.BillOrderDetailBean;
import com.lornetro.util.AsyncUtils;

import java.util.HashMap;

import org.apache.http.Header;

public class BillOrderDetailActivity extends BaseActivity {


    private RelativeLayout rlBack;
    private TextView tvOrderNo;
    private TextView tvRoom;
    private TextView tvMonth;
    private TextView tvDate;
    private TextView tvMoney;
    private RecyclerView rvDetails;

    private String orderNo;
    /**
     * Default month label, which stays in place when the response reports zero months.
     */
    private String month="全部";
    private Gson gson;

    private BillColumnAdapter adapter;

    public static void launch( Activity activity,String orderNo) {
        Intent intent=new Intent(activity,BillOrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        activity.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actviity_bill_order_detail);

        initView();

        setListener();
    }

    private void initView() {
        // Created before getData, because the success callback parses its reply with this
        // instance.
        gson=new Gson();
        orderNo=getIntent().getStringExtra("orderNo");

        rlBack= (RelativeLayout) findViewById(R.id.rl_order_detail);
        tvOrderNo= (TextView) findViewById(R.id.tv_order_detail_orderno);
        tvDate= (TextView) findViewById(R.id.tv_order_detail_date);
        tvMoney= (TextView) findViewById(R.id.tv_order_detail_money);
        tvMonth= (TextView) findViewById(R.id.tv_order_detail_month);
        tvRoom= (TextView) findViewById(R.id.tv_order_detail_room);
        rvDetails= (RecyclerView) findViewById(R.id.rv_order_detail);
        adapter=new BillColumnAdapter(this);
        rvDetails.setLayoutManager(new LinearLayoutManager(this));
        rvDetails.setAdapter(adapter);



        // Runs last so every view and the adapter exist when setData is called from the callback.
        getData();



    }

    private void setListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setData(BillOrderDetailBean.ResponseBean responseBean) {
        tvOrderNo.setText(orderNo);
        tvRoom.setText(isEmpty(responseBean.getOrderAddress())?"- -":responseBean.getOrderAddress());
        // Zero keeps the default label; for example, 3 becomes "3个月".
        if (responseBean.getPaymentTotalMonth() != 0)
        {
            month=responseBean.getPaymentTotalMonth()+"个月";
        }
        tvMonth.setText(month);
        tvDate.setText(isEmpty(responseBean.getPaymentDatetime())?"- -":responseBean.getPaymentDatetime());
        // The unit is always appended, so an amount of "0" counts as empty and shows "- -元".
        tvMoney.setText((isEmpty(responseBean.getPaymentAmount())?"- -":responseBean.getPaymentAmount())+"元");
        tvRoom.setText(!isEmpty(responseBean.getOrderAddress())? responseBean.getOrderAddress():"- -");

        // The adapter is only fed a non-empty list; a null or empty item list leaves the list as
        // it was.
        if (responseBean.getItems()!=null&&responseBean.getItems().size()>0)
        {
            adapter.setData(responseBean.getItems());
        }
    }

    /** Treats null, "0", blank and "null" as empty. */
    private boolean isEmpty(String string) {
        // "0" is compared before trimming, so " 0" trims to "0", matches neither "" nor "null",
        // and returns false.
        if (string==null) {
            return true;
        }
        else if (string.equals("0"))
        {
            return true;
        }
        else
        {
            String str = string.trim();
            return str.length() == 0 || str.equals("null");
        }

    }



    /**
     * Sends the body {"request":{"orderNo":...}}, and the callback either fills the screen or
     * shows a toast.
     */
    private void getData() {
        showLoadingDialog("正在加载中");
        AsyncUtils asyncUtils=new AsyncUtils(this);
        HashMap<String,Object> map=new HashMap<>();
        HashMap<String,Object> mapRequest=new HashMap<>();
        mapRequest.put("orderNo", orderNo);
        // The server expects the order number nested under a "request" key rather than at the top
        // level.
        map.put("request",mapRequest);


        asyncUtils.postJson("https://pay.example/yjqapp/rest/propertyPaymentInfo/selectOrderPayment", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                if (result == null)
                    return;
                dismissLoadingDialog();
                BillOrderDetailBean bean = gson.fromJson(result, BillOrderDetailBean.class);
                if (bean != null&&bean.getResponse()!=null)
                {
                    setData(bean.getResponse());

                }
                else
                {
                    // Shows the server's errMsg when there is one, and otherwise a generic "query
                    // failed, please retry" message.
                    showCustomToast(bean == null || isEmpty(bean.getErrMsg()) ? "订单查询失败,请重新查询" : bean.getErrMsg());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A transport failure only closes the loading dialog and shows the user no
                // message.
                dismissLoadingDialog();
            }
        });

    }


}
