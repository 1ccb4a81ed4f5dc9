/*
 * Starts a Baidu location client that reports fixes in BD-09 latitude and longitude, with address,
 * location description and POI data, either once or at a repeating interval. initBaidui builds the
 * client, registers an anonymous listener, applies the options from initLocation and then starts
 * the client. stopBaiDu stops that client and unregisters the same listener. On each GPS, network
 * or offline fix, the listener writes the coordinates into shared preferences under baidulat and
 * baidulon, where other code can read the latest position.
 */
package com.lornetro.util.baidumap;

import android.content.Context;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.lornetro.owner.ui.yiShare.bean.LocaltionCallBack;
import com.lornetro.util.PublicFunction;

import java.util.List;

public class BaiDuMapUtils {

    private LocaltionCallBack mCallBack;
    private PositionCallBackInterface mPositionCallBackInterface;
    /**
     * Stays null until initBaidui runs, which is the case stopBaiDu checks for before stopping.
     */
    private com.baidu.location.LocationClient mLocationClient;
    /**
     * Kept in a field so stopBaiDu can unregister the very instance that initBaidui registered.
     */
    BDLocationListener bdLocationListener;
    Context mContext;
    private final String GCJ02   = "gcj02";
    private final String BD09    = "bd09";
    /**
     * Passed to setCoorType, so each fix and the stored preference values come back as BD-09
     * latitude and longitude instead of the SDK default.
     */
    private final String bd09ll    = "bd09ll";  //百度坐标

    public BaiDuMapUtils(Context context)
    {
        mContext = context;
    }

    public BaiDuMapUtils(Context context, PositionCallBackInterface call)
    {
        mContext = context;
        mPositionCallBackInterface = call;
    }
    public BaiDuMapUtils(Context context, LocaltionCallBack call)
    {
        mContext = context;
        mCallBack = call;
    }
    /**
     * time is the scan span in milliseconds: 0 asks for one fix only, while 5000 asks for a fix
     * about every five seconds.
     */
    public void initBaidui(int time){
        mLocationClient = new com.baidu.location.LocationClient(mContext);

        bdLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // This local time shadows the scan-span parameter; it holds the fix's own
                // timestamp string as given by the SDK.
                String time = bdLocation.getTime();
                // getLocType serves as the result code. The server-error, network-exception and
                // criteria-exception types fail the check below, so they leave the stored pair
                // unchanged.
                int location_errcode = bdLocation.getLocType();
                Double latitude = bdLocation.getLatitude();//获取纬度
                Double longitude = bdLocation.getLongitude();//获取经度
                Address address = bdLocation.getAddress();
                // These are decimal strings, so 39.9 is stored as "39.9". Because the coordinate
                // type is bd09ll, they are BD-09 values, not GCJ-02. Every GPS, network or offline
                // fix overwrites the pair, so with a non-zero scan span readers see only the latest
                // position.
                if (location_errcode == BDLocation.TypeGpsLocation
                        || location_errcode == BDLocation.TypeNetWorkLocation
                        || location_errcode == BDLocation.TypeOffLineLocation) {
                    PublicFunction.setPrefString("baidulat",""+latitude);
                    PublicFunction.setPrefString("baidulon",longitude+"");
                }
                float radius = bdLocation.getRadius();//获取定位精准度
                String addrStr = bdLocation.getAddrStr();
                String country = bdLocation.getCountry();
                String countryCode = bdLocation.getCountryCode();
                String city = bdLocation.getCity();
                String cityCode = bdLocation.getCityCode();
                String district = bdLocation.getDistrict();
                String Street = bdLocation.getStreet();
                String StreeNumber = bdLocation.getStreetNumber();
                String add = bdLocation.getLocationDescribe();

                String BuildingID = bdLocation.getBuildingID();
                String BuildingName = bdLocation.getBuildingName();
                float floor = bdLocation.getFloor();
                List<Poi> poiList = bdLocation.getPoiList();
                // The type is read again here, so speed, satellite count, altitude and heading are
                // only read when the fix came from GPS.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                    //此处的BDLocation为gps定位结果信息
                    float speed = bdLocation.getSpeed();  //单位：公里每小时
                    int SateNumber = bdLocation.getSatelliteNumber();
                    double height = bdLocation.getAltitude();  //单位：米
                    float direction = bdLocation.getDirection();  //单位度
                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                    //运营商信息
                    String operators = bdLocation.getOperators();
                } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {

                } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {

                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {

                } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {

                }else{

                }

            }
        };
        // Registering before start means the listener is already attached when the first fix
        // arrives.
        mLocationClient.registerLocationListener(bdLocationListener);

        // Options are applied before start, so the first request already uses bd09ll, the scan
        // span and the address, description and POI settings.
        initLocation(time);
        mLocationClient.start();
    }

    private void initLocation(int time){

        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode allows the SDK to use both GPS and network sources for a fix.
        option.setLocationMode(com.baidu.location.LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，低功耗，高精度和仅用设备
        option.setCoorType(bd09ll);
        //可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(time);
        //可选，默认0，即仅定位一 次，设置如果需要定期定位的时间间隔，单位毫秒
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);
        //可选，默认false，设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1s1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);
        //可选，默认false，设置是否需要位置描述可以配合 LocationClientOption.setIsNeedAddress(boolean)使用
        option.setIsNeedLocationPoiList(true);  //可选，默认false，设置是否需要 POI的电话和地址等以及POI的城市信息
        option.setIgnoreKillProcess(false);
        //可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
        option.setEnableSimulateGps(false);
        //可选，默认false，设置是否需要过滤gps仿真结果，默认需要，即参数为false
        mLocationClient.setLocOption(option);
        //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用

    }



    /**
     * Does nothing if initBaidui was never called, because the client is still null. The
     * preferences keep the last stored coordinates after stopping.
     */
    public void stopBaiDu(){
        if (mLocationClient !=null){
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(bdLocationListener);
        }
    }

}
