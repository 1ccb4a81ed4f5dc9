/*
 * Shows the details of one service order, fetched by the id passed in the intent extra "orderId".
 * onCreate builds the views, shows a loading dialog and starts LoadThread. LoadThread does a GET,
 * parses the reply into mOrder and posts a result code to mHandler. mHandler runs on the main
 * thread, dismisses the dialog and then either fills the views through initOrder or shows a toast.
 * initOrder also splits the order's comma-separated file paths into mPhotoUrls, which onClick
 * passes to ImageBrowserActivity.
 */
package com.talvifen.owner.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.OFile;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;
import java.security.GeneralSecurityException;

public class MaintainContentDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set just before the request and used only to log how long the response took.
	 */
	private long mRequestTime;
	private ServiceOrder mOrder;
	/**
	 * Filled by initOrder after a successful load; empty until then, so tapping the photo area
	 * earlier opens the browser with no photos.
	 */
	private List<OFile> mPhotoUrls;
	private String mOrderId;

	private TextView mTvTitle, mTvState, mTvCode, mTvOwnerName, mTvOwnerPhone, mTvOwnerAddr, mTvTime, mTvRemarks;
	private LinearLayout mPhotoLayout;
	private View phoneLine;

	/**
	 * Result codes LoadThread posts to mHandler; an IOException is reported separately from other
	 * failures.
	 */
	private static final int NOT_CONNECT_TO_SERVER = 0x104;
	private static final int LOAD_SUCCESS = 0x102;
	private static final int LOAD_FAIL = 0x103;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintain_content_detail);

		mOrderId = getIntent().getStringExtra("orderId");
		
		init();
		// mHandler dismisses this dialog whichever result code arrives.
		showLoadingDialog(getString(R.string.loading));
		new Thread(new LoadThread()).start();

	}

	private void init() {
		mPhotoUrls = new ArrayList<OFile>();

		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.feedback_detail));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		// Placeholder only; LoadThread overwrites it with the parsed order before posting
		// LOAD_SUCCESS.
		mOrder = new ServiceOrder();
		mTvState = (TextView) findViewById(R.id.state);
		mTvCode = (TextView) findViewById(R.id.code);
		mTvOwnerName = (TextView) findViewById(R.id.ownerName);
		mTvOwnerPhone = (TextView) findViewById(R.id.phone);
		mTvOwnerAddr = (TextView) findViewById(R.id.address);
		mTvTime = (TextView) findViewById(R.id.time);
		mTvRemarks = (TextView) findViewById(R.id.remarks);
		mPhotoLayout = (LinearLayout) findViewById(R.id.photoLayout);
		mPhotoLayout.setOnClickListener(this);
		phoneLine = findViewById(R.id.phone_line);
	}

	private void initOrder() {
		Log.e("mOrder"+ mOrder);
		// With no file paths, the photo area and its divider are hidden, so the click listener on
		// mPhotoLayout cannot be reached.
		if (mOrder == null || PublicFunction.isStringNullOrEmpty(mOrder.getFilePath())) {
			mPhotoLayout.setVisibility(View.GONE);
			phoneLine.setVisibility(View.GONE);
		}
		// 将服务器端返回的路径分割并保存
		if (mOrder != null && !PublicFunction.isStringNullOrEmpty(mOrder.getFilePath())) {
			// Each comma-separated path becomes one OFile; for example "a.jpg,b.jpg" adds two
			// entries. Entries are appended, so each call adds to what is already in the list.
			String path[] = mOrder.getFilePath().split(",");
			for (int i = 0; i < path.length; i++) {
				String url = path[i];
				OFile ofile = new OFile();
				ofile.setType(2);
				ofile.setFilePath(url);
				mPhotoUrls.add(ofile);
			}
		}
		if (mOrder != null) {
			mTvState.setText(mOrder.getStateText());
			mTvCode.setText(mOrder.getCode());
			mTvOwnerName.setText(mOrder.getOwnerName());
			mTvOwnerPhone.setText(mOrder.getOwnerPhone());
			mTvOwnerAddr.setText(mOrder.getOwnerAddr());
			mTvTime.setText(mOrder.getCreateDate());
			mTvRemarks.setText(mOrder.getRemarks());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		
		// mPhotoLayout is the only view registered with this listener in init.
		if (v == mPhotoLayout) {
			Intent i = new Intent(MaintainContentDetailActivity.this, ImageBrowserActivity.class);
			i.putExtra("mCanDelete", false);
			// The list is sent as a Serializable extra, so ArrayList and its OFile elements must
			// be serializable for the intent to be written.
			i.putExtra("photos", (Serializable) mPhotoUrls);
			startActivityForResult(i, 0);
		}
	
	}

	private class LoadThread implements Runnable {
		@Override
		public void run() {
			ParseTool tool = new ParseTool();
			try {
				String url = "http://wx.community.example/yjqapp/rest/crmFeedBackInfo/feedBackOrderDetail?orderId=" + mOrderId;
				Log.i("url:" + url);
				mRequestTime = System.currentTimeMillis();
				InputStream is = tool.getUrlDataOfGet(url, false);
				// Integer division reports whole seconds; for example, 1500 ms is logged as "1s".
				Log.i("response time:" + (System.currentTimeMillis() - mRequestTime) / 1000 + "s");
				if (is == null) {
					mHandler.sendEmptyMessage(LOAD_FAIL);
				} else {
					// The stream is closed in finally, so it closes even when parsing throws; the
					// exception then reaches the outer catch blocks below.
					try {
						mOrder = tool.getOrderDetail(is);
					} finally {
						try {
							is.close();
						} catch (IOException ignored) {
						}
					}
					mHandler.sendEmptyMessage(LOAD_SUCCESS);
				}
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(NOT_CONNECT_TO_SERVER);
			} catch (URISyntaxException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			}
		}
	}

	/**
	 * Created in a field initializer on the main thread, so handleMessage runs on the UI thread,
	 * where views and toasts may be touched.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed before the switch, so it is cleared for every code,
			// including unknown ones.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			switch (msg.what) {
			case LOAD_SUCCESS:
				initOrder();
				break;
			case NOT_CONNECT_TO_SERVER:
				showCustomToast(getString(R.string.not_connect_to_server));
				break;
			case LOAD_FAIL:
				showCustomToast(getString(R.string.request_fail));
				break;
			default:
				break;
			}
		};
	};
}
