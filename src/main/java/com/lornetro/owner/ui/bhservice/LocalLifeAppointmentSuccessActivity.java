/*
 * Shows the result screen after a local-life order is submitted or paid. init reads the order
 * code, pricing method, origin flag and a box-order flag from the launching intent. The origin
 * flag shows or hides the order-state image, and the pricing method picks between appointment text
 * and generic success text. Both buttons need a network: one broadcasts the return-home action and
 * opens the main screen, the other opens the box-order list or the service-order tabs depending on
 * the box-order flag, and each then finishes this screen.
 */
package com.lornetro.owner.ui.bhservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.binguo.BinGuoBoxOrderActivity;
import com.lornetro.owner.ui.me.ServiceOrderActivityTabLayout;
import com.lornetro.util.PublicFunction;

public class LocalLifeAppointmentSuccessActivity extends BaseActivity implements
		View.OnClickListener {
	private String mMethod;
	private TextView title;
	private String mCode;
	private Button mBtGoHome, mBtGoOrder;
	private TextView mTvText;
	private boolean isFromServiceOrder;
	private String binguo_order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_life_appointment_success_activity);
		init();
	}

	private void init() {
		mCode = getIntent().getStringExtra("pay_service_order_code");
		mMethod = getIntent().getStringExtra("selling_price_method");
		isFromServiceOrder = getIntent().getBooleanExtra("isFromServiceOrder",
				false);
		binguo_order = getIntent().getStringExtra("binguo_look_order");
		title = (TextView) findViewById(R.id.tvTitle);
		title.setText("提交结果");
		// The title-bar back area is hidden, so the two buttons are the visible ways out.
		findViewById(R.id.leftLayout).setVisibility(View.GONE);
		mTvText = (TextView) findViewById(R.id.tv_title_text);
		mBtGoHome = (Button) findViewById(R.id.bt_go_home);
		mBtGoOrder = (Button) findViewById(R.id.bt_go_order);
		mBtGoHome.setOnClickListener(this);
		mBtGoOrder.setOnClickListener(this);
		ImageView orderState = (ImageView) findViewById(R.id.iv_order_state);
		// A missing extra reads as false, which hides the image.
		if (this.isFromServiceOrder) {
			orderState.setVisibility(View.VISIBLE);
		} else {
			orderState.setVisibility(View.GONE);
		}
		// selling price method "2" is an appointment
		if ("2".equals(mMethod)) {
			mTvText.setText("预约成功");
		} else {
			mTvText.setText("您的订单提交成功");
		}
	}

	/**
	 * Sends the same return-home broadcast as the home button but only finishes, without opening
	 * the main screen.
	 */
	public void onLeftClicked(View v) {
		Intent intent = new Intent("pay_back_home_successed");
		sendBroadcast(intent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		// This check runs before the button is identified, so without a network neither button
		// navigates and the screen stays open.
		if (!PublicFunction.isNetworkAvailable(this)) {
			showCustomToast(getString(R.string.network_is_anavailable));
			return;
		}
		Intent intent = null;
		switch (v.getId()) {
		case R.id.bt_go_home:
			intent = new Intent("pay_back_home_successed");
			sendBroadcast(intent);
			PublicFunction.startMainActivity(this, 0);
			finish();

			break;
		case R.id.bt_go_order:
			// Only the exact value "1" opens box orders; null, empty or any other value falls
			// through to the service-order tabs.
			if (!PublicFunction.isStringNullOrEmpty(binguo_order)
					&& binguo_order.equals("1")) {
				intent = new Intent(this, BinGuoBoxOrderActivity.class);
				startActivity(intent);
			} else {
				Intent intent2 = new Intent(this,
						ServiceOrderActivityTabLayout.class);
				startActivity(intent2);
			}
			// Finishing after either target keeps this screen off the back stack.
			finish();

			break;
		default:
			break;
		}
	}
}
