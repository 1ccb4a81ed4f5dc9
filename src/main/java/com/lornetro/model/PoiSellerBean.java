/*
 * Holds one seller entry with distance, name, address, phone, map position as a Baidu map LatLng,
 * and icon address. Each value sits behind a getter and setter that store and return it unchanged.
 * The class is not Serializable.
 */
package com.lornetro.model;

import com.baidu.mapapi.model.LatLng;

public class PoiSellerBean {

    /**
     * 距离
     */
    private int PoiSellerDistance;
    /**
     * 商圈名字
     */
    private String PoiSellerName;
    /**
     * 商圈地址
     */
    private String PoiSellerAddress;

    /**
     * 商圈电话
     */
    private String PoiSellerPhoneNum;

    /**
     * 商圈经纬度
     */
    private LatLng PoiSellerLocation;
    /**
     * 商圈图标地址
     */
    private String PoiSellerIconUrl;

    /**
     * Distance is an int with no unit kept here, so it carries whatever unit the caller passed to
     * the setter; an unset value reads as 0.
     */
    public int getPoiSellerDistance() {
        return PoiSellerDistance;
    }

    public void setPoiSellerDistance(int poiSellerDistance) {
        // The fields start with capitals, so the lowercase parameter never shadows them and no
        // this. prefix is needed.
        PoiSellerDistance = poiSellerDistance;
    }


    public String getPoiSellerName() {
        return PoiSellerName;
    }

    public void setPoiSellerName(String poiSellerName) {
        PoiSellerName = poiSellerName;
    }

    public String getPoiSellerAddress() {
        return PoiSellerAddress;
    }

    public void setPoiSellerAddress(String poiSellerAddress) {
        PoiSellerAddress = poiSellerAddress;
    }

    public String getPoiSellerPhoneNum() {
        return PoiSellerPhoneNum;
    }

    public void setPoiSellerPhoneNum(String poiSellerPhoneNum) {
        PoiSellerPhoneNum = poiSellerPhoneNum;
    }

    /**
     * Returns the stored LatLng reference itself, not a copy.
     */
    public LatLng getPoiSellerLocation() {
        return PoiSellerLocation;
    }

    public void setPoiSellerLocation(LatLng poiSellerLocation) {
        PoiSellerLocation = poiSellerLocation;
    }

    public String getPoiSellerIconUrl() {
        return PoiSellerIconUrl;
    }

    public void setPoiSellerIconUrl(String poiSellerIconUrl) {
        PoiSellerIconUrl = poiSellerIconUrl;
    }
}
