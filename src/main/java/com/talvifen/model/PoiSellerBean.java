/*
 * Holds one nearby merchant's display data: name, address, phone, distance, coordinates and logo
 * address, each set and read through plain getters and setters with no checks or derived values.
 */
package com.talvifen.model;

import com.baidu.mapapi.model.LatLng;

public class PoiSellerBean {

	private String PoiSellerName;	//商家名称
	private String PoiSellerAddress; //商家地址
	private String PoiSellerPhoneNum; //商家电话
	/**
	 * A primitive int, so an unset distance reads as 0 and cannot be told apart from a merchant at
	 * 0 m.
	 */
	private int PoiSellerDistance; //商家店铺距离,单位m
	/**
	 * Stays null until setPoiSellerLocation is called, and nothing here computes a distance from
	 * it.
	 */
	private LatLng PoiSellerLocation; //商家坐标
	private String PoiSellerIconUrl;  //商家LOGO
	public int getPoiSellerDistance() {
		return PoiSellerDistance;
	}
	public void setPoiSellerDistance(int poiSellerDistance) {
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
