package com.lornetro.model;

import java.io.Serializable;

public class BillIdListBean implements Serializable {
	private String actualUnpayAmount;
	private String chargeItemName;
	private String chargeItemId;
	private String billIds;
	private String signBillIds;
	private String beginEnd;

	public String getActualUnpayAmount() {
		return actualUnpayAmount;
	}

	public void setActualUnpayAmount(String actualUnpayAmount) {
		this.actualUnpayAmount = actualUnpayAmount;
	}

	public String getChargeItemName() {
		return chargeItemName;
	}

	public void setChargeItemName(String chargeItemName) {
		this.chargeItemName = chargeItemName;
	}

	public String getChargeItemId() {
		return chargeItemId;
	}

	public void setChargeItemId(String chargeItemId) {
		this.chargeItemId = chargeItemId;
	}

	public String getBillIds() {
		return billIds;
	}

	public void setBillIds(String billIds) {
		this.billIds = billIds;
	}

	public String getSignBillIds() {
		return signBillIds;
	}

	public void setSignBillIds(String signBillIds) {
		this.signBillIds = signBillIds;
	}

	public String getBeginEnd() {
		return beginEnd;
	}

	public void setBeginEnd(String beginEnd) {
		this.beginEnd = beginEnd;
	}
}
