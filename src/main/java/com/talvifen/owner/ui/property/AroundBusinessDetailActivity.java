/*
 * Shows one seller's details and lets the user call it, open its description or open its comments.
 * onCreate only reads the seller id from the "extra_prefix" extra and binds the views. onResume
 * starts a background task on every resume, so returning from another screen reloads the data. The
 * task fetches and parses the seller into mBusiness, and onPostExecute shows a toast on failure
 * and then always calls initData, which fills the views only when mBusiness is non-null.
 */
package com.talvifen.owner.ui.property;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.AroundBusiness;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.WebViewActivity;
import com.talvifen.owner.ui.neighborhood.CommentListActivity;
import com.talvifen.owner.ui.neighborhood.StarsLayout;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 
 * @ClassName: AroundBusinessDetailActivity
 * @Description: 周边商家详细界面
 * 
 */
public class AroundBusinessDetailActivity extends BaseActivity {

	/**
	 * Assigned on the background thread and read on the UI thread by initData and the click
	 * handlers; null until a load succeeds.
	 */
	private AroundBusiness mBusiness;
	private TextView mName;
	private TextView mAddress;
	private TextView mPhone,mTvPerConsumption,mTvReviews;
	private TextView mTitle;
	private ImageView mPicture;
	private LinearLayout mPhoneLayout,mLableLayout;
	private String mBusinessId;
	private StarsLayout mStarsLayout;
	private LinearLayout mImageTextLayout;
	/**
	 * Request code used when opening the comment list for a result.
	 */
	private final int VIEW_COMMENTS = 0x101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.around_business_detail);
		// Seller id set by the list screen; sent as sellerId in the detail request.
		mBusinessId = getIntent().getStringExtra("extra_prefix");
		init();
	}

	private void init() {
		mTitle = (TextView) findViewById(R.id.tvTitle);
		if (mTitle != null) {
			mTitle.setText(getString(R.string.around_business_detail_title));
		}
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		mName = (TextView) findViewById(R.id.name);
		mAddress = (TextView) findViewById(R.id.address);
		mPhone = (TextView) findViewById(R.id.phone_number);
		mPicture = (ImageView) findViewById(R.id.picture);
		
		mTvPerConsumption = (TextView) findViewById(R.id.perConsumption);
		mLableLayout = (LinearLayout) findViewById(R.id.lable_layout);
		mStarsLayout = (StarsLayout) findViewById(R.id.starLayout);
		mTvReviews = (TextView) findViewById(R.id.reviews);
		mImageTextLayout = (LinearLayout) findViewById(R.id.imageTextLayout);
		mPhoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);

	}

	private void initData() {
		// With no seller loaded, every view keeps its current contents.
		if (mBusiness != null) {
			String url = mBusiness.getImageUrl();
			if (!PublicFunction.isStringNullOrEmpty(url)) {
				// The stored path is first turned into its thumbnail form by getThumbnailUrl and
				// then prefixed with the app host.
				display("http://wx.community.example/app/" + PublicFunction.getThumbnailUrl(url),
						mPicture, true);
			} else {
				// Clearing the image stops a picture from an earlier load staying after a reload
				// without one.
				mPicture.setImageBitmap(null);
			}
			mName.setText(mBusiness.getBusinessName());
			mAddress.setText(mBusiness.getAddress());
			mPhone.setText(mBusiness.getPhone());
			// For a per-person value of 50 this gives "￥50/" followed by the people string.
			mTvPerConsumption.setText("￥"+mBusiness.getPerConsumption()+"/"+getString(R.string.people));
			mStarsLayout.setScore(mBusiness.getScore());
			// For 12 reviews this gives the reviews label, then "(12", the unit string and ")".
			mTvReviews.setText(getString(R.string.user_reviews)+"("+mBusiness.getReviewNumber()+getString(R.string.tiao)+")");
			mBusiness.getReviewNumber();
			
			String lables = mBusiness.getLable();
			// Labels arrive as one string split on a literal pipe (escaped, since split takes a
			// regex), so "WiFi|Parking" yields two tag views; old tags are removed first so a
			// reload does not duplicate them, while a null or empty string leaves existing tags in
			// place.
			if (!PublicFunction.isStringNullOrEmpty(lables)) {
				mLableLayout.removeAllViews();
				String[] services = lables.split("\\|");
				if (services.length > 0) {

					for (int i = 0; i < services.length; i++) {

						View view = LayoutInflater.from(this).inflate(
								R.layout.support_service, null);
						TextView text = (TextView) view
								.findViewById(R.id.name);
						text.setText(services[i]);
						mLableLayout.addView(view);
					}
				}
			}
			// The description row is enabled only when a description exists.
			if(!PublicFunction.isStringNullOrEmpty(mBusiness.getDescription())){
				mImageTextLayout.setEnabled(true);
			}else{
				mImageTextLayout.setEnabled(false);
			}
		}
	}

	private void refreshData() {
		LoadAroundBusinessTask task = new LoadAroundBusinessTask();
		task.execute();
	}

	public void onLeftClicked(View v) {
		finish();
	}

	/**
	 * Handles clicks on the detail rows, dispatched by view id.
	 */
	public void onLayoutClicked(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.addressLayout:
			if (mBusiness != null) {
			}
			break;
		case R.id.phoneLayout:
			// The number is read back from the TextView, so it is only present after initData has
			// filled it.
			if (!PublicFunction.isStringNullOrEmpty(mPhone.getText().toString())) {
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ mPhone.getText().toString()));
				// ACTION_CALL needs the call-phone permission; if starting it throws
				// SecurityException, the dialer opens with the same tel: URI and the user places
				// the call.
				try {
					startActivity(intent);
				} catch (SecurityException e) {
					startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
				}
			} else {
				showCustomToast("该商家没有预留号码");
			}
			break;
		case R.id.imageTextLayout:
			if (mBusiness != null) {
				 intent = new Intent(this,WebViewActivity.class);
				 Log.e("AAAAA", mBusiness.getDescription());
				 // The description text is passed to WebViewActivity under the shared
				 // "extra_prefix" key.
				 intent.putExtra("extra_prefix", mBusiness.getDescription());
				 startActivity(intent);
			}
			break;
		case R.id.commentLayout:
			if (mBusiness != null) {
				intent = new Intent(this, CommentListActivity.class);
				intent.putExtra("extra_prefix", mBusiness.getBusinessId());
				intent.putExtra("type", 1);
				// Passes the seller id and a type of 1, and starts the comment list under
				// VIEW_COMMENTS.
				startActivityForResult(intent,VIEW_COMMENTS);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the details each time the screen returns
		// to the foreground, for example after the comment list closes.
		refreshData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class LoadAroundBusinessTask extends
			AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			// Result codes: 1 means loaded, 2 means no seller was parsed, -1 means an IO failure
			// (shown as "not connected"), 0 means a URL or parse failure.
			int result = 0;
			ParseTool tool = new ParseTool();
			/**
			 * 功能：获取商家详情 访问方式：get 参数： projectId：项目id sellerId：商家id
			 */
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			String url = "http://wx.community.example/app"
					+ "/rest/crmManageSellerInfo/getSellerDetail?projectId="+projectId
					+ "&sellerId=" + mBusinessId;
			com.talvifen.util.Log.i("url:"+url);
			try {	
				InputStream inputStream = tool.getUrlDataOfGet(url, false);
				// If a call before this line throws, mBusiness keeps the value from the previous
				// load.
				mBusiness = tool.getAroundBusiness(inputStream);
				
				// Result codes: 1 for a parsed seller, 2 for a null parse result, -1 for an IO
				// failure, 0 for a URL or XML failure.
				result = mBusiness != null ? 1 : 2;
			} catch (IOException e) {
				e.printStackTrace();
				result = -1;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				result = 0;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				result = 0;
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
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// Code 1 shows no toast.
			if (result == 2) {
				showCustomToast(getString(R.string.no_data));
			} else if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else if (result == 0) {
				showCustomToast(getString(R.string.select_fail));
			}
			// initData runs after every result, so a failed reload still shows the last seller
			// that loaded successfully.
			initData();
		}
	}
}
