/*
 * Shows the details of one after-sales request for a single order and goods item. onCreate reads
 * the order id and the Goods object from the launching Intent, binds views through initView and
 * init, shows a loading dialog and starts LoadDetailTask. That task fetches and parses the record
 * on a background thread into mAfterSales, then fills the views on the UI thread. The shop row
 * opens the seller screen, the attachment thumbnails open an image browser over mImgsUrl, and
 * RevokeTask posts a cancel request and reloads the detail when the server accepts it. mOrderId
 * and mGoods must be set before refreshData runs, because the request URL is built from them.
 */
package com.lornetro.owner.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.AfterSales;
import com.lornetro.model.Goods;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallSellerActivity;
import com.lornetro.util.Log;
import com.lornetro.util.MatchingUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AfterSalesDetailActivity extends BaseActivity {

	/**
	 * Only up to three attachment thumbnails exist, so only the first three attachments are shown,
	 * although every attachment goes into mImgsUrl.
	 */
	private ImageView mImageUpload1,mImageUpload2,mImageUpload3;
	private LinearLayout imageUpload;
	private TextView mTvTitle,afterSalesOrderId,afterSalesOrdertime;
	private TextView mTvState, mTvType, mReturnAmountDeliveryCompany,mReturnAmountDeliveryId;
	private TextView mTvReason;
	private TextView mTvMoney;
	private TextView mTvDetails;
	private TextView mTvShop;
	private LinearLayout shop_layout;
	/**
	 * Stays null until a load succeeds; it is written on the background thread of LoadDetailTask
	 * and read on the UI thread by onPostExecute, the shop click handler and RevokeTask.
	 */
	private AfterSales mAfterSales;
	private Goods mGoods;
	private String mOrderId;
	private DecimalFormat mDecimalFormat;
	/**
	 * 1 << 8 is 256; onActivityResult reloads the detail only for results carrying this request
	 * code.
	 */
	private final int REQ_MODIFY = 1 << 8;
	private ArrayList<OFile> mImgsUrl;
	private RelativeLayout returnAmountDeliveryLl1,refundAmountLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.after_sales_detail);
		// The pattern always gives at least one integer digit and exactly two decimals, e.g. 3.5
		// becomes "3.50" and 0.456 becomes "0.46".
		mDecimalFormat = new DecimalFormat("######0.00");
		initView();
		Intent intent = getIntent();
		mOrderId = intent.getStringExtra("extra_prefix");
		mGoods = (Goods) intent.getSerializableExtra("extra_prefix2");
		init();
		// This dialog is closed by LoadDetailTask.onPostExecute, whatever the outcome of the load.
		showLoadingDialog(getString(com.chad.library.R.string.loading));
		refreshData();
	}

	private void init() {
		mTvTitle = (TextView) this.findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.after_sales_apply_new));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mTvState = (TextView) this.findViewById(R.id.after_sales_state);
		mTvType = (TextView) this.findViewById(R.id.after_sales_type);
		mTvType = (TextView) this.findViewById(R.id.after_sales_type);
		returnAmountDeliveryLl1 = (RelativeLayout) this.findViewById(R.id.return_amount_delivery_ll1);
		refundAmountLayout = (RelativeLayout) this.findViewById(R.id.refund_amount_layout);
		mTvReason = (TextView) this.findViewById(R.id.after_sales_reason);
		mTvMoney = (TextView) this.findViewById(R.id.refund_amount);
		mTvDetails = (TextView) this.findViewById(R.id.details);
		mTvShop = (TextView) this.findViewById(R.id.seller_shop);
		shop_layout = (LinearLayout) findViewById(R.id.shop_layout);
		shop_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!PublicFunction.isNetworkAvailable(AfterSalesDetailActivity.this)) {
					showCustomToast(R.string.network_is_anavailable);
					return;
				}
				
				// Until the first load has stored a record there is no seller to open, so the user
				// only gets a failure toast.
				if(mAfterSales == null){
					showCustomToast(R.string.request_fail);
					return;
				}
				
				// Returns without feedback when either the seller id or the shop name is null or
				// empty.
				if(PublicFunction.isStringNullOrEmpty(mAfterSales.getSellerId())||PublicFunction.isStringNullOrEmpty(mAfterSales.getSellerShop())){
					return;
				}
				Intent intent = new Intent(AfterSalesDetailActivity.this, ShopMallSellerActivity.class);
				intent.putExtra("sellerId", "" + mAfterSales.getSellerId());
				intent.putExtra("moduleType", mGoods.getModuleType()+"");

				AfterSalesDetailActivity.this.startActivity(intent);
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
	
	public void onLeftClicked(View v) {
		finish();
	}

	public void onLayoutClicked(View v) {
		v.getId();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either the platform RESULT_OK or the app's own OConstants.RESULT_OK counts as success.
		if ((resultCode == Activity.RESULT_OK|| resultCode == OConstants.RESULT_OK) && requestCode == REQ_MODIFY) {
			refreshData();
		}
	}

	private void refreshData() {
		// Using the thread pool executor lets this load run alongside other AsyncTasks instead of
		// queuing behind them on the default serial executor.
		new LoadDetailTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class LoadDetailTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool parseTool = new ParseTool();
			String apiUrl = "https://mall.example/app/rest/goodsModuleInfo/getTbgAfterSaleDetail?orderId=" + mOrderId + "&goodsId=" + mGoods.getGoodsId();
			Log.i("load after sales detail url:" + apiUrl);
			// The flag tells onPostExecute what happened: 1 for a parsed response, -1 for an
			// IOException (shown as "cannot connect"), and 0 for any other exception (shown as a
			// generic failure).
			int flag = 0;
			try {
				InputStream is = parseTool.getUrlDataOfGet(apiUrl, false);
				mAfterSales = parseTool.getAfterSales(is);
				flag = 1;
			} catch (IOException e) {
				e.printStackTrace();
				flag = -1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return flag;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissLoadingDialog();

			// A result of 1 with a null record updates nothing and shows no toast.
			if (result == 1) {
				if (mAfterSales != null) {
					mTvState.setText(MatchingUtils.getAfterSalesStateName(mAfterSales.getAfterSalesStateId()));
					mTvType.setText(mAfterSales.getAfterSalesTypeName());
					
					// For the refund-only type name, the return delivery row and the refund amount
					// row are hidden. Other types leave them as the layout defines them.
					if ("只退款".equals(mAfterSales.getAfterSalesTypeName())){
						returnAmountDeliveryLl1.setVisibility(View.GONE);
						refundAmountLayout.setVisibility(View.GONE);
					}
					mTvReason.setText(mAfterSales.getAfterSalesReason());
					if(!TextUtils.isEmpty(mAfterSales.getRefundAmount() + ""))
						mTvMoney.setText(mDecimalFormat.format(mAfterSales.getRefundAmount()));
					mTvShop.setText(mAfterSales.getSellerShop());
					mTvDetails.setText(mAfterSales.getDetails());
					mReturnAmountDeliveryCompany.setText(mAfterSales.getExpressCompany());
					mReturnAmountDeliveryId.setText(mAfterSales.getWaybill());
					afterSalesOrderId.setText(mAfterSales.getOrderNumber());
					afterSalesOrdertime.setText(mAfterSales.getApplyRefundTime());
					if (!TextUtils.isEmpty(mAfterSales.getAttachments())) {
						// The attachments are one comma-separated string, e.g. "a.jpg,b.jpg" gives
						// two entries; the first two thumbnails are shown and the third keeps its
						// layout visibility.
						String[] images = mAfterSales.getAttachments().split(",");
						OFile oFile;
						mImgsUrl = new ArrayList<OFile>();
						if (images.length > 0) {
							imageUpload.setVisibility(View.VISIBLE);
							// Indexes 0 to 2 each fill their own thumbnail, and every index,
							// including those past 2, adds an OFile so the browser can page
							// through all images.
							for (int i = 0; i < images.length; i++) {
								if (i == 0) {
									mImageUpload1.setVisibility(View.VISIBLE);
									display(images[0],mImageUpload1, false);
									mImageUpload1.setOnClickListener( new MyOnClickListner());
								}
								if (i ==1) {
									mImageUpload2.setVisibility(View.VISIBLE);
									display(images[1],mImageUpload2, false);
									mImageUpload2.setOnClickListener( new MyOnClickListner());
								}
								if (i ==2) {
									mImageUpload3.setVisibility(View.VISIBLE);
									display(images[2],mImageUpload3, false);
									mImageUpload3.setOnClickListener( new MyOnClickListner());
								}
								try {
									oFile = new OFile();
									oFile.setType(2);
									oFile.setFilePath(images[i]);
									mImgsUrl.add(oFile);
								} catch (Exception e) {
									e.printStackTrace();
								}
								
							}

						} else {
							imageUpload.setVisibility(View.GONE);
						}
					}else {
						imageUpload.setVisibility(View.GONE);
					}
					mAfterSales.getAfterSalesStateId();
				}
			} else if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else {
				showCustomToast(getString(R.string.request_fail));
			}
		}
	}

	/**
	 * All three thumbnails share this listener, so any tap opens the browser at the full list with
	 * deletion turned off.
	 */
	public class MyOnClickListner implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			//传送照片详情。

			if (mImgsUrl != null && mImgsUrl.size() > 0) {
				Intent intent = new Intent(AfterSalesDetailActivity.this, ImageBrowserActivity.class);
				intent.putExtra("mCanDelete", false);
				intent.putExtra("photos", mImgsUrl);
				startActivity(intent);
			}
		}
	}

	/**
	 * Results travel back in a Bundle: the parsed response map under "extra_prefix" and the status
	 * flag under "extra_prefix2". The flag stays 0 with no record. It becomes -1 once the request
	 * is attempted, so an IOException leaves it at -1. It becomes 1 after the response is parsed,
	 * and any other exception resets it to 0.
	 */
	private class RevokeTask extends AsyncTask<Void,Void,Bundle>{

		@Override
		protected Bundle doInBackground(Void... params) {
			ParseTool parseTool = new ParseTool();
			Bundle mResult = new Bundle();
			int flag = 0;
			if(null != mAfterSales){
				flag = -1;
				HashMap<String,String> postParams = new HashMap<String, String>();
				postParams.put("afterSalesId",mAfterSales.getAfterSalesId());
				try {
					String url = "https://mall.example/app/rest/goodsModuleInfo/cancelTbgAfterSaleState";
					Map mMap = parseTool.getResultMap(parseTool.getUrlDataOfPost(url,postParams,-1));
					mResult.putSerializable("extra_prefix" , (Serializable) mMap);
					Log.i("submit after sales apply result=" + mMap.get("submit_result") + "--msg:" + mMap.get("submit_msg"));
					// the submit result itself is checked in onPostExecute
					flag = 1;

				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e){
					e.printStackTrace();
					flag = 0;
				}
			}
			mResult.putInt("extra_prefix2" , flag);
			return mResult;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// On success the dialog is not dismissed here; the reload started by refreshData keeps
			// it up until LoadDetailTask closes it.
			showLoadingDialog(getString(R.string.submitting_message));
		}

		@Override
		protected void onPostExecute(Bundle bundle) {
			super.onPostExecute(bundle);
			int flag = bundle.getInt("extra_prefix2");
			if(flag == 1){
				Map mMap = (Map) bundle.get("extra_prefix");
				// The server reports acceptance as the string "1" under "submit_result". Any other
				// value shows the message from "submit_msg" appended to the failure text.
				if("1".equals(mMap.get("submit_result"))){
					refreshData();
				}else{
					dismissLoadingDialog();
					showCustomToast(getString(R.string.submit_message_fail) + "," + mMap.get("submit_msg"));
				}

			}else if(flag == -1){
				dismissLoadingDialog();
				showCustomToast(getString(R.string.not_connect_to_server));
			}else{
				dismissLoadingDialog();
				showCustomToast(R.string.submit_message_fail);
			}
		}
	}

	/**
	 * Binds the delivery, order and attachment views that LoadDetailTask fills; it must run before
	 * the first load finishes, otherwise these fields are still null when onPostExecute uses them.
	 */
	private void initView() {
		// 获取控件
		mReturnAmountDeliveryCompany = (TextView) this.findViewById(R.id.return_amount_delivery_company);
		mReturnAmountDeliveryId = (TextView) this.findViewById(R.id.return_amount_delivery_id);
		mImageUpload1 = (ImageView) this.findViewById(R.id.image_upload_1);
		mImageUpload2 = (ImageView) this.findViewById(R.id.image_upload_2);
		mImageUpload3 = (ImageView) this.findViewById(R.id.image_upload_3);
		afterSalesOrderId = (TextView) this.findViewById(R.id.after_sales_orderId);
		afterSalesOrdertime = (TextView) this.findViewById(R.id.after_sales_ordertime);
		imageUpload = (LinearLayout) findViewById(R.id.image_upload);
	}


}
