/*
 * Shows a walking route on a map from the device's current position to a point of interest whose
 * coordinates arrive as string intent extras. onCreate starts the location client, reads the
 * target coordinates and then binds the map view. Each location fix clears the map and starts a
 * route search, and the route result callback draws the first route line as an overlay with start
 * and end markers. The map view's lifecycle methods are forwarded from the activity's, and
 * onDestroy stops location and releases the search.
 */
package com.lornetro.owner.ui.property;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.PublicFunction;

public class PoiLocationMapActivity extends BaseActivity {

	private BaiduMap mBaiduMap; 
	private MapView mMapView;
	private TextView mTvTitle;
	/**
	 * Route destination, used as is when the intent does not carry both coordinate extras.
	 */
	private double mLatitude = 39.915049;
	private double mLongitude = 116.403958;
	/**
	 * Device position, overwritten by every location fix before it becomes the route's start node.
	 */
	private double mLocLatitude = 39.915049;
	private double mLocLongitude = 116.403958;
	
	private LocationClient mLocClient;
	/**
	 * Only read and never reassigned in this class, so every overlay subclass returns the icon_st
	 * and icon_en markers.
	 */
	private boolean useDefaultIcon = true;
	/**
	 * Stays null until the first location fix reaches the listener with the map already bound.
	 */
	private RoutePlanSearch mSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.poi_location_map_activity);
		initLoc();
		String tempLat = getIntent().getStringExtra("poiLatitude");
		String tempLon = getIntent().getStringExtra("poiLongitude");
		// Both extras must be non-empty for either to be used, so a single missing extra keeps
		// both defaults; a non-numeric string makes Double.valueOf throw NumberFormatException.
		if(!PublicFunction.isStringNullOrEmpty(tempLat)&&!PublicFunction.isStringNullOrEmpty(tempLon)){
			mLatitude = Double.valueOf(tempLat);
			mLongitude = Double.valueOf(tempLon);
		}
		
		init();
	}

	private BDLocationListener locListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				mLocLatitude = location.getLatitude();
				mLocLongitude = location.getLongitude();
				// mBaiduMap is assigned only in init(), so a fix that arrives before then just
				// records the position and draws no route.
				if (mBaiduMap != null) {
					// Clearing first removes the previous fix's route overlay so routes do not
					// pile up on the map.
					mBaiduMap.clear();
					// A new search object is made for each fix, and mSearch keeps only the latest
					// one.
					mSearch = RoutePlanSearch.newInstance();
					mSearch.setOnGetRoutePlanResultListener(listener);
					PlanNode stNode = PlanNode.withLocation(new LatLng(mLocLatitude, mLocLongitude));
					PlanNode enNode = PlanNode.withLocation(new LatLng(mLatitude, mLongitude));
					// Only a walking search is issued, so the drawn route comes from
					// onGetWalkingRouteResult.
					mSearch.walkingSearch((new WalkingRoutePlanOption())
				            .from(stNode).to(enNode));
				}
			}
		}
	};
	
	private void initLoc() {
		mLocClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		// Fixes are requested as bd09ll latitude/longitude, the values the start PlanNode is built
		// from.
		option.setCoorType("bd09ll"); 
		option.setIsNeedAddress(true);
		mLocClient = new LocationClient(this);
		mLocClient.setLocOption(option);
		mLocClient.start();
		mLocClient.registerLocationListener(locListener);
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText("详情");
		View llView = findViewById(R.id.leftLayout);
		llView.setVisibility(View.VISIBLE);
		// The map view's onResume, onPause and onDestroy are forwarded from the matching activity
		// callbacks.
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setTrafficEnabled(false);
	}

	public void onLeftClicked(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		// The client is stopped only when it reports being started.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
			mLocClient = null;
		}
		// no search exists if no location arrived before leaving
		if (mSearch != null) {
			mSearch.destroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
		/**
		 * 步行线路结果回调
		 * @param result 步行线路规划结果
		 */
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			//获取步行线路规划结果
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				// Shown for a null result and for every error code, the ambiguous-address case
				// included.
				Toast.makeText(PoiLocationMapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			}
			// A null result returns here, so the error checks below never dereference null; other
			// error codes fall through and draw nothing.
			if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				//起终点或途经点地址有岐义
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				MyWalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
				// Only the first route line is drawn, and zoomToSpan fits the camera to that
				// route.
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}
		}
		
		

		public void onGetTransitRouteResult(TransitRouteResult result) {
			
		}
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			//获取驾车线路规划结果  
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(PoiLocationMapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			}
			if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				//起终点或途经点地址有岐义
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				DrivingRouteLine line = result.getRouteLines().get(0);
				DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}
		}

		public void onGetBikingRouteResult(BikingRouteResult result) {
			
		}
	};
	
	private class MyTransitRouteOverlay extends TransitRouteOverlay {

		public MyTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}
	
	/**
	 * Overlay subclasses differ only in their base class and all return the same start and end
	 * markers.
	 */
	private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

		public MyWalkingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}

	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}
}
