/*
 * Confirmation screen for a seller's cash coupon: cancel and back close it, while OK first opens
 * ShopMallSellerActivity for the seller id and module type taken from the intent, then closes it.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallSellerActivity;

public class SendCashCouponActivity extends BaseActivity implements View.OnClickListener {


	private Button mCashCouponaCancel, mCashCouponaOK;
	private String actionSellerName, actionSellerid, muduleType;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cashcoupona_layout);
		Intent intent = getIntent();
		actionSellerName = intent.getStringExtra("actionSellerName");
		actionSellerid = intent.getStringExtra("actionSellerid");
		// Read under the key muduleType but forwarded below under moduleType.
		muduleType = intent.getStringExtra("muduleType");
		
		// Taps outside the window do not close it; the buttons, back or the handler do.
		setFinishOnTouchOutside(false);
		mCashCouponaCancel = (Button) findViewById(R.id.btn_cashcoupona_cancel);
		mCashCouponaOK = (Button) findViewById(R.id.btn_cashcoupona_ok);
		
		mCashCouponaCancel.setOnClickListener(this);
		mCashCouponaOK.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (mCashCouponaCancel == v) {
			finish();
		} else if (mCashCouponaOK == v) {
			Intent intent = new Intent(this, ShopMallSellerActivity.class);
			intent.putExtra("sellerId", actionSellerid);
			intent.putExtra("moduleType", muduleType);
			startActivity(intent);
			// Finished after starting the seller page, so returning from that page skips this
			// screen.
			finish();
		}

	}
	
	public void onBackPressed() {
		
		// Closes directly instead of running the default back handling.
		finish();
		
	}
	
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// A message with what 1 finishes the activity unless the handling thread has been
			// interrupted; other codes only reach the default handling.
			if (!Thread.currentThread().isInterrupted()) {

				switch (msg.what) {

				case 1:

					finish();

					break;

				}
			}

			super.handleMessage(msg);
		}

	};

}
