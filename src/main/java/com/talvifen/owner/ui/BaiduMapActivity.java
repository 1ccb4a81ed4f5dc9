/*
 * Shows one marker on a Baidu map at the coordinates passed in the launching intent and centers
 * the view there at zoom 19. onCreate initializes the SDK, reads the extras and inflates the
 * layout, and only then does init() configure the map. init() registers a receiver for the SDK
 * permission-check error broadcast, which only logs the action, and onDestroy() unregisters it.
 * Resume, pause and destroy are forwarded to the MapView.
 */
package com.talvifen.owner.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.welrara.community.R;
import com.lornetro.util.Log;
import com.lornetro.owner.ui.BaseActivity;

public class BaiduMapActivity extends BaseActivity {

	private MapView mMapView; // 百度地图控件
	private BaiduMap mBaiduMap;
	private SDKReceiver mReceiver;// 构造广播监听类，监听 SDK key 验证以及网络异常广播
	private Double mLatitude, mLongitude;

	private TextView mTvTitle;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before setContentView because the layout contains the MapView.
		SDKInitializer.initialize(getApplicationContext());

		Intent inIntent = getIntent();
		// "extra_prefix" carries the longitude and "extra_prefix2" the latitude. A missing extra
		// gives 0.0, so with neither the map centers at latitude 0, longitude 0.
		mLongitude = inIntent.getDoubleExtra("extra_prefix", 0.0);
		mLatitude = inIntent.getDoubleExtra("extra_prefix2", 0.0);

		setContentView(R.layout.baidu_map);
		init();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.app_name));
		View backLayout = findViewById(R.id.leftLayout);
		backLayout.setVisibility(View.VISIBLE);

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// 注册 SDK 广播监听者
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
		mReceiver = new SDKReceiver();
		registerReceiver(mReceiver, iFilter);

		MapStatus.Builder builder = new MapStatus.Builder();
		// 传入的经纬度
		LatLng getLocation = new LatLng(mLatitude, mLongitude);
		// 地图的控制通过地图状态来实现，先设置中心点
		builder.target(getLocation);
		// 设置缩放级别
		builder.zoom(19f);

		// 标记图标
		BitmapDescriptor ic_address = BitmapDescriptorFactory
				.fromResource(R.drawable.map_mark);
		// 构建标记覆盖物选项
		OverlayOptions options = new MarkerOptions().position(getLocation)
				.icon(ic_address);
		// 当前新的状态
		MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(builder
				.build());
		// 设置一个过渡动画
		mBaiduMap.animateMapStatus(status);
		// 添加覆盖物
		mBaiduMap.addOverlay(options);
		// 移除地图视图中索引为1的子控件
		mMapView.removeViewAt(1);

	}

	public void onLeftClicked(View v) {
		finish();
	}

	/**
	 * 构造广播监听类，监听 SDK key 验证以及网络异常广播
	 */
	public class SDKReceiver extends BroadcastReceiver {
		/**
		 * Only logs the action; a key or network error leaves the map as it is.
		 */
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i("action: " + action);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the MapView's resources; the receiver is unregistered here because init()
		// registered it.
		mMapView.onDestroy();
		// 取消监听 SDK 广播
		unregisterReceiver(mReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// activity 恢复
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// activity 暂停
		mMapView.onPause();
	}

}
