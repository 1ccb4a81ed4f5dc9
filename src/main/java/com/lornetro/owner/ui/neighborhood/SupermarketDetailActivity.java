/*
 * Shows the name, address, phone number and picture of one nearby business, whose seller id
 * arrives in the intent's "extra_prefix" extra. onCreate binds the views and then starts
 * LoadAroundBusinessTask, which fetches and parses the seller detail on a background thread and
 * stores the result in mBusiness. onPostExecute dismisses the loading dialog, shows a toast for
 * each non-success code and calls initData, which copies mBusiness into the views. Tapping the
 * phone layout opens the dialer with the number currently displayed.
 */
package com.lornetro.owner.ui.neighborhood;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.AroundBusiness;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;

public class SupermarketDetailActivity extends BaseActivity {
	private TextView mTvitle;
	private TextView mTvName;
	private TextView mTvAddress;
	private TextView mTvPhone;
	private ImageView mIvPicture;

	private String mBusinessId;
	private AroundBusiness mBusiness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supermarket_detail);
		Intent intent = getIntent();
		mBusinessId = intent.getStringExtra("extra_prefix");
		init();
		refreshData();
	}

	private void init() {
		mTvitle = (TextView) findViewById(R.id.tvTitle);
		// The title view is optional; the text is set only when the layout contains it.
		if (mTvitle != null) {
			mTvitle.setText(getString(R.string.around_business_detail_title));
		}
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mTvName = (TextView) findViewById(R.id.name);
		mTvAddress = (TextView) findViewById(R.id.address);
		mTvPhone = (TextView) findViewById(R.id.phone_number);
		mIvPicture = (ImageView) findViewById(R.id.picture);
	}

	private void initData() {
		// Does nothing while mBusiness is null, so after a failed load the views keep their layout
		// defaults.
		if (mBusiness != null) {
			String imageUrl = mBusiness.getImageUrl();
			// A null or empty image URL falls back to the bundled picture_icon drawable.
			if(!PublicFunction.isStringNullOrEmpty(imageUrl)) {
				display("https://api.example/app/" + PublicFunction.getThumbnailUrl(imageUrl), mIvPicture, true);
			} else {
				mIvPicture.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.picture_icon));
			}
			
			mTvName.setText(mBusiness.getBusinessName());
			mTvAddress.setText(mBusiness.getAddress());
			mTvPhone.setText(mBusiness.getPhone());
		}
	}

	private void refreshData() {
		new LoadAroundBusinessTask().execute();
	}

	public void onLeftClicked(View view) {
		finish();
	}

	public void onLayoutClicked(View v) {
		switch (v.getId()) {
		case R.id.addressLayout:
			if (mBusiness != null) {

			}
			return;

		case R.id.phoneLayout:
			// ACTION_DIAL only opens the dialer with the number filled in; the number is whatever
			// initData put in mTvPhone, empty before a successful load.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTvPhone.getText().toString())));
			return;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 加载周边商家信息
	 */
	private class LoadAroundBusinessTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			// Result codes: 1 means loaded, 2 means no business, -1 means I/O failure, 0 means any
			// other exception. Each non-success code gets its own toast.
			int result = 0;
			ParseTool parse = new ParseTool();
			// Built from the stored default project id ("" when unset) and the seller id taken
			// from the intent.
			String url = "https://api.example/app/rest/crmManageSellerInfo/getSellerDetail?projectId=" + PublicFunction.getPrefString("default_project_id", "") + "&sellerId=" + mBusinessId;
			Log.i("url:" + url);
			try {
				InputStream getTast = parse.getUrlDataOfGet(url, false);
				mBusiness = parse.getAroundBusiness(getTast);
				result = mBusiness == null ? 2 : 1;
			} catch (IOException e) {
				e.printStackTrace();
				result = -1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The dialog is dismissed only if it is still showing.
			if(isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			
			if(result == 2){
				showCustomToast(getString(R.string.no_data));
			} else if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else if(result == 0) {
				showCustomToast(getString(R.string.select_fail));
			}
			
			// Called for every result code; it fills the views only when mBusiness was loaded.
			initData();
		}
	}
}
