/*
 * Converts one BD-09 point to GCJ-02 in place. The source pair is set through LatLonTrans or
 * setUseLat and setUseLng, Bd_09_to_Gcj_02 computes the result, and getLat and getLon read it
 * back; both stay 0 until the conversion runs.
 */
package com.lornetro.util.baidumap;

public class Baidu2MarsUtils implements PositionCallBackInterface {
    /**
     * Scales degrees by π·3000/180 for the small sine and cosine corrections below.
     */
    private static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
    //将 BD-09 坐标转换成GCJ-02 坐标
    private double mSrcLat = 0;
    private double mSrcLon = 0;

    private double mDstLat = 0;
    private double mDstLon = 0;

    public void LatLonTrans(double lat, double Lon) //lat ,纬度 ，Lon 经度
    {
        mSrcLat = lat; //纬度
        mSrcLon = Lon;  // 经度
    }

    public double getLat() {
        return mDstLat;
    }    //纬度
    public double getLon() {
        return mDstLon;
    }  //经度

    @Override
    public void Bd_09_to_Gcj_02() {
        //将百度坐标转换为经过加密处理后的国测局火星坐标
        final double x = mSrcLon - 0.0065;
        final double y = mSrcLat - 0.006;
        final double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        final double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        mDstLon = z * Math.cos(theta);  //经度
        mDstLat = z * Math.sin(theta);   //纬度
    }

    /**
     * 设置接口的纬度
     * @param lat
     */
    @Override
    public void setUseLat(Double lat) {
        // Unboxing means a null lat throws NullPointerException.
        mSrcLat=lat;

    }

    /**
     * 设置接口的经度
     * @param lng
     */
    @Override
    public void setUseLng(Double lng) {
        mSrcLon=lng;
    }
}
