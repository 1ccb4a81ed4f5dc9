/*
 * Groups the bills of one charge item for a payment request: the unpaid amount, item name and id,
 * bill id strings and a period label. Only setters are declared, so values can be read back only
 * through reflection, for example when serializing the object.
 */
package com.lornetro.model;

import java.io.Serializable;

public class BillIdListBean implements Serializable {
	private String actualUnpayAmount;
	private String chargeItemName;
	private String chargeItemId;
	/**
	 * Several bills are packed into one String here and in signBillIds; this class does not split
	 * them.
	 */
	private String billIds;
	private String signBillIds;
	private String beginEnd;

	public void setActualUnpayAmount(String actualUnpayAmount) {
		this.actualUnpayAmount = actualUnpayAmount;
	}

	public void setChargeItemName(String chargeItemName) {
		this.chargeItemName = chargeItemName;
	}

	public void setChargeItemId(String chargeItemId) {
		this.chargeItemId = chargeItemId;
	}

	public void setBillIds(String billIds) {
		this.billIds = billIds;
	}

	public void setSignBillIds(String signBillIds) {
		this.signBillIds = signBillIds;
	}

	public void setBeginEnd(String beginEnd) {
		this.beginEnd = beginEnd;
	}
}
