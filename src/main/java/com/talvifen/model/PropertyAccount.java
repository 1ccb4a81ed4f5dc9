/*
 * Carries one property-fee bill record for a user and building: bill and cost type, settlement
 * state, receivable and received sums, period, current and unpaid cost, payment style, serial
 * number and phone. Every field is a String kept exactly as given. The class only stores and
 * returns values, and it can be written through Java serialization.
 */
package com.talvifen.model;

import java.io.Serializable;

public class PropertyAccount implements Serializable {

	/**
	 * Fixed at 1L, so serialized copies still load after compatible field changes; changing it
	 * makes earlier streams fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 楼盘id
	 */
	private String buildingId;
	/**
	 * 账单类型
	 */
	private String billType;
	/**
	 * 结算状态
	 */
	private String settlementStatus;
	/**
	 * 应收账目id
	 */
	private String receivableId;
	/**
	 * 应收账目
	 */
	private String receivable;
	/**
	 * 已收账目
	 */
	private String alreadyMoney;
	/**
	 * 费用类型
	 */
	private String costType;
	/**
	 * 付款方式
	 */
	private String payStyle;
	/**
	 * 年月
	 */
	private String propertyDate;
	/**
	 * 本期费用
	 */
	private String currentCost;
	/**
	 * 未缴金额
	 */
	private String unpaidAmount;
	/**
	 * 流水单号
	 */
	private String paySerNo;
	
	/**
	 * Stored as given, with no format or length check.
	 */
	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(String buildingId) {
		this.buildingId = buildingId;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	public String getSettlementStatus() {
		return settlementStatus;
	}

	public void setSettlementStatus(String settlementStatus) {
		this.settlementStatus = settlementStatus;
	}

	public String getReceivableId() {
		return receivableId;
	}

	public void setReceivableId(String receivableId) {
		this.receivableId = receivableId;
	}

	/**
	 * The money values here and in getAlreadyMoney, getCurrentCost and getUnpaidAmount are raw
	 * Strings, so callers must parse them before summing or comparing, and a null or non-numeric
	 * value fails at that point rather than here.
	 */
	public String getReceivable() {
		return receivable;
	}

	public void setReceivable(String receivable) {
		this.receivable = receivable;
	}

	public String getAlreadyMoney() {
		return alreadyMoney;
	}

	public void setAlreadyMoney(String alreadyMoney) {
		this.alreadyMoney = alreadyMoney;
	}

	public String getCostType() {
		return costType;
	}

	public void setCostType(String costType) {
		this.costType = costType;
	}

	public String getPayStyle() {
		return payStyle;
	}

	public void setPayStyle(String payStyle) {
		this.payStyle = payStyle;
	}

	/**
	 * The year-month is kept as text with no format enforced.
	 */
	public String getPropertyDate() {
		return propertyDate;
	}

	public void setPropertyDate(String propertyDate) {
		this.propertyDate = propertyDate;
	}

	public String getCurrentCost() {
		return currentCost;
	}

	public void setCurrentCost(String currentCost) {
		this.currentCost = currentCost;
	}

	public String getUnpaidAmount() {
		return unpaidAmount;
	}

	public void setUnpaidAmount(String unpaidAmount) {
		this.unpaidAmount = unpaidAmount;
	}

	public String getPaySerNo() {
		return paySerNo;
	}

	public void setPaySerNo(String paySerNo) {
		this.paySerNo = paySerNo;
	}

}
