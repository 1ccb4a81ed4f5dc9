/*
 * Holds one property-management account entry: phone, user and building ids, bill type, settlement
 * status, receivable id and amounts, cost type, pay style, due date, current cost, unpaid amount
 * and payment serial number. Every value, amounts and codes alike, is a String behind a getter and
 * setter that store and return it unchanged, with no parsing or range checks.
 */
package com.lornetro.model;

import java.io.Serializable;

/**
 *  物管账户bean
 */
public class PropertyAccount implements Serializable {

	/**
	 * A fixed serialVersionUID keeps objects serialized under this class readable after compatible
	 * field changes, where a computed id would shift.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 手机号
	 */
	private String phone;

	/**
	 *  用户
	 */
	private String userId;
	/**
	 * 业主Id
	 */
	private String buildingId;

	/**
	 *  账单类型: 1账单 2.费用
	 */
	private String billType;
	/**
	 *  是否清账 Y/已结清 N/未清账
	 */
	private String settlementStatus;

	/**
	 * 	应收ID
	 */
	private String receivableId;

	/**
	 * 	当月应交 自定义
	 */
	private String receivable;


	/**
	 * 	已缴交 自定义
	 */
	private String alreadyMoney;

	/**
	 * 费用类别
	 */
	private String costType;

	/**
	 * 交费方式：  A/自动计费  M/手工计费
	 */
	private String payStyle;

	/**
	 * 应收日期
	 */
	private String propertyDate;

	/**
	 * 当前费用 自定义
	 */
	private String currentCost;

	/**
	 * 当月欠费金额
	 */
	private String unpaidAmount;

	/**
	 * 缴费流水号
	 */
	private String paySerNo;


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

	/**
	 * Accepts any string; the 1 and 2 codes are text, so tests must use equals, not ==.
	 */
	public void setBillType(String billType) {
		this.billType = billType;
	}

	public String getSettlementStatus() {
		return settlementStatus;
	}

	/**
	 * The same holds for Y and N: nothing limits the value to them, and null means unset.
	 */
	public void setSettlementStatus(String settlementStatus) {
		this.settlementStatus = settlementStatus;
	}

	public String getReceivableId() {
		return receivableId;
	}

	public void setReceivableId(String receivableId) {
		this.receivableId = receivableId;
	}

	public String getReceivable() {
		return receivable;
	}

	/**
	 * receivable, alreadyMoney and unpaidAmount are all text, so arithmetic on them needs parsing
	 * first, and nothing here keeps them consistent with each other.
	 */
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
