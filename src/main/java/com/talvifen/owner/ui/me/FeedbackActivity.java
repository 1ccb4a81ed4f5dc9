/*
 * Hosts two tab buttons that switch R.id.framentLayout between an unfinished-feedback fragment and
 * a finished-feedback fragment. mIsFinished records which tab is shown. Each button acts only when
 * the other tab is active: it swaps the selected state and text colours and replaces the fragment.
 * Both fragments are built once in init and the same instances are reused on every switch. A new
 * intent refreshes the unfinished fragment, but only while that tab is showing.
 */
package com.talvifen.owner.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTvTitle;
	private Button mBtnUnfinished;
	private Button mBtnFinished;
	private BaseAdapter mAdapter;
	private boolean mIsFinished = false;
	private boolean mIsBtnRightHide = true;

	private UnfinishedFeedbackFrag mUnfinishedFeedbackFrag;
	private FinishedFeedbackFrag mFinishedFeedbackFrag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order);
		// The right header layout becomes visible only when the caller passes false; a missing
		// extra keeps it hidden.
		mIsBtnRightHide = getIntent().getBooleanExtra("mIsBtnRightHide", true);
		init();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.my_feedback));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		if (!mIsBtnRightHide) {
			findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		}
		mBtnUnfinished = (Button) findViewById(R.id.unfinished_btn);
		mBtnUnfinished.setOnClickListener(this);
		// Starting with the unfinished button selected matches mIsFinished being false and the
		// unfinished fragment placed below.
		mBtnUnfinished.setSelected(true);// by default
		mBtnFinished = (Button) findViewById(R.id.finished_btn);
		mBtnFinished.setOnClickListener(this);

		// Built once here. Tab switches replace the container with these same objects rather than
		// creating new ones.
		mUnfinishedFeedbackFrag = new UnfinishedFeedbackFrag(this, this);
		mFinishedFeedbackFrag = new FinishedFeedbackFrag(this, this);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.framentLayout, mUnfinishedFeedbackFrag).commit();
	}

	public void onLeftClicked(View v) {
		finish();
	}

	public void onRightClicked(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// While the finished tab is showing, a new intent does not reload the unfinished list.
		if (!mIsFinished) {
			mUnfinishedFeedbackFrag.refreshData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private static final int LOAD_SUCCESS = 0x102;
	private static final int LOAD_FAIL = 0X103;

	@Override
	public void onClick(View v) {

		if (v == mBtnUnfinished) {
			// This guard makes a click on the already active tab do nothing. Only the transition
			// from finished to unfinished flips the state.
			if (mIsFinished) {
				mBtnUnfinished.setSelected(true);
				mBtnFinished.setSelected(false);
				mBtnUnfinished.setTextColor(getResources().getColor(
						R.color.white));
				mBtnFinished.setTextColor(getResources().getColor(R.color.black));
				// Toggling here always sets the flag to false, since the branch runs only when it
				// was true.
				mIsFinished = !mIsFinished;
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.framentLayout, mUnfinishedFeedbackFrag).commit();
			}
		} else if (v == mBtnFinished) {
			if (!mIsFinished) {
				mBtnUnfinished.setSelected(false);
				mBtnFinished.setSelected(true);
				mBtnUnfinished.setTextColor(getResources().getColor(
						R.color.black));
				mBtnFinished.setTextColor(getResources()
						.getColor(R.color.white));
				// Toggling here always sets the flag to true, matching the finished fragment now
				// shown.
				mIsFinished = !mIsFinished;
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.framentLayout, mFinishedFeedbackFrag).commit();
			}
		}
	}
}
