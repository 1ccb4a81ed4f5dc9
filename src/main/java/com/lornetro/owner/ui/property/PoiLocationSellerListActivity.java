/*
 * Lists places near the device that match a keyword from the starting intent, and each row shows
 * the place's phone number and distance and links to a map screen. On every resume the screen asks
 * for coarse location permission, and positioning starts once the permission callback reports a
 * grant. A location listener stores each position and starts a nearby search from it. The search
 * listener turns each result into a seller bean with a distance in metres, then either replaces or
 * extends the list the adapter renders. Pull-down reloads page 1, and loading more moves the page
 * counter forward until it passes the total page count from the last result.
 */
package com.lornetro.owner.ui.property;

import android.Manifest;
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
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.model.PoiSellerBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as its own list click listener and as the permission callback that PermissionUtil reaches
 * from onRequestPermissionsResult.
 */
public class PoiLocationSellerListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PermissionUtil.PermissionCallBack {

    private TextView mTvTitle;
    private PullToRefreshListView mPListView;
    private ListView mListView;
    private BaseAdapter mAdapter;
    /**
     * Owned by the activity and passed by reference to the adapter, so changes made here appear
     * after notifyDataSetChanged.
     */
    private List<PoiSellerBean> mPoiSellerList;
    /**
     * Read from the "poiLocationType" extra; it is both the title text and the search keyword.
     */
    private String type;
    private PoiSearch poiSearch;

    /**
     * Written by the location listener and read by every search and distance calculation; both
     * stay 0 until the first fix arrives.
     */
    private double mLatitude;// 纬度
    private double mLongitude;// 经度

    private LatLng mlLatLng;
    private LocationClient mLocClient;

    /**
     * The page currently requested, counted from 1; the search listener clears the list only when
     * it is 1.
     */
    private int page = 1;
    /**
     * Taken from the latest successful result; pull-up stops searching once page goes past it.
     */
    private int totalPage = 0;
    private int count = 0;
    /**
     * Scratch list that is refilled with one page of converted beans, which are then appended to
     * mPoiSellerList.
     */
    private List<PoiSellerBean> mTempList;
    /**
     * The pattern "###.0" keeps one fractional digit and is used only for distances shown in
     * kilometres.
     */
    private DecimalFormat df;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The map SDK is initialised with the application context before the layout is inflated
        // and before init creates PoiSearch.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.poi_location_seller_activity);
        type = getIntent().getStringExtra("poiLocationType");
        init();
    }

    /**
     * Creates and starts a location client that asks for bd09ll coordinates with address details,
     * and locListener receives the fixes; it runs only from permissionGranted.
     */
    private void initLoc() {

        mLocClient = new LocationClient(this);// 声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocClient = new LocationClient(this);
        mLocClient.setLocOption(option);
        mLocClient.start();// 调用此方法开始定位
        mLocClient.registerLocationListener(locListener);
    }

    /**
     * Each fix overwrites the stored coordinates and, when the network is available, searches
     * again using the current value of page, which is not reset here.
     */
    private BDLocationListener locListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            mlLatLng = new LatLng(mLatitude, mLongitude);

            // 有网络时发起周边检索
            if (PublicFunction.isNetworkAvailable(PoiLocationSellerListActivity.this)) {
                nearbySearch(page);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this, this);
    }

    /**
     * Matched in permissionGranted to decide whether to start positioning.
     */
    private static final int PERMS_REQUEST_CODE_LOCATION = 0x103;

    /**
     * Wires the views, the adapter over mPoiSellerList and the PoiSearch listener; nearbySearch
     * relies on mPListView and poiSearch, so this must run before any location fix arrives.
     */
    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(type);
        df = new DecimalFormat("###.0");
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mPoiSellerList = new ArrayList<PoiSellerBean>();
        mTempList = new ArrayList<PoiSellerBean>();
        mPListView = (PullToRefreshListView) findViewById(R.id.poi_listView);
        mListView = mPListView.getRefreshableView();
        mPListView.setPullLoadEnabled(false);
        mPListView.setScrollLoadEnabled(true);
        mAdapter = new PoiSellerAdapter(PoiLocationSellerListActivity.this, mPoiSellerList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(getResources().getDrawable(R.color.class_bg_28));
        mListView.setDividerHeight(15);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);

        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the pending refresh indicator is closed at once, so it does
                // not keep spinning.
                if (!PublicFunction.isNetworkAvailable(PoiLocationSellerListActivity.this)) {
                    mPListView.onPullDownRefreshComplete();
                    ToastUtil.show(PoiLocationSellerListActivity.this, "网络连接失败!");
                    return;
                }
                // Resetting to 1 makes the search listener clear the list before it adds the new
                // first page.
                page = 1;
                nearbySearch(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!PublicFunction.isNetworkAvailable(PoiLocationSellerListActivity.this)) {
                    mPListView.onPullUpRefreshComplete();
                    ToastUtil.show(PoiLocationSellerListActivity.this, "网络连接失败!");
                    return;
                }
                // Example: with totalPage 3 and page 3 loaded, the next pull-up sets page to 4,
                // which is greater than 3, so only the toast shows and no search runs; the counter
                // stays at 4.
                page++;
                if (page <= totalPage) {
                    nearbySearch(page);
                } else {
                    showCustomToast("没有更多数据!");
                    mPListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * Receives the results of the nearby searches started by nearbySearch and is the only place
     * that fills the shared list.
     */
    private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // A null result or RESULT_NOT_FOUND keeps the list as it is; any other error only
            // closes the loading dialog.
            if (null == result || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                showCustomToast("暂无数据");
                dismissLoadingDialog();
                mAdapter.notifyDataSetChanged();
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Refreshed on every successful result, so the limit follows the most recent
                // search.
                totalPage = result.getTotalPageNum();
                List<PoiInfo> poiList = result.getAllPoi();
                // Page 1 (first load or pull-down) replaces the list, and later pages append to it.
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
                    // Distance from the stored device position to the place in whole metres; the
                    // coordinates are turned into strings because getDistance parses strings.
                    bean.setPoiSellerDistance(getDistance(mLatitude + "", mLongitude + "", info.location.latitude + "", info.location.longitude + ""));
                    mTempList.add(bean);
                }
                mPoiSellerList.addAll(mTempList);
                dismissLoadingDialog();
                mAdapter.notifyDataSetChanged();
            } else {
                dismissLoadingDialog();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result) {
        }
    };

    /**
     * 回调 重写此方法创建动态权限申请结果回调
     */
    @Override
    public void permissionGranted(int requestCode, List<String> perms) {
        // Only the location request code starts positioning; any other code does nothing.
        switch (requestCode) {
            case PERMS_REQUEST_CODE_LOCATION:
                initLoc();
                break;
        }
    }

    @Override
    public void permissionDenied(int requestCode, List<String> perms) {

    }

    /**
     * Each search first closes both refresh indicators and shows a loading dialog, which the
     * result listener dismisses. It then asks for ten places per page around the stored
     * coordinates, sorted nearest first, with type as the keyword.
     */
    private void nearbySearch(int currentPage) {

        mPListView.onPullDownRefreshComplete();
        mPListView.onPullUpRefreshComplete();
        showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.location(new LatLng(mLatitude, mLongitude));
        poiNearbySearchOption.keyword(type);
        poiNearbySearchOption.radius(100 * 1000);
        // The search counts pages from 0, page from 1.
        poiNearbySearchOption.pageNum(currentPage - 1);
        poiNearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);
        poiNearbySearchOption.pageCapacity(10);
        poiSearch.searchNearby(poiNearbySearchOption);

    }


    @Override
    public void onResume() {


        super.onResume();
        // The request is made on every resume, not once in onCreate; positioning itself starts
        // only from the permissionGranted callback.
        PermissionUtil.requestPermisson(this, PERMS_REQUEST_CODE_LOCATION, getString(R.string.permission_request_location), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});

    }

    public void onLeftClicked(View v) {
        finish();
    }


    /**
     * poiSearch is destroyed without a check, because init always creates it in onCreate; the
     * location client is stopped and cleared only if it was started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        poiSearch.destroy();
        if (mLocClient != null) {
            if (mLocClient.isStarted()) {
                mLocClient.stop();
                mLocClient = null;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * Renders rows from the activity's own list, which it holds by reference rather than as a
     * copy.
     */
    private class PoiSellerAdapter extends BaseAdapter {

        private Context mContext;
        private List<PoiSellerBean> mDatas;

        public PoiSellerAdapter(Context context, List<PoiSellerBean> datas) {
            mContext = context;
            mDatas = datas;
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
            // A row is inflated only when there is no recycled view, and its child views are
            // cached in a ViewHolder stored as the tag; recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.poi_location_seller_item, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
                holder.tv_seller_phone = (TextView) convertView.findViewById(R.id.tv_seller_phone);
                holder.ll_seller_phone = (LinearLayout) convertView.findViewById(R.id.ll_seller_phone);
                holder.ll_seller_detail = (LinearLayout) convertView.findViewById(R.id.ll_seller_detail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PoiSellerBean poiSellerBean = mDatas.get(position);
            holder.tv_name.setText(poiSellerBean.getPoiSellerName());
            holder.tv_address.setText(poiSellerBean.getPoiSellerAddress());
            // When several numbers are listed, only the first is shown, split at a comma or, if
            // there is none, at a pipe. Brackets and dashes are then removed. Example:
            // "(01)23-45,67" gives "(01)23-45", then "01-23-45", then "012345".
            if (!PublicFunction.isStringNullOrEmpty(poiSellerBean.getPoiSellerPhoneNum())) {

                String phone = "";
                if (poiSellerBean.getPoiSellerPhoneNum().contains(",")) {
                    phone = poiSellerBean.getPoiSellerPhoneNum().split(",")[0];
                } else if (poiSellerBean.getPoiSellerPhoneNum().contains("|")) {
                    phone = poiSellerBean.getPoiSellerPhoneNum().split("\\|")[0];
                } else {
                    phone = poiSellerBean.getPoiSellerPhoneNum();
                }
                if (phone.contains("(") && phone.contains(")")) {
                    phone = phone.replace("(", "");
                    phone = phone.replace(")", "-");
                }
                if (phone.contains("-")) {
                    phone = phone.replace("-", "");
                }

                holder.tv_seller_phone.setText(phone);
            } else {
                holder.tv_seller_phone.setText("暂无");
            }
            // The click handler reads the text that is shown, so the placeholder "暂无" also serves
            // as the marker that stops dialling.
            final String tempPhone = holder.tv_seller_phone.getText().toString();
            holder.ll_seller_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!"暂无".equals(tempPhone)) {
                        PublicFunction.dialTelephone(PoiLocationSellerListActivity.this, tempPhone);
                    }
                }
            });
            // The location is passed in its toString form. The handler splits it at the comma,
            // then splits each half at the colon and takes the piece at index 1 as the latitude
            // and the longitude. An empty string leaves both extras empty.
            final String locStr = poiSellerBean.getPoiSellerLocation().toString();

            holder.ll_seller_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String latitute = "";
                    String longitute = "";
                    if (!PublicFunction.isStringNullOrEmpty(locStr)) {
                        latitute = locStr.split(",")[0].split(":")[1];
                        longitute = locStr.split(",")[1].split(":")[1];
                    }
                    Intent intent = new Intent(PoiLocationSellerListActivity.this, PoiLocationMapActivity.class);
                    intent.putExtra("poiLatitude", latitute);
                    intent.putExtra("poiLongitude", longitute);
                    startActivity(intent);
                }
            });
            // A distance of -1 means it is unknown. Distances of 1000 or more are shown in
            // kilometres with one decimal, so 1234 becomes 1.234 and is shown as "< 1.2 千米", while
            // 850 stays "< 850 米".
            if (-1 != poiSellerBean.getPoiSellerDistance()) {
                if (poiSellerBean.getPoiSellerDistance() >= 1000) {
                    Double distance = (Double) (Double.parseDouble(poiSellerBean.getPoiSellerDistance() + "") / 1000.0);
                    holder.tv_distance.setText("< " + df.format(distance) + " 千米");
                } else {
                    holder.tv_distance.setText("< " + poiSellerBean.getPoiSellerDistance() + " 米");
                }

            } else {
                holder.tv_distance.setText("暂无数据 ");
            }

            return convertView;
        }

        private class ViewHolder {
            private TextView tv_name;
            private TextView tv_address;
            private TextView tv_distance;
            private TextView tv_seller_phone;
            private LinearLayout ll_seller_phone;
            private LinearLayout ll_seller_detail;

        }
    }


    /**
     * Given in kilometres, so the great-circle result below is in kilometres until it is
     * converted.
     */
    private double EARTH_RADIUS = 6378.137;

    /**
     * Haversine distance between two latitude/longitude pairs passed as decimal strings, returned
     * in whole metres; Double.parseDouble throws NumberFormatException for non-numeric text.
     */
    public int getDistance(String lat1, String lng1, String lat2, String lng2) {

        Double locationLatui = Double.parseDouble(lat1);
        Double locationLongi = Double.parseDouble(lng1);
        Double poiLatui = Double.parseDouble(lat2);
        Double poiLongi = Double.parseDouble(lng2);

        double radLat1 = rad(locationLatui);
        double radLat2 = rad(poiLatui);
        double a = radLat1 - radLat2;
        double b = rad(locationLongi) - rad(poiLongi);
        // s is the central angle in radians between the two points, computed with the haversine
        // formula.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Example: 1.23456789 km becomes 12345678.9, which rounds to 12345679; dividing that long
        // by 10000 drops the remainder, giving 1234.0, which is the distance in metres cut down to
        // a whole number.
        s = s * EARTH_RADIUS;
        // 千米换算为米
        s = Math.round(s * 10000000) / 10000;

        String distance = s + "";
        // The double's text is cut at the decimal point so that Integer.parseInt accepts it, for
        // example "1234.0" becomes "1234".
        String[] split = distance.split("\\.");
        distance = split[0];
        return Integer.parseInt(distance);
    }

    /**
     * Converts degrees to radians, as Math.sin and Math.cos expect.
     */
    private double rad(double d) {
        return d * Math.PI / 180.0;
    }


    /**
     * Orders beans by increasing distance: for 300 and 1200, compare returns -900, so the 300 m
     * bean comes first. Because the Comparator is raw, an argument that is not a PoiSellerBean
     * fails the cast with ClassCastException.
     */
    class SortByDistance implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            PoiSellerBean p1 = (PoiSellerBean) o1;
            PoiSellerBean p2 = (PoiSellerBean) o2;
            return p1.getPoiSellerDistance() - p2.getPoiSellerDistance();
        }
    }
}
