/*
 * Shows the user's physical orders in two tabs, unfinished and finished, by swapping one of two
 * reused fragments into a single frame. onClick keeps mIsFinished, the button selection and the
 * shown fragment in step. When the screen was opened after a payment, leaving by the left button
 * sends a "pay_successed" broadcast, and the back key first calls onBackDown on each attached
 * order fragment.
 */
package com.talvifen.owner.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;

import java.util.List;

public class OrderActivity extends BaseActivity implements View.OnClickListener{

	private TextView mTvTitle;
	private Button mBtnFinished;
	private Button mBtnUnfinished;
	/**
	 * True while the finished tab is showing; onClick and onNewIntent both read it.
	 */
	private boolean mIsFinished = false;
	private boolean mIsBtnRightHide = true;
	private UnfinishedOrderFrag mUnfinishedOrderFrag;
	private FinishedOrderFrag mFinishedOrderFrag;
	private BaseAdapter mAdapter;
	private static final int LOAD_SUCCESS = 0x102;
	private static final int LOAD_FAIL = 0x103;
	/**
	 * Set from the "pay_successed" intent extra; it gates the broadcast on left click and the
	 * fragment notification on the back key.
	 */
	private boolean mIsComeFromOrder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order);
		mIsComeFromOrder = getIntent().getBooleanExtra("pay_successed", false);
		init();
	}
	
	private void init(){
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.my_physical_order));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		if (!mIsBtnRightHide) {
			findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		}
		mBtnUnfinished = (Button) findViewById(R.id.unfinished_btn);
		mBtnUnfinished.setOnClickListener(this);
		// The unfinished tab starts selected, matching mIsFinished being false and the fragment
		// committed below.
		mBtnUnfinished.setSelected(true);
		mBtnFinished = (Button) findViewById(R.id.finished_btn);
		mBtnFinished.setOnClickListener(this);
		// Both fragments are built once and reused on every tab switch, so onNewIntent can reach
		// the unfinished one directly.
		mUnfinishedOrderFrag = new UnfinishedOrderFrag(this, this);
		mFinishedOrderFrag = new FinishedOrderFrag(this, this);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction(); 
		ft.replace(R.id.framentLayout, mUnfinishedOrderFrag).commit();
	}

	public void onLeftClicked(View v) {
	    // Only after a payment does leaving notify receivers of the "pay_successed" action.
	    if(mIsComeFromOrder){
            sendBroadcast(new Intent("pay_successed"));          
        }
		finish();
	}

	public void onRightClicked(View v) {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The reload is skipped while the finished tab is showing.
		if (!mIsFinished) {
			mUnfinishedOrderFrag.refreshData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Each branch acts only when its tab is not already selected, so tapping the current tab
		// does nothing; the toggle then flips mIsFinished to match the tab just chosen.
		if (v == mBtnUnfinished) {
			if (mIsFinished) {
				mBtnUnfinished.setSelected(true);
				mBtnFinished.setSelected(false);
				// The selected tab's text is white and the other's is black.
				mBtnUnfinished.setTextColor(getResources().getColor(R.color.white));
				mBtnFinished.setTextColor(getResources().getColor(R.color.black));
				mIsFinished = mIsFinished ? false : true;
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.framentLayout, mUnfinishedOrderFrag).commit();
			}
		} else if (v == mBtnFinished) {
			if (!mIsFinished) {
				mBtnUnfinished.setSelected(false);
				mBtnFinished.setSelected(true);
				mBtnUnfinished.setTextColor(getResources().getColor(R.color.black));
				mBtnFinished.setTextColor(getResources().getColor(R.color.white));
				mIsFinished = mIsFinished ? false : true;
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.framentLayout, mFinishedOrderFrag).commit();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here: the activity finishes and the superclass handler is not
		// called for this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		    if(mIsComeFromOrder){
                // Each attached order fragment gets onBackDown before the activity closes.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof UnfinishedOrderFrag) {
                        ((UnfinishedOrderFrag) fragment).onBackDown();
                    } else if (fragment instanceof FinishedOrderFrag) {
                        ((FinishedOrderFrag) fragment).onBackDown();
                    }
                }
            }
		    finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
