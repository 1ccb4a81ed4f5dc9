/*
 * Private-field bean for one coupon, filled through setters; only cpId, cpType, sellerId, amount
 * and validAmount can be read back, and the remaining fields are write-only within this class.
 */
package com.lornetro.model;

import java.io.Serializable;

public class Coupons implements Serializable {
	private String batchNumber;
	private int buyNumber;
	private double conditionsPrice;
	private String cpNo;
	private String cpId;
	private String cpTitle;
	private int cpType;
	private String creatDate;
	private String creator;
	private String sellerId;
	/**
	 * Primitive double, so an unset amount reads as 0.0 rather than null and cannot signal absence
	 * the way validAmount can.
	 */
	private double amount;
	private String description;
	/**
	 * Boxed Double, so it stays null when never set; unboxing a null getValidAmount result into a
	 * double throws NullPointerException.
	 */
	private Double validAmount;

	public void setBatchNumber(String batchNumber) {
		this.batchNumber = batchNumber;
	}

	public void setBuyNumber(int buyNumber) {
		this.buyNumber = buyNumber;
	}

	public void setConditionsPrice(double conditionsPrice) {
		this.conditionsPrice = conditionsPrice;
	}

	public void setCpNo(String cpNo) {
		this.cpNo = cpNo;
	}

	public String getCpId() {
		return cpId;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public void setCpTitle(String cpTitle) {
		this.cpTitle = cpTitle;
	}

	public int getCpType() {
		return cpType;
	}

	public void setCpType(int cpType) {
		this.cpType = cpType;
	}

	public void setCreatDate(String creatDate) {
		this.creatDate = creatDate;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getValidAmount() {
		return validAmount;
	}

	public void setValidAmount(Double validAmount) {
		this.validAmount = validAmount;
	}
}
