/*
 * Shows the details of one business whose id arrives as the "extra_prefix" intent string. onCreate
 * binds the views and then starts a background task. That task builds a GET request from the
 * stored default project id and that id, and parses the response into mBusiness. Back on the UI
 * thread it dismisses the loading dialog, shows a toast for any failure code and fills the views
 * from mBusiness. Tapping the phone row places a call to the displayed number, or opens the dialer
 * when calling is refused.
 */
package com.talvifen.owner.ui.neighborhood;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.AroundBusiness;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import org.xmlpull.v1.XmlPullParserException;

public class SupermarketDetailActivity extends BaseActivity {
	private String mBusinessId;
	private AroundBusiness mBusiness;

	private TextView mTvName;
	private TextView mTvAddress;
	private TextView mTvPhone;
	private ImageView mIvPicture;

	private TextView mTvitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supermarket_detail);

		// Read before refreshData because the background task appends mBusinessId to the request
		// URL; if the extra is absent the value is null and string concatenation writes "null"
		// into the URL.
		mBusinessId = getIntent().getStringExtra("extra_prefix");

		// init must run before refreshData so the views exist when onPostExecute calls initData.
		init();
		refreshData();
	}

	private void init() {
		mTvitle = (TextView) findViewById(R.id.tvTitle);
		if (mTvitle != null) {
			mTvitle.setText(getString(R.string.around_business_detail_title));
		}
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		mTvName = (TextView) findViewById(R.id.name);
		mTvAddress = (TextView) findViewById(R.id.address);
		mTvPhone = (TextView) findViewById(R.id.phone_number);
		mIvPicture = (ImageView) findViewById(R.id.picture);
	}

	/**
	 * Does nothing while mBusiness is null, for example after a failed load, so the views keep
	 * their layout defaults; an empty image URL shows the bundled picture_icon instead of a remote
	 * thumbnail.
	 */
	private void initData() {
		if (mBusiness != null) {
			String url = mBusiness.getImageUrl();
			if (!PublicFunction.isStringNullOrEmpty(url)) {
				display("http://server.example/app/"
						+ PublicFunction.getThumbnailUrl(url), mIvPicture,
						true);
			} else {
				mIvPicture.setImageBitmap(BitmapFactory
						.decodeResource(getResources(),R.drawable.picture_icon) );
			}

			mTvName.setText(mBusiness.getBusinessName());
			mTvAddress.setText(mBusiness.getAddress());
			mTvPhone.setText(mBusiness.getPhone());
		}
	}

	private void refreshData() {
		LoadAroundBusinessTask task = new LoadAroundBusinessTask();
		task.execute();
	}

	public void onLeftClicked(View view) {
		finish();
	}

	public void onLayoutClicked(View v) {
		switch (v.getId()) {
		case R.id.phoneLayout:	
			// The number comes from the displayed TextView, so before loading completes it is
			// whatever that view holds, and empty text yields just "tel:".
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ mTvPhone.getText().toString()));
			try {
				startActivity(intent);
			} catch (SecurityException e) {
				startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
			}
			break;
		case R.id.addressLayout:
			if (mBusiness != null) {
			}
			break;
		default:
			break;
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
	 * Result codes: 1 means a business was parsed, 2 means the parser returned null, -1 an I/O
	 * failure, 0 a URI or XML parse failure.
	 */
	private class LoadAroundBusinessTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			int rs;
			ParseTool parseTool = new ParseTool();
			String defaultProjectId = PublicFunction.getPrefString(
					"default_project_id", "");
			final String url = "http://server.example/app/"
					+ "rest/crmManageSellerInfo/getSellerDetail"
					+ "?projectId="
					+ defaultProjectId
					+ "&sellerId="
					+ mBusinessId;
			Log.i("url:" + url);

			InputStream is;
			try {
				is = parseTool.getUrlDataOfGet(url, false);
				// Assigned on the background thread and read on the UI thread only in
				// onPostExecute, after doInBackground has returned.
				mBusiness = parseTool.getAroundBusiness(is);
				rs = mBusiness == null ? 2 : 1;
			} catch (IOException e) {
				e.printStackTrace();
				rs = -1;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				rs = 0;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				rs = 0;
			}
			return rs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// Code 1 shows no toast; initData runs for every code and on an I/O failure mBusiness
			// keeps its previous value.
			if (result == 2) {
				showCustomToast(getString(R.string.no_data));
			} else if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else if (result == 0) {
				showCustomToast(getString(R.string.select_fail));
			}
			initData();
		}
	}
}
