/*
 * Shows one order's after-sales request, loaded in the background and written into text views.
 * From this screen the user can open the seller's shop, the request history or the modify screen,
 * revoke the request, or leave a message. onCreate reads the order id and Goods from the launching
 * intent, then refreshData starts LoadDetailTask, which parses the response into mAfterSales on a
 * worker thread. Its onPostExecute fills the views and enables buttons by the state id. Handlers
 * that use mAfterSales test it for null first, because it stays null until a load succeeds. A
 * successful modify result or a revoke whose submit_result is "1" calls refreshData again to
 * redraw the screen.
 */
package com.talvifen.owner.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.AfterSales;
import com.talvifen.model.Goods;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.homepage.SellerGoodsActivity;
import com.talvifen.util.Log;
import com.talvifen.util.MatchingUtils;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.util.OConstants;

public class AfterSalesDetailActivity extends BaseActivity {

	/**
	 * Request code that lets onActivityResult recognise the return from AfterSalesModifyActivity.
	 */
	private final int REQ_MODIFY = 0x100;

	private String mOrderId;
	private Goods mGoods;
	private TextView mTvTitle;
	private TextView mTvState;
	private TextView mTvType;
	private TextView mTvReason;
	private TextView mTvMoney;
	private TextView mTvDetails;
	private TextView mTvShop;
	private Button mBtnModify;
	private Button mBtnRevoke;
	private Button mBtnMsg;
	private LinearLayout mBtnLayout;
	private LinearLayout shop_layout;

	/**
	 * Null until LoadDetailTask parses a response. It is assigned on the worker thread and read
	 * later by click handlers and by RevokeTask.
	 */
	private AfterSales mAfterSales;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.after_sales_detail);
		Intent intent = getIntent();
		// The same two extra keys are reused when launching the modify screen, so both screens
		// must agree on them.
		mOrderId = intent.getStringExtra("extra_prefix");
		mGoods = (Goods) intent.getSerializableExtra("extra_prefix2");

		init();
		// This dialog stays up until LoadDetailTask.onPostExecute dismisses it, whatever the
		// result.
		showLoadingDialog(getString(R.string.loading));
		refreshData();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.after_sales_apply));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		mTvState = (TextView) findViewById(R.id.after_sales_state);
		mTvType = (TextView) findViewById(R.id.after_sales_type);
		mTvReason = (TextView) findViewById(R.id.after_sales_reason);
		mTvMoney = (TextView) findViewById(R.id.refund_amount);
		mTvDetails = (TextView) findViewById(R.id.details);
		mTvShop = (TextView) findViewById(R.id.seller_shop);
		mBtnModify = (Button) findViewById(R.id.modify);
		mBtnRevoke = (Button) findViewById(R.id.revoke);
		mBtnMsg = (Button) findViewById(R.id.message);
		mBtnLayout = (LinearLayout) findViewById(R.id.btnLayout);
		shop_layout = (LinearLayout) findViewById(R.id.shop_layout);
		// Opens the seller's goods list, but only once details have loaded.
		shop_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!PublicFunction.isNetworkAvailable(AfterSalesDetailActivity.this)) {
					showCustomToast(R.string.unable_to_connect_network);
				} else if (null == mAfterSales) {
					showCustomToast(R.string.request_fail);
				} else if (!PublicFunction.isStringNullOrEmpty(mAfterSales.getSellerId()) && !PublicFunction.isStringNullOrEmpty(mAfterSales.getSellerShop())) {
					Intent intent = new Intent(AfterSalesDetailActivity.this, SellerGoodsActivity.class);
					intent.putExtra("sellerId", mAfterSales.getSellerId());
					intent.putExtra("sellerName", mAfterSales.getSellerShop());
					// The goods type is passed as a string by concatenating it with an empty
					// string.
					intent.putExtra("moduleType", "" + mGoods.getGoodsType());

					AfterSalesDetailActivity.this.startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onLeftClicked(View view) {
		finish();
	}

	/**
	 * Dispatches on the clicked view's id. Only the history, revoke and message actions check the
	 * network; the history and message actions also check mAfterSales.
	 */
	public void onLayoutClicked(View view) {
		switch (view.getId()) {
		case R.id.detail_layout:
			if (!PublicFunction.isNetworkAvailable(this)) {
				showCustomToast(R.string.unable_to_connect_network);
			} else if (mAfterSales == null) {
				showCustomToast(R.string.request_fail);
			} else {
				Intent intent = new Intent(this, AfterSalesHistoryActivity.class);
				intent.putExtra("extra_prefix", mAfterSales.getAfterSalesId());
				startActivity(intent);
			}
			break;
		case R.id.modify:
			// Modify needs no loaded details: it forwards the order id and Goods this screen was
			// started with.
			Intent intent1 = new Intent(this, AfterSalesModifyActivity.class);
			intent1.putExtra("extra_prefix", mOrderId);
			intent1.putExtra("extra_prefix2", mGoods);
			startActivityForResult(intent1, REQ_MODIFY);
			break;
		case R.id.revoke:
			if (!PublicFunction.isNetworkAvailable(this)) {
				showCustomToast(R.string.unable_to_connect_network);
			} else {
				// Disabled so repeated taps can't start overlapping revokes;
				// RevokeTask.onPostExecute re-enables it on every outcome.
				mBtnRevoke.setEnabled(false);
				showLoadingDialog(getString(R.string.submitting_request));
				RevokeTask thread = new RevokeTask();
				thread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			break;
		case R.id.message:
			if (!PublicFunction.isNetworkAvailable(this)) {
				showCustomToast(R.string.unable_to_connect_network);
			} else if (mAfterSales == null) {
				showCustomToast(R.string.request_fail);
			} else {
				Intent intent = new Intent(this, LeaveMessageActivity.class);
				intent.putExtra("extra_prefix", mAfterSales.getAfterSalesId());
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Accepts either the platform RESULT_OK or OConstants.RESULT_OK, so a reload happens
		// whichever one the modify screen returns.
		if ((resultCode == OConstants.RESULT_OK || resultCode == RESULT_OK) && requestCode == REQ_MODIFY) {
			refreshData();
		}
	}

	/**
	 * executeOnExecutor is API 11+, hence the NewApi suppression. The thread pool lets this load
	 * run alongside other tasks rather than queueing behind them.
	 */
	@SuppressLint("NewApi")
	private void refreshData() {
		LoadDetailTask thread = new LoadDetailTask();
		thread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	// Result codes: 1 success, 0 request or parse failure, -1 server unreachable
	private class LoadDetailTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... arg0) {
			ParseTool tool = new ParseTool();
			String url = "http://shop.example/app/rest/goodsModuleInfo/getTbgAfterSaleDetail" + "?orderId=" + mOrderId + "&goodsId=" + mGoods.getGoodsId();
			Log.i("load after sales detail url:" + url);
			try {
				InputStream is = tool.getUrlDataOfGet(url, false);
				// ClientProtocolException is a subclass of IOException, so its catch must come
				// first to map it to 0 instead of -1.
				mAfterSales = tool.getAfterSales(is);
				return 1;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return 0;
			} catch (IOException e) {
				e.printStackTrace();
				return -1;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				return 0;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				return 0;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// A result of 1 with a null mAfterSales disables all three buttons but leaves the text
			// views unchanged.
			if (result == 1) {
				if (mAfterSales != null) {
					mTvState.setText(MatchingUtils.getAfterSalesStateName(mAfterSales.getAfterSalesStateId()));
					mTvType.setText(mAfterSales.getAfterSalesTypeName());
					mTvReason.setText(mAfterSales.getAfterSalesReason());
					// The refund amount is shown with a yuan sign prefix, e.g. 12.5 becomes
					// "￥12.5".
					mTvMoney.setText("￥" + mAfterSales.getRefundAmount());
					mTvShop.setText(mAfterSales.getSellerShop());
					mTvDetails.setText(mAfterSales.getDetails());

					// Enable the action buttons according to the after-sales state
					switch (mAfterSales.getAfterSalesStateId()) {
					case 1:
						mBtnModify.setEnabled(true);
						mBtnRevoke.setEnabled(true);
						mBtnMsg.setEnabled(false);
						mBtnLayout.setVisibility(View.VISIBLE);
						break;
					case 2:
						mBtnModify.setEnabled(false);
						mBtnRevoke.setEnabled(true);
						mBtnMsg.setEnabled(false);
						mBtnLayout.setVisibility(View.VISIBLE);
						break;
					case 3:
						mBtnModify.setEnabled(false);
						mBtnRevoke.setEnabled(false);
						mBtnLayout.setVisibility(View.GONE);
						mBtnMsg.setEnabled(true);
						mBtnLayout.setVisibility(View.VISIBLE);
						break;

					case 4:					
						mBtnModify.setEnabled(false);
						mBtnRevoke.setEnabled(false);
						mBtnMsg.setEnabled(false);
						mBtnLayout.setVisibility(View.GONE);
						break;
					case 5:
						mBtnModify.setEnabled(false);
						mBtnRevoke.setEnabled(false);
						mBtnMsg.setEnabled(false);
						mBtnLayout.setVisibility(View.GONE);
						break;
					}
				} else {
					mBtnModify.setEnabled(false);
					mBtnRevoke.setEnabled(false);
					mBtnMsg.setEnabled(false);
				}
			} else if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else {
				showCustomToast(getString(R.string.request_fail));
			}
		}
	}

	/**
	 * Returns a Bundle holding the parsed result map and an int code (1 parsed, 0 request or parse
	 * failure, -1 unreachable). With mAfterSales null, no request is sent and the code stays 0.
	 */
	private class RevokeTask extends AsyncTask<Void, Void, Bundle> {

		@Override
		protected Bundle doInBackground(Void... arg0) {
			int ret = 0;
			String url = "http://shop.example/app/rest/goodsModuleInfo/cancelTbgAfterSaleState";
			ParseTool tool = new ParseTool();
			Bundle bundle = new Bundle();
			Map<String, String> valuePair = new HashMap<String, String>();
			if (mAfterSales != null) {
				valuePair.put("afterSalesId", mAfterSales.getAfterSalesId());
				try {
					InputStream is = tool.getUrlDataOfPost(url, valuePair, -1);
					Map<String, String> mapResult = tool.getResultMap(is);
					// The map is cast to Serializable so it can travel inside the Bundle to
					// onPostExecute.
					bundle.putSerializable("extra_prefix", (Serializable) mapResult);
					Log.i("submit after sales apply result=" + mapResult.get("submit_result") + "--msg:" + mapResult.get("submit_msg"));

					// onPostExecute re-reads submit_result from the map to choose between
					// reloading and showing the server's message.
					if ("1".equals(mapResult.get("submit_result"))) {
						ret = 1;
					} else {
						ret = 1;
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					ret = 0;
				} catch (IOException e) {
					e.printStackTrace();
					ret = -1;
				} catch (URISyntaxException e) {
					e.printStackTrace();
					ret = 0;
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					ret = 0;
				}
			}

			bundle.putInt("extra_prefix2", ret);

			return bundle;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// On success this dialog is not dismissed here; the LoadDetailTask started by
			// refreshData closes it.
			showLoadingDialog(getString(R.string.submitting_message));
		}

		@Override
		protected void onPostExecute(Bundle result) {
			super.onPostExecute(result);
			int ret = result.getInt("extra_prefix2");
			mBtnRevoke.setEnabled(true);
			if (ret == 1) {
				@SuppressWarnings("unchecked")
				Map<String, String> mapResult = (Map<String, String>) result.get("extra_prefix");
				if ("1".equals(mapResult.get("submit_result"))) {
					// The loading dialog is deliberately left open for the reload, whose
					// onPostExecute dismisses it.
					refreshData();
				} else {
					dismissLoadingDialog();
					showCustomToast(getString(R.string.submit_message_fail) + "," + mapResult.get("submit_msg"));
				}
			} else if (ret == -1) {
				dismissLoadingDialog();
				showCustomToast(getString(R.string.not_connect_to_server));
			} else {
				dismissLoadingDialog();
				showCustomToast(R.string.submit_message_fail);
			}
		}
	}
}
