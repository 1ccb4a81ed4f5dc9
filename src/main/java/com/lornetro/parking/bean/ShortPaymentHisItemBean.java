/*
 * Holds one entry of a short payment history as plain strings, with a paired getter and setter for
 * each field and no logic.
 */
package com.lornetro.parking.bean;

/**
 * Not Serializable, unlike ShortPayementBean, so it cannot be written with Java object
 * serialization as it stands.
 */
public class ShortPaymentHisItemBean {
	private String car_number;
	private String park_name;
	private String gate_in_time;
	private String gate_out_time;
	private String actual_money;
	/**
	 * actual_time is a separate string beside the gate times and is not derived from them.
	 */
	private String actual_time;
	
	/**
	 * temporary_id is its own identifier field, and nothing here links it to the other values.
	 */
	private String temporary_id;

	public String getTemporary_id() {
		return temporary_id;
	}

	public void setTemporary_id(String temporary_id) {
		this.temporary_id = temporary_id;
	}

	public String getCar_number() {
		return car_number;
	}

	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}

	public String getPark_name() {
		return park_name;
	}

	public void setPark_name(String park_name) {
		this.park_name = park_name;
	}

	public String getGate_in_time() {
		return gate_in_time;
	}

	public void setGate_in_time(String gate_in_time) {
		this.gate_in_time = gate_in_time;
	}

	public String getGate_out_time() {
		return gate_out_time;
	}

	public void setGate_out_time(String gate_out_time) {
		this.gate_out_time = gate_out_time;
	}

	public String getActual_money() {
		return actual_money;
	}

	public void setActual_money(String actual_money) {
		this.actual_money = actual_money;
	}

	public String getActual_time() {
		return actual_time;
	}

	public void setActual_time(String actual_time) {
		this.actual_time = actual_time;
	}
	
}
