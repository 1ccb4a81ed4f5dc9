/*
 * Holds one visit option with an int id, a name and expireDay, which is a double, so fractions of
 * a day can be expressed.
 */
package com.lornetro.owner.ui.visitorsopendoor;

import java.io.Serializable;

public class IntentionVisitInfo implements Serializable {
	private int id;
	private String name;
	private double expireDay;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getExpireDay() {
		return expireDay;
	}
}
