/*
 * Holds one short payment record as plain strings, with a getter and setter for each field and no
 * logic or validation.
 */
package com.lornetro.parking.bean;

import java.io.Serializable;

/**
 * Marked Serializable so an instance can go through Java object serialization, which works because
 * every field is a String.
 */
public class ShortPayementBean implements Serializable {
	private String report_entry_id;
	private String car_number;
	private String park_name;
	/**
	 * Gate times are raw text, and nothing checks their format or that gate_out_time follows
	 * gate_in_time.
	 */
	private String gate_in_time;
	private String gate_out_time;
	/**
	 * The amount stays a string exactly as set, with no parsing.
	 */
	private String actual_money;

	public String getReport_entry_id() {
		return report_entry_id;
	}

	public void setReport_entry_id(String report_entry_id) {
		this.report_entry_id = report_entry_id;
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

}
