/*
 * Shows the history screen for one record type, taken from the launching intent, with a radio
 * group that switches among three RepairAllStatusFragment tabs. A tab is created the first time it
 * is chosen, with its tab number and the record type, and tagged "repair_tab_0" to "repair_tab_2".
 * onCreate looks the tags up again, so fragments the manager restored are reused and not added
 * twice. Every switch hides all known tabs and then shows or adds the chosen one in a single
 * transaction.
 */
package com.lornetro.owner.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.SaveClickInfoUtil;

/** 
 * @描述 		报事报修投诉历史记录界面
 */
public class RepairHistoryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup rgRepair;
	private LinearLayout noData;
	private FrameLayout container;

	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	/**
	 * Each tab fragment is null until it is first shown or found by tag, and showFragment takes
	 * null to mean it has not been added yet.
	 */
	private RepairAllStatusFragment fragment1, fragment2, fragment3,finishedFragment;
	/** recordType     1:报事; 2:表扬; 3:投诉; 4:报修; */
	private int recordType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_history);

		 // The value is -1 when the extra is absent; then no title is set and getParams_2 returns
		 // -1.
		 recordType = getIntent().getIntExtra("recordType", -1);
		boolean toCommentList = getIntent().getBooleanExtra("toCommentList", false);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		((FrameLayout)findViewById(com.welrara.util.R.id.fl_all)).setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		rgRepair=(RadioGroup) findViewById(R.id.rg_repair_history);
		noData=(LinearLayout) findViewById(R.id.no_data_page);
		container=(FrameLayout) findViewById(R.id.fragment_container_repair);

		/** 设置标题*/
		switch (recordType) {
			case 1:
				tvTitle.setText("我的报事");
				break;
			case 2:
				tvTitle.setText("我的表扬");
				// Type 2 hides the tab bar, so only the tab picked by the initial check below is
				// ever shown.
				rgRepair.setVisibility(View.GONE);
				break;
			case 3:
				tvTitle.setText("我的投诉");
				break;
			case 4:
				tvTitle.setText("我的报修");
				break;
		}

		fragmentManager=getSupportFragmentManager();
		fragment1 = (RepairAllStatusFragment) fragmentManager.findFragmentByTag("repair_tab_0");
		fragment2 = (RepairAllStatusFragment) fragmentManager.findFragmentByTag("repair_tab_1");
		fragment3 = (RepairAllStatusFragment) fragmentManager.findFragmentByTag("repair_tab_2");
		// The listener is set before the check below so that its change event can show the
		// matching tab; coming from the evaluation list picks the third tab instead of the first.
		rgRepair.setOnCheckedChangeListener(this);
		if (toCommentList) {//来自评价列表页面
			rgRepair.check(R.id.rb_unevaluate_repair);
		}else{
			rgRepair.check(R.id.rb_all_repair);
		}
	}

	/** 显示指定页签的fragment*/
	private void showFragment(int index) {
		// Hiding every tab before showing one leaves only the chosen tab visible.
		transaction = fragmentManager.beginTransaction();
		hideFragment(transaction);
		switch (index) {
			case 0:
				if(fragment1!=null){
					transaction.show(fragment1);
				}
				else{
					/** 全部*/
					fragment1 = RepairAllStatusFragment.newInstance(1,recordType);
					transaction.add(R.id.fragment_container_repair, fragment1, "repair_tab_0");
				}
				break;
			case 1:
				if(fragment2!=null){
					transaction.show(fragment2);
				}
				else{
					/** 未完成*/
					fragment2 = RepairAllStatusFragment.newInstance(2,recordType);
					transaction.add(R.id.fragment_container_repair, fragment2, "repair_tab_1");
				}
				break;
			case 2:
				if(fragment3!=null){
					transaction.show(fragment3);
				}
				else{
					/** 待评价*/
					fragment3 = RepairAllStatusFragment.newInstance(3,recordType);
					transaction.add(R.id.fragment_container_repair, fragment3, "repair_tab_2");
				}
				break;
		}
		// commitAllowingStateLoss lets a switch go through even after the activity's state was
		// saved, though that change may then be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	/** 隐藏3个fragment*/
	private void hideFragment(FragmentTransaction transaction){
		if(fragment1 != null){
			transaction.hide(fragment1);
		}
		if(fragment2 != null){
			transaction.hide(fragment2);
		}
		if(fragment3 != null){
			transaction.hide(fragment3);
		}
	}
	/** 返回变量参数 用于区分  1:报事; 2:表扬; 3:投诉; 4:报修;   */
	public int getParams_2(){
		// RepairFinishedFragment reads this through a cast of its host activity.
		return recordType;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab logs its own click key before switching; ids other than these three do nothing.
		switch (checkedId) {
			case R.id.rb_all_repair:
				SaveClickInfoUtil.saveClickLog(this, 10, "bsbx_ywc_tab",  this.getClassName(), "");
				showFragment(0);
				break;
			case R.id.rb_unfinish_repair:
				SaveClickInfoUtil.saveClickLog(this, 10, "bsbx_wwc_tab",  this.getClassName(), "");
				showFragment(1);
				break;
			case R.id.rb_unevaluate_repair:
				SaveClickInfoUtil.saveClickLog(this, 10, "bsbx_dpj_tab",  this.getClassName(), "");
				showFragment(2);
				break;
		}

	}
	/**
	 * Logs the back click, then closes the screen.
	 */
	public void onLeftClicked(View v) {
		SaveClickInfoUtil.saveClickLog(this, 10, "bsbx_lslb_fhtb",  this.getClassName(), "");
		this.finish();
	}
}
