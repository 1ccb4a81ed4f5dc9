/*
 * Holds the details of one refund request. The money amount, item count and ticket total are
 * Strings, so callers must parse them before doing arithmetic. The state, reason, submit time and
 * refund order id are kept as text as received.
 */
package com.lornetro.model;

import java.io.Serializable;

public class BackFoundDetail implements Serializable {
	private String backState;
	private String backReason;
	/**
	 * The total is not a number here; parse it before comparing or adding.
	 */
	private String totalMoney;
	private String count;
	private String submitTime;
	private String backOrderId;
	private String allTicketsNum;

	public String getBackState() {
		return backState;
	}

	public void setBackState(String backState) {
		this.backState = backState;
	}

	public String getBackReason() {
		return backReason;
	}

	public void setBackReason(String backReason) {
		this.backReason = backReason;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public String getBackOrderId() {
		return backOrderId;
	}

	public void setBackOrderId(String backOrderId) {
		this.backOrderId = backOrderId;
	}

	public String getAllTicketsNum() {
		return allTicketsNum;
	}

	public void setAllTicketsNum(String allTicketsNum) {
		this.allTicketsNum = allTicketsNum;
	}
}
