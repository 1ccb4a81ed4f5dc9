/*
 * Shows service orders under unfinished and finished tabs, swapping two fragments in one
 * container, and closes itself when a "pay_back_home_successed" broadcast arrives. init shows the
 * unfinished fragment first, and onClick keeps mIsFinished in step with the fragment on screen.
 * The receiver is registered in onCreate and unregistered in onDestroy, so it lives exactly as
 * long as the activity.
 */
package com.talvifen.owner.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;

/**
 * 服务订单列表界面
 *
 * */
public class ServiceOrderListActivity extends BaseActivity implements View.OnClickListener {
	private TextView mTvTitle;
	private Button mBtnUnfinished, mBtnFinished;
	private UnFinishedServiceOrderNewFrag mUnFinishedServiceOrderNewFrag;
	private FinishedServiceOrderNewFrag mFinishedServiceOrderNewFrag;
	/**
	 * False means the unfinished fragment is showing; it changes only when a tap switches tabs.
	 */
	private boolean mIsFinished = false;
    /**
     * Registered in initReceiver and released in onDestroy, then set to null so it is not
     * unregistered twice.
     */
    private FinishBackHomeBroadcastReceiver receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_service_order);
		init();
		initReceiver();
	}
	
	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText("服务订单");
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mBtnUnfinished = (Button) findViewById(R.id.unfinished_btn);
		mBtnUnfinished.setOnClickListener(this);
		// The unfinished tab starts selected to match mIsFinished being false and the fragment
		// committed below.
		mBtnUnfinished.setSelected(true);
		
		mBtnFinished = (Button) findViewById(R.id.finished_btn);
		mBtnFinished.setOnClickListener(this);
		
		// Both fragments are created once and the same instances are reused on every tab switch.
		mUnFinishedServiceOrderNewFrag = new UnFinishedServiceOrderNewFrag(this, this);
		mFinishedServiceOrderNewFrag = new FinishedServiceOrderNewFrag(this, this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = null;
		ft = fragmentManager.beginTransaction();
		ft.replace(R.id.framentLayout, mUnFinishedServiceOrderNewFrag).commit();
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
				ft.replace(R.id.framentLayout, mUnFinishedServiceOrderNewFrag).commit();
			}
		} else if (v == mBtnFinished) {
			// Mirror of the branch above for switching to the finished tab.
			if (!mIsFinished) {
				mBtnUnfinished.setSelected(false);
				mBtnFinished.setSelected(true);
				mBtnUnfinished.setTextColor(getResources().getColor(R.color.black));
				mBtnFinished.setTextColor(getResources().getColor(R.color.white));
				mIsFinished = !mIsFinished;
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction ft = null;
				ft = fragmentManager.beginTransaction();
				ft.replace(R.id.framentLayout, mFinishedServiceOrderNewFrag).commit();
			}
		}
	}
	public void onLeftClicked(View view){
		finish();
	}

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only this action is matched; other broadcasts do not reach the receiver.
        filter.addAction("pay_back_home_successed");
        receiver = new FinishBackHomeBroadcastReceiver();
        registerReceiver(receiver, filter);
    }

    private class FinishBackHomeBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast closes the screen regardless of the intent's contents.
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards against unregistering a receiver that was never registered or was
        // already released.
        if(receiver != null){
            unregisterReceiver(receiver);
            receiver = null;
        }
    }
    
}
