/*
 * Holds a month number paired with a checked flag; only the flag can change after construction,
 * since month has no setter.
 */
package com.lornetro.owner.ui.bean;

import java.io.Serializable;

public class MonthListBean implements Serializable {
	private boolean check;
	private int month;

	public MonthListBean(int month, boolean check) {
		this.month = month;
		this.check = check;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public int getMonth() {
		return month;
	}
}
