/*
 * Shows a detail screen whose title bar has a share action, and handles taps on two views: one
 * opens a NotifyAlertDialog and the other opens SellerInformationActivity. onCreate sets the
 * layout, then findView looks up the views and registers this activity as their click listener,
 * then initView sets up the title. findView has to run before initView, because initView uses
 * titleView, which findView assigns.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.weight.NotifyAlertDialog;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.owner.ui.yiShare.yiactivity.SellerInformationActivity;

public class HuanwuDetailActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private ImageView iv_head;
    private TextView tvYouyixiang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huanwu_detail);
        findView();
        initView();
    }

    private void initView() {
        // setTitle returns the TitleView, so setShare is chained onto it; the share listener only
        // shows a short toast in this activity.
        titleView.setTitle("").setShare(true, new TitleView.OnShareClickListener() {

            @Override
            public void onClick() {
                Toast.makeText(HuanwuDetailActivity.this, "分享", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tvYouyixiang = (TextView) findViewById(R.id.tv_youyixiang);
        tvYouyixiang.setOnClickListener(this);
        iv_head.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_youyixiang:
                // builder() returns the dialog instance that the button setup and show() then act
                // on, so those calls go through this local and not a fresh NotifyAlertDialog.
                NotifyAlertDialog notifyAlertDialog = new NotifyAlertDialog(this).builder();
                notifyAlertDialog.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                notifyAlertDialog.show();
                break;
            case R.id.iv_head:
                // The intent carries no extras, so SellerInformationActivity gets nothing about
                // this item from here.
                Intent intent = new Intent(this, SellerInformationActivity.class);
                startActivity(intent);
                break;
        }
    }
}
