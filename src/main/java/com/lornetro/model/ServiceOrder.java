/*
 * Mutable model of one service order holding order numbers and ids, money amounts, state and
 * payment codes, coupon data, owner contact details, and service and seller fields. Accessors copy
 * values with no checks or conversion. Money appears in double, Double and String fields, so
 * totals that mix them need conversion by the caller. Unset strings and the Double read null, and
 * primitives read 0.
 */
package com.lornetro.model;

import java.io.Serializable;

public class ServiceOrder implements Serializable {
	private String createDate;
	/**
	 * result, errorMsg, parentOrderNo and several later fields have setters only, so their values
	 * cannot be read back through this class.
	 */
	private int result;
	private String orderNo;
	private String errorMsg;
	private String parentOrderNo;
	/**
	 * money and price are doubles, so decimal amounts carry binary rounding: 0.1 + 0.2 evaluates
	 * to 0.30000000000000004.
	 */
	private double money;
	/**
	 * stateId, payment, orderType, ifPay and type are int codes, and this class defines none of
	 * their values.
	 */
	private int stateId;
	private int payment;
	/**
	 * A boxed Double that is null when unset, so using getCouponsMoney() where a double is
	 * expected unboxes it and throws NullPointerException on null.
	 */
	private Double couponsMoney;
	private String mOrderNum;
	private String orderId;
	private int orderType;
	/**
	 * orderPrice, sendMoney, paymentAmount and reduceMoney are strings, so arithmetic on them
	 * needs parsing, which fails on null or non-numeric text.
	 */
	private String orderPrice;
	private String sellerId;
	private String supportCoupons;
	private String goods;
	private String couponsId;
	private String paymentAmount;
	private String code;
	private double price;
	private String sendMoney;
	private String serviceName;
	/**
	 * stateText is display text set separately from stateId, so changing one leaves the other as
	 * it was.
	 */
	private String stateText;
	private String appointDate;
	private String serviceId;
	private int ifPay;
	/**
	 * asState and review are free strings kept apart from the int stateId.
	 */
	private String asState;
	private String review;
	private String orderVirtualType;
	private String ownerAddr;
	private String reduceMoney;
	/**
	 * The owner's name, phone and address are stored as given, with no format checks.
	 */
	private String ownerName;
	private String ownerPhone;
	private String remarks;
	private String filePath;
	private String sellerName;
	private String projectName;
	private String cpType;
	private String goodsExchCodes;
	private int type;
	/**
	 * Has no setter, so getStamp returns 0 unless the field was filled by reflection or
	 * deserialization.
	 */
	private long stamp;
	/**
	 * goodsId sits beside the goods string and goodsExchCodes, and the class keeps no link between
	 * them.
	 */
	private String goodsId;

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setParentOrderNo(String parentOrderNo) {
		this.parentOrderNo = parentOrderNo;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	public int getPayment() {
		return payment;
	}

	public void setPayment(int payment) {
		this.payment = payment;
	}

	public Double getCouponsMoney() {
		return couponsMoney;
	}

	/**
	 * Accepts null, which getCouponsMoney then returns unchanged.
	 */
	public void setCouponsMoney(Double couponsMoney) {
		this.couponsMoney = couponsMoney;
	}

	/**
	 * These accessors keep the field's lowercase m after get and set, as getmOrderNum and
	 * setmOrderNum.
	 */
	public String getmOrderNum() {
		return mOrderNum;
	}

	public void setmOrderNum(String mOrderNum) {
		this.mOrderNum = mOrderNum;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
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

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public String getCouponsId() {
		return couponsId;
	}

	public void setCouponsId(String couponsId) {
		this.couponsId = couponsId;
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getSendMoney() {
		return sendMoney;
	}

	public void setSendMoney(String sendMoney) {
		this.sendMoney = sendMoney;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getStateText() {
		return stateText;
	}

	public void setStateText(String stateText) {
		this.stateText = stateText;
	}

	public String getAppointDate() {
		return appointDate;
	}

	public void setAppointDate(String appointDate) {
		this.appointDate = appointDate;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public int getIfPay() {
		return ifPay;
	}

	public void setIfPay(int ifPay) {
		this.ifPay = ifPay;
	}

	public String getAsState() {
		return asState;
	}

	public void setAsState(String asState) {
		this.asState = asState;
	}

	public String getReview() {
		return review;
	}

	public void setReview(String review) {
		this.review = review;
	}

	public String getOrderVirtualType() {
		return orderVirtualType;
	}

	public void setOrderVirtualType(String orderVirtualType) {
		this.orderVirtualType = orderVirtualType;
	}

	public String getOwnerAddr() {
		return ownerAddr;
	}

	public void setOwnerAddr(String ownerAddr) {
		this.ownerAddr = ownerAddr;
	}

	public void setReduceMoney(String reduceMoney) {
		this.reduceMoney = reduceMoney;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerPhone() {
		return ownerPhone;
	}

	public void setOwnerPhone(String ownerPhone) {
		this.ownerPhone = ownerPhone;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setCpType(String cpType) {
		this.cpType = cpType;
	}

	public void setGoodsExchCodes(String goodsExchCodes) {
		this.goodsExchCodes = goodsExchCodes;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getStamp() {
		return stamp;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
}
