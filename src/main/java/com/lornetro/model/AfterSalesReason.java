/*
 * Pairs the display name of one after-sales reason with its String id. That id has the same type
 * as AfterSales.afterSalesReasonId.
 */
package com.lornetro.model;

import java.io.Serializable;

public class AfterSalesReason implements Serializable {
	private String afterSalesReasonName;
	private String afterSalesReasonId;

	public String getAfterSalesReasonName() {
		return afterSalesReasonName;
	}

	public void setAfterSalesReasonName(String afterSalesReasonName) {
		this.afterSalesReasonName = afterSalesReasonName;
	}

	public String getAfterSalesReasonId() {
		return afterSalesReasonId;
	}

	public void setAfterSalesReasonId(String afterSalesReasonId) {
		this.afterSalesReasonId = afterSalesReasonId;
	}
}
