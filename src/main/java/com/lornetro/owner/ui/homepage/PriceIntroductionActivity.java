/*
 * Shows a price description screen. onCreate reads the "priceDesc" string extra into a field
 * before calling init, which sets the title, makes the left bar area visible and puts that text
 * into the description view. onLeftClicked closes the screen.
 */
package com.lornetro.owner.ui.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;

public class PriceIntroductionActivity extends BaseActivity {

	private TextView mTvTitle;
	private TextView mTvDescription;
	
	private String mPriceDesc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price);
		
		// This must be read before init runs, because init copies this field into the description
		// view.
		mPriceDesc = getIntent().getStringExtra("priceDesc");
		
		init();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.price_introduction));
		
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		mTvDescription = (TextView) findViewById(R.id.desc);
		mTvDescription.setText(mPriceDesc);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void onLeftClicked(View view) {
		finish();
	}
}
