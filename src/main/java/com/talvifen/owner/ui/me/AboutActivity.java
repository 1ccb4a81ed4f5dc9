/*
 * Shows the about screen with the app's version name and three tappable rows: one opens the
 * suggestion screen, one dials a fixed telephone number, and one starts an update check. onCreate
 * inflates the layout before init looks up views, then registers this activity as the click
 * listener so onClick can dispatch by view id.
 */
package com.talvifen.owner.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.SuggestActivity;
import com.lornetro.util.AppUpdateVersionActivity;
import com.lornetro.util.PublicFunction;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds this activity, handed to the update checker as its context.
	 */
	private Context mContext = this;

	private TextView mTvTitle;
	private LinearLayout mSuggest;
	private LinearLayout mProtocol;
	private LinearLayout mCheck;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		init();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.about));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mSuggest = (LinearLayout) findViewById(R.id.suggestion_layout);
		mSuggest.setOnClickListener(this);
		mProtocol = (LinearLayout) findViewById(R.id.protocol_layout);
		mProtocol.setOnClickListener(this);
		mCheck = (LinearLayout) findViewById(R.id.update_layout);
		mCheck.setOnClickListener(this);
		TextView tv_current_version = (TextView) findViewById(R.id.tv_current_version);
		tv_current_version.setText(PublicFunction.getVersionName(this));
	}

	/**
	 * Closes this screen, returning to the one that started it.
	 */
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
		// Rows are told apart by view id; clicks from any other view do nothing.
		if (v.getId() == R.id.suggestion_layout) {
			Intent intent = new Intent();
			intent.setClass(this, SuggestActivity.class);
			startActivity(intent);
		}else if (v.getId() == R.id.protocol_layout) {
			
			PublicFunction.dialTelephone(this, "4000000000");
		}else if (v.getId() == R.id.update_layout) {
			// The update checker is built fresh on each tap, then update() runs it.
			AppUpdateVersionActivity update = new AppUpdateVersionActivity(mContext, 1);
			update.update();
		}
	}
}
