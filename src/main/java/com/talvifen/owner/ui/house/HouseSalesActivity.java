/*
 * Entry screen for house renting and sales, with three tappable sections. The sales and buy
 * sections both open RentingHouseActivity and differ only in the type extra, 1 or 2. Publishing
 * needs a stored userId: without one, the user is sent to LoginActivity with request code 1,
 * otherwise to the publish screen.
 */
package com.talvifen.owner.ui.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.login.LoginActivity;
import com.lornetro.util.PublicFunction;

/**
 * 房屋租售
 *
 */
public class HouseSalesActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle;
    private LinearLayout rentHouse;
    private LinearLayout buyHouse;
    private LinearLayout publishHouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_sales_layout);
        init();
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.house_sales_title));
        // Shows the back area in the title bar; onLeftClicked closes the screen.
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        rentHouse = (LinearLayout) findViewById(R.id.sales_layout);
        rentHouse.setOnClickListener(this);
        buyHouse = (LinearLayout) findViewById(R.id.buy_layout);
        buyHouse.setOnClickListener(this);
        publishHouse = (LinearLayout) findViewById(R.id.publish_layout);
        publishHouse.setOnClickListener(this);
    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Views are compared by identity against the fields set in init, so only these three
        // sections react; rentHouse holds the sales_layout view and sends type 1.
        if (rentHouse == v) {
            intent.setClass(this, RentingHouseActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (buyHouse == v) {
            intent.setClass(this, RentingHouseActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (publishHouse == v) {
            // An empty stored userId counts as not signed in.
            if(PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId", ""))){
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent,1);
            }else{
                intent.setClass(this, HouseSalesPublicActivity.class);
                startActivity(intent);
            }
        }
    }
}
