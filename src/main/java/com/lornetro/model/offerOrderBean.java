/*
 * Mutable result of placing an order: a success flag, an order id and an order number, all
 * strings.
 */
package com.lornetro.model;

import java.io.Serializable;

public class offerOrderBean implements Serializable {
	/**
	 * The success flag is a String, so it is tested by string comparison, and it is null when
	 * unset.
	 */
	private String isSuccess;
	private String orderId;
	private String orderNum;

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
}
