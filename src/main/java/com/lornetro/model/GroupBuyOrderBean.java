/*
 * Group-buy order record holding goods details, the group-buy window, refund options and payment
 * amounts, all as private strings. Money, quantity and time values are text, so callers must parse
 * them before arithmetic or comparison; with no constructor or validation, any field may be null.
 * needAppointment, createDate, supportBackAtAll, supportBackAtPast and userId have setters only
 * and cannot be read back through this class.
 */
package com.lornetro.model;

import java.io.Serializable;

public class GroupBuyOrderBean implements Serializable {
	private String goodsDescription;
	private String goodsName;
	/**
	 * goodsActualPrice and goodsPrice are separate text prices; neither is computed from the other
	 * here.
	 */
	private String goodsActualPrice;
	private String goodsPrice;
	private String groupByDetail;
	private String label;
	private String needAppointment;
	private String supportBack;
	private String shopName;
	private String goodsUrl;
	/**
	 * Start and end of the group-buy window are held as text; nothing here checks that the start
	 * precedes the end.
	 */
	private String groupBuyEndTime;
	private String groupBuyStartTime;
	private String supportCoupons;
	/**
	 * Accessors are getmDetail and setmDetail with a lower-case m after get and set, so JavaBeans
	 * introspection names the property mDetail; renaming these methods changes that property name.
	 */
	private String mDetail;
	private String sellerId;
	private String orderId;
	private String gbTickets;
	private String gbTitle;
	/**
	 * couponsMoney, payMoney and totalMoney are independent strings; no method here derives one
	 * from the others, so each must be set on its own.
	 */
	private String couponsMoney;
	private String createDate;
	private String goodsId;
	/**
	 * Flag kept as a string, not a boolean, so tests must compare text values.
	 */
	private String isRefund;
	private String orderNum;
	/**
	 * Status kept as a string code; this class defines no allowed values, so matching is left to
	 * callers.
	 */
	private String orderStatus;
	private String payMoney;
	/**
	 * quantity and quantityRefund are both strings and nothing here keeps quantityRefund within
	 * quantity; compare them only after parsing, since as text "10" sorts before "9".
	 */
	private String quantity;
	private String supportBackAtAll;
	private String supportBackAtPast;
	private String totalMoney;
	private String userId;
	private String quantityRefund;
	/**
	 * Expiry kept as raw text; no date parsing or expiry check happens in this class.
	 */
	private String expDate;

	public String getGoodsDescription() {
		return goodsDescription;
	}

	public void setGoodsDescription(String goodsDescription) {
		this.goodsDescription = goodsDescription;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsActualPrice() {
		return goodsActualPrice;
	}

	public void setGoodsActualPrice(String goodsActualPrice) {
		this.goodsActualPrice = goodsActualPrice;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getGroupByDetail() {
		return groupByDetail;
	}

	public void setGroupByDetail(String groupByDetail) {
		this.groupByDetail = groupByDetail;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setNeedAppointment(String needAppointment) {
		this.needAppointment = needAppointment;
	}

	public String getSupportBack() {
		return supportBack;
	}

	public void setSupportBack(String supportBack) {
		this.supportBack = supportBack;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public void setGoodsUrl(String goodsUrl) {
		this.goodsUrl = goodsUrl;
	}

	public String getGroupBuyEndTime() {
		return groupBuyEndTime;
	}

	public void setGroupBuyEndTime(String groupBuyEndTime) {
		this.groupBuyEndTime = groupBuyEndTime;
	}

	public String getGroupBuyStartTime() {
		return groupBuyStartTime;
	}

	public void setGroupBuyStartTime(String groupBuyStartTime) {
		this.groupBuyStartTime = groupBuyStartTime;
	}

	public String getSupportCoupons() {
		return supportCoupons;
	}

	public void setSupportCoupons(String supportCoupons) {
		this.supportCoupons = supportCoupons;
	}

	public String getmDetail() {
		return mDetail;
	}

	public void setmDetail(String mDetail) {
		this.mDetail = mDetail;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getGbTickets() {
		return gbTickets;
	}

	public void setGbTickets(String gbTickets) {
		this.gbTickets = gbTickets;
	}

	public String getGbTitle() {
		return gbTitle;
	}

	public void setGbTitle(String gbTitle) {
		this.gbTitle = gbTitle;
	}

	public String getCouponsMoney() {
		return couponsMoney;
	}

	public void setCouponsMoney(String couponsMoney) {
		this.couponsMoney = couponsMoney;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getIsRefund() {
		return isRefund;
	}

	public void setIsRefund(String isRefund) {
		this.isRefund = isRefund;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setSupportBackAtAll(String supportBackAtAll) {
		this.supportBackAtAll = supportBackAtAll;
	}

	public void setSupportBackAtPast(String supportBackAtPast) {
		this.supportBackAtPast = supportBackAtPast;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getQuantityRefund() {
		return quantityRefund;
	}

	public void setQuantityRefund(String quantityRefund) {
		this.quantityRefund = quantityRefund;
	}

	public String getExpDate() {
		return expDate;
	}

	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}
}
