/*
 * Holds one after-sales request on an order, filled field by field through setters. State and type
 * each come as an int id plus a display name. The reason comes as a String id plus text, the same
 * id type AfterSalesReason uses, so the two can be matched. Shop, seller, express company, waybill
 * and order number link the request to its order and return shipment.
 */
package com.lornetro.model;

import java.io.Serializable;

public class AfterSales implements Serializable {
	private String afterSalesId;
	/**
	 * An int, so a missing value reads as 0 and cannot be told apart from a real id of 0.
	 */
	private int afterSalesStateId;
	private String afterSalesStateName;
	private int afterSalesTypeId;
	private String afterSalesTypeName;
	private String afterSalesReason;
	/**
	 * A String, unlike the int state and type ids.
	 */
	private String afterSalesReasonId;
	/**
	 * Stored as a binary double, so an amount such as 19.9 is approximate; round when formatting
	 * or summing.
	 */
	private double refundAmount;
	private String details;
	private String attachments;
	private String sellerShop;
	private String sellerId;
	private String expressCompany;
	private String waybill;
	private String orderNumber;
	/**
	 * The apply time is kept as unparsed text.
	 */
	private String applyRefundTime;

	public String getAfterSalesId() {
		return afterSalesId;
	}

	public void setAfterSalesId(String afterSalesId) {
		this.afterSalesId = afterSalesId;
	}

	public int getAfterSalesStateId() {
		return afterSalesStateId;
	}

	public void setAfterSalesStateId(int afterSalesStateId) {
		this.afterSalesStateId = afterSalesStateId;
	}

	public void setAfterSalesStateName(String afterSalesStateName) {
		this.afterSalesStateName = afterSalesStateName;
	}

	public int getAfterSalesTypeId() {
		return afterSalesTypeId;
	}

	public void setAfterSalesTypeId(int afterSalesTypeId) {
		this.afterSalesTypeId = afterSalesTypeId;
	}

	public String getAfterSalesTypeName() {
		return afterSalesTypeName;
	}

	public void setAfterSalesTypeName(String afterSalesTypeName) {
		this.afterSalesTypeName = afterSalesTypeName;
	}

	public String getAfterSalesReason() {
		return afterSalesReason;
	}

	public void setAfterSalesReason(String afterSalesReason) {
		this.afterSalesReason = afterSalesReason;
	}

	public String getAfterSalesReasonId() {
		return afterSalesReasonId;
	}

	public void setAfterSalesReasonId(String afterSalesReasonId) {
		this.afterSalesReasonId = afterSalesReasonId;
	}

	public double getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(double refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getAttachments() {
		return attachments;
	}

	public void setAttachments(String attachments) {
		this.attachments = attachments;
	}

	public String getSellerShop() {
		return sellerShop;
	}

	public void setSellerShop(String sellerShop) {
		this.sellerShop = sellerShop;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getExpressCompany() {
		return expressCompany;
	}

	public void setExpressCompany(String expressCompany) {
		this.expressCompany = expressCompany;
	}

	public String getWaybill() {
		return waybill;
	}

	public void setWaybill(String waybill) {
		this.waybill = waybill;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getApplyRefundTime() {
		return applyRefundTime;
	}

	public void setApplyRefundTime(String applyRefundTime) {
		this.applyRefundTime = applyRefundTime;
	}
}
