/*
 * Shows the details of one local-life product, identified by an id passed in the launching intent.
 * The data is fetched on a background AsyncTask on every resume and every pull-down refresh,
 * parsed with Gson, and kept in mProduct. A main-thread Handler then dismisses the loading dialog,
 * ends the refresh header, and either fills the views or shows a failure toast. The share button
 * and the pay button both read that same mProduct. A receiver registered in onCreate and
 * unregistered in onDestroy finishes the screen when its broadcast action arrives.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.LocalLifeProductDetailBean;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshView;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.ShareUtil;
import com.google.gson.Gson;

import java.io.InputStream;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class LocalLifeProductDetailActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {

	// Message codes sent from onPostExecute to mHandler; they only need to differ from each other.
	private static final int LOAD_DATA_SUCCESS = 0x1022;
	private static final int LOAD_DATA_FAILURE = 0x1023;

	private String mProductId = "";

	private TextView mTvProductName;
	private TextView mTvProductIntroduce;
	private TextView mTvProductPrice;
	private ImageView mIvProductIcon;
	private Button mBtGoPay;
	private PullToRefreshView mPullToRefreshView;
	// Last successfully parsed product. It is written on the background thread and read on the
	// main thread. A failed or rejected response leaves the previous value in place.
	private LocalLifeProductDetailBean.Data mProduct;
	private ShareUtil shareUtil;

	private WebView mWebDetailSummary;
	private TextView title;
	private ImageView imageRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_life_product_detail_activity);
		init();
		initReceiver();
	}

	private void init() {
		// If the extra is absent, getStringExtra returns null, and the request is still built from
		// that value.
		mProductId = getIntent().getStringExtra("LocalLifeProductDetailId");
		title = (TextView) findViewById(R.id.tvTitle);
		title.setText("服务详情");
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.textRight).setVisibility(View.INVISIBLE);
		imageRight = (ImageView) findViewById(R.id.imageRight);
		imageRight.setVisibility(View.VISIBLE);
		imageRight.setBackgroundResource(R.drawable.local_life_share);
		mIvProductIcon = (ImageView) findViewById(R.id.iv_product_icon);
		mTvProductName = (TextView) findViewById(R.id.tv_product_name);
		mTvProductPrice = (TextView) findViewById(R.id.tv_product_price);
		mTvProductIntroduce = (TextView) findViewById(R.id.tv_product_introduce);
		mBtGoPay = (Button) findViewById(R.id.bt_go_pay);
		mBtGoPay.setOnClickListener(this);

		// The WebView only renders the HTML summary string from initView. Scrollbars, scrolling
		// and zoom are turned off so it shows as static content inside the pull-to-refresh
		// container.
		mWebDetailSummary = (WebView) findViewById(R.id.web_detail_summary);
		mWebDetailSummary.setHorizontalScrollBarEnabled(false);
		mWebDetailSummary.setVerticalScrollBarEnabled(false);
		mWebDetailSummary.setScrollContainer(false);
		mWebDetailSummary.setScrollbarFadingEnabled(false);
		mWebDetailSummary.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings settings = mWebDetailSummary.getSettings();
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);


		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
		// Only the header (pull-down) refresh is used; the load-more footer is disabled.
		mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}

	private class LoadProductDetailThread extends
			AsyncTask<Void, Void, LocalLifeProductDetailBean.Data> {

		@Override
		protected LocalLifeProductDetailBean.Data doInBackground(Void... params) {
			ParseTool parseTool = new ParseTool();
			String url = "http://shop.example/app/wechat/product/skuDetail.do"
					+ "?id=" + mProductId;
			try {
				InputStream in = parseTool.getUrlDataOfGet(url, false);
				String jsonString = parseTool.InputStreamTOString(in);
				Gson gson = new Gson();
				LocalLifeProductDetailBean localLifeProductDetail = gson.fromJson(jsonString, LocalLifeProductDetailBean.class);
				// A response is accepted only when its code is "0" and it carries data. Otherwise
				// mProduct keeps whatever an earlier load stored, and that older value is what
				// gets returned.
				if (localLifeProductDetail != null && "0".equals(localLifeProductDetail.getCode()) && (localLifeProductDetail.getData() != null)) {
					mProduct = localLifeProductDetail.getData();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any network or parse exception returns null, which onPostExecute turns into
				// LOAD_DATA_FAILURE.
				return null;
			}
			return mProduct;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The matching dismiss happens in mHandler, which runs for both outcomes.
			showLoadingDialog(getString(R.string.loading));
		}

		@Override
		protected void onPostExecute(LocalLifeProductDetailBean.Data product) {
			super.onPostExecute(product);
			if (product != null) {
				// Success and failure both go through mHandler, so the dialog and refresh-header
				// cleanup is written once.
				mHandler.sendEmptyMessage(LOAD_DATA_SUCCESS);
			} else {
				mHandler.sendEmptyMessage(LOAD_DATA_FAILURE);
			}
		}

	}

	// This field is initialised when the activity is constructed on the main thread, so messages
	// are handled there and may touch views.
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// The header is completed on every result. This also covers loads started from
			// onResume, where no pull was in progress.
			mPullToRefreshView.onHeaderRefreshComplete();
			switch (msg.what) {
				case LOAD_DATA_SUCCESS:
					initView();
					break;
				case LOAD_DATA_FAILURE:
					showCustomToast("详情数据加载失败");
					break;
				default:
					break;
			}
		}
	};

	private void refreshData() {
		LoadProductDetailThread loadProductDetailThread = new LoadProductDetailThread();
		// Uses the thread pool, so a resume-triggered load and a pull refresh can overlap, and
		// each may write mProduct.
		loadProductDetailThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including the first start and returning from the appointment
		// screen.
		refreshData();
	}

	public void onLeftClicked(View view) {
		finish();
	}

	public void onRightClicked(View view) {
		if (shareUtil == null) {
			shareUtil = new ShareUtil(getApplication());
		}
		try {
			// Sharing needs a non-empty URL, name and description. Before any product has loaded,
			// mProduct is null; the call throws, the catch below absorbs it, and the tap does
			// nothing.
			if (!PublicFunction.isStringNullOrEmpty(mProduct.getShareURL())
					&& !PublicFunction.isStringNullOrEmpty(mProduct.getName())
					&& !PublicFunction.isStringNullOrEmpty(mProduct.getDescription())) {
				shareUtil.showShare(mProduct.getShareURL(), mProduct.getName(), mProduct.getDescription());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshData();
	}

	private void initView() {
		Log.e("mProduct--" + mProduct);
		display(mProduct.getImgPath(), mIvProductIcon, false);
		mTvProductName.setText(mProduct.getName());
		mTvProductIntroduce.setText(mProduct.getDescription());
		// "1" selects the plain price and the pay label. Any other value, including null, appends
		// a suffix to the price and uses the appointment label. For example, price 88 with method
		// "1" shows ￥88.
		if ("1".equals(mProduct.getSellingPriceMethod())) {
			mTvProductPrice.setText("￥" + mProduct.getPrice());
			mBtGoPay.setText("立即支付");
		} else {
			mTvProductPrice.setText("￥" + mProduct.getPrice() + "起");
			mBtGoPay.setText("立即预约");
		}
		// The summary is an HTML string, not a URL, so it is loaded as data with no base URL.
		mWebDetailSummary.loadDataWithBaseURL(null, mProduct.getDetailSummary(), "text/html",
				"utf-8", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_go_pay:
				// The network check comes first, so when offline the toast shows even if a product
				// is loaded.
				if (!PublicFunction.isNetworkAvailable(getApplicationContext())) {
					showCustomToast(getString(R.string.toast_message));
				} else if (mProduct != null) {
					Intent it = new Intent(this, LocalLifeAppointmentActivity.class);
					// Concatenating with "" turns each value into a String extra, so the next
					// screen can read them all with getStringExtra.
					it.putExtra("Local_Life_ProductId", "" + mProduct.getProductId());
					it.putExtra("Local_Life_Price", "" + mProduct.getPrice());
					it.putExtra("Local_Life_PriceMethod", mProduct.getSellingPriceMethod());
					it.putExtra("Local_Life_DealerId", "" + mProduct.getDealerId());
					it.putExtra("Local_Life_ProductName", mProduct.getDescription());
					startActivity(it);
				}
				break;
			default:
				break;
		}
	}

	private FinishBackHomeBroadcastReceiver receiver;

	// Finishes this screen when the "pay_back_home_successed" action is broadcast.
	private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("pay_back_home_successed");
		receiver = new FinishBackHomeBroadcastReceiver();
		LocalLifeProductDetailActivity.this.registerReceiver(receiver, filter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and reset keep unregisterReceiver from being called twice for the same
		// receiver.
		if (receiver != null) {
			LocalLifeProductDetailActivity.this.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	private class FinishBackHomeBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent it) {
			LocalLifeProductDetailActivity.this.finish();
		}
	}
}
