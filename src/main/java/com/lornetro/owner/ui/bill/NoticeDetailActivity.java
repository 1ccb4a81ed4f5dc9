/*
 * Shows one pending-bill notice built from the createTime and amount extras. Its button opens
 * PropertyBill2Activity and closes this screen with result code 993.
 */
package com.lornetro.owner.ui.bill;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.weight.TitleView;

public class NoticeDetailActivity extends BaseActivity{
    private TextView tv_time,tv_content;
    private Button bt_bill;
    private String createTime, amount,houseCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        Intent i=getIntent();
        createTime=i.getStringExtra("createTime");
        amount=i.getStringExtra("amount");
        houseCode=i.getStringExtra("houseCode");
        initView();
    }

    private void initView(){
        TitleView titleView = (TitleView) findViewById(com.lb.czmplayer.R.id.title);
        titleView.setTitle("通知中心");
        titleView.setTitleColor(Color.BLACK);
        titleView.hideRight();
        titleView.setLeftImage(getResources().getDrawable(R.mipmap.icon_fanhui));
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_content=(TextView)findViewById(R.id.tv_content);
        bt_bill=(Button)findViewById(R.id.bt_bill);
        // Precondition: createTime must have at least ten characters, or substring throws; only
        // its first ten characters are shown.
        tv_time.setText(createTime.substring(0,10));
        tv_content.setText("尊敬的先生/女士: \n"+"您有1个账单待缴费,合计金额￥"+amount
                +"，感谢您的支持与配合！");
        bt_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(NoticeDetailActivity.this,PropertyBill2Activity.class);
                // The result code is set before the bill screen starts and this activity finishes,
                // so the caller receives 993 while PropertyBill2Activity opens.
                setResult(993);
                startActivity(i);
                finish();
            }
        });
    }
}
