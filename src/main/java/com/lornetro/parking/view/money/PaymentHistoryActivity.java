/*
 * Menu screen for payment history: its two entries open LongPaymentHistoryActivity and
 * ShortPaymentHistoryActivity, and the back button closes it. initListener runs after initView
 * because the views must be looked up before listeners can be set on them.
 */
package com.lornetro.parking.view.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;

public class PaymentHistoryActivity extends BaseActivity implements View.OnClickListener {

    private TextView mtvTitle,longHistory,shortHistory;
    private ImageView mbtnLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymenthistory);
        initView();
        initListener();
    }

    private void initView(){
        mtvTitle = (TextView) findViewById(R.id.tvTitle);
        mtvTitle.setText(getResources().getString(R.string.moneyhistory));
        mbtnLeft = (ImageView) findViewById(R.id.btnleftpark);
        longHistory= (TextView) findViewById(R.id.longpaymenthistory);
        shortHistory= (TextView) findViewById(R.id.shortpaymenthistory);
    }

    private void initListener(){
        longHistory.setOnClickListener(this);
        shortHistory.setOnClickListener(this);
        mbtnLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, and each of the three registered views has its own case; this
        // screen stays on the back stack under whichever history screen it starts.
        switch (v.getId()){
            case R.id.btnleftpark:
                finish();
                break;
            case R.id.longpaymenthistory:
                Intent longIntent=new Intent(PaymentHistoryActivity.this,LongPaymentHistoryActivity.class);
                startActivity(longIntent);
                break;
            case R.id.shortpaymenthistory:
                Intent shortIntent=new Intent(PaymentHistoryActivity.this,ShortPaymentHistoryActivity.class);
                startActivity(shortIntent);
                break;
        }
    }
}
