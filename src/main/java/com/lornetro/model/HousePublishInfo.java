/*
 * Collects the values of a house listing entered for publishing, such as the title, address, rent,
 * area, floors, contact number, room details, region, record id and price type. Every field is a
 * String behind a plain getter and setter with no parsing or validation. Numeric-looking values
 * therefore stay as the text supplied, and callers must convert them before any arithmetic or
 * ordering.
 */
package com.lornetro.model;

public class HousePublishInfo {
	
	/**标题*/
	private String infoTitle;
	
	/**地址*/
	private String infoAddress;
	
	/**租金*/
	private String infoRent;
	
	/**面积*/
	private String infoArea;
	
	/**楼层*/
	private String infoFloor;
	
	/**总楼层*/
	private String infoAllFloor;
	
	/**业主手机号*/
	private String infoPhone;
	
	private String infoCommunity;  //小区名称
	
	private String infoBuildingNo;// 楼栋名称
	
	private String infoRoomNo; // 房间编码
	
	private String infoRoomType; //房间类型
	
	private String infoFace; // 房屋朝向
	
	private String infoType;// 出租方式
	
	private String picPath; // 图片地址
	
	/**
	 * houseSize is independent of infoArea; setting one never updates the other, so code reading
	 * an area must know which of the two was filled.
	 */
	private String houseSize; // 面积
	
	private String areaName;   //区域名称 
	
	private String recordId;
	
	private String propertyInHandName;  //管家名
	
	/**
	 * priceType is stored apart from infoRent, and neither setter changes the other.
	 */
	private String priceType;
	
	

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	/**
	 * The houseSize getter and setter are separated by the priceType accessors but still read and
	 * write the same single field.
	 */
	public String getHouseSize() {
		return houseSize;
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public void setHouseSize(String houseSize) {
		this.houseSize = houseSize;
	}

	public String getPropertyInHandName() {
		return propertyInHandName;
	}

	public void setPropertyInHandName(String propertyInHandName) {
		this.propertyInHandName = propertyInHandName;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getInfoCommunity() {
		return infoCommunity;
	}

	public void setInfoCommunity(String infoCommunity) {
		this.infoCommunity = infoCommunity;
	}

	public String getInfoAddress() {
		return infoAddress;
	}

	public void setInfoAddress(String infoAddress) {
		this.infoAddress = infoAddress;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public String getInfoRent() {
		return infoRent;
	}

	public void setInfoRent(String infoRent) {
		this.infoRent = infoRent;
	}

	public String getInfoArea() {
		return infoArea;
	}

	public void setInfoArea(String infoArea) {
		this.infoArea = infoArea;
	}

	public String getInfoFloor() {
		return infoFloor;
	}

	public void setInfoFloor(String infoFloor) {
		this.infoFloor = infoFloor;
	}

	public String getInfoAllFloor() {
		return infoAllFloor;
	}

	public void setInfoAllFloor(String infoAllFloor) {
		this.infoAllFloor = infoAllFloor;
	}

	public String getInfoBuildingNo() {
		return infoBuildingNo;
	}

	public void setInfoBuildingNo(String infoBuildingNo) {
		this.infoBuildingNo = infoBuildingNo;
	}

	public String getInfoRoomNo() {
		return infoRoomNo;
	}

	public void setInfoRoomNo(String infoRoomNo) {
		this.infoRoomNo = infoRoomNo;
	}

	public String getInfoRoomType() {
		return infoRoomType;
	}

	public void setInfoRoomType(String infoRoomType) {
		this.infoRoomType = infoRoomType;
	}

	public String getInfoFace() {
		return infoFace;
	}

	public void setInfoFace(String infoFace) {
		this.infoFace = infoFace;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	/**
	 * Because the phone value is text and not a number, leading zeros and a '+' prefix are kept as
	 * given; no format check is made.
	 */
	public String getInfoPhone() {
		return infoPhone;
	}

	public void setInfoPhone(String infoPhone) {
		this.infoPhone = infoPhone;
	}

	
}
