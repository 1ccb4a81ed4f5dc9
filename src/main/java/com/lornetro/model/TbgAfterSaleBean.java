/*
 * Holds one after-sales record: its id, coupon code, state and type (each as an id plus a name),
 * the reason and its id, refund amount, details, attachments, seller shop, and the latest action
 * and time. All values are strings behind plain getters and setters with no checks. Because each
 * id and its name are set separately, they can disagree.
 */
package com.lornetro.model;

import java.io.Serializable;

public class TbgAfterSaleBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized records loadable while the fields stay compatible;
	 * changing it makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String afterSalesId;//售后单id
	private String couponsCode;

	private String afterSalesStateId;//售后单状态id
	private String afterSalesStateName;//售后单状态名称

	private String afterSalesTypeId;//售后单类型id
	private String afterSalesTypeName;//售后单类型名称

	private String afterSalesReason;//售后原因
	private String afterSaleReasonId;//售后原因的id
	/**
	 * refundAmount is text, so any sum or comparison needs parsing first.
	 */
	private String refundAmount;//退款金额
	private String details;
	private String Attachments;  //附件
	private String sellerShop;       //商家名称
	private String latestActionTitle;//最新操作标题
	private String latestTime;//最新操作


	public String getAfterSalesId() {
		return afterSalesId;
	}
	public void setAfterSalesId(String afterSalesId) {
		this.afterSalesId = afterSalesId;
	}
	public String getCouponsCode() {
		return couponsCode;
	}
	public void setCouponsCode(String couponsCode) {
		this.couponsCode = couponsCode;
	}
	public String getAfterSalesStateId() {
		return afterSalesStateId;
	}
	public void setAfterSalesStateId(String afterSalesStateId) {
		this.afterSalesStateId = afterSalesStateId;
	}
	public String getAfterSalesStateName() {
		return afterSalesStateName;
	}
	public void setAfterSalesStateName(String afterSalesStateName) {
		this.afterSalesStateName = afterSalesStateName;
	}
	public String getAfterSalesTypeId() {
		return afterSalesTypeId;
	}
	public void setAfterSalesTypeId(String afterSalesTypeId) {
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
	public String getRefundAmount() {
		return refundAmount;
	}
	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}

	public String getAttachments() {
		return Attachments;
	}

	/**
	 * The field Attachments differs from the parameter attachments only in case, so the assignment
	 * needs no this qualifier.
	 */
	public void setAttachments(String attachments) {
		Attachments = attachments;
	}
	public String getSellerShop() {
		return sellerShop;
	}
	public void setSellerShop(String sellerShop) {
		this.sellerShop = sellerShop;
	}
	public String getLatestActionTitle() {
		return latestActionTitle;
	}
	public void setLatestActionTitle(String latestActionTitle) {
		this.latestActionTitle = latestActionTitle;
	}
	public String getLatestTime() {
		return latestTime;
	}
	public void setLatestTime(String latestTime) {
		this.latestTime = latestTime;
	}
	/**
	 * afterSaleReasonId is set independently of afterSalesReason, and nothing keeps the two
	 * consistent.
	 */
	public String getAfterSaleReasonId() {
		return afterSaleReasonId;
	}
	public void setAfterSaleReasonId(String afterSaleReasonId) {
		this.afterSaleReasonId = afterSaleReasonId;
	}
}
