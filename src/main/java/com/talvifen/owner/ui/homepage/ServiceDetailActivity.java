/*
 * Shows one bookable service, with its name, price, description, picture, pay mode and accepted
 * coupons, and routes the user on to booking. onCreate takes a service id from the intent, sets up
 * the views and starts LoadThread, which fetches and parses the service on a worker thread and
 * reports through mHandler. The handler runs on the main thread, closes the loading dialog and, on
 * success, calls loadSuccess to fill in and reveal the page. mService is set by the worker before
 * it posts LOAD_SUCCESS. Clicks and onActivityResult then chain the login, appointment, price and
 * image screens.
 */
package com.talvifen.owner.ui.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.OFile;
import com.lornetro.model.serviceBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.login.LoginActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.owner.ui.property.AroundBusinessActivity;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;
import com.lornetro.view.OScrollView;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.owner.ui.homepage.AppointmenActivity;
import com.lornetro.owner.ui.homepage.PriceIntroductionActivity;
import java.security.GeneralSecurityException;

public class ServiceDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mTvTitle;
	private TextView mTvName;
	private TextView mTvPrice;
	private TextView mTvDescription;
	private Button mBtnAppoint;
	private ImageView mImage;

	private OScrollView mRootScrollView;
	private String mServiceId;
	private serviceBean mService;
	private TextView mPriceImage;

	private ArrayList<OFile> mImgsUrl;
	/** 屏幕宽度 **/
	private int mWidth;
	private RelativeLayout mFirstPayLayout;
	private RelativeLayout laterpay_layout;
	private LinearLayout mConpous_layout;
	private TextView mline;
	private int mIsSelf;
	private boolean mIsFirst = true;

	/**
	 * Message codes sent from LoadThread to mHandler; 0x104 is 260, so all three are distinct
	 * switch cases.
	 */
	private static final int LOAD_SUCCESS = 258;

	private static final int LOAD_FAIL = 259;

	private static final int NOT_CONNECT_TO_SERVER = 0x104;

	/**
	 * Created in a field initializer on the main thread, so handleMessage runs on the UI thread
	 * and may touch views, which LoadThread must not do.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			switch (msg.what) {
			case LOAD_SUCCESS:
				// Success also needs an id and a parsed service; without them the dialog is closed
				// but the page stays hidden.
				if (PublicFunction.isStringNullOrEmpty(mServiceId)
						|| mService == null) {
					break;
				}
				loadSuccess();
				break;
			case LOAD_FAIL:
				showCustomToast(getString(R.string.request_fail));
				break;
			case NOT_CONNECT_TO_SERVER:
				showCustomToast(getString(R.string.not_connect_to_server));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_detail);
		// 首页与更多服务带来的是 Service 对象，订单详情与到家列表带来的是服务 id
		java.io.Serializable service = getIntent().getSerializableExtra("service");
		// A Service object contributes its id and anything else is cast to String. An extra of
		// another type throws ClassCastException here, and a missing extra leaves mServiceId null.
		mServiceId = service instanceof com.lornetro.model.Service ? ((com.lornetro.model.Service) service).getId() : (String) service;
		// init hides the page and only loadSuccess shows it, so a failed load leaves just the
		// title bar and a toast.
		init();
		showLoadingDialog(getString(R.string.loading_services));
		new Thread(new LoadThread()).start();
	}

	private class LoadThread implements Runnable {

		@Override
		public void run() {
			ParseTool tool = new ParseTool();
			String str_url = "http://community.example/app/rest/goodsModuleInfo/getServiceGoodModule" + "?goodsId="
					+ mServiceId;
			com.lornetro.util.Log.i("url:" + str_url);
			// Protocol, URI, XML and security errors and a null parse all map to LOAD_FAIL, while
			// other IOExceptions map to NOT_CONNECT_TO_SERVER. ClientProtocolException is a
			// subclass of IOException, so it must stay caught before it.
			try {
				InputStream un = tool.getUrlDataOfGet(str_url, false);
				mService = tool.getServiceDetail(un);
				if (mService == null) {
					mHandler.sendEmptyMessage(LOAD_FAIL);
				} else {
					mHandler.sendEmptyMessage(LOAD_SUCCESS);
				}
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			} catch (IOException e1) {
				e1.printStackTrace();
				mHandler.sendEmptyMessage(NOT_CONNECT_TO_SERVER);
			} catch (URISyntaxException e1) {
				e1.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			} catch (XmlPullParserException e) {
				mHandler.sendEmptyMessage(LOAD_FAIL);
				e.printStackTrace();
			} catch (GeneralSecurityException e) {
				mHandler.sendEmptyMessage(LOAD_FAIL);
				e.printStackTrace();
			}

		}
	}

	private void init() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width in pixels. The picture is sized to this width and a third of it in height;
		// for example, 1080 gives 1080 by 360.
		mWidth = dm.widthPixels;
		mRootScrollView = (OScrollView) findViewById(R.id.rootScrollView);
		mRootScrollView.setVisibility(View.GONE);

		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.service_detail));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mImage = (ImageView) findViewById(R.id.image);
		mImage.setOnClickListener(this);
		mTvName = (TextView) findViewById(R.id.name);
		mTvPrice = (TextView) findViewById(R.id.price);
		mTvDescription = (TextView) findViewById(R.id.description);

		mBtnAppoint = (Button) findViewById(R.id.appoint);
		mBtnAppoint.setOnClickListener(this);
		mPriceImage = (TextView) findViewById(R.id.price_intro);
		mPriceImage.setOnClickListener(this);
		mImgsUrl = new ArrayList<OFile>();
		mFirstPayLayout = (RelativeLayout)findViewById(R.id.firstpay_layout);
		laterpay_layout = (RelativeLayout)findViewById(R.id.laterpay_layout);
		mConpous_layout = (LinearLayout)findViewById(R.id.conpous_layout);
	}

	private void loadSuccess() {
		
		mRootScrollView.setVisibility(View.VISIBLE);
		mTvName.setText(mService.getGoodsname());
		new DecimalFormat("######0.00");
		// A missing or empty price shows a bare 0. Otherwise the text must parse as a double, or
		// NumberFormatException is thrown, and it is passed to PublicFunction.round with 2 places.
		if (mService.getGoodsPrice() == null
					|| mService.getGoodsPrice().equals("")) {
			mTvPrice.setText("0");
		} else {
			mTvPrice.setText("￥"
						+ PublicFunction.round(
								Double.parseDouble(mService.getGoodsPrice()), 2));
		}
		mTvDescription.setText(mService.getGoodsDescribetion());
		// Only a non-empty picture path gets an OFile of type 2 with the full address. onClick
		// opens the image browser only when this list has an entry.
		if (!PublicFunction.isStringNullOrEmpty(mService.getPicUrl())) {
			OFile ofile = new OFile();
			ofile.setType(2);
			ofile.setFilePath("http://community.example/app/"+ mService.getPicUrl());
			mImgsUrl.add(ofile);
		}
		displayPersonalization();
		// getPayService must be non-null here. After-pay hides the pay-first layout. Pay-first
		// hides the pay-later layout and relabels the button. Any other value leaves both layouts
		// shown.
		if (mService.getPayService().equals("后付费")) {
			mConpous_layout.setVisibility(View.VISIBLE);
			mFirstPayLayout.setVisibility(View.GONE);
		} else if (mService.getPayService().equals("先付费")) {
			mConpous_layout.setVisibility(View.VISIBLE);
			laterpay_layout.setVisibility(View.GONE);
			mBtnAppoint.setText("提交订单");
		}
		// A comma-separated list becomes one orange tag per piece with 10-pixel side margins; for
		// example "A,B" gives two tags, and "A," gives one because split drops trailing empty
		// pieces. A single non-empty value becomes one centered tag, and null or empty hides the
		// coupon row.
		if (mService.getSupportCoupons() != null
				&& mService.getSupportCoupons().contains(",")) {
			String[] a = mService.getSupportCoupons().split(",");
			for (int i = 0; i < a.length; i++) {
				TextView tv = new TextView(this);
				tv.setText(a[i]);
				tv.setTextColor(getResources().getColor(R.color.orange));
				tv.setBackgroundResource(R.drawable.button_red_normal);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				par.setMargins(10, 0, 10, 0);
				tv.setLayoutParams(par);
				mConpous_layout.addView(tv);
			}
		} else {
			if (mService.getSupportCoupons() != null
					&& !mService.getSupportCoupons().equals("")) {
				TextView tv = new TextView(this);
				tv.setText(mService.getSupportCoupons());
				tv.setTextColor(getResources().getColor(R.color.orange));
				tv.setBackgroundResource(R.drawable.button_red_normal);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tv.setGravity(Gravity.CENTER_HORIZONTAL);
				mConpous_layout.addView(tv);
			} else {
				mConpous_layout.setVisibility(View.GONE);
			}
		}
	}

	private void displayPersonalization() {
		// Both outcomes size the picture to the screen width and a third of it in height; a failed
		// load shows the default drawable as background instead.
		ImageLoaderUtils.ImageListener listener = new ImageLoaderUtils.ImageListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				ImageView img = (ImageView) view;
				mImage.setLayoutParams(new LinearLayout.LayoutParams(
						mWidth, mWidth * 1 / 3));
				mImage.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.guanjia_normal_display));
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				ImageView img = (ImageView) view;
				if (loadedImage != null) {
					mImage.setLayoutParams(new LinearLayout.LayoutParams(
							mWidth, mWidth * 1 / 3));
					int height = loadedImage.getHeight();
					int width = loadedImage.getWidth();
					mImage.setImageBitmap(loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		};
		// The listener is handed to ImageLoaderUtils before the request starts. The request uses
		// the thumbnail form of the picture path, while the image browser gets the full path built
		// in loadSuccess.
		ImageLoaderUtils.setImageListener(listener);
		ImageLoaderUtils.displayImage("http://community.example/app/"
				+ PublicFunction.getThumbnailUrl(mService.getPicUrl()), mImage,
				true);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The platform's OK code and OConstants' OK code both count. Request 0 comes from an
		// appointment screen, so the result is passed up and this screen closes. Request 1 is used
		// by both the login screen and the image browser, and an OK result from either opens
		// AppointmenActivity with the loaded service.
		if (resultCode == RESULT_OK || resultCode == OConstants.RESULT_OK) {
			if (requestCode == 0) {
				setResult(RESULT_OK);
				finish();
			} else if (requestCode == 1) {
				Intent intent = new Intent(this, AppointmenActivity.class);
				intent.putExtra("appointService", mService);
				startActivityForResult(intent, 0);
			}

		}
	}

	/**
	 * Finishes without setting a result.
	 */
	public void onLeftClicked(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnAppoint) {
			// With mIsSelf equal to 2, the service goes to AroundBusinessActivity. Otherwise an
			// empty stored userAccount sends the user to log in first, and onActivityResult
			// continues to booking after a successful login.
			if (mService != null && mIsSelf == 2) {
				Intent intent = new Intent(this, AroundBusinessActivity.class);
				intent.putExtra("service", mService);
				startActivityForResult(intent, 3);
			} else {
				String mUserAccount = PublicFunction.getPrefString("userAccount", "");
				if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
					Intent intent = new Intent(this, LoginActivity.class);
					startActivityForResult(intent, 1);
				} else {
					Intent intent = new Intent(this, NewAppointmentActivity.class);
					Log.e("AAA", "点击预约");
					intent.putExtra("service", mService);
					intent.putExtra("mServiceId", mServiceId);
					intent.putExtra("mServicePrice", mService.getGoodsPrice());
					intent.putExtra("mode", 5);
					// IsFirstPay is 0 only for pay-first services; after-pay and any other mode
					// send 1.
					if (mService.getPayService().equals("先付费")) {
						intent.putExtra("IsFirstPay", 0);
					} else {
						intent.putExtra("IsFirstPay", 1);
					}
					startActivityForResult(intent, 0);
				}
			}
		} else if (v == mPriceImage) {
			Intent intent = new Intent(this, PriceIntroductionActivity.class);
			// Opens the price explanation with the service's priceDesc, so it relies on mService
			// having been loaded.
			intent.putExtra("priceDesc", mService.getPriceDesc());
			startActivity(intent);
		} else if (v == mImage && mImgsUrl != null && mImgsUrl.size() > 0) {
			Intent intent = new Intent(this, ImageBrowserActivity.class);

			intent.putExtra("mCanDelete", false);
			// The browser opens read-only over the single full-size picture collected in
			// loadSuccess.
			intent.putExtra("photos", mImgsUrl);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.zoom_enter, 0);
		}
	}
}
