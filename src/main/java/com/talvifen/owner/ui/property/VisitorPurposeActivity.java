/*
 * Single-choice picker that serves two lists. If the "item" extra is REQUEST_PURPOSE it lists
 * visit purposes; any other value, including a missing extra, which defaults to REQUEST__SEX,
 * lists the two sexes. A tapped row is sent back through setResult, using the request constant as
 * the result code and the choice under "purpose" or "sex".
 */
package com.talvifen.owner.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.owner.ui.BaseActivity;

public class VisitorPurposeActivity extends BaseActivity implements View.OnClickListener{

	private TextView title;
	private ListView mVisitorPurpose;
	private String[] mPurposeArrays;
	private String[] mSexArrays;
	/**
	 * These request constants also serve as the result codes that callers check.
	 */
	private static final int REQUEST__SEX = 3017;
	private static final int REQUEST_PURPOSE = 3018;
	private static final int REQUEST_CLOSE = 3019;
	private static final int RESULT_VISITOR_PURPOSE = 4016;
	private static final int RESULT_VISITOR_SEX = 4017;
	private int item;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visitor_purpose_layout);
		item = getIntent().getIntExtra("item", REQUEST__SEX);
		mPurposeArrays = new String[]{"送货","装修","访友","维修","送餐"};
		mSexArrays = new String[]{"男", "女"};
		init();
		initData();
	}
	
	private void init(){
		
		title = (TextView) findViewById(R.id.tvTitle);
		
		// The same test chooses the title, the adapter and the result key, so the three always
		// agree.
		if (item == REQUEST_PURPOSE) {
			title.setText(getResources().getString(R.string.visit_access_purpose));
		}else {
			title.setText(getResources().getString(R.string.use_sex_text));
		}
		mVisitorPurpose = (ListView) findViewById(R.id.visitor_purpose_lv);
		if (item == REQUEST_PURPOSE) {
			mVisitorPurpose.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mPurposeArrays));
		}else {
			mVisitorPurpose.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mSexArrays));
		}
		
        mVisitorPurpose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	Intent purposeIntent = new Intent();
            	// For example, with item 3018, tapping the third row returns result code 3018 with
            	// the third entry of mPurposeArrays under "purpose".
            	if (item == REQUEST_PURPOSE) {
            		purposeIntent.putExtra("purpose", mPurposeArrays[position]);
            		VisitorPurposeActivity.this.setResult(REQUEST_PURPOSE, purposeIntent);
				}else {
					purposeIntent.putExtra("sex", mSexArrays[position]);
					VisitorPurposeActivity.this.setResult(REQUEST__SEX, purposeIntent);
				}
                finish();
            }
        });
	}
	
	private void initData(){
		
	}
	
	/**
	 * Finishes without setResult, so the caller receives the default RESULT_CANCELED.
	 */
	public void onLeftClicked(View view) { // 返回事件
		finish();
	}
	
	@Override
	public void onBackPressed() { // 返回事件
		// Back returns REQUEST_CLOSE with an empty "purpose" in either mode, so the caller has to
		// tell this code apart from a real selection.
		Intent purposeIntent = new Intent();
		purposeIntent.putExtra("purpose", "");
		VisitorPurposeActivity.this.setResult(REQUEST_CLOSE, purposeIntent);
		finish();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		
	}

}
