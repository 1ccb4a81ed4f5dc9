/*
 * Read-only model of one billing period: the bill number, start and end times, amounts, unit price
 * and charging area as strings, plus int codes and a check flag.
 */
package com.lornetro.model;

import java.io.Serializable;

public class PropertyTimeNewBean implements Serializable {
	/**
	 * Amounts are strings, so a sum such as totalAmount minus deductibleAmount needs parsing, and
	 * a null value fails to parse.
	 */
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
	/**
	 * Defaults to false and has no setter.
	 */
	private boolean check;
	private int jumpState;

	public String getActualUnpayAmount() {
		return actualUnpayAmount;
	}

	public String getBillNo() {
		return billNo;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getChargingArea() {
		return chargingArea;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public String getDeductibleAmount() {
		return deductibleAmount;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public int getBillMethod() {
		return billMethod;
	}

	public String getYear() {
		return year;
	}

	public String getTime() {
		return time;
	}

	public boolean isCheck() {
		return check;
	}

	public int getJumpState() {
		return jumpState;
	}
}
