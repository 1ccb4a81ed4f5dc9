/*
 * Holds one entry of a lease payment history as plain strings, with a paired getter and setter for
 * each field and no logic.
 */
package com.lornetro.parking.bean;

/**
 * Unlike LongPaymentBean, this class is not Serializable, so it cannot be written with Java object
 * serialization as it stands.
 */
public class LongPaymentHisItemBean {
	private String pay_time;
	/**
	 * actual_money and coupon_money are separate text values, and no total or difference is
	 * computed from them.
	 */
	private String actual_money;
	private String coupon_money;
	private String lease_id;

	/**
	 * Lease times are raw strings, with no format or ordering enforced.
	 */
	private String lease_end_time;
	private String lease_start_time;

	public String getLease_id() {
		return lease_id;
	}

	public void setLease_id(String lease_id) {
		this.lease_id = lease_id;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public String getActual_money() {
		return actual_money;
	}

	public void setActual_money(String actual_money) {
		this.actual_money = actual_money;
	}

	public String getCoupon_money() {
		return coupon_money;
	}

	public void setCoupon_money(String coupon_money) {
		this.coupon_money = coupon_money;
	}

	public String getLease_start_time() {
		return lease_start_time;
	}

	public void setLease_start_time(String lease_start_time) {
		this.lease_start_time = lease_start_time;
	}

	public String getLease_end_time() {
		return lease_end_time;
	}

	public void setLease_end_time(String lease_end_time) {
		this.lease_end_time = lease_end_time;
	}
}
