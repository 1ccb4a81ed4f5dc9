/*
 * Holds one goods listing with seller, price, paging, promotion-time and display fields, all as
 * Strings, behind plain getters and setters that do no parsing or checks. Numbers, flags and times
 * therefore come in and go out as text, and any arithmetic or comparison must parse them first. It
 * is Serializable with a fixed version id, and toString joins most fields into one line.
 */
package com.lornetro.model;

import java.io.Serializable;

public class SecondHandBean implements Serializable {
	/**
	 * Set explicitly to 1 so the stream id does not shift when members are added or removed;
	 * otherwise the JVM would compute one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * The fields from positionName through createTime are declared first but printed last by
	 * toString, and their getters and setters also come at the end.
	 */
	private String positionName ;
	private String picture ;
	private String price ;
	private String stId ;
	private String stNo ;
	private String state ;
	private String title ;
	/**
	 * A time kept as text; nothing here checks its format or compares it with currTime.
	 */
	private String createTime;
	
	private String shopGoodsCount;//同一卖家下的其他商品
	private String deliveryType;
	private String goodsId;
	private String goodsName;
	private String goodsPrice; //商品原价
	private String goodsActualPrice;//商品现价
	private String goodsUrl;
	private String goodsDescription;   //商品简述
	
	/**
	 * Paging values are strings, so currPage, pageSize and totalPage must be parsed before use:
	 * Integer.parseInt("2") gives page 2, and a null or non-numeric value makes that parse throw
	 * NumberFormatException.
	 */
	private String currPage;
	private String pageSize;
	private String totalPage;
	/**
	 * A text flag, not a boolean: Boolean.parseBoolean returns true only for "true" in any case,
	 * so a value such as "1" reads as false.
	 */
	private String hasNext;
	private String service;
	private String standardModel;
	private String sgBrand;
	/**
	 * A count kept as text, like the paging fields.
	 */
	private String totalNumber;
	private String newGoods ;       //新品
	private String salesGoods ;     //热卖
	/**
	 * A third price kept as text beside goodsPrice and goodsActualPrice; the class does not relate
	 * the three.
	 */
	private String limitPrice;
	
	private String moduleType;
	/**
	 * limitStartTime, limitEndTime and currTime are all strings. Finding whether currTime falls
	 * inside the window means parsing all three, because nothing here compares them.
	 */
	private String limitStartTime;
	private String limitEndTime;
	private String currTime;
	
	private String sellerId;
	/**
	 * supportCoupons, supportBack and needAppointment are flags held as text, in the same way as
	 * hasNext.
	 */
	private String supportCoupons;
	private String label;
	private String supportBack;
	private String groupBuyDetail;
	private String needAppointment;   //是否允许上门量体
	private String shopName;
	
	/**
	 * A count kept as text, like the other numbers.
	 */
	private String viewCount;
	/**
	 * The field keeps the spelling shreUrl, and callers must use getShreUrl and setShreUrl exactly
	 * as written.
	 */
	private String shreUrl;
	
	
	/**
	 * The getters and setters below do not follow the field order; each pair only reads or
	 * replaces its own field.
	 */
	public String getShopGoodsCount() {
		return shopGoodsCount;
	}

	public void setShopGoodsCount(String shopGoodsCount) {
		this.shopGoodsCount = shopGoodsCount;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	

	

	/**
	 * goodsPrice and goodsActualPrice are independent strings, and neither setter touches the
	 * other. A caller must work out any discount itself: "100" and "80" give 20 after parsing.
	 */
	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getGoodsActualPrice() {
		return goodsActualPrice;
	}

	public void setGoodsActualPrice(String goodsActualPrice) {
		this.goodsActualPrice = goodsActualPrice;
	}

	public String getGoodsDescription() {
		return goodsDescription;
	}

	public void setGoodsDescription(String goodsDescription) {
		this.goodsDescription = goodsDescription;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public void setGoodsUrl(String goodsUrl) {
		this.goodsUrl = goodsUrl;
	}

	public String getCurrPage() {
		return currPage;
	}

	public void setCurrPage(String currPage) {
		this.currPage = currPage;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getHasNext() {
		return hasNext;
	}

	public void setHasNext(String hasNext) {
		this.hasNext = hasNext;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getStandardModel() {
		return standardModel;
	}

	public void setStandardModel(String standardModel) {
		this.standardModel = standardModel;
	}

	public String getSgBrand() {
		return sgBrand;
	}

	public void setSgBrand(String sgBrand) {
		this.sgBrand = sgBrand;
	}

	public String getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}



	public String getNewGoods() {
		return newGoods;
	}

	public void setNewGoods(String newGoods) {
		this.newGoods = newGoods;
	}

	public String getSalesGoods() {
		return salesGoods;
	}

	public void setSalesGoods(String salesGoods) {
		this.salesGoods = salesGoods;
	}

	public String getLimitPrice() {
		return limitPrice;
	}

	public void setLimitPrice(String limitPrice) {
		this.limitPrice = limitPrice;
	}

	public String getModuleType() {
		return moduleType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public String getLimitStartTime() {
		return limitStartTime;
	}

	public void setLimitStartTime(String limitStartTime) {
		this.limitStartTime = limitStartTime;
	}

	public String getLimitEndTime() {
		return limitEndTime;
	}

	public void setLimitEndTime(String limitEndTime) {
		this.limitEndTime = limitEndTime;
	}

	public String getCurrTime() {
		return currTime;
	}

	public void setCurrTime(String currTime) {
		this.currTime = currTime;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getSupportCoupons() {
		return supportCoupons;
	}

	public void setSupportCoupons(String supportCoupons) {
		this.supportCoupons = supportCoupons;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getSupportBack() {
		return supportBack;
	}

	public void setSupportBack(String supportBack) {
		this.supportBack = supportBack;
	}

	public String getGroupBuyDetail() {
		return groupBuyDetail;
	}

	public void setGroupBuyDetail(String groupBuyDetail) {
		this.groupBuyDetail = groupBuyDetail;
	}

	public String getNeedAppointment() {
		return needAppointment;
	}

	public void setNeedAppointment(String needAppointment) {
		this.needAppointment = needAppointment;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	
	
	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getShreUrl() {
		return shreUrl;
	}

	public void setShreUrl(String shreUrl) {
		this.shreUrl = shreUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStId() {
		return stId;
	}

	public void setStId(String stId) {
		this.stId = stId;
	}

	public String getStNo() {
		return stNo;
	}

	public void setStNo(String stNo) {
		this.stNo = stNo;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Builds one line that starts at goodsId and ends at title; a null field prints as null, and
	 * viewCount and shreUrl never appear.
	 */
	@Override
	public String toString() {
		return "SecondHandBean [goodsId=" + goodsId + ", goodsName="
				+ goodsName + ", goodsPrice=" + goodsPrice + ", limitPrice="
				+ limitPrice + ", goodsActualPrice=" + goodsActualPrice
				+ ", goodsUrl=" + goodsUrl + ", goodsDescription="
				+ goodsDescription + ", currPage=" + currPage + ", pageSize="
				+ pageSize + ", totalPage=" + totalPage + ", hasNext="
				+ hasNext + ", service=" + service + ", standardModel="
				+ standardModel + ", sgBrand=" + sgBrand + ", totalNumber="
				+ totalNumber + ", newGoods=" + newGoods + ", salesGoods="
				+ salesGoods + ", moduleType=" + moduleType
				+ ", limitStartTime=" + limitStartTime + ", limitEndTime="
				+ limitEndTime + ", currTime=" + currTime + ", sellerId="
				+ sellerId + ", supportCoupons=" + supportCoupons + ", label="
				+ label + ", supportBack=" + supportBack + ", groupBuyDetail="
				+ groupBuyDetail + ", needAppointment=" + needAppointment
				+ ", shopName=" + shopName + ", deliveryType=" + deliveryType
				+ ", shopGoodsCount=" + shopGoodsCount + ", createTime="
				+ createTime + ", picture=" + picture + ", positionName="
				+ positionName + ", price=" + price + ", stId=" + stId
				+ ", stNo=" + stNo + ", state=" + state + ", title=" + title
				+ "]";
	}
	
	
	
	
	
}
