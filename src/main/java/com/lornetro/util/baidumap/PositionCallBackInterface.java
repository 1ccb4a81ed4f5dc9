package com.lornetro.util.baidumap;

/**
 * 百度地图定位的回调接口
 */

public interface PositionCallBackInterface {

    /**
     * 转火星坐标系
     */
   void Bd_09_to_Gcj_02();

    /**
     * 设置接口的纬度
     * @param lat
     */
   void  setUseLat(Double lat);

    /**
     * 设置接口的经度
     * @param lng
     */
    void  setUseLng(Double lng);

}
