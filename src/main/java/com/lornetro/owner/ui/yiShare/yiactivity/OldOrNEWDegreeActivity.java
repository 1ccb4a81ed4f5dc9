/*
 * Inflates the oldornew_degree layout and then calls initView, which runs only after the content
 * view exists.
 */
package com.lornetro.owner.ui.yiShare.yiactivity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.yiadapter.FleaGridViewAdapter;

public class OldOrNEWDegreeActivity extends BaseActivity {

	GridView bargain;
	FleaGridViewAdapter bargainAdapter; // 议价
	GridView trade;
	FleaGridViewAdapter tradeAdapter; // 交易方式
	ListView fleaList;
	EditText money; // 实价

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oldornew_degree);
		initView();
	}

	/**
	 * Runs after setContentView, so any view lookups placed here can resolve against the inflated
	 * layout.
	 */
	private void initView() {
		
	}
}
