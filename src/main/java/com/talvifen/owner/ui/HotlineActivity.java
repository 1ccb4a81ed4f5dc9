/*
 * Shows a contact-service screen whose button calls the hotline number from string resources. If
 * placing the call directly throws a SecurityException, it opens the dialer with the same number
 * instead. The button is disabled while the call screen launches and re-enabled in onResume, so
 * returning to this screen allows another tap.
 */
package com.talvifen.owner.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrara.community.R;

public class HotlineActivity extends BaseActivity implements View.OnClickListener {

	private Button mBtnMakeCall;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer);
		init();
	}

	private void init() {
		mBtnMakeCall = findViewById(R.id.make_the_call);
		mBtnMakeCall.setOnClickListener(this);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		title = findViewById(R.id.tvTitle);
		title.setText(getString(R.string.contact_service_text));

	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnMakeCall) {
			mBtnMakeCall.setEnabled(false);
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.hotline).trim()));
			try {
				startActivity(intent);
			} catch (SecurityException e) {
				startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mBtnMakeCall.setEnabled(true);
	}
}
