/*
 * Shows the confirmation page after a life-service appointment is booked. In init it reads the
 * order code from the launching intent, sets the title and hooks up two buttons. Each exit path
 * broadcasts "pay_back_home_successed" and then finishes. The detail button also opens
 * ServiceOrderDetailNewActivity with the stored code.
 */
package com.talvifen.owner.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.me.ServiceOrderDetailNewActivity;
import com.talvifen.util.PublicFunction;

/**
 * 生活服务 预约成功页面
 * 
 */
public class LocalLifeAppointmentSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;

    private Button mBtGoDetail; // 跳转至詳情

    private Button mBtGoHome; // 跳转至首页

    /**
     * Holds null if the launching intent had no "pay_service_order_code" extra; it is passed on
     * unchanged.
     */
    private String mCode; // 订单号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_life_appointment_success_activity);
        init();
    }

    private void init() {
        // 获取传过来的订单号
        mCode = getIntent().getStringExtra("pay_service_order_code");

        title = (TextView) findViewById(R.id.tvTitle);
        title.setText("预约完成");
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        mBtGoDetail = (Button) findViewById(R.id.bt_go_detail);
        mBtGoHome = (Button) findViewById(R.id.bt_go_home);

        mBtGoDetail.setOnClickListener(this);
        mBtGoHome.setOnClickListener(this);
    }

    /**
     * Title-bar back handler; unlike onClick it does no network check, so it always broadcasts and
     * closes.
     */
    public void onLeftClicked(View v) {
        // 返回首页
        sendBroadcast(new Intent("pay_back_home_successed"));
        finish();
    }

    @Override
    public void onClick(View v) {
        // When offline, either button shows only a toast and the page stays open.
        if (!PublicFunction.isNetworkAvailable(this)) {
            showCustomToast(getString(R.string.toast_message));
            return;
        }
        switch (v.getId()) {
            case R.id.bt_go_detail: // 訂單詳情
                // 发广播返回首页
                sendBroadcast(new Intent("pay_back_home_successed"));

                // 跳转至订单详情
                Intent intent = new Intent(this, ServiceOrderDetailNewActivity.class);
                // 将CODE传递到ServiceOrderDetailNewActivity中
                intent.putExtra("service_order_code", mCode);
                // The code is passed under "service_order_code", a different key from the one it
                // was read with.
                startActivity(intent);
                finish();
                break;
            case R.id.bt_go_home: // 返回首页
                // 发广播返回首页
                sendBroadcast(new Intent("pay_back_home_successed"));
                finish();
                break;

            default:
                break;
        }
    }
}
