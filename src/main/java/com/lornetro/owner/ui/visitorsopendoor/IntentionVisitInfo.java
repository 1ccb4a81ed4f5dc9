package com.lornetro.owner.ui.visitorsopendoor;

import java.io.Serializable;

public class IntentionVisitInfo implements Serializable {
	private int id;
	private String name;
	private double expireDay;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getExpireDay() {
		return expireDay;
	}

	public void setExpireDay(double expireDay) {
		this.expireDay = expireDay;
	}
}
