/*
 * Lets the user enter a coupon code, checks it against the server on a background task, and
 * matches the coupon to the service orders passed in by the caller. The entered code goes from the
 * EditText into VerifyTask, which fetches and parses the coupon off the main thread and packs a
 * result flag plus the coupon into a Bundle. onPostExecute picks the first order whose seller
 * matches the coupon and checks its supported coupon types and minimum amount. On success it
 * writes the coupon id and discount into that order and returns both the coupon and the updated
 * order list to the caller through setResult.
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
import com.lornetro.model.Coupons;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class CouponsVeriActivity extends BaseActivity implements View.OnClickListener {
	private static final int LOGIN_SUCCESS = 0x114;
	private static final int LOGIN_FAILED = 0x115;
	private static final int AUTHORIZED_ERROR = 0x116;
	private static final int ACCOUNT_OR_PASSWORD_IS_NULL = 0x119;
	private static final int LOGIN_PASSWORD_ERROR = 0x118;
	private static final int LOGIN_USER_NOT_FOUND = 0x117;

	private TextView mTvTitle;
	private Button mBtnVerify;
	private EditText mEtCode;

	/**
	 * Orders handed in by the calling screen; entries may be updated in place and the whole list
	 * is returned as a result extra.
	 */
	private List<ServiceOrder> mOrders;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupons_veri);
		// May be null when the extra is absent, in which case a verified coupon is neither matched
		// nor returned.
		mOrders = (List<ServiceOrder>) getIntent().getSerializableExtra("extra_prefix");
		init();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.use_the_coupons));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		mBtnVerify = (Button) findViewById(R.id.verify);
		mBtnVerify.setOnClickListener(this);
		mEtCode = (EditText) findViewById(R.id.couponsCode);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnVerify) {
			// Blank or whitespace-only codes are stopped here, so VerifyTask always runs with a
			// non-empty trimmed code.
			if(PublicFunction.isStringNullOrEmpty(mEtCode.getText().toString().trim())){
				showCustomToast(getString(R.string.coupons_code_not_null));
				return;
			}
			verify();
		}
	}

	private void verify() {
		new VerifyTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onLeftClicked(View v) {
		finish();
	}

	/**
	 * Runs the coupon lookup off the main thread and hands the outcome to onPostExecute as a
	 * Bundle holding a result flag and the parsed coupon.
	 */
	private class VerifyTask extends AsyncTask<String, Void, Bundle> {

		@Override
		protected Bundle doInBackground(String... arg0) {
			Bundle bundle = new Bundle();
			ParseTool mParser = new ParseTool();
			// Flag values: 1 means fetched and parsed, -1 means an IOException, and 0 means any
			// other exception.
			int result = 0;
			Coupons coupons = null;
			// The code is read from the field again here, so the request uses the field's text at
			// the time the task runs.
			String url = "https://api.example/yjqapp/rest/goodsModuleInfo/verifiCouponsDetail?couponsCode="
					+ mEtCode.getText().toString().trim();
			Log.i("verify coupons url:" + url);
			try {
				String jsonStr = mParser.getUrlStringOfGet(url, false);
				coupons = mParser.getCoupons(jsonStr);
				// Set only after both the fetch and the parse return, so a parse exception leaves
				// the flag at 0.
				result = 1;
			} catch (IOException e) {
				e.printStackTrace();
				result = -1;
			} catch (Exception e) {
				e.printStackTrace();
			}

			bundle.putInt("result", result);
			bundle.putSerializable("coupons", coupons);
			return bundle;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.is_verifying_coupons));
		}

		@Override
		protected void onPostExecute(Bundle result) {
			super.onPostExecute(result);
			int resultFlag = result.getInt("result");
			Coupons coupons = (Coupons) result.getSerializable("coupons");
			if (resultFlag == 1) {
				if (coupons != null && !PublicFunction.isStringNullOrEmpty(coupons.getCpId())) {
					// 判断优惠卷是否属于某一个商家
					if (mOrders != null) {
						// b records whether the matched order accepts the coupon; index is the
						// position of that order, or -1 when there is none.
						boolean b = false;
						int index = 0;
						for (index = 0; index < mOrders.size(); index++) {
							ServiceOrder mOrderTmp = mOrders.get(index);
							String sellerId = mOrderTmp.getSellerId();
							String supportCoupons = mOrderTmp.getSupportCoupons();
							// An order with a blank seller only matches a coupon with a blank
							// seller; otherwise the seller ids must be equal.
							if (PublicFunction.isStringNullOrEmpty(sellerId)) {
								if (!PublicFunction.isStringNullOrEmpty(coupons.getSellerId())) {
									continue;
								}
							} else if (!sellerId.equals(coupons.getSellerId())) {
								continue;
							}

							// supportCoupons is a comma-separated list of accepted coupon types;
							// when it is blank, b stays false and the coupon is rejected.
							if (!PublicFunction.isStringNullOrEmpty(supportCoupons)) {
								b = PublicFunction.isIn("" + coupons.getCpType(), supportCoupons.split(","));
							}

							// Only the first seller-matching order is checked, and either branch
							// ends the loop. Example: order money 80 and coupon threshold 50
							// accepts and sets validAmount to 80; order money 30 rejects.
							if (b && mOrderTmp.getMoney() >= coupons.getValidAmount()) {
								coupons.setValidAmount(mOrderTmp.getMoney());
								break;
							} else {
								b = false;
								index = -1;
								break;
							}
						}
						// no order of the coupon's seller was found
						if (index >= mOrders.size()) {
							index = -1;
						}
						// b can only be true when the loop broke on an accepted order, so index
						// points at that order here.
						if (b) {
							// Caps the discount at the coupon's face value. Example: amount 20 and
							// validAmount 80 give 20, which is stored as the order's coupon money.
							coupons.setValidAmount(Math.min(coupons.getAmount(), coupons.getValidAmount()));
							if (index != -1) {
								ServiceOrder mOrderTmp = mOrders.get(index);
								mOrderTmp.setCouponsId(coupons.getCpId());
								mOrderTmp.setCouponsMoney(coupons.getValidAmount());
								mOrders.set(index, mOrderTmp);
							}

							// A coupon with a zero or negative amount is matched but not returned;
							// the user sees a toast and stays on the screen.
							if (coupons.getAmount() > 0) {
								Intent intent = new Intent();
								intent.putExtra("extra_prefix", coupons);
								intent.putExtra("extra_prefix2", (Serializable) mOrders);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								showCustomToast(getString(R.string.coupons_amount_is_zero));
							}
						} else {
							showCustomToast(getString(R.string.coupons_is_not_valid_for_the_order));
						}
					}

				} else {
					showCustomToast(getString(R.string.coupons_is_not_exist));
				}
			} else if (resultFlag == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else {
				showCustomToast(getString(R.string.verify_fail));
			}
			// Reached on every path, including a null order list, which shows no message.
			dismissLoadingDialog();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
