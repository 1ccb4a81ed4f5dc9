/*
 * Shows the amount that was just paid, passed in the launch intent with the unit "元" appended.
 * Tapping complete, tapping the back area, or pressing system back each return result 100 to the
 * caller, which BillShowQrcodeActivity turns into its own result 1000.
 */
package com.lornetro.owner.ui.unifypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetro.owner.ui.BaseActivity;
import com.yyzh.unifypay.R;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {


    private TextView tvComplete;
    private RelativeLayout rlBack;
    private TextView tvMoney;

    /**
     * requestCode is passed straight through, so the caller matches the returned 100 against its
     * own code, such as 99.
     */
    public static void launch(Activity activity,String money,int requestCode)
    {
        Intent intent=new Intent(activity,PayResultActivity.class);
        intent.putExtra("money",money);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        initView();


    }

    private void initView() {
        tvComplete= (TextView) findViewById(com.welrara.community.R.id.tv_result_complete);
        tvMoney= (TextView) findViewById(com.welrara.community.R.id.tv_result_money);
        rlBack= (RelativeLayout) findViewById(com.welrara.community.R.id.rl_pay_result);
        rlBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        tvMoney.setText(getIntent().getStringExtra("money")+"元");
    }


    @Override
    public void onClick(View view) {
        // Both clickable views share this handler, so each of them returns the same result 100.
        setResult(100);
        finish();
    }
    @Override
    public void onBackPressed() {
        // System back returns the same result as the buttons, so the caller sees the flow as
        // completed.
        setResult(100);
        finish();
    }
}
