/*
 * Shows the details of one house listing that is fetched from a server by record id. init binds
 * the views and reads the intent extras once. onResume then starts LoadingHouseDetailTask on every
 * resume: its background step parses the response into mCurrentData, and its UI step fills the
 * text views, rebuilds the image pages behind the ViewPager and makes each image open the image
 * browser. The phone icon dials the number shown in the contact field. The right title button,
 * shown only for some review states, opens HouseInfoActivity with the record's id and type.
 */
package com.talvifen.owner.ui.house;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.HouseRent;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import java.security.GeneralSecurityException;

public class HouseSalesDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTvTitle;
	/**
	 * Stays null until a load succeeds. It is written on the task's background thread and read in
	 * onPostExecute and onClick. A failed reload keeps the previous value.
	 */
	private HouseRent mCurrentData;
	private TextView mTvCommunityName;
	private TextView mTvUnitPrice;
	private TextView mTvSalesType;
	private TextView mTvReleaseTime;
	private TextView mTvHouseType;
	private TextView mTvHouseArea;
	private TextView mTvOrientation;
	private TextView mTvFloor;
	private TextView mTvBuildingType;
	private TextView mTvPeriod;
	private TextView mTvAddress;
	private TextView mTvLookTime;
	private TextView mTvHouseStats;
	private TextView mTvLightingStats;
	private TextView mTvDecorationStats;
	private TextView mTvSchoolDistrict;
	private TextView mTvSpecialAdvantage;
	private TextView mTvcontactName;
	private TextView mTvcontactPhone;
	private LinearLayout mapLayout = null;
	/**
	 * Appended to the detail request as the recordId query parameter.
	 */
	private String mCurrentRecordId;
	/**
	 * Only the value 2 changes the display: price in 万元 and the sale-only section. Any other value
	 * uses the lease layout.
	 */
	private int mCurrentRecordType;
	/**
	 * Raw string form of the recordType extra. onRightClicked uses it to choose the type label.
	 */
	private String mCurrentRecord;
	
	private LinearLayout mRLsalehouse;
	private TextView mTvPropertyInhand;
	private TextView mTvPropertyName;

	private ViewPager mImageViewPager;
	/**
	 * Pages that back ImageAdapter. It is cleared and refilled on each successful load.
	 */
	private ArrayList<View> pageview;
	/**
	 * Indexed by position in the split picture list, so entries for parts without a "." stay null.
	 */
	private ImageView[] pageviewItem;
	private ImageViewPager ImageAdapter;

	private TextView mTvRight;
	/**
	 * Review status from the "checked" extra. It decides whether the edit button appears.
	 */
	private String mCurrentChecked;
	
	private ImageView mImgCall;
	private TextView mImageNum;
	private TextView mImagePosition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_sales_detail_layout);
		init();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.house_sales_title));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mCurrentChecked=getIntent().getStringExtra("checked");
		// mTvRight is only assigned on this branch, so it stays null for any other status.
		if(mCurrentChecked != null && (mCurrentChecked.equals("未审核")||mCurrentChecked.equals("未通过"))) {
			findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
			((ImageView)findViewById(R.id.imageRight)).setVisibility(View.GONE);
			mTvRight = (TextView) findViewById(R.id.textRight);
			mTvRight.setText("编辑");
			mTvRight.setVisibility(View.VISIBLE);
		}
		mImageViewPager = (ViewPager) findViewById(R.id.viewPager);
		pageview = new ArrayList<View>();
		ImageAdapter = new ImageViewPager();
		mImageViewPager.setAdapter(ImageAdapter);
		// Shows the 1-based page number against the total in mImageNum. For example, page index 0
		// shows "1".
		mImageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 翻页时改变图片序号
				mImagePosition.setText(""+(position+1));
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// 图片数量
		mImageNum = (TextView) findViewById(R.id.imagenum);
		mImagePosition = (TextView) findViewById(R.id.imageposition);

		mTvCommunityName = (TextView) findViewById(R.id.housesalesdetail_communityname);
		mTvUnitPrice = (TextView) findViewById(R.id.housesalesdetail_unitprice);
		mTvSalesType = (TextView) findViewById(R.id.housesalesdetail_salestype);
		mTvReleaseTime = (TextView) findViewById(R.id.housesalesdetail_releasetime);
		mTvHouseType = (TextView) findViewById(R.id.housesalesdetail_housetype);
		mTvHouseArea = (TextView) findViewById(R.id.housesalesdetail_housearea);
		mTvOrientation = (TextView) findViewById(R.id.housesalesdetail_orientation);
		mTvFloor = (TextView) findViewById(R.id.housesalesdetail_floor);
		mTvBuildingType = (TextView) findViewById(R.id.housesalesdetail_buildingtype);
		mTvPeriod = (TextView) findViewById(R.id.housesalesdetail_period);
		mTvAddress = (TextView) findViewById(R.id.housesalesdetail_address);
		mTvLookTime = (TextView) findViewById(R.id.looktime);
		mTvHouseStats = (TextView) findViewById(R.id.housesalesdetail_housestats);
		mTvLightingStats = (TextView) findViewById(R.id.housesalesdetail_lightingstats);
		mTvDecorationStats = (TextView) findViewById(R.id.housesalesdetail_decorationstats);
		mTvSchoolDistrict = (TextView) findViewById(R.id.housesalesdetail_schooldistrict);
		mTvSpecialAdvantage = (TextView) findViewById(R.id.housesalesdetail_specialadvantage);
		mTvcontactName = (TextView) findViewById(R.id.contact_name);
		mTvcontactPhone = (TextView) findViewById(R.id.contact_phone);
		mImgCall = (ImageView) findViewById(R.id.phone_call);
		mImgCall.setOnClickListener(this);

		
		mRLsalehouse = (LinearLayout) findViewById(R.id.salehouselayout);
		mTvPropertyInhand = (TextView) findViewById(R.id.housesalesdetail_propertyInhande);
		mTvPropertyName = (TextView) findViewById(R.id.housesalesdetail_propertyName);
		
		mapLayout = (LinearLayout) findViewById(R.id.map_layout);
		mapLayout.setOnClickListener(this);

		// recordType is read twice: first as an int extra (default 0), then as a string extra. A
		// non-empty string overrides the int, so "2" gives 2. A non-numeric string makes parseInt
		// throw NumberFormatException.
		mCurrentRecordId = getIntent().getStringExtra("recordId");
		mCurrentRecordType = getIntent().getIntExtra("recordType",0);
		mCurrentRecord = getIntent().getStringExtra("recordType");
		if(mCurrentRecord != null && !mCurrentRecord.equals("")) {
			mCurrentRecordType = Integer.parseInt(mCurrentRecord);
		}
		Log.i("recordType", "显示type为："+mCurrentRecord);

	}

	public void onLeftClicked(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from HouseInfoActivity shows the saved changes.
		refreshData();
		// Re-enables the call icon, which onClick disables when it starts a call.
		mImgCall.setEnabled(true);
	}
	
	private void refreshData() {
		LoadingHouseDetailTask task = new LoadingHouseDetailTask();
		task.execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent();
		// 地图区域点击不做处理，只有电话按钮拨号
		if ((mapLayout != v || mCurrentData == null
				|| PublicFunction.isStringNullOrEmpty(mCurrentData.getLatitude())
				|| PublicFunction.isStringNullOrEmpty(mCurrentData.getLongitude())) && mImgCall == v) {
			mImgCall.setEnabled(false);
			intent.setAction(Intent.ACTION_CALL);
			// The number comes from the displayed contact text, trimmed. Before the first load it
			// is empty.
			intent.setData(Uri.parse("tel:" + mTvcontactPhone.getText().toString().trim()));
			// ACTION_CALL needs the call permission. If it is refused, the SecurityException falls
			// back to ACTION_DIAL, which opens the dialer with the number filled in.
			try {
				startActivity(intent);
			} catch (SecurityException e) {
				startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
			}
		}
		
	}
	
	public void onRightClicked(View v) {
		
		Intent intent = new Intent();
		intent.setClass(this, HouseInfoActivity.class);
		Log.i("租房信息1", "mCurrentRecord："+mCurrentRecord);
		// Type label from the raw string: "0" gives long lease, "1" gives short lease, and
		// anything else, null included, gives sales.
		if ("0".equals(mCurrentRecord)) {
			intent.putExtra("type", getString(R.string.house_sale_public_long));
		}else if("1".equals(mCurrentRecord)){
			intent.putExtra("type", getString(R.string.house_sale_public_short));
		}else{
			intent.putExtra("type", getString(R.string.house_sale_public_sales));
		}
		
        intent.putExtra("recordType", mCurrentRecord);
        intent.putExtra("recordId", mCurrentRecordId);
		// The int type can overwrite the label chosen above. With no recordType extra at all,
		// mCurrentRecord is null, so sales is picked first and then replaced by long lease because
		// the int defaulted to 0.
		if(mCurrentRecordType == 0) {
			intent.putExtra("type", getString(R.string.house_sale_public_long));
		}
		startActivityForResult(intent,200);
		
	}

	/**
	 * Fetches and parses the listing off the UI thread, then fills the screen. The loading dialog
	 * opens in onPreExecute and closes at the end of onPostExecute whether or not data arrived.
	 */
	private class LoadingHouseDetailTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {

			ParseTool parseTool = new ParseTool();
			int resultStats = 0;
			String urlStr = "http://community.example/communityapp/rest/houseInfo/houseDetail";
			// The id is appended as it is; a null id becomes the text "null" by string
			// concatenation.
			urlStr += "?recordId=" + mCurrentRecordId;
			try {
				InputStream response = parseTool.getUrlDataOfGet(urlStr, false);
				// A null stream leaves resultStats at 0 and mCurrentData unchanged.
				if (null != response) {
					mCurrentData = parseTool.getHouseDetail(response);
					resultStats = 1;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}
			return resultStats;
		}
		
		@Override
		protected void onPreExecute() {
			showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (mCurrentData != null) {
				mTvCommunityName.setText(mCurrentData.getProjectName());
				// Price type 1 is formatted per day and 2 per month. Other values leave the
				// previous text in place.
				switch (mCurrentData.getPriceType()) {
				case 1:
					mTvUnitPrice.setText("" + getString(R.string.house_price_by_day, mCurrentData.getPrice()));
					break;
				case 2:
					mTvUnitPrice.setText("" + getString(R.string.house_price_by_month, mCurrentData.getPrice()));
					break;
				default:
					break;
				}
				// For sale records this replaces any price text set above with the amount plus 万元,
				// and shows the property fields.
				if(mCurrentRecordType == 2) {
					mTvUnitPrice.setText(mCurrentData.getPrice() + "万元");
					mRLsalehouse.setVisibility(View.VISIBLE);
					mTvPropertyInhand.setText(mCurrentData.getPropertyInhandeName());
					mTvPropertyName.setText(mCurrentData.getPropertyName());
				}
				switch (mCurrentRecordType) {
					case 2 :
						mTvSalesType.setText(mCurrentData.getPropertyInhandeName());
						break;
					default :
						mTvSalesType.setText(mCurrentData.getRecordTypeName());
						break;
				}
				mTvReleaseTime.setText(mCurrentData.getRaleaseTime());
				mTvHouseType.setText(mCurrentData.getRoomTypeName());
				mTvHouseArea.setText(mCurrentData.getHouseSize() + "平米");
				mTvOrientation.setText(mCurrentData.getOrientationName());
				// Shown as floor over total, for example 5/18.
				mTvFloor.setText(mCurrentData.getFloor() + "/" + mCurrentData.getTotalFloors());
				mTvBuildingType.setText(mCurrentData.getHouseTypeName());
				mTvAddress.setText(mCurrentData.getBuildingAddress());
				
				// Optional fields fall back to the no-info string when null or empty.
				setDefaultIfNoInfo(mTvPeriod, mCurrentData.getBuildingYears());
				setDefaultIfNoInfo(mTvHouseStats, mCurrentData.getHouseDesc());
				setDefaultIfNoInfo(mTvLightingStats, mCurrentData.getHouseLighting());
				setDefaultIfNoInfo(mTvDecorationStats, mCurrentData.getHouseDecoration());
				setDefaultIfNoInfo(mTvSchoolDistrict, mCurrentData.getSchoolArea());
				setDefaultIfNoInfo(mTvSpecialAdvantage, mCurrentData.getAdvantage());
				setDefaultIfNoInfo(mTvLookTime, mCurrentData.getLookTime());
				
				mTvcontactName.setText(mCurrentData.getLinkMan());
				mTvcontactPhone.setText(mCurrentData.getLinkPhone());
				// 图片列表
				if (mCurrentData.getPicPath() != null) {
					// picPath holds comma-separated entries, and the image path is the part before
					// the first "|". For example, "a.jpg|x,b.png" gives a.jpg and b.png, while an
					// entry with no "." is skipped.
					String[] imageStr = mCurrentData.getPicPath().split(",");
					// 显示图片数量
					mImageNum.setText(""+imageStr.length);
					// Sized to the raw entry count, so skipped entries leave null slots that the
					// second loop passes over.
					pageviewItem = new ImageView[imageStr.length];
					final ArrayList<OFile> imgsUrl = new ArrayList<OFile>();
					if (pageview != null) {
						pageview.clear();
						LayoutInflater inflater = LayoutInflater.from(HouseSalesDetailActivity.this);
						for (int i = 0; i < imageStr.length; i++) {
							if (imageStr[i].contains(".")) {
								View view = inflater.inflate(R.layout.image_item, null);
								// 设置图片
								pageviewItem[i] = (ImageView) view.findViewById(R.id.imgView);
								display(imageStr[i].split("\\|")[0], pageviewItem[i], true);
								OFile photo = new OFile();
								photo.setType(2);
								photo.setFilePath(imageStr[i].split("\\|")[0]);
								imgsUrl.add(photo);
								pageview.add(view);
							}
						}

						// Every image opens the browser with the full list of photos, not just the
						// one tapped. Request code 1 is used.
						for (int i = 0; i < imageStr.length; i++) {
							if (pageviewItem[i] != null) {
								pageviewItem[i].setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (imgsUrl != null && imgsUrl.size() > 0) {
											Intent intent = new Intent();
											intent.setClass(HouseSalesDetailActivity.this, ImageBrowserActivity.class);
											intent.putExtra("mCanDelete", false);
											intent.putExtra("photos", imgsUrl);
											startActivityForResult(intent, 1);
											overridePendingTransition(R.anim.zoom_enter, 0);
										}
									}
								});
							}
						}
						// 显示实际页数
						mImageNum.setText(""+pageview.size());
						// Must follow the refill of pageview so that getCount and instantiateItem
						// see the new pages.
						ImageAdapter.notifyDataSetChanged();
					}
				}
			}
			dismissLoadingDialog();
		}
		
		/**
		 * Leaves a null view untouched. An empty or null value shows the shared no-info text.
		 */
		private void setDefaultIfNoInfo(TextView v, String info) {
			if (v != null) {
				if (PublicFunction.isStringNullOrEmpty(info)) {
					v.setText(R.string.house_info_noinfo);
				} else {					
					v.setText(info);
				}
			}			
		}
	}

	/**
	 * Serves the views held in pageview; a page's key object is its own view, hence the identity
	 * check.
	 */
	private class ImageViewPager extends PagerAdapter {
		@Override
		public int getCount() { // ViewPager的个数
			return pageview.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			return v == o;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageview.get(position));
			return pageview.get(position);
		}
	}

}
