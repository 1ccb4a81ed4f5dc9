/*
 * Mutable model of one house record holding price, size and type values, location strings, contact
 * details, and the ids and names of the project, property and room type. Each field has one plain
 * getter and setter with no validation, so values go in and come out unchanged. Unset strings stay
 * null, and price, priceType and houseSize read 0. Several attributes are carried twice, as an id
 * and as a display name, and the class keeps no link between the two.
 */
package com.lornetro.model;

import java.io.Serializable;

public class HouseRent implements Serializable {
	/**
	 * Stored as float, which holds about seven significant digits: 1234567.89f is kept as
	 * 1234567.875 because floats near that size are spaced 0.125 apart.
	 */
	private float price;
	/**
	 * A numeric code whose values the class does not define, so its meaning comes from whoever
	 * sets it.
	 */
	private int priceType;
	/**
	 * Also a float, so the same precision limit applies to large or finely fractional sizes.
	 */
	private float houseSize;
	private String projectName;
	private String areaName;
	private String roomTypeName;
	private String recordType;
	private String propertyInhandeName;
	private String picPath;
	/**
	 * Paired with roomTypeName by meaning only: setRoomTypeId does not update the name, so callers
	 * that change one must set the other.
	 */
	private String roomTypeId;
	private String recordId;
	private String title;
	private String advantage;
	private String buildingAddress;
	private String buildingYears;
	private String floor;
	private String houseDecoration;
	private String houseDesc;
	private String houseLighting;
	private String houseType;
	private String houseTypeName;
	/**
	 * Coordinates are kept as strings and need parsing, for example with Double.parseDouble,
	 * before any numeric use. Parsing a null value throws NullPointerException, and parsing a
	 * blank value throws NumberFormatException.
	 */
	private String latitude;
	private String longitude;
	private String lookTime;
	private String orientation;
	private String orientationName;
	/**
	 * Stored as given, and the class does not parse or format this time string or lookTime.
	 */
	private String raleaseTime;
	private String recordTypeName;
	private String schoolArea;
	/**
	 * floor and totalFloors are separate strings, so comparing them, such as floor 5 of 12,
	 * requires the caller to parse both.
	 */
	private String totalFloors;
	/**
	 * The contact name and phone are kept as plain text without format checks.
	 */
	private String linkMan;
	private String linkPhone;
	private String propertyName;
	private String orderId;
	private String buildingNo;
	private String roomNo;
	/**
	 * projectId, projectName and projectAddress are set independently, and nothing checks that
	 * they describe the same project.
	 */
	private String projectId;
	private String projectAddress;
	/**
	 * propertyId and propertyInhandeId each pair with a name field above in the same loose way as
	 * roomTypeId.
	 */
	private String propertyId;
	private String propertyInhandeId;

	public float getPrice() {
		return price;
	}

	/**
	 * Takes a float, so passing a double such as 2500.5 needs an explicit cast, and the value is
	 * rounded to the nearest float.
	 */
	public void setPrice(float price) {
		this.price = price;
	}

	public int getPriceType() {
		return priceType;
	}

	/**
	 * Accepts any int, including negative values, because no range is checked.
	 */
	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public float getHouseSize() {
		return houseSize;
	}

	/**
	 * As with setPrice, there is no check for zero or negative sizes.
	 */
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

	public String getRoomTypeId() {
		return roomTypeId;
	}

	public void setRoomTypeId(String roomTypeId) {
		this.roomTypeId = roomTypeId;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAdvantage() {
		return advantage;
	}

	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}

	public String getBuildingAddress() {
		return buildingAddress;
	}

	public void setBuildingAddress(String buildingAddress) {
		this.buildingAddress = buildingAddress;
	}

	public String getBuildingYears() {
		return buildingYears;
	}

	public void setBuildingYears(String buildingYears) {
		this.buildingYears = buildingYears;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getHouseDecoration() {
		return houseDecoration;
	}

	public void setHouseDecoration(String houseDecoration) {
		this.houseDecoration = houseDecoration;
	}

	public String getHouseDesc() {
		return houseDesc;
	}

	public void setHouseDesc(String houseDesc) {
		this.houseDesc = houseDesc;
	}

	public String getHouseLighting() {
		return houseLighting;
	}

	public void setHouseLighting(String houseLighting) {
		this.houseLighting = houseLighting;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getHouseTypeName() {
		return houseTypeName;
	}

	public void setHouseTypeName(String houseTypeName) {
		this.houseTypeName = houseTypeName;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLookTime() {
		return lookTime;
	}

	public void setLookTime(String lookTime) {
		this.lookTime = lookTime;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getOrientationName() {
		return orientationName;
	}

	public void setOrientationName(String orientationName) {
		this.orientationName = orientationName;
	}

	public String getRaleaseTime() {
		return raleaseTime;
	}

	public void setRaleaseTime(String raleaseTime) {
		this.raleaseTime = raleaseTime;
	}

	public String getRecordTypeName() {
		return recordTypeName;
	}

	public void setRecordTypeName(String recordTypeName) {
		this.recordTypeName = recordTypeName;
	}

	public String getSchoolArea() {
		return schoolArea;
	}

	public void setSchoolArea(String schoolArea) {
		this.schoolArea = schoolArea;
	}

	public String getTotalFloors() {
		return totalFloors;
	}

	public void setTotalFloors(String totalFloors) {
		this.totalFloors = totalFloors;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getBuildingNo() {
		return buildingNo;
	}

	public void setBuildingNo(String buildingNo) {
		this.buildingNo = buildingNo;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectAddress() {
		return projectAddress;
	}

	public void setProjectAddress(String projectAddress) {
		this.projectAddress = projectAddress;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public String getPropertyInhandeId() {
		return propertyInhandeId;
	}

	public void setPropertyInhandeId(String propertyInhandeId) {
		this.propertyInhandeId = propertyInhandeId;
	}
}
