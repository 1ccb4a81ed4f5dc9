/*
 * Wide goods record that gathers seller, price, special offer, limit-buy, delivery, coupon and
 * review fields in one object with no logic beyond field access. Thirteen fields are public even
 * where accessors exist, so code can read or write them directly and skip the methods. Several
 * fields have only a setter or only a getter, so not every value set through this class can be
 * read back through it, and nothing is validated or defaulted beyond Java's own null, 0 and false.
 */
package com.lornetro.model;

import java.io.Serializable;

public class Goods implements Serializable {
	private String sellerId;
	private String sellerName;
	/**
	 * Public although getSellerPhone and setSellerPhone exist, so writes may arrive through either
	 * path.
	 */
	public String sellerPhone;
	private String deliveryTemplate;
	private String paymentType;
	private String activityId;
	private String title;
	/**
	 * goodsId, goodsName, memberType and goodsUrl are public and also have accessors, so field
	 * access and method access reach the same values.
	 */
	public String goodsId;
	public String goodsName;
	public String memberType;
	public String goodsUrl;
	private String deliveryType;
	private String goodsDescription;
	/**
	 * Boxed Integer, so it is null when unset; comparing getModuleType() with an int unboxes it
	 * and throws NullPointerException on null.
	 */
	public Integer moduleType;
	public String isPutGoods;
	/**
	 * Boxed Double while marketPrice is a primitive double: an unset salePrice is null but an
	 * unset marketPrice reads 0.0, so anything computed from both must handle null on the
	 * salePrice side only.
	 */
	private Double salePrice;
	private String choosedModel;
	/**
	 * model and choosedModel are independent strings; setting one never changes the other.
	 */
	private String model;
	private double marketPrice;
	private String couponType;
	/**
	 * remainCount and storeRemainCount are text, so stock checks must parse them, and a null or
	 * non-numeric value fails at that parse.
	 */
	private String remainCount;
	private String storeRemainCount;
	private String goodsVritualType;
	/**
	 * Boxed Integer that stays null until set, unlike the int fields qrLimitBuyAmount, inventory
	 * and goodsType, which default to 0.
	 */
	private Integer number;
	private String specialOfferStatus;
	private String specialOfferBeginTime;
	private String specialOfferEndTime;
	private String specialOfferBuy;
	/**
	 * Offer price is a String while salePrice is a Double, so comparing them needs a parse first;
	 * the offer begin and end times are raw text and are not checked against each other.
	 */
	private String specialOfferPrice;
	private String qrLimitBuyGoods;
	/**
	 * Primitive int, so an absent limit reads as 0 and cannot be told apart from an explicit zero.
	 */
	private int qrLimitBuyAmount;
	/**
	 * Read through isHasNext, so JavaBeans introspection reports a property named hasNext.
	 */
	private boolean hasNext;
	public String limitStartTime;
	public String limitEndTime;
	private String supportCoupons;
	private boolean newGoods;
	private boolean saleGoods;
	/**
	 * Public with a setter but no getter; readers must use the field itself.
	 */
	public String goodsPrice;
	/**
	 * Setter only: no method here returns deliveryPrice, so it is written but not read within the
	 * class.
	 */
	private String deliveryPrice;
	private String time;
	/**
	 * freight and totalPrice have getters but no setters, so they stay null unless filled by
	 * reflection or deserialization.
	 */
	private String freight;
	private String totalPrice;
	/**
	 * goodsActualPrice and standardModel are public with no accessors, so they are reached only as
	 * fields.
	 */
	public String goodsActualPrice;
	public String count;
	public String standardModel;
	private String evaluations;
	private String shopGoodsCount;
	private String brand;
	private String label;
	private String details;
	private String propertyPhone;
	/**
	 * reduction, fullvalue and cutvalue have setters only; nothing in this class reads them back.
	 */
	private boolean reduction;
	private String fullvalue;
	private String cutvalue;
	private String goodsDesc;
	/**
	 * Kept as text, so a yes or no test must compare string values rather than a boolean.
	 */
	private String isEvaluate;
	/**
	 * supportService, inventory, reviewsNum, projectId and cpState are setter-only; an unset
	 * inventory or cpState reads 0.
	 */
	private String supportService;
	private int inventory;
	private String reviewsNum;
	private String projectId;
	private int cpState;
	/**
	 * goodsType and appointType are ints defaulting to 0, so an unset value looks the same as a
	 * type code of 0.
	 */
	private int goodsType;
	private String picUrl;
	private int appointType;
	private String orderId;

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getSellerPhone() {
		return sellerPhone;
	}

	public void setSellerPhone(String sellerPhone) {
		this.sellerPhone = sellerPhone;
	}

	public String getDeliveryTemplate() {
		return deliveryTemplate;
	}

	public void setDeliveryTemplate(String deliveryTemplate) {
		this.deliveryTemplate = deliveryTemplate;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public void setGoodsUrl(String goodsUrl) {
		this.goodsUrl = goodsUrl;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public String getGoodsDescription() {
		return goodsDescription;
	}

	public void setGoodsDescription(String goodsDescription) {
		this.goodsDescription = goodsDescription;
	}

	/**
	 * Returns the boxed value as is, so null passes straight to the caller.
	 */
	public Integer getModuleType() {
		return moduleType;
	}

	public void setModuleType(Integer moduleType) {
		this.moduleType = moduleType;
	}

	public String getIsPutGoods() {
		return isPutGoods;
	}

	public void setIsPutGoods(String isPutGoods) {
		this.isPutGoods = isPutGoods;
	}

	/**
	 * May return null; assigning the result to a double without a check throws
	 * NullPointerException.
	 */
	public Double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(Double salePrice) {
		this.salePrice = salePrice;
	}

	public String getChoosedModel() {
		return choosedModel;
	}

	public void setChoosedModel(String choosedModel) {
		this.choosedModel = choosedModel;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getRemainCount() {
		return remainCount;
	}

	public void setRemainCount(String remainCount) {
		this.remainCount = remainCount;
	}

	public String getStoreRemainCount() {
		return storeRemainCount;
	}

	public void setStoreRemainCount(String storeRemainCount) {
		this.storeRemainCount = storeRemainCount;
	}

	public String getGoodsVritualType() {
		return goodsVritualType;
	}

	public void setGoodsVritualType(String goodsVritualType) {
		this.goodsVritualType = goodsVritualType;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public String getSpecialOfferStatus() {
		return specialOfferStatus;
	}

	public void setSpecialOfferStatus(String specialOfferStatus) {
		this.specialOfferStatus = specialOfferStatus;
	}

	public String getSpecialOfferBeginTime() {
		return specialOfferBeginTime;
	}

	public void setSpecialOfferBeginTime(String specialOfferBeginTime) {
		this.specialOfferBeginTime = specialOfferBeginTime;
	}

	public String getSpecialOfferEndTime() {
		return specialOfferEndTime;
	}

	public void setSpecialOfferEndTime(String specialOfferEndTime) {
		this.specialOfferEndTime = specialOfferEndTime;
	}

	public String getSpecialOfferBuy() {
		return specialOfferBuy;
	}

	public void setSpecialOfferBuy(String specialOfferBuy) {
		this.specialOfferBuy = specialOfferBuy;
	}

	public String getSpecialOfferPrice() {
		return specialOfferPrice;
	}

	public void setSpecialOfferPrice(String specialOfferPrice) {
		this.specialOfferPrice = specialOfferPrice;
	}

	public String getQrLimitBuyGoods() {
		return qrLimitBuyGoods;
	}

	public void setQrLimitBuyGoods(String qrLimitBuyGoods) {
		this.qrLimitBuyGoods = qrLimitBuyGoods;
	}

	public int getQrLimitBuyAmount() {
		return qrLimitBuyAmount;
	}

	public void setQrLimitBuyAmount(int qrLimitBuyAmount) {
		this.qrLimitBuyAmount = qrLimitBuyAmount;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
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

	public String getSupportCoupons() {
		return supportCoupons;
	}

	public void setSupportCoupons(String supportCoupons) {
		this.supportCoupons = supportCoupons;
	}

	public boolean isNewGoods() {
		return newGoods;
	}

	public void setNewGoods(boolean newGoods) {
		this.newGoods = newGoods;
	}

	public boolean isSaleGoods() {
		return saleGoods;
	}

	public void setSaleGoods(boolean saleGoods) {
		this.saleGoods = saleGoods;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public void setDeliveryPrice(String deliveryPrice) {
		this.deliveryPrice = deliveryPrice;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFreight() {
		return freight;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	/**
	 * Returns the public count string; it is text, so quantity arithmetic needs a parse.
	 */
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getEvaluations() {
		return evaluations;
	}

	public void setEvaluations(String evaluations) {
		this.evaluations = evaluations;
	}

	public String getShopGoodsCount() {
		return shopGoodsCount;
	}

	public void setShopGoodsCount(String shopGoodsCount) {
		this.shopGoodsCount = shopGoodsCount;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getPropertyPhone() {
		return propertyPhone;
	}

	public void setPropertyPhone(String propertyPhone) {
		this.propertyPhone = propertyPhone;
	}

	public void setReduction(boolean reduction) {
		this.reduction = reduction;
	}

	public void setFullvalue(String fullvalue) {
		this.fullvalue = fullvalue;
	}

	public void setCutvalue(String cutvalue) {
		this.cutvalue = cutvalue;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public String getIsEvaluate() {
		return isEvaluate;
	}

	public void setIsEvaluate(String isEvaluate) {
		this.isEvaluate = isEvaluate;
	}

	public void setSupportService(String supportService) {
		this.supportService = supportService;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

	public void setReviewsNum(String reviewsNum) {
		this.reviewsNum = reviewsNum;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setCpState(int cpState) {
		this.cpState = cpState;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getAppointType() {
		return appointType;
	}

	public void setAppointType(int appointType) {
		this.appointType = appointType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
