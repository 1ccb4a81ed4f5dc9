/*
 * Lists shops near the user's current position that match a keyword passed in with the launching
 * intent, one page at a time. A Baidu location fix stores the user's coordinates and starts a
 * nearby POI search. The search listener turns each result page into PoiSellerBean rows, computes
 * each row's great-circle distance from the user and appends the rows to the list the adapter
 * shows. Pull-down resets the shared page counter to 1 and refetches, while pull-up advances the
 * counter until it passes totalPage. A tap on a row's phone area dials the first listed number,
 * and a tap on its detail area opens a map activity at the shop's coordinates.
 */
package com.talvifen.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.welrara.community.R;
import com.talvifen.model.PoiSellerBean;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshListView;
import com.talvifen.util.Log;
import com.talvifen.util.PublicFunction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 附近卖家列表展示
 *
 */
public class PoiLocationSellerListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private PullToRefreshListView mPListView;
	private BaseAdapter mAdapter;
	/**
	 * Rows the adapter displays. The adapter holds this same list, so search results are written
	 * into it and then announced with notifyDataSetChanged.
	 */
	private List<PoiSellerBean> mPoiSellerList;
	/**
	 * Scratch list for one result page. It is cleared before each page is converted and then
	 * appended to mPoiSellerList.
	 */
	private List<PoiSellerBean> mTempList;
	/**
	 * 1-based page currently requested. onGetPoiResult reads it to decide whether to replace the
	 * rows or append to them.
	 */
	private int page = 1;
	/**
	 * Page count from the last successful search, used by pull-up to stop paging.
	 */
	private int totalPage = 0;
	private int count = 0;
	private LocationClient mLocClient;
	/**
	 * User's coordinates from the latest location fix. nearbySearch centres each search on them,
	 * and distances are measured from them.
	 */
	private double mLatitude;
	private double mLongitude;
	private LatLng mlLatLng;
	private PoiSearch poiSearch;

	private TextView mTvTitle;
	private ListView mListView;
	/**
	 * Search keyword and screen title, taken from the "poiLocationType" intent extra. It is null
	 * if the extra is absent.
	 */
	private String type;
	private DecimalFormat df;
	/**
	 * Equatorial radius in kilometres, so getDistance first yields kilometres.
	 */
	private double EARTH_RADIUS = 6378.137; // 地球半径（千米）

	private BDLocationListener locListener = new BDLocationListener() {// 接口来开启定位监听
		@Override
		public void onReceiveLocation(BDLocation location) {// 异步调用监听
			// Each fix overwrites the stored position and, when the network is up, reloads the
			// current page around it. With no network the position is still kept for the next
			// search.
			if (location != null) {
				mLatitude = location.getLatitude();
				mLongitude = location.getLongitude();
				mlLatLng = new LatLng(mLatitude, mLongitude);
				if (PublicFunction.isNetworkAvailable(PoiLocationSellerListActivity.this)) {
					nearbySearch(page);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialises the Baidu map SDK with the application context before the layout is inflated
		// and the POI search is created.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.poi_location_seller_activity);
		// Location starts before init builds the list and the POI search. The fix arrives through
		// locListener, which calls nearbySearch, and that method needs mPListView and poiSearch
		// from init.
		initLoc();
		Intent intent = getIntent();
		type = intent.getStringExtra("poiLocationType");
		init();
	}

	private void initLoc() {
		mLocClient = new LocationClient(this);// 实例化LocationClient类
		LocationClientOption option = new LocationClientOption();
		// Fixes are reported as latitude and longitude in the bd09ll coordinate type, and these
		// values go straight into the nearby search.
		option.setCoorType("bd09ll");// 设置定位结果类型
		option.setIsNeedAddress(true);
		mLocClient = new LocationClient(this); // 声明LocationClient类
		mLocClient.setLocOption(option);
		mLocClient.start();
		// 注册监听器
		mLocClient.registerLocationListener(locListener);
	}

	private void init() {
		mTvTitle = (TextView) findViewById(com.welrara.community.R.id.tvTitle);
		mTvTitle.setText(type);
		// One decimal place for kilometre distances, e.g. 1560 m becomes 1.56 and is shown as 1.6.
		df = new DecimalFormat("###.0");
		findViewById(com.welrara.community.R.id.leftLayout).setVisibility(View.VISIBLE);
		mPoiSellerList = new ArrayList<PoiSellerBean>();
		mTempList = new ArrayList<PoiSellerBean>();

		mPListView = (PullToRefreshListView) findViewById(com.welrara.community.R.id.poi_listView);
		mListView = mPListView.getRefreshableView();
		mPListView.setPullLoadEnabled(false);
		mPListView.setScrollLoadEnabled(true);
		mAdapter = new PoiSellerAdapter(this, mPoiSellerList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(getResources().getDrawable(com.welrara.community.R.color.class_bg_28));
		mListView.setDividerHeight(15);

		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);

		mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts at page 1, which makes onGetPoiResult clear the old rows
				// before adding the new ones.
				page = 1;
				nearbySearch(page);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The counter is advanced first. With totalPage 3 and page 3 it becomes 4, so no
				// request is sent and the spinner is closed with a toast.
				++page;
				if (page <= totalPage) {
					nearbySearch(page);
				} else {
					showCustomToast("没有更多数据");
					mPListView.onPullUpRefreshComplete();
				}
			}
		});

	}

	OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
			// A detail result is shown only as a toast of name and address and does not change the
			// list.
			if (result.error != SearchResult.ERRORNO.NO_ERROR) {
				showCustomToast("未找到结果");
				dismissLoadingDialog();
			} else {
				showCustomToast(result.getName() + ": " + result.getAddress());
				dismissLoadingDialog();
			}
		}

		@Override
		public void onGetPoiResult(PoiResult result) {
			// Only a null result or RESULT_NOT_FOUND is handled here. Any other error only
			// dismisses the loading dialog, so the list stays as it was.
			if (null == result || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				showCustomToast("暂无数据");
				dismissLoadingDialog();
				mAdapter.notifyDataSetChanged();
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// The total page count reported by the search bounds later pull-up requests.
				totalPage = result.getTotalPageNum();
				Log.e("总共查到" + result.getTotalPoiNum() + "个兴趣点, 分为" + totalPage + "页");
				List<PoiInfo> poiList = result.getAllPoi();
				// Page 1 replaces the list, and later pages append to it.
				if (page == 1) {
					mPoiSellerList.clear();
				}
				mTempList.clear();
				for (int i = 0; i < poiList.size(); i++) {
					PoiInfo info = poiList.get(i);
					PoiSellerBean bean = new PoiSellerBean();
					bean.setPoiSellerName(info.name);
					bean.setPoiSellerPhoneNum(info.phoneNum);
					bean.setPoiSellerAddress(info.address);
					bean.setPoiSellerLocation(info.location);
					// The seller's coordinates are read back from the LatLng's text form. Each
					// comma-separated half is split at its colon, and the part after the colon is
					// parsed as the number.
					String tempStr = info.location.toString();
					if (!PublicFunction.isStringNullOrEmpty(tempStr)) {
						String sellerLatitude = tempStr.split(",")[0].split(":")[1];
						String sellerLongitude = tempStr.split(",")[1].split(":")[1];
						// Both points go to getDistance as strings, and the result is stored on
						// the bean in whole metres.
						int distance = getDistance(mLatitude + "", mLongitude + "", sellerLatitude, sellerLongitude);
						bean.setPoiSellerDistance(distance);
						mTempList.add(bean);
					} else {
						bean.setPoiSellerDistance(-1);
					}
				}
				// Rows are appended only after the whole page is built, so one
				// notifyDataSetChanged redraws the list.
				mPoiSellerList.addAll(mTempList);
				dismissLoadingDialog();
				mAdapter.notifyDataSetChanged();
			} else {
				dismissLoadingDialog();
			}

		}

		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult result) {// 室内检索
		}
	};

	private void nearbySearch(int page) {
		// Any pending pull animation is ended before the request. A loading dialog stays up until
		// the search listener dismisses it.
		mPListView.onPullDownRefreshComplete();
		mPListView.onPullUpRefreshComplete();
		showLoadingDialog(com.welrara.community.R.string.pushmsg_center_load_more_ongoing_text);
		PoiNearbySearchOption option = new PoiNearbySearchOption();
		option.location(new LatLng(mLatitude, mLongitude));
		option.keyword(type);
		// 100000 m is a 100 km radius. Results come back nearest first, ten per page. page is the
		// same 1-based counter used in onGetPoiResult, and the search counts pages from 0.
		option.radius(100000); // 检索半径，单位是米
		option.pageNum(page - 1);
		option.sortType(PoiSortType.distance_from_near_to_far);
		option.pageCapacity(10);// 每页10条
		poiSearch.searchNearby(option);// 发起附近检索请求
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onLeftClicked(View view) {
		this.finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The POI search is released. The location client is stopped and dropped only if it is
		// still running.
		poiSearch.destroy();
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
			mLocClient = null;
		}
	}

	/**
	 * Reads the activity's row list directly, so getCount and getView reflect its current
	 * contents.
	 */
	private class PoiSellerAdapter extends BaseAdapter {

		private Context mContext;
		private List<PoiSellerBean> mDatas;

		public PoiSellerAdapter(Context context, List<PoiSellerBean> datas) {
			this.mContext = context;
			this.mDatas = datas;
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated once and its views are cached in a ViewHolder tag, and recycled
			// rows reuse the cached views.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(com .welrara.community.R.layout.poi_location_seller_item, null);
				holder.tv_name = (TextView) convertView.findViewById(com.welrara.community.R.id.tv_name);
				holder.tv_address = (TextView) convertView.findViewById(com.welrara.community.R.id.tv_address);
				holder.tv_distance = (TextView) convertView.findViewById(com.welrara.community.R.id.tv_distance);
				holder.tv_seller_phone = (TextView) convertView.findViewById(com.welrara.community.R.id.tv_seller_phone);
				holder.ll_seller_phone = (LinearLayout) convertView.findViewById(com.welrara.community.R.id.ll_seller_phone);
				holder.ll_seller_detail = (LinearLayout) convertView.findViewById(com.welrara.community.R.id.ll_seller_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PoiSellerBean bean = mDatas.get(position);
			holder.tv_name.setText(bean.getPoiSellerName());
			holder.tv_address.setText(bean.getPoiSellerAddress());
			// Only the first of several numbers is shown. The text is cut at the first comma or,
			// if it has none, at the first pipe.
			if (!PublicFunction.isStringNullOrEmpty(bean.getPoiSellerPhoneNum())) {
				String phone;
				if (bean.getPoiSellerPhoneNum().contains(",")) {
					phone = bean.getPoiSellerPhoneNum().split(",")[0];
				} else if (bean.getPoiSellerPhoneNum().contains("|")) {
					phone = bean.getPoiSellerPhoneNum().split("\\|")[0];
				} else {
					phone = bean.getPoiSellerPhoneNum();
				}
				
				// Bracketed area codes and dashes are removed, e.g. "(010)1234-5678" becomes
				// "010-1234-5678" and then "01012345678".
				if (phone.contains("(") && phone.contains(")")) {
					phone = phone.replace("(", "").replace(")", "-");
				}
				
				if (phone.contains("-")) {
					phone = phone.replace("-", "");
				}
				
				holder.tv_seller_phone.setText(phone);
			} else {
				holder.tv_seller_phone.setText("暂无");
			}
			// The click handler captures the text actually shown, so the placeholder 暂无 is
			// recognised and never dialled.
			final String tempPhone = holder.tv_seller_phone.getText().toString();
			holder.ll_seller_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!"暂无".equals(tempPhone)) {
						PublicFunction.dialTelephone(PoiLocationSellerListActivity.this, tempPhone);
					}
				}
			});
			// Coordinates are parsed from the LatLng text only when the row is tapped. Empty text
			// sends empty extras to the map screen.
			final String locStr = bean.getPoiSellerLocation().toString();
			holder.ll_seller_detail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String poiLatitude = "";
					String poiLongitude = "";
					if (!PublicFunction.isStringNullOrEmpty(locStr)) {
						poiLatitude = locStr.split(",")[0].split(":")[1];
						poiLongitude = locStr.split(",")[1].split(":")[1];
					}
					Intent intent = new Intent(PoiLocationSellerListActivity.this, PoiLocationMapActivity.class);
					intent.putExtra("poiLatitude", poiLatitude);
					intent.putExtra("poiLongitude", poiLongitude);
					startActivity(intent);
				}
			});
			// A distance of -1 marks a seller without coordinates. Distances of 1000 m or more
			// show in kilometres, e.g. 2500 gives "< 2.5 千米", and smaller ones show in metres,
			// e.g. "< 850 米".
			if (-1 != bean.getPoiSellerDistance()) {
				if (bean.getPoiSellerDistance() >= 1000) {
					Double dis = Double.parseDouble(bean.getPoiSellerDistance() + "") / 1000;
					holder.tv_distance.setText("< " + df.format(dis) + " 千米");
				} else {
					holder.tv_distance.setText("< " + bean.getPoiSellerDistance() + " 米");
				}
			} else {
				holder.tv_distance.setText("暂无数据 ");
			}

			return convertView;
		}

		private class ViewHolder {
			private TextView tv_name;
			private TextView tv_address;
			private TextView tv_seller_phone;
			private TextView tv_distance;
			private LinearLayout ll_seller_phone;
			private LinearLayout ll_seller_detail;
		}
	}

	/**
	 * Orders sellers by ascending distance by subtracting their whole-metre values.
	 */
	class SortByDistance implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			PoiSellerBean p1 = (PoiSellerBean) o1;
			PoiSellerBean p2 = (PoiSellerBean) o2;
			return p1.getPoiSellerDistance() - p2.getPoiSellerDistance();
		}
	}

	/**
	 * Converts degrees to radians.
	 */
	private double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * Computes the great-circle distance between two latitude and longitude points by the
	 * haversine formula and returns it in whole metres.
	 */
	public int getDistance(String lat1Str, String lng1Str, String lat2Str, String lng2Str) {
		Double lat1 = Double.parseDouble(lat1Str);
		Double lng1 = Double.parseDouble(lng1Str);
		Double lat2 = Double.parseDouble(lat2Str);
		Double lng2 = Double.parseDouble(lng2Str);
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double latDifference = radLat1 - radLat2;
		double lngDifference = rad(lng1) - rad(lng2);
		double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(latDifference / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(lngDifference / 2), 2)));
		distance = distance * EARTH_RADIUS;
		// 千米换算为米，截去小数部分
		distance = Math.round(distance * 10000000) / 10000L;
		// Example: 1.23456 km times 10000000 rounds to 12345600. Long division by 10000 gives
		// 1234, which is stored as 1234.0, and the text before the point yields 1234 metres.
		String distanceStr = distance + "";
		return Integer.parseInt(distanceStr.substring(0, distanceStr.indexOf(".")));
	}

}
