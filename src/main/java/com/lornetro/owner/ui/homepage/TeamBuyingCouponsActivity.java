/*
 * Lets the user enter a group-buy coupon code for the goods id received in the Intent and checks
 * it with a GET request on a background task. On success it returns the price and coupon id to the
 * calling screen as RESULT_OK. onClick only starts the check when the trimmed code is non-empty.
 * VerifyTask then stores the parsed reply in the coupons field, which onPostExecute reads on the
 * main thread to pick a toast or to finish.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.TeamBuyingCoupons;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;

public class TeamBuyingCouponsActivity extends BaseActivity implements View.OnClickListener {
	private Button mBtnVerify;
	private String goodsId;
	private EditText mEdCode;
	private TeamBuyingCoupons coupons;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupons_veri);
		goodsId = getIntent().getStringExtra("goodsId");
		init();
	}
	
	private void init() {
		((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.use_the_coupons));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mEdCode = (EditText) findViewById(R.id.couponsCode);
		mBtnVerify = (Button) findViewById(R.id.verify);
		mBtnVerify.setOnClickListener(this);
	}

	public void onLeftClicked(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnVerify) {
			// 点击验证按钮
			// 验证券码
			if (PublicFunction.isStringNullOrEmpty(mEdCode.getText().toString().trim())) {
				showCustomToast(getString(R.string.coupons_code_not_null));
				return;
			}
			// 调用验证方法
			verify();
		}
	}

	/**
	 * 券码验证方法
	 */
	private void verify() {
		VerifyTask task = new VerifyTask();
		task.execute();
	}

	/**
	 * 券码验证任务
	 */
	private class VerifyTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.is_verifying_coupons));
		}

		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool parseTool = new ParseTool();
			String url = "https://api.community.example/app/rest/goodsModuleInfo/checkCoupons" + "?goodsId=" + goodsId +
					"&couponsCode=" +  mEdCode.getText().toString().trim();
			Log.i("verify teambuyingcoupons url:" + url);
			// Cleared first, so a failed request leaves null and onPostExecute stops after its
			// error toast rather than reading an earlier reply.
			coupons = null;
			// 1 means a response was parsed, -1 an IOException, -3 any other failure. -1 and -3 get
			// a toast of their own.
			int result = 0;
			try {
				InputStream in = parseTool.getUrlDataOfGet(url, false);
				coupons = parseTool.getTeamBuyingCoupons(in);
				result = 1;
			} catch (IOException e) {
				e.printStackTrace();
				result = -1;
			} catch (Exception e) {
				e.printStackTrace();
				result = -3;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			if (result == -1) {
				showCustomToast("网络连接失败!");
			} else if (result == -3) {
				showCustomToast("数据解析失败");
			}
			// Covers both failure results and a parse that returned null.
			if (coupons == null) {
				return;
			}
			String status = coupons.getStatus();
			String isSupport = coupons.getIsSupport();
			String couponsState = coupons.getCouponsState();
			String price = coupons.getPrice();
			Log.i("response:" + status + isSupport + couponsState + price);
			// Success needs status, isSupport and couponsState all equal to "0"; for example,
			// status "0", isSupport "0" and couponsState "2" fall through to the expired toast.
			if ("0".equals(status) && "0".equals(isSupport) && "0".equals(couponsState)) {
				// 验证码验证通过
				showCustomToast("验证成功");
				Intent intent = new Intent();
				intent.putExtra("price", price);
				intent.putExtra("couponsId", coupons.getCouponsId());
				setResult(RESULT_OK, intent);
				finish();
			} else if ("1".equals(status)) {
				showCustomToast("团购券不存在或已被使用");
			} else if (isSupport != null) {
				if ("0".equals(isSupport)) {
					if (couponsState != null) {
						// Only states 1 and 2 have messages; any other state, or a null
						// couponsState, shows nothing.
						int state = Integer.valueOf(couponsState);
						switch (state) {
						case 1:
							showCustomToast("未到使用时间");
							break;
						case 2:
							showCustomToast("已过期");
							break;
						}
					}
				} else {
					showCustomToast("该团购不支持优惠券");
				}
			}
		}
	}
}
