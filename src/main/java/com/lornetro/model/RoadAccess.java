/*
 * Holds one address entry tied to a project: location, contact, building position, city fields and
 * cancel or reject state, all set through plain accessors with no validation. It is Serializable
 * with a fixed version id and Comparable, so a list of entries can be sorted by cityNamePingyin
 * with Collections.sort. The two short constructors fill only the project and city fields, and one
 * of them also locDistance; every other field stays null or false until a setter runs.
 */
package com.lornetro.model;

import java.io.Serializable;

public class RoadAccess  implements Serializable,Comparable<RoadAccess>{
	
	/**
	 * Declared explicitly as 1 so deserialization does not depend on the id the JVM would
	 * otherwise compute from the class shape; getSerialversionuid returns this same constant.
	 */
	private static final long serialVersionUID = 1L;
	private String roadId;
	private String projectId;
	private String projectName;
	private String address;
	private String buildingId;
	private String location;
	/**
	 * Read through isDefault() and written through setDefault, so the bean property name is
	 * default rather than isDefault.
	 */
	private boolean isDefault;
	private boolean authType;//false家庭,true公司
	private String houseId;
	private String contactName;
	private String contactTel;
	private String cancelDesc;
	private String rejectDesc;
	/**
	 * Both flags start false and change only through setCancel and setReject; nothing here ties
	 * them to cancelDesc or rejectDesc, so a description can be set while its flag is still false.
	 */
	private boolean isCancel=false;
	private boolean isReject=false;
	private String qrCode;
	/**
	 * compareTo reads this field on both sides, so it must be non-null on every entry before a
	 * sort.
	 */
	private String cityNamePingyin;//拼音 索引
	private String cityName;//城市名称
	/**
	 * Kept as text exactly as set; no method here parses it or uses it for ordering.
	 */
	private String locDistance;//小区距离
	private String province;
	private String city;
	private String district;
	/**
	 * The underscore carries into the accessor names getStreet_address and setStreet_address.
	 */
	private String street_address;
	private String authen;
	private String buildingCell;
	private String buildingFloor;
	private String buildingRoom;
	private String houseState;
	private String houseStateName;
	private String buildingName; 
	private String infoId;
	
	
	public String getInfoId() {
		return infoId;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	/**
	 * The building accessors use a lowercase b after get and set, as in getbuildingRoom, and
	 * callers must use these exact names.
	 */
	public String getbuildingRoom() {
		return buildingRoom;
	}
	public void setbuildingRoom(String buildingRoom) {
		this.buildingRoom= buildingRoom;
	}
	
	public String getbuildingFloor() {
		return buildingFloor;
	}
	public void setbuildingFloor(String buildingFloor) {
		this.buildingFloor = buildingFloor;
	}
	public String getbuildingCell() {
		return buildingCell;
	}
	public void setbuildingCell(String buildingCell) {
		this.buildingCell = buildingCell;
	}
	public String getbuildingName() {
		return buildingName;
	}
	public void setbuildingName(String buildingName) {
		this.buildingName= buildingName;
	}
	public String getHouseState() {
		return houseState;
	}
	public void setHouseState(String houseState) {
		this.houseState = houseState;
	}
	public String getHouseStateName() {
		return houseStateName;
	}
	public void setHouseStateName(String houseStateName) {
		this.houseStateName  = houseStateName;
	}
	
	
	public String getAuthen() {
		return authen;
	}
	public void setAuthen(String authen) {
		this.authen = authen;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getStreet_address() {
		return street_address;
	}
	public void setStreet_address(String street_address) {
		this.street_address = street_address;
	}
	public String getLocDistance() {
		return locDistance;
	}
	public void setLocDistance(String locDistance) {
		this.locDistance = locDistance;
	}
	public String getRoadId() {
		return roadId;
	}
	public void setRoadId(String roadId) {
		this.roadId = roadId;
	}
	
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getBuildingId() {
		return buildingId;
	}
	public void setBuildingId(String buildingId) {
		this.buildingId = buildingId;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public boolean isDefault() {
		return isDefault;
	}
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	public boolean isAuthType() {
		return authType;
	}
	public void setAuthType(boolean authType) {
		this.authType = authType;
	}
	public String getHouseId() {
		return houseId;
	}
	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getContactTel() {
		return contactTel;
	}
	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}
	public String getCancelDesc() {
		return cancelDesc;
	}
	public void setCancelDesc(String cancelDesc) {
		this.cancelDesc = cancelDesc;
	}
	public String getRejectDesc() {
		return rejectDesc;
	}
	public void setRejectDesc(String rejectDesc) {
		this.rejectDesc = rejectDesc;
	}
	public boolean isCancel() {
		return isCancel;
	}
	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}
	public boolean isReject() {
		return isReject;
	}
	public void setReject(boolean isReject) {
		this.isReject = isReject;
	}
	
	public String getQrCode() {
		return qrCode;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	public String getCityNamePingyin() {
		return cityNamePingyin;
	}
	public void setCityNamePingyin(String cityNamePingyin) {
		this.cityNamePingyin = cityNamePingyin;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	/**
	 * Leaves every String null and every boolean false; fields are then filled through the
	 * setters.
	 */
	public RoadAccess() {
	}
	
	
	/**
	 * Takes projectName before projectId: new RoadAccess("Park A", "P01", "Hangzhou", "hangzhou")
	 * gives projectName "Park A" and projectId "P01", with locDistance left null.
	 */
	public RoadAccess(String projectName,String projectId, String cityName,
			String cityNamePingyin) {
		this.projectId = projectId;
		this.projectName = projectName;
		this.cityName = cityName;
		this.cityNamePingyin = cityNamePingyin;
	}
	
	
	/**
	 * Same as the four-argument form, but also sets locDistance.
	 */
	public RoadAccess(String projectName,String projectId, String cityName,
			String cityNamePingyin,String locDistance) {
		this.projectId = projectId;
		this.projectName = projectName;
		this.cityName = cityName;
		this.cityNamePingyin = cityNamePingyin;
		this.locDistance = locDistance;
	}
	/**重写toString**/
	@Override
	public String toString() {
		// Prints the fields from roadId through authen; buildingCell, buildingFloor, buildingRoom,
		// buildingName, houseState, houseStateName and infoId are not part of the string.
		return "RoadAccess [roadId=" + roadId + ", projectId=" + projectId
				+ ", projectName=" + projectName + ", address=" + address
				+ ", buildingId=" + buildingId + ", location=" + location
				+ ", isDefault=" + isDefault + ", authType=" + authType
				+ ", houseId=" + houseId + ", contactName=" + contactName
				+ ", contactTel=" + contactTel + ", cancelDesc=" + cancelDesc
				+ ", rejectDesc=" + rejectDesc + ", isCancel=" + isCancel
				+ ", isReject=" + isReject + ", qrCode=" + qrCode
				+ ", cityNamePingyin=" + cityNamePingyin + ", cityName="
				+ cityName + ", locDistance=" + locDistance + ", province="
				+ province + ", city=" + city + ", district=" + district
				+ ", street_address=" + street_address + ", authen=" + authen
				+ "]";
	}
	/**按城市拼音排序**/
	public int compareTo(RoadAccess roadAccess) {
		// String.compareTo compares UTF-16 code units case-sensitively: "beijing" against
		// "shanghai" is negative, so beijing sorts first, and "Beijing" sorts before "beijing"
		// because 'B' is 66 and 'b' is 98. A null index on this entry or on the argument throws
		// NullPointerException.
		return this.cityNamePingyin.compareTo(roadAccess.getCityNamePingyin());
	}
	
	/**
	 * Static accessor for the serialization id; it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
