/*
 * Lets the user pick a gender and saves it to the server. initData preselects the current value
 * from an intent extra and sets isMan to 0, 1 or -1; a tap updates the check marks and starts
 * SubmitInfoThread, which posts the new value and mirrors it into the local user record on
 * success. Back on the main thread, a successful save returns the chosen label to the caller and
 * closes the screen.
 */
package com.lornetro.owner.ui.me;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.ParseTool;

import java.io.InputStream;
import java.util.HashMap;

public class SexSettingActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mManImageVeiw,mWoManImageVeiw;
	private RelativeLayout mManLayout,mWoManLayout;
	private LinearLayout mSexSettingGoBack;
	private String mCSex;
	/**
	 * Gender code sent to the server and stored locally: 0 for man, 1 for woman, -1 when the
	 * incoming value matched neither.
	 */
	private int isMan = -1;
	/**
	 * Label returned to the caller as sex_setting_result; it stays null until a value is known.
	 */
	private String ManString;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sex_setting_activity);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		mManImageVeiw = (ImageView) findViewById(R.id.sex_setting_image_man);
		mWoManImageVeiw = (ImageView) findViewById(R.id.sex_setting_image_woman);
		mSexSettingGoBack = (LinearLayout) findViewById(R.id.sex_setting_go_back);
		mManLayout = (RelativeLayout) findViewById(R.id.sex_setting_man);
		mWoManLayout = (RelativeLayout) findViewById(R.id.sex_setting_woman);
	}

	private void initData() {
		mCSex = getIntent().getStringExtra("sex_setting_info");
		// The incoming extra is compared with the localized man and woman strings; the man string,
		// for example, sets isMan to 0 and shows only the man check mark.
		if(getString(R.string.man).equals(mCSex)){
			isMan = 0;
			mWoManImageVeiw.setVisibility(View.GONE);
			mManImageVeiw.setVisibility(View.VISIBLE);
			ManString = getString(R.string.man);
		}else if(getString(R.string.woman).equals(mCSex)){
			isMan = 1;
			mWoManImageVeiw.setVisibility(View.VISIBLE);
			mManImageVeiw.setVisibility(View.GONE);
			ManString = getString(R.string.woman);
		}else{
			isMan = -1;
			mWoManImageVeiw.setVisibility(View.GONE);
			mManImageVeiw.setVisibility(View.GONE);
		}
	}

	private void initListener() {
		mManLayout.setOnClickListener(this);
		mWoManLayout.setOnClickListener(this);
		mSexSettingGoBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A new task is made on every click because an AsyncTask instance can be executed only
		// once.
		SubmitInfoThread info = new SubmitInfoThread();
		switch (v.getId()) {
		case R.id.sex_setting_go_back:
			finish();
			break;
		case R.id.sex_setting_man:
			isMan = 0;
			ManString = getString(R.string.man);
			mWoManImageVeiw.setVisibility(View.GONE);
			mManImageVeiw.setVisibility(View.VISIBLE);
			// The check mark changes before the request finishes, and the screen stays open if the
			// save fails.
			info.execute();
			break;

		case R.id.sex_setting_woman:
			isMan = 1;
			ManString = getString(R.string.woman);
			mWoManImageVeiw.setVisibility(View.VISIBLE);
			mManImageVeiw.setVisibility(View.GONE);
			info.execute();
			break;
		}

	}

	private class SubmitInfoThread extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool pt = new ParseTool();

			int res = 0;
			try {
				HashMap<String, String> info = new HashMap<String, String>();
				// The code is sent as text, e.g. "0" for man.
				info.put("sex", "" + isMan);
				InputStream is = pt.getUrlDataOfPost("https://wx.service.example/app/rest/"
						+ "crmServiceInfo/editOwnerInfo", info, -1);
				res = pt.getResult(is);
				// A result of 1 from ParseTool.getResult counts as success; only then is the
				// gender column of the local user record updated.
				if (res == 1) {
					ContentValues cv = new ContentValues();
					cv.put("gender", "" + isMan);
					getContentResolver().update(OProvider.USER_URI, cv, null,
							null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception is reported as 0, so onPostExecute leaves the screen open.
				res = 0;
			}
			return res;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// On success IntegralTipsUtil.getIntegral is called with "key3", then the chosen label
			// is returned with RESULT_OK and the screen closes.
			if (result == 1) {
				IntegralTipsUtil.getIntegral(SexSettingActivity.this,
						"key3", "", "");
				Intent intent = new Intent();
				intent.putExtra("sex_setting_result", ManString);
				setResult(RESULT_OK, intent);
				finish();
			}

		}
	}
}
