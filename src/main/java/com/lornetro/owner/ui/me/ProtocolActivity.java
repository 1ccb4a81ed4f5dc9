/*
 * Shows the user-protocol screen from the about_protocol layout, titled from a string resource,
 * with a visible left header area whose onLeftClicked handler closes the activity.
 */
package com.lornetro.owner.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrara.community.R;

public class ProtocolActivity extends Activity{
	private TextView mTvTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_protocol);
		initView();
	}
	private void initView(){
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.user_protocol));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
	}
	public void onLeftClicked(View view) {
		this.finish();
	}
}
