/*
 * Shows a two-tab list of service orders, swapping an unfinished-orders fragment and a
 * finished-orders fragment in one container. onCreate reads whether the right title-bar area
 * should appear, then init wires both tab buttons, builds both fragments once and shows the
 * unfinished one. onClick keeps mIsFinished in step with the fragment currently in the container.
 * onNewIntent relies on that flag to refresh the unfinished list only while that tab is showing.
 */
package com.talvifen.owner.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;

/**
 * 我的服务订单
 */
public class ServiceOrderActivity extends BaseActivity implements View.OnClickListener {
	private TextView mTvTitle;
	private Button mBtnUnfinished, mBtnFinished;
	private UnfinishedServiceOrderFrag mUnfinishedServiceOrderFrag;
	private FinishedServiceOrderFrag mFinishedServiceOrderFrag;
	private BaseAdapter mAdapter;
	/**
	 * False means the unfinished fragment is in the container; onClick flips it only when the tab
	 * actually changes.
	 */
	private boolean mIsFinished = false;
	private static final int LOAD_SUCCESS = 0x102;
	private static final int LOAD_FAIL = 0x103;
	private boolean mIsBtnRightHide = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order);
		// Defaults to true, so the right layout stays hidden unless the caller passes false under
		// this extra.
		mIsBtnRightHide = getIntent().getBooleanExtra("mIsBtnRightHide", true);
		init();
	}
	
	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.my_service_order));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		if (!mIsBtnRightHide) {
			findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		}
		mBtnUnfinished = (Button) findViewById(R.id.unfinished_btn);
		mBtnUnfinished.setOnClickListener(this);
		// The unfinished tab starts selected to match mIsFinished being false and the fragment
		// committed at the end of init.
		mBtnUnfinished.setSelected(true);

		mBtnFinished = (Button) findViewById(R.id.finished_btn);
		mBtnFinished.setOnClickListener(this);

		// Both fragments are created once here and the same instances are handed to every later
		// replace call.
		mUnfinishedServiceOrderFrag = new UnfinishedServiceOrderFrag(this, this);
		mFinishedServiceOrderFrag = new FinishedServiceOrderFrag(this, this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = null;
		ft = fragmentManager.beginTransaction();
		ft.replace(R.id.framentLayout, mUnfinishedServiceOrderFrag).commit();
	}

	public void onLeftClicked(View view) {
		finish();
	}

	/**
	 * The right button closes the screen just like the left one.
	 */
	public void onRightClicked(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the unfinished fragment is refreshed, and only while it is the one on screen.
		if (!mIsFinished) {
			mUnfinishedServiceOrderFrag.refreshData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnUnfinished) {
			// The guard makes a tap on the already selected tab do nothing, so the fragment is not
			// replaced again.
			if (mIsFinished) {
				mBtnUnfinished.setSelected(true);
				mBtnFinished.setSelected(false);
				mBtnUnfinished.setTextColor(getResources().getColor(R.color.white));
				mBtnFinished.setTextColor(getResources().getColor(R.color.black));
				mIsFinished = !mIsFinished;
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction ft = null;
				ft = fragmentManager.beginTransaction();
				ft.replace(R.id.framentLayout, mUnfinishedServiceOrderFrag).commit();
			}
		} else if (v == mBtnFinished) {
			// Mirror of the branch above: switches selection, text colours and flag, then puts the
			// finished fragment in the container.
			if (!mIsFinished) {
				mBtnUnfinished.setSelected(false);
				mBtnFinished.setSelected(true);
				mBtnUnfinished.setTextColor(getResources().getColor(R.color.black));
				mBtnFinished.setTextColor(getResources().getColor(R.color.white));
				mIsFinished = !mIsFinished;
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction ft = null;
				ft = fragmentManager.beginTransaction();
				ft.replace(R.id.framentLayout, mFinishedServiceOrderFrag).commit();
			}
		}
	}

}
