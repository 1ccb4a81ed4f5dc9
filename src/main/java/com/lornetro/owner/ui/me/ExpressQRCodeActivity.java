/*
 * Screen titled for viewing an express QR code. onCreate reads a relative path from the intent and
 * turns it into a full address. initView then sets the title, finds the image view and shows the
 * left title-bar area whose click finishes the activity.
 */
package com.lornetro.owner.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;

public class ExpressQRCodeActivity extends BaseActivity{

    private ImageView imageView;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expressqrcode);
        path = getIntent().getStringExtra("qrcodepath");
        // The base host comes from the express.qrcode.server system property, with a fixed
        // fallback, followed by a fixed path segment. A missing extra would be appended as the
        // text null.
        path = System.getProperty("express.qrcode.server", "http://203.0.113.25") + "/ygj/" + path;
        initView();
    }

    private void initView(){
        TextView tv = (TextView) findViewById(R.id.tvTitle);
        tv.setText(getString(R.string.lookqrcode));
        imageView = (ImageView) findViewById(com.lb.czmplayer.R.id.image);
        View leftLayout = findViewById(R.id.leftLayout);
        leftLayout.setVisibility(View.VISIBLE);
    }

    public void onLeftClicked(View view) {
        finish();
    }
}
