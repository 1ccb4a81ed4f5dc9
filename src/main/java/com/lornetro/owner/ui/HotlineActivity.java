/*
 * Shows the customer-service screen, whose button opens the phone dialer filled in with the
 * hotline number from resources. The button is disabled on tap and enabled again in onResume, so
 * repeated taps cannot open a second dialer before the user comes back.
 */
package com.lornetro.owner.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrara.community.R;

/**
 * 客服电话 用户帮助
 * 
 */
public class HotlineActivity extends BaseActivity implements View.OnClickListener {

	/** 客服热线 */
	private Button mBtnMakeCall;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer);
		init();
	}

	private void init() {
		
		mBtnMakeCall = (Button) findViewById(R.id.make_the_call);
		mBtnMakeCall.setOnClickListener(this);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.tvTitle);
		title.setText(getString(R.string.contact_service_text));
	}

	public void onLeftClicked(View vt){
		finish();
	}
	
	@Override
	public void onClick(View v) {
		if(v==mBtnMakeCall){
			mBtnMakeCall.setEnabled(false);
			// DIAL only opens the dialer with the number filled in, and trim removes any
			// whitespace around the resource string.
			Intent it = new Intent("android.intent.action.DIAL",Uri.parse("tel:" + getString(R.string.hotline).trim()));
			startActivity(it);
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
        mBtnMakeCall.setEnabled(true);
    }
	
}
