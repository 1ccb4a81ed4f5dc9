package com.lornetro.model;

import java.io.Serializable;

public class PropertyTimeNewBean implements Serializable {
	private String actualUnpayAmount;
	private String billNo;
	private String startTime;
	private String endTime;
	private String chargingArea;
	private String totalAmount;
	private String deductibleAmount;
	private String unitPrice;
	private int billMethod;
	private String year;
	private String time;
	private boolean check;
	private int jumpState;

	public String getActualUnpayAmount() {
		return actualUnpayAmount;
	}

	public void setActualUnpayAmount(String actualUnpayAmount) {
		this.actualUnpayAmount = actualUnpayAmount;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getChargingArea() {
		return chargingArea;
	}

	public void setChargingArea(String chargingArea) {
		this.chargingArea = chargingArea;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getDeductibleAmount() {
		return deductibleAmount;
	}

	public void setDeductibleAmount(String deductibleAmount) {
		this.deductibleAmount = deductibleAmount;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public int getBillMethod() {
		return billMethod;
	}

	public void setBillMethod(int billMethod) {
		this.billMethod = billMethod;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public int getJumpState() {
		return jumpState;
	}

	public void setJumpState(int jumpState) {
		this.jumpState = jumpState;
	}
}
