/*
 * Shows a price description passed in by the caller: onCreate reads the priceDesc extra, and init
 * sets the fixed title, shows the back area and puts the text into the description view.
 */
package com.talvifen.owner.ui.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.owner.ui.BaseActivity;

public class PriceIntroductionActivity extends BaseActivity {

	private TextView mTvTitle;
	private TextView mTvDescription;
	private String mPriceDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price);
		// A missing extra gives null, which leaves the description view empty.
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
