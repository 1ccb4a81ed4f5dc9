/*
 * Holds one lease payment record as plain strings, with a getter and setter for each field and no
 * logic or validation.
 */
package com.lornetro.parking.bean;

import java.io.Serializable;

/**
 * Marked Serializable so an instance can go through Java object serialization, which works because
 * every field is a String.
 */
public class LongPaymentBean implements Serializable {
	/**
	 * The amount is kept as text exactly as set, and nothing here parses or checks it.
	 */
	private String actual_money;
	private String lease_id;
	private String owner_name;
	private String car_number;

	/**
	 * Start and end times are raw strings, and no format or ordering between them is enforced.
	 */
	private String lease_end_time;
	private String lease_start_time;

	public String getCar_number() {
		return car_number;
	}

	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public String getLease_id() {
		return lease_id;
	}

	public void setLease_id(String lease_id) {
		this.lease_id = lease_id;
	}

	public String getActual_money() {
		return actual_money;
	}

	public void setActual_money(String actual_money) {
		this.actual_money = actual_money;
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
