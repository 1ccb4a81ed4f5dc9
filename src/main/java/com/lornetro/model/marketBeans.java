/*
 * Serializable shop bean with private String fields for id, name, star level, phone, address and
 * picture URL, each read and written through a getter and setter pair. No toString is declared, so
 * printing shows only Object's default form.
 */
package com.lornetro.model;

import java.io.Serializable;

public class marketBeans implements Serializable {

	/**
	 * The fixed serialVersionUID keeps serialized instances compatible across field changes that
	 * do not break serialization.
	 */
	private static final long serialVersionUID = 1L;

	private String shopId;

	private String shopName;

	private String shopStarLevel;

	private String shopTelNo;

	private String Address;

	private String PicUrl;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopStarLevel() {
		return shopStarLevel;
	}

	public void setShopStarLevel(String shopStarLevel) {
		this.shopStarLevel = shopStarLevel;
	}

	public String getShopTelNo() {
		return shopTelNo;
	}

	public void setShopTelNo(String shopTelNo) {
		this.shopTelNo = shopTelNo;
	}

	public String getAddress() {
		return Address;
	}

	/**
	 * The field name is capitalised and differs from the lowercase parameter, so the assignment
	 * needs no "this" qualifier.
	 */
	public void setAddress(String address) {
		Address = address;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	
}
