/*
 * Read-only holder for the fields of a payment order (partnerid, prepayid, noncestr, timestamp and
 * sign), all kept as strings with getters only.
 */
package com.lornetro.parking.bean;

import java.io.Serializable;

public class WXLongPaymentOrderBean implements Serializable {
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
