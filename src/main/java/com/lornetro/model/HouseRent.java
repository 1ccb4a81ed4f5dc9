package com.lornetro.model;

import java.io.Serializable;

public class HouseRent implements Serializable {
	private float price;
	private int priceType;
	private float houseSize;
	private String projectName;
	private String areaName;
	private String roomTypeName;
	private String recordType;
	private String propertyInhandeName;
	private String picPath;

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public float getHouseSize() {
		return houseSize;
	}

	public void setHouseSize(float houseSize) {
		this.houseSize = houseSize;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getRecordType() {
		return recordType;
	}

	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	public String getPropertyInhandeName() {
		return propertyInhandeName;
	}

	public void setPropertyInhandeName(String propertyInhandeName) {
		this.propertyInhandeName = propertyInhandeName;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
}
