/*
 * Serializable registration record for a building route. It holds ids, names, the address, contact
 * details, cancel and reject reasons, status flags and a QR code string, each behind a plain
 * getter and setter. The two constructors fill only the project and city fields (the second also
 * sets the distance) and leave the rest null or false. toString prints every field.
 */
package com.meltatra.integralmall.domain;

import java.io.Serializable;

/**
 * 路由登记实体
 * 
 */
public class RoadAccessJF implements Serializable{

	/**
	 * A fixed version id lets serialized instances still be read after compatible field changes.
	 * If it changes, Java rejects streams written with the old value.
	 */
	private static final long serialVersionUID = 1L;

	/** 路由id */
	private String roadId;

	/** 项目id */
	private String projectId;

	/** 项目名称 */
	private String projectName;

	/** 楼宇地址 */
	private String address;

	/** 楼宇id */
	private String buildingId;

	/** 楼宇位置信息 */
	private String location;

	/** 是否默认 */
	private boolean isDefault;

	/** 认证状态 */
	private boolean authType;

	/** 房屋id */
	private String houseId;

	/** 联系人 */
	private String contactName;

	/** 联系电话 */
	private String contactTel;
	
	/** 取消理由 */
	private String cancelDesc;
	
	/** 拒绝理由 */
	private String rejectDesc;
	
	/** 是否取消该路由 */
	private boolean isCancel = false;
	
	/** 是否已为拒绝的路由 */
	private boolean isReject = false;
	
	/** 二维码串 */
	private String qrCode;
	
	/** 城市英文名字 */
	private String cityNamePingyin;
	
	/**城市的名字*/
	private String cityName;
	
	/**
	 * Distance is kept as ready-made text, and nothing here parses or computes it.
	 */
	private String locDistance;// 楼宇距离用户的位置
	
	/**
	 * Every string starts null and every flag starts false; the setters fill in the rest.
	 */
	public RoadAccessJF() {
	}
	
	/**
	 * The project name comes before the project id here, unlike the field order. Both are strings,
	 * so swapped arguments at a call site still compile.
	 */
	public RoadAccessJF(String projectName, String projectId,String cityName,
			String cityNamePingyin) {
		super();
		this.projectId = projectId;
		this.projectName = projectName;
		this.cityName = cityName;
		this.cityNamePingyin = cityNamePingyin;
	}
	
	/**
	 * Same as the four-argument form, plus the distance text.
	 */
	public RoadAccessJF(String projectName, String projectId,String cityName,
			String cityNamePingyin,String locDistance) {
		super();
		this.projectId = projectId;
		this.projectName = projectName;
		this.cityName = cityName;
		this.cityNamePingyin = cityNamePingyin;
		this.locDistance = locDistance;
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

	/**
	 * For the boolean field isDefault the accessors drop the prefix, isDefault() and setDefault(),
	 * which is the usual bean form.
	 */
	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * authType holds only true or false.
	 */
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

	/**
	 * Static accessor that always returns the fixed version id, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * isCancel and isReject are set to false in their declarations, which is also Java's default.
	 */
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
	 * The label reads RoadAccess, not the class name, and the fields print in declaration order.
	 * Null fields show as null.
	 */
	@Override
	public String toString() {
		return "RoadAccess [roadId=" + roadId + ", projectId=" + projectId + ", projectName=" + projectName
				+ ", address=" + address + ", buildingId=" + buildingId + ", location=" + location + ", isDefault="
				+ isDefault + ", authType=" + authType + ", houseId=" + houseId + ", contactName=" + contactName
				+ ", contactTel=" + contactTel + ", cancelDesc=" + cancelDesc + ", rejectDesc=" + rejectDesc
						+ ", isCancel=" + isCancel + ", isReject=" + isReject+ ", qrCode=" + qrCode
						+ ", cityNamePingyin=" + cityNamePingyin+ ", cityName=" + cityName
						+  ", locDistance=" + locDistance
						+ "]";
	}

}
