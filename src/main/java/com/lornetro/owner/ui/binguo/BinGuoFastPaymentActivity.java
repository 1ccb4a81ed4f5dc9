/*
 * Lets the user pick Alipay or WeChat Pay for an order passed in the intent. A tap on either
 * option first checks the network, then disables that option to stop repeat taps. When come_from
 * is 11, the Alipay option runs a PayTask and posts its result to mHandler with what set to 2, and
 * mHandler re-enables both options. The WeChat option only disables itself and starts no payment
 * here.
 */
package com.lornetro.owner.ui.binguo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.welrara.community.R;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.PublicFunction;

import java.io.Serializable;

/**
 * 无人超市快速支付
 */

public class BinGuoFastPaymentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 标题
     */
    private TextView mTvTitle;
    /**
     * Source of the order; 11 means it came from a service item and the order extra is a
     * ServiceOrder.
     */
    private int mComeFrom;

    private boolean mComeFromCart;
    private TextView mTvPrice;
    private LinearLayout mAlipayLayout;
    private LinearLayout mWXLayout;
    /**
     * WeChat API object created with a null app id; no other code in this class uses it.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(BinGuoFastPaymentActivity.this, null);
    private String orderNum;
    private Gson gson;
    private ServiceOrder mBackHomeOrder;



    /**
     * Receives the Alipay result message; it re-enables both payment options and reads what
     * without acting on it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 设置点击可用
            setEnable();
            int what = msg.what;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fast_payment);
        init();

        // A missing come_from defaults to 11, so the intent is treated as a service order unless
        // it says otherwise.
        mComeFrom = getIntent().getIntExtra("come_from", 11);
        Serializable order = getIntent().getSerializableExtra("extra_prefix");
        mComeFromCart = getIntent().getBooleanExtra("ComeFromCart", false);
        if (mComeFrom == 11) {// 由服务商品项目来
            // The cast assumes the extra is a ServiceOrder; a missing extra just leaves
            // mBackHomeOrder null.
            mBackHomeOrder = (ServiceOrder) order;
        }

    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.please_select_pay_mode));

        ((TextView)findViewById(R.id.pay_des)).setText(getString(R.string.order_price));

        // 左侧返回
        View leftBtn = findViewById(R.id.leftLayout);
        leftBtn.setVisibility(View.VISIBLE);

        mAlipayLayout = (LinearLayout) findViewById(R.id.alipay_layout);
        mAlipayLayout.setOnClickListener(this);

        mTvPrice = (TextView) findViewById(R.id.price);

        mWXLayout = (LinearLayout) findViewById(R.id.weixin_layout);
        mWXLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        if (v == mAlipayLayout) {
            if (!PublicFunction.isNetworkAvailable(BinGuoFastPaymentActivity.this)) {
                showCustomToast(R.string.network_is_anavailable);
                return;
            }

            // Disabled before paying; setEnable in mHandler turns it back on once the result
            // message is handled.
            mAlipayLayout.setEnabled(false);

            if (mComeFrom == 11) {// 由服务商品项目来
                PayTask alipay = new PayTask(BinGuoFastPaymentActivity.this);
                // PayTask.pay returns only when the payment flow ends, and its result string
                // becomes msg.obj.
                String result = alipay.pay("", true);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

        } else if (v == mWXLayout) {

            if (!PublicFunction.isNetworkAvailable(BinGuoFastPaymentActivity.this)) {
                showCustomToast(R.string.network_is_anavailable);
                return;
            }

            // Only setEnable, called from mHandler, re-enables this option.
            mWXLayout.setEnabled(false);
        }


    }

    public void onLeftClicked(View v) {
        finish();
    }

    private void setEnable() {
        mAlipayLayout.setEnabled(true);
        mWXLayout.setEnabled(true);
    }
}
